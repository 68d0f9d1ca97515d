package coroutines;

import internal.CoroutineRuntime;

public abstract class AbstractDispatcher extends CoroutineDispatcher {
    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        // This only validates the argument. The same dispatcher is returned unchanged.
        CoroutineRuntime.checkParallelism(parallelism);
        return this;
    }
}
