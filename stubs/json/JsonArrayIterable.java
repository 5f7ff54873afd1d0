// Stand-in for a kotlin Iterable over the elements of an org.json.JSONArray (called json.JsonArrayIterable).
package json;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.json.JSONArray;

public final class JsonArrayIterable implements Iterable {
    public final JSONArray array;

    // kind 1, the elements in index order, is the only variant used.
    public JsonArrayIterable(int kind, JSONArray array) {
        this.array = array;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int index;

            @Override
            public boolean hasNext() {
                return index < array.length();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return array.opt(index++);
            }
        };
    }
}
