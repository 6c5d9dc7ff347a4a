// Stand-in for the platform's com.zentaria.propwidgets.PropListBox: a form field listing a string array property; a plain list shows its allowed values with the property's values chosen.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsSelectionEvent;

public class PropListBox implements com.zentaria.widgets.CsFormRegistry.Field, com.zentaria.widgets.CsFormRegistry.Container, com.zentaria.widgets.events.ICsSelectionListener {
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

	/** The property's name (the field's name) and the property, once a form binds the field. */
	private String listTag;

	private PropertyBinding binding;

	public PropListBox(String tag, IAnnotation.WidgetSize labelSize, IAnnotation.WidgetSize valueSize, AbstractCsListBox.SelectionMode a3) {
		this.listTag = tag;
		this.selectionMode = a3;
	}

	public PropListBox(String label, IAnnotation.WidgetSize width, IAnnotation.WidgetSize height, AbstractCsListBox.SelectionMode selectionMode, boolean sortable, boolean editable) {
		this(label, width, height, selectionMode);
	}

	public PropListBox(String label, IAnnotation.WidgetSize width, IAnnotation.WidgetSize height, AbstractCsListBox.SelectionMode selectionMode, boolean sortable, boolean editable, int itemIndex) {
		this(label, width, height, selectionMode);
	}

	protected void bind(PropertySource prop) {
	}

	/** Binds the list to its form's item of the property. */
	public void bind(PropContext context) {
	}

	public PropertyBinding getBinding() {
		return binding;
	}

	public String getFieldName() {
		return listTag;
	}

	/** The chosen rows, then all rows: "b [a, b, c]"; the buttons a card shows in place of the list ("[Text] tag"). */
	public String getFieldText() {
		java.util.List<String> buttons = new java.util.ArrayList<>();
		return listBox == null ? "" : !shows(getFormChildren(), buttons) && !buttons.isEmpty() ? String.join(", ", buttons) : listBox.getFieldText();
	}

	/** Whether the widgets show the list; the push buttons among them are collected. */
	private boolean shows(java.util.List<Object> widgets, java.util.List<String> buttons) {
		boolean shown = false;
		for (Object widget : widgets) {
			if (widget instanceof com.zentaria.widgets.CsPushButton) {
				buttons.add("[" + ((com.zentaria.widgets.CsPushButton) widget).getButtonText() + "] " + ((com.zentaria.widgets.CsPushButton) widget).getTag());
			}
			shown |= widget == listBox || widget instanceof com.zentaria.widgets.CsFormRegistry.Container && shows(((com.zentaria.widgets.CsFormRegistry.Container) widget).getFormChildren(), buttons);
		}
		return shown;
	}

	/** Typing chooses the rows of the values given (separated by commas or spaces), in the list as the property now holds it (set by the module or undone since it was shown). */
	public void typeText(String text) {
		getWidget();
		if (binding != null) {
			refreshItems();
		}
		listBox.typeText(text);
	}

	/** The form's item of the property becomes the list's property; the list shows it. */
	public void bindForm(Object properties) {
		if (properties instanceof PropFactory) {
			PropItem item = ((PropFactory) properties).getPropItem(listTag);
			binding = item instanceof PropertyBinding ? (PropertyBinding) item : null;
			window = properties;
			listener = new Placeholder_PropListBox_listener(() -> {
				if (binding instanceof PropItemBase) {
					((PropItemBase) binding).setDirty();
				}
			});
			if (binding != null) {
				getWidget();
				bind((PropContext) binding);
				if (properties instanceof PropertySource) {
					// The form's property source (the entity's properties) is bound too.
					bind((PropertySource) properties);
				}
				refreshItems();
			}
		}
	}

	/** The widgets beside the list (its tool bar), once bound. */
	public java.util.List<Object> getFormChildren() {
		java.util.List<Object> children = new java.util.ArrayList<>();
		CsWidget widget = binding == null ? null : getWidget();
		if (widget instanceof com.zentaria.widgets.CsFormRegistry.Container) {
			for (Object child : ((com.zentaria.widgets.CsFormRegistry.Container) widget).getFormChildren()) {
				if (child != listBox) {
					children.add(child);
				}
			}
		}
		return children;
	}

	/** A plain list: the property's allowed values, its values chosen. */
	protected void refreshItems() {
		String[] values = binding.getCheck().getAllowedValues();
		listBox.setItems(values == null ? new String[0] : values, binding.getCheck().getDescriptions());
		listBox.setSelectedValues(binding.getStringArray());
	}

	/** A plain list's value: the values chosen. */
	protected void commitValue() throws com.zentaria.util.exceptions.FlException {
		binding.set(listBox.getSelectedValues());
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

	/** The list. */
	public Object getListWidget() {
		return getWidget();
	}

	/** The base of the tags of the list's panels: its tag. */
	public String getPanelBaseId() {
		return listTag;
	}

	public String getPropName() {
		return listTag;
	}

	public PropertyBinding getProperty() {
		return binding;
	}

	public String getTag() {
		return listTag;
	}

	/** The list. */
	public CsWidget getWidget() {
		if (listBox == null) {
			listBox = new CsListBox(listTag, null, null, selectionMode);
			listBox.addSelectionListener(this);
		}
		return listBox;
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

	/** Choosing rows of a plain list sets the property. */
	public void selectionChanged(CsSelectionEvent csSelectionEvent) {
		storeValue();
	}

	public void setAccessibility(AccessibilityInfo tag) {
	}

	public void storeValue() {
		try {
			commitValue();
		} catch (com.zentaria.util.exceptions.FlException e) {
			throw new RuntimeException(e);
		}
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
