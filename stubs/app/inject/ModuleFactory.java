// Stand-in for a Play Core app-update Dagger factory, named by app.net.Wrapper.buildComponent (unreachable). Compile only.
package app.inject;

import app.provide.ValueProvider;


public class ModuleFactory implements ValueProvider {
    public ModuleFactory(ValueProvider source, int kind) {
    }
}
