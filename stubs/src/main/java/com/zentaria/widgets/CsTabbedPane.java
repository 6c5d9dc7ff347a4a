// Stand-in for the platform's com.zentaria.widgets.CsTabbedPane: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.ICsTabListener;

public class CsTabbedPane extends CsWidget {
	public CsTabbedPane() {
	}

	public CsTabbedPane(String panelTabRef) {
	}

	public CsTabbedPane(String a0, Object a1) {
	}

	public void addKeyListener(CsKeyAdapter escapeKeyAdapter) {
	}

	public void addTab(String tag, Object linksPanel, String title) {
	}

	public void addTabListener(ICsTabListener iCsTabListener) {
	}

	public String getSelectedTab() {
		return null;
	}

	public String getSelectedTabTag() {
		return null;
	}

	public String[] getTabTags() {
		return new String[0];
	}

	public boolean hasTab(String tagName) {
		return false;
	}

	public void hideTab(String tagName) {
	}

	public void removeTab(String tagName) {
	}

	public void selectTab(String tag) {
	}

	public void setTabOrder(int[] order) {
	}

	public void showTab(String tagName, String a1) {
	}

	public static class Style {
		public static final Object DIALOG = null;

		public static final Object LIST = null;

		public Style() {
		}
	}

	public void refresh() {
	}
}
