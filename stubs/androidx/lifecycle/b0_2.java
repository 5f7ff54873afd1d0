// Stand-in for androidx.lifecycle.Observer (called b0_2; onChanged is u).
package androidx.lifecycle;

public interface b0_2 {

    void u(Object value);
}
