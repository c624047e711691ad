/*
 * Stand-in for the B4A runtime, written for this project from its callers: dates and times in
 * milliseconds, formatted with patterns that stay set for later calls.
 */
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import anywheresoftware.b4a.BA;

public class DateTime {
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", BA.cul);
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", BA.cul);

	public long getNow() {
		return System.currentTimeMillis();
	}

	public void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern, BA.cul);
	}

	public void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern, BA.cul);
	}

	public String Time(long ticks) {
		return timeFormat.format(new java.util.Date(ticks));
	}

	public String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	private static int get(long ticks, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c.get(field);
	}

	/** 1 for Sunday to 7 for Saturday. */
	public int GetDayOfWeek(long ticks) {
		return get(ticks, Calendar.DAY_OF_WEEK);
	}

	/** 1 to 12. */
	public int GetMonth(long ticks) {
		return get(ticks, Calendar.MONTH) + 1;
	}

	public int GetDayOfMonth(long ticks) {
		return get(ticks, Calendar.DAY_OF_MONTH);
	}

	public int GetYear(long ticks) {
		return get(ticks, Calendar.YEAR);
	}
}
