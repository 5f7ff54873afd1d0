// Stand-in for androidx.work.ListenableWorker.Result (called t1.m_2).
package t1;

public abstract class m_2 {
}
