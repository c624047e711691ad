/*
 * Stand-in for the B4A runtime, written for this project from its callers: the base of the view
 * wrappers. Positions and sizes live in the view's layout parameters (left and top as margins),
 * so they can be read right after a layout is loaded, before any layout pass.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** The last id given to a view built from a layout. */
	public static int lastId;

	protected abstract T newView(Context context);

	/** Connects the view's events to the subs named eventName_... */
	protected void events(BA ba, String eventName) {
	}

	/** Makes a new view whose events go to the subs named eventName_... */
	public void Initialize(BA ba, String eventName) {
		setObject(newView(ba.context));
		events(ba, eventName.toLowerCase(BA.cul));
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	private ViewGroup.MarginLayoutParams params() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p == null)
			getObject().setLayoutParams(p = new ViewGroup.MarginLayoutParams(0, 0));
		return (ViewGroup.MarginLayoutParams) p;
	}

	private void setParams(ViewGroup.MarginLayoutParams p) {
		getObject().setLayoutParams(p);
	}

	public void setLeft(int left) {
		ViewGroup.MarginLayoutParams p = params();
		p.leftMargin = left;
		setParams(p);
	}

	public void setTop(int top) {
		ViewGroup.MarginLayoutParams p = params();
		p.topMargin = top;
		setParams(p);
	}

	public void setWidth(int width) {
		ViewGroup.MarginLayoutParams p = params();
		p.width = width;
		setParams(p);
	}

	public void setHeight(int height) {
		ViewGroup.MarginLayoutParams p = params();
		p.height = height;
		setParams(p);
	}

	public int getLeft() {
		return params().leftMargin;
	}

	public int getTop() {
		return params().topMargin;
	}

	public int getWidth() {
		return size(getObject(), true);
	}

	public int getHeight() {
		return size(getObject(), false);
	}

	/** The size set on the view; a view that fills its parent has the parent's size. */
	static int size(View v, boolean width) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		int set = p == null ? -1 : width ? p.width : p.height;
		if (set >= 0)
			return set;
		int laidOut = width ? v.getWidth() : v.getHeight();
		return laidOut > 0 || !(v.getParent() instanceof View) ? laidOut : size((View) v.getParent(), width);
	}
}
