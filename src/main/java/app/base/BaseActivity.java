package app.base;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompatActivity that can show a server or error message.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A long toast, so a server message stays on screen long enough to read.
     */
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
