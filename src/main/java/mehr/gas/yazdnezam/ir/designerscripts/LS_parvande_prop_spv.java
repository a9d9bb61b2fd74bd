/*
 * Scales all views at rate 0.3, then places the views of a detailed item in rows by fractions of
 * width and height. From the top, the rows are status, number with btnimages and imgpishnaghsghe
 * beside them, lblname with imgmojri, GPS, distance, and a bottom row of buttons, with pline last.
 * Most views get horizontal bounds first and vertical ones after. btnsurvey, imgpishnaghsghe and
 * pline get both axes at the end.
 */
package mehr.gas.yazdnezam.ir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_parvande_prop_spv {


	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// imgpin takes 2%–12% of width and lblstatus the rest up to 99%. Width 500 gives widths of 50 and
// 435.
views.get("imgpin").vw.setLeft((int)(0.02*width));
views.get("imgpin").vw.setWidth((int)((0.12*width)-((0.02*width))));
views.get("lblstatus").vw.setLeft((int)(0.12*width));
views.get("lblstatus").vw.setWidth((int)((0.99*width)-((0.12*width))));
views.get("lblnumber").vw.setLeft((int)(0.02*width));
views.get("lblnumber").vw.setWidth((int)((0.3*width)-((0.02*width))));
// The left column widens row by row: lblnumber ends at 30%, btnimages at 34% and imgmojri at 39%,
// while lblname starts at 40%.
views.get("btnimages").vw.setLeft((int)(0.02*width));
views.get("btnimages").vw.setWidth((int)((0.34*width)-((0.02*width))));
views.get("imgmojri").vw.setLeft((int)(0.02*width));
views.get("imgmojri").vw.setWidth((int)((0.39*width)-((0.02*width))));
views.get("lblname").vw.setLeft((int)(0.4*width));
views.get("lblname").vw.setWidth((int)((0.99*width)-((0.4*width))));
// The GPS row uses the same split as the exception item layout: three icons ending at 10%, 20% and
// 30% of width, then lblgps up to 99%.
views.get("imggps").vw.setLeft((int)(0.02*width));
views.get("imggps").vw.setWidth((int)((0.1*width)-((0.02*width))));
views.get("imgroutgoogle").vw.setLeft((int)(0.1*width));
views.get("imgroutgoogle").vw.setWidth((int)((0.2*width)-((0.1*width))));
views.get("imgroutewaze").vw.setLeft((int)(0.2*width));
views.get("imgroutewaze").vw.setWidth((int)((0.3*width)-((0.2*width))));
views.get("lblgps").vw.setLeft((int)(0.3*width));
views.get("lblgps").vw.setWidth((int)((0.99*width)-((0.3*width))));
// lbldistance and lbldistancetitle split the width at 50%, as imgreject and imgok do in the bottom
// row.
views.get("lbldistance").vw.setLeft((int)(0.02*width));
views.get("lbldistance").vw.setWidth((int)((0.5*width)-((0.02*width))));
views.get("lbldistancetitle").vw.setLeft((int)(0.5*width));
views.get("lbldistancetitle").vw.setWidth((int)((0.99*width)-((0.5*width))));
views.get("imgreject").vw.setLeft((int)(0.02*width));
views.get("imgreject").vw.setWidth((int)((0.5*width)-((0.02*width))));
views.get("imgok").vw.setLeft((int)(0.5*width));
views.get("imgok").vw.setWidth((int)((0.99*width)-((0.5*width))));
views.get("imgpin").vw.setTop((int)(0.02*height));
views.get("imgpin").vw.setHeight((int)((0.1*height)-((0.02*height))));
views.get("lblstatus").vw.setTop((int)(0.02*height));
views.get("lblstatus").vw.setHeight((int)((0.1*height)-((0.02*height))));
views.get("lblnumber").vw.setTop((int)(0.12*height));
views.get("lblnumber").vw.setHeight((int)((0.24*height)-((0.12*height))));
// btnimages ends at 34.5% of height and lblname starts at 35%. With height 1000 that leaves a gap
// of 5 between 345 and 350.
views.get("btnimages").vw.setTop((int)(0.24*height));
views.get("btnimages").vw.setHeight((int)((0.345*height)-((0.24*height))));
views.get("lblname").vw.setTop((int)(0.35*height));
views.get("lblname").vw.setHeight((int)((0.58*height)-((0.35*height))));
views.get("imgmojri").vw.setTop((int)(0.35*height));
views.get("imgmojri").vw.setHeight((int)((0.58*height)-((0.35*height))));
views.get("lblgps").vw.setTop((int)(0.58*height));
views.get("lblgps").vw.setHeight((int)((0.66*height)-((0.58*height))));
views.get("imggps").vw.setTop((int)(0.58*height));
views.get("imggps").vw.setHeight((int)((0.66*height)-((0.58*height))));
views.get("imgroutewaze").vw.setTop((int)(0.58*height));
views.get("imgroutewaze").vw.setHeight((int)((0.66*height)-((0.58*height))));
views.get("imgroutgoogle").vw.setTop((int)(0.58*height));
views.get("imgroutgoogle").vw.setHeight((int)((0.66*height)-((0.58*height))));
// The distance row runs from 68% to 79%, leaving 2% after the GPS row above and 1% before the
// bottom row.
views.get("lbldistance").vw.setTop((int)(0.68*height));
views.get("lbldistance").vw.setHeight((int)((0.79*height)-((0.68*height))));
views.get("lbldistancetitle").vw.setTop((int)(0.68*height));
views.get("lbldistancetitle").vw.setHeight((int)((0.79*height)-((0.68*height))));
// imgok, imgreject and btnsurvey all share the 80%–98% row. btnsurvey spans 2%–99% of width, so it
// overlaps both of the other two.
views.get("imgok").vw.setTop((int)(0.8*height));
views.get("imgok").vw.setHeight((int)((0.98*height)-((0.8*height))));
views.get("imgreject").vw.setTop((int)(0.8*height));
views.get("imgreject").vw.setHeight((int)((0.98*height)-((0.8*height))));
views.get("btnsurvey").vw.setTop((int)(0.8*height));
views.get("btnsurvey").vw.setHeight((int)((0.98*height)-((0.8*height))));
views.get("btnsurvey").vw.setLeft((int)(0.02*width));
views.get("btnsurvey").vw.setWidth((int)((0.99*width)-((0.02*width))));
// imgpishnaghsghe spans 12%–34.5% of height, the band lblnumber and btnimages cover together, and
// starts at 35% of width, to the right of btnimages.
views.get("imgpishnaghsghe").vw.setLeft((int)(0.35*width));
views.get("imgpishnaghsghe").vw.setWidth((int)((0.98*width)-((0.35*width))));
views.get("imgpishnaghsghe").vw.setTop((int)(0.12*height));
views.get("imgpishnaghsghe").vw.setHeight((int)((0.345*height)-((0.12*height))));
// pline's top is 1.31 times height, below the height passed in. With height 500 and scale 2 it
// gets top 655 and height 2.
views.get("pline").vw.setLeft((int)(0.23*width));
views.get("pline").vw.setWidth((int)((0.98*width)-((0.23*width))));
views.get("pline").vw.setTop((int)(1.31*height));
views.get("pline").vw.setHeight((int)((1.31*height+1.0*scale)-((1.31*height))));
	}
}
