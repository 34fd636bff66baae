/*
 * Declares the remote contract for driving one server-side byte stream: each method mirrors an
 * InputStream operation but can fail with RemoteException, and the two-int read returns its bytes
 * as StreamData.
 */
package garvinex.input;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIInputStream extends Remote {
	public abstract int available() throws RemoteException;

	public abstract void close() throws RemoteException;

	public abstract void mark(int readlimit) throws RemoteException;

	public abstract boolean markSupported() throws RemoteException;

	public abstract int read() throws RemoteException;

	public abstract StreamData read(int off, int length) throws RemoteException;

	public abstract void reset() throws RemoteException;

	public abstract long skip(long n) throws RemoteException;

}
