// Stand-in for kotlinx.coroutines.BuildersKt (called concurrency.CoroutinesKt; launch is coroutines.CoroutineUtils.launch).
package concurrency;

public final class CoroutinesKt extends coroutines.CoroutineUtils {
}
