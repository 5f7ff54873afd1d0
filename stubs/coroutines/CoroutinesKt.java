// Stand-in for kotlinx.coroutines.BuildersKt (called coroutines.CoroutinesKt; launch is CoroutineUtils.launch).
package coroutines;

public final class CoroutinesKt extends CoroutineUtils {
}
