/*
 * Scales every view at rate 0.3, then stretches sv1 from the top-left corner to fill the whole
 * Width and Height passed in.
 */
package com.velvarel.extremeclockpro.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_sv1 {

public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int Width, int Height, float Scale) 
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("sv1").vw.setLeft((int)((0)));
// 1.0 times Width minus 0 is exactly Width, so the int cast loses nothing.
views.get("sv1").vw.setWidth((int)((1.000000 * Width) - (0)));
views.get("sv1").vw.setTop((int)((0)));
views.get("sv1").vw.setHeight((int)((1.000000 * Height) - (0)));

}
}
