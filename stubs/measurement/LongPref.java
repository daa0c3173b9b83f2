// Stand-in for a Firebase Analytics long preference, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Holds the value in memory.
package measurement;

public class LongPref {
    public long value;

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
