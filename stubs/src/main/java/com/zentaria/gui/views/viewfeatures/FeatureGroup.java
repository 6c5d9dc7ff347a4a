// Stand-in for the platform's com.zentaria.gui.views.viewfeatures.FeatureGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views.viewfeatures;

import com.zentaria.design.util.SearchValue;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.propwidgets.AbstractProperties;
import com.zentaria.propwidgets.IPropertySource;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropTarget;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.propwidgets.PropWidgetFactory;
import com.zentaria.propwidgets.Property;
import com.zentaria.propwidgets.PropertyContainer;
import com.zentaria.propwidgets.PropertyHolder;
import com.zentaria.propwidgets.PropertyModel;
import com.zentaria.propwidgets.PropertyPanel;
import com.zentaria.propwidgets.PropertyProvider;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.propwidgets.WidgetProperties;
import com.zentaria.propwidgets.WidgetProperty;
import com.zentaria.util.application.ApplicationApiClassType;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.menus.CsMenuManager;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Tree;

public class FeatureGroup extends CsCardPanel implements Consumer<Object>, KeyListener, com.zentaria.widgets.CsFormRegistry.Container {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Object SELECTION_MODES;

	public boolean buildInProgress;

	public PropFeature entity;

	public String groupName;

	public String idPrefix;

	public String name;

	public Placeholder_FeatureGroup_propertyObject propertyObject;

	public String refPropertyName;

	public Placeholder_FeatureGroup_selectionView selectionView;

	public boolean sourceEditable;

	public String title;

	public boolean triggerRunning;

	public String wizardController;

	private int positionWeight;

	public FeatureGroup() {
	}

	/** The group's id and title, and the widgets shown in it. */
	private String groupTag;

	private String groupTitle;

	private final CsContentPanel content = new CsContentPanel();

	private DesktopWindow desktop;

	public FeatureGroup(String tag, Object title, boolean singleSelect, boolean selectable) {
		this.groupTag = tag;
		// The group's widgets are named after it.
		this.wizardController = tag;
		this.groupTitle = title == null ? null : String.valueOf(title);
	}

	public FeatureGroup(String str, String str3, Object propPanel) {
		this(str, str3, propPanel, true, true);
	}

	public FeatureGroup(String id, String label, Object root, boolean withtitle, boolean withboarder) {
		this.groupTag = id;
		this.groupTitle = label;
		if (root != null) {
			content.addFormChild(root);
		}
	}

	public List<Object> getFormChildren() {
		return content.getFormChildren();
	}

	public void accept(Object arg0) {
	}

	public static boolean acceptReference(String accessData, ModelEntity e, ApplicationApiClassType classType) {
		return false;
	}

	public void activate() {
	}

	public void addContent(Object widget) {
		content.addFormChild(widget);
	}

	public void addExpansionListener(Object a0) {
	}

	public static void addLicInfoToPanel(PropPanel panel, String[][] requirement, int a2, int a3, boolean a4) {
	}

	public void addPanel(PropPanel tabPanel2) {
		content.addFormChild(tabPanel2);
	}

	public void clearProperties(AbstractProperties oAbstractProperties) {
	}

	public void clearProperties(PropTarget properties) {
	}

	public void clearProperties(PropWidget ownerPropWidget) {
	}

	public void clearProperties(PropWidgetFactory p) {
	}

	public void clearProperties(Property prop) {
	}

	public void clearProperties(PropertyContainer props) {
	}

	public void clearProperties(PropertyHolder properties) {
	}

	public void clearProperties(PropertyModel factory) {
	}

	public void clearProperties(PropertyPanel p) {
	}

	public void clearProperties(PropertyProvider properties) {
	}

	public void clearProperties(PropertySet propWidget) {
	}

	public void clearProperties(PropertySource properties) {
	}

	public void clearProperties(WidgetProperties a) {
	}

	public void clearProperties(WidgetProperty prop) {
	}

	public void clearProperties(Object properties) {
	}

	protected CsWidget createToolbarWidget() {
		return null;
	}

	public void deactivate() {
	}

	public static void draw(Object context, RenderDataEventManager renderingDataEventManager, String mainAxisTargetAxis) {
	}

	public static <R> R filterChildGroup(Object childGroup, Object parent, Object g, Map<String, List<String>> visibleSources) {
		return null;
	}

	public void focusGained(CsFocusEvent event) {
	}

	public void focusLost(CsFocusEvent event) {
	}

	public CsContentPanel getContentPanel() {
		return content;
	}

	public Model getCurrentModel() {
		return null;
	}

	public DesktopWindow getDesktop() {
		return desktop;
	}

	protected Model getModel() {
		return null;
	}

