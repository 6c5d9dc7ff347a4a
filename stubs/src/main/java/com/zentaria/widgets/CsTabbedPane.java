// Stand-in for the platform's com.zentaria.widgets.CsTabbedPane: its tabs (tag and panel) and the selected one.
package com.zentaria.widgets;

import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.ICsTabListener;

/**
 * In this stub, tabs are kept by tag in insertion order, and the first one added becomes selected.
 * selectTab records any tag, while hideTab, showTab and the listener methods do nothing.
 */
public class CsTabbedPane extends CsWidget implements CsFormRegistry.Container {
	/** The tabs' panels by tag, in order. */
	private final java.util.Map<String, Object> tabs = new java.util.LinkedHashMap<>();

	private String selected;

	public CsTabbedPane() {
	}

	public CsTabbedPane(String panelTabRef) {
		setWidgetTag(panelTabRef);
	}

	public CsTabbedPane(String a0, Object a1) {
		setWidgetTag(a0);
	}

	public java.util.List<Object> getFormChildren() {
		return new java.util.ArrayList<>(tabs.values());
	}

	public void addKeyListener(CsKeyAdapter escapeKeyAdapter) {
	}

	public void addTab(String tag, Object linksPanel, String title) {
		tabs.put(tag, linksPanel);
		if (selected == null) {
			selected = tag;
		}
	}

	public void addTabListener(ICsTabListener iCsTabListener) {
	}

	public String getSelectedTab() {
		return selected;
	}

	public String getSelectedTabTag() {
		return selected;
	}

	public String[] getTabTags() {
		return tabs.keySet().toArray(new String[0]);
	}

	public boolean hasTab(String tagName) {
		return tabs.containsKey(tagName);
	}

	public void hideTab(String tagName) {
	}

	public void removeTab(String tagName) {
		tabs.remove(tagName);
	}

	public void selectTab(String tag) {
		selected = tag;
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
