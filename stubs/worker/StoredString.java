// Stand-in for a measurement stored string preference, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Holds the value in memory.
package worker;

public class StoredString {
    public String value;

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = value;
    }
}
