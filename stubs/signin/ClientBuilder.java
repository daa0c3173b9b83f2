// Stand-in for Play services' sign-in client builder, named by the unreachable case 10 of app.dispatch.DispatchRunnable. Compile only.
package signin;

public class ClientBuilder {
}
