// Stand-in for kotlin.text.Charsets (called text.Encodings; the same fields as app.text.Charsets).
package text;

public final class Encodings extends app.text.Charsets {
}
