package app.core;

/**
 * Any function object, whatever its arity; the Callback, Consumer and BinaryFunction types
 * extend it.
 */
public interface FunctionBase extends z5.a_2 {
}
