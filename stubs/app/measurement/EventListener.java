// Stand-in for Firebase Analytics' event listener interface that app.net.Wrapper implements (unreachable kind). Compile only.
package app.measurement;

import android.os.Bundle;


public interface EventListener {
    void onEvent(String origin, String name, Bundle params);
}
