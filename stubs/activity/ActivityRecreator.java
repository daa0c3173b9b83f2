// Stand-in for AppCompat's ActivityRecreator reflective handles, named by the unreachable case 3 of app.dispatch.DispatchRunnable. Compile only: both handles stay null.
package activity;

import java.lang.reflect.Method;


public final class ActivityRecreator {
    public static Method stopWithReason;
    public static Method stop;
}
