// Stand-in for androidx.work.Operation.State.FAILURE (called app.operation.FailureState).
package app.operation;

/** The state of an operation that failed, with its error. */
public final class FailureState extends com.bumptech.glide.StorageUtils {

    public final Throwable error;

    public FailureState(Throwable error) {
        this.error = error;
    }
}
