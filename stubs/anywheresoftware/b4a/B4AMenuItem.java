// Stand-in for the B4A runtime's B4AMenuItem (written from this app's calls): an options menu entry.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
	public String title;
	public Drawable drawable;
	public boolean addToBar;
	public String eventName;
}
