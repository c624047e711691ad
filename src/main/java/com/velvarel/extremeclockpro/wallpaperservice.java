/*
 * Runs a clock as an Android live wallpaper service whose code all shares the static fields below.
 * On creation it sets up the runtime, starts a wallpaper manager that ticks every 300 ms, listens
 * for battery changes, loads the settings and picks a font. Each tick reads the current time and
 * redraws only when the time string differs from _lasttime. A redraw calls
 * timeanddate._getdateandtime, paints the background (a bitmap or a flat color) and draws one of
 * three text layouts picked by _layout. Battery, visibility, size and image changes clear
 * _lasttime or set _updatesize, so the next tick redraws or re-measures.
 */
package com.velvarel.extremeclockpro;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.WallpaperInternalService;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.AB.ABExtDrawing.ABExtDrawing;

public class wallpaperservice extends Service {

    /**
     * Forwards any broadcast to the service. The received intent is stored under the
     * "b4a_internal_intent" extra, and handleStart unwraps it from there.
     */
    public static class wallpaperservice_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, wallpaperservice.class);
            // A null intent still starts the service, just with no extra attached.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }

    }

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is running.
     */
    static wallpaperservice mostCurrent;
	/**
	 * Created once per process in onCreate and reused by every later service instance.
	 */
	public static BA processBA;
	/**
	 * Wallpaper manager; its "lwm" events reach _lwm_tick, _lwm_sizechanged, _lwm_offsetchanged
	 * and _lwm_visibilitychanged.
	 */
	public static WallpaperInternalService.LWManager _lwm = null;
public static WallpaperInternalService.LWEngine _liveengine = null;
public static String _imagename = "";
public static CanvasWrapper.BitmapWrapper _image = null;
public static int _imagequality = 0;
public static CanvasWrapper.RectWrapper _bgrect = null;
public static TypefaceWrapper _selfont = null;
public static int _fontnum = 0;
public static anywheresoftware.b4a.phone.PhoneEvents _pe = null;
public static String _charge = "";
public static int _bat = 0;
public static int _lowbat = 0;
public static int _lowbatcolor = 0;
public static int _fontcolor = 0;
public static int _batcolor = 0;
public static int _shadowcolor = 0;
public static int _halfwide = 0;
public static int _halfheight = 0;
public static int _timesize = 0;
public static int _datesize = 0;
public static int _daysize = 0;
public static int _batsize = 0;
public static int _dayofmonthsize = 0;
public static int _monthsize = 0;
public static int _yearsize = 0;
public static int _timeheight = 0;
public static int _dateheight = 0;
public static int _dayheight = 0;
public static int _batheight = 0;
public static int _dayofmonthheight = 0;
public static int _monthheight = 0;
public static int _yearheight = 0;
public static int _timewidth = 0;
public static int _datewidth = 0;
public static int _daywidth = 0;
public static int _dayofmonthwidth = 0;
public static int _monthwidth = 0;
public static int _yearwidth = 0;
public static String _time = "";
public static String _date = "";
public static String _day = "";
public static String _dayofmonth = "";
public static String _month = "";
public static String _year = "";
public static int _bgcolor = 0;
/**
 * Last time string drawn; setting it to "" makes the next tick redraw even when the time has not
 * changed.
 */
public static String _lasttime = "";
public static ABExtDrawing _extdraw = null;
public static ABExtDrawing.ABPaint _paint = null;
public static String _ampm = "";
public static int _tmformat = 0;
public static int _dtformat = 0;
public static boolean _showtime = false;
public static boolean _showday = false;
public static boolean _showdate = false;
public static boolean _showbat = false;
/**
 * When true, the next tick runs _lwm_sizechanged before drawing; _imagechanged sets it so _bgrect
 * is rebuilt for a new bitmap.
 */
public static boolean _updatesize = false;
/**
 * Zero means draw the bitmap when one is loaded; any other value means a flat _bgcolor.
 */
public static int _bgiscolor = 0;
/**
 * Scales the top offset: _toppadding = 20 + _halfheight*_tpad/60.
 */
public static int _tpad = 0;
public static int _padding = 0;
public static int _toppadding = 0;
public static float _xscale = 0f;
public static int _shadowsize = 0;
public static int _textopacity = 0;
public static int _bgopacity = 0;
public static boolean _blendscreen = false;
/**
 * Picks the layout: 1, 2 or 3 select _drawtext, _drawtext2 or _drawtext3; any other value draws
 * only the background.
 */
public static int _layout = 0;
/**
 * Font asset paths indexed by _fontnum, filled in _service_create.
 */
public static String[] _fontstr = null;
	
	public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public timeanddate _timeanddate = null;
public settings _settings = null;

