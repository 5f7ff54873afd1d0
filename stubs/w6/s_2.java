// Stand-in for kotlinx.coroutines.CoroutineDispatcher (called w6.s_2).
package w6;

public abstract class s_2 extends kotlinx.coroutines.CoroutineDispatcher {
}
