/*
 * Client-side proxy for RMIOutputStream that turns each method into a remote call through the
 * inherited ref. At class load it checks whether RemoteRef offers the invoke overload taking a
 * Method, an argument array and a method hash. If it does, every call uses that single step;
 * otherwise a call is opened by operation index and interface hash, the arguments are written
 * here, and the call is invoked and finished. Failures reach callers as RemoteException or as
 * runtime exceptions.
 */
package garvinex.output;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RMIOutputStreamImpl_Stub
	extends RemoteStub
	implements RMIOutputStream, Remote
{
	/**
	 * The order gives the operation numbers passed to newCall and must match the skeleton's table;
	 * for example, index 3 is write(byte[]).
	 */
	private static final Operation operations[] = {
			new Operation("void close()"),
			new Operation("void flush()"),
			new Operation("void write(int)"),
			new Operation("void write(byte[])"),
			new Operation("void write(byte[], int, int)")
	};

	/**
	 * Sent with index-based calls; the skeleton rejects a call whose value differs.
	 */
	private static final long interfaceHash = 5307657838956105237L;
	private static final long serialVersionUID = 2;

	/**
	 * Set once by the static initializer and read by every method to choose between the two call
	 * styles.
	 */
	private static boolean useNewInvoke;
	private static java.lang.reflect.Method $method_close_0;
	private static java.lang.reflect.Method $method_flush_1;
	private static java.lang.reflect.Method $method_write_2;
	private static java.lang.reflect.Method $method_write_3;
	private static java.lang.reflect.Method $method_write_4;

	static {
		try {
			// Throws NoSuchMethodException when RemoteRef lacks this overload, which leads to the
			// catch and so to index-based calls.
			java.rmi.server.RemoteRef.class.getMethod("invoke", 
					new Class[] {
						java.rmi.Remote.class, 
						java.lang.reflect.Method.class, 
						java.lang.Object[].class, 
						long.class});
			useNewInvoke = true;
			// These lookups also fall into the catch if they fail. The Method objects are read
			// only when useNewInvoke is true, so leaving them null otherwise does not affect
			// index-based calls.
			$method_close_0 = garvinex.output.RMIOutputStream.class.getMethod("close", new Class[] {});
			$method_flush_1 = garvinex.output.RMIOutputStream.class.getMethod("flush", new Class[] {});
			$method_write_2 = garvinex.output.RMIOutputStream.class.getMethod("write", new Class[] {int.class});
			$method_write_3 = garvinex.output.RMIOutputStream.class.getMethod("write", new Class[] {byte[].class});
			$method_write_4 = garvinex.output.RMIOutputStream.class.getMethod("write", new Class[] {byte[].class, int.class, int.class});
		} catch (java.lang.NoSuchMethodException e) {
			useNewInvoke = false;
		}
	}

	public RMIOutputStreamImpl_Stub() {
		super();
	}
	/**
	 * The given ref becomes the inherited ref field that every remote method calls through.
	 */
	public RMIOutputStreamImpl_Stub(RemoteRef ref) {
		super(ref);
	}
	public void close()
			throws RemoteException
	{
		try {
			if (useNewInvoke) {
				// The arguments are null because close() takes none; the last value is the
				// per-method hash the skeleton maps to close().
				ref.invoke(this, $method_close_0, null, -4742752445160157748L);
			} else {
				// The call must be invoked before done, which lets the reference clean up or reuse
				// the connection.
				RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			// Runtime and remote exceptions pass through unchanged. These catches must stay ahead
			// of the general Exception catch, which wraps anything else, such as a checked
			// exception from invoke, in UnexpectedException.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void flush()
			throws RemoteException
	{
		try {
			if (useNewInvoke) {
				ref.invoke(this, $method_flush_1, null, 5055409455670303531L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void write(int $param_int_1)
			throws RemoteException
	{
		try {
			if (useNewInvoke) {
				// The int is boxed because this invoke form takes its arguments as an Object
				// array.
				ref.invoke(this, $method_write_2, new Object[] {new Integer($param_int_1)}, 1985515759536595603L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream(); // IO error OK
					// Written before invoke, because the arguments must be in the call stream when
					// the request is sent.
					out.writeInt($param_int_1);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void write(byte[] $param_arrayOf_byte_1)
			throws RemoteException
	{
		try {
			if (useNewInvoke) {
				ref.invoke(this, $method_write_3, new Object[] {$param_arrayOf_byte_1}, 3094630799168190275L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream(); // IO error OK
					// Sent as an object, which the skeleton reads back through its byte-array
					// filter.
					out.writeObject($param_arrayOf_byte_1);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void write(byte[] $param_arrayOf_byte_1, int $param_int_2, int $param_int_3)
			throws RemoteException
	{
		try {
			if (useNewInvoke) {
				ref.invoke(this, $method_write_4, new Object[] {$param_arrayOf_byte_1, new Integer($param_int_2), new Integer($param_int_3)}, -6591990517308001897L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream(); // IO error OK
					// The whole array is sent regardless of offset and length; the receiver gets
					// the full array, then both integers in this order.
					out.writeObject($param_arrayOf_byte_1);
					out.writeInt($param_int_2);
					out.writeInt($param_int_3);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	static java.lang.Class remoteRefClass;
	static java.lang.Class remoteClass;
	static java.lang.Class methodClass;
	static java.lang.Class objectArrayClass;
	static java.lang.Class remoteOutputStreamClass;
	static java.lang.Class byteArrayClass;

	static java.lang.Class class$(java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}

}
