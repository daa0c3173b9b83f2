/*
 * Runs one of two jobs on a background thread, chosen by the constructor used. The upload job
 * collects the rows returned by GameDatabase's getUnsent methods and writes them as one XML
 * document. It sends that XML, Base64- and URL-encoded, as a form post to the upload endpoint,
 * then reads a JSON reply and marks as sent each row the server accepted. The ping job builds a
 * query URL from the given pairs, requests it once, and only logs a warning on a non-2xx code or
 * an error. run dispatches on mode, and payload must hold the type that mode expects.
 */
package app.main;

import app.bet.BetSheet;
import app.net.AppUtils;

import app.prefs.PrefsStore;

import app.model.ZenlarelNumber;
import app.model.ZenlarelTable;
import app.model.Casino;

import java.net.URLEncoder;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.play_billing.M_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A one-shot thread: each instance does a single job in run and then ends, and a Java Thread
 * cannot be started twice, so every sync or ping needs a fresh instance.
 */
public final class CasinoSyncWorker extends Thread {
    // 0: upload local data to the server, 1: ping an ad URL built from the given parameters
    public final int mode;
    /**
     * Holds the GameDatabase when mode is 0 and the parameter map when mode is 1. syncToServer,
     * the apply methods and run cast it without checks, and since the field is final only the
     * constructors keep these pairings.
     */
    public final Object payload;

    /**
     * Sets up an upload job bound to the shared GameDatabase instance returned by getInstance.
     */
    public CasinoSyncWorker() {
        mode = 0;
        payload = GameDatabase.getInstance();
    }

    /**
     * Sets up a ping job; each entry in pingParams becomes one query parameter of the pinged URL,
     * in whatever order the map yields its keys.
     */
    public CasinoSyncWorker(HashMap<String, String> pingParams) {
        mode = 1;
        payload = pingParams;
    }