public static Class<?> getObject() {
    return wallpaperservice.class;
}
	private ServiceHelper _service;
    @Override
	public void onCreate() {
        mostCurrent = this;
   // Only the first onCreate in a process builds processBA and runs main.initializeProcessGlobals
   // through reflection. Any failure is rethrown unchecked, so the service never starts with
   // half-set globals.
   if (processBA == null) {
		processBA = new BA(this, null, null, "com.velvarel.extremeclockpro", "com.velvarel.extremeclockpro.wallpaperservice");
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Fills htSubs, which handleStart queries by name for service_start.
		processBA.loadHtSubs(this.getClass());
		ServiceHelper.init();
	}
		// A new helper for every instance, even when processBA is reused.
		_service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.velvarel.extremeclockpro.wallpaperservice", processBA, _service);
		}
        BA.LogInfo("** Service (wallpaperservice) Create **");
        // Runs _service_create, which starts ticking and loads settings.
        processBA.raiseEvent(null, "service_create");
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
   
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		handleStart(intent);
		// START_NOT_STICKY: if the system kills the service, it is not recreated until something
		// starts it again.
		return android.app.Service.START_NOT_STICKY;
	}
    /**
     * If a service_start sub exists and takes a parameter, it gets an IntentWrapper holding the
     * inner intent added by the broadcast receiver, or the starting intent itself. With a null
     * intent the wrapper stays empty. A sub with no parameters gets nothing.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (wallpaperservice) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                if (intent != null) {
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (wallpaperservice) Destroy **");
    	// Raised before processBA.service is cleared, so _service_destroy still runs while the
    	// service is attached and can stop ticking and listening.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
// Smallest text size whose measured width reaches the requested width.
public static int  _calctextsize(WallpaperInternalService.LWEngine _engine,String _text,int _size) throws Exception{
// Counts sizes up from 1 and measures the text at each one, so the cost grows with the target
// width. If _size is 0 or less, the loop never runs and 0 is returned. Example: if the width is 98
// at size 29 and 101 at size 30, a target of 100 gives 30.
int _w = 0;
int _ptsize = 0;
_w = 0;
_ptsize = 0;
while (_w<_size) {
_ptsize = (int) (_ptsize+1);
_w = (int) (_engine.getCanvas().MeasureStringWidth(_text,(android.graphics.Typeface)(_selfont.getObject()),_ptsize));
 }
;
return _ptsize;
}
/**
 * Gets the keyguard system service through reflection and returns inKeyguardRestrictedInputMode,
 * which is true while the lock screen is up.
 */
public static boolean  _checklock() throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","keyguard","java.lang.String");
return BA.ObjectToBoolean(_r.RunMethod("inKeyguardRestrictedInputMode"));
}
public static String  _drawbackground(WallpaperInternalService.LWEngine _engine) throws Exception{
// The reset clears alpha, shadow, text settings and xfermode left over from the last text pass, so
// the bitmap is drawn with plain settings.
_paint.reset();
_paint.SetFilterBitmap(anywheresoftware.b4a.keywords.Common.True);
_paint.SetAntiAlias(anywheresoftware.b4a.keywords.Common.True);
// Clears to black first, so a bitmap drawn with _bgopacity below 255 is blended over black, not
// over the last frame.
_extdraw.drawColor(_engine.getCanvas(),anywheresoftware.b4a.keywords.Common.Colors.Black);
if (_image.IsInitialized() && _bgiscolor==0) { 
_paint.SetAlpha(_bgopacity);
// A null source rect draws the whole bitmap into _bgrect. _resizerect can make that rect larger
// than the screen, so the overflow is cropped.
_extdraw.drawBitmap(_engine.getCanvas(),(android.graphics.Bitmap)(_image.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_bgrect.getObject()),_paint);
 }else {
_extdraw.drawColor(_engine.getCanvas(),_bgcolor);
 };
return "";
}
/**
 * Builds the circle's bounding square and draws an arc through it. Angles are in degrees, 0 points
 * right and positive sweeps run clockwise, as in Android's Canvas.drawArc.
 */
public static String  _drawcirclearc(WallpaperInternalService.LWEngine _engine,float _centerx,float _centery,float _radius,float _startra,float _sweepra,int _color,boolean _filled,float _strokewidth,boolean _usecenter) throws Exception{
ABExtDrawing.ABRectF _r = null;
_r = new ABExtDrawing.ABRectF();
_r.Initialize((float) (_centerx-_radius),(float) (_centery-_radius),(float) (_centerx+_radius),(float) (_centery+_radius));
if (_filled) { 
_paint.SetStyle(0);
 }else {
_paint.SetStyle(1);
 };
_paint.SetColor(_color);
// Alpha is set after the color because setting a color on an Android Paint also replaces its
// alpha.
_paint.SetAlpha(_textopacity);
_paint.SetStrokeWidth(_strokewidth);
_extdraw.drawArc(_engine.getCanvas(),_r,_startra,_sweepra,_usecenter,_paint);
return "";
}
/**
 * Layout 1 stacks time, day, date and battery. Each baseline is _toppadding plus the heights of
 * the lines above it plus one _padding per gap.
 */
