// Stand-in for kotlin.text.StringsKt.replace (called text.StringUtils; the same as app.text.Strings).
package text;

public final class StringUtils extends app.text.Strings {
}
