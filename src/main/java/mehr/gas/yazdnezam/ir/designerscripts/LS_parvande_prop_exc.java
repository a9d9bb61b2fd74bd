/*
 * Scales all views at rate 0.3, then positions an item in rows. lblnumber and lblname are
 * near-full-width rows, followed by a GPS row of three icons with lblgps beside them. A centred
 * btnpishnaghshe and a thin pline sit below. Horizontal bounds for these views come first,
 * vertical ones after.
 */
package mehr.gas.yazdnezam.ir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_parvande_prop_exc {


	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lblnumber").vw.setLeft((int)(0.02*width));
views.get("lblnumber").vw.setWidth((int)((0.99*width)-((0.02*width))));
views.get("lblname").vw.setLeft((int)(0.02*width));
views.get("lblname").vw.setWidth((int)((0.99*width)-((0.02*width))));
// The three icons split 2%–30% of width into steps ending at 10%, 20% and 30%, and lblgps starts
// where the last one ends. Width 500 gives icon widths of 40, 50 and 50.
views.get("imggps").vw.setLeft((int)(0.02*width));
views.get("imggps").vw.setWidth((int)((0.1*width)-((0.02*width))));
views.get("imgroutgoogle").vw.setLeft((int)(0.1*width));
views.get("imgroutgoogle").vw.setWidth((int)((0.2*width)-((0.1*width))));
views.get("imgroutewaze").vw.setLeft((int)(0.2*width));
views.get("imgroutewaze").vw.setWidth((int)((0.3*width)-((0.2*width))));
views.get("lblgps").vw.setLeft((int)(0.3*width));
views.get("lblgps").vw.setWidth((int)((0.99*width)-((0.3*width))));
// Rows start at 12% of height, so no view placed here occupies the top 12%. lblnumber then takes
// 12%–24%, leaving a 2% gap before lblname.
views.get("lblnumber").vw.setTop((int)(0.12*height));
views.get("lblnumber").vw.setHeight((int)((0.24*height)-((0.12*height))));
views.get("lblname").vw.setTop((int)(0.26*height));
views.get("lblname").vw.setHeight((int)((0.52*height)-((0.26*height))));
// The GPS row starts at 52%, exactly where lblname ends, and all four views in it share the
// 52%–66% band.
views.get("lblgps").vw.setTop((int)(0.52*height));
views.get("lblgps").vw.setHeight((int)((0.66*height)-((0.52*height))));
views.get("imggps").vw.setTop((int)(0.52*height));
views.get("imggps").vw.setHeight((int)((0.66*height)-((0.52*height))));
views.get("imgroutewaze").vw.setTop((int)(0.52*height));
views.get("imgroutewaze").vw.setHeight((int)((0.66*height)-((0.52*height))));
views.get("imgroutgoogle").vw.setTop((int)(0.52*height));
views.get("imgroutgoogle").vw.setHeight((int)((0.66*height)-((0.52*height))));
// btnpishnaghshe covers the middle half of the width between 68% and 93% of height. Width 400 and
// height 800 give left 100, width 200, top 544 and height 200.
views.get("btnpishnaghshe").vw.setLeft((int)(0.25*width));
views.get("btnpishnaghshe").vw.setWidth((int)((0.75*width)-((0.25*width))));
views.get("btnpishnaghshe").vw.setTop((int)(0.68*height));
views.get("btnpishnaghshe").vw.setHeight((int)((0.93*height)-((0.68*height))));
// pline runs from 23% to 98% of width at 99% of height and is 1.0*scale tall. With scale 3 its
// height is 3, whatever the height passed in.
views.get("pline").vw.setLeft((int)(0.23*width));
views.get("pline").vw.setWidth((int)((0.98*width)-((0.23*width))));
views.get("pline").vw.setTop((int)(0.99*height));
views.get("pline").vw.setHeight((int)((0.99*height+1.0*scale)-((0.99*height))));
	}
}
