// Stand-in for kotlin.jvm.internal.Ref.LongRef (called o6.m_2; the value is e).
package o6;

import java.io.Serializable;

public final class m_2 implements Serializable {
    public long e;
}
