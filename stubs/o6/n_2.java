// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (called o6.n_2; the value is e).
package o6;

import java.io.Serializable;

public class n_2 implements Serializable {
    public Object e;
}
