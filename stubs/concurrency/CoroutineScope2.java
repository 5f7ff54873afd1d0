// Stand-in for kotlinx.coroutines.CoroutineScope (called concurrency.CoroutineScope2; same type as app.scope.CoroutineScope).
package concurrency;

public interface CoroutineScope2 extends app.scope.CoroutineScope {
}
