// Stand-in for Play services' binder base class constant, named by the unreachable case 10 of app.dispatch.DispatchRunnable. Compile only.
package account;

public class BinderBase {
    public static int code;
}