public static String  _drawtext(int _center,WallpaperInternalService.LWEngine _engine) throws Exception{
_paint.SetColor(_fontcolor);
_paint.SetAlpha(_textopacity);
_paint.SetTextAlign(0);
_paint.SetTextScaleX(_xscale);
// Radius and both offsets are _shadowsize, so the shadow falls down and to the right by that
// amount.
_paint.SetShadowLayer(_shadowsize,(float) (_shadowsize),(float) (_shadowsize),_shadowcolor);
if (_blendscreen) { 
// The xfermode stays on the paint for the rest of this pass, until _drawbackground resets it on
// the next redraw.
_paint.SetPorterDuffXfermode(11);};
// Heights must be measured before any baseline is worked out below.
_measureheight(_engine);
// Example: _halfheight 960 and _tpad 50 give 20 + 960*50/60 = 820 px from the top; _tpad 60 puts
// the top of the block 20 px below the middle of the screen.
_toppadding = (int) (20+(_halfheight*_tpad/(double)60));
_paint.setTypeface((android.graphics.Typeface)(_selfont.getObject()));
if (_showtime) { 
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_timesize)));
_paint.SetTextAlign(0);
_extdraw.drawText(_engine.getCanvas(),_time,(float) (_halfwide),(float) (_toppadding+_timeheight),_paint);
if (_tmformat==2) { 
// The AM/PM marker is drawn at a quarter of the time size. Its x is the time's width at _timesize
// divided by 1.75 and scaled by _xscale: a width of 350 with _xscale 1 puts it 200 px right of
// _halfwide.
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_timesize/(double)4))));
_extdraw.drawText(_engine.getCanvas(),_ampm,(float) (_halfwide+(_engine.getCanvas().MeasureStringWidth(_time,(android.graphics.Typeface)(_selfont.getObject()),_timesize)/(double)1.75*_xscale)),(float) (_toppadding+_timeheight),_paint);
 };
 }else {
// Zeroing a hidden line's height moves every line below it up by that height.
_timeheight = (int) (0);
 };
if (_showday) { 
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_daysize)));
_paint.SetTextAlign(0);
_extdraw.drawText(_engine.getCanvas(),_day,(float) (_halfwide),(float) (_toppadding+_timeheight+_dayheight+_padding),_paint);
 }else {
_dayheight = (int) (0);
 };
if (_showdate) { 
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_datesize)));
// Format 0 gives "day month year", 1 gives "month day, year", and any other value draws the _date
// string as it is.
switch (BA.switchObjectToInt(_dtformat,(int) (0),(int) (1))) {
case 0: {
_extdraw.drawText(_engine.getCanvas(),_dayofmonth+" "+_month+" "+_year,(float) (_halfwide),(float) (_toppadding+_timeheight+_dayheight+_dateheight+_padding*2),_paint);
 break; }
case 1: {
_extdraw.drawText(_engine.getCanvas(),_month+" "+_dayofmonth+", "+_year,(float) (_halfwide),(float) (_toppadding+_timeheight+_dayheight+_dateheight+_padding*2),_paint);
 break; }
default: {
_extdraw.drawText(_engine.getCanvas(),_date,(float) (_halfwide),(float) (_toppadding+_timeheight+_dayheight+_dateheight+_padding*2),_paint);
 break; }
 }
;
 }else {
_dateheight = (int) (0);
 };
if (_showbat) { 
// A level above _lowbat uses the font color, otherwise _lowbatcolor. Charging and charged then
// override both; "charged" is only set when plugged in at level 100.
if (_bat>_lowbat) { 
_batcolor = _fontcolor;
 }else {
_batcolor = _lowbatcolor;
 };
if ((_charge).equals("charging")) { 
_batcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (187),(int) (51));};
if ((_charge).equals("charged")) { 
_batcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (153),(int) (204),(int) (0));};
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_batsize)));
_paint.SetColor(_batcolor);
_paint.SetAlpha(_textopacity);
// The height is measured from the number alone at the undipped size, without the "%" sign.
_batheight = (int) (_engine.getCanvas().MeasureStringHeight(BA.NumberToString(_bat),(android.graphics.Typeface)(_selfont.getObject()),_batsize));
_extdraw.drawText(_engine.getCanvas(),BA.NumberToString(_bat)+"%",(float) (_halfwide),(float) (_toppadding+_timeheight+_dayheight+_dateheight+_batheight+_padding*3),_paint);
 }else {
_batheight = (int) (0);
 };
// Pushes the drawn canvas to the wallpaper surface; without it the frame is not shown.
_engine.RefreshAll();
return "";
}
/**
 * Layout 2: the time on top, then a date block. The day of month sits above the month in a left
 * column, and the day name sits above the year to its right. Both columns are fitted to a fixed
 * block width.
 */
