// Stand-in for a Play Core app-update Dagger factory, named by app.net.Wrapper.buildComponent (unreachable). Compile only.
package app.bind;

import app.provide.ValueProvider;


public class BindingFactory implements ValueProvider {
    public BindingFactory(ValueProvider source, int kind, ValueProvider config) {
    }
}
