// Stand-in for Firebase datatransport's schedule callback, made by app.binding.DialogBinding.sendEvent (an unreachable library kind). Compile only.
package app.callback;

public class TaskCallback {
    public TaskCallback(int kind) {
    }
}
