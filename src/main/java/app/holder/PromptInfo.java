/*
 * An immutable value: the constructor stores the three values and nothing changes them afterward.
 * Kinds other than 1 are given no meaning here.
 */
package app.holder;

/**
 * What a biometric prompt shows: its title and the text of its negative button. Kind 1 is the
 * prompt that allows strong biometrics only.
 */
public final class PromptInfo {

    public final int kind;
    public final CharSequence title;
    public final CharSequence negativeText;

    public PromptInfo(int kind, CharSequence title, CharSequence negativeText) {
        this.kind = kind;
        this.title = title;
        this.negativeText = negativeText;
    }
}
