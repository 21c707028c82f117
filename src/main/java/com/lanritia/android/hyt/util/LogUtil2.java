/*
 * Static logging wrappers over android.util.Log, all gated by one debug flag. Overloads take
 * either a tag string or a Class whose simple name becomes the tag. The Exception overloads log
 * only the localized message, while the Throwable overloads pass the full stack trace to Log.
 * describeThrowable builds a plain-text report of a throwable and its cause chain.
 */
package com.lanritia.android.hyt.util;

import android.util.Log;

public class LogUtil2 {

	/**
	 * A static boolean starts false, so nothing is logged until the app sets this to true.
	 */
	public static boolean debug;

	public static void logInfo(String tag, String msg) {
		if (debug) {
			Log.i(tag, msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void logVerbose(String tag, String msg) {
		if (debug) {
			Log.v(tag, msg);
		}
	}

	public static void logWarn(String tag, String msg) {
		if (debug) {
			Log.w(tag, msg);
		}
	}

	public static void logError(final String tag, final String msg) {
		if (debug) {
			Log.e(tag, msg);
		}
	}

	/**
	 * For a nested class Outer.Inner, getSimpleName gives the tag "Inner".
	 */
	public static void logInfo(Class<?> clazz, String msg) {
		if (debug) {
			Log.i(clazz.getSimpleName(), msg); // $NON-NLS-1$
		}
	}

	public static void logInfo(Class<?> clazz, String msg, Throwable t) {
		if (debug) {
			Log.i(clazz.getSimpleName(), msg, t); // $NON-NLS-1$
		}
	}

	/**
	 * Only the message reaches Log here; use the Throwable overload to get the stack trace.
	 */
	public static void logInfo(Class<?> clazz, Exception ex) {
		if (debug) {
			Log.i(clazz.getSimpleName(), ex.getLocalizedMessage()); // $NON-NLS-1$
		}
	}

	public static void logDebug(Class<?> clazz, String msg) {
		if (debug) {
			Log.d(clazz.getSimpleName(), msg); // $NON-NLS-1$
		}
	}

	public static void logDebug(Class<?> clazz, String msg, Throwable t) {
		if (debug) {
			Log.d(clazz.getSimpleName(), msg, t); // $NON-NLS-1$
		}
	}

	public static void logDebug(Class<?> clazz, Exception ex) {
		if (debug) {
			Log.d(clazz.getSimpleName(), ex.getLocalizedMessage()); // $NON-NLS-1$
		}
	}

	public static void logError(Class<?> clazz, String msg) {
		if (debug) {
			Log.e(clazz.getSimpleName(), msg); // $NON-NLS-1$
		}
	}

	public static void logError(Class<?> clazz, String msg, Throwable t) {
		if (debug) {
			Log.e(clazz.getSimpleName(), msg, t); // $NON-NLS-1$
		}
	}

	public static void logError(Class<?> clazz, Exception ex) {
		if (debug) {
			Log.e(clazz.getSimpleName(), ex.getLocalizedMessage()); // $NON-NLS-1$
		}
	}

	public static void logWarn(Class<?> clazz, String msg) {
		if (debug) {
			Log.w(clazz.getSimpleName(), msg); // $NON-NLS-1$
		}
	}

	public static void logWarn(Class<?> clazz, String msg, Throwable t) {
		if (debug) {
			Log.w(clazz.getSimpleName(), msg, t); // $NON-NLS-1$
		}
	}

	public static void logWarn(Class<?> clazz, Exception ex) {
		if (debug) {
			Log.w(clazz.getSimpleName(), ex.getLocalizedMessage()); // $NON-NLS-1$
		}
	}

	/**
	 * Lines end in CRLF. For IOException("a") caused by IllegalStateException("b"), the output
	 * reads "java.io.IOException: a", "a", then "Root Cause:", the cause's toString, "b", then
	 * "StackTrace:" with the cause's toString again, and finally the outer exception's frames.
	 */
	public static String describeThrowable(Throwable t) {
		StringBuilder sb = new StringBuilder();

		sb.append(t);
		sb.append("\r\n"); // $NON-NLS-1$
		sb.append(t.getMessage());
		sb.append("\r\n"); // $NON-NLS-1$

		Throwable tt = t.getCause();
		// Walks the cause chain until getCause returns null, writing one block per cause.
		while (tt != null) {
			// root cause
			sb.append("Root Cause:\r\n"); // $NON-NLS-1$
			sb.append(tt);
			sb.append("\r\n"); // $NON-NLS-1$
			sb.append(tt.getMessage());
			sb.append("\r\n"); // $NON-NLS-1$

			sb.append("StackTrace:\r\n"); // $NON-NLS-1$
			sb.append(tt);
			sb.append("\r\n"); // $NON-NLS-1$

			tt = tt.getCause();
		}

		// Only the top throwable's frames are written, one per line.
		for (int i = 0; i < t.getStackTrace().length; i++) {
			sb.append(t.getStackTrace()[i].toString());
			sb.append("\r\n"); // $NON-NLS-1$
		}

		return sb.toString();
	}
}
