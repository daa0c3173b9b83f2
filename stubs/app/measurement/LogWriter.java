// Stand-in for one level of the Firebase Analytics logger, named by app.net.Wrapper's unreachable code. Logs nothing.
package app.measurement;

public class LogWriter {
    public void log(String message) {
    }

    public void logValue(Object value, String message) {
    }

    public void logValues(Object value, Object value2, String message) {
    }

    public void logThreeValues(String message, Object value, Object value2, Object value3) {
    }
}
