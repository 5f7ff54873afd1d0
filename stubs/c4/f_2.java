// Stand-in for com.google.android.gms.tasks.TaskExecutors (called c4.f_2; MAIN_THREAD is a).
package c4;

public final class f_2 {

    public static final k_2 a = new k_2();
}
