// Stand-in for AppCompat ActivityRecreator's lifecycle callbacks, named by the unreachable cases 1-2 of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package activity;

import android.app.Application;


public abstract class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object target;
}
