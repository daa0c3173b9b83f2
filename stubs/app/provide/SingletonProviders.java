// Stand-in for Dagger's DoubleCheck.provider, named by app.net.Wrapper.buildComponent (unreachable). Returns the provider it is given.
package app.provide;

public final class SingletonProviders {
    /**
     * Dagger's DoubleCheck.provider wraps the provider so it yields one cached instance; this
     * returns the provider unwrapped.
     */
    public static ValueProvider wrap(ValueProvider provider) {
        return provider;
    }
}
