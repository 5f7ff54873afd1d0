// Stand-in for com.google.android.gms.common.internal.Preconditions (called n3.q_2; checkArgument is a).
package n3;

public final class q_2 {

    public static void a(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
