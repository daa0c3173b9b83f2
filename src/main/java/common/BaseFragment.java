package common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: a Fragment with the ways its subclasses show a message, as a toast
 * or as a dialog with an OK button.
 */
public class BaseFragment extends Fragment {

    // The screens call these Fragment members by their short names.
    public final Context k() {
        return requireContext();
    }

    public final String o(int resId) {
        return getString(resId);
    }

    public final String p(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public final FragmentActivity i() {
        return getActivity();
    }

    public final boolean u() {
        return isAdded();
    }

    public final Resources n() {
        return getResources();
    }

    public final FragmentActivity P() {
        return requireActivity();
    }

    public void showMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showAlert(String title, String message) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showDialog(String title, String message) {
        showAlert(title, message);
    }

    public void displayMessage(String message) {
        showAlert(null, message);
    }

    public void showNotice(String message) {
        showAlert(null, message);
    }
}
