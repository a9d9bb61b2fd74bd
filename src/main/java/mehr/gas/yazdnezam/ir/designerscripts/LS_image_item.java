/*
 * Scales all views at rate 0.3, then stretches imageview1 to fill the area with a 2% margin on
 * every side.
 */
package mehr.gas.yazdnezam.ir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_image_item {


	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Width is computed as right minus left before the int cast. With width 333 this gives left 6 and
// width 319.
views.get("imageview1").vw.setLeft((int)(0.02*width));
views.get("imageview1").vw.setWidth((int)((0.98*width)-((0.02*width))));
views.get("imageview1").vw.setTop((int)(0.02*height));
views.get("imageview1").vw.setHeight((int)((0.98*height)-((0.02*height))));
	}
}
