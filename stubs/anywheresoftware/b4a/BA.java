/*
 * Stand-in for the B4A runtime, written for this project from its callers: the hub that raises
 * events by calling a component's static "_sub" methods, and holds its context and shared state.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	private static final int RESULT_REQUEST = 1;

	/** State shared by a process BA and the activity BAs built on it. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public final SharedProcessBA sharedProcessBA;
	/** The process BA behind an activity BA; null on a process BA. */
	public final BA processBA;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final String packageName;
	public final String className;
	public Service service;
	public Map<String, Method> htSubs = new HashMap<String, Method>();
	private boolean paused;
	private Object sender;
	private Exception lastException;
	private BiConsumer<Integer, Intent> resultCallback;

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.packageName = packageName;
		this.className = className;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (processBA != null)
			htSubs = processBA.htSubs;
		applicationContext = context.getApplicationContext();
	}

	private BA root() {
		return processBA == null ? this : processBA;
	}

	/** Indexes the class's static "_name" methods under their lower-case name without the "_". */
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, true, event, false, params);
	}

	/**
	 * Calls the sub of the event, if there is one, and returns its result. An event that may not
	 * reach a paused component (allowWhilePaused false) is dropped while it is paused.
	 */
	public Object raiseEvent2(Object sender, boolean allowWhilePaused, String event, boolean throwIfMissing, Object... params) {
		Method m = htSubs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwIfMissing)
				throw new RuntimeException("Sub not found: " + event);
			return null;
		}
		BA r = root();
		if (r.paused && !allowWhilePaused)
			return null;
		Object previous = r.sender;
		r.sender = sender;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			r.sender = previous;
		}
	}

	/** The object that raised the event being handled. */
	public Object getSender() {
		return root().sender;
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return root().lastException;
	}

	/** Starts an activity from the current activity; its result goes to the callback. */
	public void startActivityForResult(BiConsumer<Integer, Intent> callback, Intent intent) {
		root().resultCallback = callback;
		sharedProcessBA.activityBA.get().activity.startActivityForResult(intent, RESULT_REQUEST);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BiConsumer<Integer, Intent> callback = root().resultCallback;
		if (requestCode != RESULT_REQUEST || callback == null)
			return;
		root().resultCallback = null;
		callback.accept(resultCode, data);
	}

	public static void LogInfo(String message) {
		android.util.Log.i("B4A", String.valueOf(message));
	}

	/** Shell (debug) mode is not part of this stand-in. */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	/** A number, or the number in the text; a missing (null) or unreadable value throws. */
	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	/** The position of the first value equal to test, or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(test))
				return i;
		}
		return -1;
	}

	public static <T> T getEnumFromString(Class<T> cls, String name) {
		for (T t : cls.getEnumConstants()) {
			if (((Enum<?>) t).name().equals(name))
				return t;
		}
		throw new IllegalArgumentException(name);
	}
}
