// Stand-in for the platform's com.zentaria.propwidgets.PropWidget2: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;
import java.util.List;

public class PropWidget2 extends PropControl {
	public final Object CLEAR_UNDO = null;

	public final Object UNDOABLE = null;

	public java.util.Map<String, Object> bindingsByName;

	public PropWidget2() {
	}

	public PropWidget2(String str) {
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
		return null;
	}

	public com.zentaria.nativeutil.properties.PropertyBinding getProperty() {
		return null;
	}

	public String getPropertyName() {
		return null;
	}

	public String getTag() {
		return null;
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
