/*
 * Runs the settings screen of a live wallpaper. Android lifecycle callbacks drive a BA event
 * runtime, which calls the static underscore handlers below by their lowercase event names.
 * onCreate installs an empty layout, WaitForLayout polls until it has a size, and afterFirstLayout
 * then creates the activity BA, resets globals and raises activity_create followed by
 * activity_resume. _activity_create either closes, sends the user to the wallpaper picker, or
 * loads two tabbed layouts and fills the seek bars from fields of the wallpaperservice module.
 * Most handlers write the user's choice straight into those shared fields and clear _lasttime, and
 * _activity_pause saves the fields through the settings module.
 */
package com.velvarel.extremeclockpro;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance that is currently resumed or being created. onPause sets it to null, and the
	 * static handlers reach every view through it, so they only work while an instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. onCreate resets it so that each
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. The first onCreate
	 * uses it to build processBA, and later instances use it to finish any earlier instance.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide globals of all four modules are set up
     * only once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Runtime context shared for the whole process. It is created on the first onCreate and used
	 * to raise every event and to look up whether a handler exists.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it, so at most one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Content chooser for the background image. It is created in _process_globals, given the event
     * prefix "cc" on the first create, and reports back through _cc_result.
     */
    public static Phone.ContentChooser _cc = null;
public static boolean _freeversioninstalled = false;
/**
 * Text of the active live wallpaper's info as returned by WallpaperManager. The settings UI is
 * only built, and settings are only saved, when it contains the expected class path.
 */
public static String _lwpinfo = "";
/**
 * Target bitmap width and height in pixels, computed in _cc_result from the device size scaled by
 * the image quality percentage.
 */
public static int _w = 0;
public static int _h = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.TabHostWrapper _tabhost1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
/**
 * Fifty typefaces loaded from assets, indexed like the service's _fontstr array and like _lbl, so
 * index i is the same font in all three.
 */
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper[] _fontlist = null;
/**
 * One sample label per font for the font dialog. Each label's tag holds its index so _lbl_click
 * can map a tap back to a font number.
 */
public anywheresoftware.b4a.objects.LabelWrapper[] _lbl = null;
/**
 * Scratch wrapper that _lbl_click points at whichever label raised the click.
 */
