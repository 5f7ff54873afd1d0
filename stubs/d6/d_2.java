// Stand-in for kotlin.coroutines.Continuation (called d6.d_2).
package d6;

public interface d_2 extends app.coroutine.Continuation {
}
