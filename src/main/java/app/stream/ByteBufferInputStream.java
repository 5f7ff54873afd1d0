/*
 * Reads advance the buffer's own position, so the stream and any other user of the same buffer
 * share one cursor; mark and reset save and restore that position.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Returns data from a wrapped ByteBuffer.
 */
public final class ByteBufferInputStream extends InputStream {
	public final ByteBuffer buffer;
	public int markPosition = -1;

	public ByteBufferInputStream(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public int available() {
		return buffer.remaining();
	}

	@Override
	public int read() {
		if (!buffer.hasRemaining()) {
			return -1;
		}
		// Masks to 0..255 so a byte such as -1 comes back as 255 and is not confused with end of
		// stream.
		return buffer.get() & 0xFF;
	}

	@Override
	public int read(byte[] bytes, int offset, int length) {
		if (!buffer.hasRemaining()) {
			return -1;
		}

		// Copies at most what remains, e.g. length 100 with 40 left reads 40; an exhausted buffer
		// returns -1.
		int toRead = Math.min(length, buffer.remaining());
		buffer.get(bytes, offset, toRead);
		return toRead;
	}

	@Override
	public long skip(long n) {
		if (!buffer.hasRemaining()) {
			return -1;
		}

		// Skipping is clamped to the remaining bytes; on an empty buffer the method returns -1
		// rather than 0.
		int toSkip = (int) Math.min(n, buffer.remaining());
		((Buffer) buffer).position((int) (buffer.position() + toSkip));
		return toSkip;
	}

	@Override
	public synchronized void mark(int numBytesMaxToRead) {
		// The read-limit argument is ignored, since the buffer keeps all its data and the mark
		// stays valid until moved.
		markPosition = buffer.position();
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public synchronized void reset() throws IOException {
		if (markPosition == -1) {
			throw new IOException("Cannot reset to unset mark position");
		}
		((Buffer) buffer).position(markPosition);
	}
}
