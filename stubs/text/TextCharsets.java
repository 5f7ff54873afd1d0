// Stand-in for kotlin.text.Charsets (called text.TextCharsets; the same fields as app.text.Charsets).
package text;

public final class TextCharsets extends app.text.Charsets {
}
