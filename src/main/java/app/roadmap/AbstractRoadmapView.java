/*
 * Base for LinearLayout views that scan captured screen bitmaps and report a finished result.
 * Subclasses supply the five scan steps for their own layout and share the public fields for the
 * sheet, scan region, chart views, screen size and reply listener. sendResultToServer clears the
 * chart views and then, only when every check passes, posts the sheet's pattern with the stored
 * email and a result name. The colour helpers test each channel against a threshold.
 */
package app.roadmap;

import app.api.ApiClient;
import app.bet.BetSheet;
import app.chart.ChartViews;
import app.dispatch.ApiRequest;
import app.listener.ActionListener;
import app.model.ZenlarelNumber;
import app.net.AppUtils;
import app.prefs.PrefsStore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.google.android.gms.internal.play_billing.M_2;

import java.util.List;
import java.util.TreeMap;

public abstract class AbstractRoadmapView extends LinearLayout {
//region VARIABLES
    public BetSheet resultSheet;
    public ScanRegion scanRegion;

    public ChartViews binding;
    public Context context;

    public ApiRequest screen;
    public ActionListener replyListener;

    public boolean canSubmit; // 해당 테이블 로드맵 서버 전송 허용 여부

    public int screenWidth;
    public int screenHeight;

//endregion

    // 뷰를 초기화한 뒤, 허용된 경우 결과 메시지를 서버로 전송한다.
    public final void sendResultToServer() {
        BetSheet resultSheet = this.resultSheet;
        // Runs before any check, so the views are cleared even when nothing is sent.
        resetViews();
        if (!canSubmit) {
            return;
        }
        // Both M_2 checks must return true; either one failing ends the call silently.
        if (!M_2.isConnected()) {
            return;
        }
        if (!M_2.g()) {
            return;
        }
        // Everything from here to the post sits in one try whose catch ignores the exception, so a
        // null sheet or a failed request gives the caller no sign.
        try {
            TreeMap params = new TreeMap<>();
            String email = PrefsStore.getString("email", "");
            // A null, empty or all-whitespace email skips the request.
            if (email != null && email.trim().length() != 0) {
                String memberType = PrefsStore.getString("member_type", "");
                // Member types B, F and J never send; any other value, including the empty
                // default, does.
                if (!memberType.equals("B") && !memberType.equals("F") && !memberType.equals("J")) {
                    String resultMessage = resultSheet.buildPattern();
                    List results = resultSheet.items;
                    // The second-to-last item is used, so the sheet needs at least two items: with
                    // five items index 3 is read, and with fewer than two get throws into the
                    // catch.
                    ZenlarelNumber number = (ZenlarelNumber) results.get(results.size() - 2);
                    params.put("email", email);
                    params.put("resultMessage", resultMessage);
                    params.put("name", number.getName());
                    ApiRequest request = ApiClient.instance.newRequest();
                    request.callback = replyListener;
                    // The TreeMap keeps its keys in sorted order: email, name, resultMessage.
                    request.post(AppUtils.baseUrl.concat("/generate3"), params);
                }
            }
        } catch (Exception e) {}
    }


    public final void resetViews() {

        binding.textView1.setText("");
        binding.textView2.setText("");
        binding.textView3.setText("");

        binding.indicatorView.setBackgroundColor(Color.parseColor("#00FFFFFF")); // 초기화
        binding.webView.loadUrl("javascript:showChartMartinIndex('0', '0', '0')");

    }

    /**
     * Alpha is ignored. Example: red 0x10 against 0x1A is a gap of 10, which is not over 10, so
     * the result is false; a gap of 11 returns true.
     */
    public static boolean isColorDifferent(int color1, int color2) {
        // 색상의 r, g, b 값 차이를 계산
        int deltaR = Math.abs(Color.red(color1) - Color.red(color2));
        int deltaG = Math.abs(Color.green(color1) - Color.green(color2));
        int deltaB = Math.abs(Color.blue(color1) - Color.blue(color2));

        // r, g, b 중 하나라도 차이가 10을 초과하면 달라졌다고 판단
        return deltaR > 10 || deltaG > 10 || deltaB > 10;
    }

    /**
     * A negative threshold makes every pair differ, since gaps are at least 0; a threshold of 255
     * or more makes none differ.
     */
    public static boolean isColorDifferentBy(int color1, int color2, int threshold) {
        // 색상의 r, g, b 값 차이를 계산
        int deltaR = Math.abs(Color.red(color1) - Color.red(color2));
        int deltaG = Math.abs(Color.green(color1) - Color.green(color2));
        int deltaB = Math.abs(Color.blue(color1) - Color.blue(color2));

        // r, g, b 중 하나라도 차이가 threshold를 초과하면 달라졌다고 판단
        return deltaR > threshold || deltaG > threshold || deltaB > threshold;
    }

    public AbstractRoadmapView(Context context) {
        super(context);
    }

    // The scan steps of one captured frame, each for the view's own screen layout.
    public abstract boolean checkLobby(Bitmap bitmap);

    public abstract void detectState(Bitmap bitmap);

    public abstract void findCardColumns(Bitmap bitmap);

    public abstract void findBounds(Bitmap bitmap);

    public abstract void readResults(Bitmap bitmap);
}
