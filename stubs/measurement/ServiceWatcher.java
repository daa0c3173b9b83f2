// Stand-in for a Firebase Analytics service-side component, named by the unreachable case 24 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class ServiceWatcher {
    public ServiceWatcher(MeasurementService service) {
    }
}
