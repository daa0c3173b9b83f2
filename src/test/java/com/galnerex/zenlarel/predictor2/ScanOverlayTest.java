/*
 * Robolectric tests of the scan overlay: the drawer's scan item, the overlay permission and
 * capture consent steps, the GameHeaderService they start, and how it reads synthetic screen
 * frames. frame() paints a bitmap with a bead road and a betting panel. scanFrame() reads that
 * bitmap into the TableScanView's screen state and result sheet, and the prediction from
 * stubs/server then shows in the overlay's labels, indicator and chart. ServerRoute is started
 * once before any test, and static app state is reset before each test.
 */
package com.galnerex.zenlarel.predictor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;

import java.util.Arrays;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.chart.ChartViews;
import app.crypto.CryptoUtil;
import app.net.AppUtils;
import app.roadmap.ScreenState;
import app.scanner.TableScanView;
import com.galnerex.zenlarel.predictor.ui.GameHeaderService;
import server.ServerRoute;

@RunWith(RobolectricTestRunner.class)
public class ScanOverlayTest {
    /**
     * The URL the overlay's web view keeps until a prediction replaces it with a javascript call,
     * so the tests compare against it to show that nothing was charted.
     */
    static final String CHART_PAGE = "file:///android_asset/www/chartMobile.html";
    /**
     * Panel colour painted below the road; with it the scan in the first test reports ON_BETTING.
     */
    static final int BETTING = Color.rgb(120, 90, 40);

    @BeforeClass
    public static void routeTheServerHost() throws Exception {
        ServerRoute.start();
    }

    /**
     * These statics outlive a test in the same JVM, so resetting them keeps a session id or key
     * from an earlier test from carrying over.
     */
    @Before
    public void freshProcess() {
        AppUtils.configTimestamp = "20210101000000";
        AppUtils.sessionId = "";
        CryptoUtil.secureKey = null;
    }

