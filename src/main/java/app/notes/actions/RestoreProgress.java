/*
 * An immutable value holding current out of total, plus a running flag and an indeterminate flag,
 * all set once in the constructor.
 */
package app.notes.actions;

/**
 * Progress of a backup import or export: inProgress is true while the work is running and false
 * once it is over.
 */
public final class RestoreProgress {
    public final int current;
    public final int total;
    public final boolean inProgress;
    public final boolean indeterminate;

    public RestoreProgress(int current, int total, boolean inProgress, boolean indeterminate) {
        this.current = current;
        this.total = total;
        this.inProgress = inProgress;
        this.indeterminate = indeterminate;
    }
}
