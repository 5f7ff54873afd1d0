package app.ref;

/**
 * An object reference (the field e of o6.n_2) seen from Kotlin as the property value.
 */
public final class ObjectHolder extends o6.n_2 {
    public Object getValue() {
        return e;
    }

    public void setValue(Object value) {
        e = value;
    }
}
