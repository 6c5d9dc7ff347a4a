// Stand-in for the platform's bound property widget base: the tag of the property it edits and the form properties it reads and writes through.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.widgets.CsFormRegistry;

public class PropFormWidget implements CsFormRegistry.Field {
	private String tag;

	private PropFactory form;

	public PropFormWidget() {
	}

	public PropFormWidget(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void bindForm(Object properties) {
		if (!(properties instanceof PropFactory) && properties instanceof AbstractProperties
				&& ((AbstractProperties) properties).getRegistry() instanceof com.zentaria.nativeutil.properties.PropSet) {
			// A dialog's own property set (in its container): the form reads and writes the set.
			properties = new PropSetModel((com.zentaria.nativeutil.properties.PropSet) ((AbstractProperties) properties).getRegistry());
		}
		if (properties instanceof PropFactory) {
			form = (PropFactory) properties;
			PropItem item = form.getPropItem(tag);
			bindEntry(item);
			if (item != null) {
				applyData(item);
			}
		}
	}

	/** Gives the widget the data of the item it shows (its window and entity), as the form shows it. */
	public void applyData(PropWidgetData data) {
	}

	/** Binds the widget to the form's item of its property. */
	public void bindEntry(PropEntry entry) {
	}

	/** The form's item for the widget's property: what edits go through; null before the form binds it. */
	protected PropItemBase getBoundItem() {
		PropItem item = form == null ? null : form.getPropItem(tag);
		return item instanceof PropItemBase ? (PropItemBase) item : null;
	}

	/** The property the widget edits, through the form's item for its tag; null before the form binds it. */
	protected PropertyBinding getBoundProperty() {
		PropItem item = form == null ? null : form.getPropItem(tag);
		return item instanceof PropItemBase ? ((PropItemBase) item).property : null;
	}

	public String getFieldName() {
		return tag;
	}

	public String getFieldText() {
		return form == null ? null : form.getItemText(tag);
	}

	public void typeText(String text) {
		if (form == null) {
			throw new IllegalStateException(tag + " is not bound to properties");
		}
		form.typeIntoItem(tag, text);
	}
}
