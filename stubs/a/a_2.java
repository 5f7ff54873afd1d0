// Stand-in for androidx.work.impl.model.WorkSpecKt (called a.a_2; generationalId is l).
package a;

import app.holder.RequestSpec;

public final class a_2 {

    public static c2.j_2 l(RequestSpec spec) {
        return new c2.j_2(spec.id);
    }
}
