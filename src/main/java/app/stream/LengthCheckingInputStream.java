package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Throws an {@code IOException} if a stream reports an end of stream before the expected length of bytes are read.
 */
public final class LengthCheckingInputStream extends FilterInputStream {
	// the expected number of bytes to be read from the underlying stream
	public final long expectedLength;
	// number of bytes read so far
	public int bytesRead;

	public LengthCheckingInputStream(InputStream in, long expectedLength) {
		super(in);
		this.expectedLength = expectedLength;
	}

	@Override
	public synchronized int available() throws IOException {
		return (int) Math.max(expectedLength - bytesRead, in.available());
	}

	/**
	 * A negative count means end of stream. It throws only if fewer than expectedLength bytes were
	 * counted, so ending at or past the expected length passes.
	 */
	public void onBytesRead(int read) throws IOException {
		if (read >= 0) {
			bytesRead += read;
		} else if (expectedLength - bytesRead > 0) {
			throw new IOException(
					"Failed to read all expected data"
							+ ", expected: " + expectedLength
							+ ", but read: " + bytesRead);
		}
	}

	@Override
	public synchronized int read() throws IOException {
		int value = super.read();
		// Turns the returned byte into a count of 1, or into -1 at end of stream.
		onBytesRead(value >= 0 ? 1 : -1);
		return value;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		// Goes through the counted three-argument read, so these bytes are checked too.
		return read(buffer, 0, buffer.length);
	}

	@Override
	public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		int read = super.read(buffer, byteOffset, byteCount);
		onBytesRead(read);
		return read;
	}
}