public anywheresoftware.b4a.objects.LabelWrapper _s = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button19 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button20 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button21 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button22 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button23 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button24 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button25 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button30 = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialogHSV _colorpicker = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar1 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar2 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar3 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar4 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar5 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar6 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar7 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar8 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar9 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar10 = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar30 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label32 = null;
public com.velvarel.extremeclockpro.wallpaperservice _wallpaperservice = null;
public com.velvarel.extremeclockpro.timeanddate _timeanddate = null;
public com.velvarel.extremeclockpro.settings _settings = null;

     /**
      * Reports whether an instance of this screen is current, meaning created and not yet paused.
      */
     public static boolean isAnyActivityVisible() {
         boolean vis = false;
vis = vis | (main.mostCurrent != null);
return vis;}
 
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// On the first create in a process, processBA is built and the device density is handed to
		// BALayout before any layout is made. On later creates, any instance remembered from
		// onPause is finished first.
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.velvarel.extremeclockpro", "com.velvarel.extremeclockpro.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		// requestFeature has to run before setContentView, which comes a few lines below;
		// otherwise Android rejects the call.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        mostCurrent = this;
        // Clears the shared activity BA until afterFirstLayout replaces it, so nothing can reach
        // the previous instance's context in the meantime.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// The layout has no size yet, so creation continues in WaitForLayout once a measurement
		// exists.
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the current layout reports a non-zero width. It then pins the layout
	 * params to the measured size and hands over to afterFirstLayout. It stops polling if the
	 * layout already happened or no instance is current, for example because the activity was
	 * paused while waiting.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copying the measured size into the layout params fixes the root size, so layouts
			// loaded afterwards are sized against real pixel dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation, run once the root view has a size. It builds the activity BA,
	 * resets the view ids and the message-box flag, initializes process globals once and activity
	 * globals every time, and then raises activity_create followed by activity_resume. The second
	 * mostCurrent check matters because activity_create can finish this instance or be overtaken
	 * by another, in which case no resume is raised.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.velvarel.extremeclockpro", "com.velvarel.extremeclockpro.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only when the runtime is in shell mode are the extra SHELL and CREATE events raised and
        // the activity wrapper rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "com.velvarel.extremeclockpro.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has run, so _activity_create still receives true on
		// the first launch in the process.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection; failures
        // are just printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects menu items before the menu is built. onCreateOptionsMenu returns false while the
	 * list is still null, so no menu appears.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		// Each item becomes a native menu entry. Its click raises "<eventName>_click", with the
		// event name lowercased using BA.cul, so the handler name matches regardless of the case
		// used when the item was added.
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null) 
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Called by reflection for the same API 11 reason.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
    /**
     * Raises activity_windowfocuschanged only when such a handler exists. This file defines none,
     * so focus changes currently reach only the base class.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Passes the item's title as the event sender and always reports the click as handled.
		 */
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached answers to subExists, looked up lazily on the first key event so later presses skip
     * the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// On API 18 and above a back press is handled in a posted Runnable and reported as
		// consumed at once. Other keys, and back on older versions, are handled inline, and only
		// an unconsumed result falls through to the default handling.
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && 
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress with the key code. A null or true result consumes the key. A false
	 * result on the back key finishes the activity explicitly, because the original key event has
	 * already been consumed or bypassed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Same pattern as onKeyDown for activity_keyup, without any special back handling: a null
		// or true result consumes the key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Stores the new intent so that later getIntent calls see it instead of the launching one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the pause comes before afterFirstLayout ran, so there is nothing
        // to notify yet.
        if (_activity == null)
            return;
		// Open message boxes are dismissed before activity_pause is raised. mostCurrent is then
		// cleared so pending WaitForLayout or ResumeMessage runs stop, and a non-finishing
		// instance is remembered for the next onCreate to finish.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets the remembered instance so a later onCreate has nothing left to finish.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again at once, but activity_resume is posted instead of raised inline so
        // it runs after Android's resume completes. During first creation activityBA is still
        // null, and afterFirstLayout raises the resume itself.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Posted resume event holding a weak reference to the instance that scheduled it. It does
     * nothing if that instance is no longer the current one when it runs, so a stale message never
     * resumes a replacement.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
           if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Forwards every activity result to processBA, which dispatches it to the runtime's
		// waiting callbacks.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Entry point of the screen's own logic. It first looks for the package named in the comparison
 * below and, if that package is installed, shows a notice and closes. Otherwise it asks
 * WallpaperManager for the active wallpaper's info. When the expected class path is in that text,
 * it loads fonts and layouts and maps the service values onto the controls; otherwise it opens the
 * system wallpaper chooser and closes.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
