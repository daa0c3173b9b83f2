// Stand-in for a Firebase Analytics session component, named by the unreachable case 18 of app.dispatch.DispatchRunnable. Compile only.
package session;

public class SessionManager extends measurement.BaseComponent {
}
