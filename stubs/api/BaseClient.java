// Stand-in for a Play services client base, named by the unreachable case 11 of app.dispatch.DispatchRunnable. Compile only.
package api;

public class BaseClient {
}
