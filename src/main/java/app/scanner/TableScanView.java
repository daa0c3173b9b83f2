/*
 * Reads a grid of colored result marks from screenshots of a table screen, in one of two layouts
 * picked by mode, and shows a chart in a WebView. The constructor inflates and binds the views,
 * and each override takes a Bitmap and works on the shared scanRegion and screen. findBounds sets
 * the region's edges, findCardColumns uses those edges to fill columnStarts and rowStarts, and
 * readResults samples each cell to put "B", "T" or "P" items into resultSheet. checkLobby and
 * detectState sort the screen into a ScreenState on screen and keep one step of history.
 * scanRegion is null after construction and must be assigned before detectState, findBounds,
 * findCardColumns or readResults run.
 */
package app.scanner;

import com.galnerex.zenlarel.predictor2.R;
import app.roadmap.AbstractRoadmapView;
import app.roadmap.ScanRegion;
import app.roadmap.ScreenState;

import app.bet.BetSheet;

import app.dispatch.ApiRequest;
import dispatch.ClickListener;

import app.listener.ActionListener;

import app.net.AppUtils;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.M_2;

import callback.CallbackListener;

import app.model.ZenlarelNumber;

import java.util.ArrayList;

import app.chart.ChartViews;

/**
 * Every scanning method switches on mode. Case 0 is one layout, and any other value takes the
 * default branch with its own sample points and color thresholds. Both branches write the same
 * ScanRegion fields, so later steps work the same way whichever layout was used.
 */
public final class TableScanView extends AbstractRoadmapView
{
    /**
     * Fixed at construction. Only 0 selects the case-0 branches; every other value, negative ones
     * included, selects the default branches.
     */
    public final int mode;

