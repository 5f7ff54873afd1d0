// Stand-in for kotlinx.coroutines.CoroutineScope (called w6.w_2).
package w6;

public interface w_2 extends kotlinx.coroutines.CoroutineScope {
}
