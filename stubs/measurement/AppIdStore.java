// Stand-in for the Firebase Analytics app-id component, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

public class AppIdStore extends BaseComponent {
    public long instanceIdTime;
    public String appInstanceId;
    public long version;
    public String admobAppId;

    public AppIdStore(DataStore store) {
        owner = store;
    }

    public String debugAppName() {
        return "";
    }

    public String gmpAppId() {
        return null;
    }

    public void onAppInstanceChanged() {
    }
}
