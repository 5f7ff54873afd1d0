// Stand-in for androidx.work.Operation: its in-progress and success states, and the State they are (com.bumptech.glide.StorageUtils is the states' common base).
package androidx.work;

/** An operation whose state is observable; these are the states it starts in and ends in on success. */
public interface Operation {

    /** In progress: neither success nor failure. */
    State.IN_PROGRESS IN_PROGRESS = new State.IN_PROGRESS();

    State.SUCCESS SUCCESS = new State.SUCCESS();

    abstract class State extends com.bumptech.glide.StorageUtils {

        State() {
        }

        /** The state of an operation that is still running. */
        public static final class IN_PROGRESS extends State {
        }

        /** The state of an operation that finished without error. */
        public static final class SUCCESS extends State {
        }

        /** The state of an operation that failed, with its error. */
        public static final class FAILURE extends State {

            private final Throwable mThrowable;

            public FAILURE(Throwable throwable) {
                this.mThrowable = throwable;
            }

            public Throwable getThrowable() {
                return mThrowable;
            }
        }
    }
}