	public static Object getNodeObject() {
		return null;
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	public String getPath() {
		return null;
	}

	protected SearchValue[] getSearchValues() {
		return null;
	}

	/** The section's toolbar (its buttons' menu and actions), once set. */
	private CsMenuManager sectionToolBar;

	private CsActionManager sectionActions;

	public CsActionManager getSectionActionManager() {
		return sectionActions;
	}

	public CsMenuManager getSectionToolBarManager() {
		return sectionToolBar;
	}

	public Placeholder_FeatureGroup_getSelectionWidget getSelectionWidget() {
		return (Placeholder_FeatureGroup_getSelectionWidget) parts.computeIfAbsent("getSelectionWidget", k -> new Placeholder_FeatureGroup_getSelectionWidget());
	}

	/** The tag of a widget of this group: the group's tag, '.', the name. */
	public String getSubTag(String a0) {
		return groupTag + "." + a0;
	}

	public String getTag() {
		return groupTag;
	}

	public String getTitle() {
		return groupTitle;
	}

	protected CsToolBar getToolBar2() {
		return null;
	}

	public CsTree getTree() {
		return null;
	}

	protected CsTree getTree2() {
		return null;
	}

	public void handleEvent(NodeEvent event) {
	}

	public void handleGuiEvent(GuiEvent e) {
	}

	public void hideExpander(boolean a0) {
	}

	public boolean isAccessible(String longname, ModelEntity source, ApplicationApiClassType applType) {
		return false;
	}

	protected boolean isActionEnabled(String[] properties, String actionTag) {
		return false;
	}

	public void keyPressed(KeyEvent arg0) {
	}

	public void keyReleased(KeyEvent arg0) {
	}

	public Object labelText(String a0) {
		return null;
	}

	public void onHide() {
	}

	protected void onPropertyEvent(EventWrapper event) {
	}

	public void onShow() {
	}

	public void readValues() {
	}

	public void removeExpansionListener(Object a0) {
	}

	public <R> R resolveProviderNode(Object providerNode, Object parent, Object entity, Map<String, List<String>> visibleSources) {
		return null;
	}

	public void selectionChanged(CsSelectionEvent e) {
	}

	public void setContent(CsGridPanel panel) {
		content.addFormChild(panel);
	}

	public void setContentPanel(Object contentPanel) {
		content.addFormChild(contentPanel);
	}

	public void setDesktop(DesktopWindow desktop) {
		this.desktop = desktop;
	}

	public void setExpanded(boolean expanded) {
	}

	public void setMainPanel(PropPanel stack) {
		content.addFormChild(stack);
	}

	public void setPanel(CsContainer topPanel) {
		content.addFormChild(topPanel);
	}

	public void setPositionWeight(int a0) {
		this.positionWeight = a0;
	}

	public void setProperties(AbstractProperties artificialProperties) {
	}

	public void setProperties(IPropertySource propertySet) {
	}

	/** Properties that are a target as well as a holder (a Settings view's property factory). */
	public void setProperties(com.zentaria.propwidgets.PropFactory properties) {
		setProperties((PropertyHolder) properties);
	}

	public void setProperties(PropTarget properties) {
	}

	public void setProperties(PropWidget properties) {
	}

	public void setProperties(PropWidgetFactory p) {
	}

	public void setProperties(Property prop) {
	}

	public void setProperties(PropertyContainer props) {
	}

	public void setProperties(PropertyHolder properties) {
	}

	public void setProperties(PropertyModel factory) {
	}

	public void setProperties(PropertyPanel p) {
	}

	public void setProperties(PropertyProvider properties) {
	}

	public void setProperties(PropertySet propWidget) {
	}

	public void setProperties(PropertySource properties) {
	}

	public void setProperties(WidgetProperties a) {
	}

	public void setProperties(WidgetProperty prop) {
	}

	public void setProperties(Object properties) {
	}

	public void setSectionToolBar(CsMenuManager menuManager, CsActionManager actionManager) {
		sectionToolBar = menuManager;
		sectionActions = actionManager;
	}

	public void setUseSharedSizeGroupInWPF(boolean useSharedSizeGroupInWPF) {
	}

	public void setVisible(boolean visible) {
	}

	public void setWidget(PropPanel inner) {
	}

	public boolean suspendUpdates(boolean old) {
		return false;
	}

	public void triggerActivated(CsTriggerEvent event) {
	}

	public String widgetTag(String a0) {
		return getSubTag(a0);
	}

	public static class PositionComparator implements java.util.Comparator<FeatureGroup> {
		public PositionComparator() {
		}

		public int compare(FeatureGroup g1, FeatureGroup g2) {
			return Integer.compare(g1.positionWeight, g2.positionWeight);
		}
	}
}
