// Stand-in for Firebase datatransport's default scheduler executor, read by app.binding.DialogBinding.sendEvent (unreachable). Fields only.
package app.scheduling;

import java.util.concurrent.Executor;


public class Scheduler {
    public Executor executor;
}
