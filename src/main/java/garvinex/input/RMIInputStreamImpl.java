/*
 * Wraps one InputStream as an exported remote object and forwards each remote call straight to it,
 * turning any IOException into a RemoteException that keeps the original as its cause. All callers
 * share the single stream, so its position, mark and closed state carry over from one call to the
 * next.
 */
package garvinex.input;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RMIInputStreamImpl extends UnicastRemoteObject implements
		RMIInputStream {

	private InputStream in;

	public RMIInputStreamImpl(InputStream in) throws java.rmi.RemoteException {
		super();
		this.in = in;
	}

	@Override
	public int available() throws RemoteException {
		try {
			return in.available();
		} catch (IOException e) {
			throw new RemoteException("IOException on the server", e);
		}	
	}

	@Override
	public void close() throws RemoteException {
		try {
			in.close();
		} catch (IOException e) {
			throw new RemoteException("IOException on the server", e);
		}	
	}

	@Override
	public void mark(int readlimit) throws RemoteException {
		in.mark(readlimit);
	}

	@Override
	public boolean markSupported() throws RemoteException {
		return in.markSupported();
	}

	@Override
	public int read() throws RemoteException {
		try {
			return in.read();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RemoteException("IOException on the server", e);
		}
	}

	@Override
	public StreamData read(int off, int length) throws RemoteException {
		// Rejecting Integer.MAX_VALUE keeps length + 1 from overflowing when off is 0.
		if (off < 0 || length < 0 || length == Integer.MAX_VALUE) {
			throw new IllegalArgumentException("invalid offset or length");
		}
		try {
			// The array covers the offset plus one spare byte: off 2 and length 5 give an 8-byte
			// buffer whose indices 2 to 6 receive the data.
			byte buffer[] = new byte[off+length+1];
			// Per the InputStream.read contract, bytesRead is -1 at end of stream and may be less
			// than length.
			int bytesRead = in.read(buffer, off, length);
			return new StreamData(buffer, bytesRead);
		} catch (IOException e) {
			e.printStackTrace(); 
			throw new RemoteException("IOException on the server", e);
		}
		
	}

	@Override
	public void reset() throws RemoteException {
		try {
			in.reset();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RemoteException("IOException on the server", e);
		}	
	}

	@Override
	public long skip(long n) throws RemoteException {
		try {
			return in.skip(n);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RemoteException("IOException on the server", e);
		}
	}
}
