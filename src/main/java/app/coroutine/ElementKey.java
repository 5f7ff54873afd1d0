/*
 * Single shared key; when contexts are combined, FoldOperation keeps the element stored under it
 * outermost.
 */
package app.coroutine;

public final class ElementKey implements ContextKey {
    public static final ElementKey INSTANCE = new ElementKey();
}
