package app.functions;

import app.core.FunctionBase;

import kotlin.jvm.functions.Function2;

/**
 * A function of two arguments, called through invoke(Object, Object).
 */
public interface BinaryFunction extends FunctionBase, Function2 {
}