public static String  _drawtext2(int _center,WallpaperInternalService.LWEngine _engine) throws Exception{
_paint.SetColor(_fontcolor);
_paint.SetAlpha(_textopacity);
_paint.SetTextAlign(0);
_paint.SetShadowLayer(_shadowsize,(float) (_shadowsize),(float) (_shadowsize),_shadowcolor);
if (_blendscreen) { 
_paint.SetPorterDuffXfermode(11);};
// Measured here, not through _measureheight, because this layout only needs the time height before
// the date block is laid out.
_timeheight = (int) (_engine.getCanvas().MeasureStringHeight(_time,(android.graphics.Typeface)(_selfont.getObject()),_timesize));
_toppadding = (int) (20+(_halfheight*_tpad/(double)60));
_paint.setTypeface((android.graphics.Typeface)(_selfont.getObject()));
if (_showtime) { 
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_timesize)));
_paint.SetTextAlign(0);
_extdraw.drawText(_engine.getCanvas(),_time,(float) (_halfwide),(float) (_toppadding+_timeheight),_paint);
if (_tmformat==2) { 
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_timesize/(double)4))));
// Because of the reset in _drawbackground, the time here uses the paint's default horizontal
// scale; _xscale only shifts the AM/PM offset.
_extdraw.drawText(_engine.getCanvas(),_ampm,(float) (_halfwide+(_engine.getCanvas().MeasureStringWidth(_time,(android.graphics.Typeface)(_selfont.getObject()),_timesize)/(double)1.75*_xscale)),(float) (_toppadding+_timeheight),_paint);
 };
 }else {
_timeheight = (int) (0);
 };
if (_showdate) { 
// Pads single digits, e.g. "7" becomes "07". parseDouble throws NumberFormatException on a
// non-numeric or empty string, which aborts the redraw.
if (Double.parseDouble(_dayofmonth)<10) { 
_dayofmonth = "0"+_dayofmonth;
 };
_timewidth = (int) (_engine.getCanvas().MeasureStringWidth(_time,(android.graphics.Typeface)(_selfont.getObject()),_timesize));
// The block width comes from the date size alone: _datesize 40 gives 320 px, replacing the
// measured time width.
_timewidth = (int) (_datesize*8);
_paint.SetTextScaleX((float) (1));
_paint.SetTextAlign(1);
// Day of month takes a third of the block, day name the rest; month and year are fitted below them.
_dayofmonthsize = _calctextsize(_engine,_dayofmonth,(int) (_timewidth/(double)3));
_dayofmonthheight = (int) (_engine.getCanvas().MeasureStringHeight(_dayofmonth,(android.graphics.Typeface)(_selfont.getObject()),_dayofmonthsize));
_dayofmonthwidth = (int) (_engine.getCanvas().MeasureStringWidth(_dayofmonth,(android.graphics.Typeface)(_selfont.getObject()),_dayofmonthsize));
_monthsize = _calctextsize(_engine,_month,_dayofmonthwidth);
_monthheight = (int) (_engine.getCanvas().MeasureStringHeight(_month,(android.graphics.Typeface)(_selfont.getObject()),_monthsize));
_daysize = _calctextsize(_engine,_day,(int) (_timewidth-(_timewidth/(double)3)));
_dayheight = (int) (_engine.getCanvas().MeasureStringHeight(_day,(android.graphics.Typeface)(_selfont.getObject()),_daysize));
_daywidth = (int) (_engine.getCanvas().MeasureStringWidth(_day,(android.graphics.Typeface)(_selfont.getObject()),_daysize));
_yearsize = _calctextsize(_engine,_year,_daywidth);
_yearheight = (int) (_engine.getCanvas().MeasureStringHeight(_year,(android.graphics.Typeface)(_selfont.getObject()),_yearsize));
// Shrink whichever column is taller until both columns have about the same height.
while (_dayofmonthheight+_monthheight>_dayheight+_yearheight && _dayofmonthsize>10) {
_dayofmonthsize = (int) (_dayofmonthsize-2);
_dayofmonthheight = (int) (_engine.getCanvas().MeasureStringHeight(_dayofmonth,(android.graphics.Typeface)(_selfont.getObject()),_dayofmonthsize));
 }
;
while (_dayheight+_yearheight>_dayofmonthheight+_monthheight && _yearsize>10) {
_yearsize = (int) (_yearsize-2);
_yearheight = (int) (_engine.getCanvas().MeasureStringHeight(_year,(android.graphics.Typeface)(_selfont.getObject()),_yearsize));
 }
;
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_dayofmonthsize)));
// Both columns start at the block's left edge, _halfwide minus half the block width. The day name
// and year are then offset by the day-of-month width plus _padding/10.
_extdraw.drawText(_engine.getCanvas(),_dayofmonth,(float) (_halfwide-(_timewidth/(double)2)),(float) (_toppadding+_timeheight+_dayofmonthheight+(0.5*_padding)),_paint);
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_monthsize)));
_extdraw.drawText(_engine.getCanvas(),_month,(float) (_halfwide-(_timewidth/(double)2)),_toppadding+_timeheight+_dayofmonthheight+_monthheight+(_padding*1),_paint);
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_daysize)));
_extdraw.drawText(_engine.getCanvas(),_day,(float) (_halfwide-(_timewidth/(double)2)+_dayofmonthwidth+(_padding/(double)10)),(float) (_toppadding+_timeheight+_dayheight+(0.5*_padding)),_paint);
_paint.SetTextAlign(2);
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_yearsize)));
_extdraw.drawText(_engine.getCanvas(),_year,(float) (_halfwide-(_timewidth/(double)2)+_dayofmonthwidth+_daywidth+(_padding/(double)10)),_toppadding+_timeheight+_dayheight+_yearheight+(_padding*1),_paint);
 }else {
// With the date hidden, these heights drop out of the battery baseline below.
_dayheight = (int) (0);
_yearheight = (int) (0);
_batheight = (int) (0);
 };
