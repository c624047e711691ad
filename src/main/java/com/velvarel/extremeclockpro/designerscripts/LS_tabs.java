/*
 * Scales every view at rate 0.3, then stretches tabhost1 from the top-left corner over the full
 * Width and Height passed in.
 */
package com.velvarel.extremeclockpro.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_tabs {

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int Width, int Height, float Scale) 
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("tabhost1").vw.setLeft((int)((0)));
// The width works out to exactly Width, so the int cast drops nothing.
views.get("tabhost1").vw.setWidth((int)((1.000000 * Width) - (0)));
views.get("tabhost1").vw.setTop((int)((0)));
views.get("tabhost1").vw.setHeight((int)((1.000000 * Height) - (0)));

}
}
