// Stand-in for AndroidX core's private ResourcesCompat colour-state-list cache entry, named by
// app.compat.ContextHelper.getColorStateList. Fields only.
package app.resources;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ColorCacheEntry {
    public final ColorStateList list;
    public final Configuration configuration;
    public final int themeHash;

    public ColorCacheEntry(ColorStateList list, Configuration configuration, Resources.Theme theme) {
        this.list = list;
        this.configuration = configuration;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
