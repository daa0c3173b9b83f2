// Stand-in for a Play Core app-update Dagger module provider, named by app.net.Wrapper.buildComponent (unreachable). Compile only.
package app.inject;

import app.module.ComponentModule;
import app.provide.ValueProvider;


public class ModuleProvider implements ValueProvider {
    public ModuleProvider(ComponentModule module) {
    }
}
