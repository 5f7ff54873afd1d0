// Stand-in for kotlin.coroutines.CoroutineContext (called coroutines.KotlinContext): a kotlinx context seen as an app.coroutine.CoroutineContextNode.
package coroutines;

import app.coroutine.ContextElement;
import app.coroutine.ContextKey;
import app.coroutine.CoroutineContextNode;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class KotlinContext implements CoroutineContextNode {
    public final CoroutineContext context;

    public KotlinContext(CoroutineContext context) {
        this.context = context;
    }

    // No context given (null) is the empty context.
    public static CoroutineContext of(CoroutineContextNode node) {
        return node == null ? EmptyCoroutineContext.INSTANCE : ((KotlinContext) node).context;
    }

    @Override
    public final CoroutineContextNode plus(CoroutineContextNode other) {
        return new KotlinContext(context.plus(of(other)));
    }

    // Callers only join these contexts and hand them to kotlinx; single elements are read there.
    @Override
    public final Object fold(Object initial, Function2 binaryFunction) {
        // Kotlin's contexts answer fold, get and minusKey; here each throws
        // UnsupportedOperationException instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final CoroutineContextNode minusKey(ContextKey contextKey) {
        throw new UnsupportedOperationException();
    }
}