    public TableScanView(final Context context, final int mode) {
        super(context);
        this.mode = mode;
        this.canSubmit = true;
        this.screen = new ApiRequest(this);
        this.scanRegion = null;
        this.resultSheet = new BetSheet();
        this.replyListener = new ActionListener(29, this);
        // Created before the views are looked up. It is attached to the scan button only once
        // every required view has been found.
        final CallbackListener stopListener = new CallbackListener(3, this);
        this.context = context;
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes this
        // view's single child and is the object cast to FrameLayout below.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_table_scan, this, false);
        addView(view);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.scan_button;
        // Each lookup sets missingId before it runs, so the first lookup that returns null leaves
        // its own id in missingId. Only when all eight views are found does the constructor bind
        // them and return early.
        final ImageButton stopButton = (ImageButton) M_2.findInChildren(view, R.id.scan_button);
        if (stopButton != null) {
            missingId = R.id.scan_image;
            final ImageView appImage = (ImageView) M_2.findInChildren(view, R.id.scan_image);
            if (appImage != null) {
                missingId = R.id.scan_panel;
                // The panel is checked for presence only and is not kept; ChartViews takes the
                // indicator and the root instead.
                if ((LinearLayout) M_2.findInChildren(view, R.id.scan_panel) != null) {
                    missingId = R.id.scan_indicator;
                    final LinearLayout indicator = (LinearLayout) M_2.findInChildren(view, R.id.scan_indicator);
                    if (indicator != null) {
                        // The inflated root itself must be a FrameLayout, or this cast throws
                        // ClassCastException instead of the missing-view error.
                        final FrameLayout rootLayout = (FrameLayout) view;
                        missingId = R.id.scan_text1;
                        final TextView textView1 = (TextView) M_2.findInChildren(view, R.id.scan_text1);
                        if (textView1 != null) {
                            missingId = R.id.scan_text2;
                            final TextView textView2 = (TextView) M_2.findInChildren(view, R.id.scan_text2);
                            if (textView2 != null) {
                                missingId = R.id.scan_text3;
                                final TextView textView3 = (TextView) M_2.findInChildren(view, R.id.scan_text3);
                                if (textView3 != null) {
                                    missingId = R.id.webViewChart;
                                    final WebView webView = (WebView) M_2.findInChildren(view, R.id.webViewChart);
                                    if (webView != null) {
                                        this.binding = new ChartViews(stopButton, appImage, indicator, rootLayout, textView1, textView2, textView3, webView);
                                        stopButton.setOnClickListener(stopListener);
                                        this.binding.webView.setBackgroundColor(Color.TRANSPARENT);
                                        // JavaScript is turned on before the page loads, because
                                        // the chart page is loaded right after. Scripts that run
                                        // during that load need it already on.
                                        this.binding.webView.getSettings().setJavaScriptEnabled(true);
                                        // Loads the chart page from the app's assets folder, not
                                        // from the network.
                                        this.binding.webView.loadUrl("file:///android_asset/www/chartMobile.html");
                                        this.binding.appImage.setOnClickListener(new ClickListener(this, context, 2));
                                        // All three text fields start empty until other code fills
                                        // them.
                                        this.binding.textView1.setText("");
                                        this.binding.textView2.setText("");
                                        this.binding.textView3.setText("");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The numeric id is turned into its resource
        // name so the message names the view.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Tells whether the screenshot shows the lobby by counting dark pixels in a 10 by 30 block
     * just left of the horizontal center. The block sits lower in the default layout than in
     * layout 0. It returns true and updates screen only when more than 50 of the 300 samples are
     * dark.
     */
    @Override
    public final boolean checkLobby(final Bitmap bitmap) {
        final ScreenState screenState = ScreenState.ON_LOBBY;
        final ApiRequest screen = this.screen;
        boolean onLobby = false;
        switch (this.mode) {
            default: {
                // This block starts 5 px left of center, so it covers center - 5 to center + 4.
                // The bitmap must be at least screenHeight * 0.8 + 30 px tall, or getPixel throws.
                final int startX = super.screenWidth / 2 - 5;
                final int startY = (int)(super.screenHeight * 0.8);
                int darkCount = 0;
                for (int dx = 0; dx < 10; ++dx) {
                    for (int dy = 0; dy < 30; ++dy) {
                        final int pixel = bitmap.getPixel(startX + dx, startY + dy);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        // A dark sample needs red under 30, green under 50 and blue under 70, so
                        // darker blue-tinted pixels still count. More than 50 of 300 means at
                        // least 51 matches.
                        if (red < 30 && green < 50 && blue < 70) {
                            ++darkCount;
                        }
                    }
                }
                if (darkCount > 50) {
                    // The previous state and text are kept before being overwritten, so one step
                    // of history survives. State and timestamp change only when the lobby is
                    // detected. On a false result the screen is left untouched.
                    screen.previousState = (ScreenState)screen.state;
                    screen.previousStateTime = (String)screen.stateTime;
                    screen.state = screenState;
                    screen.stateTime = AppUtils.now();
                    onLobby = true;
                }
                return onLobby;
            }
            // Layout 0 starts at three quarters of the height with a flat limit of 50 on every
            // channel. For screenHeight 2000 it samples rows 1500 to 1529, so the bitmap must be
            // at least 1530 px tall.
            case 0: {
                final int startX = super.screenWidth / 2 - 5;
                final int startY = (int)(super.screenHeight * 0.75);
                int darkCount = 0;
                for (int dx = 0; dx < 10; ++dx) {
                    for (int dy = 0; dy < 30; ++dy) {
                        final int pixel = bitmap.getPixel(startX + dx, startY + dy);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        if (red < 50 && green < 50 && blue < 50) {
                            ++darkCount;
                        }
                    }
                }
                // Same update as the default branch: history is saved and a new state and
                // timestamp are set only on a true result.
                if (darkCount > 50) {
                    screen.previousState = (ScreenState)screen.state;
                    screen.previousStateTime = (String)screen.stateTime;
                    screen.state = screenState;
                    screen.stateTime = AppUtils.now();
                    onLobby = true;
                }
                return onLobby;
            }
        }
    }

    /**
     * Sorts the current screen into ONE_ARRAY, ON_BETTING or OPEN_CARD and records it on screen.
     * Every path saves the previous state and time first. The new timestamp is written once at the
     * end, so unlike checkLobby every call updates stateTime.
     */
    @Override
    public final void detectState(final Bitmap bitmap) {
        final ScreenState openCard = ScreenState.OPEN_CARD;
        final ScreenState onBetting = ScreenState.ON_BETTING;
        final ScreenState oneArray = ScreenState.ONE_ARRAY;
        final ApiRequest screen = this.screen;
        switch (this.mode) {
            default: {
                // In the default layout a region whose left edge is past two thirds of the width
                // is taken as ONE_ARRAY with no pixel sampling. For screenWidth 1080 that means
                // left above 720.
                if (this.scanRegion.left > super.screenWidth * 2 / 3) {
                    screen.previousState = (ScreenState)screen.state;
                    screen.previousStateTime = (String)screen.stateTime;
                    screen.state = oneArray;
                    break;
                }
                // Samples 30 pixels down the fixed column x = 50, starting 5 px below the region
                // top.
                final int startY = this.scanRegion.top + 5;
                int matchCount = 0;
                int dy = 0;
                while (dy < 30) {
                    final int pixel = bitmap.getPixel(50, startY + dy);
                    final int red = Color.red(pixel);
                    final int green = Color.green(pixel);
                    final int blue = Color.blue(pixel);
                    // A sample matches if green is the largest channel, or if red is above 200
                    // with red above green above blue and blue under 50. More than 20 of the 30
                    // samples gives ON_BETTING, and anything else gives OPEN_CARD.
                    if (green > red && green > blue) {
                        ++matchCount;
                    }
                    else if (red > 200 && red > green && green > blue && blue < 50) {
                        ++matchCount;
                    }
                    ++dy;
                }
                screen.previousState = (ScreenState)screen.state;
                screen.previousStateTime = (String)screen.stateTime;
                if (matchCount > 20) {
                    screen.state = onBetting;
                    break;
                }
                screen.state = openCard;
                break;
            }
            case 0: {
                // Walks right from the center along the row 2 px above scanRow. The first pixel
                // whose green is under 50 makes the state ONE_ARRAY. The walk stops 5 px short of
                // the region's right edge.
                int x = super.screenWidth / 2;
                while (true) {
                    final ScanRegion region = this.scanRegion;
                    if (x >= region.right - 5) {
                        // No dark pixel on the marker row: sample the area below the table
                        final int startX = super.screenWidth / 2 - 30;
                        final int bottom = region.bottom;
                        final Context context = this.context;
                        // The box below the table is sized in dp through AppUtils.dpToPx, so its
                        // pixel size grows with screen density. It starts 10 dp below the region
                        // bottom and 30 px left of center, and is 20 dp wide and 40 dp tall.
                        final int startY = AppUtils.dpToPx(context, 10) + bottom;
                        final int width = AppUtils.dpToPx(context, 20);
                        final int height = AppUtils.dpToPx(context, 40);
                        int count = 0;
                        for (int dx = 0; dx < width; ++dx) {
                            for (int dy = 0; dy < height; ++dy) {
                                final int pixel = bitmap.getPixel(startX + dx, startY + dy);
                                final int red = Color.red(pixel);
                                final int green = Color.green(pixel);
                                final int blue = Color.blue(pixel);
                                // Counts pixels with every channel above a low floor (red over 40,
                                // green and blue over 20), so only near-black pixels are left out.
                                // More than 20 such pixels gives ON_BETTING, and otherwise the
                                // state is OPEN_CARD.
                                if (red > 40 && green > 20 && blue > 20) {
                                    ++count;
                                }
                            }
                        }
                        screen.previousState = (ScreenState)screen.state;
                        screen.previousStateTime = (String)screen.stateTime;
                        if (count > 20) {
                            screen.state = onBetting;
                        }
                        else {
                            screen.state = openCard;
                        }
                        break;
                    }
                    if (Color.green(bitmap.getPixel(x, region.scanRow - 2)) < 50) {
                        screen.previousState = (ScreenState)screen.state;
                        screen.previousStateTime = (String)screen.stateTime;
                        screen.state = oneArray;
                        break;
                    }
                    ++x;
                }
                break;
            }
        }
        // Runs after every branch, so the timestamp changes even when only the state was set
        // above.
        screen.stateTime = AppUtils.now();
    }

    /**
     * Fills scanRegion.columnStarts and rowStarts with the pixel positions of grid lines, using
     * the edges set by findBounds. Both lists end up ordered from left to right and from top to
     * bottom. readResults reads the cell size from entries 3 and 4 of each list.
     */
    @Override
    public final void findCardColumns(final Bitmap bitmap) {
        switch (this.mode) {
            default: {
                // The region's left edge counts as the first column start. Later columns are found
                // from gray divider pixels in a 10-row strip from scanTop - 19 to scanTop - 10.
                this.scanRegion.columnStarts.add(this.scanRegion.left);
                for (int x = this.scanRegion.left + 10; x < super.screenWidth; ++x) {
                    int grayCount = 0;
                    for (int dy = 0; dy < 10; ++dy) {
                        final int pixel = bitmap.getPixel(x, this.scanRegion.scanTop - 10 - dy);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        // Table gray here means red from 206 to 219 with green above 205 and blue
                        // above 200. More than 7 of the 10 samples marks a divider.
                        if (red < 220 && red > 205 && green > 205 && blue > 200) {
                            ++grayCount;
                        }
                    }
                    if (grayCount > 7) {
                        this.scanRegion.columnStarts.add(x);
                        // Together with the loop's own ++x this skips 11 px, so a divider a few
                        // pixels wide is recorded once and not at each of its columns.
                        x += 10;
                    }
                }
                // Scans upward from scanTop - 10 until half the screen height. Each divider row is
                // inserted at index 0, so the list stays in top-to-bottom order. It stops once 6
                // rows are held.
                for (int y = this.scanRegion.scanTop - 10; y > super.screenHeight / 2; --y) {
                    int grayCount = 0;
                    for (int dx = 0; dx < 10; ++dx) {
                        final int pixel = bitmap.getPixel(this.scanRegion.left + 10 + dx, y);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        if (red < 220 && red > 205 && green > 205 && blue > 200) {
                            ++grayCount;
                        }
                    }
                    if (grayCount > 7) {
                        this.scanRegion.rowStarts.add(0, y);
                        y -= 10;
                    }
                    if (this.scanRegion.rowStarts.size() == 6) {
                        break;
                    }
                }
                return;
            }
            case 0: {
                // In layout 0 scanRow is the first row start. More rows come from scanning down to
                // the region bottom along a 30 px strip starting at the center.
                this.scanRegion.rowStarts.add(this.scanRegion.scanRow);
                final int startX = super.screenWidth / 2;
                for (int y = this.scanRegion.scanRow + 20; y < this.scanRegion.bottom; ++y) {
                    int grayCount = 0;
                    for (int dx = 0; dx < 30; ++dx) {
                        final int pixel = bitmap.getPixel(startX + dx, y);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        // All three channels must fall in 206 to 219. More than 15 of the 30
                        // samples marks a row line, then 21 px are skipped so the same line is not
                        // counted twice. It stops at 6 rows, scanRow included.
                        if (red > 205 && red < 220 && green > 205 && green < 220 && blue > 205 && blue < 220) {
                            ++grayCount;
                        }
                    }
                    if (grayCount > 15) {
                        this.scanRegion.rowStarts.add(y);
                        y += 20;
                    }
                    if (this.scanRegion.rowStarts.size() == 6) {
                        break;
                    }
                }
                int x = super.screenWidth / 2;
                final int firstRow = this.scanRegion.rowStarts.get(0);
                // Find the white row inside the first grid row
                for (int dy = 0; dy < 30; ++dy) {
                    int whiteCount = 0;
                    for (int dx = 0; dx < 30; ++dx) {
                        final int pixel = bitmap.getPixel(x + dx, firstRow + dy);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        // A row counts as white when more than 15 of 30 pixels have every channel
                        // above 250. If none of the 30 rows match, edgeRow keeps whatever value it
                        // held before.
                        if (red > 250 && green > 250 && blue > 250) {
                            ++whiteCount;
                        }
                    }
                    if (whiteCount > 15) {
                        this.scanRegion.edgeRow = firstRow + dy;
                        break;
                    }
                }
                // Finds the first pixel right of center on edgeRow whose red is exactly 255. If
                // there is none, x becomes 0, the next walk ends at once and no column is added
                // here.
                while (true) {
                    if (x >= super.screenWidth) {
                        x = 0;
                        break;
                    }
                    if (Color.red(bitmap.getPixel(x, this.scanRegion.edgeRow)) == 255) {
                        break;
                    }
                    ++x;
                }
                // From that pixel, walks left until isColorDifferent reports a change between x
                // and x - 1. The x on the changed side is the first column start.
                while (true) {
                    final ScanRegion region = this.scanRegion;
                    if (x <= region.left) {
                        break;
                    }
                    if (isColorDifferent(bitmap.getPixel(x, region.edgeRow), bitmap.getPixel(x - 1, this.scanRegion.edgeRow))) {
                        this.scanRegion.columnStarts.add(x);
                        break;
                    }
                    --x;
                }
                // Width of the first column up to its right edge
                int scanX = this.scanRegion.columnStarts.get(0);
                int cellWidth;
                while (true) {
                    final ScanRegion region = this.scanRegion;
                    if (scanX >= region.right) {
                        cellWidth = 0;
                        break;
                    }
                    final int pixel = bitmap.getPixel(scanX, region.edgeRow);
                    final int nextX = scanX + 1;
                    if (isColorDifferent(pixel, bitmap.getPixel(nextX, this.scanRegion.edgeRow))) {
                        // cellWidth is the distance from the first column start to the last pixel
                        // before the next color change on edgeRow. If no change is found before
                        // the right edge, it is 0.
                        cellWidth = scanX - this.scanRegion.columnStarts.get(0);
                        break;
                    }
                    scanX = nextX;
                }
                // Jumps forward by cellWidth + 20 and then searches back up to cellWidth pixels
                // for a boundary. For example, with a start of 100 and a width of 60 it probes 180
                // and checks 180 down to 121. A boundary at 165 is appended and the next probe is
                // 245. If no boundary is found, the next jump goes on from the probe point.
                int forwardX = this.scanRegion.columnStarts.get(0);
                ScanRegion region;
                while (true) {
                    forwardX = forwardX + cellWidth + 20;
                    region = this.scanRegion;
                    if (forwardX >= region.right) {
                        break;
                    }
                    for (int back = 0; back < cellWidth; ++back) {
                        final int boundaryX = forwardX - back;
                        if (isColorDifferent(bitmap.getPixel(boundaryX, this.scanRegion.edgeRow), bitmap.getPixel(boundaryX - 1, this.scanRegion.edgeRow))) {
                            this.scanRegion.columnStarts.add(boundaryX);
                            forwardX = boundaryX;
                            break;
                        }
                    }
                }
                // Still the first column found on edgeRow, because the forward pass only appended
                // after it.
                int backwardX = region.columnStarts.get(0);
                while (true) {
                    // The jump lands 20 px right of one cell back, so it moves left only when
                    // cellWidth is above 20.
                    backwardX = backwardX - cellWidth + 20;
                    // When cellWidth is 20 or less the step would not move left and the loop would
                    // never end, so it returns at once. It also returns once the probe reaches the
                    // region's left edge.
                    if (backwardX <= this.scanRegion.left || cellWidth <= 20) {
                        return;
                    }
                    for (int back = 0; back < cellWidth; ++back) {
                        final int boundaryX = backwardX - back;
                        // Uses isColorDifferentBy with threshold 10 for the leftward search. Each
                        // hit is inserted at index 0 so columnStarts stays in left-to-right order.
                        // For example, with start 100, width 60 and left 30, it probes 60 and
                        // finds 45; the next probe is 5, which ends the loop.
                        if (isColorDifferentBy(bitmap.getPixel(boundaryX, this.scanRegion.edgeRow), bitmap.getPixel(boundaryX - 1, this.scanRegion.edgeRow), 10)) {
                            this.scanRegion.columnStarts.add(0, boundaryX);
                            backwardX = boundaryX;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the ScanRegion edges from fixed color tests that differ by layout. Each search writes
     * its field only when it finds a match, so a failed search leaves the earlier value in place.
     * Later searches read the fields written earlier in the same branch.
     */
    @Override
    public final void findBounds(final Bitmap bitmap) {
        switch (mode) {
            default: {
                final int rightX = super.screenWidth - 10;
                // The top edge is the first row in the upper half whose pixel at x = 10 has every
                // channel above 10, meaning the first row that is not near-black.
                for (int y = 0; y < super.screenHeight / 2; ++y) {
                    final int pixel = bitmap.getPixel(10, y);
                    final int red = Color.red(pixel);
                    final int green = Color.green(pixel);
                    final int blue = Color.blue(pixel);
                    if (red > 10 && green > 10 && blue > 10) {
                        this.scanRegion.top = y;
                        break;
                    }
                }
                // Searches up from the bottom, at most 400 rows. The bottom edge is the first row
                // where more than 180 of the 200 pixels left of screenWidth - 10 are table gray.
                for (int rowsUp = 0; rowsUp < 400; ++rowsUp) {
                    int grayCount = 0;
                    for (int dx = 0; dx < 200; ++dx) {
                        final int pixel = bitmap.getPixel(rightX - dx, super.screenHeight - 1 - rowsUp);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        if (red < 220 && red > 205 && green > 205 && blue > 200) {
                            ++grayCount;
                        }
                    }
                    if (grayCount > 180) {
                        this.scanRegion.bottom = super.screenHeight - 1 - rowsUp;
                        break;
                    }
                }
                // Searches up to 100 rows above the bottom edge, on the 100 px left of screenWidth
                // - 10. scanTop is the first row where more than 60 of those pixels are not table
                // gray.
                for (int rowsUp = 0; rowsUp < 100; ++rowsUp) {
                    int nonGrayCount = 0;
                    for (int dx = 0; dx < 100; ++dx) {
                        final int pixel = bitmap.getPixel(super.screenWidth - 10 - dx, this.scanRegion.bottom - 1 - rowsUp);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        // Exactly the negation of the table-gray test used above, so a pixel
                        // counts here when that test fails.
                        if (red >= 220 || red <= 205 || green <= 205 || blue <= 200) {
                            ++nonGrayCount;
                        }
                    }
                    if (nonGrayCount > 60) {
                        this.scanRegion.scanTop = this.scanRegion.bottom - 1 - rowsUp;
                        break;
                    }
                }
                // Walk left until more than 10 consecutive columns are table gray
                int grayRun = 0;
                for (int columnsLeft = 0; columnsLeft < super.screenWidth; ++columnsLeft) {
                    int grayCount = 0;
                    // Each column is tested on the 100 pixels from the bottom edge upward. More
                    // than 80 gray pixels extends the run, and any other column resets it to 0.
                    for (int dy = 0; dy < 100; ++dy) {
                        final int pixel = bitmap.getPixel(super.screenWidth - 10 - columnsLeft, this.scanRegion.bottom - dy);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        if (red < 220 && red > 205 && green > 205 && blue > 200) {
                            ++grayCount;
                        }
                    }
                    if (grayCount > 80) {
                        ++grayRun;
                    }
                    else {
                        grayRun = 0;
                    }
                    if (grayRun > 10) {
                        // The run ends at the 11th gray column in a row. For screenWidth 1080 with
                        // the run ending at columnsLeft 300, that column is at x = 770 and left
                        // becomes 776.
                        this.scanRegion.left = super.screenWidth - 10 - columnsLeft + 6;
                        break;
                    }
                }
                return;
            }
            case 0: {
                // Layout 0 samples a 200 px band centered on the screen. The bottom edge is the
                // first row from the bottom, within 600 rows, where more than 150 of those pixels
                // have every channel above 250.
                final int bandLeft = super.screenWidth / 2 - 100;
                for (int rowsUp = 0; rowsUp < 600; ++rowsUp) {
                    int whiteCount = 0;
                    for (int dx = 0; dx < 200; ++dx) {
                        final int pixel = bitmap.getPixel(bandLeft + dx, super.screenHeight - 1 - rowsUp);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        if (red > 250 && green > 250 && blue > 250) {
                            ++whiteCount;
                        }
                    }
                    if (whiteCount > 150) {
                        this.scanRegion.bottom = super.screenHeight - 1 - rowsUp;
                        break;
                    }
                }
                for (int rowsUp = 0; rowsUp < super.screenHeight / 2; ++rowsUp) {
                    int changedCount = 0;
                    for (int dx = 0; dx < 200; ++dx) {
                        final int x = bandLeft + dx;
                        // innerTop is the first row above the bottom where more than 150 of the
                        // 200 band pixels differ by threshold 100 from the pixel just above. That
                        // marks a sharp horizontal edge.
                        if (isColorDifferentBy(bitmap.getPixel(x, this.scanRegion.bottom - rowsUp), bitmap.getPixel(x, this.scanRegion.bottom - rowsUp - 1), 100)) {
                            ++changedCount;
                        }
                    }
                    if (changedCount > 150) {
                        final ScanRegion region = this.scanRegion;
                        region.innerTop = region.bottom - rowsUp;
                        break;
                    }
                }
                for (int dy = 0; dy < 100; ++dy) {
                    final int pixel = bitmap.getPixel(super.screenWidth / 2, this.scanRegion.innerTop + 1 + dy);
                    final int red = Color.red(pixel);
                    final int green = Color.green(pixel);
                    final int blue = Color.blue(pixel);
                    // scanRow is the first pixel below innerTop, within 100 rows at the center,
                    // whose channels are all under 250, which means the first pixel that is not
                    // near-white.
                    if (red < 250 && green < 250 && blue < 250) {
                        final ScanRegion region = this.scanRegion;
                        region.scanRow = region.innerTop + 1 + dy;
                        break;
                    }
                }
                for (int x = super.screenWidth / 2; x > 0; --x) {
                    final int pixel = bitmap.getPixel(x, this.scanRegion.scanRow - 2);
                    final int leftPixel = bitmap.getPixel(x - 1, this.scanRegion.scanRow - 2);
                    // Walks left from the center on the row 2 px above scanRow. left is the first
                    // x where green is more than 50 higher than at x - 1.
                    if (Color.green(pixel) - Color.green(leftPixel) > 50) {
                        this.scanRegion.left = x;
                        break;
                    }
                }
                for (int fromRight = 0; fromRight < 150; ++fromRight) {
                    if (isColorDifferentBy(bitmap.getPixel(super.screenWidth - 1 - fromRight, this.scanRegion.scanRow - 2),
                            bitmap.getPixel(super.screenWidth - 1 - fromRight - 1, this.scanRegion.scanRow - 2), 50)) {
                        // Searches at most 150 px in from the right edge. right is the left pixel
                        // of the first pair that differs by threshold 50. For screenWidth 1080
                        // with a change at fromRight 20, the pair is 1059 and 1058 and right
                        // becomes 1058.
                        this.scanRegion.right = super.screenWidth - 1 - fromRight - 1;
                        break;
                    }
                }
                return;
            }
        }
    }

    /**
     * Turns the grid into a list of ZenlarelNumber items in resultSheet, reading column by column
     * and top to bottom within each column. Cell size comes from the gaps between entries 3 and 4,
     * so both lists need at least five entries. The first empty cell ends the read, and the items
     * gathered so far are stored.
     */
    @Override
    public final void readResults(final Bitmap bitmap) {
        final BetSheet resultSheet = this.resultSheet;
        switch (this.mode) {
            default: {
                // With no column starts the method returns and leaves resultSheet.items unchanged.
                if (this.scanRegion.columnStarts.size() != 0) {
                    final int cellWidth = this.scanRegion.columnStarts.get(4) - this.scanRegion.columnStarts.get(3);
                    final int cellHeight = this.scanRegion.rowStarts.get(4) - this.scanRegion.rowStarts.get(3);
                    // Samples run down the horizontal center of each cell, for at most half the
                    // cell height. For a 40 px tall cell that is 20 samples.
                    final int halfWidth = (int)(cellWidth * 0.5);
                    final int halfHeight = (int)(cellHeight * 0.5);
                    final ArrayList<ZenlarelNumber> items = new ArrayList<>();
                    for (int column = 0; column < this.scanRegion.columnStarts.size(); ++column) {
                        for (int row = 0; row < this.scanRegion.rowStarts.size(); ++row) {
                            int dy = 0;
                            String value;
                            // Scan down the cell center for the first colored pixel
                            while (true) {
                                if (dy >= halfHeight) {
                                    value = null;
                                    break;
                                }
                                final int pixel = bitmap.getPixel(this.scanRegion.columnStarts.get(column) + halfWidth,
                                        this.scanRegion.rowStarts.get(row) + 1 + dy);
                                final int red = Color.red(pixel);
                                final int green = Color.green(pixel);
                                final int blue = Color.blue(pixel);
                                // The tests run in order on one pixel, and the first match wins. A
                                // pixel with no single largest channel, such as gray or white,
                                // matches none, so the scan moves on down.
                                if (red > green && red > blue && blue < 100) {
                                    value = "B";
                                    break;
                                }
                                if (green > red && green > blue && red < 100) {
                                    value = "T";
                                    break;
                                }
                                if (blue > red && blue > green && red < 100) {
                                    value = "P";
                                    break;
                                }
                                ++dy;
                            }
                            // An empty cell ends the whole read. For example, two full columns of
                            // 6 followed by a column with two marks give 14 items, and reading
                            // stops at that column's third cell.
                            if (value == null) {
                                resultSheet.items = items;
                                return;
                            }
                            final ZenlarelNumber number = new ZenlarelNumber();
                            items.add(number);
                            // Both pair fields are always "N"; only value comes from the pixel
                            // color.
                            number.bpair = "N";
                            number.ppair = "N";
                            number.value = value;
                        }
                    }
                    resultSheet.items = items;
                    return;
                }
                return;
            }
            case 0: {
                if (this.scanRegion.columnStarts.size() != 0) {
                    final int cellWidth = this.scanRegion.columnStarts.get(4) - this.scanRegion.columnStarts.get(3);
                    final int cellHeight = this.scanRegion.rowStarts.get(4) - this.scanRegion.rowStarts.get(3);
                    final int halfWidth = (int)(cellWidth * 0.5);
                    final int halfHeight = (int)(cellHeight * 0.5);
                    final ArrayList<ZenlarelNumber> items = new ArrayList<>();
                    for (int column = 0; column < this.scanRegion.columnStarts.size(); ++column) {
                        for (int row = 0; row < this.scanRegion.rowStarts.size(); ++row) {
                            int dy = 0;
                            String value;
                            // Scan down the cell center for the first colored pixel
                            while (true) {
                                if (dy >= halfHeight) {
                                    value = null;
                                    break;
                                }
                                final int pixel = bitmap.getPixel(this.scanRegion.columnStarts.get(column) + halfWidth,
                                        this.scanRegion.rowStarts.get(row) + 7 + dy);
                                final int red = Color.red(pixel);
                                final int green = Color.green(pixel);
                                final int blue = Color.blue(pixel);
                                if (red > green && red > blue && blue < 50) {
                                    value = "B";
                                    break;
                                }
                                if (green > red && green > blue && red < 50) {
                                    value = "T";
                                    break;
                                }
                                if (blue > red && blue > green && red < 100) {
                                    value = "P";
                                    break;
                                }
                                ++dy;
                            }
                            // Same rule as the default branch: the first cell with no colored
                            // pixel stops the read and stores what was collected.
                            if (value == null) {
                                resultSheet.items = items;
                                return;
                            }
                            final ZenlarelNumber number = new ZenlarelNumber();
                            items.add(number);
                            number.bpair = "N";
                            number.ppair = "N";
                            number.value = value;
                        }
                    }
                    // Replaces the sheet's list with a new one, so items from an earlier read are
                    // not kept.
                    resultSheet.items = items;
                    return;
                }
                return;
            }
        }
    }
}
