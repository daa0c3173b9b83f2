// Stand-in for a Play services worker that owns a blocking task queue, named by the unreachable case 5 of app.dispatch.DispatchRunnable. Compile only.
package worker;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;


import queue.Task;

public class TaskQueueHolder {
    public final BlockingQueue<Task> queue = new LinkedBlockingQueue<>();
}
