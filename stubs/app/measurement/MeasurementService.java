// Stand-in for the Firebase Analytics service named by app.net.Wrapper's unreachable kind 12. Compile only.
package app.measurement;

public class MeasurementService {
}
