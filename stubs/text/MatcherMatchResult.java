// Stand-in for kotlin.text.MatcherMatchResult, which is package-private in kotlin-stdlib: matcher has found the match, groupValues is its lazily made group list.
package text;

import java.util.regex.Matcher;

public final class MatcherMatchResult {
    public final Matcher matcher;
    public MatchGroupValues groupValues;

    // matcher must already have found the match in input.
    public MatcherMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
    }
}
