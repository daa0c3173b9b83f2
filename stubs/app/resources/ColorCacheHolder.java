// Stand-in for AndroidX core's private ResourcesCompat statics (cache lock, colour-state-list
// cache, per-thread TypedValue), named by app.compat.ContextHelper.getColorStateList.
package app.resources;

import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ColorCacheHolder {
    public static final Object lock = new Object();
    public static final WeakHashMap<ResourceCacheKey, Object> cache = new WeakHashMap<>();
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();
}
