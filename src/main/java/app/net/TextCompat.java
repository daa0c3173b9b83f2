/*
 * Static helpers wrapping API 28 text and accessibility calls: building PrecomputedText parameters
 * from a paint and marking a view as an accessibility heading.
 */
package app.net;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

public abstract class TextCompat {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void setHeading(View view) {
        view.setAccessibilityHeading(true);
    }
}
