// Stand-in for kotlin.jvm.internal.Ref.BooleanRef (called o6.k_2; the value is e, seen from Kotlin as element).
package o6;

import java.io.Serializable;

public class k_2 implements Serializable {
    public boolean e;

    public boolean getElement() {
        return e;
    }

    public void setElement(boolean element) {
        e = element;
    }
}