    /**
     * Builds the XML from four lists of unsent rows, posts it, and marks rows sent from the reply.
     * Every failure is caught inside, so the thread ends quietly and rows that were not marked
     * stay unmarked.
     */
    private void syncToServer() {
        // When M_2.g() returns false the method returns at once and nothing is read or sent.
        if (!M_2.g()) return;

        String url = AppUtils.baseUrl.concat("/upload");
        OutputStream outputStream = null;

        try {
            String email = PrefsStore.getString("email", "");
            // With no stored email, or one made only of spaces, no upload happens; the email is
            // the only member data written to the XML.
            if (email == null || email.trim().length() == 0) return;

            StringBuilder sb = new StringBuilder();
            // Text values taken from stored data pass through htmlEncode, so a name such as "A&B"
            // is written as A&amp;B and cannot break the markup; ids and dates are appended as
            // they are.
            sb.append("<com.galnerex.casino.pojo.ZenlarelDataList> \n");
            sb.append("<zenlarelMemberP2>");
            sb.append("<email>");
            sb.append(TextUtils.htmlEncode(email));
            sb.append("</email>");
            sb.append("</zenlarelMemberP2>");

            ArrayList<Casino> casinos = ((GameDatabase) payload).getUnsentCasinos();
            // Each of the four sections is written only when its list is non-empty, so an empty
            // list leaves no wrapper element at all.
            if (casinos.size() > 0) {
                sb.append("<casinos>");
                for (Casino casino : casinos) {
                    sb.append("<com.galnerex.casino.pojo.Casino>");
                    sb.append("<casinoSeq>");
                    sb.append(casino.id);
                    sb.append("</casinoSeq>");
                    sb.append("<locationSeq>");
                    sb.append(casino.locationId);
                    sb.append("</locationSeq>");
                    sb.append("<name>");
                    sb.append(TextUtils.htmlEncode(casino.name));
                    sb.append("</name>");
                    sb.append("<valueInputDate>");
                    sb.append(casino.inputDate);
                    sb.append("</valueInputDate>");
                    // A casino with no setting omits the zenlarelSetting element rather than
                    // sending it empty.
                    if (casino.setting != null) {
                        sb.append("<zenlarelSetting>");
                        sb.append(TextUtils.htmlEncode(casino.setting));
                        sb.append("</zenlarelSetting>");
                    }
                    sb.append("</com.galnerex.casino.pojo.Casino>");
                }
                sb.append("</casinos>");
            }

            ArrayList<ZenlarelTable> tables = ((GameDatabase) payload).getUnsentTables();
            if (tables.size() > 0) {
                sb.append("<zenlarelTables>");
                for (ZenlarelTable table : tables) {
                    sb.append("<com.galnerex.casino.pojo.ZenlarelTable>");
                    sb.append("<tableSeq>");
                    sb.append(table.id);
                    sb.append("</tableSeq>");
                    sb.append("<name>");
                    sb.append(TextUtils.htmlEncode(table.name));
                    sb.append("</name>");
                    sb.append("<valueInputDate>");
                    sb.append(table.inputDate);
                    sb.append("</valueInputDate>");
                    // The parent casino is identified by its locationSeq and name rather than by
                    // its casinoSeq.
                    sb.append("<casino>");
                    sb.append("<locationSeq>");
                    sb.append(table.getCasino().locationId);
                    sb.append("</locationSeq>");
                    sb.append("<name>");
                    sb.append(TextUtils.htmlEncode(table.getCasino().name));
                    sb.append("</name>");
                    sb.append("</casino>");
                    sb.append("</com.galnerex.casino.pojo.ZenlarelTable>");
                }
                sb.append("</zenlarelTables>");
            }

            ArrayList<BetSheet> tableGames = ((GameDatabase) payload).getUnsentGames();
            if (tableGames.size() > 0) {
                sb.append("<zenlarelTableGames>");
                for (BetSheet game : tableGames) {
                    sb.append("<com.galnerex.casino.pojo.ZenlarelTableGame>");
                    sb.append("<tableGameSeq>");
                    // Games have no separate sequence field, so id is sent as
                    // tableGameSeq. applyTableGameResults looks up the reply by the same value,
                    // and the two must stay in step.
                    sb.append(game.id);
                    sb.append("</tableGameSeq>");
                    sb.append("<startTime>");
                    sb.append(game.startDate);
                    sb.append("</startTime>");
                    sb.append("<predictValue>");
                    // predictValue goes out under the predictValue tag. A null is sent as an empty
                    // element instead of the text "null".
                    sb.append(game.predictValue != null ? game.predictValue : "");
                    sb.append("</predictValue>");
                    sb.append("<model>");
                    sb.append(TextUtils.htmlEncode(game.getModel() != null ? game.getModel() : ""));
                    sb.append("</model>");
                    sb.append("<setting>");
                    sb.append(TextUtils.htmlEncode(game.settingsJson != null ? game.settingsJson : ""));
                    sb.append("</setting>");
                    // The game's table is referenced only by name together with its casino's
                    // locationSeq and name.
                    sb.append("<zenlarelTable>");
                    sb.append("<name>");
                    sb.append(TextUtils.htmlEncode(game.getTable().name));
                    sb.append("</name>");
                    sb.append("<casino>");
                    sb.append("<locationSeq>");
                    sb.append(game.getTable().getCasino().locationId);
                    sb.append("</locationSeq>");
                    sb.append("<name>");
                    sb.append(TextUtils.htmlEncode(game.getTable().getCasino().name));
                    sb.append("</name>");
                    sb.append("</casino>");
                    sb.append("</zenlarelTable>");
                    sb.append("</com.galnerex.casino.pojo.ZenlarelTableGame>");
                }
                sb.append("</zenlarelTableGames>");
            }

            ArrayList<ZenlarelNumber> tableNumbers = ((GameDatabase) payload).getUnsentNumbers();
            if (tableNumbers.size() > 0) {
                sb.append("<zenlarelTableNumbers>");
                for (ZenlarelNumber number : tableNumbers) {
                    sb.append("<com.galnerex.casino.pojo.ZenlarelTableNumber>");
                    sb.append("<tableNumberSeq>");
                    sb.append(number.id);
                    sb.append("</tableNumberSeq>");
                    sb.append("<value>");
                    sb.append(number.value);
                    sb.append("</value>");
                    sb.append("<banker6>");
                    // A missing banker6, bpair or ppair flag is sent as "N".
                    sb.append(number.banker6 != null ? number.banker6 : "N");
                    sb.append("</banker6>");
                    sb.append("<bpair>");
                    sb.append(number.bpair != null ? number.bpair : "N");
                    sb.append("</bpair>");
                    sb.append("<ppair>");
                    sb.append(number.ppair != null ? number.ppair : "N");
                    sb.append("</ppair>");
                    sb.append("<valueInputDate>");
                    sb.append(number.inputDate);
                    sb.append("</valueInputDate>");
                    // A number points to its game through the game's startTime and table, since no
                    // game seq is written inside this element.
                    sb.append("<zenlarelTableGame>");
                    sb.append("<startTime>");
                    sb.append(number.game.startDate);
                    sb.append("</startTime>");
                    sb.append("<zenlarelTable>");
                    sb.append("<name>");
                    sb.append(TextUtils.htmlEncode(number.game.getTable().name));
                    sb.append("</name>");
                    sb.append("<casino>");
                    sb.append("<locationSeq>");
                    sb.append(number.game.getTable().getCasino().locationId);
                    sb.append("</locationSeq>");
                    sb.append("<name>");
                    sb.append(TextUtils.htmlEncode(number.game.getTable().getCasino().name));
                    sb.append("</name>");
                    sb.append("</casino>");
                    sb.append("</zenlarelTable>");
                    sb.append("</zenlarelTableGame>");
                    sb.append("</com.galnerex.casino.pojo.ZenlarelTableNumber>");
                }
                sb.append("</zenlarelTableNumbers>");
            }

            sb.append("</com.galnerex.casino.pojo.ZenlarelDataList>");
            String xml = sb.toString();
            // The XML is built first, but nothing is sent unless at least one unsent number
            // exists; casinos, tables and games alone return here without a request.
            if (tableNumbers.size() == 0) return;

            // NO_WRAP keeps the Base64 on one line, and URLEncoder then escapes its +, / and =
            // characters; for example "ab+/=" becomes "ab%2B%2F%3D".
            String base64Xml = Base64.encodeToString(xml.getBytes("UTF-8"), Base64.NO_WRAP);
            String data = "code=" + AppUtils.versionCode + "&message=" + URLEncoder.encode(base64Xml, "UTF-8");

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            outputStream = conn.getOutputStream();
            // data holds only ASCII after URL-encoding, so the charset used by getBytes does not
            // change the bytes sent.
            outputStream.write(data.getBytes());

            // Asking for the input stream completes the request; an error status throws an
            // IOException here, which lands in the outer catch and skips all marking.
            InputStream responseStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
            String responseLine;
            String responseBody = "";
            while ((responseLine = reader.readLine()) != null) {
                responseBody = responseBody + responseLine;
            }
            reader.close();
            conn.disconnect();

            try {
                JSONObject jsonResponse = new JSONObject(responseBody);
                // Rows are marked only when resultCode is above zero. The four apply calls run in
                // order, so if the tables object is missing, getJSONObject throws: casinos already
                // marked stay marked, while tables, games and numbers are left unmarked, and the
                // inner catch swallows this without a log.
                if (jsonResponse.getInt("resultCode") > 0) {
                    applyCasinoResults(casinos, jsonResponse.getJSONObject("casinos"));
                    applyTableResults(tables, jsonResponse.getJSONObject("tables"));
                    applyTableGameResults(tableGames, jsonResponse.getJSONObject("tableGames"));
                    applyTableNumberResults(tableNumbers, jsonResponse.getJSONObject("tableNumbers"));
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader and the connection are closed once the reply is read.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Marks each uploaded casino sent when the reply maps its id, as a string key, to a number
     * above zero. With {"7":1,"8":0}, casino 7 is marked and 8 is not; an id absent from the reply
     * throws a JSONException that is caught for that casino alone, so the loop goes on.
     */
    public final void applyCasinoResults(ArrayList<Casino> casinos, JSONObject jsonObject) {
        if (casinos.size() > 0) {
            for (Casino casino : casinos) {
                try {
                    if (jsonObject.getInt(casino.id.toString()) > 0) {
                        ((GameDatabase) payload).markCasinoSent(casino);
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Same rule as applyCasinoResults, applied to tables: a key equal to the table id with a
     * positive value marks it sent, while a zero, a negative, or a missing or unreadable entry
     * leaves it unmarked.
     */
    public final void applyTableResults(ArrayList<ZenlarelTable> tables, JSONObject jsonObject) {
        if (tables.size() > 0) {
            for (ZenlarelTable table : tables) {
                try {
                    if (jsonObject.getInt(table.id.toString()) > 0) {
                        ((GameDatabase) payload).markTableSent(table);
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Marks a game sent only when its key maps to a positive value; each failed lookup is dropped
     * for that game only.
     */
    public final void applyTableGameResults(ArrayList<BetSheet> tableGames, JSONObject jsonObject) {
        if (tableGames.size() > 0) {
            for (BetSheet game : tableGames) {
                try {
                    if (jsonObject.getInt(game.id.toString()) > 0) {
                        ((GameDatabase) payload).markGameSent(game);
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Numbers follow the same rule. Because the upload returns early when this list is empty, it
     * always has entries by the time this runs.
     */
    public final void applyTableNumberResults(ArrayList<ZenlarelNumber> tableNumbers, JSONObject jsonObject) {
        if (tableNumbers.size() > 0) {
            for (ZenlarelNumber number : tableNumbers) {
                try {
                    if (jsonObject.getInt(number.id.toString()) > 0) {
                        ((GameDatabase) payload).markNumberSent(number);
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public final void run() {
        // mode 0 runs the upload; any other value, not just 1, falls to the ping branch and treats
        // payload as a map.
        switch (mode) {
            case 0:
                syncToServer();
                break;
            default:
                // The unchecked cast holds because only the map constructor sets a mode other than
                // 0.
                Map<String, String> params = (Map<String, String>) payload;
                // Each map entry is appended as an encoded query parameter after the fixed id
                // parameter already in the base URL.
                Uri.Builder uriBuilder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
                for (String key : params.keySet()) {
                    uriBuilder.appendQueryParameter(key, params.get(key));
                }
                String urlToPing = uriBuilder.build().toString();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(urlToPing).openConnection();
                    try {
                        // getResponseCode performs the request; only a status from 200 to 299
                        // counts as success, and anything else just logs a warning.
                        int responseCode = connection.getResponseCode();
                        if (responseCode < 200 || responseCode >= 300) {
                            int length = String.valueOf(urlToPing).length();
                            // The buffer is sized from the URL length plus 65. The two literals
                            // take 35 and 19 characters, leaving 11 for the digits of the code.
                            StringBuilder sb = new StringBuilder(length + 65);
                            sb.append("Received non-success response code ");
                            sb.append(responseCode);
                            sb.append(" from pinging URL: ");
                            sb.append(urlToPing);
                            Log.w("HttpUrlPinger", sb.toString());
                        }
                        // The finally block disconnects on both this return and any exception
                        // thrown from getResponseCode.
                        return;
                    } finally {
                        connection.disconnect();
                    }
                } catch (IndexOutOfBoundsException e) {
                    // IndexOutOfBoundsException is a RuntimeException, so it must be caught before
                    // the broader multi-catch below. The extra 32 is the 30-character prefix plus
                    // 2 for ". ", and String.valueOf turns a null message into "null", so the
                    // length is always defined.
                    String message = e.getMessage();
                    int length = String.valueOf(urlToPing).length();
                    StringBuilder sb = new StringBuilder(length + 32 + String.valueOf(message).length());
                    sb.append("Error while parsing ping URL: ");
                    sb.append(urlToPing);
                    sb.append(". ");
                    sb.append(message);
                    Log.w("HttpUrlPinger", sb.toString(), e);
                    return;
                } catch (IOException | RuntimeException e) {
                    // Network and other runtime failures are logged the same way; 27 is the
                    // 25-character prefix plus 2 for ". ", and the thread ends without retrying.
                    String message = e.getMessage();
                    int length = String.valueOf(urlToPing).length();
                    StringBuilder sb = new StringBuilder(length + 27 + String.valueOf(message).length());
                    sb.append("Error while pinging URL: ");
                    sb.append(urlToPing);
                    sb.append(". ");
                    sb.append(message);
                    Log.w("HttpUrlPinger", sb.toString(), e);
                    return;
                }
        }
    }
}
