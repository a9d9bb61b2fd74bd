// Stand-in for the B4A runtime's DialogResponse constants (written from this app's calls).
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
	public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL, NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}
