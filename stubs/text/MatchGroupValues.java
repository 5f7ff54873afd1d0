// Stand-in for kotlin.text.MatcherMatchResult's groupValues list: group 0 is the whole match; a group that took no part is "".
package text;

import java.util.AbstractList;

public final class MatchGroupValues extends AbstractList {
    public final MatcherMatchResult match;

    public MatchGroupValues(MatcherMatchResult match) {
        this.match = match;
    }

    @Override
    public Object get(int index) {
        String group = match.matcher.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return match.matcher.groupCount() + 1;
    }
}
