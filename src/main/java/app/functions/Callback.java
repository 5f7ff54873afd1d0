package app.functions;

import app.core.FunctionBase;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments, called through invoke().
 */
public interface Callback extends FunctionBase, Function0 {
}
