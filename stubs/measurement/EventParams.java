// Stand-in for a Firebase Analytics user-property request, named by the unreachable case 14 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class EventParams {
    public String appId;
    public UserProperty property;
}
