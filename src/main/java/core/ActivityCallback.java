package core;

/**
 * A screen that the activity hands its start-up results to (BaseUpdateActivity.communicator).
 */
public interface ActivityCallback {
}
