/*
 * Provides static helpers that answer a permission check for the running process and resolve color
 * state lists through a shared cache. The cache is keyed by Resources and Theme. getColorStateList
 * first looks in ColorCacheHolder.cache under ColorCacheHolder.lock. On a miss it inflates from
 * XML outside the lock and stores the result, and it falls back to the framework when inflation
 * yields nothing. LOCK is a shared object that ReceiverCompat reads.
 */
package app.compat;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;
import app.resources.ColorCacheEntry;
import app.resources.ColorCacheHolder;
import app.resources.ResourceCacheKey;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

public abstract class ContextHelper {
    public static final Object LOCK = new Object();

    /**
     * Returns 0 when granted and -1 when not, the same values Context.checkPermission gives for
     * the current pid and uid; a null permission throws NullPointerException.
     */
    public static int hasPermission(final Context context, final String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Before API 33 the notification permission is reported from whether notifications are enabled
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 0 : -1;
        }
        final int myPid = Process.myPid();
        final int myUid = Process.myUid();
        return context.checkPermission(permission, myPid, myUid);
    }

    public static ColorStateList getColorStateList(final Context context, final int colorInt) {
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();
        final ResourceCacheKey cacheKey = new ResourceCacheKey(resources, theme);

        ColorStateList list;
        // An entry is reused only if its configuration equals the current one and its theme hash
        // matches, with 0 standing for no theme; a stale entry is removed so the slot is refilled
        // below.
        synchronized (ColorCacheHolder.lock) {
            var sparseArray = (SparseArray)ColorCacheHolder.cache.get(cacheKey);
            if (sparseArray == null || sparseArray.size() <= 0) {
                list = null;
            } else {
                final ColorCacheEntry cacheEntry = (ColorCacheEntry)sparseArray.get(colorInt);
                if (cacheEntry != null) {
                    if (cacheEntry.configuration.equals(resources.getConfiguration()) &&
                        ((theme == null && cacheEntry.themeHash == 0) ||
                            (theme != null && cacheEntry.themeHash == theme.hashCode()))) {
                        list = cacheEntry.list;
                    } else {
                        sparseArray.remove(colorInt);
                        list = null;
                    }
                } else {
                    list = null;
                }
            }
        }
        if (list == null) {
            // The TypedValue comes from a thread-local holder, so each thread allocates one once
            // and reuses it on later calls.
            TypedValue value = (TypedValue)ColorCacheHolder.typedValueHolder.get();
            if (value == null) {
                value = new TypedValue();
                ColorCacheHolder.typedValueHolder.set(value);
            }
            resources.getValue(colorInt, value, true);
            // Color literal types are left to the framework
            if (value.type < 28 || value.type > 31) {
                list = null;
                // Non-literal values are inflated from the resource XML with the theme, and an
                // exception is logged and leaves list null so the framework call below handles it.
                XmlResourceParser xml = resources.getXml(colorInt);
                try {
                    list = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
                } catch (Exception ex) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", ex);
                }
            }
            if (list != null) {
                // The lock is not held during inflation, so the per-key array is fetched again and
                // created if absent before the entry is appended.
                synchronized (ColorCacheHolder.lock) {
                    var sparseArray2 = (SparseArray)ColorCacheHolder.cache.get(cacheKey);
                    if (sparseArray2 == null) {
                        sparseArray2 = new SparseArray();
                        ColorCacheHolder.cache.put(cacheKey, sparseArray2);
                    }
                    sparseArray2.append(colorInt,
                        new ColorCacheEntry(list, cacheKey.resources.getConfiguration(), theme));
                }
            } else {
                // Reached for color literals and failed inflations, and this result is not cached.
                list = resources.getColorStateList(colorInt, theme);
            }
        }
        return list;
    }
}
