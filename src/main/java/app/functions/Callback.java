package app.functions;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments, called through invoke().
 */
public interface Callback extends Function0 {
}
