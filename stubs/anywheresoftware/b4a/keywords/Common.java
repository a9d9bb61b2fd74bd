// Stand-in for the B4A runtime's Common keywords (written from this app's calls): dialogs, toasts, activities,
// Wait For, CallSubDelayed, files, colours, regex and the math and string keywords.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Pattern;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	/**
	 * Density is fixed at 1 in this stub, so dip values equal pixels; in B4A it is the device's
	 * display density.
	 */
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	private static final Random random = new Random();
	private static ProgressDialog progress;

	public static class Colors {
		public static final int Red = 0xFFFF0000, Green = 0xFF00FF00, Blue = 0xFF0000FF, Yellow = 0xFFFFFF00, Transparent = 0;

		public static int RGB(int r, int g, int b) {
			return 0xFF000000 | (r << 16) | (g << 8) | b;
		}
	}

	public static class Gravity {
		public static final int RIGHT = android.view.Gravity.RIGHT;
	}

	public static class DialogResponse extends anywheresoftware.b4a.keywords.constants.DialogResponse {
	}

	public static class Regex {
		public static boolean IsMatch(String pattern, String text) {
			return Pattern.matches(pattern, text);
		}

		public static String[] Split(String pattern, String text) {
			return Pattern.compile(pattern).split(text);
		}
	}

	public static void LogImpl(String code, String message, int color) {
		Log.i("B4A", message);
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getProcessBA().lastException);
		return e;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, null);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, null);
		if (negative.length() > 0)
			b.setNegativeButton(negative, null);
		Msgbox.current = b.show();
		Integer answer = Msgbox.answers.poll();
		Msgbox.dismiss(false);
		return answer == null ? DialogResponse.CANCEL : answer;
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progress = ProgressDialog.show(ba.currentActivity(), "", text);
	}

	public static void ProgressDialogHide() {
		if (progress != null && progress.isShowing())
			progress.dismiss();
		progress = null;
	}

	/** Starts an activity module (its class) or an Intent, from the module's current activity when there is one. */
	public static void StartActivity(BA ba, Object activity) {
		Activity current = ba.currentActivity();
		Context ctx = current != null ? current : BA.applicationContext;
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ctx, (Class<?>) activity);
		if (current == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	/** Calls the module's sub on the main looper; a code module's sub gets the BA first. */
	public static void CallSubDelayed2(final BA ba, Object module, String sub, final Object arg) {
		// This stub only posts the call to the main looper; B4A's CallSubDelayed2 also starts the
		// target activity or service when it is not running.
		final String name = "_" + sub.toLowerCase(BA.cul);
		for (final Method m : ((Class<?>) module).getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				BA.handler.post(new Runnable() {
					public void run() {
						try {
							if (m.getParameterTypes().length == 2)
								m.invoke(null, ba, arg);
							else
								m.invoke(null, arg);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
				return;
			}
		}
	}

	/**
	 * senderFilter is ignored here, so the last waiter resumes on that event from any sender. In
	 * B4A, a Wait For with a sender filter resumes only for events from that sender.
	 */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs);
	}

	public static Object Sender(BA ba) {
		return ba.getProcessBA().sender;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getWidth());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getHeight());
	}

	public static double ACos(double d) {
		return Math.acos(d);
	}

	public static double Sin(double d) {
		return Math.sin(d);
	}

	public static double Cos(double d) {
		return Math.cos(d);
	}

	public static int Asc(char c) {
		return c;
	}

	/** A random integer from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) {
		return new String(data, start, length, Charset.forName(charset));
	}

	public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) throws java.io.IOException {
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
		java.io.InputStream in = File.OpenInput(dir, name).getObject();
		b.setObject(android.graphics.BitmapFactory.decodeStream(in));
		in.close();
		return b;
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}
}
