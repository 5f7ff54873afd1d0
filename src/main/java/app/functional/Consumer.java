package app.functional;

/**
 * A function of one argument, called through invoke(Object).
 */
public interface Consumer extends functions.Consumer {
}
