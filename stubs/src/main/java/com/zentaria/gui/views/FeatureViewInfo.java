// Stand-in for the platform's com.zentaria.gui.views.FeatureViewInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.ViewFeature;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.propwidgets.PropFactory;
import com.zentaria.util.classes.WidgetBlockingMethod;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.ICsMouseListener;
import com.zentaria.widgets.menus.CsToolBarManager;
import java.util.Properties;
import java.util.function.Consumer;

public class FeatureViewInfo extends AbstractView implements Consumer<Object> {
	public final Object OBJECT = null;

	public final Object OBJECTDIM = null;

	public GeomFeature feature;

	public Placeholder_FeatureViewInfo_properties properties;

	public FeatureViewInfo() {
	}

	public FeatureViewInfo(String name) {
		super(name);
	}

	public FeatureViewInfo(String name, String title) {
		super(name);
		this.title = title;
	}

	private String title;

	private String description;

	private PropFactory viewProperties;

	/** The groups of the view, top to bottom; the views that have groups give them. */
	protected com.zentaria.gui.views.viewfeatures.FeatureGroup[] getGroups() {
		return null;
	}

	/** Hands the view's properties to the group through its setProperties that takes them (the most specific one). */
	private static void bindGroup(com.zentaria.gui.views.viewfeatures.FeatureGroup group, Object properties) {
		if (properties == null) {
			return;
		}
		java.lang.reflect.Method best = null;
		for (java.lang.reflect.Method m : group.getClass().getMethods()) {
			// The one declared lowest in the group's classes (its own override), of those the most specific.
			if (m.getName().equals("setProperties") && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(properties)
					&& (best == null || best.getDeclaringClass() != m.getDeclaringClass() && best.getDeclaringClass().isAssignableFrom(m.getDeclaringClass())
							|| best.getDeclaringClass() == m.getDeclaringClass() && best.getParameterTypes()[0].isAssignableFrom(m.getParameterTypes()[0]))) {
				best = m;
			}
		}
		try {
			if (best != null) {
				best.invoke(group, properties);
			}
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** The groups the view gave, asked for once (views build their panels in getGroups). */
	private com.zentaria.gui.views.viewfeatures.FeatureGroup[] groups;

	private boolean groupsMade;

	private com.zentaria.gui.views.viewfeatures.FeatureGroup[] shownGroups() {
		if (!groupsMade) {
			groupsMade = true;
			groups = getGroups();
		}
		return groups;
	}

	/** The content the view shows first, before its toolbars: its groups. */
	protected com.zentaria.widgets.CsContentPanel createContentPanel() {
		return getContentPanel();
	}

	/** The view's content: its groups. */
	public com.zentaria.widgets.CsContentPanel getContentPanel() {
		com.zentaria.widgets.CsContentPanel content = new com.zentaria.widgets.CsContentPanel(getTag());
		com.zentaria.gui.views.viewfeatures.FeatureGroup[] shown = shownGroups();
		if (shown != null) {
			for (com.zentaria.gui.views.viewfeatures.FeatureGroup group : shown) {
				if (group != null) {
					content.addFormChild(group);
				}
			}
		}
		return content;
	}

	/** Called before the view's values are read, each time it is shown. */
	protected void doPreInit() {
	}

	/** Shows the view: prints its groups with their fields and their values, which typed input then reaches. */
	public void open() {
		super.open();
		com.zentaria.gui.views.viewfeatures.FeatureGroup[] shown = shownGroups();
		if (shown != null) {
			for (com.zentaria.gui.views.viewfeatures.FeatureGroup group : shown) {
				if (group != null) {
					group.setDesktop(getDesktop());
					bindGroup(group, viewProperties);
				}
			}
		}
		readValues();
		if (shown != null) {
			for (com.zentaria.gui.views.viewfeatures.FeatureGroup group : shown) {
				if (group != null) {
					group.onShow();
				}
			}
		}
		java.util.List<com.zentaria.widgets.CsFormRegistry.Field> fields = new java.util.ArrayList<>();
		String heading = "Form " + getTag() + ": " + (description != null ? description : title != null ? title : "");
		com.zentaria.gui.DesktopConsole.show(heading);
		if (contextToolBarManager != null) {
			// The Settings toolbar, its entries typed by their ids.
			contextToolBarManager.describe().forEach(line -> com.zentaria.gui.DesktopConsole.show("  " + line));
		}
		com.zentaria.gui.views.viewfeatures.FeatureGroup[] groups = shownGroups();
		if (groups != null) {
			for (com.zentaria.gui.views.viewfeatures.FeatureGroup group : groups) {
				if (group == null) {
					continue;
				}
				java.util.List<com.zentaria.widgets.CsFormRegistry.Field> groupFields = new java.util.ArrayList<>();
				com.zentaria.widgets.CsFormRegistry.collect(group, groupFields);
				// Property widgets that show their property through fields of their own are bound first, then show those.
				for (com.zentaria.widgets.CsFormRegistry.Field field : groupFields) {
					if (field instanceof com.zentaria.propwidgets.PropWidget2) {
						field.bindForm(viewProperties);
					}
				}
				groupFields.clear();
				com.zentaria.widgets.CsFormRegistry.collect(group, groupFields);
				com.zentaria.gui.DesktopConsole.show("  [" + (group.getTitle() != null && !group.getTitle().isEmpty() ? group.getTitle() : group.getTag()) + "]");
				if (group.getSectionActionManager() != null && group.getSectionActionManager().getActions().length > 0) {
					// The section's toolbar buttons, typed by their ids.
					com.zentaria.gui.DesktopConsole.show("    sectionbar: " + java.util.Arrays.stream(group.getSectionActionManager().getActions())
							.map(com.zentaria.widgets.actions.CsAction::getTag).collect(java.util.stream.Collectors.joining(" ")));
				}
				// Each field is bound to the form's item of its property: a property widget is named once bound (by what it builds),
				// and controls with no field of their own (a list's Range button) are attached to it.
				groupFields.forEach(field -> field.bindForm(viewProperties));
				groupFields.removeIf(field -> field.getFieldName() == null);
				for (com.zentaria.widgets.CsFormRegistry.Field field : groupFields) {
					String text = field.getFieldText();
					com.zentaria.gui.DesktopConsole.show("    " + field.getFieldName() + ": " + (text == null ? "" : text));
				}
				fields.addAll(groupFields);
			}
		}
		com.zentaria.widgets.CsFormRegistry.show(heading, fields);
	}

	public void accept(Object arg0) {
	}

	public void createToolBars(CsToolBarManager manager) {
	}

	public void discard() {
	}

	public void dispose() {
	}

	public boolean disposeOnUndoRedo() {
		return false;
	}

	public WidgetBlockingMethod getBlockingMethod() {
		return null;
	}

	public String getContainerTag() {
		return null;
	}

	protected String getDefaultFocusedWidgetTag() {
		return null;
	}

	public String getDescription() {
		return description;
	}

	public int getDialogWidth() {
		return 0;
	}

	public ViewFeature[] getFeatures() {
		return new ViewFeature[0];
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	public com.zentaria.propwidgets.PropertySet getProperties() {
		return viewProperties;
	}

	public String getTag() {
		return super.getTag();
	}

	public String getWindowDescription() {
		return null;
	}

	public void handleEvent(NodeEvent nodeevent) {
	}

	public void handleGuiEvent(GuiEvent event) {
	}

	public boolean isSelectionVisible(SelectionMode selectionMode) {
		return false;
	}

	public void onFocus() {
	}

	public void preShow() {
	}

	public void reInitView(boolean replace) {
	}

	/** Each group reads its values from the view's properties. */
	public void readValues() {
		com.zentaria.gui.views.viewfeatures.FeatureGroup[] shown = shownGroups();
		if (shown != null) {
			for (com.zentaria.gui.views.viewfeatures.FeatureGroup group : shown) {
				if (group != null) {
					group.readValues();
				}
			}
		}
	}

	public void requestFocus() {
	}

	public void setActionManager(CsActionManager actionManager) {
		super.setActionManager(actionManager);
	}

	public void setDescription(String typeName) {
		this.description = typeName;
	}

	public void setDesktop(DesktopWindow desktop) {
		super.setDesktop(desktop);
	}

	public void setFocusToFirst() {
	}

	public void setFocusToFirst(boolean a0) {
	}

	public void setHelpMode(Object a0) {
	}

	public void setHideAllEmptyExpanders() {
	}

	public void setIcon(CsIcon featureIcon) {
	}

	public void setProperties(PropFactory selectionEntityProperty) {
		this.viewProperties = selectionEntityProperty;
	}

	public void setSelection(SelectionState2 selState, Object inputView) {
	}

	/** The node's Settings toolbar (its data provider's context toolbar), when it has one. */
	private CsToolBarManager contextToolBarManager;

	public void setToolbarManager(CsToolBarManager toolBarManager) {
		contextToolBarManager = toolBarManager;
	}

	@Override
	public CsToolBarManager getToolBarManager() {
		return contextToolBarManager != null ? contextToolBarManager : super.getToolBarManager();
	}

	public void setWindowDescription(String a0) {
	}

	public void storeValues() {
	}

	public boolean triggerDuringUndoRedo() {
		return false;
	}

	public boolean useTypeNameDescription() {
		return false;
	}

	public boolean usesSelectionCache() {
		return false;
	}

	public static class FocusAction extends com.zentaria.widgets.actions.CsAction implements com.zentaria.widgets.events.ICsFocusListener, ICsMouseListener {
		public FocusAction() {
		}

		public void clearFocus() {
		}

		public boolean isSelected() {
			return false;
		}

		public void refreshFocus() {
		}

		public void triggerAction() {
		}
	}

	public static class HelpMode {
		public static final Object VIEW = null;

		public HelpMode() {
		}
	}
}
