/*
 * Moves the live wallpaper's appearance settings between a key/value text file in internal storage
 * and fields on the wallpaperservice module. _savesettings copies each field into a Map under a
 * fixed key and writes it out, and _loadsettings reads the same file back and converts each value
 * to its field's type. Both reach the fields through mostCurrent._wallpaperservice, so the two key
 * lists must match exactly, including odd casing such as "Xscale" and "blendSCREEN". A key renamed
 * in one method but not the other breaks the round trip for that setting.
 */
package com.velvarel.extremeclockpro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class settings { 
     /**
      * Single instance created at class load; the static methods reach other modules only through
      * the reference fields on it.
      */
     private static settings mostCurrent = new settings();
public Common __c = null;
public main _main = null;
public wallpaperservice _wallpaperservice = null;
public timeanddate _timeanddate = null;
/**
 * Always throws, so callers cannot treat this module as an object.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
// Reads the wallpaper settings from the internal settings file; false if missing or unreadable.
public static boolean _loadsettings(BA ba) throws Exception{
Map m = null;
// Checking for the file first lets a first run with nothing saved return false without reading
// anything.
if (Common.File.Exists(Common.File.getDirInternal(),"settings.txt")) { 
// The map must be initialized before ReadMap2 can fill it.
m = new Map();
m.Initialize();
// Any read or conversion failure from here on jumps to the catch below.
try { Common.File.ReadMap2(Common.File.getDirInternal(),"settings.txt",m);
// Values come back from the text file as strings, so each numeric setting goes through
// ObjectToNumber and is then cast to int, which truncates toward zero (a stored 2.7 becomes 2).
mostCurrent._wallpaperservice._imagequality = (int) (BA.ObjectToNumber(m.Get((Object)("imageQuality"))));
mostCurrent._wallpaperservice._fontnum = (int) (BA.ObjectToNumber(m.Get((Object)("fontNum"))));
mostCurrent._wallpaperservice._lowbat = (int) (BA.ObjectToNumber(m.Get((Object)("lowBat"))));
mostCurrent._wallpaperservice._lowbatcolor = (int) (BA.ObjectToNumber(m.Get((Object)("lowBatColor"))));
mostCurrent._wallpaperservice._fontcolor = (int) (BA.ObjectToNumber(m.Get((Object)("fontColor"))));
mostCurrent._wallpaperservice._batcolor = (int) (BA.ObjectToNumber(m.Get((Object)("batColor"))));
mostCurrent._wallpaperservice._shadowcolor = (int) (BA.ObjectToNumber(m.Get((Object)("shadowColor"))));
mostCurrent._wallpaperservice._tpad = (int) (BA.ObjectToNumber(m.Get((Object)("tPad"))));
mostCurrent._wallpaperservice._toppadding = (int) (BA.ObjectToNumber(m.Get((Object)("topPadding"))));
mostCurrent._wallpaperservice._padding = (int) (BA.ObjectToNumber(m.Get((Object)("padding"))));
mostCurrent._wallpaperservice._timesize = (int) (BA.ObjectToNumber(m.Get((Object)("timeSize"))));
mostCurrent._wallpaperservice._daysize = (int) (BA.ObjectToNumber(m.Get((Object)("daySize"))));
mostCurrent._wallpaperservice._datesize = (int) (BA.ObjectToNumber(m.Get((Object)("dateSize"))));
mostCurrent._wallpaperservice._batsize = (int) (BA.ObjectToNumber(m.Get((Object)("batSize"))));
mostCurrent._wallpaperservice._dayofmonthsize = (int) (BA.ObjectToNumber(m.Get((Object)("dayOfMonthSize"))));
mostCurrent._wallpaperservice._monthsize = (int) (BA.ObjectToNumber(m.Get((Object)("monthSize"))));
mostCurrent._wallpaperservice._yearsize = (int) (BA.ObjectToNumber(m.Get((Object)("yearSize"))));
mostCurrent._wallpaperservice._timeheight = (int) (BA.ObjectToNumber(m.Get((Object)("timeHeight"))));
mostCurrent._wallpaperservice._dateheight = (int) (BA.ObjectToNumber(m.Get((Object)("dateHeight"))));
mostCurrent._wallpaperservice._dayheight = (int) (BA.ObjectToNumber(m.Get((Object)("dayHeight"))));
mostCurrent._wallpaperservice._batheight = (int) (BA.ObjectToNumber(m.Get((Object)("batHeight"))));
mostCurrent._wallpaperservice._dayofmonthheight = (int) (BA.ObjectToNumber(m.Get((Object)("dayOfMonthHeight"))));
mostCurrent._wallpaperservice._monthheight = (int) (BA.ObjectToNumber(m.Get((Object)("monthHeight"))));
mostCurrent._wallpaperservice._yearheight = (int) (BA.ObjectToNumber(m.Get((Object)("yearHeight"))));
mostCurrent._wallpaperservice._timewidth = (int) (BA.ObjectToNumber(m.Get((Object)("timeWidth"))));
mostCurrent._wallpaperservice._datewidth = (int) (BA.ObjectToNumber(m.Get((Object)("dateWidth"))));
mostCurrent._wallpaperservice._daywidth = (int) (BA.ObjectToNumber(m.Get((Object)("dayWidth"))));
mostCurrent._wallpaperservice._dayofmonthwidth = (int) (BA.ObjectToNumber(m.Get((Object)("dayOfMonthWidth"))));
mostCurrent._wallpaperservice._monthwidth = (int) (BA.ObjectToNumber(m.Get((Object)("monthWidth"))));
mostCurrent._wallpaperservice._yearwidth = (int) (BA.ObjectToNumber(m.Get((Object)("yearWidth"))));
mostCurrent._wallpaperservice._bgcolor = (int) (BA.ObjectToNumber(m.Get((Object)("bgColor"))));
mostCurrent._wallpaperservice._tmformat = (int) (BA.ObjectToNumber(m.Get((Object)("tmFormat"))));
mostCurrent._wallpaperservice._dtformat = (int) (BA.ObjectToNumber(m.Get((Object)("dtFormat"))));
// The show flags are read with ObjectToBoolean, matching the boolean objects that _savesettings
// stores.
mostCurrent._wallpaperservice._showtime = BA.ObjectToBoolean(m.Get((Object)("showTime")));
mostCurrent._wallpaperservice._showday = BA.ObjectToBoolean(m.Get((Object)("showDay")));
mostCurrent._wallpaperservice._showdate = BA.ObjectToBoolean(m.Get((Object)("showDate")));
mostCurrent._wallpaperservice._showbat = BA.ObjectToBoolean(m.Get((Object)("showBat")));
// bgIsColor is kept as an int here, not a boolean, so it must be written and read as a number.
mostCurrent._wallpaperservice._bgiscolor = (int) (BA.ObjectToNumber(m.Get((Object)("bgIsColor"))));
// Xscale is the only float setting; the float cast keeps its fraction, so 1.5 stays 1.5.
mostCurrent._wallpaperservice._xscale = (float) (BA.ObjectToNumber(m.Get((Object)("Xscale"))));
mostCurrent._wallpaperservice._shadowsize = (int) (BA.ObjectToNumber(m.Get((Object)("shadowSize"))));
mostCurrent._wallpaperservice._textopacity = (int) (BA.ObjectToNumber(m.Get((Object)("textOpacity"))));
mostCurrent._wallpaperservice._bgopacity = (int) (BA.ObjectToNumber(m.Get((Object)("bgOpacity"))));
mostCurrent._wallpaperservice._blendscreen = BA.ObjectToBoolean(m.Get((Object)("blendSCREEN")));
mostCurrent._wallpaperservice._layout = (int) (BA.ObjectToNumber(m.Get((Object)("layout"))));
// Reached only after every field above has been assigned.
return true;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Fields assigned before the failing key keep their new values, and the rest keep their old ones,
// so a failed load can leave a mix. The exception is recorded on the process BA before returning
// false.
return false;
 }
 }else {
// With no file, no field is touched and the caller gets false.
return false;
 }
}
/**
 * Declares no process globals; the empty string is the module's standard return.
 */
public static String  _process_globals() throws Exception{
return "";
}
// Writes the current wallpaper settings as a key/value map to the internal settings file.
public static String  _savesettings(BA ba) throws Exception{
Map m = null;
m = new Map();
m.Initialize();
// Each key here mirrors one read in _loadsettings; a key added to one method needs the same
// spelling in the other.
try { m.Put((Object)("imageQuality"),(Object)(mostCurrent._wallpaperservice._imagequality));
m.Put((Object)("fontNum"),(Object)(mostCurrent._wallpaperservice._fontnum));
m.Put((Object)("lowBat"),(Object)(mostCurrent._wallpaperservice._lowbat));
m.Put((Object)("lowBatColor"),(Object)(mostCurrent._wallpaperservice._lowbatcolor));
m.Put((Object)("fontColor"),(Object)(mostCurrent._wallpaperservice._fontcolor));
m.Put((Object)("batColor"),(Object)(mostCurrent._wallpaperservice._batcolor));
m.Put((Object)("shadowColor"),(Object)(mostCurrent._wallpaperservice._shadowcolor));
m.Put((Object)("tPad"),(Object)(mostCurrent._wallpaperservice._tpad));
m.Put((Object)("topPadding"),(Object)(mostCurrent._wallpaperservice._toppadding));
m.Put((Object)("padding"),(Object)(mostCurrent._wallpaperservice._padding));
m.Put((Object)("timeSize"),(Object)(mostCurrent._wallpaperservice._timesize));
m.Put((Object)("daySize"),(Object)(mostCurrent._wallpaperservice._daysize));
m.Put((Object)("dateSize"),(Object)(mostCurrent._wallpaperservice._datesize));
m.Put((Object)("batSize"),(Object)(mostCurrent._wallpaperservice._batsize));
m.Put((Object)("dayOfMonthSize"),(Object)(mostCurrent._wallpaperservice._dayofmonthsize));
m.Put((Object)("monthSize"),(Object)(mostCurrent._wallpaperservice._monthsize));
m.Put((Object)("yearSize"),(Object)(mostCurrent._wallpaperservice._yearsize));
m.Put((Object)("timeHeight"),(Object)(mostCurrent._wallpaperservice._timeheight));
m.Put((Object)("dateHeight"),(Object)(mostCurrent._wallpaperservice._dateheight));
m.Put((Object)("dayHeight"),(Object)(mostCurrent._wallpaperservice._dayheight));
m.Put((Object)("batHeight"),(Object)(mostCurrent._wallpaperservice._batheight));
m.Put((Object)("dayOfMonthHeight"),(Object)(mostCurrent._wallpaperservice._dayofmonthheight));
m.Put((Object)("monthHeight"),(Object)(mostCurrent._wallpaperservice._monthheight));
m.Put((Object)("yearHeight"),(Object)(mostCurrent._wallpaperservice._yearheight));
m.Put((Object)("timeWidth"),(Object)(mostCurrent._wallpaperservice._timewidth));
m.Put((Object)("dateWidth"),(Object)(mostCurrent._wallpaperservice._datewidth));
m.Put((Object)("dayWidth"),(Object)(mostCurrent._wallpaperservice._daywidth));
m.Put((Object)("dayOfMonthWidth"),(Object)(mostCurrent._wallpaperservice._dayofmonthwidth));
m.Put((Object)("monthWidth"),(Object)(mostCurrent._wallpaperservice._monthwidth));
m.Put((Object)("yearWidth"),(Object)(mostCurrent._wallpaperservice._yearwidth));
m.Put((Object)("bgColor"),(Object)(mostCurrent._wallpaperservice._bgcolor));
m.Put((Object)("tmFormat"),(Object)(mostCurrent._wallpaperservice._tmformat));
m.Put((Object)("dtFormat"),(Object)(mostCurrent._wallpaperservice._dtformat));
// Booleans are stored as boolean objects, which _loadsettings converts back with ObjectToBoolean.
m.Put((Object)("showTime"),(Object)(mostCurrent._wallpaperservice._showtime));
m.Put((Object)("showDay"),(Object)(mostCurrent._wallpaperservice._showday));
m.Put((Object)("showDate"),(Object)(mostCurrent._wallpaperservice._showdate));
m.Put((Object)("showBat"),(Object)(mostCurrent._wallpaperservice._showbat));
m.Put((Object)("bgIsColor"),(Object)(mostCurrent._wallpaperservice._bgiscolor));
// Stored as a float so the fraction survives the round trip.
m.Put((Object)("Xscale"),(Object)(mostCurrent._wallpaperservice._xscale));
m.Put((Object)("shadowSize"),(Object)(mostCurrent._wallpaperservice._shadowsize));
m.Put((Object)("textOpacity"),(Object)(mostCurrent._wallpaperservice._textopacity));
m.Put((Object)("bgOpacity"),(Object)(mostCurrent._wallpaperservice._bgopacity));
m.Put((Object)("blendSCREEN"),(Object)(mostCurrent._wallpaperservice._blendscreen));
m.Put((Object)("layout"),(Object)(mostCurrent._wallpaperservice._layout));
// Writes the whole map to settings.txt in the internal directory, the same file _loadsettings
// checks for.
Common.File.WriteMap(Common.File.getDirInternal(),"settings.txt",m);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 }
// Returns an empty string whether or not the write succeeded; a failure shows only as the last
// exception set in the catch.
return "";
}
}
