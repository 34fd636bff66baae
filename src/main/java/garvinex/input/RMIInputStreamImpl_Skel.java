/*
 * Receives incoming calls for an RMIInputStreamImpl under the older stub protocol. It works out
 * which of the eight operations is wanted, reads that operation's arguments off the call, invokes
 * the implementation and writes the result back. The method index arrives either directly or as a
 * per-method hash, and both routes lead to the same switch, whose case numbers follow the order of
 * the operations table. Each case reads its arguments and releases the input stream before it
 * opens the result stream.
 */
package garvinex.input;

public final class RMIInputStreamImpl_Skel implements java.rmi.server.Skeleton {
	/**
	 * An entry's position is its method index, and the stub uses the same table in the same order,
	 * so reordering only one side sends calls to the wrong method.
	 */
	private static final java.rmi.server.Operation[] operations = {
			new java.rmi.server.Operation("int available()"),
			new java.rmi.server.Operation("void close()"),
			new java.rmi.server.Operation("void mark(int)"),
			new java.rmi.server.Operation("boolean markSupported()"),
			new java.rmi.server.Operation("int read()"),
			new java.rmi.server.Operation("garvinex.input.StreamData read(int, int)"),
			new java.rmi.server.Operation("void reset()"),
			new java.rmi.server.Operation("long skip(long)") };

	/**
	 * Equals the value the stub sends with index-based calls and the literal that dispatch checks.
	 */
	private static final long interfaceHash = 7126998614754181737L;

	public java.rmi.server.Operation[] getOperations() {
		// Returns a copy so callers cannot change the shared static table.
		return ((java.rmi.server.Operation[]) operations.clone());
	}

	public void dispatch(java.rmi.Remote remote,
			java.rmi.server.RemoteCall call, int methodIndex,
			long hash) throws java.lang.Exception {
		// a negative index means the method is identified by its hash
		if (methodIndex < 0) {
			// Each hash equals the one the stub passes for the same method on its reflective
			// invoke path; an unknown hash is rejected before any cast or call.
			if (hash == -2481797889266269180L) {
				methodIndex = 0;
			} else if (hash == -4742752445160157748L) {
				methodIndex = 1;
			} else if (hash == -3993559610097869507L) {
				methodIndex = 2;
			} else if (hash == -7089082702626677323L) {
				methodIndex = 3;
			} else if (hash == 7185478378342678703L) {
				methodIndex = 4;
			} else if (hash == -5555160507078863945L) {
				methodIndex = 5;
			} else if (hash == 7419395615006395270L) {
				methodIndex = 6;
			} else if (hash == -6657565146902442675L) {
				methodIndex = 7;
			} else {
				throw new java.rmi.UnmarshalException("invalid method hash");
			}
		} else {
			// A direct index is accepted only when the caller sends this same interface hash, so a
			// stub built for a different interface is refused.
			if (hash != 7126998614754181737L) {
				throw new java.rmi.server.SkeletonMismatchException(
						"interface hash mismatch");
			}

		}

		RMIInputStreamImpl impl = (RMIInputStreamImpl) remote;
		switch (methodIndex) {
		case 0: {
			// There are no arguments to read, so the input stream is released at once, before the
			// implementation runs.
			call.releaseInputStream();
			int available = impl.available();
			try {
				java.io.ObjectOutput out = call
						.getResultStream(true);
				out.writeInt(available);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
		}
			break;

		case 1:
		{
			call.releaseInputStream();
			impl.close();
			try {
				// Opening the result stream with true and writing nothing marks a normal return
				// for a void method.
				call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
		}
			break;

		case 2:
		{
			int readlimit = 0;
			try {
				java.io.ObjectInput in = call
						.getInputStream();
				readlimit = in.readInt();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling arguments", e);
			} finally {
				// Released in finally, so the call's input is freed even when reading the int
				// fails.
				call.releaseInputStream();
			}
			impl.mark(readlimit);
			try {
				call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
		}
			break;

		case 3:
		{
			call.releaseInputStream();
			boolean supported = impl.markSupported();
			try {
				java.io.ObjectOutput out = call
						.getResultStream(true);
				out.writeBoolean(supported);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
		}
			break;

		case 4:
		{
			call.releaseInputStream();
			int value = impl.read();
			try {
				java.io.ObjectOutput out = call
						.getResultStream(true);
				out.writeInt(value);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
		}
			break;

		case 5:
		{
			int off = 0;
			int length = 0;
			try {
				java.io.ObjectInput in = call
						.getInputStream();
				// Reading off and then length must match the order in which the stub writes them.
				off = in.readInt();
				length = in.readInt();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// An IllegalArgumentException from read leaves dispatch before any result stream is
			// opened.
			StreamData data = impl.read(off, length);
			try {
				java.io.ObjectOutput out = call
						.getResultStream(true);
				out.writeObject(data);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
		}
			break;

		case 6:
		{
			call.releaseInputStream();
			impl.reset();
			try {
				call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
		}
			break;

		case 7:
		{
			long n = 0L;
			try {
				java.io.ObjectInput in = call
						.getInputStream();
				n = in.readLong();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			long skipped = impl.skip(n);
			try {
				java.io.ObjectOutput out = call
						.getResultStream(true);
				out.writeLong(skipped);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
		}
			break;

		default:
			// Reached only for a nonnegative index outside 0 to 7, because the hash lookup always
			// yields a value from 0 to 7.
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
}
