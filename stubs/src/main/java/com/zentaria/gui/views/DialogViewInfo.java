// Stand-in for the platform's com.zentaria.gui.views.DialogViewInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.application.util.ValueInput;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.nativeutil.preferences.PreferenceCategory;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTabbedPane;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import java.util.List;
import java.util.function.Consumer;

public class DialogViewInfo extends AbstractView implements ApplyOperation, Runnable, Consumer<Object> {
	public static final Object DOUBLE_MATRIX = null;

	public static final Object INT_MATRIX = null;

	public Placeholder_DialogViewInfo_contentPanel contentPanel;

	public Placeholder_DialogViewInfo_properties properties;

	public DialogViewInfo() {
	}

	public DialogViewInfo(String buildName, String sTitle) {
	}

	public DialogViewInfo(String title, String dialogName, CsButtonPanel.OkCancelType okCancelGrp) {
	}

	public void accept(Object arg0) {
	}

	public void activate(Property property) {
	}

	public void addApplyOperation(ApplyOperation view) {
	}

	public void addDiscardOperation(Object link) {
	}

	public void addPostCloseOperation(DialogCloseHandler dialogHandler) {
	}

	public void apply() throws FlException {
	}

	public CsGridPanel buildPreferencePanel(PreferenceCategory prefsRoot, boolean a1, Object options) {
		return null;
	}

	public void clearPostCloseOperations() {
	}

	public void discard() {
	}

	public void dispose() {
	}

	protected void fillPanel(PropPanel panel) {
	}

	public CsContentPanel getContentPanel() {
		return null;
	}

	public DesktopWindow getDesktop() {
		return null;
	}

	public CsLabel getLabel(String a0) {
		return null;
	}

	public CsListBox getListBox(String a0) {
		return null;
	}

	public PropertySet getProperties() {
		return null;
	}

	public CsPushButton getPushButton(String a0) {
		return null;
	}

	public CsTabbedPane getTabbedPane(String a0) {
		return null;
	}

	public String getTag() {
		return null;
	}

	public CsTextArea getTextArea(String a0) {
		return null;
	}

	public CsWidget getWidget(String handle) {
		return null;
	}

	public boolean hasWidget(String a0) {
		return false;
	}

	public void makeResizable() {
	}

	public void onHide() {
	}

	public void onKill() {
	}

	public void preInit() {
	}

	public void preShow() {
	}

	public void readValues() {
	}

	public void run() {
	}

	public void selectionChanged(CsSelectionEvent evnt) {
	}

	public void setButtons(CsButtonPanel panel) {
	}

	public void setDefaultButton(String a0) {
	}

	public void setDescription(String description) {
	}

	public static void setGuiSelection(DesktopWindow dsk, PropertyBinding modelBinding, CsTableSelection selection) {
	}

	public void setHideAfterApply(boolean a0) {
	}

	public void setIcon(CsIcon icon) {
	}

	public void setMainAxis(DesktopView axisView) {
	}

	public void setPasteType(Object a0, int a1) {
	}

	public void setPreferredPositionOnScreen(int[] a0) {
	}

	public void setProperties(PropertySet props) {
	}

	public void setProperties(PropertySource props) {
	}

	public void setProperties(Object props) {
	}

	public void setValues(ValueInput values) {
	}

	protected boolean showWhiteBackground() {
		return false;
	}

	public void treeSelectionChanged(CsTreeEvent ev) {
	}

	public void triggerActivated(CsTriggerEvent e) {
	}
}
