/*
 * Scales all views at rate 0.3, then lays out a search row from 2% to 12% of the height. The row
 * holds an icon on the left with the text field beside it. clvfiles fills everything from 13% down
 * to the bottom edge.
 */
package mehr.gas.yazdnezam.ir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_parvande {


	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("imgsearch").vw.setLeft((int)(0.03*width));
views.get("imgsearch").vw.setWidth((int)((0.18*width)-((0.03*width))));
views.get("imgsearch").vw.setTop((int)(0.02*height));
views.get("imgsearch").vw.setHeight((int)((0.12*height)-((0.02*height))));
// txtsearch starts at 20%, leaving a 2% gap after imgsearch ends at 18%. With width 500 the icon
// is 75 wide at left 15, and the field is 375 wide at left 100.
views.get("txtsearch").vw.setLeft((int)(0.2*width));
views.get("txtsearch").vw.setWidth((int)((0.95*width)-((0.2*width))));
views.get("txtsearch").vw.setTop((int)(0.02*height));
views.get("txtsearch").vw.setHeight((int)((0.12*height)-((0.02*height))));
// clvfiles takes the full width and the remaining 87% of height. Height 1000 gives top 130 and
// height 870.
views.get("clvfiles").vw.setLeft((int)(0.0*width));
views.get("clvfiles").vw.setWidth((int)((1.0*width)-((0.0*width))));
views.get("clvfiles").vw.setTop((int)(0.13*height));
views.get("clvfiles").vw.setHeight((int)((1.0*height)-((0.13*height))));
	}
}
