/*
 * Thread that sets its own Android thread priority when it starts, because
 * Process.setThreadPriority(int) only affects the calling thread.
 */
package app.fonts;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        android.os.Process.setThreadPriority(priority);
        super.run();
    }
}
