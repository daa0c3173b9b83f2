// Stand-in for the Firebase Analytics delayed-task runner, named by the unreachable case 12 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

import android.os.Handler;
import android.os.Looper;


public class TaskRunner extends BaseComponent {
    public Handler worker() {
        return new Handler(Looper.getMainLooper());
    }
}
