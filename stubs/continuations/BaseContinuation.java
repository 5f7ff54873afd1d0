// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl (called continuations.BaseContinuation): the continuation of a suspend method, which invokeSuspend resumes.
package continuations;

public abstract class BaseContinuation {
    public final BaseContinuation completion;

    public BaseContinuation(BaseContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
