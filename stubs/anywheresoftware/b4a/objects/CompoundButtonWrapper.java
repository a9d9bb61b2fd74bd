// Stand-in for the B4A runtime's CompoundButtonWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.widget.RadioButton;

public class CompoundButtonWrapper {
	public static class RadioButtonWrapper extends TextViewWrapper<RadioButton> {
		public boolean getChecked() {
			return getObject().isChecked();
		}
	}
}
