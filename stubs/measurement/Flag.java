// Stand-in for a Firebase Analytics feature flag, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class Flag {
    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get(Object appId) {
        return defaultValue;
    }
}
