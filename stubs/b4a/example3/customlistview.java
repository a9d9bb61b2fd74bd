// Stand-in for xCustomListView (written from this app's calls): a vertical scrolling list of panels,
// created by a layout.
package b4a.example3;

import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class customlistview {
	private BA ba;
	private ViewGroup base;
	private BALayout items;

	/**
	 * Callback and event name are ignored here, so no item events reach the module, unlike
	 * xCustomListView.
	 */
	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		this.base = (ViewGroup) base;
		ScrollView sv = new ScrollView(ba.context);
		items = new BALayout(ba.context);
		sv.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.base.addView(sv, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
		return "";
	}

	public B4XViewWrapper _asview() {
		B4XViewWrapper v = new B4XViewWrapper();
		v.setObject(base);
		return v;
	}

	/** Adds the panel under the last one. */
	public String _add(B4XViewWrapper pnl, Object value) {
		// Value is ignored here, while xCustomListView keeps it with the item.
		int top = 0;
		for (int i = 0; i < items.getChildCount(); i++)
			top += items.getChildAt(i).getLayoutParams().height;
		ViewGroup.LayoutParams lp = pnl.getObject().getLayoutParams();
		items.addView(pnl.getObject(), new BALayout.LayoutParams(0, top, lp.width, lp.height));
		return "";
	}

	public int _getsize() {
		return items.getChildCount();
	}

	public String _clear() {
		items.removeAllViews();
		return "";
	}
}
