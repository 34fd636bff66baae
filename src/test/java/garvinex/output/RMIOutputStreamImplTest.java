/*
 * Tests the remote output stream end to end through RemoteOutputStream. serve() exports an
 * RMIOutputStreamImpl over an in-memory Sink, and unexport() withdraws it after each test. The
 * first test checks that single bytes, whole arrays and array slices arrive in order, and that
 * flush and close reach the sink. The second checks two things: a call whose argument has the
 * wrong type fails before any write runs, and a write after close comes back as an IOException.
 */
package garvinex.output;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteStub;
import java.rmi.server.UnicastRemoteObject;

import org.junit.After;
import org.junit.Test;

public class RMIOutputStreamImplTest {

	/** Keeps what it is written, and whether it was flushed and closed; refuses writes once closed. */
	private static class Sink extends OutputStream {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		boolean flushed;
		boolean closed;

		@Override
		public void write(int b) throws IOException {
			// Only write(int) is overridden, so OutputStream's array writes pass through here byte
			// by byte and also fail once closed.
			if (closed)
				throw new IOException("sink closed");
			bytes.write(b);
		}

		@Override
		public void flush() {
			flushed = true;
		}

		@Override
		public void close() {
			closed = true;
		}
	}

	private final Sink sink = new Sink();

	private RMIOutputStreamImpl impl;

	/**
	 * Kept as a RemoteStub so a test can invoke through its RemoteRef directly.
	 */
	private RemoteStub stub;

	/** Exports the sink and wraps its stub as a caller would; each call crosses loopback TCP and the skeleton. */
	private RemoteOutputStream serve() throws RemoteException {
		impl = new RMIOutputStreamImpl(sink);
		stub = (RemoteStub) RemoteObject.toStub(impl);
		assertTrue(stub instanceof RMIOutputStreamImpl_Stub);
		return new RemoteOutputStream((RMIOutputStream) stub);
	}

	@After
	public void unexport() throws Exception {
		UnicastRemoteObject.unexportObject(impl, true);
	}

	@Test
	public void writesAServedStreamThroughRemoteOutputStream() throws Exception {
		OutputStream out = serve();
		out.write(1);
		out.write(new byte[] { 2, 3 });
		out.write(new byte[] { 9, 4, 5, 9 }, 1, 2);
		out.flush();
		assertTrue(sink.flushed);
		out.close();
		assertTrue(sink.closed);
		// The slice at offset 1, length 2 drops both 9s, so the sink holds 1, 2, 3, 4, 5.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, sink.bytes.toByteArray());
	}

	@Test
	public void errorsReachTheCaller() throws Exception {
		OutputStream out = serve();
		try {
			// Going through the reference skips the typed interface, so a String[] can be sent
			// where byte[] is declared; the last argument is the operation number the server uses
			// to pick the method.
			stub.getRef().invoke(stub, RMIOutputStream.class.getMethod("write", byte[].class),
					new Object[] { new String[] { "x" } }, 3094630799168190275L);
			fail("write(byte[]) took a String[]");
		} catch (RemoteException e) {
			// The server cannot unmarshal a String[] as the declared byte[], so no write runs.
			assertTrue(e.getCause() instanceof UnmarshalException);
		}
		assertEquals(0, sink.bytes.size());
		out.close();
		try {
			// Sink.write throws after close, and the server wraps that failure; since
			// RemoteException is an IOException, the catch receives it with the server's message
			// inside.
			out.write(1);
			fail("wrote a closed sink");
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("IOException on the server"));
		}
	}
}
