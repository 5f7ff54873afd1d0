// Stand-in for androidx.work.impl.model.WorkGenerationalId (called c2.j_2; the work id is a).
package c2;

public final class j_2 {

    public final String a;

    public j_2(String id) {
        this.a = id;
    }
}
