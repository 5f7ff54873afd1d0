package app.scope;

/**
 * A scope coroutines are launched in; it is a kotlinx CoroutineScope, so its context carries the
 * job that cancels them and the dispatcher they run on.
 */
public interface CoroutineScope extends w6.w_2 {
}
