/*
 * Holds either a byte array with start and end indexes or a view in one Object field; start and
 * end stay 0 for the view form.
 */
package app.stream;

import android.view.View;

public final class ByteOrViewHolder {
	public final Object value;
	public ByteOrViewHolder(byte[] value, int start, int end) {
		this.value = value;
		this.start = start;
		this.end = end;
	}

	public ByteOrViewHolder(View value) {
		this.value = value;
	}

	public int start;
	public int end;
}
