// Stand-in for the library's handler-backed Executor (called androidx.biometric.o_2; kind 3).
package androidx.biometric;

import android.os.Handler;

import java.util.concurrent.Executor;

public class o_2 implements Executor {

    private final Handler handler;

    public o_2(Handler handler, int kind) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
