// Test and start harness, not product code: runs stubs/server (server.ApiServer) in this JVM on a
// free port and routes the app's fixed server host to it, so every https://www.app-server.example/...
// URL the code names (AppUtils.baseUrl, the push service's /message URLs) reaches
// http://127.0.0.1:<port>/... unchanged in path and query. Other https hosts (Firebase's own services)
// go to a closed local port, so nothing leaves the machine.
package server;

import app.crypto.CryptoUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

public final class ServerRoute {
    public static final String HOST = "www.app-server.example";
    /** The server this class started, for tests that look at what it was sent. */
    public static ApiServer server;

    /**
     * Starts the server and installs the route once per JVM (Robolectric sandboxes share it through a
     * system property); returns the server's port.
     */
    public static int start() throws Exception {
        // Robolectric sandboxes load this class separately and do not share its statics, but they
        // do share system properties. The JVM also accepts URL.setURLStreamHandlerFactory only
        // once.
        synchronized (System.getProperties()) {
            String started = System.getProperty("server.port");
            // A sandbox that finds the port returns it but leaves its own server field null.
            if (started != null) {
                return Integer.parseInt(started);
            }
            server = ApiServer.start(0);
            final int port = server.port();
            // Returning null leaves every protocol but https to the default handlers, so the http
            // URL built below is not routed back through here.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // getFile keeps both path and query. Any other host goes to port 1, where
                    // nothing listens.
                    return new URL("http", "127.0.0.1", HOST.equalsIgnoreCase(url.getHost()) ? port : 1, url.getFile()).openConnection();
                }
            });
            System.setProperty("server.port", String.valueOf(port));
            return port;
        }
    }

    /** A request of the test's own (another phone's) to stubs/server, as a form POST; returns the reply. */
    public static JSONObject post(String path, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Only values are URL-encoded, so keys must already be form-safe. An empty map sends
            // an empty body.
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("https://" + HOST + "/predictor/zenlarel/mobile8" + path).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        return new JSONObject(new String(conn.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** Registers a member with the password "secret", as the app's register request does; returns the reply. */
    public static JSONObject register(String email, String nickname) throws Exception {
        // The key is the first 32 characters of a random UUID, hyphens included.
        String key = UUID.randomUUID().toString().substring(0, 32);
        // A TreeMap sends the parameters in key order: secureKey, then xmlMessage.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("xmlMessage", CryptoUtil.encrypt("<com.galnerex.casino.pojo.Member> \n\t<email>" + email + "</email>\n\t\t<password>secret"
                + "</password>\n\t\t<nickname>" + nickname + "</nickname>\n</com.galnerex.casino.pojo.Member>", key));
        params.put("secureKey", key);
        return post("/register", params);
    }
}
