// Stand-in for kotlin.text.MatchResult.groupValues (called u6.d_2): group 0 is the whole match; a group that took no part is "".
package u6;

import java.util.AbstractList;

public final class d_2 extends AbstractList {
    public final e_2 match;

    public d_2(e_2 match) {
        this.match = match;
    }

    @Override
    public Object get(int index) {
        String group = match.a.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return match.a.groupCount() + 1;
    }
}
