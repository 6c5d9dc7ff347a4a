// Stand-in for the platform's com.zentaria.propwidgets.PropWidget2: a property widget bound to the form's item of its
// property; one that builds a table or a toolbar is a field of the shown form (its rows or buttons).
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

	/** The name of the property the widget shows, its tag, and the form's item of the property once the form binds it. */
	private String propName;

	private String widgetTag;

	private com.zentaria.nativeutil.properties.PropertyBinding property;

	public PropWidget2(String str) {
		propName = str;
		widgetTag = str;
	}

	public PropWidget2(String associatedProp, boolean a1) {
		this(associatedProp);
	}

	/** Takes the form's entry of its property (the form's properties bind each widget so). */
	public void setProperties(PropertyEntry props) {
	}

	/** Whether the form bound the widget to its property's entry. */
	private boolean bound;

	/**
	 * Bound to the form's item of its property, as the form attaches its widgets: an entry is handed to the widget, a binding
	 * shows the property's values.
	 */
	public void bindForm(Object properties) {
		Object item = properties instanceof PropFactory && propName != null ? ((PropFactory) properties).getPropItem(propName) : null;
		if (item instanceof PropertyEntry) {
			bound = true;
			setProperties((PropertyEntry) item);
		}
		if (item instanceof com.zentaria.nativeutil.properties.PropertyBinding) {
			property = (com.zentaria.nativeutil.properties.PropertyBinding) item;
			if (item instanceof PropWidgetHost) {
				attach((PropWidgetHost) item);
			}
			if (shown() != null) {
				refreshModelData();
				update();
				installItems();
			}
		}
	}

	/** The items added to the widget (a table's toolbar menus), and those already on its bar. */
	private final java.util.List<PropTable.ToolbarItem> items = new java.util.ArrayList<>();

	private final java.util.Set<PropTable.ToolbarItem> installed = new java.util.HashSet<>();

	/** A toolbar's added items go on its bar, for the property it is bound to. */
	private void installItems() {
		if (shown() instanceof com.zentaria.widgets.CsToolBar) {
			com.zentaria.widgets.CsToolBar bar = (com.zentaria.widgets.CsToolBar) shown();
			for (PropTable.ToolbarItem item : items) {
				if (item instanceof PropWidget.PropWidgetListener && bar.getToolBarManager() != null && installed.add(item)) {
					((PropWidget.PropWidgetListener) item).updateContext(property);
					((PropWidget.PropWidgetListener) item).setToolBar(bar.getToolBarManager(), bar.getActionManager(), bar.getToolBarName());
				}
			}
		}
	}

	/** A toolbar's drop-down menus open as its pop-up menu. */
	public boolean showPopupMenu() {
		return shown() instanceof com.zentaria.widgets.CsToolBar ? shown().showPopupMenu() : super.showPopupMenu();
	}

	/** The table or toolbar the bound widget builds (a widget that cannot build one shows none). */
	private CsWidget shown() {
		try {
			return property == null && !bound ? null : getWidget();
		} catch (RuntimeException e) {
			return null;
		}
	}

	public String getFieldName() {
		CsWidget widget = shown();
		return widget instanceof CsTable || widget instanceof com.zentaria.widgets.CsToolBar ? getTag() : bound && createWidget() == null && getFieldText() != null ? getPropName() : null;
	}

	/** A table's rows, a toolbar's buttons (their action ids). */
	public String getFieldText() {
		CsWidget widget = shown();
		if (widget != null) {
			refreshModelData();
		}
		if (widget instanceof com.zentaria.widgets.CsToolBar) {
			// The bar's buttons, then its drop-down menus.
			com.zentaria.widgets.menus.CsToolBarManager bar = ((com.zentaria.widgets.CsToolBar) widget).getToolBarManager();
			return java.util.stream.Stream.concat(java.util.Arrays.stream(((com.zentaria.widgets.CsToolBar) widget).getActionManager().getActions()).map(com.zentaria.widgets.actions.CsAction::getTag),
					bar == null ? java.util.stream.Stream.empty() : bar.describe().stream().map(line -> line.substring(line.indexOf(':') + 1).trim()).filter(line -> !line.isEmpty()))
					.collect(java.util.stream.Collectors.joining(" "));
		}
		if (widget instanceof CsTable) {
			return ((CsTable) widget).describeRows();
		}
		// An entry's widget: when it shows no field but buttons, the widget is a field of its property that shows the buttons.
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

	/** Typed into a table: "row,column text" (numbered from 1), or the text into the first cell. */
	public void typeText(String text) {
		CsWidget widget = shown();
		if (!(widget instanceof CsTable)) {
			throw new IllegalArgumentException(getTag() + " takes no text");
		}
		((CsTable) widget).typeCell(text);
	}

	/** A toolbar's buttons, and an entry's widget's fields and buttons, are reached through the widget. */
	public List<Object> getFormChildren() {
		CsWidget widget = shown();
		// A control with no field of its own shows the widget it creates (a list's Range button).
		CsWidget created = widget instanceof CsTable || widget instanceof com.zentaria.widgets.CsToolBar ? null : createWidget();
		if (created != null) {
			return new java.util.ArrayList<>(List.of(created));
		}
		return widget instanceof com.zentaria.widgets.CsToolBar || bound && widget != null && !(widget instanceof CsTable) ? new java.util.ArrayList<>(List.of(widget))
				: super.getFormChildren();
	}

	/** The property the control edits: the form's item of it. */
	public com.zentaria.nativeutil.properties.PropertyBinding getBinding() {
		return getProperty();
	}

	public void addDependent(PropWidgetHost mainWidget, boolean a1) {
	}

	public void addItem(PropTable.ToolbarItem actionInfo, Object index) {
		items.add(actionInfo);
	}

	protected void applyEdit() throws FlException {
	}

	public void applyToPropEdit() {
	}

	public void attach(PropWidgetHost ui) {
		if (ui instanceof com.zentaria.nativeutil.properties.PropertyBinding) {
			property = (com.zentaria.nativeutil.properties.PropertyBinding) ui;
		}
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
		return property;
	}

	public String getPropertyName() {
		return propName;
	}

	public String getTag() {
		return widgetTag;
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
		widgetTag = a0;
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