if (_showbat) { 
if (_bat>_lowbat) { 
_batcolor = _fontcolor;
 }else {
_batcolor = _lowbatcolor;
 };
if ((_charge).equals("charging")) { 
_batcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (187),(int) (51));
 };
if ((_charge).equals("charged")) { 
_batcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (153),(int) (204),(int) (0));
 };
_paint.SetColor(_batcolor);
_paint.SetAlpha(_textopacity);
_paint.SetTextAlign(0);
// The battery is drawn at two thirds of _batsize, and its height is measured at that same undipped
// size.
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_batsize/(double)1.5))));
_batheight = (int) (_engine.getCanvas().MeasureStringHeight(BA.NumberToString(_bat),(android.graphics.Typeface)(_selfont.getObject()),(float) (_batsize/(double)1.5)));
_extdraw.drawText(_engine.getCanvas(),BA.NumberToString(_bat)+"%",(float) (_halfwide),(float) (_toppadding+_timeheight+_dayheight+_yearheight+_batheight+(1.5*_padding)),_paint);
 }else {
_batheight = (int) (0);
 };
_engine.RefreshAll();
return "";
}
/**
 * Layout 3: the day name above the time, the AM/PM marker under it, the date below, and the
 * battery as a ring around the time.
 */
public static String  _drawtext3(int _center,WallpaperInternalService.LWEngine _engine) throws Exception{
_paint.SetColor(_fontcolor);
_paint.SetAlpha(_textopacity);
_paint.SetTextAlign(0);
_paint.SetTextScaleX(_xscale);
_paint.SetShadowLayer(_shadowsize,(float) (_shadowsize),(float) (_shadowsize),_shadowcolor);
if (_blendscreen) { 
_paint.SetPorterDuffXfermode(11);};
_toppadding = (int) (20+(_halfheight*_tpad/(double)60));
_paint.setTypeface((android.graphics.Typeface)(_selfont.getObject()));
if (_showtime) { 
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(_timesize)));
// Measured from the fixed sample "00:00" rather than the current time, so the ring and date do not
// shift as digits change width.
_timeheight = (int) (_engine.getCanvas().MeasureStringHeight("00:00",(android.graphics.Typeface)(_selfont.getObject()),_timesize));
_timewidth = (int) (_engine.getCanvas().MeasureStringWidth("00:00",(android.graphics.Typeface)(_selfont.getObject()),_timesize));
_paint.SetTextAlign(0);
_extdraw.drawText(_engine.getCanvas(),_time,(float) (_halfwide),(float) (_toppadding+_timeheight),_paint);
if (_tmformat==2) { 
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_timesize/(double)4))));
// The AM/PM marker goes on its own line, a third of the time height below the time's baseline.
_extdraw.drawText(_engine.getCanvas(),_ampm,(float) (_halfwide),(float) (_toppadding+_timeheight+(_timeheight/(double)3)),_paint);
 };
 }else {
_timeheight = (int) (0);
 };
if (_showday) { 
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_daysize/(double)1.5))));
_paint.SetTextAlign(0);
// The day sits above the block: its baseline is _toppadding minus 1.2*_padding minus 4 dip.
_extdraw.drawText(_engine.getCanvas(),_day,(float) (_halfwide),(float) (_toppadding-(_padding*1.2)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_paint);
 }else {
_dayheight = (int) (0);
 };
if (_showdate) { 
_paint.SetTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_datesize/(double)1.5))));
_dateheight = (int) (_engine.getCanvas().MeasureStringHeight(_date,(android.graphics.Typeface)(_selfont.getObject()),(float) (_datesize/(double)1.5)));
if (_tmformat==2 && _showtime) { 
// Leaves room for the AM/PM line under the time: a height of 100 becomes 135 before the date
// baseline is worked out.
_timeheight = (int) (_timeheight*1.35);};
switch (BA.switchObjectToInt(_dtformat,(int) (0),(int) (1))) {
case 0: {
_extdraw.drawText(_engine.getCanvas(),_dayofmonth+" "+_month+" "+_year,(float) (_halfwide),(float) (_toppadding+_timeheight+_dateheight+(_padding*1.2)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_paint);
 break; }
case 1: {
_extdraw.drawText(_engine.getCanvas(),_month+" "+_dayofmonth+", "+_year,(float) (_halfwide),(float) (_toppadding+_timeheight+_dateheight+(_padding*1.2)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_paint);
 break; }
default: {
_extdraw.drawText(_engine.getCanvas(),_date,(float) (_halfwide),(float) (_toppadding+_timeheight+_dateheight+(_padding*1.2)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_paint);
 break; }
 }
;
 }else {
_dateheight = (int) (0);
 };
if (_showbat) { 
if (_bat>_lowbat) { 
_batcolor = _fontcolor;
 }else {
_batcolor = _lowbatcolor;
 };
if ((_charge).equals("charging")) { 
_batcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (187),(int) (51));
 };
if ((_charge).equals("charged")) { 
_batcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (153),(int) (204),(int) (0));
 };
// Battery level as a ring around the time: grey full circle, then the charged part on top.
_drawcirclearc(_engine,_halfwide,(float) (_toppadding+(0.5*_timeheight)),(float) ((_timewidth/(double)2+_padding*2)*_xscale+_batsize/(double)6),(float) (0),(float) (360),anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.False,(float) (_batsize/(double)6),anywheresoftware.b4a.keywords.Common.False);
// Radius = (_timewidth/2 + 2*_padding)*_xscale + _batsize/6. Example: 300, 5, 1 and 40 give 150 +
// 10 + 6.67 = 166.67 px. The coloured arc starts at -90 (top) and sweeps _bat*3.6 degrees, so 25%
// covers 90 degrees, with a stroke twice as thick as the grey ring.
_drawcirclearc(_engine,_halfwide,(float) (_toppadding+(0.5*_timeheight)),(float) ((_timewidth/(double)2+_padding*2)*_xscale+_batsize/(double)6),(float) (-90),(float) (_bat*3.6),_batcolor,anywheresoftware.b4a.keywords.Common.False,(float) (_batsize/(double)3),anywheresoftware.b4a.keywords.Common.False);
 };
