// Stand-in for kotlin.jvm.internal.Ref.IntRef (called o6.l_2; the value is e).
package o6;

import java.io.Serializable;

public final class l_2 implements Serializable {
    public int e;
}
