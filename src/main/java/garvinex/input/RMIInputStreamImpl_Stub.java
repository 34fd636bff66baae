/*
 * Acts as the client-side proxy for a remote RMIInputStream: each method sends its call to the
 * server through the inherited RemoteRef and returns the decoded result. A static initializer
 * checks once whether RemoteRef offers the reflective invoke. If it does, every call passes a
 * Method, boxed arguments and a per-method hash. Otherwise each call falls back to the older
 * protocol: open a call by operation index and interface hash, write the arguments, invoke, read
 * the result, then call done. Exceptions are routed so that callers only ever see a
 * RuntimeException or a RemoteException.
 */
package garvinex.input;

import java.rmi.RemoteException;

public final class RMIInputStreamImpl_Stub extends java.rmi.server.RemoteStub
		implements RMIInputStream, java.rmi.Remote {
	/**
	 * The index positions must line up with the skeleton's switch cases, because the older
	 * protocol sends only the index.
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

	private static final long interfaceHash = 7126998614754181737L;

	/**
	 * Fixed, so that serialized stubs stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Set once during class initialization and read by every method to choose the call protocol.
	 */
	private static boolean useNewInvoke;
	/**
	 * These are resolved only when the reflective invoke exists; otherwise they stay null and are
	 * never touched, because useNewInvoke is false.
	 */
	private static java.lang.reflect.Method $method_available_0;
	private static java.lang.reflect.Method $method_close_1;
	private static java.lang.reflect.Method $method_mark_2;
	private static java.lang.reflect.Method $method_markSupported_3;
	private static java.lang.reflect.Method $method_read_4;
	private static java.lang.reflect.Method $method_read_5;
	private static java.lang.reflect.Method $method_reset_6;
	private static java.lang.reflect.Method $method_skip_7;

	static {
		// fall back to the old call protocol when RemoteRef lacks the reflective invoke
		try {
			// getMethod throws NoSuchMethodException when the four-argument invoke is absent,
			// which jumps to the catch before useNewInvoke is set to true.
			java.lang.Class<?> remoteRefClass = classForName("java.rmi.server.RemoteRef");
			remoteRefClass
					.getMethod(
							"invoke",
							new java.lang.Class[] {
									classForName("java.rmi.Remote"),
									classForName("java.lang.reflect.Method"),
									classForName("[Ljava.lang.Object;"),
									Long.TYPE });
			useNewInvoke = true;
			Class<?> interfaceClass = classForName("garvinex.input.RMIInputStream");
			$method_available_0 = interfaceClass.getMethod("available",
					new java.lang.Class[0]);

			$method_close_1 = interfaceClass.getMethod("close",
					new java.lang.Class[0]);

			$method_mark_2 = interfaceClass.getMethod("mark",
					new java.lang.Class[] { Integer.TYPE });

			$method_markSupported_3 = interfaceClass.getMethod("markSupported",
					new java.lang.Class[0]);

			$method_read_4 = interfaceClass.getMethod("read",
					new java.lang.Class[0]);

			// The int, int parameter list selects the two-argument read, not the no-argument one
			// at index 4.
			$method_read_5 = interfaceClass.getMethod("read", new java.lang.Class[] {
					Integer.TYPE, Integer.TYPE });
			
			$method_reset_6 = interfaceClass.getMethod("reset",
					new java.lang.Class[0]);

			$method_skip_7 = interfaceClass.getMethod("skip",
					new java.lang.Class[] { Long.TYPE });

		} catch (java.lang.NoSuchMethodException e) {
			useNewInvoke = false;
		}
	}

	public RMIInputStreamImpl_Stub() {
	}

	/**
	 * Every call goes through this reference, so a stub built with it reaches exactly that remote
	 * object.
	 */
	public RMIInputStreamImpl_Stub(java.rmi.server.RemoteRef remoteRef) {
		super(remoteRef);
	}

	public int available() throws RemoteException {
		try {
			java.rmi.server.RemoteCall call;
			if (useNewInvoke) {
				Object[] args = null;
				// The hash matches the skeleton's entry for index 0, and the result comes back
				// boxed as an Integer.
				Object result = this.ref.invoke(this,
						$method_available_0, args,
						-2481797889266269180L);
				return ((Integer) result).intValue();
			}
			// Older protocol: operation index 0 plus the interface hash, with no arguments to
			// write.
			call = this.ref.newCall(this, operations, 0, 7126998614754181737L);
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call
						.getInputStream();
				int value = in.readInt();
				return value;
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return", e);
			} finally {
				// done runs in finally, so the call is released whether or not the int can be
				// read.
				this.ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	static java.lang.Class<?> classForName(String className) {
		try {
			// A missing class becomes NoClassDefFoundError, an Error, so a failure inside the
			// static initializer aborts class loading instead of reaching the
			// NoSuchMethodException catch.
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(
					e.getMessage());
		}
	}

	public void close() throws RemoteException {
		try {
			java.rmi.server.RemoteCall call;
			if (useNewInvoke) {
				Object[] args = null;

				this.ref.invoke(this, $method_close_1, args,
						-4742752445160157748L);
			} else {
				call = this.ref.newCall(this, operations, 1,
						7126998614754181737L);
				this.ref.invoke(call);
				// A void call has no result to read, so done follows invoke directly.
				this.ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	public void mark(int readlimit) throws RemoteException {
		try {
			java.rmi.server.RemoteCall call;
			if (useNewInvoke) {
				Object[] args = new Object[1];

				// The reflective path needs the int boxed as an Integer.
				args[0] = new Integer(readlimit);

				this.ref.invoke(this, $method_mark_2, args,
						-3993559610097869507L);
			} else {
				call = this.ref.newCall(this, operations, 2,
						7126998614754181737L);
				try {
					java.io.ObjectOutput out = call
							.getOutputStream();
					// Arguments must be written before invoke sends the call.
					out.writeInt(readlimit);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException(
							"error marshalling arguments", e);
				}

				this.ref.invoke(call);
				this.ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	public boolean markSupported() throws RemoteException {
		try {
			java.rmi.server.RemoteCall call;
			if (useNewInvoke) {
				Object[] args = null;
				Object result = this.ref.invoke(this,
						$method_markSupported_3, args,
						-7089082702626677323L);
				// The server writes a boolean for index 3, so the reflective result arrives as a
				// Boolean.
				return ((Boolean) result).booleanValue();
			}
			call = this.ref.newCall(this, operations, 3, 7126998614754181737L);
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call
						.getInputStream();
				boolean supported = in.readBoolean();
				return supported;
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	public int read() throws RemoteException {
		try {
			java.rmi.server.RemoteCall call;
			if (useNewInvoke) {
				Object[] args = null;

				Object result = this.ref.invoke(this, $method_read_4,
						args, 7185478378342678703L);
				// Returns the server's int, where -1 signals end of stream per InputStream.read.
				return ((Integer) result).intValue();
			}
			call = this.ref.newCall(this, operations, 4, 7126998614754181737L);
			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call
						.getInputStream();
				int value = in.readInt();
				return value;
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	public StreamData read(int off, int length) throws RemoteException {
		try {
			java.rmi.server.RemoteCall call;
			if (useNewInvoke) {
				Object[] args = new Object[2];

				args[0] = new Integer(off);

				args[1] = new Integer(length);

				Object result = this.ref.invoke(this, $method_read_5,
						args, -5555160507078863945L);

				return ((StreamData) result);

			}
			call = this.ref.newCall(this, operations, 5, 7126998614754181737L);
			try {
				java.io.ObjectOutput out = call
						.getOutputStream();
				// off is written before length, the order in which the skeleton reads them back.
				out.writeInt(off);
				out.writeInt(length);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException(
						"error marshalling arguments", e);
			}

			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call
						.getInputStream();
				// readObject can also fail with ClassNotFoundException when StreamData cannot be
				// loaded here, and that failure is reported as the same UnmarshalException.
				StreamData data = (StreamData) in
						.readObject();
				return data;
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return",
						e);
			} finally {
				this.ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	public void reset() throws RemoteException {
		try {
			java.rmi.server.RemoteCall call;
			if (useNewInvoke) {
				Object[] args = null;

				this.ref.invoke(this, $method_reset_6, args,
						7419395615006395270L);
			} else {
				call = this.ref.newCall(this, operations, 6,
						7126998614754181737L);
				// If the server's reset throws IOException, it arrives here as a RemoteException.
				this.ref.invoke(call);
				this.ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	public long skip(long n) throws RemoteException {
		try {
			java.rmi.server.RemoteCall call;
			if (useNewInvoke) {
				Object[] args = new Object[1];

				// Boxed as a Long so the reflective invoke can match the long parameter of skip.
				args[0] = new Long(n);

				Object result = this.ref.invoke(this, $method_skip_7,
						args, -6657565146902442675L);

				return ((Long) result).longValue();
			}
			call = this.ref.newCall(this, operations, 7, 7126998614754181737L);
			try {
				java.io.ObjectOutput out = call
						.getOutputStream();
				out.writeLong(n);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException(
						"error marshalling arguments", e);
			}

			this.ref.invoke(call);
			try {
				java.io.ObjectInput in = call
						.getInputStream();
				// The count is whatever the server's skip returned, which may be less than n.
				long skipped = in.readLong();
				return skipped;
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return", e);
			} finally {
				this.ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
}
