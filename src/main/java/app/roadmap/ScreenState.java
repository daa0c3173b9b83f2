/*
 * Fixed set of screen-state constants; toString returns each constant's declared name, the same
 * text as name().
 */
package app.roadmap;

public enum ScreenState {
    NOTHING,
    LOADING,
    ONE_ARRAY,
    SIX_ARRAY,
    NOT_MAX_SCREEN,
    ON_BETTING,
    OPEN_CARD,
    ON_LOBBY,
    LOBBY_NOT_SPEED,
    ON_TABLE,
    ON_SHUFFLING,
    ERROR_SCREEN,
    VIEW_CHANGED,
    VIEW_NOT_CHANGED;

    @Override
    public final String toString() {
        return name();
    }
}
