package app.flow;

import kotlinx.coroutines.flow.Flow;

/**
 * A flow of values; it is a kotlinx Flow, collected with a Collector.
 */
public interface SourceFlow extends Flow<Object> {
}
