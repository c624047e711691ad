/*
 * Stand-in for the B4A runtime, written for this project from its callers: the panel that places
 * its children at absolute positions. A child's left and top are its layout margins, its size the
 * layout width and height, so they can be read before any layout pass.
 */
package anywheresoftware.b4a;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
	public static float deviceScale = Resources.getSystem().getDisplayMetrics().density;

	public BALayout(Context context) {
		super(context);
	}

	public static void setDeviceScale(float scale) {
		deviceScale = scale;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int right = 0, bottom = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, p.width), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, p.height), MeasureSpec.EXACTLY));
			right = Math.max(right, p.leftMargin + child.getMeasuredWidth());
			bottom = Math.max(bottom, p.topMargin + child.getMeasuredHeight());
		}
		// A size of its own (as a scroll view's inner panel has) wins over the extent of the children.
		LayoutParams own = getLayoutParams();
		if (own != null && own.width >= 0)
			right = own.width;
		if (own != null && own.height >= 0)
			bottom = own.height;
		setMeasuredDimension(resolveSize(right, widthSpec), resolveSize(bottom, heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
			child.layout(p.leftMargin, p.topMargin, p.leftMargin + child.getMeasuredWidth(),
					p.topMargin + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(0, 0);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	/** Layout parameters that put a view at left, top with the given size, all in pixels. */
	public static MarginLayoutParams place(int left, int top, int width, int height) {
		MarginLayoutParams p = new MarginLayoutParams(width, height);
		p.leftMargin = left;
		p.topMargin = top;
		return p;
	}
}
