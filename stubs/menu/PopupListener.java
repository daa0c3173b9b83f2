// Stand-in for AppCompat's MenuBuilder.Callback mode-change call, named by the unreachable case 0 of app.dispatch.DispatchRunnable. Compile only.
package menu;

public interface PopupListener {
    void onChanged(PopupState menu);
}
