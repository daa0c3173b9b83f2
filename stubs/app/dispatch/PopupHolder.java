// Stand-in for AppCompat's ActionMenuPresenter (overflow popup state), named by the unreachable case 0 of DispatchRunnable (merged library code). Compile only, no behaviour.
package app.dispatch;

import menu.PopupState;


public class PopupHolder {
    public PopupState menu;
    public Object menuView;
    public PopupHelper shownPopup;
    public Object pendingOpen;
}
