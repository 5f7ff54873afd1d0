package app.room.support;

import app.concurrent.ReleaseAction;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The three constructors fill the same three Object fields with unrelated kinds of state. commit
 * and getFile depend on the layout set by the first constructor.
 */
public final class DiskCacheEditor {
    public final Object cache;
    public final Object entry;
    public final Object dirtyState;
    public boolean committed;

    public DiskCacheEditor(h2.d_2 cache, h2.c_2 entry) {
        this.cache = cache;
        this.entry = entry;
        // When entry.e is true no flag array is made; otherwise dirtyState has cache.k slots.
        this.dirtyState = entry.e ? null : new boolean[cache.k];
    }

    public void commit() throws IOException {
        h2.d_2.g((h2.d_2) this.cache, this, false);
    }

    /**
     * Only the editor recorded in entry.f may fetch the file, and any other editor gets
     * IllegalStateException. Slot 0 is marked first and the directory is created before file 0 is
     * returned.
     */
    public File getFile() {
        File file;
        synchronized ((h2.d_2) this.cache) {
            h2.c_2 entry = (h2.c_2) this.entry;
            if (entry.f == this) {
                if (!entry.e) {
                    ((boolean[]) this.dirtyState)[0] = true;
                }
                file = ((File[]) entry.d)[0];
                ((h2.d_2) this.cache).e.mkdirs();
            } else {
                throw new IllegalStateException();
            }
        }
        return file;
    }

    /**
     * In this layout entry holds a ReentrantLock, while cache and dirtyState are arrays of length
     * size.
     */
    public DiskCacheEditor(int size) {
        this.entry = new ReentrantLock();
        this.cache = new long[size];
        this.dirtyState = new boolean[size];
    }

    public DiskCacheEditor(c.a_2 source, com.bumptech.glide.manager.p_2 manager) {
        this.dirtyState = new ReleaseAction(1, this);
        this.cache = source;
        this.entry = manager;
    }
}
