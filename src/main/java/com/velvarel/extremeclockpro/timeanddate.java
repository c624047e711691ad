/*
 * Builds the strings the wallpaper draws for the current moment and stores them on
 * wallpaperservice: time, AM/PM marker, date, weekday name, month name, day of month and year.
 * _getdateandtime reads _tmformat and _dtformat from wallpaperservice, sets the shared DateTime
 * time and date formats, then calls _checkday and _checkmonth to turn numbers into upper-case
 * English names. The formats it sets stay in effect for any later DateTime formatting in the
 * process.
 */
package com.velvarel.extremeclockpro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class timeanddate { 
     private static timeanddate mostCurrent = new timeanddate();
public Common __c = null;
public main _main = null;
public wallpaperservice _wallpaperservice = null;
public settings _settings = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
// Day of week 1 (Sunday) to 7 (Saturday); anything else gives an empty string.
public static String  _checkday(BA ba,int day) throws Exception{
String _daynow = "";
// switchObjectToInt returns the position of the matching value, so day 1 selects case 0; for
// example, day 4 selects case 3, "WEDNESDAY".
switch (BA.switchObjectToInt(day,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7))) {
case 0: {
_daynow = "SUNDAY";
 break; }
case 1: {
_daynow = "MONDAY";
 break; }
case 2: {
_daynow = "TUESDAY";
 break; }
case 3: {
_daynow = "WEDNESDAY";
 break; }
case 4: {
_daynow = "THURSDAY";
 break; }
case 5: {
_daynow = "FRIDAY";
 break; }
case 6: {
_daynow = "SATURDAY";
 break; }
}
;
// Stays empty when day is outside 1 to 7.
return (_daynow);
}
// Month 1 to 12; anything else gives an empty string.
public static String  _checkmonth(BA ba,int month) throws Exception{
String _monthnow = "";
// Month 9 matches the ninth value, giving case 8, "SEP"; values outside 1 to 12 leave the result
// empty.
switch (BA.switchObjectToInt(month,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12))) {
case 0: {
_monthnow = "JAN";
 break; }
case 1: {
_monthnow = "FEB";
 break; }
case 2: {
_monthnow = "MAR";
 break; }
case 3: {
_monthnow = "APR";
 break; }
case 4: {
_monthnow = "MAY";
 break; }
case 5: {
_monthnow = "JUN";
 break; }
case 6: {
_monthnow = "JUL";
 break; }
case 7: {
_monthnow = "AUG";
 break; }
case 8: {
_monthnow = "SEP";
 break; }
case 9: {
_monthnow = "OCT";
 break; }
case 10: {
_monthnow = "NOV";
 break; }
case 11: {
_monthnow = "DEC";
 break; }
}
;
return (_monthnow);
}
public static String  _getdateandtime(BA ba) throws Exception{
// Any positive _tmformat selects the 12-hour clock.
if (mostCurrent._wallpaperservice._tmformat>0) { 
Common.DateTime.setTimeFormat("hh:mm a");
mostCurrent._wallpaperservice._time = Common.DateTime.Time(Common.DateTime.getNow());
// split "hh:mm a" into the AM/PM marker and the clock part
mostCurrent._wallpaperservice._ampm = mostCurrent._wallpaperservice._time.substring((int) (6));
// "hh" always gives two digits, so the clock part sits at fixed positions: "09:41 PM" yields "PM"
// above and "09:41" here.
mostCurrent._wallpaperservice._time = mostCurrent._wallpaperservice._time.substring((int) (0),(int) (5));
 }else {
// Zero or negative uses the 24-hour clock, and _ampm keeps whatever value it already had.
Common.DateTime.setTimeFormat("HH:mm");
mostCurrent._wallpaperservice._time = Common.DateTime.Time(Common.DateTime.getNow());
 };
// other format values keep the current date format
switch (BA.switchObjectToInt(mostCurrent._wallpaperservice._dtformat,(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7))) {
// _dtformat 2 is the first listed value, so it selects case 0; for example, _dtformat 4 selects
// case 2, "dd.MM.yyyy".
case 0: {
Common.DateTime.setDateFormat("dd/MM/yy");
 break; }
case 1: {
Common.DateTime.setDateFormat("MM/dd/yy");
 break; }
case 2: {
Common.DateTime.setDateFormat("dd.MM.yyyy");
 break; }
case 3: {
Common.DateTime.setDateFormat("MM.dd.yyyy");
 break; }
case 4: {
Common.DateTime.setDateFormat("MM-dd-yy");
 break; }
case 5: {
Common.DateTime.setDateFormat("dd-MM-yy");
 break; }
}
;
// Formats with whichever date format is now in effect, either the one just set or a leftover one.
mostCurrent._wallpaperservice._date = Common.DateTime.Date(Common.DateTime.getNow());
mostCurrent._wallpaperservice._day = _checkday(ba,Common.DateTime.GetDayOfWeek(Common.DateTime.getNow()));
mostCurrent._wallpaperservice._month = _checkmonth(ba,Common.DateTime.GetMonth(Common.DateTime.getNow()));
// Plain number with no padding, so the 7th gives "7".
mostCurrent._wallpaperservice._dayofmonth = BA.NumberToString(Common.DateTime.GetDayOfMonth(Common.DateTime.getNow()));
mostCurrent._wallpaperservice._year = BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow()));
return "";
}
/**
 * Declares no process globals; the empty string is the module's standard return.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
