package app.notes.actions;

/**
 * Progress of a backup import or export: finished is true while the work is running (the name is
 * the one its callers use) and false once it is over.
 */
public final class RestoreProgress {
    public final int current;
    public final int total;
    public final boolean finished;
    public final boolean indeterminate;

    public RestoreProgress(int current, int total, boolean finished, boolean indeterminate) {
        this.current = current;
        this.total = total;
        this.finished = finished;
        this.indeterminate = indeterminate;
    }
}
