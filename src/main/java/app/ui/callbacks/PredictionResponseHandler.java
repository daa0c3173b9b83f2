package app.ui.callbacks;

import com.galnerex.zenlarel.predictor2.R;
import android.text.Html;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;
import com.google.android.gms.internal.play_billing.M_2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ResponseListener;
import app.bet.BetSheet;
import app.crypto.CryptoUtil;
import app.fonts.PredictionRunnable;
import app.main.GameDatabase;
import app.model.ZenlarelNumber;
import app.net.AppUtils;

/**
 * Handles server replies for the table screen; mode 0 loads a game's results and any other mode
 * shows the next prediction.
 */
public final class PredictionResponseHandler implements ResponseListener {

    public final int mode;
    public final TableFragment fragment;

    public PredictionResponseHandler(TableFragment tableFragment, int i) {
        this.mode = i;
        this.fragment = tableFragment;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        int i3;
        int i4 = this.mode;
        TableFragment fragment1 = this.fragment;
        switch (i4) {
            case 0:
                try {
                    int i5 = jSONObject.getInt("resultCode");
                    // Zero and negative result codes each select an error message, and any other
                    // negative value gets the generic one.
                    if (i5 <= 0) {
                        int i6 = TableFragment.initialState;
                        fragment1.showMessage(i5 == 0 ? fragment1.getString(R.string.prediction_none) : i5 == -2 ? fragment1.getString(R.string.members_empty_email) : i5 == -3 ? fragment1.getString(R.string.prediction_limit) + "\n" + fragment1.getString(R.string.prediction_limit_hint) : i5 == -4 ? fragment1.getString(R.string.subscription_invalid) : fragment1.getString(R.string.error_generic));
                        return;
                    }
                    String string = jSONObject.getString("startTime");
                    // A startTime of "0" means there is no game to load.
                    if (string.equals("0")) {
                        fragment1.showMessage(fragment1.getString(R.string.no_online_game));
                        return;
                    }
                    // The server time is UTC and is turned into local time in the compact form
                    // used as the game's start date, for example 2024-01-02T03:04:05 becomes
                    // 20240102030405 in UTC. A time that fails to parse falls back to the current
                    // time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String format;
                    try {
                        Date parse = simpleDateFormat.parse(string);
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                        simpleDateFormat2.setTimeZone(TimeZone.getDefault());
                        format = simpleDateFormat2.format(parse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        format = AppUtils.now();
                    }
                    JSONArray jSONArray = jSONObject.getJSONArray("values");
                    if (jSONArray.length() > 0) {
                        // The received game counts as the stored one only when its converted start
                        // date matches exactly; otherwise a new round is started.
                        BetSheet latestGame = fragment1.dataManager.getLatestGame(fragment1.selectedTableId);
                        fragment1.currentRound = latestGame;
                        GameDatabase gameDatabase = fragment1.dataManager;
                        if (latestGame == null) {
                            BetSheet betSheet = new BetSheet();
                            fragment1.currentRound = betSheet;
                            betSheet.startDate = format;
                            betSheet.tableId = new Long(fragment1.selectedTableId);
                            fragment1.currentRound.model = "1";
                        } else if (!latestGame.startDate.equals(format)) {
                            BetSheet betSheet2 = new BetSheet();
                            fragment1.currentRound = betSheet2;
                            betSheet2.startDate = format;
                            betSheet2.tableId = new Long(fragment1.selectedTableId);
                            fragment1.currentRound.model = "1";
                        } else {
                            // same game as stored: its numbers are replaced by the received ones
                            try {
                                i3 = gameDatabase.helper.getWritableDatabase().delete("zenlarel_table_number", " table_game_id = " + fragment1.currentRound.id, null);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                i3 = -1;
                            }
                            // If the old numbers could not be deleted, a new round is created so
                            // that received numbers are never mixed with old ones.
                            if (i3 < 0) {
                                BetSheet betSheet3 = new BetSheet();
                                fragment1.currentRound = betSheet3;
                                betSheet3.startDate = format;
                                betSheet3.tableId = new Long(fragment1.selectedTableId);
                                fragment1.currentRound.model = "1";
                            }
                        }
                        // Only new rounds have no id yet; if insertGame returns 0 or less, the
                        // response is dropped with nothing written.
                        if (fragment1.currentRound.id == null) {
                            long l = gameDatabase.insertGame(fragment1.currentRound);
                            if (l <= 0) {
                                return;
                            }
                            fragment1.currentRound.id = l;
                        }
                        ArrayList arrayList = new ArrayList();
                        fragment1.currentRound.items = arrayList;
                        for (int i7 = 0; i7 < jSONArray.length(); i7++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i7);
                            int i8 = jSONObject2.getInt("v");
                            int i9 = jSONObject2.getInt("p");
                            String str = "";
                            // v codes: 0 is P, 1 is B, 2 is T, and any other value gives an empty
                            // result.
                            if (i8 == 0) {
                                str = "P";
                            } else if (i8 == 1) {
                                str = "B";
                            } else if (i8 == 2) {
                                str = "T";
                            }
                            ZenlarelNumber zenlarelNumber = new ZenlarelNumber();
                            zenlarelNumber.memberId = new Long(1L);
                            zenlarelNumber.tableGameId = fragment1.currentRound.id;
                            zenlarelNumber.value = str;
                            // p codes: 1 is player pair, 2 is banker pair, 3 is both.
                            if (i9 == 1) {
                                zenlarelNumber.ppair = "Y";
                            } else if (i9 == 2) {
                                zenlarelNumber.bpair = "Y";
                            } else if (i9 == 3) {
                                zenlarelNumber.bpair = "Y";
                                zenlarelNumber.ppair = "Y";
                            }
                            gameDatabase.insertNumber(zenlarelNumber);
                        }
                        fragment1.loadRound();
                    }
                    // The message is shown only when M_2.g() is false, even when values were
                    // loaded.
                    if (M_2.g()) {
                        return;
                    }
                    fragment1.showMessage(fragment1.getString(R.string.subscription_invalid));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                try {
                    if (jSONObject.getInt("resultCode") > 0) {
                        // The values field is encrypted JSON and is decrypted with the shared key
                        // before reading.
                        JSONObject jSONObject3 = new JSONObject(CryptoUtil.decrypt(jSONObject.getString("values"), CryptoUtil.secureKey));
                        String[] split2 = jSONObject3.getString("nextPredictValue").split(",");
                        // At least three predictions are needed; shorter lists change nothing.
                        if (split2 != null && split2.length >= 3) {
                            int i10 = jSONObject3.getInt("martinIndex");
                            double d = jSONObject3.getDouble("totalMartin");
                            double d2 = jSONObject3.getDouble("totalSuperMartin");
                            final String string2 = jSONObject3.getString("bufferMartinIndex");
                            final String string3 = jSONObject3.getString("bufferMartinIndexReverse");
                            // P is shown in blue and B in red; any other value keeps the previous
                            // colour.
                            if (split2[0].equals("P")) {
                                ((TextView) fragment1.statsViews.prediction1Text).setTextColor(-16776961);
                            } else if (split2[0].equals("B")) {
                                ((TextView) fragment1.statsViews.prediction1Text).setTextColor(-65536);
                            }
                            ((TextView) fragment1.statsViews.prediction1Text).setAnimation(null);
                            ((TextView) fragment1.statsViews.prediction1Text).setText(split2[0]);
                            if (split2[1].equals("P")) {
                                ((TextView) fragment1.statsViews.prediction2Text).setTextColor(-16776961);
                            } else if (split2[1].equals("B")) {
                                ((TextView) fragment1.statsViews.prediction2Text).setTextColor(-65536);
                            }
                            ((TextView) fragment1.statsViews.prediction2Text).setAnimation(null);
                            ((TextView) fragment1.statsViews.prediction2Text).setText(split2[1]);
                            if (split2[2].equals("P")) {
                                ((TextView) fragment1.statsViews.prediction3Text).setTextColor(-16776961);
                            } else if (split2[2].equals("B")) {
                                ((TextView) fragment1.statsViews.prediction3Text).setTextColor(-65536);
                            }
                            ((TextView) fragment1.statsViews.prediction3Text).setAnimation(null);
                            ((TextView) fragment1.statsViews.prediction3Text).setText(split2[2]);
                            ((SeekBar) fragment1.statsViews.martinIndexBar).setProgress(i10 + 1);
                            String str2 = (!((TextView) fragment1.statsViews.prediction1Text).getText().toString().equals("P")) ? "red" : "blue";
                            // martinIndex indexes both AppUtils tables directly, so a value
                            // outside their range throws and is swallowed by the catch.
                            int i11 = AppUtils.powersOfTwo[i10];
                            // The step times the round's betting unit gives the amount, for
                            // example a step of 4 with unit 1000 shows "4 (4,000)".
                            int bettingUnit = AppUtils.powersOfTwo[i10] * fragment1.currentRound.getBettingUnit();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###");
                            ((TextView) fragment1.statsViews.martinLabel).setText(Html.fromHtml("Martin : <font color='" + str2 + "' size='5'><big>" + i11 + " (" + decimalFormat.format(bettingUnit) + ")</big></font> ", 63));
                            int i12 = AppUtils.bitMasks[i10];
                            int bettingUnit2 = AppUtils.bitMasks[i10] * fragment1.currentRound.getBettingUnit();
                            DecimalFormat decimalFormat2 = new DecimalFormat("#,###");
                            ((TextView) fragment1.statsViews.superMartinLabel).setText(Html.fromHtml("Super Martin : <font color='" + str2 + "' size='5'><big>" + i12 + " (" + decimalFormat2.format(bettingUnit2) + ")</big></font> ", 63));
                            ((TextView) fragment1.statsViews.martinTotal).setText(Double.toString(Math.round(d * 100.0d) / 100.0d));
                            // Large totals get a smaller text size so they fit.
                            if (Math.abs(d) >= 100.0d) {
                                ((TextView) fragment1.statsViews.martinTotal).setTextSize(2, 16.0f);
                            }
                            ((TextView) fragment1.statsViews.superMartinTotal).setText(Double.toString(Math.round(d2 * 100.0d) / 100.0d));
                            if (Math.abs(d2) >= 1000.0d) {
                                ((TextView) fragment1.statsViews.superMartinTotal).setTextSize(2, 14.0f);
                            } else if (Math.abs(d2) >= 100.0d) {
                                ((TextView) fragment1.statsViews.superMartinTotal).setTextSize(2, 16.0f);
                            }
                            // The buffer indexes are handed on after refreshDelay.
                            fragment1.tableViews.chartView.postDelayed(new PredictionRunnable(this, string2, string3, 5), fragment1.refreshDelay);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }
}
