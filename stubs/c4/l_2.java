// Stand-in for com.google.android.gms.tasks.Task (called c4.l_2; its listener queue is b, flushing to completed listeners is e). Tasks here never fail.
package c4;

public final class l_2 {

    public final com.bumptech.glide.manager.r_2 b = new com.bumptech.glide.manager.r_2();
    private final Object lock = new Object();
    private boolean complete;
    Object result;

    public void setResult(Object result) {
        synchronized (lock) {
            this.result = result;
            complete = true;
            lock.notifyAll();
        }
        e();
    }

    /** Hands the result to the queued listeners once the task is complete. */
    public void e() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        h_2 entry;
        while ((entry = b.poll()) != null) {
            entry.dispatch(this);
        }
    }

    /** Waits for completion and returns the result. */
    public Object await() throws InterruptedException {
        synchronized (lock) {
            while (!complete) {
                lock.wait();
            }
            return result;
        }
    }
}
