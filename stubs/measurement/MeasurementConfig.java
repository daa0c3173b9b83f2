// Stand-in for the Firebase Analytics configuration component, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

public class MeasurementConfig extends BaseComponent {
    public String debugAppSetting;
    public ConfigProvider provider;

    public boolean isEnabled(String appId, Flag flag) {
        return false;
    }

    public ConsentStatus consentStatus(String key, boolean dma) {
        return ConsentStatus.UNINITIALIZED;
    }

    public Boolean getBoolean(String key) {
        return null;
    }

    public boolean isCheckDisabled() {
        return false;
    }
}
