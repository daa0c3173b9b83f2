// Stand-in for AppCompat's MenuBuilder as the overflow runnable sees it, named by the unreachable case 0 of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package menu;

public class PopupState {
    public PopupListener callback;
}
