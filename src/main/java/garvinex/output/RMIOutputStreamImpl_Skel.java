/*
 * Server-side dispatcher for RMIOutputStream calls. It maps each incoming call to an operation
 * number, reads that operation's arguments from the call stream and releases the input. It then
 * invokes the matching method on the implementation and opens an empty normal result. Array
 * arguments go through readByteArray, which narrows deserialization to byte arrays.
 */
package garvinex.output;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class RMIOutputStreamImpl_Skel implements Skeleton {
	/**
	 * The index in this array is the operation number used by dispatch and by the stub's newCall,
	 * so the order must match the stub's own table.
	 */
	private static final Operation operations[] = {
			new Operation("void close()"),
			new Operation("void flush()"),
			new Operation("void write(int)"),
			new Operation("void write(byte[])"),
			new Operation("void write(byte[], int, int)")
	};

	/**
	 * Compared with the hash sent by index-based calls; the stub sends this same constant.
	 */
	private static final long interfaceHash = 5307657838956105237L;

	private static byte[] readByteArray(ObjectInput in)
			throws IOException, ClassNotFoundException
	{
		if (in instanceof ObjectInputStream) {
			ObjectInputStream ois = (ObjectInputStream) in;
			final ObjectInputFilter current = ois.getObjectInputFilter();
			try {
				// The lambda first lets any existing filter reject, then allows only byte[]
				// classes. Checks that carry no class, such as depth or reference checks, stay
				// undecided.
				ois.setObjectInputFilter(info -> {
					if (current != null) {
						ObjectInputFilter.Status status = current.checkInput(info);
						if (status == ObjectInputFilter.Status.REJECTED)
							return status;
					}
					Class<?> c = info.serialClass();
					if (c == null)
						return ObjectInputFilter.Status.UNDECIDED;
					return c == byte[].class ? ObjectInputFilter.Status.ALLOWED
							: ObjectInputFilter.Status.REJECTED;
				});
			} catch (IllegalStateException e) {
				// a filter was already chosen for this stream; keep it
			}
		}
		// A class rejected by the filter surfaces as an IOException, which dispatch turns into an
		// UnmarshalException.
		return (byte[]) in.readObject();
	}

	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
			throws Exception
	{
		// Check stub
		if (opnum < 0) {
			if (hash == -4742752445160157748L) {
				opnum = 0;
			} else if (hash == 5055409455670303531L) {
				opnum = 1;
			} else if (hash == 1985515759536595603L) {
				opnum = 2;
			} else if (hash == 3094630799168190275L) {
				opnum = 3;
			} else if (hash == -6591990517308001897L) {
				opnum = 4;
			} else {
				throw new UnmarshalException("invalid method hash");
			}
		} else {
			// A non-negative opnum means the caller chose the method by index, and it is accepted
			// only when the caller's interface hash equals this one.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch");
		}


		// Get implementation
		RMIOutputStreamImpl server = (RMIOutputStreamImpl)obj;
		switch (opnum) {
		case 0: // close()
			// Even operations without arguments release the input stream before the method runs,
			// so the request is fully consumed first.
			call.releaseInputStream();
			server.close();
			try {
				// Passing true opens the result for a normal return; the methods are void, so
				// nothing further is written.
				call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 1: // flush()
			call.releaseInputStream();
			server.flush();
			try {
				call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 2: { // write(int)
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream(); // IO error OK
				$param_int_1 = in.readInt();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.write($param_int_1);
			try {
				call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break; }

		case 3: { // write(byte[])
			byte[] $param_arrayOf_byte_1;
			try {
				ObjectInput in = call.getInputStream(); // IO error OK
				$param_arrayOf_byte_1 = readByteArray(in);
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.write($param_arrayOf_byte_1);
			try {
				call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break; }

		case 4: { // write(byte[], int, int)
			byte[] $param_arrayOf_byte_1;
			int $param_int_2;
			int $param_int_3;
			try {
				ObjectInput in = call.getInputStream(); // IO error OK
				$param_arrayOf_byte_1 = readByteArray(in);
				// Arguments are read in the order the stub writes them: the array object first,
				// then the offset, then the length.
				$param_int_2 = in.readInt();
				$param_int_3 = in.readInt();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.write($param_arrayOf_byte_1, $param_int_2, $param_int_3);
			try {
				call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break; }

		default:
			// Reached when a non-negative opnum passed the interface hash check but is 5 or more.
			throw new UnmarshalException("invalid method number");
		}
	}

	public Operation[] getOperations() {
		// Returns a copy so callers cannot reorder the shared static table.
		return (Operation[]) operations.clone();
	}
}
