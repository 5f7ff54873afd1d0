// Stand-in for a library holder class (called androidx.biometric.a_2) whose f carries the statement binder in ActionHandler.
package androidx.biometric;

public class a_2 {

    public Object f;
}