_engine.RefreshAll();
return "";
}
/**
 * Loads _imagename from internal storage if the file exists there, otherwise the bundled
 * "bgnd.jpg" asset. It then requests a re-measure and a redraw on the next tick.
 */
public static String  _imagechanged() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_imagename)) { 
_image = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_imagename);
 }else {
_image = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bgnd.jpg");
 };
_updatesize = anywheresoftware.b4a.keywords.Common.True;
_lasttime = "";
return "";
}
public static String  _lwm_offsetchanged(WallpaperInternalService.LWEngine _engine) throws Exception{
// Scrolling between home screens is ignored; the wallpaper does not move.
return "";
}
public static String  _lwm_sizechanged(WallpaperInternalService.LWEngine _engine) throws Exception{
// Halves are truncated: a width of 1081 gives 540.
_halfwide = (int) (_engine.getScreenWidth()/(double)2);
_halfheight = (int) (_engine.getScreenHeight()/(double)2);
if (_image.IsInitialized()) { 
// A loaded bitmap gets a covering rect from _resizerect; with no bitmap, the rect is just the
// whole screen.
_bgrect = _resizerect(_image,_engine.getScreenWidth(),_engine.getScreenHeight());
 }else {
_bgrect.Initialize((int) (0),(int) (0),_engine.getScreenWidth(),_engine.getScreenHeight());
 };
// Cleared before calling _lwm_tick, so that tick does not call back into this method.
_updatesize = anywheresoftware.b4a.keywords.Common.False;
_lasttime = "";
_lwm_tick(_engine);
return "";
}
public static String  _lwm_tick(WallpaperInternalService.LWEngine _engine) throws Exception{
// A deferred size update runs before drawing, so the layout uses the current screen halves and
// background rect.
if (_updatesize) { 
_lwm_sizechanged(_engine);};
_time = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Kept as compared here: _getdateandtime cuts the AM/PM marker off _time in the 12-hour formats.
String _ticktime = _time;
// Redraw only when the displayed time changed or a redraw was forced by clearing lasttime.
if (anywheresoftware.b4a.keywords.Common.Not((_time).equals(_lasttime))) { 
// Runs before the background and text are drawn, so the layouts use the strings it leaves in the
// shared fields.
timeanddate._getdateandtime(processBA);
_drawbackground(_engine);
// With _layout outside 1 to 3, no layout method runs, so RefreshAll is never called and nothing
// new is shown.
if (_layout==1) { 
_drawtext((int) (0),_engine);};
if (_layout==2) { 
_drawtext2((int) (0),_engine);};
if (_layout==3) { 
_drawtext3((int) (0),_engine);};
_lasttime = _ticktime;
 };
return "";
}
public static String  _lwm_visibilitychanged(WallpaperInternalService.LWEngine _engine,boolean _visible) throws Exception{
// Redraws on every visibility change, shown or hidden, whatever _visible is.
_lasttime = "";
_lwm_tick(_engine);
return "";
}
public static String  _measureheight(WallpaperInternalService.LWEngine _engine) throws Exception{
_timeheight = (int) (_engine.getCanvas().MeasureStringHeight(_time,(android.graphics.Typeface)(_selfont.getObject()),_timesize));
// The date height is taken from the month string at _datesize, not from the full date line.
_dateheight = (int) (_engine.getCanvas().MeasureStringHeight(_month,(android.graphics.Typeface)(_selfont.getObject()),_datesize));
_dayheight = (int) (_engine.getCanvas().MeasureStringHeight(_day,(android.graphics.Typeface)(_selfont.getObject()),_daysize));
_batheight = (int) (_engine.getCanvas().MeasureStringHeight(BA.NumberToString(_bat),(android.graphics.Typeface)(_selfont.getObject()),_batsize));
return "";
}
public static String  _pe_batterychanged(int _level,int _scale,boolean _plugged,anywheresoftware.b4a.objects.IntentWrapper _intent1) throws Exception{
// Stores the level as reported; _scale is not applied.
_bat = _level;
// Plugged in at level 100 counts as "charged", plugged in below 100 as "charging", and unplugged
// clears the state.
if (_plugged) { 
if (_level==100) { 
_charge = "charged";
 }else {
_charge = "charging";
 };
 }else {
_charge = "";
 };
// Forces the battery change to show on the next tick, even within the same minute.
_lasttime = "";
return "";
}
/**
 * Puts every shared field back to its starting value and creates the manager, engine, paint and
 * event objects. _imagename ends up as "bgnd".
 */
