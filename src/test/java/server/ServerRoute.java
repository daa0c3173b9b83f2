// Test and start harness, not product code: runs stubs/server (server.ApiServer) in this JVM on a
// free port and routes the app's fixed server host to it, so every https://www.app-server.example/...
// URL the code names (AppUtils.baseUrl, the push service's /message URLs) reaches
// http://127.0.0.1:<port>/... unchanged in path and query. Other https hosts (Firebase's own services)
// go to a closed local port, so nothing leaves the machine.
package server;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class ServerRoute {
    public static final String HOST = "www.app-server.example";
    /** The server this class started, for tests that look at what it was sent. */
    public static ApiServer server;

    /**
     * Starts the server and installs the route once per JVM (Robolectric sandboxes share it through a
     * system property); returns the server's port.
     */
    public static int start() throws Exception {
        synchronized (System.getProperties()) {
            String started = System.getProperty("server.port");
            if (started != null) {
                return Integer.parseInt(started);
            }
            server = ApiServer.start(0);
            final int port = server.port();
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", HOST.equalsIgnoreCase(url.getHost()) ? port : 1, url.getFile()).openConnection();
                }
            });
            System.setProperty("server.port", String.valueOf(port));
            return port;
        }
    }
}
