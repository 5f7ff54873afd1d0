// Stand-in for kotlin.text.StringsKt number parsing (called text.NumberParsing; the same functions as app.text.NumberParsing).
package text;

public final class NumberParsing extends app.text.NumberParsing {
}
