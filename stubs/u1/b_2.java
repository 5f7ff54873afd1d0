// Stand-in for androidx.work.impl.ExecutionListener (called u1.b_2; onExecuted is e).
package u1;

public interface b_2 {

    void e(c2.j_2 id, boolean needsReschedule);
}
