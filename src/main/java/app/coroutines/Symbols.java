/*
 * Shared constants: a reusable empty continuation array and two marker symbols named NULL and
 * UNINITIALIZED.
 */
package app.coroutines;

import app.coroutine.Continuation;
import kotlinx.coroutines.internal.Symbol;

public abstract class Symbols {
    public static final Continuation[] emptyArray = new Continuation[0];
    public static final Symbol nullMarker = new Symbol("NULL");
    public static final Symbol uninitializedMarker = new Symbol("UNINITIALIZED");
}
