// Stand-in for kotlinx.coroutines.scheduling.DefaultScheduler (called scheduling.DefaultDispatcher): Dispatchers.Default.
package scheduling;

import coroutines.KotlinContext;

import kotlinx.coroutines.Dispatchers;

public final class DefaultDispatcher extends KotlinContext {
    public DefaultDispatcher() {
        super(Dispatchers.getDefault());
    }
}
