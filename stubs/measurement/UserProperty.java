// Stand-in for a Firebase Analytics user property (EventParams.property, app.dispatch.DispatchRunnable case 14). Compile only.
package measurement;

public class UserProperty {
    public Object value() {
        return null;
    }
}
