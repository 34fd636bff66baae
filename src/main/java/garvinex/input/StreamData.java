/*
 * Carries a read's buffer and count back across RMI as one serialized return value, because a
 * remote call cannot fill an array held by the caller.
 */
package garvinex.input;

import java.io.Serializable;

/**
 * The result of RMIInputStream.read(int off, int length): the buffer that the server filled, its
 * bytes starting at off, and what InputStream.read returned (the count, or -1 at the end).
 */
public class StreamData implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] data;

	/**
	 * Must be checked for -1 before it is used as a length.
	 */
	private int bytesRead;

	public StreamData(byte[] data, int bytesRead) {
		this.data = data;
		this.bytesRead = bytesRead;
	}

	public byte[] getData() {
		return data;
	}

	public int getBytesRead() {
		return bytesRead;
	}
}
