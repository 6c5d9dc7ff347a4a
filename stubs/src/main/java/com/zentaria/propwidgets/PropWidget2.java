// Stand-in for the platform's com.zentaria.propwidgets.PropWidget2: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;
import java.util.List;

public class PropWidget2 extends PropControl implements com.zentaria.widgets.CsFormRegistry.Field {
	/** The property the widget shows (its name), and its tag. */
	private String propName;

	private String tag;
	public final Object CLEAR_UNDO = null;

	public final Object UNDOABLE = null;

	public java.util.Map<String, Object> bindingsByName;

	public PropWidget2() {
	}

	public PropWidget2(String str) {
		propName = str;
		tag = str;
	}

	public PropWidget2(String associatedProp, boolean a1) {
	}

	public void addDependent(PropWidgetHost mainWidget, boolean a1) {
	}

	public void addItem(PropTable.ToolbarItem actionInfo, Object index) {
	}

	protected void applyEdit() throws FlException {
	}

	public void applyToPropEdit() {
	}

	public void attach(PropWidgetHost ui) {
	}

	public void attach(Object ui) {
	}

	public void bindActions(CsTable table) {
	}

	public CsWidget buildWidget() {
		return null;
	}

	public CsWidget createWidget() {
		return null;
	}

	public void detach(PropWidgetHost ui) {
	}

	public void detach(Object p) {
	}

	public int getIndex() {
		return 0;
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	public String getPropName() {
		return propName;
	}

	public com.zentaria.nativeutil.properties.PropertyBinding getProperty() {
		return null;
	}

	public String getPropertyName() {
		return null;
	}

	public String getTag() {
		return tag;
	}

	public String getText() {
		return null;
	}

	public CsWidget getWidget() {
		return null;
	}

	public void handleEvent(NodeEvent e) {
	}

	public void onAttach(PropWidgetParent parent) {
	}

	public void onDetach(PropWidgetParent parent) {
	}

	protected void refreshModelData() {
	}

	public void refreshWidget(CsTable table) {
	}

	public void setTag(String a0) {
		tag = a0;
	}

	/** Takes the form's entry of its property (the form's properties bind each widget so). */
	public void setProperties(PropertyEntry props) {
	}

	/** Whether the form bound the widget to its property's entry. */
	private boolean bound;

	/**
	 * Once bound, the widget shows its property through the fields of the widget it builds; when that shows no field but
	 * buttons, the widget is a field of its property that shows the buttons (clicked by their tags).
	 */
	public String getFieldName() {
		return bound && getFieldText() != null ? getPropName() : null;
	}

	public String getFieldText() {
		java.util.List<com.zentaria.widgets.CsFormRegistry.Field> fields = new java.util.ArrayList<>();
		java.util.List<String> buttons = new java.util.ArrayList<>();
		buttons(getFormChildren(), fields, buttons);
		return fields.stream().anyMatch(field -> field != this && field.getFieldName() != null) || buttons.isEmpty() ? null : String.join(", ", buttons);
	}

	private static void buttons(java.util.List<Object> widgets, java.util.List<com.zentaria.widgets.CsFormRegistry.Field> fields, java.util.List<String> buttons) {
		for (Object widget : widgets) {
			if (widget instanceof com.zentaria.widgets.CsPushButton) {
				buttons.add("[" + ((com.zentaria.widgets.CsPushButton) widget).getButtonText() + "] " + ((com.zentaria.widgets.CsPushButton) widget).getTag());
			}
			if (widget instanceof com.zentaria.widgets.CsFormRegistry.Field) {
				fields.add((com.zentaria.widgets.CsFormRegistry.Field) widget);
			}
			if (widget instanceof com.zentaria.widgets.CsFormRegistry.Container && !(widget instanceof PropWidget2)) {
				buttons(((com.zentaria.widgets.CsFormRegistry.Container) widget).getFormChildren(), fields, buttons);
			}
		}
	}

	public void typeText(String text) {
	}

	/** Bound to the form's entry of its property. */
	public void bindForm(Object properties) {
		Object item = properties instanceof PropFactory && getPropName() != null ? ((PropFactory) properties).getPropItem(getPropName()) : null;
		if (item instanceof PropertyEntry) {
			bound = true;
			setProperties((PropertyEntry) item);
		}
	}

	/** Once bound, the widget it builds (its fields and buttons). */
	@Override
	public java.util.List<Object> getFormChildren() {
		return bound && getWidget() != null ? java.util.List.of(getWidget()) : super.getFormChildren();
	}

	public void setText(String text) {
	}

	public void setToolBar(PropWidget2 actionRow) {
	}

	protected void update() {
	}

	public void updateCell(int row, int column) {
	}
}
