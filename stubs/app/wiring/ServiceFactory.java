// Stand-in for a Play Core app-update Dagger factory, named by app.net.Wrapper.buildComponent (unreachable). Compile only.
package app.wiring;

import app.provide.ValueProvider;


public class ServiceFactory implements ValueProvider {
    public ServiceFactory(ValueProvider store, ValueProvider client, ValueProvider module, int kind, int variant) {
    }
}
