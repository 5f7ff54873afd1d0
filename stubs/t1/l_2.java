// Stand-in for androidx.work.ListenableWorker.Result.Success (called t1.l_2); nothing reads its output data.
package t1;

public final class l_2 extends m_2 {

    public l_2(e_2 output) {
    }
}
