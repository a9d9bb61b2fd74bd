/*
 * Scales every view at rate 0.3, then places eight image views by fractions of width and height.
 * They form a full-width title band on top, a two-by-two grid of tiles in the middle and two views
 * near the bottom. The explicit bounds come after scaleAll, so they are the values the views end
 * with.
 */
package mehr.gas.yazdnezam.ir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {


	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Grid columns are 7%–46% and 54%–93% of width, and rows are 35%–55% and 58%–78% of height. With
// width 1000 each tile is 390 wide, with an 80 gap between the columns.
views.get("imglistfile").vw.setLeft((int)(0.07*width));
views.get("imglistfile").vw.setWidth((int)((0.46*width)-((0.07*width))));
views.get("imglistfile").vw.setTop((int)(0.35*height));
views.get("imglistfile").vw.setHeight((int)((0.55*height)-((0.35*height))));
views.get("imgregister").vw.setLeft((int)(0.54*width));
views.get("imgregister").vw.setWidth((int)((0.93*width)-((0.54*width))));
views.get("imgregister").vw.setTop((int)(0.35*height));
views.get("imgregister").vw.setHeight((int)((0.55*height)-((0.35*height))));
// Top and left multiply width and height crosswise, but the factor is zero. Both come out 0, so
// the title spans the full width and the top 10% of the height.
views.get("imgtitle").vw.setTop((int)(0.0*width));
views.get("imgtitle").vw.setHeight((int)((0.1*height)-((0.0*width))));
views.get("imgtitle").vw.setLeft((int)(0.0*height));
views.get("imgtitle").vw.setWidth((int)((1.0*width)-((0.0*height))));
views.get("imgloginspv").vw.setLeft((int)(0.54*width));
views.get("imgloginspv").vw.setWidth((int)((0.93*width)-((0.54*width))));
views.get("imgloginspv").vw.setTop((int)(0.58*height));
views.get("imgloginspv").vw.setHeight((int)((0.78*height)-((0.58*height))));
views.get("imgloginmojri").vw.setLeft((int)(0.07*width));
views.get("imgloginmojri").vw.setWidth((int)((0.46*width)-((0.07*width))));
views.get("imgloginmojri").vw.setTop((int)(0.58*height));
views.get("imgloginmojri").vw.setHeight((int)((0.78*height)-((0.58*height))));
// imgsuggest covers the middle 40% of the width between 80% and 98% of height. With width 1000 and
// height 2000 it is 400 by 360 at (300, 1600).
views.get("imgsuggest").vw.setLeft((int)(0.3*width));
views.get("imgsuggest").vw.setWidth((int)((0.7*width)-((0.3*width))));
views.get("imgsuggest").vw.setTop((int)(0.8*height));
views.get("imgsuggest").vw.setHeight((int)((0.98*height)-((0.8*height))));
// imgupdate (45%–55% wide, 80%–95% high) lies inside the rectangle given to imgsuggest, so the two
// views overlap on screen.
views.get("imgupdate").vw.setLeft((int)(0.45*width));
views.get("imgupdate").vw.setWidth((int)((0.55*width)-((0.45*width))));
views.get("imgupdate").vw.setTop((int)(0.8*height));
views.get("imgupdate").vw.setHeight((int)((0.95*height)-((0.8*height))));
	}
}
