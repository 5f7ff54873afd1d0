/*
 * Static argument checks that throw through Kotlin's intrinsics helpers: a false condition raises
 * IllegalArgumentException with the given message, and a null reference raises
 * NullPointerException. The class also holds two shared IndexedAction constants.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

import app.common.IndexedAction;

public abstract class Preconditions {
	public static final IndexedAction ACTION_TWO = new IndexedAction(2);
	public static final IndexedAction ACTION_THREE = new IndexedAction(3);

	public static void checkArgument(String msg, boolean expression) {
		if (!expression) {
			Intrinsics.throwIllegalArgument(msg);
		}
	}

	public static void checkNotNull(Object reference) {
		checkNotNull(reference, "Argument must not be null");
	}

	public static void checkNotNull(Object reference, String errorMessage) {
		if (reference == null) {
			Intrinsics.throwJavaNpe(errorMessage);
		}
	}
}
