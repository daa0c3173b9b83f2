// Stand-in for a Firebase Analytics log-level enum lookup, named by app.net.Wrapper.logEvent (unreachable). Compile only.
package app.level;

public final class LogLevels {
    public static int ordinalOf(int level) {
        return 0;
    }
}
