/*
 * Turns a property's context menu entries into a toolbar and refreshes it when properties it
 * depends on change. The constructor makes one widget item per menu entry and collects dependency
 * names from the dependency entries; getWidget builds the bar once from those items plus any
 * actions given to addActions. attach registers the bar as a queued event handler per dependency
 * and detach removes the same handlers, so getWidget must run before detach. A dependency event
 * sets needsRefresh and calls update, which refreshes the bar once and clears the flag.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.DesktopWindowAction;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.savepoint.interfaces.IModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidget.PropWidgetItem;
import com.zentaria.propwidgets.PropWidget2;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.util.interfaces.PropertyOwner;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 
 * This is a toolbar in a property panel. It creates its buttons from the
 * context menu entries of the property and refreshes them when the
 * properties they depend on change.
 * 
 *
 */
public class PropToolBar extends PropWidget2 implements IEventHandler {
	private CsToolBar toolBar = null;
	/**
	 * Set by dependency events and by detach; update refreshes the bar only while it is set, then
	 * clears it.
	 */
	private boolean needsRefresh;
	private final MphDesktopWindow window;
	private final Collection<ActionContextMenuInfo.MenuEntry> menuInfos;
	private List<StringStringPair> propertyDependencies;
	private PropertyBinding property;
	private static final String BAR_NAME = "bar";
	private final Collection<PropWidgetItem> editActions;

	public PropToolBar(PropertyBinding property,
			MphDesktopWindow window) {
		super(property.getName());

		this.window = window;
		this.property = property;
		this.menuInfos = property.annotate().getContextMenuEntries();
		// Each dependency name is split into a pair: for parameter containers the first part picks
		// the container (empty for the entity itself), and the second part names the watched
		// property.
		this.propertyDependencies = menuInfos.stream()
				.filter(e -> e instanceof ActionContextMenuInfo.DependencyEntry)
				.map(e -> (ActionContextMenuInfo.DependencyEntry)e)
				.map(ActionContextMenuInfo.DependencyEntry::getPropertiesDependency)
				.flatMap(Arrays::stream)
				.map(ModelTreeUtil::splitQualifiedName)
				.collect(Collectors.toList());
		// Each item's action path is prefixed with the property name, e.g. path {"a","b"} becomes
		// {propName,"a","b"}.
		this.editActions = menuInfos.stream().map(e -> ModelTreeUtil.createPropertyWidget(
				e, (String[]) ActionUtils.concat(new String[][]{{getPropName()}, e.getActionPath()}
				))).collect(Collectors.toList());
		
		setTag(getPropName() + "_actbar");
	}
	
	@Override
	public CsWidget getWidget() {
		if (toolBar == null) {
			this.toolBar = new CsToolBar(getTag(), CsToolBar.Orientation.HORIZONTAL);
			
			CsActionContext actionContext = new CsActionContext(
							CsActionContext.Type.WIDGET, getTag());
			CsActionManager actionManager = new CsActionManager(actionContext);
			toolBar.setActionManager(actionManager);
			
			CsToolBarManager tBarManager = new CsToolBarManager();
			// The bar depth follows the deepest menu entry.
			tBarManager.addToolBar(BAR_NAME, ModelTreeUtil
					.getMaxMenuDepth(menuInfos)
					);
			
			for (PropWidgetItem editAction : editActions) {
				// Window-bound items get the window before they are added to the bar and action
				// manager.
				if (editAction instanceof DesktopWindowAction)
					((DesktopWindowAction) editAction).applyToWindow(window);
				editAction.addTo(tBarManager, actionManager, BAR_NAME);
			}

			// Only actions passed to addActions before the first getWidget are registered.
			for (CsAction action : actions) {
				actionManager.addAction(action);
			}
			toolBar.setToolBarManager(BAR_NAME, tBarManager, true);
		}
		return toolBar;
	}

	/** Actions made for the property elsewhere (its quantity table's) that the bar shows as buttons too. */
	private final List<CsAction> actions = new ArrayList<>();

