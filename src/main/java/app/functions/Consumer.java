package app.functions;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument, called through invoke(Object).
 */
public interface Consumer extends Function1 {
}
