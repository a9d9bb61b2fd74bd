/*
 * Scales all views at rate 0.3, then places a title label in a band from 33% to 38% of the height
 * and an image view centred below it at 40%–60%.
 */
package mehr.gas.yazdnezam.ir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mojri {


	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The title band uses 8%–92% of width, wider than the 30%–70% image below it. Width 1000 gives
// widths of 840 and 400.
views.get("lblmojrititle").vw.setLeft((int)(0.08*width));
views.get("lblmojrititle").vw.setWidth((int)((0.92*width)-((0.08*width))));
views.get("lblmojrititle").vw.setTop((int)(0.33*height));
views.get("lblmojrititle").vw.setHeight((int)((0.38*height)-((0.33*height))));
views.get("imgpishnaghshe").vw.setLeft((int)(0.3*width));
views.get("imgpishnaghshe").vw.setWidth((int)((0.7*width)-((0.3*width))));
views.get("imgpishnaghshe").vw.setTop((int)(0.4*height));
views.get("imgpishnaghshe").vw.setHeight((int)((0.6*height)-((0.4*height))));
	}
}
