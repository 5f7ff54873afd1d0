/*
 * Lets code read ahead through a buffer and then go back to a marked position. Both overrides keep
 * the superclass's synchronized locking and drop the checked exception from their signatures.
 */
package app.decode;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * A buffered stream whose mark can be reset to; the count of bytes available and a reset that
 * fails throw their IOException unchecked.
 */
public class MarkableInputStream extends BufferedInputStream {
    public MarkableInputStream(InputStream in) {
        super(in);
    }

    @Override
    public synchronized int available() {
        try {
            return super.available();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * BufferedInputStream fails a reset when no mark was set, or when more bytes than the mark's
     * read limit have been read since the mark; that failure now escapes as UncheckedIOException.
     */
    @Override
    public synchronized void reset() {
        try {
            super.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
