// Stand-in for Firebase Analytics' persisted session state, named by app.net.Wrapper's unreachable session code. Holds values in memory.
package app.measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;


public class PersistedState {
    public final AtomicBoolean startNewSession = new AtomicBoolean();
    public final AtomicLong lastActive = new AtomicLong();
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicReference<String> referrer = new AtomicReference<>();

    public boolean hasSessionExpired(long now) {
        return false;
    }
}
