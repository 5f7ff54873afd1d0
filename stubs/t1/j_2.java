// Stand-in for androidx.work.ListenableWorker.Result.Failure (called t1.j_2).
package t1;

public final class j_2 extends m_2 {
}
