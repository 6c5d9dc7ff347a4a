// Stand-in for the platform's com.zentaria.propwidgets.PropListBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsSelectionEvent;

public class PropListBox {
	public AbstractCsListBox.Size descriptionCards;

	public Object gridPanel;

	public AbstractCsListBox.SelectionMode headingDivider;

	public AbstractCsListBox.Size labelSize;

	public CsListBox listBox;

	public Placeholder_PropListBox_listener listener;

	public AbstractCsListBox.SelectionMode selectionMode;

	public AbstractCsListBox.Size studyPane;

	public boolean updating;

	public AbstractCsListBox.Size valueSize;

	public Object window;

	public PropListBox() {
	}

	public PropListBox(String tag, IAnnotation.WidgetSize labelSize, IAnnotation.WidgetSize valueSize, AbstractCsListBox.SelectionMode a3) {
	}

	public PropListBox(String label, IAnnotation.WidgetSize width, IAnnotation.WidgetSize height, AbstractCsListBox.SelectionMode selectionMode, boolean sortable, boolean editable) {
	}

	public PropListBox(String label, IAnnotation.WidgetSize width, IAnnotation.WidgetSize height, AbstractCsListBox.SelectionMode selectionMode, boolean sortable, boolean editable, int itemIndex) {
	}

	protected void bind(PropertySource prop) {
	}

	public PropertyBinding getBinding() {
		return null;
	}

	public Object getDetailWidget() {
		return null;
	}

	public int[] getKeyStrokesToBeConsumed() {
		return new int[0];
	}

	public int[] getKeyStrokesToListenTo() {
		return new int[0];
	}

	public Object getListWidget() {
		return null;
	}

	public String getPanelBaseId() {
		return null;
	}

	public String getPropName() {
		return null;
	}

	public PropertyBinding getProperty() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public CsWidget getWidget() {
		return null;
	}

	public void keyPressed(CsKeyEvent e) {
	}

	public void keyReleased(CsKeyEvent e) {
	}

	public void notifyChanged() {
	}

	public void onViewHidden() {
	}

	public void refreshWidgetState(CsWidget panel) {
	}

	public void registerWidget(CsWidget panel) {
	}

	public void selectionChanged(CsSelectionEvent csSelectionEvent) {
	}

	public void setAccessibility(AccessibilityInfo tag) {
	}

	public void storeValue() {
	}

	public void unbind(PropContext onNodeObj) {
	}

	public void unbind(PropWidgetContainer view) {
	}

	public void unbind(Object view) {
	}

	public void makeReadOnly() {
	}
}
