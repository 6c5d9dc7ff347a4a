// Stand-in for the platform's com.zentaria.propwidgets.PropFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.interfaces.ICsContext3d;

public class PropFactory extends PropertyHolder implements PropTarget {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public IEntityProperties entityProperties;

	public PropEditorRegistry registry;

	public PropFactory() {
	}

	public PropFactory(PropEditorRegistry registry, IEntityProperties props) {
		this.registry = registry;
		this.entityProperties = props;
	}

	public PropFactory(Object registry) {
		this.registry = (PropEditorRegistry) registry;
	}

	public PropEditorRegistry getRegistry() {
		return registry;
	}

	/** The properties the factory makes widgets for: its registry. */
	@Override
	public PropEditorRegistry getPropSet() {
		return registry;
	}

	/** The registry the factory was made for. */
	public PropEditorRegistry getEditorRegistry() {
		return registry;
	}

	/** The property of the registry with that name. */
	public com.zentaria.nativeutil.properties.PropertyBinding getProp(String name) {
		return registry == null ? null : registry.getProperty(name);
	}

	/** The property of the registry with that name, also one a group property of it shows. */
	public com.zentaria.nativeutil.properties.Property findProperty(String name) {
		return registry == null ? null : registry.getFromAllProperty(name);
	}

	public IEntityProperties getEntityProperties() {
		return entityProperties;
	}

	public IEntityProperties getFeatureHolder() {
		return entityProperties;
	}

	/** The item that binds the widgets of the tag to their property. */
	public PropItem getPropItem(String tag) {
		return createWidget(tag);
	}

	/** The text the widgets of the tag show: their property's value, read through the item. */
	public String getItemText(String tag) {
		PropItem item = getPropItem(tag);
		return item instanceof PropItemBase ? ((PropItemBase) item).getString() : null;
	}

	/** Text typed and committed in a widget of the tag: written through the item, which then marks the change. */
	public void typeIntoItem(String tag, String text) {
		PropItem item = getPropItem(tag);
		if (item instanceof PropItemBase) {
			((PropItemBase) item).set(text);
			((PropItemBase) item).setDirty();
		}
	}

	protected PropItem createWidget(String tag) {
		return null;
	}

	public PropEditorRegistry getAllProperties() {
		return registry;
	}

	public ICsContext3d getAnnotation() {
		return null;
	}

	public <R> R getDesktop() {
		return null;
	}

	public <R> R getDesktopWindow() {
		return null;
	}

	public Placeholder_PropFactory_getEditorContext getEditorContext() {
		return (Placeholder_PropFactory_getEditorContext) parts.computeIfAbsent("getEditorContext", k -> new Placeholder_PropFactory_getEditorContext());
	}

	public GraphicsPickContext getGuiContext() {
		return null;
	}

	public Placeholder_PropFactory_getOwnerNode getOwnerNode() {
		return (Placeholder_PropFactory_getOwnerNode) parts.computeIfAbsent("getOwnerNode", k -> new Placeholder_PropFactory_getOwnerNode());
	}

	public String getTag() {
		return null;
	}

	public void setAccessibility(AccessibilityInfo tag) {
	}

	public void setDesktop(DesktopWindow desktop) {
	}

	public void setForeground(TableColor a0) {
	}
}