    /**
     * A w x h screen of the first scan layout (drawer item nav_scan, mode 0): a game picture, a
     * white bead road of six rows of cells of the given size in px with grey grid lines near the
     * bottom, and below it the betting panel in the given colour. The road's cells are filled
     * column by column with a blue (P), red (B) or green (T) bead for each letter of road.
     */
    static Bitmap frame(int w, int h, int cell, String road, int panel) {
        int[] px = new int[w * h];
        Arrays.fill(px, Color.rgb(60, 90, 60));
        // Worked example for w = 1080: right = 1059, so with cell 30 there are (1059 - 20) / 30 =
        // 34 columns; the white road band runs from top to top + 195, and the 74 rows below it are
        // panel.
        int top = h - 270, bottom = top + 195, gridTop = top + 10, left = 20, right = w - 21, columns = (right - left) / cell;
        for (int y = top; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Rows below bottom are panel across the full width; within the band, the 20 px
                // margins are dark and the middle is white.
                px[y * w + x] = y > bottom ? panel : x < left || x > right ? Color.rgb(30, 30, 30) : Color.WHITE;
            }
        }
        int grey = Color.rgb(212, 212, 212);
        // Vertical grid lines at every column boundary, six cells tall; with cell 30 that is 180
        // px, ending at top + 190, inside the white band that ends at top + 195.
        for (int i = 0; i <= 6 * cell; i++) {
            for (int k = 0; k <= columns; k++) {
                px[(gridTop + i) * w + left + cell * k] = grey;
            }
        }
        // Horizontal lines at the seven row boundaries, spanning all whole columns.
        for (int i = 0; i <= cell * columns; i++) {
            for (int k = 0; k <= 6; k++) {
                px[(gridTop + cell * k) * w + left + i] = grey;
            }
        }
        for (int n = 0; n < road.length(); n++) {
            char c = road.charAt(n);
            // Any letter other than P or B gives a green bead.
            int bead = c == 'P' ? Color.rgb(30, 60, 220) : c == 'B' ? Color.rgb(220, 40, 40) : Color.rgb(40, 170, 60);
            // Bead n goes to column n / 6 and row n % 6, centred in its cell; for example n = 7
            // with cell 30 lands in column 1, row 1, centred at (left + 45, gridTop + 45).
            int cx = left + cell * (n / 6) + cell / 2, cy = gridTop + cell * (n % 6) + cell / 2;
            for (int dy = -7; dy <= 7; dy++) {
                for (int dx = -7; dx <= 7; dx++) {
                    // A disc of radius 7, 15 px across, fits inside a cell of 18 or 30 without
                    // touching the grid lines.
                    if (dx * dx + dy * dy <= 49) {
                        px[(cy + dy) * w + cx + dx] = bead;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** A signed-in member whose one-day purchase was reported to stubs/server, after a fresh start. */
    static MainActivity subscribed(String email) throws Exception {
        MainActivityTest.signedIn(email);
        Start.launch();
        TreeMap<String, String> purchase = new TreeMap<>();
        purchase.put("email", email);
        // The first launch runs before this line, so the message is encrypted with
        // CryptoUtil.secureKey as that launch left it; using the email as the token keeps each
        // test's purchase distinct.
        purchase.put("xmlMessage", CryptoUtil.encrypt("<ZenlarelPurchaseHistory><purchaseSku>one.day</purchaseSku>"
                + "<purchaseState>1</purchaseState><purchaseToken>" + email + "</purchaseToken></ZenlarelPurchaseHistory>", CryptoUtil.secureKey));
        assertEquals(1, ServerRoute.post("/purchase/inapp", purchase).getInt("resultCode"));
        // A second launch gives an activity that starts after the purchase is on the server.
        return Start.launch().get();
    }

    static String chart(ChartViews views) {
        return shadowOf(views.webView).getLastLoadedUrl();
    }

    @Test
    public void theDrawerScanReadsTheCapturedRoadAndShowsTheServersPredictionInTheOverlay() throws Exception {
        MainActivity activity = subscribed("scan@overlay.test");
        // With overlay permission on, the scan item asks for capture consent instead of opening
        // settings, as the second test contrasts.
        ShadowSettings.setCanDrawOverlays(true);
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_scan, 0);
        // the system's capture consent: granted
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(GameHeaderService.class.getName(), started.getComponent().getClassName());

        // the system starts the service; the capture hands it a frame of a live table
        GameHeaderService service = Robolectric.buildService(GameHeaderService.class, started).create().startCommand(0, 1).get();
        TableScanView view = service.scanView;
        // Mode 0 is the layout that frame() paints.
        assertEquals(0, view.mode);
        Bitmap screen = frame(view.screenWidth, view.screenHeight, 30, "PBPPBTBBP", BETTING);
        service.scanFrame(screen);
        assertEquals(ScreenState.ON_BETTING, view.screen.state);
        // Each bead gives one letter in road order, P as D, B as H and T as L, and the tie is
        // included here.
        assertEquals("DHDDHLHHD", view.resultSheet.buildPattern());
        // Lets the server's reply be applied before the labels are read.
        Start.settle();
        // stubs/server's prediction for P B P P B B B P (the tie is not sent as a hand)
        ChartViews views = view.binding;
        assertEquals("P B B", views.textView1.getText() + " " + views.textView2.getText() + " " + views.textView3.getText());
        assertEquals(0xFF0000FF, ((ColorDrawable) views.indicatorView.getBackground()).getColor());
        assertEquals("javascript:showChartMartinIndex('1,2,3,4,5,0,1', '0,0,0,0,0,1,0')", chart(views));

        // the same hand on the next frame is not sent again (sending clears the labels first)
        service.scanFrame(screen);
        assertEquals("P", views.textView1.getText().toString());

        // a road of cells too narrow for the scan's steps is not read
        view.screen.state = ScreenState.OPEN_CARD;
        service.scanFrame(frame(view.screenWidth, view.screenHeight, 18, "PBPPBTBBPB", BETTING));
        assertEquals(ScreenState.ON_BETTING, view.screen.state);
        assertEquals("DHDDHLHHD", view.resultSheet.buildPattern());
        assertEquals("P", views.textView1.getText().toString());

        // the app image brings the app back; the button stops the service
        views.appImage.performClick();
        Start.settle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        views.stopButton.performClick();
        assertEquals(GameHeaderService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionTheSettingsOpenAndADeniedConsentStartsNothing() throws Exception {
        MainActivity activity = subscribed("denied@overlay.test");
        ShadowSettings.setCanDrawOverlays(false);
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_scan, 0);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
        assertEquals("Please grant overlay permission to use this feature", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_scan, 0);
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // The denial carries null data, so no result intent is available.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Screen Capture Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void aLobbyFrameIsOnlyNotedAndAFrameWithNoRoadIsSkipped() {
        // No activity runs in this test, so the static is set by hand and the start intent is
        // built with resultCode and data extras.
        AppUtils.overlayItemId = 2131296708;
        Intent started = new Intent().putExtra("resultCode", Activity.RESULT_OK).putExtra("data", new Intent());
        GameHeaderService service = Robolectric.buildService(GameHeaderService.class, started).create().startCommand(0, 1).get();
        TableScanView view = service.scanView;
        Bitmap screen = Bitmap.createBitmap(view.screenWidth, view.screenHeight, Bitmap.Config.ARGB_8888);
        // A uniform table-green frame has neither road nor panel, so nothing is recorded and the
        // state stays null.
        screen.eraseColor(Color.rgb(60, 90, 60));
        service.scanFrame(screen);
        assertNull(view.screen.state);
        assertTrue(view.resultSheet.items.isEmpty());
        assertEquals(CHART_PAGE, chart(view.binding));

        // A uniform dark frame is classed as the lobby, yet the chart page is unchanged, so
        // nothing was sent.
        screen.eraseColor(Color.rgb(20, 20, 30));
        service.scanFrame(screen);
        assertEquals(ScreenState.ON_LOBBY, view.screen.state);
        assertEquals(CHART_PAGE, chart(view.binding));
    }
}
