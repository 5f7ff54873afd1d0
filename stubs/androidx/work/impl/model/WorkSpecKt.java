// Stand-in for androidx.work.impl.model.WorkSpecKt.
package androidx.work.impl.model;

public final class WorkSpecKt {

    public static WorkGenerationalId generationalId(WorkSpec spec) {
        // No generation here, unlike the library, whose id pairs it with the spec's.
        return new WorkGenerationalId(spec.id);
    }
}
