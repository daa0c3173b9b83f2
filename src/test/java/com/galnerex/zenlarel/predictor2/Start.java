// The start, not product code: does the phone's part and no more. It runs stubs/server in this JVM and
// routes the app's server host to it (server.ServerRoute), builds the real MainActivity under Robolectric,
// prints what the screen shows and takes typed lines from standard input, printing the screen after each:
//   tap <id> [n]  |  hold <id> [n]  |  type <id> <text>  |  pick <spinner id> <item text>  |  drawer <menu item id>
//   |  menu <menu item id>  |  account <email>  |  back  |  quit
// and for the scan overlay the phone's own screens and capture:
//   overlay on  |  capture allow  |  capture deny  |  frame <png file>
// Ids are resource id names (e.g. nav_login, textViewActivitTitle, or button1 for a dialog's OK button).
// On launch it hands the app a push token through the app's messaging service, as Firebase does on a phone.
// Run by README's Start command; the normal test run skips it (it needs -Dstart=true).
package com.galnerex.zenlarel.predictor2;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import com.galnerex.casino.CasinoFirebaseMessagingService;
import com.galnerex.zenlarel.predictor.ui.GameHeaderService;
import server.ServerRoute;

/**
 * A test class only so that Robolectric builds the environment. The run itself happens in run().
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Builds and starts the real MainActivity, as the launcher does. */
    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.setup();
        settle();
        return controller;
    }

    /**
     * Lets the app's worker threads reply and runs the main looper, 5 s of the phone's clock in 100 ms
     * steps; a crash of a posted task is printed, as the phone would show it.
     */
    public static void settle() {
        // 50 steps of 100 ms make 5 s of looper time. The 20 ms real sleep in each step (1 s in
        // total) gives worker threads time to post their replies.
        for (int i = 0; i < 50; i++) {
            try {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (InterruptedException e) {
                // An interrupt ends settling early without failing the run.
                return;
            } catch (RuntimeException e) {
                // One crashing task does not stop the loop; later steps still run.
                System.err.println("crash: " + e);
                // out is null outside run(), so ordinary tests only get the stderr line.
                if (out != null) {
                    out.println("crash: " + e);
                }
            }
        }
    }

    /**
     * The terminal stream, set only by run().
     */
    static PrintStream out;
    /** The scan overlay service, once the app started it (the phone creates it) and until it stops. */
    static ServiceController<GameHeaderService> overlay;
    /**
     * How many toasts are already printed, so each toast is printed once.
     */
    int toasts;
    /**
     * The last permission request printed, compared by identity.
     */
    Object permissions;

    @Test
    public void run() throws Exception {
        // Skipped unless -Dstart=true, so the normal test run never blocks on standard input.
        Assume.assumeTrue(Boolean.getBoolean("start"));
        // System.out goes to surefire's report file; the screen goes to the terminal.
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        out.println("stubs/server on 127.0.0.1:" + ServerRoute.start());
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // Firebase's part on a phone: a new push token, handed to the app's messaging service
        Robolectric.setupService(CasinoFirebaseMessagingService.class).onNewToken("start-" + UUID.randomUUID());
        print(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            // A limit of 3 keeps the spaces in the text for type and pick.
            String[] word = line.trim().split("\\s+", 3);
            out.println("> " + line.trim());
            try {
                if (word[0].equals("quit")) {
                    break;
                } else if ((word[0].equals("tap") || word[0].equals("hold")) && word.length > 1) {
                    boolean hold = word[0].equals("hold");
                    // n counts from 1, in the order that find returns matches.
                    View view = find(activity, word[1], word.length > 2 ? Integer.parseInt(word[2]) : 1);
                    // the touch goes to the nearest view that takes a click (or a long press), as on the phone
                    for (; !(hold ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View; view = (View) view.getParent()) { }
                    if (hold) {
                        view.performLongClick();
                    } else {
                        view.performClick();
                    }
                } else if (word[0].equals("type") && word.length > 2) {
                    ((TextView) find(activity, word[1], 1)).setText(word[2]);
                } else if (word[0].equals("pick") && word.length > 2) {
                    Spinner spinner = (Spinner) find(activity, word[1], 1);
                    int item = 0;
                    // Matches the text each row shows, not the adapter's item.
                    for (; item < spinner.getCount() && !shown(spinner.getAdapter().getView(item, null, spinner)).equals(word[2]); item++) { }
                    if (item == spinner.getCount()) {
                        throw new IllegalArgumentException(word[2]);
                    }
                    spinner.setSelection(item);
                } else if (word[0].equals("drawer") && word.length > 1) {
                    activity.navigationView.getMenu().performIdentifierAction(shown(activity.navigationView.getMenu(), word[1]).getItemId(), 0);
                } else if (word[0].equals("menu") && word.length > 1) {
                    // an item of the current options menu, as the overflow menu picks it
                    Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
                    menu.performIdentifierAction(shown(menu, word[1]).getItemId(), 0);
                } else if (word[0].equals("account") && word.length > 1) {
                    // the phone's account picker, answering the chooser the app opened with that account
                    ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
                    // Skips other screens opened for a result until the account chooser is found.
                    for (; asked != null && !asked.intent.getComponent().getClassName().equals("android.accounts.ChooseTypeAndAccountActivity");
                            asked = shadowOf(activity).getNextStartedActivityForResult()) { }
                    if (asked == null) {
                        throw new IllegalArgumentException("no account chooser is open");
                    }
                    shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, word[1]));
                } else if (word[0].equals("back")) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                } else if (word[0].equals("overlay") && word.length > 1) {
                    // the settings screen's "display over other apps" switch
                    ShadowSettings.setCanDrawOverlays(word[1].equals("on"));
                } else if (word[0].equals("capture") && word.length > 1) {
                    // the answer to the system's screen-capture dialog, the last screen asked for a result
                    ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
                    shadowOf(activity).receiveResult(asked.intent, word[1].equals("allow") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
                } else if (word[0].equals("frame") && word.length > 1) {
                    // what the screen capture sees, handed to the overlay's frame path
                    overlay.get().scanFrame(BitmapFactory.decodeFile(word[1]));
                } else if (!word[0].isEmpty()) {
                    out.println("commands: tap <id> [n] | hold <id> [n] | type <id> <text> | pick <spinner id> <item text>"
                            + " | drawer <menu item id> | menu <menu item id> | account <email> | back | overlay on"
                            + " | capture allow | capture deny | frame <png file> | quit");
                    // An unknown command prints help without settling or printing the screen.
                    continue;
                }
            } catch (RuntimeException e) {
                // Any failure of a command is reported here, and the screen is not printed again.
                out.println("no such thing on the screen: " + e);
                continue;
            }
            // Settle first so that replies land. Then create any service the app started, so print
            // shows the overlay.
            settle();
            services(activity);
            print(activity);
        }
        // Runs the activity's teardown callbacks in the order a phone would.
        controller.pause().stop().destroy();
    }

    static int id(String name) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            // Falls back to the platform's ids, such as button1 for a dialog's OK button.
            id = res.getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException(name);
        }
        return id;
    }

    /** The n-th visible view with this id name: those of the showing dialog first, then the activity's, then the overlay's. */
    static View find(Activity activity, String name, int n) {
        int id = id(name);
        List<View> found = new ArrayList<>();
        // Only the latest dialog is searched, and only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            visible(dialog.getWindow().getDecorView(), id, found);
        }
        // Laid out first so every list row exists as a view that can be found.
        visible(laidOut(activity.getWindow().getDecorView()), id, found);
        if (overlay != null) {
            visible(overlay.get().scanView, id, found);
        }
        // n outside 1..size fails with the name, plus n when n > 1.
        if (n < 1 || n > found.size()) {
            throw new IllegalArgumentException(name + (n > 1 ? " " + n : ""));
        }
        return found.get(n - 1);
    }

    static void visible(View view, int id, List<View> found) {
        // A hidden view hides its whole subtree, so nothing inside it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visible(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Lays every list out at the screen's width and its full height, as the phone would scroll it, so every row is a view. */
    public static View laidOut(View view) {
        if (view instanceof RecyclerView) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            // An unspecified height lets the list bind every row instead of only one screenful.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            laidOut(((ViewGroup) view).getChildAt(i));
        }
        return view;
    }

    /** The text a view shows: its own, or its first text inside. */
    static String shown(View view) {
        // Searches depth first and returns the first non-empty text; gives "" if there is none.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = shown(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                return text;
            }
        }
        return "";
    }

    /** The menu item with this id name that the phone shows; a hidden one can't be picked. */
    static MenuItem shown(Menu menu, String name) {
        MenuItem item = menu.findItem(id(name));
        // Hidden items are refused, as the phone cannot show them for picking.
        if (item == null || !item.isVisible()) {
            throw new IllegalArgumentException(name);
        }
        return item;
    }

    /** Creates the scan overlay service the app started, as the system does, and destroys it when stopped. */
    static void services(Activity activity) {
        // Drains every started service; only GameHeaderService is created, and the rest are
        // dropped.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(GameHeaderService.class.getName())) {
                // A later start reuses the running instance and delivers a new command to it, as
                // the system does.
                overlay = (overlay != null ? overlay : Robolectric.buildService(GameHeaderService.class).create()).withIntent(intent).startCommand(0, 1);
            }
        }
        // Any service stop the app made destroys the overlay.
        if (overlay != null && shadowOf(activity.getApplication()).getNextStoppedService() != null) {
            overlay.destroy();
            overlay = null;
        }
    }

    static String name(View view) {
        try {
            // Views without an id print as "-"; an id with no resource name prints as its number.
            return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    /** Visible texts by view-id name; the drawer is printed on its own. */
    void texts(View view, String indent) {
        texts(view, indent, false);
    }

    void texts(View view, String indent, boolean colours) {
        // The drawer is skipped here because print lists it on its own.
        if (view.getVisibility() != View.VISIBLE || view instanceof com.google.android.material.navigation.NavigationView) {
            return;
        }
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            out.println(indent + name(view) + ": [web page " + (url != null ? url : shadowOf((WebView) view).getLastLoadData() != null
                    || shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null ? "of its own html" : "(empty)") + "]");
        } else if (view instanceof EditText) {
            CharSequence text = ((EditText) view).getText();
            // An empty field shows its hint in parentheses.
            out.println(indent + name(view) + ": [" + (text.length() > 0 ? text : "(" + ((EditText) view).getHint() + ")") + "]");
        } else if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            // A spinner with nothing selected prints nothing.
            if (spinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
                out.println(indent + name(view) + ": [" + shown(spinner.getAdapter().getView(spinner.getSelectedItemPosition(), null, spinner)) + " v]");
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Continuation lines are indented under the name. The colour is masked to its six RGB
            // hex digits.
            out.println(indent + name(view) + ": " + ((TextView) view).getText().toString().replace("\n", "\n" + indent + "  ")
                    + (colours ? String.format("  (colour #%06X)", ((TextView) view).getCurrentTextColor() & 0xFFFFFF) : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent, colours);
            }
        }
    }

    void print(MainActivity activity) {
        out.println("---------------------------------------------------------------");
        if (activity.isFinishing()) {
            out.println("(the app has closed)");
            return;
        }
        try {
            NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
            NavDestination screen = nav.getCurrentDestination();
            out.println("screen: " + activity.getResources().getResourceEntryName(screen.getId()));
        } catch (RuntimeException e) {
            out.println("screen: (no navigation) " + e.getMessage());
        }
        texts(laidOut(activity.findViewById(R.id.app_bar_main)), "  ");
        // Checked for null because the activity may not have a drawer.
        boolean open = activity.drawerLayout != null && activity.drawerLayout.isDrawerOpen(GravityCompat.START);
        out.println("drawer (" + (open ? "open" : "closed") + "):");
        if (activity.navigationView != null) {
            texts(activity.navigationView.getHeaderView(0), "  ", true);
            Menu menu = activity.navigationView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    out.println("  [" + name(item) + "] " + item.getTitle());
                }
            }
        }
        // Every dialog still showing is printed, not only the latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.println("dialog:");
                texts(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (overlay != null) {
            out.println("scan overlay (over the other apps):");
            texts(overlay.get().scanView, "  ");
            Object indicator = overlay.get().scanView.binding.indicatorView.getBackground();
            if (indicator instanceof ColorDrawable) {
                // %08X keeps the alpha byte, e.g. #FF0000FF for opaque blue.
                out.println(String.format("  scan_indicator: colour #%08X", ((ColorDrawable) indicator).getColor()));
            }
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // Read from the shadow, because a shown toast's text is kept there.
            out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        for (NotificationChannel channel : shadowOf(manager).getNotificationChannels()) {
            out.println("notification channel: " + channel.getId() + " (" + channel.getName() + ")");
        }
        for (android.app.Notification notification : shadowOf(manager).getAllNotifications()) {
            out.println("notification: " + notification.extras.getCharSequence("android.title") + " - "
                    + notification.extras.getCharSequence("android.text"));
        }
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Permission requests are left out here and reported from the last request below.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) out.println("opens: "
                    + (intent.getAction() == null ? intent.getComponent() : intent.getAction() + " " + intent.getData())
                    + (intent.getPackage() == null ? "" : " in " + intent.getPackage()));
        }
        Object asked = shadowOf(activity).getLastRequestedPermission();
        // Printed only when a new request object appears.
        if (asked != null && asked != permissions) {
            permissions = asked;
            out.println("asks for permission: " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        }
    }

    static String name(MenuItem item) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(item.getItemId());
    }
}
