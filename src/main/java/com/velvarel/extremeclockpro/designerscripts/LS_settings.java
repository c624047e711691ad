/*
 * Scales every view at rate 0.3, then places panel2 flush at the top, inset 2 units from the left,
 * with its right edge at 98% of Width.
 */
package com.velvarel.extremeclockpro.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_settings {

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int Width, int Height, float Scale) 
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel2").vw.setLeft((int)((2)));
views.get("panel2").vw.setWidth((int)((0.980000 * Width) - (2)));
views.get("panel2").vw.setTop((int)((0)));
// Height covers label20's top to button24's bottom; e.g. 600+60−10 = 650.
views.get("panel2").vw.setHeight((int)((views.get("button24").vw.getTop() + (views.get("button24").vw.getHeight())) - views.get("label20").vw.getTop()));

}
}
