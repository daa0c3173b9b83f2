// Stand-in for the Firebase Analytics component holder as app.net.Wrapper's unreachable session code reads it. Compile only.
package app.measurement;

public class DataStore {
    public boolean isEnabled() {
        return false;
    }
}
