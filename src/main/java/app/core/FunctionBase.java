package app.core;

/**
 * Any function object, whatever its arity; the Callback and Consumer types extend it.
 */
public interface FunctionBase extends z5.a_2 {
}
