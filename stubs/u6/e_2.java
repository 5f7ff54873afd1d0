// Stand-in for kotlin.text.MatcherMatchResult (called u6.e_2; the lazily made groupValues list is c).
package u6;

import java.util.regex.Matcher;

public final class e_2 {
    public final Matcher a;
    public d_2 c;

    // matcher must already have found the match in input.
    public e_2(Matcher matcher, CharSequence input) {
        this.a = matcher;
    }
}
