/*
 * Shows the editor templates tree in a view and keeps it in step with the model through queued
 * model events. Showing the view registers handlers on the whole model entity tree, and dispose
 * removes them again; each incoming event is filtered and mostly just sets a dirty flag. The tree
 * is rebuilt only in beforeFillCommandAnswer, and only for MODEL-type models, so many events
 * collapse into one refresh. createToolBars needs the tree, which only createContentPanel assigns,
 * so the content panel must be built first.
 */
package com.zentaria.guimph.view;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.BeforeFillCommandAnswerListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.History;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelParam;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.List;

/**
 * View for displaying Editor Tools in Create tools tab
 */
public class EditorTemplatesView extends AbstractView implements BeforeFillCommandAnswerListener, IEventHandler {
	public static final String ID = "application_editor_templates_view";
	/**
	 * Assigned only in createContentPanel and null before it; goToNode checks for null before
	 * using it.
	 */
	private IEditorDesktop.EditorTemplatesTree editorTree;
	
	public EditorTemplatesView() {
		super(ID);
		setDescription("Editor_tools");
	}
	
	@Override
	public void createToolBars(CsToolBarManager toolBarManager) {
		super.createToolBars(toolBarManager);
		// The three tree actions go to a manager scoped to this view's tag, which becomes the
		// view's action manager; the toolbar entries then refer to them by tag alone.
		CsActionManager localManager = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, getTag()));
		localManager.addAction(editorTree.getEditNodeAction());
		localManager.addAction(editorTree.getCollapseAllAction());
		localManager.addAction(editorTree.getExpandAllAction());
		setActionManager(localManager);
		toolBarManager.addAction(editorTree.getEditNodeAction().getTag(), "settingstoolbar");
		toolBarManager.addAction(editorTree.getCollapseAllAction().getTag(), "settingstoolbar");
		toolBarManager.addAction(editorTree.getExpandAllAction().getTag(), "settingstoolbar");
	}
	
	public boolean isHorizontallyScrollable() {
		return false;
	}
	
	public boolean isVerticallyScrollable() {
		return false;
	}
	
	@Override
	public String getContainerTag() {
		return ID;
	}
	
	protected CsContentPanel createContentPanel() {
		CsContentPanel contentPanel = new CsContentPanel(getContentTag());

		contentPanel.setHorizontalLayout(3);
		contentPanel.setVerticalLayout(3);

		CsGridPanel grid = new CsGridPanel();
		grid.setHorizontalLayout(3);
		grid.setVerticalLayout(3);

		// The tree comes from the desktop, which must implement IEditorDesktop or this cast fails.
		editorTree = ((IEditorDesktop)getDesktop()).newEditorTemplatesTree();

		grid.add(editorTree.getContentPanel(), 0, 0);
		contentPanel.add(grid, 0, 0);

		return contentPanel;
	}
	
	@Override
	public void preShow() {
		// Listeners are attached on each show and detached in dispose, and the toggle action's
		// selected state is set to match.
		addEventListeners(((MphDesktopWindow)getDesktop()).getModel());
		getDesktop().getActionManager().getAction(new CsActionInfo("toggle_editor_templates")).setSelected(true);
	}

	public void addEventListeners(Model model) {
		// Covers every descendant entity first, then adds one attribute handler on the model
		// itself for its accessibleAttributes attribute.
		addChildEventListeners(model, model);

		EventManagerWrapper wrapper = new EventManagerWrapper(model);
		wrapper.addAttributeQueuedEventHandler(model, "EditorTemplatesView_accessible_attributes_client_event", this, "accessibleAttributes", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}

	private void removeEventListeners(Model model) {
		removeChildEventListeners(model, model);

		EventManagerWrapper wrapper = new EventManagerWrapper(model);
		// Mirrors addEventListeners argument for argument, so each handler added there has a
		// matching removal here.
		wrapper.removeAttributeQueuedEventHandler(model, "EditorTemplatesView_accessible_attributes_client_event", this, "accessibleAttributes", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}

	private void addChildEventListeners(Model model, PrimitiveModelEntity entity) {
		EventManagerWrapper wrapper = new EventManagerWrapper(model);
		// Walks the subtree depth-first: lists get child-change and add-initialized handlers, and
		// entities passing shouldListen get an attribute handler plus a property or parameter
		// handler by type, before the walk recurses into that child.
		for (PrimitiveModelEntity child : (List<PrimitiveModelEntity>) (List) entity.allChildren(true)) {
			if (child instanceof ModelEntityList) {
				wrapper.addListQueuedEventHandler((ModelEntityList)child, "EditorTemplatesView_list_any_child_client_event", this, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
				wrapper.addNamedQueuedEventHandler((ModelEntityList)child, "EditorTemplatesView_list_add_initialized_named_client_event", this, NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			}
			if (shouldListen(child)) {
				wrapper.addAttributeQueuedEventHandler(child, "EditorTemplatesView_list_any_attribute_client_event", this, null, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
				if (child instanceof PropFeature) {
					wrapper.addPropertyQueuedEventHandler((PropFeature)child, "EditorTemplatesView_list_any_property_client_event", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
				}
				if (child instanceof ParameterContainer) {
					wrapper.addParameterQueuedEventHandler((ParameterContainer)child, "EditorTemplatesView_list_any_parameter_client_event", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
				}
			}
			addChildEventListeners(model, child);
		}
	}

	private void removeChildEventListeners(Model model, PrimitiveModelEntity entity) {
		EventManagerWrapper wrapper = new EventManagerWrapper(model);
		// Same walk and same filters as addChildEventListeners, so each handler registered there
		// is removed here.
		for (PrimitiveModelEntity child : (List<PrimitiveModelEntity>) (List) entity.allChildren(true)) {
			if (child instanceof ModelEntityList) {
				wrapper.removeListQueuedEventHandler((ModelEntityList)child, "EditorTemplatesView_list_any_child_client_event", this, NODE_EVENT_TYPES.ANYCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
				wrapper.removeNamedQueuedEventHandler((ModelEntityList)child, "EditorTemplatesView_list_add_initialized_named_client_event", this, NAMED_EVENT.ADDCHILD_INITIALIZED, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			}
			if (shouldListen(child)) {
				wrapper.removeAttributeQueuedEventHandler(child, "EditorTemplatesView_list_any_attribute_client_event", this, null, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
				if (child instanceof PropFeature) {
					wrapper.removePropertyQueuedEventHandler((PropFeature)child, "EditorTemplatesView_list_any_property_client_event", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
				}
				if (child instanceof ParameterContainer) {
					wrapper.removeParameterQueuedEventHandler((ParameterContainer)child, "EditorTemplatesView_list_any_parameter_client_event", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
				}
			}
			removeChildEventListeners(model, child);
		}
	}


	/**
	 * History, geometry sequence and mesh sequence entities get no attribute, property or
	 * parameter handlers, but their descendants are still walked and may be listened to.
	 */
	private boolean shouldListen(PrimitiveModelEntity child) {
		if (child instanceof History) {
			return false;
		} else if (child instanceof GeomSequence) {
			return false;
		} else if (child instanceof MeshSequence)	{
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// Detaches the handlers attached in preShow and clears the toggle action's selection.
		removeEventListeners(((MphDesktopWindow)getDesktop()).getModel());
		getDesktop().getActionManager().getAction(new CsActionInfo("toggle_editor_templates")).setSelected(false);
	}

	public void handleEvent(NodeEvent ne) {
		// Every registered handler lands here; the event is wrapped so processEvent can query its
		// kind, tag and target in one way.
		processEvent(new EventWrapper(ne));
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	private void processEvent(EventWrapper event)
	{
		// The add-initialized named event, matched by its registration tag, registers handlers
		// across the list's whole subtree; it then still falls through to the checks below.
		if (NODE_EVENT_TYPES.NAMED.equals(event.getEventType()) && "EditorTemplatesView_list_add_initialized_named_client_event".equals(event.getTag()))
		{
			markDirty();
			addChildEventListeners(event.getList().getModel(), event.getList());
		}
		if(event.isListEvent()) {
			markDirty();
			// On ADDCHILD handlers are added across the whole list's subtree, which includes the
			// new child.
			if (event.getEventType() == NODE_EVENT_TYPES.ADDCHILD) {
				addChildEventListeners(event.getList().getModel(), event.getList());
			}
		} else if(event.isParameterEvent()) {
			markDirty();
		} else if(event.isPropertyEvent()) {
			markDirty();
		} else if (event.getObject() != null && event.getAttributeName() != null) {
			// These attribute changes do not require a refresh of the tree
			if (event.getObject() instanceof ModelEntity && "propSet".equals(event.getAttributeName())) {
				// For example, a propSet change on a ModelEntity returns before markDirty, leaving
				// the dirty flag as it was.
				return;
			} else if (event.getObject() instanceof SelectionEntity && "contributes".equals(event.getAttributeName())) {
				return;
			} else if (event.getObject() instanceof ModelParam && "expressions".equals(event.getAttributeName())) {
				return;
			}
			markDirty();
		} else {
			// Any other event, including an attribute event with no object or no attribute name,
			// marks the tree dirty.
			markDirty();
		}
	}
	
	@Override
	public void beforeFillCommandAnswer() {
		// For non-MODEL model types the refresh is skipped, leaving the flag set until a later
		// call with a MODEL-type model.
		if (((MphDesktopWindow)getDesktop()).getModel().getModelType() == ModelType.MODEL) {
			refreshIfDirty();
		}
	}
	
	public void changeEditorContext(String contextToFilterBy) {
		this.editorTree.changeTreeContext(contextToFilterBy);
	}

	/**
	 * Set by event handling and reInitView, cleared by refreshIfDirty once the tree refresh
	 * returns; both accessors synchronize on this view.
	 */
	private boolean dirty = false;

	private synchronized void markDirty() {
		dirty = true;
	}

	/**
	 * Checking and clearing under one lock means a markDirty from another thread waits until the
	 * refresh finishes, so its change is not lost.
	 */
	private synchronized void refreshIfDirty() {
		if (dirty) {
			editorTree.refresh();
			dirty = false;
		}
	}

	public void goToNode(ModelEntity entity) {
		if (entity != null && editorTree != null) {
			editorTree.goToNode(entity);
		}
	}

	@Override
	public void reInitView(boolean forceReInit) {
		super.reInitView(forceReInit);
		// Re-initialization makes the next beforeFillCommandAnswer rebuild the tree, provided the
		// model type is MODEL.
		markDirty();
	}
}
