// Stand-in for Firebase datatransport's TransportInternal interface as app.binding.DialogBinding.sendEvent names it (unreachable). Compile only.
package app.runtime;

public interface PointAdapter {
}
