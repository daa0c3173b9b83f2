/*
 * Sends real requests through ApiRequest to the routed server and checks the replies: registration
 * and login results, the member info exchange with its rotating secure key, the payment gate on
 * predictions, and the thread the listener runs on. post builds a request from ApiClient, sets a
 * Reply as its callback, and idles the main looper in 10 ms steps until a callback records its
 * thread. account wraps post with the encrypted member form that LoginClickHandler sends.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiClient;
import app.api.ResponseListener;
import app.crypto.CryptoUtil;
import server.ServerRoute;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    /** The server URL MainActivity's constructor sets as AppUtils.baseUrl. */
    static final String BASE = "https://www.app-server.example/predictor/zenlarel/mobile8";

    /**
     * Records the reply or the error along with the thread that delivered it; thread stays null
     * until either callback runs, and post polls on that.
     */
    static final class Reply implements ResponseListener {
        JSONObject json;
        boolean error;
        Thread thread;

        @Override
        public void onResponse(JSONObject reply) {
            json = reply;
            thread = Thread.currentThread();
        }

        @Override
        public void onError() {
            error = true;
            thread = Thread.currentThread();
        }
    }

    @BeforeClass
    public static void routeTheServerHost() throws Exception {
        ServerRoute.start();
    }

    /** Posts as the app's request role does and runs the main looper until the listener is called. */
    static Reply post(String path, TreeMap<String, String> params) throws Exception {
        Reply reply = new Reply();
        ApiRequest request = ApiClient.instance.newRequest();
        request.callback = reply;
        request.post(BASE + path, params);
        // Gives up after about 5 seconds (500 × 10 ms); a reply that never comes leaves json null
        // and error false.
        for (int i = 0; i < 500 && reply.thread == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    /** Register or log in as LoginClickHandler does: the member document under a fresh secure key. */
    static JSONObject account(String path, String email, String password) throws Exception {
        // Each call makes a fresh 32-character key, so every request is encrypted under its own
        // key.
        String key = UUID.randomUUID().toString().substring(0, 32);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("xmlMessage", CryptoUtil.encrypt("<com.galnerex.casino.pojo.Member> \n\t<email>" + email + "</email>\n\t\t<password>"
                + password + "</password>\n\t\t<nickname>Kim</nickname>\n\t\t<timeZone>Asia/Seoul</timeZone>\n</com.galnerex.casino.pojo.Member>", key));
        params.put("secureKey", key);
        return post(path, params).json;
    }

    @Test
    public void aRegisteredMemberLogsInAndGetsItsNewKeyWithUnpaidDates() throws Exception {
        // resultCode is 1 both for a new registration and for a matching login, and the login
        // reply carries the nickname sent at registration.
        assertEquals(1, account("/register", "round@trip.test", "secret").getInt("resultCode"));
        JSONObject login = account("/login", "round@trip.test", "secret");
        assertEquals(1, login.getInt("resultCode"));
        assertEquals("Kim", login.getString("nickname"));

        // /member/info2 as BaseUpdateActivity sends it and MainCallbacks mode 4 reads it
        CryptoUtil.secureKey = UUID.randomUUID().toString().substring(0, 32);
        // The client's current key goes out as subState, and the reply is encrypted under the
        // secure_key it carries.
        String sent = CryptoUtil.secureKey;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", "round@trip.test");
        params.put("subState", sent);
        params.put("timeZone", "Asia/Seoul");
        JSONObject info = post("/member/info2", params).json;
        // data_list decrypts to JSON whose secure_key, decrypted in its turn, replaces the client
        // key; the new key must differ from the one sent.
        JSONObject data = new JSONObject(CryptoUtil.decrypt(info.getString("data_list"), info.getString("secure_key")));
        CryptoUtil.secureKey = CryptoUtil.decrypt(data.getString("secure_key"), info.getString("secure_key"));
        assertNotEquals(sent, CryptoUtil.secureKey);
        // A member with no purchase gets the in-app date the tests start from and an empty
        // subscription date.
        assertEquals("20210101000000", data.getString("inapp_valid_date"));
        assertEquals("", data.getString("sub_valid_date"));

        // unpaid: no prediction
        params = new TreeMap<>();
        params.put("email", "round@trip.test");
        params.put("name", "Lisboa_T3");
        params.put("resultMessage", "DHHD");
        // Without a valid date, the prediction request is refused with resultCode -4.
        assertEquals(-4, post("/generate4", params).json.getInt("resultCode"));
    }

    @Test
    public void aWrongPasswordAndADuplicateRegistrationAreRefused() throws Exception {
        assertEquals(1, account("/register", "twice@reg.test", "secret").getInt("resultCode"));
        // The result codes are -2 for an email already registered, -1 for a wrong password and 0
        // for an unknown email.
        assertEquals(-2, account("/register", "twice@reg.test", "other").getInt("resultCode"));
        assertEquals(-1, account("/login", "twice@reg.test", "wrong").getInt("resultCode"));
        assertEquals(0, account("/login", "nobody@reg.test", "secret").getInt("resultCode"));
    }

    @Test
    public void theReplyIsDeliveredOnTheMainThreadWhenItsLooperRuns() throws Exception {
        Reply reply = new Reply();
        ApiRequest request = ApiClient.instance.newRequest();
        request.callback = reply;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("timeZone", "UTC");
        params.put("language", "en_US");
        request.post(BASE + "/showup", params);
        // Waits while the looper stays idle, for up to about 5 seconds; once the background reply
        // is queued the looper is no longer idle, but the listener has not run yet.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        assertFalse("the reply is posted to the main looper", shadowOf(Looper.getMainLooper()).isIdle());
        assertNull(reply.thread);
        // Only running the looper delivers the reply, and it runs on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), reply.thread);
        assertEquals(1, reply.json.getInt("resultCode"));
        // homeUrl ends with the language that was sent.
        assertTrue(reply.json.getString("homeUrl").endsWith("/predictor/zenlarel/mobile8/home?language=en_US"));

        // An unknown path ends in onError, which is also delivered on the main thread.
        Reply failed = post("/no-such-endpoint", new TreeMap<>());
        assertTrue(failed.error);
        assertSame(Looper.getMainLooper().getThread(), failed.thread);
    }
}
