// Stand-in for androidx.work.ListenableWorker.Result.Retry (called t1.k_2): the work runs again later.
package t1;

public final class k_2 extends m_2 {
}
