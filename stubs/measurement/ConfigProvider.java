// Stand-in for the Firebase Analytics configuration source, named by the unreachable case 24 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class ConfigProvider {
}
