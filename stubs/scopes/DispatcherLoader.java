// Stand-in for kotlinx.coroutines.internal.MainDispatcherLoader (called scopes.DispatcherLoader): dispatcher is Dispatchers.Main, the main looper.
package scopes;

import coroutines.KotlinContext;

import kotlinx.coroutines.Dispatchers;

public final class DispatcherLoader {
    public static final KotlinContext dispatcher = new KotlinContext(Dispatchers.getMain());
}
