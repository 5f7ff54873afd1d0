// Stand-in for androidx.work.Operation (called app.operation.TrackedOperation): its in-progress and success states.
package app.operation;

/** An operation whose state is observable; these are the states it starts in and ends in on success. */
public interface TrackedOperation {

    /** In progress: neither success nor failure. */
    com.bumptech.glide.StorageUtils INITIAL_STATE = new com.bumptech.glide.StorageUtils() {
    };

    SuccessState SUCCESS = new SuccessState();
}
