// Stand-in for Firebase Analytics app/session metadata, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class SessionInfo {
}
