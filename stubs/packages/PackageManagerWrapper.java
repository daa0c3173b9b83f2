// Stand-in for Play services' package-manager wrapper, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only.
package packages;

import android.content.Context;


public class PackageManagerWrapper {
    public static PackageManagerWrapper get(Context context) {
        return new PackageManagerWrapper();
    }

    public boolean isExempt() {
        return false;
    }
}
