/*
 * Stand-in for the B4A runtime, written for this project from its callers: tabs whose pages are
 * layouts, under a bar of tab buttons; a change of tab raises eventName_tabchanged.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TabHostWrapper extends ViewWrapper<LinearLayout> {
	private static final int TAB_BAR_DIP = 48;
	private BA ba;
	private String eventName;
	private int currentTab = -1;

	@Override
	protected LinearLayout newView(Context context) {
		LinearLayout host = new LinearLayout(context);
		host.setOrientation(LinearLayout.VERTICAL);
		host.addView(new LinearLayout(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Common.DipToCurrent(TAB_BAR_DIP)));
		host.addView(new FrameLayout(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return host;
	}

	@Override
	protected void events(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
	}

	private ViewGroup part(int index) {
		return (ViewGroup) getObject().getChildAt(index);
	}

	/** Adds a tab whose page is the layout, loaded at the size below the tab bar; the first tab is shown. */
	public void AddTab(BA ba, String title, String layoutName) throws Exception {
		BALayout page = new BALayout(ba.context);
		LayoutBuilder.loadLayout(layoutName, ba, page, getWidth(), getHeight() - Common.DipToCurrent(TAB_BAR_DIP));
		int index = part(0).getChildCount();
		Button tab = new Button(ba.context);
		tab.setText(title);
		tab.setTextColor(Color.WHITE);
		tab.setBackgroundColor(Color.BLACK);
		tab.setOnClickListener(v -> showTab(index));
		part(0).addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		part(1).addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		page.setVisibility(View.GONE);
		if (currentTab < 0)
			showTab(0);
	}

	/** Shows the page of the tab, marks its button, and raises tabchanged. */
	private void showTab(int index) {
		for (int i = 0; i < part(0).getChildCount(); i++) {
			part(0).getChildAt(i).setBackgroundColor(i == index ? Color.DKGRAY : Color.BLACK);
			part(1).getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
		currentTab = index;
		ba.raiseEvent(getObject(), eventName + "_tabchanged");
	}

	public int getCurrentTab() {
		return currentTab;
	}
}
