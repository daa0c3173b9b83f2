/*
 * Handles server replies for a table fragment in two modes fixed at construction. In mode 0 the
 * reply describes the current online game. Its UTC start time becomes a local yyyyMMddHHmmss
 * stamp, the fragment's current round is reused or replaced, the round's numbers are rewritten in
 * the database from the values array, and the round is reloaded. In any other mode the reply holds
 * an encrypted prediction. It is decrypted and shown as three next results, Martin and Super
 * Martin stakes and running totals, and then a PredictionRunnable is posted on the chart view.
 * Exceptions in either path are swallowed, and onError does nothing.
 */
package app.ui.callbacks;

import com.galnerex.zenlarel.predictor2.R;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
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

public final class PredictionResponseHandler implements ResponseListener {

    /**
     * Mode 0 selects game-sync handling and any other value selects prediction handling; the
     * fragment supplies the views, the database and the current round that both paths update.
     */
    public final int mode;
    public final TableFragment fragment;

    public PredictionResponseHandler(TableFragment tableFragment, int mode) {
        this.mode = mode;
        this.fragment = tableFragment;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onResponse(JSONObject response) {
        int deletedRows;
        int mode = this.mode;
        TableFragment fragment1 = this.fragment;
        switch (mode) {
            case 0:
                try {
                    int i5 = response.getInt("resultCode");
                    if (i5 <= 0) {
                        // Non-positive codes each map to a message: 0 no prediction, -2 empty
                        // member email, -3 the limit text plus a hint line, -4 invalid
                        // subscription, and any other value, such as -1, the generic error.
                        fragment1.showMessage(i5 == 0 ? fragment1.getString(R.string.prediction_none) : i5 == -2 ? fragment1.getString(R.string.members_empty_email) : i5 == -3 ? fragment1.getString(R.string.prediction_limit) + "\n" + fragment1.getString(R.string.prediction_limit_hint) : i5 == -4 ? fragment1.getString(R.string.subscription_invalid) : fragment1.getString(R.string.error_generic));
                        return;
                    }
                    String startTime = response.getString("startTime");
                    // A start time of "0" stops handling with the no-online-game message, before
                    // anything is stored.
                    if (startTime.equals("0")) {
                        fragment1.showMessage(fragment1.getString(R.string.no_online_game));
                        return;
                    }
                    // The server time is read as UTC and reformatted in the device zone, so a
                    // 22:00 UTC start is stamped with hour 00 of the following day on a UTC+2
                    // device; this stamp is compared below to decide which round is used.
                    SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String startDate;
                    try {
                        Date serverTime = serverFormat.parse(startTime);
                        SimpleDateFormat localFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                        localFormat.setTimeZone(TimeZone.getDefault());
                        startDate = localFormat.format(serverTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                        startDate = AppUtils.now();
                    }
                    JSONArray values = response.getJSONArray("values");
                    // An empty values array skips the whole round update and goes straight to the
                    // check after it.
                    if (values.length() > 0) {
                        BetSheet latestGame = fragment1.dataManager.getLatestGame(fragment1.selectedTableId);
                        fragment1.currentRound = latestGame;
                        GameDatabase gameDatabase = fragment1.dataManager;
                        // A new round with model "1" is built when the table has no stored game or
                        // its latest game has another start stamp; it is inserted below while its
                        // id is null.
                        if (latestGame == null) {
                            BetSheet newRound = new BetSheet();
                            fragment1.currentRound = newRound;
                            newRound.startDate = startDate;
                            newRound.tableId = new Long(fragment1.selectedTableId);
                            fragment1.currentRound.model = "1";
                        } else if (!latestGame.startDate.equals(startDate)) {
                            BetSheet newRound = new BetSheet();
                            fragment1.currentRound = newRound;
                            newRound.startDate = startDate;
                            newRound.tableId = new Long(fragment1.selectedTableId);
                            fragment1.currentRound.model = "1";
                        } else {
                            // same game as stored: its numbers are replaced by the received ones
                            try {
                                // Only the numbers of the stored round are deleted, so the
                                // received list can be written in their place.
                                deletedRows = gameDatabase.helper.getWritableDatabase().delete("zenlarel_table_number", " table_game_id = " + fragment1.currentRound.id, null);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                deletedRows = -1;
                            }
                            // delete reports a count of zero or more, so only the caught exception
                            // gives -1; the round is then replaced by a new one and saved as a
                            // separate game.
                            if (deletedRows < 0) {
                                BetSheet newRound = new BetSheet();
                                fragment1.currentRound = newRound;
                                newRound.startDate = startDate;
                                newRound.tableId = new Long(fragment1.selectedTableId);
                                fragment1.currentRound.model = "1";
                            }
                        }
                        // When insertGame returns 0 or less, the method ends with no numbers
                        // stored and no message.
                        if (fragment1.currentRound.id == null) {
                            long gameId = gameDatabase.insertGame(fragment1.currentRound);
                            if (gameId <= 0) {
                                return;
                            }
                            fragment1.currentRound.id = gameId;
                        }
                        ArrayList items = new ArrayList();
                        // The in-memory items list is reset to empty; the loop writes numbers only
                        // to the database, and loadRound runs once all of them are stored.
                        fragment1.currentRound.items = items;
                        for (int index = 0; index < values.length(); index++) {
                            JSONObject value = values.getJSONObject(index);
                            int valueCode = value.getInt("v");
                            int pairCode = value.getInt("p");
                            String result = "";
                            // v maps 0 to P, 1 to B and 2 to T; any other code is stored as an
                            // empty value, and each number gets member id 1.
                            if (valueCode == 0) {
                                result = "P";
                            } else if (valueCode == 1) {
                                result = "B";
                            } else if (valueCode == 2) {
                                result = "T";
                            }
                            ZenlarelNumber zenlarelNumber = new ZenlarelNumber();
                            zenlarelNumber.memberId = new Long(1L);
                            zenlarelNumber.tableGameId = fragment1.currentRound.id;
                            zenlarelNumber.value = result;
                            // p code 1 sets ppair, 2 sets bpair, 3 sets both, and other codes
                            // leave both unset.
                            if (pairCode == 1) {
                                zenlarelNumber.ppair = "Y";
                            } else if (pairCode == 2) {
                                zenlarelNumber.bpair = "Y";
                            } else if (pairCode == 3) {
                                zenlarelNumber.bpair = "Y";
                                zenlarelNumber.ppair = "Y";
                            }
                            gameDatabase.insertNumber(zenlarelNumber);
                        }
                        fragment1.loadRound();
                    }
                    // This check runs whether or not values were stored; when M_2.g() is false,
                    // the invalid-subscription message is shown.
                    if (M_2.g()) {
                        return;
                    }
                    fragment1.showMessage(fragment1.getString(R.string.subscription_invalid));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                try {
                    // Only a positive result code is handled; the values field is decrypted with
                    // CryptoUtil.secureKey and parsed as a JSON object.
                    if (response.getInt("resultCode") > 0) {
                        JSONObject prediction = new JSONObject(CryptoUtil.decrypt(response.getString("values"), CryptoUtil.secureKey));
                        String[] nextPredictions = prediction.getString("nextPredictValue").split(",");
                        // nextPredictValue must hold at least three comma-separated entries, such
                        // as "P,B,P"; with fewer, nothing on screen changes.
                        if (nextPredictions != null && nextPredictions.length >= 3) {
                            int martinIndex = prediction.getInt("martinIndex");
                            double totalMartin = prediction.getDouble("totalMartin");
                            double totalSuperMartin = prediction.getDouble("totalSuperMartin");
                            final String bufferMartinIndex = prediction.getString("bufferMartinIndex");
                            final String bufferMartinIndexReverse = prediction.getString("bufferMartinIndexReverse");
                            // P shows in blue and B in red; any other value, such as T, keeps the
                            // view's current color. The view's animation is removed before the new
                            // text is set.
                            if (nextPredictions[0].equals("P")) {
                                ((TextView) fragment1.statsViews.prediction1Text).setTextColor(Color.BLUE);
                            } else if (nextPredictions[0].equals("B")) {
                                ((TextView) fragment1.statsViews.prediction1Text).setTextColor(Color.RED);
                            }
                            ((TextView) fragment1.statsViews.prediction1Text).setAnimation(null);
                            ((TextView) fragment1.statsViews.prediction1Text).setText(nextPredictions[0]);
                            if (nextPredictions[1].equals("P")) {
                                ((TextView) fragment1.statsViews.prediction2Text).setTextColor(Color.BLUE);
                            } else if (nextPredictions[1].equals("B")) {
                                ((TextView) fragment1.statsViews.prediction2Text).setTextColor(Color.RED);
                            }
                            ((TextView) fragment1.statsViews.prediction2Text).setAnimation(null);
                            ((TextView) fragment1.statsViews.prediction2Text).setText(nextPredictions[1]);
                            if (nextPredictions[2].equals("P")) {
                                ((TextView) fragment1.statsViews.prediction3Text).setTextColor(Color.BLUE);
                            } else if (nextPredictions[2].equals("B")) {
                                ((TextView) fragment1.statsViews.prediction3Text).setTextColor(Color.RED);
                            }
                            ((TextView) fragment1.statsViews.prediction3Text).setAnimation(null);
                            ((TextView) fragment1.statsViews.prediction3Text).setText(nextPredictions[2]);
                            ((SeekBar) fragment1.statsViews.martinIndexBar).setProgress(martinIndex + 1);
                            // The seek bar shows martinIndex plus one, so index 0 appears as step
                            // 1. The stake color follows the first prediction as displayed: blue
                            // only for P, red for anything else.
                            String color = (!((TextView) fragment1.statsViews.prediction1Text).getText().toString().equals("P")) ? "red" : "blue";
                            // martinIndex indexes both AppUtils tables directly, so a value
                            // outside their range throws and is swallowed by the catch.
                            int martinStep = AppUtils.powersOfTwo[martinIndex];
                            // Each stake is the table entry times the round's betting unit,
                            // grouped by thousands; an entry of 4 with a unit of 1000 reads 4
                            // (4,000). Super Martin uses bitMasks at the same index.
                            int martinAmount = AppUtils.powersOfTwo[martinIndex] * fragment1.currentRound.getBettingUnit();
                            DecimalFormat martinFormat = new DecimalFormat("#,###");
                            ((TextView) fragment1.statsViews.martinLabel).setText(Html.fromHtml("Martin : <font color='" + color + "' size='5'><big>" + martinStep + " (" + martinFormat.format(martinAmount) + ")</big></font> ", Html.FROM_HTML_MODE_COMPACT));
                            int superMartinStep = AppUtils.bitMasks[martinIndex];
                            int superMartinAmount = AppUtils.bitMasks[martinIndex] * fragment1.currentRound.getBettingUnit();
                            DecimalFormat superMartinFormat = new DecimalFormat("#,###");
                            ((TextView) fragment1.statsViews.superMartinLabel).setText(Html.fromHtml("Super Martin : <font color='" + color + "' size='5'><big>" + superMartinStep + " (" + superMartinFormat.format(superMartinAmount) + ")</big></font> ", Html.FROM_HTML_MODE_COMPACT));
                            ((TextView) fragment1.statsViews.martinTotal).setText(Double.toString(Math.round(totalMartin * 100.0d) / 100.0d));
                            // Totals are rounded to two decimals, so 12.346 shows as 12.35 and 3
                            // as 3.0. Martin totals of magnitude 100 or more drop to 16sp. Super
                            // Martin totals drop to 16sp from 100 and 14sp from 1000. Smaller
                            // values keep the size already set.
                            if (Math.abs(totalMartin) >= 100.0d) {
                                ((TextView) fragment1.statsViews.martinTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                            }
                            ((TextView) fragment1.statsViews.superMartinTotal).setText(Double.toString(Math.round(totalSuperMartin * 100.0d) / 100.0d));
                            if (Math.abs(totalSuperMartin) >= 1000.0d) {
                                ((TextView) fragment1.statsViews.superMartinTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                            } else if (Math.abs(totalSuperMartin) >= 100.0d) {
                                ((TextView) fragment1.statsViews.superMartinTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                            }
                            // The two buffer strings go to a PredictionRunnable with code 5,
                            // posted on the chart view to run after the fragment's refreshDelay.
                            fragment1.tableViews.chartView.postDelayed(new PredictionRunnable(this, bufferMartinIndex, bufferMartinIndexReverse, 5), fragment1.refreshDelay);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    // A failure part-way leaves the views that were already updated as they are.
                    return;
                }
        }
    }
}
