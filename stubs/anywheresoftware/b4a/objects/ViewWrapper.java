// Stand-in for the B4A runtime's ViewWrapper (written from this app's calls): position, size, colour, tag
// and state of one view; positions are its BALayout.LayoutParams.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	private ViewGroup.LayoutParams lp() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null)
			getObject().setLayoutParams(lp = new BALayout.LayoutParams(0, 0, 0, 0));
		return lp;
	}

	public int getLeft() {
		return lp() instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp()).left : 0;
	}

	public void setLeft(int left) {
		if (lp() instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) lp()).left = left;
		getObject().requestLayout();
	}

	public int getTop() {
		return lp() instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp()).top : 0;
	}

	public void setTop(int top) {
		if (lp() instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) lp()).top = top;
		getObject().requestLayout();
	}

	/**
	 * Where the layout params hold no positive width, this stub gives the laid-out width or the
	 * nearest sized parent's width, while B4A returns the params' width as is, such as -1 for a
	 * view that fills its parent.
	 */
	public int getWidth() {
		return LayoutBuilder.sizeOf(getObject())[0];
	}

	public void setWidth(int width) {
		lp().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		return LayoutBuilder.sizeOf(getObject())[1];
	}

	public void setHeight(int height) {
		lp().height = height;
		getObject().requestLayout();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	/** The background colour that setColor set (0 when there is none). */
	public int getColor() {
		return getObject().getBackground() instanceof ColorDrawable ? ((ColorDrawable) getObject().getBackground()).getColor() : 0;
	}

	public void Invalidate() {
		getObject().invalidate();
	}
}
