package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * Shows the amount typed into editText with thousands separators ("1000" becomes "1,000"); enabled
 * is off while it rewrites the text itself.
 */
public final class AmountWatcher implements TextWatcher {
    public boolean enabled;
    public EditText editText;

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // enabled starts false, so nothing is formatted until the owner turns it on.
        if (!this.enabled) {
            return;
        }
        // setText below calls this method again; turning enabled off first stops that call from
        // formatting a second time.
        this.enabled = false;
        try {
            String digits = text.toString().replaceAll(",", "");
            if (digits.length() > 0) {
                // "12345" becomes "12,345"; a value outside the long range or one holding other
                // characters throws and is left as typed.
                String formatted = new DecimalFormat("#,###").format(Long.parseLong(digits));
                this.editText.setText(formatted);
                // The cursor goes to the end, since replacing the text would otherwise move it.
                this.editText.setSelection(formatted.length());
            }
        } catch (NumberFormatException ignored) {
            // text that is not a whole number is left as typed
        }
        this.enabled = true;
    }
}
