// Stand-in for Dagger's Provider as app.net.Wrapper.buildComponent names it (unreachable). Compile only.
package app.provide;

public interface ValueProvider {
}
