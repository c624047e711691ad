/*
 * Stand-in for the B4A runtime, written for this project from its callers: a menu entry that an
 * activity turns into an options-menu item.
 */
package anywheresoftware.b4a;

public class B4AMenuItem {
	public CharSequence title;
	public android.graphics.drawable.Drawable drawable;
	public boolean addToBar;
	public String eventName;
}
