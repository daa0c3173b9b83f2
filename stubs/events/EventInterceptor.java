// Stand-in for Firebase Analytics' event interceptor interface, named by the unreachable case 17 of app.dispatch.DispatchRunnable. Compile only.
package events;

public interface EventInterceptor {
}
