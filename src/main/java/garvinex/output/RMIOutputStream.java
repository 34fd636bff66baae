/*
 * Declares the remote byte-output contract of single byte, whole array, array slice, flush and
 * close, each of which may fail with RemoteException.
 */
package garvinex.output;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIOutputStream extends Remote {
	public void write(int b) throws RemoteException;
	public void write(byte[] buf) throws RemoteException;
	public void write(byte[] buf, int off, int len) throws RemoteException;
	public void close() throws RemoteException;
	public void flush() throws RemoteException;
}
