/*
 * Background task that holds one font request's arguments and runs FontProvider.fetchTypeface with
 * them when called, returning its TypefaceResult.
 */
package app.fonts;

import android.content.Context;

import app.dispatch.FontQuery;

import java.util.concurrent.Callable;

public final class TypefaceLoader implements Callable {
    public final String fontName;
    public final Context context;
    public final FontQuery request;
    public final int style;
    public final int mode;

    public TypefaceLoader(String fontName, Context context, FontQuery request, int style, int mode) {
        this.mode = mode;
        this.fontName = fontName;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String fontName = this.fontName;
        Context context = this.context;
        FontQuery request = this.request;
        int style = this.style;
        // Mode 0 lets any exception from the fetch reach whoever called call(). Every other mode
        // turns any Throwable into result code -3.
        switch (mode) {
            case 0:
                return FontProvider.fetchTypeface(fontName, context, request, style);
            default:
                try {
                    return FontProvider.fetchTypeface(fontName, context, request, style);
                } catch (Throwable unused) {
                    return new TypefaceResult(-3);
                }
        }
    }
}
