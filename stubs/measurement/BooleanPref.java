// Stand-in for a Firebase Analytics boolean preference (PreferenceStore.initDone, app.dispatch.DispatchRunnable case 13). Holds the value in memory.
package measurement;

public class BooleanPref {
    public boolean value;

    public void set(boolean value) {
        this.value = value;
    }
}
