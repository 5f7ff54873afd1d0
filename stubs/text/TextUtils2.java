// Stand-in for kotlin.text.StringsKt (called text.TextUtils2; the same functions as app.text.StringsKt).
package text;

public final class TextUtils2 extends app.text.StringsKt {
}