int _i = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.IntentWrapper _in1 = null;
if (_firsttime) { 
// The chooser gets its event prefix only on the first create in the process, because _cc lives for
// the whole process.
_cc.Initialize("cc");};
_freeversioninstalled = anywheresoftware.b4a.keywords.Common.False;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1 = _pm.GetInstalledPackages();
 //the pro version refuses to run while the free version is installed
{
final int step22 = 1;
// B4A-style inclusive loop from 0 to size-1. An empty list gives limit -1, so the body never runs.
final int limit22 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
if (BA.ObjectToString(_list1.Get(_i)).equals("com.velvarel.extremeclock")) { 
_freeversioninstalled = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
 }
};
if (_freeversioninstalled) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Free version of this wallpaper is installed. For this version to work please uninstall the free version first","Notice",mostCurrent.activityBA);
mostCurrent._activity.Finish();
 }else {
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// WallpaperManager.getInstance(context) is called through reflection, then getWallpaperInfo is run
// on the returned manager and its string form is stored.
_r.Target = _r.RunStaticMethod("android.app.WallpaperManager","getInstance",new Object[]{_r.GetContext(processBA)},new String[]{"android.content.Context"});
mostCurrent._lwpinfo = BA.ObjectToString(_r.RunMethod("getWallpaperInfo"));
 //settings are only shown while this live wallpaper is the active one
if (mostCurrent._lwpinfo.contains("anywheresoftware.b4a.objects")) { 
// The try wraps the whole font loop, so the first asset that fails to load is logged and every
// later index keeps an empty typeface.
try {
{
final int step53 = 1;
final int limit53 = (int) (49);
_i = (int) (0) ;
for (;_i <= limit53 ;_i = _i + step53 ) {
mostCurrent._fontlist[_i].setObject(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(mostCurrent._wallpaperservice._fontstr[_i]));
 }
};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
// "tabs" must be loaded before AddTab, because it binds _tabhost1. Each tab's scroll view then
// gets its content layout, and the inner panel is resized to the height of panel1 or panel2 so the
// full layout can scroll.
mostCurrent._activity.LoadLayout("tabs",mostCurrent.activityBA);
mostCurrent._tabhost1.AddTab(mostCurrent.activityBA,"PREVIEW","sv1");
mostCurrent._tabhost1.AddTab(mostCurrent.activityBA,"SETTINGS","sv2");
mostCurrent._sv1.getPanel().LoadLayout("main",mostCurrent.activityBA);
mostCurrent._sv1.getPanel().setHeight(mostCurrent._panel1.getHeight());
mostCurrent._sv2.getPanel().LoadLayout("settings",mostCurrent.activityBA);
mostCurrent._sv2.getPanel().setHeight(mostCurrent._panel2.getHeight());
 //load settings into the seekbars
mostCurrent._seekbar1.setValue((int) Math.round((mostCurrent._wallpaperservice._timesize-20)/(double)1.5));
mostCurrent._seekbar2.setValue((int) ((mostCurrent._wallpaperservice._daysize-20)/(double)0.5));
mostCurrent._seekbar3.setValue((int) ((mostCurrent._wallpaperservice._datesize-20)/(double)0.5));
mostCurrent._seekbar4.setValue((int) Math.round((mostCurrent._wallpaperservice._batsize-20)/(double)1.5));
mostCurrent._seekbar5.setValue(mostCurrent._wallpaperservice._tpad);
// Padding is stored as value/3 truncated. Value 7 saves padding 2, which reloads as 6, so values
// that are not multiples of 3 come back one or two lower.
mostCurrent._seekbar6.setValue((int) (mostCurrent._wallpaperservice._padding*3));
mostCurrent._seekbar7.setValue((int) Math.round((mostCurrent._wallpaperservice._xscale-0.75)*100));
mostCurrent._seekbar8.setValue((int) Math.round((mostCurrent._wallpaperservice._textopacity/(double)2.55)));
mostCurrent._seekbar9.setValue((int) (mostCurrent._wallpaperservice._shadowsize*10));
mostCurrent._seekbar10.setValue((int) Math.round((mostCurrent._wallpaperservice._bgopacity/(double)2.55)));
// Low battery is kept in 5% steps on a 0-10-per-step bar. For example, lowbat 15 gives (15/5)*10 =
// 30, and _seekbar30_valuechanged maps 30 back to 15.
mostCurrent._seekbar30.setValue((int) ((mostCurrent._wallpaperservice._lowbat/(double)5)*10));
// After the values are set, the label, enabled states and button texts are brought in line with
// the loaded settings.
_updatebatlowlevel(mostCurrent._wallpaperservice._lowbat);
_updateseekbars();
_updateblend();
_updateimagebutton();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Please choose ''Extreme Clock Pro'' from live wallpapers list, press ''set wallpaper'' and restart the app to change settings","Extreme Clock Pro",mostCurrent.activityBA);
_in1 = new anywheresoftware.b4a.objects.IntentWrapper();
_in1.Initialize("android.intent.action.SET_WALLPAPER","");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_in1.getObject()));
mostCurrent._activity.Finish();
 };
 };
