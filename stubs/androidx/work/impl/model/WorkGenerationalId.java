// Stand-in for androidx.work.impl.model.WorkGenerationalId.
package androidx.work.impl.model;

public final class WorkGenerationalId {

    public final String workSpecId;

    /**
     * Carries no generation number, unlike the library's id.
     */
    public WorkGenerationalId(String id) {
        this.workSpecId = id;
    }
}
