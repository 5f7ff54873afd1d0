package app.coroutine;

/**
 * The key an element of a context is stored under.
 */
public interface ContextKey {
}
