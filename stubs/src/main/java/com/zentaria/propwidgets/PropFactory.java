// Stand-in for the platform's com.zentaria.propwidgets.PropFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.interfaces.ICsContext3d;

public class PropFactory extends PropertyHolder {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public IEntityProperties entityProperties;

	public PropEditorRegistry registry;

	public PropFactory() {
	}

	public PropFactory(PropEditorRegistry registry, IEntityProperties props) {
	}

	public PropFactory(Object registry) {
	}

	protected PropItem createWidget(String tag) {
		return null;
	}

	public PropEditorRegistry getAllProperties() {
		return null;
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
