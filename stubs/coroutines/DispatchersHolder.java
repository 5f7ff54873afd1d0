// Stand-in for kotlinx.coroutines.Dispatchers (called coroutines.DispatchersHolder): IO is backgroundDispatcher, Default is defaultDispatcher.
package coroutines;

import kotlinx.coroutines.Dispatchers;

import scheduling.DefaultDispatcher;

public final class DispatchersHolder {
    public static final KotlinContext backgroundDispatcher = new KotlinContext(Dispatchers.getIO());
    public static final DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
}
