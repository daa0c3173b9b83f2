/*
 * Maps an integer variant to one of four qualified Executor bindings in a DependencyContainer and
 * wraps the executor it looks up in an ExecutorDispatcher. The shared static instances cover
 * variants 0 to 3, and create is the factory entry point that sends every variant through
 * provideExecutor.
 */
package app.executor;

import app.dispatch.DependencyContainer;

import components.InstanceFactory;
import components.QualifiedKey;

import coroutines.ExecutorDispatcher;

import java.util.concurrent.Executor;

import qualifiers.BackgroundExecutor;
import qualifiers.BlockingExecutor;
import qualifiers.DefaultExecutor;
import qualifiers.LightweightExecutor;

public final class ExecutorProvider implements InstanceFactory {
    public static final ExecutorProvider defaultInstance = new ExecutorProvider(0);
    public static final ExecutorProvider lightweightInstance = new ExecutorProvider(1);
    public static final ExecutorProvider blockingInstance = new ExecutorProvider(2);
    public static final ExecutorProvider backgroundInstance = new ExecutorProvider(3);
    /**
     * Selects the qualifier: 0 is default, 1 lightweight and 2 blocking, and any other value,
     * negatives included, falls to the background executor.
     */
    public final int variant;

    public ExecutorProvider(int variant) {
        this.variant = variant;
    }

    /**
     * Each call builds a fresh QualifiedKey and a new dispatcher; the cast throws
     * ClassCastException if the container returns something that is not an Executor.
     */
    public final ExecutorDispatcher provideExecutor(DependencyContainer container) {
        switch (this.variant) {
            case 0:
                Object defaultExecutor = container.get(new QualifiedKey(DefaultExecutor.class, Executor.class));
                return new ExecutorDispatcher((Executor) defaultExecutor);
            case 1:
                Object lightweightExecutor = container.get(new QualifiedKey(LightweightExecutor.class, Executor.class));
                return new ExecutorDispatcher((Executor) lightweightExecutor);
            case 2:
                Object blockingExecutor = container.get(new QualifiedKey(BlockingExecutor.class, Executor.class));
                return new ExecutorDispatcher((Executor) blockingExecutor);
            default:
                Object backgroundExecutor = container.get(new QualifiedKey(BackgroundExecutor.class, Executor.class));
                return new ExecutorDispatcher((Executor) backgroundExecutor);
        }
    }

    /**
     * All four branches make the same call, so the variant only matters inside provideExecutor.
     */
    @Override
    public final Object create(DependencyContainer container) {
        switch (this.variant) {
            case 0:
                return provideExecutor(container);
            case 1:
                return provideExecutor(container);
            case 2:
                return provideExecutor(container);
            default:
                return provideExecutor(container);
        }
    }
}
