// Stand-in for Play services' API key of a managed client, named by the unreachable case 9 of app.dispatch.DispatchRunnable. Compile only.
package api;

public class ClientKey {
}
