// Stand-in for the platform's com.zentaria.propwidgets.PropWidget2: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;
import java.util.List;

public class PropWidget2 extends PropControl implements com.zentaria.widgets.CsFormRegistry.Field {
	public final Object CLEAR_UNDO = null;

	public final Object UNDOABLE = null;

	public java.util.Map<String, Object> bindingsByName;

	public PropWidget2() {
	}

	/** The property the control belongs to, its tag, and the form's item of the property once the form binds it. */
	private String propName;

	private String tag;

	private PropWidgetHost host;

	public PropWidget2(String str) {
		propName = str;
		tag = str;
	}

	public PropWidget2(String associatedProp, boolean a1) {
		this(associatedProp);
	}

	/** A control has no field of its own: the form attaches it to its item of the control's property. */
	public String getFieldName() {
		return null;
	}

	public String getFieldText() {
		return null;
	}

	public void typeText(String text) {
	}

	public void bindForm(Object properties) {
		if (properties instanceof PropFactory && propName != null) {
			PropItem item = ((PropFactory) properties).getPropItem(propName);
			if (item instanceof PropItemBase) {
				attach((PropWidgetHost) item);
			}
		}
	}

	/** The widget the control shows, as the form's content. */
	public List<Object> getFormChildren() {
		Object widget = createWidget();
		return widget == null ? super.getFormChildren() : new java.util.ArrayList<>(List.of(widget));
	}

	/** The property the control edits: the form's item of it. */
	public com.zentaria.nativeutil.properties.PropertyBinding getBinding() {
		return getProperty();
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
		host = ui;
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
		return host instanceof com.zentaria.nativeutil.properties.PropertyBinding ? (com.zentaria.nativeutil.properties.PropertyBinding) host : null;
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

	public void setText(String text) {
	}

	public void setToolBar(PropWidget2 actionRow) {
	}

	protected void update() {
	}

	public void updateCell(int row, int column) {
	}
}
