/*
 * Lays out one screen: every view is scaled at rate 0.3, then panel1 spans the full Width and
 * starts 5% of Height down, with int casts truncating fractions.
 */
package com.velvarel.extremeclockpro.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_main {

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int Width, int Height, float Scale) 
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setLeft((int)((0)));
views.get("panel1").vw.setWidth((int)((1.000000 * Width) - (0)));
views.get("panel1").vw.setTop((int)((0.050000 * Height)));
// Height runs from seekbar5's top to button4's bottom plus 5% of Height, read after scaling; e.g.
// 400+50−20+40 = 470 for Height 800.
views.get("panel1").vw.setHeight((int)((views.get("button4").vw.getTop() + (views.get("button4").vw.getHeight())) - views.get("seekbar5").vw.getTop() + (0.050000 * Height)));

}
}
