/*
 * Wraps a SafeInputStream and, after mark is called, stops returning data once readlimit bytes
 * have passed, so reads stay within the range a reset can rewind. Integer.MIN_VALUE means no
 * limit, and reset restores that unlimited state.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
	/**
	 * The maximum number of bytes to return
	 */
	public int limit = Integer.MIN_VALUE;

	public LimitedInputStream(SafeInputStream in) {
		super(in);
	}

	@Override
	public int available() throws IOException {
		if (limit == Integer.MIN_VALUE) {
			return super.available();
		}
		return Math.min(limit, super.available());
	}

	/**
	 * Returns -1 once the limit is used up, otherwise the request capped to the limit; e.g. limit
	 * 5 turns a 100-byte request into 5, and with no limit the request passes through.
	 */
	public long clampToLimit(long requested) {
		if (limit == 0) {
			return -1;
		}
		if (limit != Integer.MIN_VALUE && requested > limit) {
			return limit;
		} else {
			return requested;
		}
	}

	public void consumeLimit(long consumed) {
		// Ignores end-of-stream results and the unlimited state; otherwise the limit shrinks by
		// the bytes actually returned.
		if (limit == Integer.MIN_VALUE || consumed == -1) {
			return;
		}
		limit -= (int) consumed;
	}

	@Override
	public synchronized void mark(int readlimit) {
		super.mark(readlimit);
		limit = readlimit;
	}

	@Override
	public int read() throws IOException {
		if (clampToLimit(1) == -1) {
			return -1;
		}
		int result = super.read();
		consumeLimit(1);
		return result;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int clampedValue = (int) clampToLimit(length);
		if (clampedValue == -1) {
			return -1;
		}
		int result = super.read(buffer, offset, clampedValue);
		consumeLimit(result);
		return result;
	}

	@Override
	public synchronized void reset() throws IOException {
		super.reset();
		limit = Integer.MIN_VALUE;
	}

	@Override
	public long skip(long skip) throws IOException {
		long clampedValue = clampToLimit(skip);
		// An exhausted limit skips nothing and returns 0.
		if (clampedValue == -1) {
			return 0;
		}
		long result = super.skip(clampedValue);
		consumeLimit(result);
		return result;
	}
}
