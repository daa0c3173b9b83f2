// Stand-in for Firebase datatransport's TransportRuntime private clocks and scheduler, read by app.binding.DialogBinding.sendEvent (unreachable). Fields only.
package app.runtime;

public class TransportRuntime implements PointAdapter {
    public Object eventClock;
    public Object uptimeClock;
    public Object scheduler;
}
