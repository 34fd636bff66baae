/*
 * Tests the remote input stream end to end. serve() exports an RMIInputStreamImpl over a buffered
 * byte array and returns its stub, and unexport() withdraws it after every test. The first test
 * walks eight bytes through single reads, chunk reads, mark, skip, reset and end of stream. The
 * second checks that a bad offset and a read after close both surface as exceptions at the caller.
 */
package garvinex.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class RMIInputStreamImplTest {

	private RMIInputStreamImpl impl;

	/** Exports the stream and returns its stub, so each call crosses loopback TCP and the skeleton. */
	private RMIInputStream serve(byte[] bytes) throws RemoteException {
		impl = new RMIInputStreamImpl(new BufferedInputStream(new ByteArrayInputStream(bytes)));
		RMIInputStream stub = (RMIInputStream) RemoteObject.toStub(impl);
		assertTrue(stub instanceof RMIInputStreamImpl_Stub);
		return stub;
	}

	@After
	public void unexport() throws Exception {
		// Passing true forces the unexport even if a call is in progress; impl is set only by
		// serve, so every test must call it.
		UnicastRemoteObject.unexportObject(impl, true);
	}

	@Test
	public void readsAServedStreamRemotely() throws Exception {
		RMIInputStream in = serve(new byte[] { 10, 20, 30, 40, 50, 60, 70, 80 });
		assertEquals(10, in.read());
		StreamData chunk = in.read(0, 2);
		assertEquals(2, chunk.getBytesRead());
		assertArrayEquals(new byte[] { 20, 30 }, Arrays.copyOf(chunk.getData(), 2));
		// Reading 10, 20 and 30 consumes three of eight bytes, leaving 5.
		assertEquals(5, in.available());
		assertTrue(in.markSupported());
		// The mark sits just before 40, so after skip passes 40 and 50 is read, reset rewinds and
		// the next read is 40 again.
		in.mark(8);
		assertEquals(1, in.skip(1));
		assertEquals(50, in.read());
		in.reset();
		assertEquals(40, in.read());
		chunk = in.read(2, 3);
		assertEquals(3, chunk.getBytesRead());
		// With offset 2, the three bytes land at indexes 2 to 4 of the returned buffer.
		assertArrayEquals(new byte[] { 50, 60, 70 }, Arrays.copyOfRange(chunk.getData(), 2, 5));
		assertEquals(80, in.read());
		assertEquals(-1, in.read());
		assertEquals(-1, in.read(0, 4).getBytesRead());
		in.close();
	}

	@Test
	public void errorsReachTheCaller() throws Exception {
		RMIInputStream in = serve(new byte[4]);
		try {
			// The IllegalArgumentException itself must reach the caller, not a wrapper.
			in.read(-1, 2);
			fail("negative offset accepted");
		} catch (IllegalArgumentException expected) {
		}
		in.close();
		try {
			in.read();
			fail("read a closed stream");
		} catch (RemoteException e) {
			// RMI wraps the server's RemoteException in a ServerException
			assertTrue(e.getMessage().contains("IOException on the server"));
			// Two levels down from the caught exception is the IOException raised by reading the
			// closed stream.
			assertTrue(e.getCause().getCause() instanceof IOException);
		}
	}
}
