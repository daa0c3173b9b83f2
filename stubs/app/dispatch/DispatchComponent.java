// Stand-in for Play Core app-update's generated Dagger component, built by app.net.Wrapper.buildComponent (unreachable). Fields only.
package app.dispatch;

public class DispatchComponent {
    public DispatchComponent self;
    public Object moduleProvider;
    public Object configProvider;
    public Object storeProvider;
    public Object clientProvider;
    public Object serviceProvider;
    public Object managerProvider;
}
