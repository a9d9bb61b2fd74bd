// Stand-in for the B4A runtime's BA (written from this app's calls): a module's event hub. Subs are found
// by lower-case name on the module class; Wait For resumes the waiting ResumableSub instead.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	public final String packageName;
	public final String className;
	private HashMap<String, Method> htSubs = new HashMap<String, Method>();
	private final HashMap<String, ArrayList<ResumableSub>> waiters = new HashMap<String, ArrayList<ResumableSub>>();
	public Object sender;
	public Exception lastException;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		if (applicationContext == null)
			applicationContext = context.getApplicationContext();
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		this.packageName = packageName;
		this.className = className;
		if (processBA != null)
			htSubs = processBA.htSubs;
	}

	public BA getProcessBA() {
		return processBA == null ? this : processBA;
	}

	/** The activity of this BA, else the module's current one. */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	/**
	 * Pause state is not kept in this stub: the body is empty, and raiseEvent2 delivers events
	 * whatever allowDuringPause says. B4A skips events raised to a paused activity unless that
	 * flag is set.
	 */
	public void setActivityPaused(boolean paused) {
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setLastException(Exception e) {
		getProcessBA().lastException = e;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Here throwErrorIfMissingSub is ignored and a missing sub just gives null, whereas B4A raises
	 * an error for a missing sub when that flag is true.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		BA p = getProcessBA();
		event = event.toLowerCase(cul);
		if (params == null)
			params = new Object[0];
		// the sub that waited last for this event takes it
		ArrayList<ResumableSub> waiting = p.waiters.get(event);
		if (waiting != null && !waiting.isEmpty()) {
			waiting.remove(waiting.size() - 1).resumeWith(p, params);
			return null;
		}
		Method m = htSubs.get(event);
		if (m == null)
			return null;
		Object before = p.sender;
		p.sender = sender;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			p.sender = before;
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
			}
		});
	}

	public void waitFor(String event, ResumableSub rs) {
		ArrayList<ResumableSub> list = getProcessBA().waiters.get(event.toLowerCase(cul));
		if (list == null)
			getProcessBA().waiters.put(event.toLowerCase(cul), list = new ArrayList<ResumableSub>());
		list.add(rs);
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;

		void resumeWith(BA ba, Object[] result) {
			try {
				resume(ba, result);
			} catch (Exception e) {
				if (catchState == 0)
					throw new RuntimeException(e);
				ba.setLastException(e);
				state = catchState;
				resumeWith(ba, result);
			}
		}
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return ObjectToString(o);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Float)
			return NumberToString((Float) o);
		if (o instanceof Double)
			return NumberToString((Double) o);
		return String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float f) {
		if (f == Math.rint(f) && Math.abs(f) < 1e15)
			return Long.toString((long) f);
		return new BigDecimal(Float.toString(f)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null ? test == null : values[i].equals(test))
				return i;
		}
		return -1;
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	public static String TypeToString(Object o, boolean custom) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}
}
