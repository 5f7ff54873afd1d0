package app.coroutines;

import coroutines.CoroutineUtils;

/**
 * launch under the name some callers use; it is CoroutineUtils.launch.
 */
public final class CoroutinesKt extends CoroutineUtils {
}
