/*
 * Scales all views at rate 0.3, then positions a three-row item. The top row holds share and
 * delete icons with lblrahgiri, the middle row holds lblname alone, and the bottom row holds
 * imggps, imgroute and lblgps. A thin pline sits at the very bottom. All horizontal bounds are set
 * first and the vertical ones after, and each view ends with both.
 */
package mehr.gas.yazdnezam.ir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_parvande_prop {


	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Both icon rows reuse the columns 2%–15% and 15%–30%, so imgshare sits above imggps and imgdel
// above imgroute. Width 600 gives the icons widths of 78 and 90.
views.get("imgshare").vw.setLeft((int)(0.02*width));
views.get("imgshare").vw.setWidth((int)((0.15*width)-((0.02*width))));
views.get("imgdel").vw.setLeft((int)(0.15*width));
views.get("imgdel").vw.setWidth((int)((0.3*width)-((0.15*width))));
// lblrahgiri starts at 32%, leaving a 2% gap after imgdel, while lblgps below starts at 30% with
// no gap after imgroute.
views.get("lblrahgiri").vw.setLeft((int)(0.32*width));
views.get("lblrahgiri").vw.setWidth((int)((0.99*width)-((0.32*width))));
views.get("lblname").vw.setLeft((int)(0.02*width));
views.get("lblname").vw.setWidth((int)((0.99*width)-((0.02*width))));
views.get("imggps").vw.setLeft((int)(0.02*width));
views.get("imggps").vw.setWidth((int)((0.15*width)-((0.02*width))));
views.get("imgroute").vw.setLeft((int)(0.15*width));
views.get("imgroute").vw.setWidth((int)((0.3*width)-((0.15*width))));
views.get("lblgps").vw.setLeft((int)(0.3*width));
views.get("lblgps").vw.setWidth((int)((0.99*width)-((0.3*width))));
views.get("imgshare").vw.setTop((int)(0.02*height));
views.get("imgshare").vw.setHeight((int)((0.3*height)-((0.02*height))));
views.get("imgdel").vw.setTop((int)(0.02*height));
views.get("imgdel").vw.setHeight((int)((0.3*height)-((0.02*height))));
views.get("lblrahgiri").vw.setTop((int)(0.02*height));
views.get("lblrahgiri").vw.setHeight((int)((0.3*height)-((0.02*height))));
// lblname's row, 32%–62%, leaves 2% gaps to the top row ending at 30% and the bottom row starting
// at 64%.
views.get("lblname").vw.setTop((int)(0.32*height));
views.get("lblname").vw.setHeight((int)((0.62*height)-((0.32*height))));
views.get("lblgps").vw.setTop((int)(0.64*height));
views.get("lblgps").vw.setHeight((int)((0.96*height)-((0.64*height))));
views.get("imggps").vw.setTop((int)(0.64*height));
views.get("imggps").vw.setHeight((int)((0.96*height)-((0.64*height))));
views.get("imgroute").vw.setTop((int)(0.64*height));
views.get("imgroute").vw.setHeight((int)((0.96*height)-((0.64*height))));
// pline starts at 99% of height and is 1.0*scale tall, so its thickness does not depend on height.
// Height 200 and scale 2 give top 198 and height 2.
views.get("pline").vw.setLeft((int)(0.23*width));
views.get("pline").vw.setWidth((int)((0.98*width)-((0.23*width))));
views.get("pline").vw.setTop((int)(0.99*height));
views.get("pline").vw.setHeight((int)((0.99*height+1.0*scale)-((0.99*height))));
	}
}
