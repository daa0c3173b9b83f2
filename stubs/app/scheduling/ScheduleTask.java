// Stand-in for Firebase datatransport's schedule runnable, made by app.binding.DialogBinding.sendEvent (unreachable). Does nothing.
package app.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;


import app.callback.TaskCallback;

public class ScheduleTask implements Runnable {
    public ScheduleTask(Scheduler scheduler, TransportContext context, TaskCallback callback, EventInternal event) {
    }

    @Override
    public void run() {
    }
}
