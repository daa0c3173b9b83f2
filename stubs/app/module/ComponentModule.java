// Stand-in for Play Core app-update's Dagger context module, named by app.net.Wrapper.buildComponent (unreachable). Compile only.
package app.module;

public class ComponentModule {
}
