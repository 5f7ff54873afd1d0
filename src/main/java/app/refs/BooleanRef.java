package app.refs;

/**
 * A shared boolean flag (the field e of o6.k_2), set once a dialog or prompt has been handled.
 */
public class BooleanRef extends o6.k_2 {
}
