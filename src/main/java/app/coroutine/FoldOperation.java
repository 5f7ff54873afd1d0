/*
 * Supplies the step function for context folds: CombinedContext.toString uses it to list elements,
 * and plus uses it to merge elements so that each key is held at most once.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

/**
 * Kind 0 joins elements into a string, any other kind adds an element to a context.
 */
public final class FoldOperation implements Function2 {
    public final int kind;

    public FoldOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object accumulated, Object next) {
        switch (this.kind) {
            case 0:
                String acc = (String) accumulated;
                ContextElement element = (ContextElement) next;
                // The first element starts the string without a separator.
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            default:
                CoroutineContextNode context = (CoroutineContextNode) accumulated;
                ContextElement added = (ContextElement) next;
                // Removing the new element's key first means an element already held under that
                // key is replaced, not duplicated.
                CoroutineContextNode removed = context.minusKey(added.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                // If nothing else remains, the added element on its own is the result.
                if (removed == emptyContext) {
                    return added;
                }
                // the element stored under ElementKey always ends up outermost
                ContextKey contextKey = ElementKey.INSTANCE;
                ContextElement scopeElement = (ContextElement) removed.get(contextKey);
                if (scopeElement != null) {
                    CoroutineContextNode rest = removed.minusKey(contextKey);
                    // For example, if removed is (X, S) with S under ElementKey, rest is X and the
                    // result is (S, (added, X)). If removed held only S, the result is (S, added).
                    return rest == emptyContext ? new CombinedContext(scopeElement, added) : new CombinedContext(scopeElement, new CombinedContext(added, rest));
                }
                // Otherwise the added element becomes the newest node of the chain.
                return new CombinedContext(added, removed);
        }
    }
}
