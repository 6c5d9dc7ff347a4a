// Stand-in for the platform's com.zentaria.widgets.CsPushButton: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;

public class CsPushButton extends CsWidget {
	/** The button's text, the action it triggers (if made for one), and its trigger listeners. */
	private String text;

	private com.zentaria.widgets.actions.CsAction action;

	private final java.util.List<ICsTriggerListener> triggerListeners = new java.util.ArrayList<>();

	public CsPushButton() {
	}

	public CsPushButton(String annotationKey, Object cancelAction) {
		setWidgetTag(annotationKey);
		if (cancelAction instanceof com.zentaria.widgets.actions.CsAction) {
			action = (com.zentaria.widgets.actions.CsAction) cancelAction;
		} else if (cancelAction != null) {
			text = String.valueOf(cancelAction);
		}
	}

	public CsPushButton(String a0, String a1, CsIcon icon) {
		this(a0, a1);
	}

	/** The button's text as shown. */
	public String getButtonText() {
		return text != null ? com.zentaria.util.methods.FlLocale.getString(text) : action != null ? action.getTag() : getTag();
	}

	public void a(ICsTriggerListener iCsTriggerListener) {
		triggerListeners.add(iCsTriggerListener);
	}

	/** The button with its label, in a panel of its own. */
	public CsGridPanel a(String a0, boolean a1) {
		CsGridPanel panel = new CsGridPanel();
		panel.addFormChild(this);
		return panel;
	}

	public void aU() {
	}

	public void addListener(Object actionTriggerListener) {
		triggerListeners.add((ICsTriggerListener) actionTriggerListener);
	}

	public void addTriggerListener(Object iCsTriggerListener) {
		triggerListeners.add((ICsTriggerListener) iCsTriggerListener);
	}

	public void b(CsMenuManager addToMenu) {
	}

	public void clearStyle() {
	}

	/** A click: triggers the button's action, then tells its trigger listeners; a disabled or hidden button refuses. */
	public void click() {
		if (!visible) {
			com.zentaria.gui.DesktopConsole.show("Not shown: " + getTag());
			return;
		}
		if (!enabled) {
			com.zentaria.gui.DesktopConsole.show("Disabled: " + getTag());
			return;
		}
		if (action != null) {
			action.triggerAction();
		}
		for (ICsTriggerListener listener : new java.util.ArrayList<>(triggerListeners)) {
			listener.triggerActivated(new com.zentaria.widgets.events.CsTriggerEvent(this));
		}
	}

	public CsGridPanel createLabeledGrid(String modelBuilderText, boolean view) {
		return null;
	}

	/** A panel holding the button and its label. */
	public CsGridPanel createLabeledPanel(String text, boolean enabled) {
		CsGridPanel panel = new CsGridPanel();
		panel.add(this, 0, 0);
		return panel;
	}

	/** A panel holding the button and its explanation label (tag + "_explanation") with the text. */
	public CsGridPanel createPanel(String text, boolean addTooltip) {
		CsGridPanel panel = new CsGridPanel();
		panel.add(this, 0, 0);
		panel.add(new CsLabel(getTag() + "_explanation", text), 1, 0);
		return panel;
	}

	public void doClick() {
	}

	public void fire() {
	}

	public CsTree getAccessibleInfo() {
		return null;
	}

	public boolean getLabel() {
		return false;
	}

	public Object getParentTag() {
		return null;
	}

	public Object getParentTagPath() {
		return null;
	}

	public Object getRecorderParentName() {
		return null;
	}

	public Object getRecorderParentPath() {
		return null;
	}

	public String getTag() {
		return super.getTag();
	}

	public boolean getTagPath() {
		return false;
	}

	/** Enables or disables the button. */
	public void h(boolean a0) {
		enabled = a0;
	}

	public boolean isActive() {
		return false;
	}

	/** Whether a click reaches the button. */
	private boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isTriggerEnabled() {
		return false;
	}

	/** Whether the button shows: a hidden button cannot be clicked. */
	private boolean visible = true;

	public boolean isVisible() {
		return visible;
	}

	public void p(String addToGeometryText) {
	}

	public void requestFocus() {
	}

	public void resetState() {
	}

	public void setActionManager(CsActionManager actionManager) {
	}

	public void setActive(boolean active) {
	}

	public void setButtonEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDescription(String description) {
	}

	public void setDisplayed(boolean aIsLibraryModel) {
	}

	public void setEnabled(boolean cancelable) {
		enabled = cancelable;
	}

	public void setFixedSize(boolean a0) {
	}

	public void setFlat(boolean a0) {
	}

	public void setIcon(CsIcon nodeActions) {
	}

	public void setLabel(String buttonName) {
	}

	public void setMenuManager(CsMenuManager menuManager) {
	}

	public void setMenuStyle(boolean a0) {
	}

	public void setRecordable(boolean a0) {
	}

	public void setShortLabel(String label) {
	}

	public void setShowArrow(boolean a0) {
	}

	public void setShowMenuArrow(boolean a0) {
	}

	public void setShowText(boolean a0) {
	}

	public void setStyle(Object a0) {
	}

	public void setTargetGuiType(Object a0) {
	}

	public void setText(Object text) {
		this.text = text == null ? null : String.valueOf(text);
	}

	public void setTextVisible(boolean a0) {
	}

	public void setToolTip(Object ttText) {
	}

	public void setTriggerEnabled(boolean q) {
	}

	public void setVisible(boolean enable) {
		visible = enable;
	}

	public void showMenu() {
	}

	/** The button with its label (the button itself here, so its panel holds it). */
	public Object withLabel(String text, boolean a1) {
		setLabel(text);
		return this;
	}
}
