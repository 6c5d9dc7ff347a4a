// Stand-in for the platform's com.zentaria.propwidgets.PropEdit: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.util.classes.StringReceiver;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.CsTextField;

public class PropEdit extends PropFormWidget implements PropWidgetHost, com.zentaria.widgets.CsFormRegistry.Container {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public final PropAnnotationInfo.BrowseOperation DEFAULT = null;

	public final Object GROUPED = null;

	public final PropAnnotationInfo.BrowseOperation OPEN = null;

	public final PropAnnotationInfo.BrowseOperation SAVE = null;

	public final Object SINGLE = null;

	public CsTextField textField;

	public Object widgetSize;

	public PropEdit() {
	}

	public PropEdit(String propertyName, IAnnotation.WidgetSize labelSize) {
		super(propertyName);
	}

	public PropEdit(String propertyName, int itemIndex, IAnnotation.WidgetSize labelSize) {
		super(propertyName);
	}

	public PropEdit(String label, Object width, Object multiLine, Object autoCompleteOnly) {
		super(label);
	}

	/** Commits the text field's text to the property, as leaving the field does. */
	public void commitEdit() {
		PropItemBase item = getBoundItem();
		if (textField != null && item != null) {
			item.set(textField.getText());
			applyValue();
		}
	}

	/** Typed text goes to the property, and the text field shows it. */
	public void typeText(String text) {
		super.typeText(text);
		if (textField != null) {
			textField.setText(getFieldText());
		}
	}

	public Object createWidget() {
		return getWidget();
	}

	/** The value the field showed when last applied. */
	protected String currentValue;

	/** The property the field edits: the form's item for it. */
	public PropertyBinding getProperty() {
		return getBoundItem();
	}

	/** The binding the field edits: the form's item for its property. */
	public PropertyBinding getBinding() {
		return getBoundItem();
	}

	/** Commits the value set on the binding, as leaving the field does. */
	public void applyValue() {
		PropItemBase item = getBoundItem();
		if (item != null) {
			currentValue = item.getString();
			item.setDirty();
			com.zentaria.gui.DesktopConsole.show(getTag() + ": " + currentValue);
		}
	}

	/** The buttons of the widget the edit shows (a Browse button), so a click reaches them. */
	public java.util.List<Object> getFormChildren() {
		java.util.List<Object> buttons = new java.util.ArrayList<>();
		if (getBoundItem() != null) {
			addButtons(getWidget(), buttons);
		}
		return buttons;
	}

	private static void addButtons(Object widget, java.util.List<Object> buttons) {
		if (widget instanceof com.zentaria.widgets.CsPushButton) {
			buttons.add(widget);
		} else if (widget instanceof com.zentaria.widgets.CsFormRegistry.Container) {
			for (Object child : ((com.zentaria.widgets.CsFormRegistry.Container) widget).getFormChildren()) {
				addButtons(child, buttons);
			}
		}
	}

	public Placeholder_PropEdit_getComponent getComponent() {
		return (Placeholder_PropEdit_getComponent) parts.computeIfAbsent("getComponent", k -> new Placeholder_PropEdit_getComponent());
	}

	/** The edit's text field, made when first asked for; it shows the bound property's text. */
	public CsWidget getWidget() {
		if (textField == null) {
			textField = new CsTextField(getTag(), widgetSize);
		}
		if (getBoundItem() != null) {
			textField.setText(getFieldText());
		}
		return textField;
	}

	protected void refreshWidget() {
	}

	public void setAccessibility(AccessibilityInfo tag) {
	}

	public void setExpressionInfo(IPropExpressionInfo propertyItemInfo) {
	}

	public void setInputPanel(PropPanel input) {
	}

	public void setMonospace(boolean a0) {
	}

	public void setPassword(boolean a0) {
	}

	public void setStringReceiver(StringReceiver stringOut) {
	}

}
