// Stand-in for AndroidX core ViewCompat's private view-animator map, read by app.net.Wrapper's unreachable Material copies. Compile only.
package app.view;

import java.util.WeakHashMap;


public final class ViewHelper {
    public static WeakHashMap viewPropertyMap;
}
