/*
 * Stores a coroutine context as a chain in which each node pairs its newest element with
 * everything added before it, and the chain ends in a single element. Lookups walk from the newest
 * element toward the oldest. Folding visits the oldest element first. Adding another context folds
 * it in with FoldOperation kind 1. Equality ignores order: it compares element counts and then
 * looks up each element of this chain in the other one.
 */
package app.coroutine;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CombinedContext implements CoroutineContextNode, Serializable {
    /**
     * Newest element of this node. The older ones sit in left, which is either another
     * CombinedContext or, at the end of the chain, one plain element.
     */
    public final ContextElement element;
    public final CoroutineContextNode left;

    public CombinedContext(ContextElement element, CoroutineContextNode left) {
        this.left = left;
        this.element = element;
    }

    // equal when both hold as many elements and every element of this one is found in the other
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CombinedContext)) {
            return false;
        }
        CombinedContext other = (CombinedContext) obj;
        CombinedContext otherPart = other;
        // Counting starts at 2 because the last node holds two elements, its own and the element
        // in left. For example, (A, (B, C)) counts 2 at the outer node, then 3 after stepping into
        // (B, C).
        int otherSize = 2;
        while (true) {
            CoroutineContextNode otherLeft = otherPart.left;
            CombinedContext otherNext = otherLeft instanceof CombinedContext ? (CombinedContext) otherLeft : null;
            if (otherNext == null) {
                break;
            }
            otherSize++;
            otherPart = otherNext;
        }
        CombinedContext thisPart = this;
        int size = 2;
        while (true) {
            CoroutineContextNode thisLeft = thisPart.left;
            CombinedContext thisNext = thisLeft instanceof CombinedContext ? (CombinedContext) thisLeft : null;
            if (thisNext == null) {
                break;
            }
            size++;
            thisPart = thisNext;
        }
        // Chains of different length can't be equal, so this check runs before any lookups.
        if (otherSize != size) {
            return false;
        }
        CombinedContext current = this;
        boolean containsAll = true;
        while (true) {
            ContextElement contextElement = current.element;
            // Each element is looked up by its key in the other context, so the same elements in a
            // different order still compare equal.
            if (!Intrinsics.areEqual(other.get(contextElement.getKey()), contextElement)) {
                containsAll = false;
                break;
            }
            CoroutineContextNode currentLeft = current.left;
            current = currentLeft instanceof CombinedContext ? (CombinedContext) currentLeft : null;
            if (current == null) {
                // At the end of the chain, left is a plain element, and it is checked the same
                // way.
                ContextElement lastElement = (ContextElement) currentLeft;
                containsAll = Intrinsics.areEqual(other.get(lastElement.getKey()), lastElement);
                break;
            }
        }
        return containsAll;
    }

    @Override
    public final Object fold(Object initial, Function2 binaryFunction) {
        // The left part is folded first, so the function sees elements oldest to newest. For (B,
        // A), where A is older, the result is f(f(initial, A), B).
        return binaryFunction.invoke(this.left.fold(initial, binaryFunction), this.element);
    }

    @Override
    public final int hashCode() {
        // A sum of the element hash codes does not depend on order, which matches the
        // order-independent equals.
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public final CoroutineContextNode minusKey(ContextKey contextKey) {
        ContextElement elementOf = this.element.get(contextKey);
        CoroutineContextNode coroutineContextNode = this.left;
        // If this node's own element answers to the key, dropping it leaves exactly the left part.
        if (elementOf != null) {
            return coroutineContextNode;
        }
        CoroutineContextNode leftWithoutKey = coroutineContextNode.minusKey(contextKey);
        // Returns this unchanged when the key wasn't found further left. Returns the lone element
        // when the left part became empty. Otherwise it builds a new node over the reduced left
        // part.
        return leftWithoutKey == coroutineContextNode ? this : leftWithoutKey == EmptyContext.INSTANCE ? this.element : new CombinedContext(this.element, leftWithoutKey);
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        CombinedContext combinedContext = this;
        while (true) {
            // Walks the chain in a loop rather than recursively and returns the first element that
            // answers to the key.
            ContextElement elementOf = combinedContext.element.get(contextKey);
            if (elementOf != null) {
                return elementOf;
            }
            CoroutineContextNode coroutineContextNode = combinedContext.left;
            if (!(coroutineContextNode instanceof CombinedContext)) {
                // The chain ends in a plain element, and the lookup is left to it.
                return coroutineContextNode.get(contextKey);
            }
            combinedContext = (CombinedContext) coroutineContextNode;
        }
    }

    @Override
    public final CoroutineContextNode plus(CoroutineContextNode coroutineContextNode) {
        if (coroutineContextNode == EmptyContext.INSTANCE) {
            return this;
        }
        // Each element of the other context is added in turn, so a later element replaces any
        // existing element under the same key.
        return (CoroutineContextNode) coroutineContextNode.fold(this, new FoldOperation(1));
    }

    @Override
    public final String toString() {
        // Kind 0 joins the element strings in fold order, giving for example "[A, B]".
        return "[" + ((String) fold("", new FoldOperation(0))) + "]";
    }
}
