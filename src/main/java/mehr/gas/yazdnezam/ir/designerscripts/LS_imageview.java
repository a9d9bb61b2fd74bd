/*
 * Scales all views at rate 0.3, then places two buttons side by side across the top 13% of the
 * height, with lvimages below them down to 99%. The explicit bounds follow scaleAll, so they are
 * the final values.
 */
package mehr.gas.yazdnezam.ir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_imageview {


	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// btnopenphoto runs from 2% to 50% of the width and btntakephoto from 50% to 98%, so they meet
// without a gap. With width 1000 each is 480 wide.
views.get("btnopenphoto").vw.setLeft((int)(0.02*width));
views.get("btnopenphoto").vw.setWidth((int)((0.5*width)-((0.02*width))));
views.get("btnopenphoto").vw.setTop((int)(0.0*height));
views.get("btnopenphoto").vw.setHeight((int)((0.13*height)-((0.0*height))));
views.get("btntakephoto").vw.setLeft((int)(0.5*width));
views.get("btntakephoto").vw.setWidth((int)((0.98*width)-((0.5*width))));
views.get("btntakephoto").vw.setTop((int)(0.0*height));
views.get("btntakephoto").vw.setHeight((int)((0.13*height)-((0.0*height))));
// lvimages starts at 13%, exactly where the buttons end. views.get returns null for a key the
// layout lacks, and reading vw then throws a NullPointerException.
views.get("lvimages").vw.setLeft((int)(0.02*width));
views.get("lvimages").vw.setWidth((int)((0.98*width)-((0.02*width))));
views.get("lvimages").vw.setTop((int)(0.13*height));
views.get("lvimages").vw.setHeight((int)((0.99*height)-((0.13*height))));
	}
}
