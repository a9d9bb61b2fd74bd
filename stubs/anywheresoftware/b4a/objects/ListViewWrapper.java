// Stand-in for the B4A runtime's ListViewWrapper (written from this app's calls): a ListView whose
// two-line rows take their look from TwoLinesLayout's labels.
package anywheresoftware.b4a.objects;

import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private TwoLinesLayout twoLines;

	public static class TwoLinesLayout {
		public final LabelWrapper Label = new LabelWrapper(), SecondLabel = new LabelWrapper();
	}

	public TwoLinesLayout getTwoLinesLayout() {
		if (twoLines == null) {
			twoLines = new TwoLinesLayout();
			twoLines.Label.setObject(new TextView(getObject().getContext()));
			twoLines.SecondLabel.setObject(new TextView(getObject().getContext()));
			twoLines.Label.getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, 40));
			twoLines.SecondLabel.getObject().setLayoutParams(new BALayout.LayoutParams(0, 40, BALayout.LayoutParams.MATCH_PARENT, 40));
		}
		return twoLines;
	}

	public void Clear() {
		getObject().setAdapter(null);
	}
}
