package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LoginBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final EditText editText1;
    public final EditText editText2;
    public final EditText editText3;
    public final EditText editText4;
    public final TextView messageView;

    /**
     * Stores the two buttons, four edit texts and the message view exactly as given, without null
     * checks.
     */
    public LoginBinding(LinearLayout layout, Button firstButton, Button secondButton, EditText editText1, EditText editText2, EditText editText3, EditText editText4, TextView messageView) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.messageView = messageView;
    }
}
