// Stand-in for kotlin.text.StringsKt (called strings.TextUtils2; the same functions as app.text.StringsKt).
package strings;

public final class TextUtils2 extends app.text.StringsKt {
}
