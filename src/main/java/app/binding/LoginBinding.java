/*
 * Holds typed references to a screen's two buttons, four text inputs and message view, so callers
 * can reach them without repeated lookups. Every field is final and set once in the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LoginBinding {
    public final Button registerButton;
    public final Button loginButton;
    public final EditText emailInput;
    public final EditText nicknameInput;
    public final EditText passwordInput;
    public final EditText confirmInput;
    public final TextView messageText;

    /**
     * The root layout is accepted but not stored, so callers must keep their own reference to it.
     */
    public LoginBinding(LinearLayout layout, Button registerButton, Button loginButton, EditText emailInput, EditText nicknameInput, EditText passwordInput, EditText confirmInput, TextView messageText) {
        this.registerButton = registerButton;
        this.loginButton = loginButton;
        this.emailInput = emailInput;
        this.nicknameInput = nicknameInput;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.messageText = messageText;
    }
}
