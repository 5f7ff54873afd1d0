// Stand-in for kotlinx.coroutines.CoroutineScope (called concurrency.CoroutineScope2; same type as app.scope.CoroutineScope2).
package concurrency;

public interface CoroutineScope2 extends app.scope.CoroutineScope2 {
}
