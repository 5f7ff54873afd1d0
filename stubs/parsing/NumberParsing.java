// Stand-in for kotlin.text.StringsKt number parsing (called parsing.NumberParsing; the same functions as app.text.NumberParsing).
package parsing;

public final class NumberParsing extends app.text.NumberParsing {
}
