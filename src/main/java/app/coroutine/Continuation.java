/*
 * Receives the result when a suspended computation resumes, together with the context it runs in.
 */
package app.coroutine;

public interface Continuation {
    CoroutineContextNode getContext();

    void resumeWith(Object result);
}
