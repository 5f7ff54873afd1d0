package app.scope;

import app.coroutine.ContextElement;

/**
 * The element a context keeps under ElementKey: the one that decides where its work runs.
 */
public interface ScopeElement extends ContextElement {
}
