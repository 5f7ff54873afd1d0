// Stand-in for the iterator of kotlin.io.FileTreeWalk (called files.FileTreeIterator): the start file alone when it is no directory.
package files;

import java.util.Iterator;

public final class FileTreeIterator implements collections.Iterator {
    public final Iterator files;

    public FileTreeIterator(FileTreeWalk walk) {
        this.files = walk.walk.iterator();
    }

    @Override
    public boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public Object next() {
        return files.next();
    }
}
