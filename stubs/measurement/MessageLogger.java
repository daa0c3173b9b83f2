// Stand-in for one level of the Firebase Analytics logger, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Logs nothing.
package measurement;

public class MessageLogger {
    public void log(String message) {
    }

    public void log(Object value, String message) {
    }

    public void log(Object value, Object value2, String message) {
    }
}
