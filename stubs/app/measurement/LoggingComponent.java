// Stand-in for a Firebase Analytics component with a logger, named by app.net.Wrapper.logEvent (unreachable). Compile only.
package app.measurement;

public class LoggingComponent {
    public Logger getLog() {
        return null;
    }
}