public static String  _process_globals() throws Exception{
_lwm = new WallpaperInternalService.LWManager();
_liveengine = new WallpaperInternalService.LWEngine();
_imagename = "";
_imagename = "bgnd";
_image = new CanvasWrapper.BitmapWrapper();
_imagequality = 0;
_bgrect = new CanvasWrapper.RectWrapper();
_selfont = new TypefaceWrapper();
_fontnum = 0;
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_charge = "";
_bat = 0;
_lowbat = 0;
_lowbatcolor = 0;
_fontcolor = 0;
_batcolor = 0;
_shadowcolor = 0;
_halfwide = 0;
_halfheight = 0;
_timesize = 0;
_datesize = 0;
_daysize = 0;
_batsize = 0;
_dayofmonthsize = 0;
_monthsize = 0;
_yearsize = 0;
_timeheight = 0;
_dateheight = 0;
_dayheight = 0;
_batheight = 0;
_dayofmonthheight = 0;
_monthheight = 0;
_yearheight = 0;
_timewidth = 0;
_datewidth = 0;
_daywidth = 0;
_dayofmonthwidth = 0;
_monthwidth = 0;
_yearwidth = 0;
_time = "";
_date = "";
_day = "";
_dayofmonth = "";
_month = "";
_year = "";
_bgcolor = 0;
_lasttime = "";
_extdraw = new ABExtDrawing();
_paint = new ABExtDrawing.ABPaint();
_ampm = "";
_tmformat = 0;
_dtformat = 0;
_showtime = false;
_showday = false;
_showdate = false;
_showbat = false;
_updatesize = false;
_bgiscolor = 0;
_tpad = 0;
_padding = 0;
_toppadding = 0;
_xscale = 0f;
_shadowsize = 0;
_textopacity = 0;
_bgopacity = 0;
_blendscreen = false;
_layout = 0;
_fontstr = new String[(int) (50)];
// Fills all 50 slots with empty strings rather than null; _service_create then sets every slot.
java.util.Arrays.fill(_fontstr,"");
return "";
}
// Scales the bitmap to cover the whole area, keeping its aspect ratio, and centers it.
public static CanvasWrapper.RectWrapper  _resizerect(CanvasWrapper.BitmapWrapper _b,int _rw,int _rh) throws Exception{
float _scale = 0f;
CanvasWrapper.RectWrapper _r = null;
int _w = 0;
int _h = 0;
_scale = 0f;
// Scales by whichever side needs the larger factor, so the bitmap covers the area. Example: a
// 1080x1920 screen (ratio 0.5625) and a 1000x1000 bitmap (ratio 1) give scale 1.92 and a 1920 px
// square. The rect is then (-420, 0, 1500, 1920), cropping equally on the left and right.
if ((float) (_rw/(double)_rh)<(float) (_b.getWidth()/(double)_b.getHeight())) { 
_scale = (float) (_rh/(double)_b.getHeight());
 }else {
_scale = (float) (_rw/(double)_b.getWidth());
 };
_r = new CanvasWrapper.RectWrapper();
_w = Math.round(_b.getWidth()*_scale);
_h = Math.round(_b.getHeight()*_scale);
_r.Initialize((int) ((_rw/(double)2)-(_w/(double)2)),(int) ((_rh/(double)2)-(_h/(double)2)),(int) ((_rw/(double)2)+(_w/(double)2)),(int) ((_rh/(double)2)+(_h/(double)2)));
return _r;
}
public static String  _service_create() throws Exception{
// Events from this manager use the "lwm" prefix, which ties them to the _lwm_ methods.
_lwm.Initialize("lwm",anywheresoftware.b4a.keywords.Common.False,processBA);
// A tick every 300 ms means a new minute shows within about 0.3 s; ticks where the time string is
// unchanged only compare strings.
_lwm.StartTicking(300);
// The "PE" prefix routes battery broadcasts to _pe_batterychanged.
_pe.Initialize(processBA,"PE");
_paint.Initialize();
_paint.SetFilterBitmap(anywheresoftware.b4a.keywords.Common.True);
_paint.SetAntiAlias(anywheresoftware.b4a.keywords.Common.True);
_fontstr[(int) (0)] = "fonts/tahoma.ttf";
_fontstr[(int) (1)] = "fonts/zrnic.ttf";
_fontstr[(int) (2)] = "fonts/cleanwork.ttf";
_fontstr[(int) (3)] = "fonts/pixel.ttf";
_fontstr[(int) (4)] = "fonts/nixieone.ttf";
_fontstr[(int) (5)] = "fonts/pirulen.ttf";
_fontstr[(int) (6)] = "fonts/scifly.ttf";
_fontstr[(int) (7)] = "fonts/today.ttf";
_fontstr[(int) (8)] = "fonts/underwood.ttf";
_fontstr[(int) (9)] = "fonts/soul.ttf";
_fontstr[(int) (10)] = "fonts/strasua.ttf";
_fontstr[(int) (11)] = "fonts/fira.ttf";
_fontstr[(int) (12)] = "fonts/cella.ttf";
_fontstr[(int) (13)] = "fonts/capture.ttf";
_fontstr[(int) (14)] = "fonts/gabriele.ttf";
_fontstr[(int) (15)] = "fonts/arialblk.ttf";
_fontstr[(int) (16)] = "fonts/kingthings.ttf";
_fontstr[(int) (17)] = "fonts/unispace.ttf";
_fontstr[(int) (18)] = "fonts/agency.ttf";
_fontstr[(int) (19)] = "fonts/carbon.ttf";
_fontstr[(int) (20)] = "fonts/alpha.ttf";
_fontstr[(int) (21)] = "fonts/chawp.ttf";
_fontstr[(int) (22)] = "fonts/outline.ttf";
_fontstr[(int) (23)] = "fonts/handmedown.ttf";
_fontstr[(int) (24)] = "fonts/subway.ttf";
_fontstr[(int) (25)] = "fonts/adler.ttf";
_fontstr[(int) (26)] = "fonts/airstream.ttf";
_fontstr[(int) (27)] = "fonts/dancing.ttf";
_fontstr[(int) (28)] = "fonts/monofonto.ttf";
_fontstr[(int) (29)] = "fonts/grenadier.ttf";
_fontstr[(int) (30)] = "fonts/brassiere.ttf";
_fontstr[(int) (31)] = "fonts/metal.ttf";
_fontstr[(int) (32)] = "fonts/metal2.ttf";
_fontstr[(int) (33)] = "fonts/studebaker.ttf";
_fontstr[(int) (34)] = "fonts/keania.ttf";
_fontstr[(int) (35)] = "fonts/dancingdonuts.ttf";
_fontstr[(int) (36)] = "fonts/dystopian.ttf";
_fontstr[(int) (37)] = "fonts/emilio.ttf";
_fontstr[(int) (38)] = "fonts/haunting.ttf";
_fontstr[(int) (39)] = "fonts/lycanthrope.ttf";
_fontstr[(int) (40)] = "fonts/paper.ttf";
_fontstr[(int) (41)] = "fonts/vtc.ttf";
_fontstr[(int) (42)] = "fonts/b20.ttf";
_fontstr[(int) (43)] = "fonts/dance.ttf";
_fontstr[(int) (44)] = "fonts/zekton.ttf";
_fontstr[(int) (45)] = "fonts/pneumatics.ttf";
_fontstr[(int) (46)] = "fonts/riotsquad.ttf";
_fontstr[(int) (47)] = "fonts/baldur.ttf";
_fontstr[(int) (48)] = "fonts/freeroad.ttf";
_fontstr[(int) (49)] = "fonts/monicas.ttf";
// The background is loaded before the settings, using the name set in _process_globals.
_imagechanged();
// Default font index; a successful _loadsettings may replace it.
_fontnum = (int) (13);
// Defaults used when no saved settings could be loaded.
if (!settings._loadsettings(processBA)) { 
_tpad = (int) (50);
_padding = (int) (5);
_timesize = (int) (90);
_daysize = (int) (40);
_datesize = (int) (40);
_batsize = (int) (40);
_shadowsize = (int) (1);
_xscale = (float) (1);
_textopacity = (int) (220);
_bgopacity = (int) (230);
_shadowcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_bgcolor = anywheresoftware.b4a.keywords.Common.Colors.DarkGray;
_lowbatcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (68),(int) (68));
_lowbat = (int) (25);
_showtime = anywheresoftware.b4a.keywords.Common.True;
_showday = anywheresoftware.b4a.keywords.Common.True;
_showdate = anywheresoftware.b4a.keywords.Common.True;
_showbat = anywheresoftware.b4a.keywords.Common.True;
_updatesize = anywheresoftware.b4a.keywords.Common.False;
_bgiscolor = (int) (0);
_tmformat = (int) (0);
_dtformat = (int) (0);
_blendscreen = anywheresoftware.b4a.keywords.Common.False;
_imagequality = (int) (90);
// Layout 3 is the default when no settings were loaded.
_layout = (int) (3);
 };
// The font is loaded after the settings, so _fontnum must be between 0 and 49, or the array lookup
// throws.
_selfont.setObject(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(_fontstr[_fontnum]));
return "";
}
public static String  _service_destroy() throws Exception{
// Stops the ticks and the battery broadcasts, so no drawing or battery updates run after destroy.
_lwm.StopTicking();
_pe.StopListening();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Starting the service again changes nothing; all setup happens in _service_create.
return "";
}
}
