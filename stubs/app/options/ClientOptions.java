// Stand-in for Play services' sign-in options default, named by app.binding.DialogBinding kind 5 (unreachable). Compile only.
package app.options;

public class ClientOptions {
    public static final ClientOptions DEFAULT = new ClientOptions();
}