return "";
}
/**
 * Settings are written only when the settings UI was actually built, which is the same
 * wallpaper-info check used in _activity_create. Screens that closed early therefore save nothing.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //slow down the wallpaper updates while the settings are not visible
mostCurrent._wallpaperservice._lwm.StartTicking(300);
if (mostCurrent._lwpinfo.contains("anywheresoftware.b4a.objects")) { 
mostCurrent._settings._savesettings(mostCurrent.activityBA);
 }else {
 };
return "";
}
public static String  _activity_resume() throws Exception{
 //speed up the wallpaper updates for the preview
mostCurrent._wallpaperservice._lwm.StartTicking(50);
return "";
}
/**
 * Preloads the picker with the current colour. Only a positive answer replaces it, but a redraw is
 * forced either way.
 */
public static String  _button1_click() throws Exception{
 //font color
mostCurrent._colorpicker.setRGB(mostCurrent._wallpaperservice._fontcolor);
if (mostCurrent._colorpicker.Show("Choose color","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._wallpaperservice._fontcolor = mostCurrent._colorpicker.getRGB();
 };
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _button19_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
int _getresult = 0;
 //layout style
_list1 = new anywheresoftware.b4a.objects.collections.List();
_getresult = 0;
// The stored layout is 1-based (1 Vertical, 2 Block, 3 Circle), while the list index is 0-based.
// Layout 3 preselects index 2, and choosing index 0 stores 1. Any other result, such as a
// dismissed dialog, leaves the layout unchanged.
_getresult = (int) (mostCurrent._wallpaperservice._layout-1);
_list1.Initialize();
_list1.Add((Object)("Vertical"));
_list1.Add((Object)("Block"));
_list1.Add((Object)("Circle"));
_getresult = anywheresoftware.b4a.keywords.Common.InputList(_list1,"Choose layout style",_getresult,mostCurrent.activityBA);
if (_getresult==0) { 
mostCurrent._wallpaperservice._layout = (int) (1);};
if (_getresult==1) { 
mostCurrent._wallpaperservice._layout = (int) (2);};
if (_getresult==2) { 
mostCurrent._wallpaperservice._layout = (int) (3);};
// The layout decides which seek bars are enabled, so they are refreshed before the redraw.
_updateseekbars();
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _button2_click() throws Exception{
 //shadow color
mostCurrent._colorpicker.setRGB(mostCurrent._wallpaperservice._shadowcolor);
if (mostCurrent._colorpicker.Show("Choose color","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._wallpaperservice._shadowcolor = mostCurrent._colorpicker.getRGB();
 };
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
/**
 * InputMap edits the boolean values in the map while the dialog is open, and they are copied back
 * afterwards. The keys used in Put and Get must stay identical or a flag reads back as missing.
 */
public static String  _button20_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
 //select which items are displayed
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("Show time"),(Object)(mostCurrent._wallpaperservice._showtime));
_map1.Put((Object)("Show day"),(Object)(mostCurrent._wallpaperservice._showday));
_map1.Put((Object)("Show date"),(Object)(mostCurrent._wallpaperservice._showdate));
_map1.Put((Object)("Show battery"),(Object)(mostCurrent._wallpaperservice._showbat));
anywheresoftware.b4a.keywords.Common.InputMap(_map1,"Select",mostCurrent.activityBA);
mostCurrent._wallpaperservice._showtime = BA.ObjectToBoolean(_map1.Get((Object)("Show time")));
mostCurrent._wallpaperservice._showday = BA.ObjectToBoolean(_map1.Get((Object)("Show day")));
mostCurrent._wallpaperservice._showdate = BA.ObjectToBoolean(_map1.Get((Object)("Show date")));
mostCurrent._wallpaperservice._showbat = BA.ObjectToBoolean(_map1.Get((Object)("Show battery")));
_updateseekbars();
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _button21_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _getlist = null;
int _getresult = 0;
 //time format
_getlist = new anywheresoftware.b4a.objects.collections.List();
_getlist.Initialize();
_getlist.Add((Object)("24H"));
_getlist.Add((Object)("12H"));
_getlist.Add((Object)("12H AM/PM"));
// The stored format is used directly as the list index. Only results greater than -1 are stored,
// so a dismissed dialog keeps the old format.
_getresult = anywheresoftware.b4a.keywords.Common.InputList(_getlist,"Choose time format",mostCurrent._wallpaperservice._tmformat,mostCurrent.activityBA);
if (_getresult>-1) { 
mostCurrent._wallpaperservice._tmformat = _getresult;};
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _button22_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _getlist = null;
int _getresult = 0;
 //date format
_getlist = new anywheresoftware.b4a.objects.collections.List();
_getlist.Initialize();
_getlist.Add((Object)("30 JAN 2014"));
_getlist.Add((Object)("JAN 30, 2014"));
_getlist.Add((Object)("30/01/14"));
_getlist.Add((Object)("01/30/14"));
_getlist.Add((Object)("30.01.2014"));
_getlist.Add((Object)("01.30.2014"));
_getlist.Add((Object)("01-30-14"));
_getlist.Add((Object)("30-01-14"));
// The list order defines the stored date format code from 0 to 7; reordering these entries changes
// how existing saved codes are interpreted.
_getresult = anywheresoftware.b4a.keywords.Common.InputList(_getlist,"Choose date format",mostCurrent._wallpaperservice._dtformat,mostCurrent.activityBA);
if (_getresult>-1) { 
mostCurrent._wallpaperservice._dtformat = _getresult;};
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _button23_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
int _getresult = 0;
 //background type: image or solid color
_list1 = new anywheresoftware.b4a.objects.collections.List();
_getresult = 0;
// 0 means image background and 1 means solid colour, which matches the list order. Only these two
// results change it.
_getresult = mostCurrent._wallpaperservice._bgiscolor;
_list1.Initialize();
_list1.Add((Object)("Image"));
_list1.Add((Object)("Solid color"));
_getresult = anywheresoftware.b4a.keywords.Common.InputList(_list1,"Choose background",_getresult,mostCurrent.activityBA);
if (_getresult==0) { 
mostCurrent._wallpaperservice._bgiscolor = (int) (0);};
if (_getresult==1) { 
mostCurrent._wallpaperservice._bgiscolor = (int) (1);};
_updateimagebutton();
_updateseekbars();
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
/**
 * With an image background the content chooser opens, and the result arrives later in _cc_result,
 * which handles the redraw. With a colour background the picker is modal and the redraw is forced
 * here.
 */
public static String  _button24_click() throws Exception{
 //load a background image, or pick a background color
if (mostCurrent._wallpaperservice._bgiscolor==0) { 
try {
_cc.Show(processBA,"image/*","Choose image");
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
 }else {
mostCurrent._colorpicker.setRGB(mostCurrent._wallpaperservice._bgcolor);
if (mostCurrent._colorpicker.Show("Choose color","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._wallpaperservice._bgcolor = mostCurrent._colorpicker.getRGB();
 };
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
 };
return "";
}
public static String  _button25_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
int _getresult = 0;
 //image quality
_list1 = new anywheresoftware.b4a.objects.collections.List();
// Quality is a percentage mapped to list indexes: 100 to 0, 90 to 1, 60 to 2 and 30 to 3. Any
// other stored value preselects index 0. Results outside 0-3 leave it unchanged.
_getresult = (int) (0);
if (mostCurrent._wallpaperservice._imagequality==100) { 
_getresult = (int) (0);};
if (mostCurrent._wallpaperservice._imagequality==90) { 
_getresult = (int) (1);};
if (mostCurrent._wallpaperservice._imagequality==60) { 
_getresult = (int) (2);};
if (mostCurrent._wallpaperservice._imagequality==30) { 
_getresult = (int) (3);};
_list1.Initialize();
_list1.Add((Object)("Maximum"));
_list1.Add((Object)("High"));
_list1.Add((Object)("Medium"));
_list1.Add((Object)("Low"));
_getresult = anywheresoftware.b4a.keywords.Common.InputList(_list1,"Choose image quality",_getresult,mostCurrent.activityBA);
if (_getresult==0) { 
mostCurrent._wallpaperservice._imagequality = (int) (100);};
if (_getresult==1) { 
mostCurrent._wallpaperservice._imagequality = (int) (90);};
if (_getresult==2) { 
mostCurrent._wallpaperservice._imagequality = (int) (60);};
if (_getresult==3) { 
mostCurrent._wallpaperservice._imagequality = (int) (30);};
// No redraw is forced here, because quality only affects the next image loaded in _cc_result.
_updateimagebutton();
return "";
}
/**
 * Builds a modal dialog holding a scroll view with one 50 dip label per font, each drawn in its
 * own typeface. The inner panel is 54*50 dip tall, and label i sits at 10+50*i dip, so the last
 * label spans 2460 to 2510 dip. After OK, the font chosen via _lbl_click is loaded into the
 * service's _selfont.
 */
public static String  _button3_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog _dialog1 = null;
anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
int _i = 0;
 //font dialog: one sample label per font
_dialog1 = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog();
_sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_sv1.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (54))*50);
{
final int step7 = 1;
final int limit7 = (int) (49);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
// Labels are re-initialized on every opening with event prefix "lbl", so taps go to _lbl_click.
// The tag i lets that handler recover the font index.
mostCurrent._lbl[_i].Initialize(mostCurrent.activityBA,"lbl");
mostCurrent._lbl[_i].setTag((Object)(_i));
mostCurrent._lbl[_i].setTextSize((float) (26));
mostCurrent._lbl[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbl[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._lbl[_i].setTypeface((android.graphics.Typeface)(mostCurrent._fontlist[_i].getObject()));
mostCurrent._lbl[_i].setText((Object)("12:00 SUNDAY"));
_sv1.getPanel().AddView((android.view.View)(mostCurrent._lbl[_i].getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))*_i),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 }
};
 //highlight the currently selected font
mostCurrent._lbl[mostCurrent._wallpaperservice._fontnum].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (50),(int) (180),(int) (230)));
mostCurrent._lbl[mostCurrent._wallpaperservice._fontnum].setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_dialog1.AddView((android.view.View)(_sv1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_dialog1.Show("Choose font","OK","","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._wallpaperservice._selfont.setObject(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(mostCurrent._wallpaperservice._fontstr[mostCurrent._wallpaperservice._fontnum]));
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _button30_click() throws Exception{
 //low battery color
mostCurrent._colorpicker.setRGB(mostCurrent._wallpaperservice._lowbatcolor);
if (mostCurrent._colorpicker.Show("Choose color","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._wallpaperservice._lowbatcolor = mostCurrent._colorpicker.getRGB();
 };
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
/**
 * Flips the blend flag and updates the button label to show the new mode.
 */
public static String  _button4_click() throws Exception{
 //blend mode toggle
mostCurrent._wallpaperservice._blendscreen = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._wallpaperservice._blendscreen);
_updateblend();
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
/**
 * Callback of the content chooser. The target size is the device size scaled by quality, for
 * example 1920 px tall at 60 gives 1152. The picked image is decoded with sampling toward that
 * size and written as PNG into the internal directory under the service's image name; PNG ignores
 * the quality argument 0. ImageChanged is then called on the service whenever a pick succeeded,
 * even if decoding or writing failed.
 */
public static String  _cc_result(boolean _success,String _dir,String _fileName) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outs = null;
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_h = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height;
_w = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
 //scale the target size by the chosen image quality
_h = (int) (_h*mostCurrent._wallpaperservice._imagequality/(double)100);
_w = (int) (_w*mostCurrent._wallpaperservice._imagequality/(double)100);
// DoEvents lets pending UI messages run before the possibly slow decode starts.
anywheresoftware.b4a.keywords.Common.DoEvents();
if (_success) { 
try {
_bw.InitializeSample(_dir,_fileName,_w,_h);
_outs = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._wallpaperservice._imagename,anywheresoftware.b4a.keywords.Common.False);
_bw.WriteToStream((java.io.OutputStream)(_outs.getObject()),(int) (0),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_outs.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Background changed",anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Sorry, can't load image",anywheresoftware.b4a.keywords.Common.False);
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(mostCurrent._wallpaperservice.getObject()),"ImageChanged");
 }else {
 };
return "";
}
/**
 * Runs the process-wide setup of this module and of wallpaperservice, timeanddate and settings
 * once per process, in that order. A checked exception is rethrown unchecked, which aborts the
 * create.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
wallpaperservice._process_globals();
timeanddate._process_globals();
settings._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
 //content chooser for the wallpaper image
_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
return "";
}
/**
 * Recreates every per-activity wrapper for the instance that is being created, because mostCurrent
 * changes with each recreation. Both arrays get 50 fresh entries, which matches the 0-49 loops
 * that fill fonts and labels.
 */
public static String  _globals() throws Exception{
_freeversioninstalled = false;
mostCurrent._lwpinfo = "";
mostCurrent._tabhost1 = new anywheresoftware.b4a.objects.TabHostWrapper();
mostCurrent._sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._sv2 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._fontlist = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper[(int) (50)];
{
int d0 = mostCurrent._fontlist.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._fontlist[i0] = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
}
}
;
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper[(int) (50)];
{
int d0 = mostCurrent._lbl.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._lbl[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
mostCurrent._s = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button19 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button20 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button21 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button22 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button23 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button24 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button25 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button30 = new anywheresoftware.b4a.objects.ButtonWrapper();
_w = 0;
_h = 0;
mostCurrent._colorpicker = new anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialogHSV();
mostCurrent._seekbar1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar2 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar3 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar4 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar5 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar6 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar7 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar8 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar9 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar10 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar30 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._label32 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Moves the highlight from the previously selected label to the tapped one. The order matters: the
 * old label is found through the current _fontnum, which is overwritten last with the tapped
 * label's tag.
 */
public static String  _lbl_click() throws Exception{
 //a font label was picked in the font dialog
mostCurrent._s.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._lbl[mostCurrent._wallpaperservice._fontnum].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbl[mostCurrent._wallpaperservice._fontnum].setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._s.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (50),(int) (180),(int) (230)));
mostCurrent._s.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._wallpaperservice._fontnum = (int) (BA.ObjectToNumber(mostCurrent._s.getTag()));
return "";
}
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._wallpaperservice._timesize = (int) (20+_value*1.5);
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _seekbar10_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._wallpaperservice._bgopacity = (int) (_value*2.55);
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _seekbar2_valuechanged(int _value,boolean _userchanged) throws Exception{
// Day size is 20 plus half the value, truncated. For example, 15 gives 27. In the circle layout
// the date bar is moved to the same value and the date size copied, so both stay equal.
mostCurrent._wallpaperservice._daysize = (int) (20+_value*0.5);
 //the circle layout keeps day and date at the same size
if (mostCurrent._wallpaperservice._layout==3) { 
mostCurrent._seekbar3.setValue(_value);
mostCurrent._wallpaperservice._datesize = mostCurrent._wallpaperservice._daysize;
 };
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _seekbar3_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._wallpaperservice._datesize = (int) (20+_value*0.5);
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _seekbar30_valuechanged(int _value,boolean _userchanged) throws Exception{
int _valueint = 0;
_valueint = 0;
 //low battery level in steps of 5%
_valueint = (int) (_value/(double)10)*5;
mostCurrent._wallpaperservice._lowbat = _valueint;
_updatebatlowlevel(_valueint);
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _seekbar4_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._wallpaperservice._batsize = (int) (20+_value*1.5);
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _seekbar5_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._wallpaperservice._tpad = _value;
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _seekbar6_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._wallpaperservice._padding = (int) (_value/(double)3);
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
/**
 * Horizontal scale runs from 0.75 upward in hundredths. For example, value 25 gives 1.0.
 */
public static String  _seekbar7_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._wallpaperservice._xscale = (float) (0.75+_value/(double)100);
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
/**
 * Opacity percent to 0-255 alpha, truncated. For example, 50 gives 127.5, then 127, and
 * _activity_create maps 127 back to round(49.8) = 50.
 */
public static String  _seekbar8_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._wallpaperservice._textopacity = (int) (_value*2.55);
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
/**
 * Shadow size is a tenth of the value, truncated. For example, 25 gives 2, which reloads as 20.
 */
public static String  _seekbar9_valuechanged(int _value,boolean _userchanged) throws Exception{
mostCurrent._wallpaperservice._shadowsize = (int) (_value/(double)10);
mostCurrent._wallpaperservice._lasttime = ""; //force redraw
return "";
}
public static String  _tabhost1_tabchanged() throws Exception{
 //the preview tab is transparent so the wallpaper shows through
if (mostCurrent._tabhost1.getCurrentTab()==0) { 
mostCurrent._tabhost1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 }else {
mostCurrent._tabhost1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
return "";
}
/**
 * The text comes from the service's _lowbat rather than the argument, so callers must store the
 * new level first, as _seekbar30_valuechanged does. A level of 0 shows "Off".
 */
public static String  _updatebatlowlevel(int _valuei) throws Exception{
if (mostCurrent._wallpaperservice._lowbat==0) { 
mostCurrent._label32.setText((Object)("  Off"));
 }else {
mostCurrent._label32.setText((Object)("  "+BA.NumberToString(mostCurrent._wallpaperservice._lowbat)+"%"));
 };
return "";
}
public static String  _updateblend() throws Exception{
if (mostCurrent._wallpaperservice._blendscreen) { 
mostCurrent._button4.setText((Object)("Screen"));
 }else {
mostCurrent._button4.setText((Object)("Normal"));
 };
return "";
}
public static String  _updateimagebutton() throws Exception{
 //image quality only applies to an image background
if (mostCurrent._wallpaperservice._bgiscolor==0) { 
mostCurrent._button24.setText((Object)("Load image"));
mostCurrent._button25.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button25.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
mostCurrent._button24.setText((Object)("Choose color"));
mostCurrent._button25.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (100),(int) (100)));
mostCurrent._button25.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Each size bar follows its visibility flag. Bar 7 is re-enabled before the layout check, so
 * leaving the block layout turns it back on. Block layout 2 then disables the day size and X scale
 * bars whatever the flags say.
 */
public static String  _updateseekbars() throws Exception{
mostCurrent._seekbar1.setEnabled(mostCurrent._wallpaperservice._showtime);
mostCurrent._seekbar2.setEnabled(mostCurrent._wallpaperservice._showday);
mostCurrent._seekbar3.setEnabled(mostCurrent._wallpaperservice._showdate);
mostCurrent._seekbar4.setEnabled(mostCurrent._wallpaperservice._showbat);
mostCurrent._seekbar7.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //the block layout has no day size or X scale
if (mostCurrent._wallpaperservice._layout==2) { 
mostCurrent._seekbar2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._seekbar7.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 //background opacity only applies to an image background
if (mostCurrent._wallpaperservice._bgiscolor==0) { 
mostCurrent._seekbar10.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._seekbar10.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
