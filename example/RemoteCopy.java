/*
 * Copies one file to another by serving a file input stream and a file output stream as remote
 * objects from an RMI registry created in this JVM. It then looks both up through that same
 * registry as a caller would and moves the data in chunks of up to 8192 bytes. Both names must be
 * bound before the lookups, and the loop stops only when a read returns a count of -1.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import garvinex.input.RMIInputStream;
import garvinex.input.RMIInputStreamImpl;
import garvinex.input.StreamData;
import garvinex.output.RMIOutputStream;
import garvinex.output.RMIOutputStreamImpl;
import garvinex.output.RemoteOutputStream;

/**
 * Copies SOURCE to TARGET through a remote input and a remote output stream, served from an RMI
 * registry on this machine. Run against the built classes:
 * java -cp target/classes example/RemoteCopy.java SOURCE TARGET [PORT]
 */
public class RemoteCopy {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: java -cp target/classes example/RemoteCopy.java SOURCE TARGET [PORT]");
			System.exit(2);
		}
		// An absent third argument falls back to the standard registry port; a non-numeric one
		// throws NumberFormatException before anything is exported.
		int port = args.length > 2 ? Integer.parseInt(args[2]) : Registry.REGISTRY_PORT;

		// the host's part: a registry serving both streams
		Registry registry = LocateRegistry.createRegistry(port);
		registry.bind("source", new RMIInputStreamImpl(new FileInputStream(args[0])));
		registry.bind("target", new RMIOutputStreamImpl(new FileOutputStream(args[1])));

		// the caller's part: look both up through the registry and copy chunk by chunk
		Registry remote = LocateRegistry.getRegistry("localhost", port);
		RMIInputStream in = (RMIInputStream) remote.lookup("source");
		OutputStream out = new RemoteOutputStream((RMIOutputStream) remote.lookup("target"));
		long copied = 0;
		StreamData chunk;
		// Offset 0 places each chunk's bytes at the start of its buffer, so writing from 0 for
		// getBytesRead() bytes copies exactly what was read; a count of 0 writes nothing and the
		// loop goes on.
		while ((chunk = in.read(0, 8192)).getBytesRead() != -1) {
			out.write(chunk.getData(), 0, chunk.getBytesRead());
			copied += chunk.getBytesRead();
		}
		// Both closes travel to the server side, which closes the underlying file streams.
		in.close();
		out.close();
		System.out.println("copied " + copied + " bytes");
		// the exported streams and the registry would keep the JVM alive
		System.exit(0);
	}
}
