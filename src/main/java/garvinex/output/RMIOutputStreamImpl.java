/*
 * Serves an OutputStream as an RMI remote object. Each remote call is forwarded unchanged to the
 * wrapped stream in the server JVM. Any IOException it throws is rethrown as a RemoteException
 * with a fixed message and the original exception as its cause, so the failure reaches the caller
 * through the remote interface.
 */
package garvinex.output;

import java.io.IOException;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RMIOutputStreamImpl extends UnicastRemoteObject implements
		RMIOutputStream {

	/**
	 * Held for this object's lifetime; a remote close() closes it, and later writes then fail with
	 * whatever the stream throws.
	 */
	private OutputStream out;

	public RMIOutputStreamImpl(OutputStream out) throws java.rmi.RemoteException {
		// Exporting happens here on an anonymous port, which is why construction can throw
		// RemoteException.
		super();
		this.out = out;
	}

	@Override
	public void write(int b) throws RemoteException {
		try {
			out.write(b);
		} catch (IOException e) {
			throw new RemoteException("IOException on the server", e);
		}
	}

	@Override
	public void write(byte[] buf) throws RemoteException {
		try {
			out.write(buf);
		} catch (IOException e) {
			throw new RemoteException("IOException on the server", e);
		}
	}

	@Override
	public void write(byte[] buf, int off, int len) throws RemoteException {
		try {
			out.write(buf, off, len);
		} catch (IOException e) {
			throw new RemoteException("IOException on the server", e);
		}
	}

	@Override
	public void flush() throws RemoteException {
		try {
			out.flush();
		} catch (IOException e) {
			throw new RemoteException("IOException on the server", e);
		}
	}

	@Override
	public void close() throws RemoteException {
		try {
			out.close();
		} catch (IOException e) {
			throw new RemoteException("IOException on the server", e);
		}
	}
}
