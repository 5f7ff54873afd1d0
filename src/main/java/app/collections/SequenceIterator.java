package app.collections;

import java.util.Iterator;

/**
 * Base of the iterators that compute their elements as they go.
 */
public abstract class SequenceIterator implements Iterator {
}