	/**
	 * Takes effect only if called before the first getWidget; duplicates are kept.
	 */
	public void addActions(Collection<? extends CsAction> buttons) {
		actions.addAll(buttons);
	}
	
	/**
	 * Add a listener, which forces the bar to
	 * update on property dependency change, which may be indirect.
	 */
	@Override
	public void attach(PropWidgetHost ui) {
		super.attach(ui);
		// The effective container decides how handlers attach: a PropFeature gets property
		// handlers on itself, a ParameterContainer gets parameter handlers on the container each
		// dependency names, and any other owner gets none.
		Object owner = ModelTreeUtil.getEffectiveContainer(
							property, window
							);
		if (owner instanceof PropertyOwner) {
			EventManagerWrapper eventManager = new EventManagerWrapper(window.getModel());
			if (owner instanceof PropFeature)
				propertyDependencies.forEach(
						e -> eventManager.addPropertyQueuedEventHandler(
								(PropFeature) owner,
								"property_dependency",
								this, // the widget itself listens, so that it can refresh
								MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT,
								new String[] {
										e.second
								}
								)
						);
			else if (owner instanceof ParameterContainer) {
				propertyDependencies.forEach(
						e -> eventManager.addParameterQueuedEventHandler(
								getParameterContainer(
										(PropertyOwner) owner,
										e.first
										),
								"property_dependency",
								this, // the widget itself listens, so that it can refresh
								MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT,
								new String[] {
										e.second
								}
								)
						);
			}
		}
	}
	
	@Override
	public void detach(PropWidgetHost ui) {
		// Needs the bar built by getWidget; the handler arguments below mirror attach so the same
		// registrations are removed.
		super.detach(ui);
		// Remove the action connections of the bar.
		toolBar.getToolBarManager()
				.getToolBar(BAR_NAME)
				.removeAllActionConnections();
		// Remove the listeners on the property dependencies.
		Object owner = ModelTreeUtil.getEffectiveContainer(
				property, window
				);
		if (owner instanceof PropertyOwner) {
			EventManagerWrapper eventManager = new EventManagerWrapper(window.getModel());
			if (owner instanceof PropFeature)
				propertyDependencies.forEach(
						e -> eventManager.removePropertyQueuedEventHandler(
								(PropFeature) owner,
								"property_dependency",
								this,
								MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT,
								new String[] {
										(e.second)
								}
								)
						);
			else if (owner instanceof ParameterContainer) {
				propertyDependencies.forEach(
						e -> eventManager.removeParameterQueuedEventHandler(
								getParameterContainer(
										(PropertyOwner) owner,
										e.first
										),
								"property_dependency",
								this,
								MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT,
								new String[] {
										(e.second)
								}
								)
						);
			}
		}
		// The next update after reattaching then refreshes the bar.
		needsRefresh = true;
	}
	
	/**
	 * Returns the entity itself for an empty name, else the named
	 * property of its containing physics.
	 */
	private ParameterContainer getParameterContainer(
			PropertyOwner entity, String name) {
		// e.g. name "" returns the entity itself; name "x" returns prop("x") of its containing
		// physics, which must be a ParameterContainer.
		Object owner = entity;
		if (!"".equals(name))
			owner = MultiphysicsUtil.getContainingPhysics((IModelEntity) owner).prop(name);
		return (ParameterContainer) owner;
	}

	@Override
	protected void update() {
		for (PropWidgetItem editAction : editActions)
			editAction.update(property);

		// Every item is updated each time; the bar refresh also needs a created control, and the
		// flag clears even when the control is missing.
		if (needsRefresh && toolBar.getControl() != null) {
			toolBar.refresh();
		}
		needsRefresh = false;
	}
	
	@Override
	protected void applyEdit() {
		
	}

	@Override
	public PrimitiveModelEntity getOwner() {
		return null;
	}

	@Override
	public void handleEvent(NodeEvent e) {
		// Other event tags are ignored.
		if (e.getTag().equals("property_dependency")) {
			needsRefresh = true;
			update();
		}
	}

}
