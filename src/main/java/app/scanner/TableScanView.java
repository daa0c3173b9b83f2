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

public final class TableScanView extends AbstractRoadmapView
{
    public final int mode;

    public TableScanView(final Context context, final int mode) {
        super(context);
        this.mode = mode;
        this.canSubmit = true;
        this.httpClient = new ApiRequest(this);
        this.statsHolder = null;
        this.roadmapAnalyzer = new BetSheet();
        this.sessionManager = new ActionListener(29, this);
        final CallbackListener buttonListener = new CallbackListener(3, this);
        this.context = context;
        // The inflated view is not attached to a parent during inflation; addView below attaches
        // it to this view.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_table_scan, this, false);
        addView(view);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.scan_button;
        final ImageButton button = (ImageButton) M_2.findInChildren(view, R.id.scan_button);
        if (button != null) {
            missingId = R.id.scan_image;
            final ImageView imageView = (ImageView) M_2.findInChildren(view, R.id.scan_image);
            if (imageView != null) {
                missingId = R.id.scan_panel;
                if ((LinearLayout) M_2.findInChildren(view, R.id.scan_panel) != null) {
                    missingId = R.id.scan_indicator;
                    final LinearLayout layout = (LinearLayout) M_2.findInChildren(view, R.id.scan_indicator);
                    if (layout != null) {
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
                                        // This line is reached only when every lookup above
                                        // returned a view, so the binding never holds a null
                                        // child.
                                        this.binding = new ChartViews(button, imageView, layout, rootLayout, textView1, textView2, textView3, webView);
                                        button.setOnClickListener(buttonListener);
                                        this.binding.webView.setBackgroundColor(0);
                                        this.binding.webView.getSettings().setJavaScriptEnabled(true);
                                        // JavaScript is enabled so the bundled chart page can run.
                                        // The transparent background lets this view's own
                                        // background show through.
                                        this.binding.webView.loadUrl("file:///android_asset/www/chartMobile.html");
                                        this.binding.imageView.setOnClickListener(new ClickListener(this, context, 2));
                                        // The three labels start empty and stay empty until
                                        // something else sets them.
                                        this.binding.textView1.setText((CharSequence)"");
                                        this.binding.textView2.setText((CharSequence)"");
                                        this.binding.textView3.setText((CharSequence)"");
                                        // This is the success path. Falling out of the nested
                                        // checks means a lookup failed, and the code below then
                                        // throws.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        // A missing view fails construction immediately, instead of causing a null dereference
        // later.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean checkLobby(final Bitmap bitmap) {
        final ScreenState screenState = ScreenState.ON_LOBBY;
        final ApiRequest request = this.httpClient;
        boolean b = false;
        switch (this.mode) {
            default: {
                // This block starts 5 px left of center, so it covers center - 5 to center + 4.
                // The bitmap must be at least cellCount * 0.8 + 30 px tall, or getPixel throws.
                final int n = super.cellSize / 2 - 5;
                final int n2 = (int)(super.cellCount * 0.8);
                int n3 = 0;
                for (int i = 0; i < 10; ++i) {
                    for (int j = 0; j < 30; ++j) {
                        final int pixel = bitmap.getPixel(n + i, n2 + j);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        if (red < 30 && green < 50 && blue < 70) {
                            ++n3;
                        }
                    }
                }
                if (n3 > 50) {
                    // The previous state and text are kept before being overwritten, so one step
                    // of history survives. State and timestamp change only when the lobby is
                    // detected. On a false result the request is left untouched.
                    request.previousState = (ScreenState)request.state;
                    request.previousText = (String)request.text;
                    request.state = screenState;
                    request.text = AppUtils.now();
                    b = true;
                }
                return b;
            }
            case 0: {
                final int n4 = super.cellSize / 2 - 5;
                final int n5 = (int)(super.cellCount * 0.75);
                int n6 = 0;
                for (int k = 0; k < 10; ++k) {
                    for (int l = 0; l < 30; ++l) {
                        final int pixel2 = bitmap.getPixel(n4 + k, n5 + l);
                        final int red2 = Color.red(pixel2);
                        final int green2 = Color.green(pixel2);
                        final int blue2 = Color.blue(pixel2);
                        // Mode 0 uses one dark cutoff of 50 for all three channels. The other
                        // modes use per-channel cutoffs of 30, 50 and 70.
                        if (red2 < 50 && green2 < 50 && blue2 < 50) {
                            ++n6;
                        }
                    }
                }
                if (n6 > 50) {
                    request.previousState = (ScreenState)request.state;
                    request.previousText = (String)request.text;
                    request.state = screenState;
                    request.text = AppUtils.now();
                    b = true;
                }
                return b;
            }
        }
    }

    @Override
    public final void detectState(final Bitmap bitmap) {
        final ScreenState openCard = ScreenState.OPEN_CARD;
        final ScreenState onBetting = ScreenState.ON_BETTING;
        final ScreenState oneArray = ScreenState.ONE_ARRAY;
        final ApiRequest request = this.httpClient;
        switch (this.mode) {
            default: {
                // A left edge beyond two thirds of the width is taken as ONE_ARRAY, and no pixel
                // test is run.
                if (this.statsHolder.left > super.cellSize * 2 / 3) {
                    request.previousState = (ScreenState)request.state;
                    request.previousText = (String)request.text;
                    request.state = oneArray;
                    break;
                }
                final int n2 = this.statsHolder.top + 5;
                int n3 = 0;
                int i = 0;
                // Samples 30 pixels down column x = 50, starting 5 px below the top edge. It
                // counts pixels that are green-dominant, or bright orange-like (red > 200, red >
                // green > blue, blue < 50).
                while (i < 30) {
                    final int pixel = bitmap.getPixel(50, n2 + i);
                    final int red = Color.red(pixel);
                    final int green = Color.green(pixel);
                    final int blue = Color.blue(pixel);
                    if (green > red && green > blue) {
                        ++n3;
                    }
                    else if (red > 200 && red > green && green > blue && blue < 50) {
                        ++n3;
                    }
                    ++i;
                }
                request.previousState = (ScreenState)request.state;
                request.previousText = (String)request.text;
                // More than 20 of the 30 samples must match for ON_BETTING. Anything less is
                // OPEN_CARD.
                if (n3 > 20) {
                    request.state = onBetting;
                    break;
                }
                request.state = openCard;
                break;
            }
            case 0: {
                int x = super.cellSize / 2;
                // Walks right from the center along the row 2 px above scanRow. The first pixel
                // with green below 50 means ONE_ARRAY. Reaching right - 5 without one falls
                // through to the box test below.
                while (true) {
                    final ScanRegion region = this.statsHolder;
                    if (x >= region.right - 5) {
                        // No dark pixel on the marker row: sample the area below the table
                        final int startX = super.cellSize / 2 - 30;
                        final int bottom = region.bottom;
                        final Context context = this.context;
                        // The box is sized in dp so it covers the same physical area on any screen
                        // density. It starts 10 dp below the table bottom and 30 px left of
                        // center, and is 20 dp by 40 dp.
                        final int startY = AppUtils.dpToPx(context, 10) + bottom;
                        final int width = AppUtils.dpToPx(context, 20);
                        final int height = AppUtils.dpToPx(context, 40);
                        int count = 0;
                        for (int dx = 0; dx < width; ++dx) {
                            for (int dy = 0; dy < height; ++dy) {
                                final int pixel2 = bitmap.getPixel(startX + dx, startY + dy);
                                final int red2 = Color.red(pixel2);
                                final int green2 = Color.green(pixel2);
                                final int blue2 = Color.blue(pixel2);
                                if (red2 > 40 && green2 > 20 && blue2 > 20) {
                                    ++count;
                                }
                            }
                        }
                        request.previousState = (ScreenState)request.state;
                        request.previousText = (String)request.text;
                        // More than 20 pixels brighter than the small thresholds means ON_BETTING.
                        // A dark box means OPEN_CARD.
                        if (count > 20) {
                            request.state = onBetting;
                        }
                        else {
                            request.state = openCard;
                        }
                        break;
                    }
                    if (Color.green(bitmap.getPixel(x, region.scanRow - 2)) < 50) {
                        request.previousState = (ScreenState)request.state;
                        request.previousText = (String)request.text;
                        request.state = oneArray;
                        break;
                    }
                    ++x;
                }
                break;
            }
        }
        request.text = AppUtils.now();
    }

    @Override
    public final void findCardColumns(final Bitmap bitmap) {
        switch (this.mode) {
            default: {
                // The left edge is always the first column start. Later hits are appended, so the
                // list stays ascending.
                this.statsHolder.columnStarts.add(this.statsHolder.left);
                for (int i = this.statsHolder.left + 10; i < super.cellSize; ++i) {
                    int n = 0;
                    for (int j = 0; j < 10; ++j) {
                        // Each x is tested on a 10 px vertical strip just above scanTop - 10. More
                        // than 7 gray pixels (red 206 to 219, green > 205, blue > 200) marks a
                        // grid line.
                        final int pixel = bitmap.getPixel(i, this.statsHolder.scanTop - 10 - j);
                        final int red = Color.red(pixel);
                        final int green = Color.green(pixel);
                        final int blue = Color.blue(pixel);
                        if (red < 220 && red > 205 && green > 205 && blue > 200) {
                            ++n;
                        }
                    }
                    if (n > 7) {
                        this.statsHolder.columnStarts.add(i);
                        // Together with the loop increment, this skips 11 px so one line is not
                        // counted twice.
                        i += 10;
                    }
                }
                // Rows are scanned upward, and each hit is inserted at index 0, so rowStarts ends
                // up ascending. Scanning stops at half the height or after six rows, whichever
                // comes first.
                for (int k = this.statsHolder.scanTop - 10; k > super.cellCount / 2; --k) {
                    int n2 = 0;
                    for (int l = 0; l < 10; ++l) {
                        final int pixel2 = bitmap.getPixel(this.statsHolder.left + 10 + l, k);
                        final int red2 = Color.red(pixel2);
                        final int green2 = Color.green(pixel2);
                        final int blue2 = Color.blue(pixel2);
                        if (red2 < 220 && red2 > 205 && green2 > 205 && blue2 > 200) {
                            ++n2;
                        }
                    }
                    if (n2 > 7) {
                        this.statsHolder.rowStarts.add(0, k);
                        k -= 10;
                    }
                    if (this.statsHolder.rowStarts.size() == 6) {
                        break;
                    }
                }
                return;
            }
            case 0: {
                // scanRow is the first row start. The scan then goes down, skipping 21 px after
                // each hit, and stops at bottom or at six rows.
                this.statsHolder.rowStarts.add(this.statsHolder.scanRow);
                final int n5 = super.cellSize / 2;
                for (int n3 = this.statsHolder.scanRow + 20; n3 < this.statsHolder.bottom; ++n3) {
                    int n4 = 0;
                    for (int n6 = 0; n6 < 30; ++n6) {
                        final int pixel3 = bitmap.getPixel(n5 + n6, n3);
                        final int red3 = Color.red(pixel3);
                        final int green3 = Color.green(pixel3);
                        final int blue3 = Color.blue(pixel3);
                        // All three channels must fall in the narrow 206 to 219 gray band, and
                        // more than 15 of 30 pixels must match.
                        if (red3 > 205 && red3 < 220 && green3 > 205 && green3 < 220 && blue3 > 205 && blue3 < 220) {
                            ++n4;
                        }
                    }
                    if (n4 > 15) {
                        this.statsHolder.rowStarts.add(n3);
                        n3 += 20;
                    }
                    if (this.statsHolder.rowStarts.size() == 6) {
                        break;
                    }
                }
                int x = super.cellSize / 2;
                final int firstRow = (int)this.statsHolder.rowStarts.get(0);
                // Find the white row inside the first grid row
                for (int n9 = 0; n9 < 30; ++n9) {
                    int n10 = 0;
                    for (int n11 = 0; n11 < 30; ++n11) {
                        final int pixel4 = bitmap.getPixel(x + n11, firstRow + n9);
                        final int red4 = Color.red(pixel4);
                        final int green4 = Color.green(pixel4);
                        final int blue4 = Color.blue(pixel4);
                        if (red4 > 250 && green4 > 250 && blue4 > 250) {
                            ++n10;
                        }
                    }
                    if (n10 > 15) {
                        this.statsHolder.edgeRow = firstRow + n9;
                        break;
                    }
                }
                // Finds the first pure-red pixel on edgeRow, moving right from the center. If
                // there is none, x is reset to 0, and the leftward walk below then stops at once
                // whenever left >= 0.
                while (true) {
                    if (x >= super.cellSize) {
                        x = 0;
                        break;
                    }
                    if (Color.red(bitmap.getPixel(x, this.statsHolder.edgeRow)) == 255) {
                        break;
                    }
                    ++x;
                }
                // From that red pixel, walks left to the first color change. That change becomes
                // the first column start.
                while (true) {
                    final ScanRegion region = this.statsHolder;
                    if (x <= region.left) {
                        break;
                    }
                    if (isColorDifferent(bitmap.getPixel(x, region.edgeRow), bitmap.getPixel(x - 1, this.statsHolder.edgeRow))) {
                        this.statsHolder.columnStarts.add(x);
                        break;
                    }
                    --x;
                }
                // Width of the first column up to its right edge
                int scanX = (int)this.statsHolder.columnStarts.get(0);
                // cellWidth is the distance from the first column start to the next color change
                // on edgeRow. If the scan reaches right without finding one, cellWidth is 0.
                int cellWidth;
                while (true) {
                    final ScanRegion region = this.statsHolder;
                    if (scanX >= region.right) {
                        cellWidth = 0;
                        break;
                    }
                    final int pixel5 = bitmap.getPixel(scanX, region.edgeRow);
                    final int nextX = scanX + 1;
                    if (isColorDifferent(pixel5, bitmap.getPixel(nextX, this.statsHolder.edgeRow))) {
                        cellWidth = scanX - (int)this.statsHolder.columnStarts.get(0);
                        break;
                    }
                    scanX = nextX;
                }
                int forwardX = (int)this.statsHolder.columnStarts.get(0);
                ScanRegion region;
                while (true) {
                    // Jumps one cell plus 20 px past the last start, then searches back up to
                    // cellWidth pixels for a boundary. With a start of 100 and a cellWidth of 40,
                    // the jump lands at 160 and the search covers 160 down to 121. With a
                    // cellWidth of 0, nothing is added and forwardX simply advances 20 px per step
                    // until it reaches right.
                    forwardX = forwardX + cellWidth + 20;
                    region = this.statsHolder;
                    if (forwardX >= region.right) {
                        break;
                    }
                    for (int n17 = 0; n17 < cellWidth; ++n17) {
                        final int n18 = forwardX - n17;
                        if (isColorDifferent(bitmap.getPixel(n18, this.statsHolder.edgeRow), bitmap.getPixel(n18 - 1, this.statsHolder.edgeRow))) {
                            this.statsHolder.columnStarts.add(n18);
                            forwardX = n18;
                            break;
                        }
                    }
                }
                int backwardX = (int)region.columnStarts.get(0);
                while (true) {
                    // The jump lands 20 px right of one cell back, so it moves left only when
                    // cellWidth is above 20.
                    backwardX = backwardX - cellWidth + 20;
                    if (backwardX <= this.statsHolder.left || cellWidth <= 20) {
                        return;
                    }
                    for (int n21 = 0; n21 < cellWidth; ++n21) {
                        final int n22 = backwardX - n21;
                        if (isColorDifferentBy(bitmap.getPixel(n22, this.statsHolder.edgeRow), bitmap.getPixel(n22 - 1, this.statsHolder.edgeRow), 10)) {
                            // Leftward hits are inserted at index 0 to keep the list ascending.
                            // This pass uses a color-difference threshold of 10.
                            this.statsHolder.columnStarts.add(0, n22);
                            backwardX = n22;
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void findBounds(final Bitmap bitmap) {
        final int mode = this.mode;
        switch (mode) {
            default: {
                final int rightX = super.cellSize - 10;
                for (int n3 = 0; n3 < super.cellCount / 2; ++n3) {
                    final int pixel = bitmap.getPixel(10, n3);
                    final int red = Color.red(pixel);
                    final int green = Color.green(pixel);
                    final int blue = Color.blue(pixel);
                    if (red > 10 && green > 10 && blue > 10) {
                        // top is the first row from the top, within the upper half, where the
                        // pixel at x = 10 is not near-black.
                        this.statsHolder.top = n3;
                        break;
                    }
                }
                // Searches up from the bottom, at most 400 rows. The bottom edge is the first row
                // where more than 180 of the 200 pixels left of cellSize - 10 are table gray.
                for (int n4 = 0; n4 < 400; ++n4) {
                    int n5 = 0;
                    for (int n7 = 0; n7 < 200; ++n7) {
                        final int pixel2 = bitmap.getPixel(rightX - n7, super.cellCount - 1 - n4);
                        final int red2 = Color.red(pixel2);
                        final int green2 = Color.green(pixel2);
                        final int blue2 = Color.blue(pixel2);
                        if (red2 < 220 && red2 > 205 && green2 > 205 && blue2 > 200) {
                            ++n5;
                        }
                    }
                    if (n5 > 180) {
                        this.statsHolder.bottom = super.cellCount - 1 - n4;
                        break;
                    }
                }
                for (int n9 = 0; n9 < 100; ++n9) {
                    int n10 = 0;
                    for (int n11 = 0; n11 < 100; ++n11) {
                        final int pixel3 = bitmap.getPixel(super.cellSize - 10 - n11, this.statsHolder.bottom - 1 - n9);
                        final int red3 = Color.red(pixel3);
                        final int green3 = Color.green(pixel3);
                        final int blue3 = Color.blue(pixel3);
                        // This test is the exact negation of the gray test. A row with more than
                        // 60 non-gray pixels out of 100 marks scanTop, within 100 rows above
                        // bottom.
                        if (red3 >= 220 || red3 <= 205 || green3 <= 205 || blue3 <= 200) {
                            ++n10;
                        }
                    }
                    if (n10 > 60) {
                        this.statsHolder.scanTop = this.statsHolder.bottom - 1 - n9;
                        break;
                    }
                }
                // Walk left until more than 10 consecutive columns are table gray
                int grayRun = 0;
                for (int n12 = 0; n12 < super.cellSize; ++n12) {
                    int n14 = 0;
                    for (int n15 = 0; n15 < 100; ++n15) {
                        final int pixel4 = bitmap.getPixel(super.cellSize - 10 - n12, this.statsHolder.bottom - n15);
                        final int red4 = Color.red(pixel4);
                        final int green4 = Color.green(pixel4);
                        final int blue4 = Color.blue(pixel4);
                        if (red4 < 220 && red4 > 205 && green4 > 205 && blue4 > 200) {
                            ++n14;
                        }
                    }
                    // A column counts as gray when more than 80 of the 100 pixels above bottom are
                    // gray. The run resets on any other column.
                    if (n14 > 80) {
                        ++grayRun;
                    }
                    else {
                        grayRun = 0;
                    }
                    if (grayRun > 10) {
                        // The left edge is placed 6 px right of the column where the run passed
                        // 10.
                        this.statsHolder.left = super.cellSize - 10 - n12 + 6;
                        break;
                    }
                }
                return;
            }
            case 0: {
                // Scans a 200 px band centered horizontally, up to 600 rows up from the bottom.
                // The first row with more than 150 near-white pixels is the bottom.
                final int n16 = super.cellSize / 2 - 100;
                for (int n2 = 0; n2 < 600; ++n2) {
                    int n = 0;
                    for (int n17 = 0; n17 < 200; ++n17) {
                        final int pixel5 = bitmap.getPixel(n16 + n17, super.cellCount - 1 - n2);
                        final int red5 = Color.red(pixel5);
                        final int green5 = Color.green(pixel5);
                        final int blue5 = Color.blue(pixel5);
                        if (red5 > 250 && green5 > 250 && blue5 > 250) {
                            ++n;
                        }
                    }
                    if (n > 150) {
                        this.statsHolder.bottom = super.cellCount - 1 - n2;
                        break;
                    }
                }
                for (int n25 = 0; n25 < super.cellCount / 2; ++n25) {
                    int n26 = 0;
                    for (int n27 = 0; n27 < 200; ++n27) {
                        final int x = n16 + n27;
                        // innerTop is the first row above bottom where more than 150 of the 200
                        // pixels differ strongly (threshold 100) from the row above.
                        if (isColorDifferentBy(bitmap.getPixel(x, this.statsHolder.bottom - n25), bitmap.getPixel(x, this.statsHolder.bottom - n25 - 1), 100)) {
                            ++n26;
                        }
                    }
                    if (n26 > 150) {
                        final ScanRegion region = this.statsHolder;
                        region.innerTop = region.bottom - n25;
                        break;
                    }
                }
                for (int n31 = 0; n31 < 100; ++n31) {
                    final int pixel7 = bitmap.getPixel(super.cellSize / 2, this.statsHolder.innerTop + 1 + n31);
                    final int red7 = Color.red(pixel7);
                    final int green7 = Color.green(pixel7);
                    final int blue7 = Color.blue(pixel7);
                    // scanRow is the first pixel below innerTop, at the center column and within
                    // 100 px, that is not near-white in all channels.
                    if (red7 < 250 && green7 < 250 && blue7 < 250) {
                        final ScanRegion region = this.statsHolder;
                        region.scanRow = region.innerTop + 1 + n31;
                        break;
                    }
                }
                for (int n34 = super.cellSize / 2; n34 > 0; --n34) {
                    final int pixel8 = bitmap.getPixel(n34, this.statsHolder.scanRow - 2);
                    final int pixel9 = bitmap.getPixel(n34 - 1, this.statsHolder.scanRow - 2);
                    // The left edge is where green drops by more than 50 when stepping one pixel
                    // left, on the row 2 px above scanRow.
                    if (Color.green(pixel8) - Color.green(pixel9) > 50) {
                        this.statsHolder.left = n34;
                        break;
                    }
                }
                for (int n36 = 0; n36 < 150; ++n36) {
                    if (isColorDifferentBy(bitmap.getPixel(super.cellSize - 1 - n36, this.statsHolder.scanRow - 2),
                            bitmap.getPixel(super.cellSize - 1 - n36 - 1, this.statsHolder.scanRow - 2), 50)) {
                        // The right edge is the pixel just left of the first color change found
                        // within 150 px of the right border.
                        this.statsHolder.right = super.cellSize - 1 - n36 - 1;
                        break;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void readResults(final Bitmap bitmap) {
        final BetSheet roadmapAnalyzer = this.roadmapAnalyzer;
        switch (this.mode) {
            default: {
                if (this.statsHolder.columnStarts.size() != 0) {
                    // Cell pitch comes from the gap between the 4th and 5th lines, so at least
                    // five column starts and five row starts are needed. With columns at 100 and
                    // 140 the pitch is 40, so the sample x is the start + 20.
                    final int n = (int)this.statsHolder.columnStarts.get(4) - (int)this.statsHolder.columnStarts.get(3);
                    final int n2 = (int)this.statsHolder.rowStarts.get(4) - (int)this.statsHolder.rowStarts.get(3);
                    final int n3 = (int)(n * 0.5);
                    final int n4 = (int)(n2 * 0.5);
                    final ArrayList<ZenlarelNumber> list = new ArrayList<>();
                    for (int i = 0; i < this.statsHolder.columnStarts.size(); ++i) {
                        for (int n6 = 0; n6 < this.statsHolder.rowStarts.size(); ++n6) {
                            int n10 = 0;
                            String s;
                            // Scan down the cell center for the first colored pixel
                            while (true) {
                                // Only the upper half of a cell is searched. A cell with no
                                // colored pixel there ends reading, and the results collected so
                                // far are stored.
                                if (n10 >= n4) {
                                    s = null;
                                    break;
                                }
                                final int pixel = bitmap.getPixel((int)this.statsHolder.columnStarts.get(i) + n3,
                                        (int)this.statsHolder.rowStarts.get(n6) + 1 + n10);
                                final int red = Color.red(pixel);
                                final int green = Color.green(pixel);
                                final int blue = Color.blue(pixel);
                                // Red-dominant means banker ("B"), green-dominant means tie ("T"),
                                // and blue-dominant means player ("P"). The first match down the
                                // column decides.
                                if (red > green && red > blue && blue < 100) {
                                    s = "B";
                                    break;
                                }
                                if (green > red && green > blue && red < 100) {
                                    s = "T";
                                    break;
                                }
                                if (blue > red && blue > green && red < 100) {
                                    s = "P";
                                    break;
                                }
                                ++n10;
                            }
                            if (s == null) {
                                roadmapAnalyzer.items = list;
                                return;
                            }
                            final ZenlarelNumber zenlarelNumber = new ZenlarelNumber();
                            list.add(zenlarelNumber);
                            // Pair flags are always "N". Pairs are never read from the image.
                            zenlarelNumber.bpair = "N";
                            zenlarelNumber.ppair = "N";
                            zenlarelNumber.value = s;
                        }
                    }
                    roadmapAnalyzer.items = list;
                    return;
                }
                return;
            }
            case 0: {
                if (this.statsHolder.columnStarts.size() != 0) {
                    final int n13 = (int)this.statsHolder.columnStarts.get(4) - (int)this.statsHolder.columnStarts.get(3);
                    final int n14 = (int)this.statsHolder.rowStarts.get(4) - (int)this.statsHolder.rowStarts.get(3);
                    final int n15 = (int)(n13 * 0.5);
                    final int n16 = (int)(n14 * 0.5);
                    final ArrayList<ZenlarelNumber> items = new ArrayList<>();
                    for (int j = 0; j < this.statsHolder.columnStarts.size(); ++j) {
                        for (int n18 = 0; n18 < this.statsHolder.rowStarts.size(); ++n18) {
                            int n20 = 0;
                            String s5;
                            // Scan down the cell center for the first colored pixel
                            while (true) {
                                if (n20 >= n16) {
                                    s5 = null;
                                    break;
                                }
                                final int pixel2 = bitmap.getPixel((int)this.statsHolder.columnStarts.get(j) + n15,
                                        (int)this.statsHolder.rowStarts.get(n18) + 7 + n20);
                                final int red2 = Color.red(pixel2);
                                final int green2 = Color.green(pixel2);
                                final int blue2 = Color.blue(pixel2);
                                if (red2 > green2 && red2 > blue2 && blue2 < 50) {
                                    s5 = "B";
                                    break;
                                }
                                if (green2 > red2 && green2 > blue2 && red2 < 50) {
                                    s5 = "T";
                                    break;
                                }
                                if (blue2 > red2 && blue2 > green2 && red2 < 100) {
                                    s5 = "P";
                                    break;
                                }
                                ++n20;
                            }
                            if (s5 == null) {
                                roadmapAnalyzer.items = items;
                                return;
                            }
                            final ZenlarelNumber zenlarelNumber2 = new ZenlarelNumber();
                            items.add(zenlarelNumber2);
                            zenlarelNumber2.bpair = "N";
                            zenlarelNumber2.ppair = "N";
                            zenlarelNumber2.value = s5;
                        }
                    }
                    roadmapAnalyzer.items = items;
                    return;
                }
                return;
            }
        }
    }
}
