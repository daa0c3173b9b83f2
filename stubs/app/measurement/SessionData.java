// Stand-in for Firebase Analytics' session data (SessionTracker.getSessionData in app.net.Wrapper, unreachable). Compile only.
package app.measurement;

public class SessionData {
    public void reset() {
    }
}
