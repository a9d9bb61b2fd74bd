// Stand-in for the B4A runtime's Msgbox state (written from this app's calls). A modal Msgbox2 cannot
// block here: it answers with what a driver (a test) queued in answers, else DialogResponse.CANCEL.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayDeque;

public class Msgbox {
	public static boolean isDismissing;
	public static final ArrayDeque<Integer> answers = new ArrayDeque<Integer>();
	public static Dialog current;

	public static void dismiss(boolean closeProgress) {
		if (current != null && current.isShowing())
			current.dismiss();
		current = null;
	}
}
