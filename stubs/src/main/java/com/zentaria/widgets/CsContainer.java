// Stand-in for the platform's com.zentaria.widgets.CsContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.methods.TableColor;

public class CsContainer extends CsWidget implements CsFormRegistry.Container {
	/** The widgets added, in the order added. */
	private final java.util.List<Object> children = new java.util.ArrayList<>();

	public void addFormChild(Object widget) {
		children.add(widget);
	}

	public java.util.List<Object> getFormChildren() {
		return children;
	}

	public CsContainer() {
	}

	public CsWidget findComponent(String tag) {
		return null;
	}

	/** The widget with the tag among the widgets added here and the widgets they hold. */
	public CsWidget findWidget(String tag) {
		return findWidget(tag, getFormChildren());
	}

	/** The widget with the tag among the widgets and the widgets they hold (a card panel's every card). */
	public static CsWidget findWidget(String tag, java.util.List<Object> widgets) {
		for (Object child : widgets) {
			if (child instanceof CsWidget && tag.equals(((CsWidget) child).getTag())) {
				return (CsWidget) child;
			}
			// A property's edit field is found by the property's tag: its text field.
			if (child instanceof com.zentaria.propwidgets.PropEdit && tag.equals(((com.zentaria.propwidgets.PropEdit) child).getTag())) {
				return ((com.zentaria.propwidgets.PropEdit) child).getWidget();
			}
			if (child instanceof CsFormRegistry.Container) {
				// A card panel's widgets are found in every card, the hidden ones too.
				CsWidget found = findWidget(tag, child instanceof CsCardPanel ? ((CsContainer) child).children
						: ((CsFormRegistry.Container) child).getFormChildren());
				if (found == null && child instanceof CsCardPanel) {
					// A card panel that shows other content (a Settings section) has its widgets there.
					found = findWidget(tag, ((CsFormRegistry.Container) child).getFormChildren());
				}
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public CsCardPanel getCardPanel(String a0) {
		return (CsCardPanel) findWidget(a0);
	}

	public Object getChildren() {
		return children;
	}

	public int getPixelHeight() {
		return 0;
	}

	public int getPixelWidth() {
		return 0;
	}

	public CsPushButton getPushButton(String tag) {
		return (CsPushButton) findWidget(tag);
	}

	public CsToolBar getToolBar(String a0) {
		return null;
	}

	public CsTree getTree(String a0) {
		return (CsTree) findWidget(a0);
	}

	public CsWidget getWidget(String a0) {
		return findWidget(a0);
	}

	public Object getWidgets() {
		return null;
	}

	public void scrollToVisible(CsTable table) {
	}

	public void setBackground(TableColor a0) {
	}
}
