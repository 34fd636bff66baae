/*
 * Presents an RMIOutputStream as a java.io.OutputStream. Each method forwards to the remote method
 * of the same shape and turns a RemoteException into an IOException.
 */
package garvinex.output;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

public class RemoteOutputStream extends OutputStream implements Serializable {
    private RMIOutputStream remoteStream;

    public RemoteOutputStream(RMIOutputStream os) {
        remoteStream = os;
    }

    /**
     * Only the exception's text is kept, inside the message, and no cause is attached.
     */
    public void    close() throws IOException   { try { remoteStream.close(); } catch (RemoteException e) { throw new IOException("RemoteException " + e); }}
    public void    flush() throws IOException   { try { remoteStream.flush(); } catch (RemoteException e) { throw new IOException("RemoteException " + e); } }
    /**
     * The full buf array travels, not just the off..len slice, because the remote call sends the
     * whole array along with both integers.
     */
    public void    write(byte[] buf, int off, int len) throws IOException { try { remoteStream.write(buf, off, len); } catch (RemoteException e) { throw new IOException("RemoteException " + e); } }
    public void    write(byte[] buf) throws IOException     { try { remoteStream.write(buf); } catch (RemoteException e) { throw new IOException("RemoteException " + e); } }
    public void    write(int b) throws IOException          { try { remoteStream.write(b); } catch (RemoteException e) { throw new IOException("RemoteException " + e); } }

}
