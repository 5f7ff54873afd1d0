package app.core;

/**
 * Unit under the name ShareOrViewAction returns: NoResult.INSTANCE is Unit.INSTANCE.
 */
public interface NoResult extends Unit {
}
