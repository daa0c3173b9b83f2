package common;

import android.app.AlertDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: a Fragment with the ways its subclasses show a message, as a toast
 * or as a dialog with an OK button.
 */
public class BaseFragment extends Fragment {

    public void showMessage(String message) {
        // requireContext throws when the fragment is not attached, so call these only while
        // attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showAlert(String title, String message) {
        // The OK button has no listener and only closes the dialog.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showDialog(String title, String message) {
        showAlert(title, message);
    }

    /**
     * With a null title the dialog shows the message alone.
     */
    public void displayMessage(String message) {
        showAlert(null, message);
    }

    public void showNotice(String message) {
        showAlert(null, message);
    }
}
