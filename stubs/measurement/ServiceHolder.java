// Stand-in for a Firebase Analytics service-side component holder, named by the unreachable case 14 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class ServiceHolder {
    public MeasurementService service;
}
