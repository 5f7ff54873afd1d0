// Stand-in for androidx.work.Operation.State.SUCCESS (called app.operation.SuccessState).
package app.operation;

/** The state of an operation that finished without error. */
public final class SuccessState extends com.bumptech.glide.StorageUtils {
}
