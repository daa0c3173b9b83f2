// Stand-in for the switch map of app.net.Wrapper.logEvent (unreachable). Compile only.
package app.measurement;

public final class LevelMapping {
    public static final int[] byOrdinal = new int[1];
}
