/*
 * Builds Typefaces from resource font entries or content-provider font infos by loading every font
 * that succeeds into one FontFamily and wrapping it with CustomFallbackBuilder. The requested
 * Typeface style bits are matched against the loaded fonts by findClosestFont, which ranks them
 * with styleDistance and gives the winner's FontStyle to the typeface. A font that fails with
 * IOException is skipped, any other Exception makes the call return null, and the stream and
 * best-info entry points always throw.
 */
package app.typeface;

import app.compat.ActionListener;
import app.fontres.FontFamilyEntry;
import app.fontres.FontFileEntry;
import app.fonts.FontInfo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class FontFallback extends ActionListener {
    /**
     * Each entry becomes one Font with its weight, slant (1 italic, 0 upright), TTC index and
     * variation settings. The first font that loads seeds the FontFamily.Builder and later ones
     * are added to it, so a null builder afterwards means nothing loaded and the result is null.
     */
    @Override
    public final Typeface createFromResourceEntry(Context context, FontFamilyEntry familyEntry, Resources resources, int i) {
        try {
            FontFamily.Builder builder = null;
            for (FontFileEntry entry : familyEntry.entries) {
                try {
                    Font build = new Font.Builder(resources, entry.resourceId).setWeight(entry.weight).setSlant(entry.italic ? 1 : 0).setTtcIndex(entry.ttcIndex).setFontVariationSettings(entry.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException ignored) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            // The style comes from the closest loaded font, not from the requested bits, so a
            // family holding only a 400-weight font reports 400 even when bold is asked for.
            return new Typeface.CustomFallbackBuilder(family).setStyle(findClosestFont(family, i).getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Same assembly as the resource path, but each font is read from its URI opened read-only, and
     * a null descriptor skips that font.
     */
    @Override
    public final Typeface createFromFontInfo(Context context, FontInfo[] fontInfos, int i) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontInfo fontInfo : fontInfos) {
                try {
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null);
                    if (openFileDescriptor == null) {
                        if (openFileDescriptor == null) {
                            continue;
                        }
                    } else {
                        try {
                            Font build = new Font.Builder(openFileDescriptor).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0).setTtcIndex(fontInfo.ttcIndex).build();
                            if (builder == null) {
                                builder = new FontFamily.Builder(build);
                            } else {
                                builder.addFont(build);
                            }
                        } catch (Throwable t) {
                            // A failed build closes the descriptor before rethrowing. An
                            // IOException is then dropped by the per-font catch, and any other
                            // Exception reaches the outer catch and nulls the whole result.
                            try {
                                openFileDescriptor.close();
                            } catch (Throwable suppressed) {
                                t.addSuppressed(suppressed);
                            }
                            throw t;
                        }
                    }
                    openFileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(findClosestFont(family, i).getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Both this and findBestInfo always throw, so callers must use the resource or FontInfo paths.
     */
    @Override
    public final Typeface createFromInputStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Builds a one-font family from resource id i. The string and second int arguments are not
     * read, and the style is the font's own.
     */
    @Override
    public final Typeface createFromResourceFont(Context context, Resources resources, int i, String str, int i2) {
        try {
            Font build = new Font.Builder(resources, i).build();
            FontFamily family = new FontFamily.Builder(build).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(build.getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final FontInfo findBestInfo(int i, FontInfo[] fontInfos) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Bit 1 (BOLD) of i targets weight 700, otherwise 400, and bit 2 (ITALIC) targets slant 1,
     * otherwise 0. Only a strictly smaller distance replaces the current pick, so ties keep the
     * earlier font. Example: style 3 scores a 400 upright font 3+2=5 and a 700 upright font 0+2=2,
     * so the second wins. getFont(0) is read unconditionally, so the family must hold at least one
     * font.
     */
    public static Font findClosestFont(FontFamily fontFamily, int i) {
        FontStyle fontStyle = new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0);
        Font font = fontFamily.getFont(0);
        int styleDistance = styleDistance(fontStyle, font.getStyle());
        for (int i2 = 1; i2 < fontFamily.getSize(); i2++) {
            Font font2 = fontFamily.getFont(i2);
            int styleDistance2 = styleDistance(fontStyle, font2.getStyle());
            if (styleDistance2 < styleDistance) {
                font = font2;
                styleDistance = styleDistance2;
            }
        }
        return font;
    }

    // One point per 100 of weight difference, two more when the slant differs.
    public static int styleDistance(FontStyle fontStyle, FontStyle fontStyle2) {
        // Integer division drops remainders: weights 400 and 550 differ by 150 and score 1.
        return Math.abs(fontStyle.getWeight() - fontStyle2.getWeight()) / 100 + (fontStyle.getSlant() == fontStyle2.getSlant() ? 0 : 2);
    }

    public FontFallback(int i) {
        super(i);
    }
}
