// Stand-in for the Firebase Analytics flag table, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public final class FlagConstants {
    public static final Flag TRIGGER_RECEIVER = new Flag(false);
    public static final Flag MANIFEST_CONSENT_STATUS = new Flag(false);
    public static final Flag CONSENT_UPDATE = new Flag(false);
    public static final Flag TRIGGER_URI_MAX_AGE = new Flag(0L);
}
