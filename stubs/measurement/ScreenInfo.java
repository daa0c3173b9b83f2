// Stand-in for Firebase Analytics screen data, named by the unreachable case 21 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class ScreenInfo {
    public long id;
    public String name;
    public String className;
}
