// Stand-in for androidx.work.Data (called t1.e_2; EMPTY is c). The behaviour is app.request.InputData's.
package t1;

import app.request.InputData;

import java.util.Collections;

public final class e_2 extends InputData {

    public static final e_2 c = new e_2();

    private e_2() {
        super(Collections.emptyMap());
    }
}
