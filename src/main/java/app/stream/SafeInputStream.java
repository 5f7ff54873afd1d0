/*
 * Pass-through stream over a MarkableInputStream whose reads and skips store any IOException they
 * hit before rethrowing it, so the failure stays visible on the stream even if a consumer catches
 * it. The delegate must be set before any call, or every method throws NullPointerException.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

import app.decode.MarkableInputStream;

public final class SafeInputStream extends InputStream {
	public static final ArrayDeque POOL = new ArrayDeque<>(0);
	public MarkableInputStream delegate;
	/**
	 * Holds only the most recent failure and is never cleared here, so a later successful read
	 * leaves the old exception in place.
	 */
	public IOException lastException;

	@Override
	public int available() {
		return delegate.available();
	}

	@Override
	public void close() throws IOException {
		delegate.close();
	}

	@Override
	public void mark(int readLimit) {
		delegate.mark(readLimit);
	}

	@Override
	public boolean markSupported() {
		// Reports mark support unconditionally; mark and reset go straight to the delegate.
		return true;
	}

	@Override
	public int read() throws IOException {
		try {
			return delegate.read();
		} catch (IOException exception) {
			lastException = exception;
			throw exception;
		}
	}

	@Override
	public int read(byte[] target) throws IOException {
		try {
			return delegate.read(target);
		} catch (IOException exception) {
			lastException = exception;
			throw exception;
		}
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public int read(byte[] target, int off, int len) throws IOException {
		try {
			return delegate.read(target, off, len);
		} catch (IOException exception) {
			lastException = exception;
			throw exception;
		}
	}

	@Override
	public synchronized void reset() {
		delegate.reset();
	}

	@Override
	public long skip(long n) throws IOException {
		try {
			return delegate.skip(n);
		} catch (IOException exception) {
			lastException = exception;
			throw exception;
		}
	}
}
