// Stand-in for AndroidX core's private ResourcesCompat colour-state-list cache key, named by
// app.compat.ContextHelper.getColorStateList (library code merged into the app). Fields only.
package app.resources;

import android.content.res.Resources;

/**
 * AndroidX's key defines equals and hashCode, but this one has neither. A new key therefore never
 * finds an entry in ColorCacheHolder.cache.
 */
public final class ResourceCacheKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourceCacheKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }
}
