/*
 * Handles dragging and dropping model entities inside one desktop window's model tree, acting as
 * both drag source and drop target. dragStart stores the dragged entities and the tree context's
 * drag parent in fields, and decides whether the drag is allowed. dragEnter and
 * dragOperationChanged compute feedback through resolveDrop, which pairs findDropTarget with
 * getDropSupport. drop resolves the position again and hands off to a copy, move, paste or
 * node-group routine; each routine wraps its model changes in a ModelCommand run on the window's
 * command stack and then sets the model context to the affected entities. dragFinished clears the
 * shared drag state, so drops rely on dragStart having run first in this handler.
 */
package com.zentaria.guimph;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.actions.DuplicateAction;
import com.zentaria.guimph.actions.ModelEntityAction;
import com.zentaria.guimph.actions.MoveToNodeGroupAction;
import com.zentaria.guimph.actions.NodeGroupAction;
import com.zentaria.guimph.actions.NodeGroupMoveInAction;
import com.zentaria.guimph.actions.NodeGroupMoveOutAction;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.dbimodel.IListMove;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ModelParamGroup;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.NodeGroupList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.Results;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewList;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.definitions.DefinitionsContext;
import com.zentaria.model.definitions.IDefinitionsList;
import com.zentaria.model.dnd.CopyPasteDragAndDropInfo;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.operations.IGuiNodeGroupOperation;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.featuredata.GlobalCommonListFeatureData;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.INodeGroupAssociatedNonEntityItemProvider;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubPhysicsFeatureData;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.NodeGroupUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.events.CsDND;
import com.zentaria.widgets.events.CsDragSourceEvent;
import com.zentaria.widgets.events.CsDropTargetEvent;
import com.zentaria.widgets.events.ICsDragSourceListener;
import com.zentaria.widgets.events.ICsDropTargetListener;
import com.zentaria.widgets.recorder.RecorderDragNDropCommand;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ModelBuilderDragDropHandler implements ICsDragSourceListener, ICsDropTargetListener
{
	/**
	 * Kind of drop a hovered position allows. COPY and MOVE fix the operation, COPYMOVE keeps the
	 * user's remembered operation, PASTECHILD and MOVEOUT select the hovered row itself instead of
	 * drawing an insertion line, and MOVEOUTENTITY keeps the user's operation with insertion
	 * feedback.
	 */
	private enum DropSupport
	{
		NONE,
		COPY,
		MOVE,
		COPYMOVE,
		PASTECHILD,
		MOVEOUT,
		MOVEOUTENTITY
	};

	/**
	 * Pairs the resolved anchor with its support so updateFeedback and drop act on the same
	 * resolution; the target may be the hovered row, its previous sibling, endMarker or null.
	 */
	private static class DropResult
	{
		public Object target;
		public DropSupport support;
		private DropResult(Object target, DropSupport support) {this.target = target; this.support = support;}
	}

	/**
	 * Mutable holder for entities created inside a command's execute method; the anonymous command
	 * can only capture effectively final locals, and the caller reads the list after the command
	 * stack has run it in order to set the model context.
	 */
	private static class EntityBuffer
	{
		public List<Object> items = new LinkedList<Object>();
	}

	@SuppressWarnings("unchecked")
	private Object getParent(Object item)
	{
		// Asks the item's feature data provider for its parent in this window type; node groups
		// come back as parents here, unlike in getDragParent.
		return window.getDesktopDataModel().getFeatureDataProvider(item).getParent(item, window.getDesktopDataModel(), window.getWindowType());
	}

	/**
	 * Like getParent, but skips node groups. An item inside a group reports the group's own drag
	 * parent, so grouped and ungrouped siblings share one drag context. A provider tied to a group
	 * decides the drag parent itself.
	 */
	private Object getDragParent(Object item)
	{
		Object parent = window.getDesktopDataModel().getFeatureDataProvider(item).getParent(item, window.getDesktopDataModel(), window.getWindowType());
		// Groups are climbed recursively: an entity in group G whose parent is list L yields
		// getDragParent(G), which is L, or a higher ancestor when groups are nested.
		if (parent instanceof NodeGroup)
		{
			parent = getDragParent(parent);
		}
		else if (parent instanceof INodeGroupAssociatedNonEntityItemProvider)
		{
			// The provider's answer is returned as is, without climbing any further.
			return ((INodeGroupAssociatedNonEntityItemProvider) parent).getDragAndDropParentIgnoringGroups(item);
		}
		return parent;
	}

	@SuppressWarnings("unchecked")
	private List<?> getChildren(Object item)
	{
		// nextChild and findDropTarget treat the order of this list as sibling order.
		return window.getDesktopDataModel().getFeatureDataProvider(item).getChildren(item, window.getDesktopDataModel(), window.getWindowType());
	}

	/**
	 * Finds the sibling after currentChild under parent, where endMarker selects the first child.
	 * With children [A, B, C], B gives C, endMarker gives A, and C or an unknown child gives null.
	 * Drop code uses this to see whether the row after the insertion point is a node group.
	 */
	private Object nextChild(Object currentChild, Object parent)
	{
		boolean next = (currentChild == endMarker);
		for (Object child: getChildren(parent))
		{
			if (next) return child;
			if (child == currentChild) next = true;
		}
		return null;
	}
	
	private IGuiNodeGroupOperation getGroupOperation(NodeGroup group)
	{
		// Looks up the group's operation object by its operation ID on every call; node-group
		// rules such as isBeforeFirst, canDropOn and isSameContext are asked of it.
		return (IGuiNodeGroupOperation) GuiOperationManager.createFeatureData(OperationType.NODEGROUP, group.getOperationID());
	}

	/**
	 * A context built with full context off is handed to the item's provider, which returns the
	 * copy, paste and move rules that the drop decisions below consult.
	 */
	private CopyPasteDragAndDropInfo getCopyPasteInfo(Object item)
	{
		ContextInfo contextInfo = new ContextInfo(item, window, window.getDesktopDataModel());
		contextInfo.setFullContext(false);
		return window.getDesktopDataModel().getFeatureDataProvider(item).getCopyPasteDragAndDropInfo(contextInfo, window.getWindowType());
	}
	
	// stands for the position before the first child of a parent
	private static Object endMarker = new Object();
	private final MphDesktopWindow window;
	private final ICsModelContext modelContext;
	/**
	 * Entities being dragged, or null outside a drag; getDropSupport answers NONE while it is null
	 * and refuses selections holding anything but ModelEntity, which the drop routines then cast
	 * freely.
	 */
	private List<Object> dragSelection;
	/**
	 * Drag parent of the tree context at drag start; isSameDropContext and getDropSupport compare
	 * drop positions against it. getDropSupport has a local of the same name, so it reads this
	 * field as this.dropParent.
	 */
	private Object dropParent;
	/**
	 * Operation the user last chose: reset to NONE by dragStart, filled by the first dragEnter,
	 * replaced by dragOperationChanged, and reapplied for COPYMOVE, PASTECHILD, MOVEOUT and
	 * MOVEOUTENTITY feedback.
	 */
	private CsDND.Detail dropDetail = CsDND.Detail.NONE;

	public ModelBuilderDragDropHandler(MphDesktopWindow window)
	{
		this.window = window;
		this.modelContext = window.getModelContext();
	}

	@Override
	public void dragStart(CsDragSourceEvent event)
	{
		try
		{
			// Starts from empty state, whatever a previous drag left behind, before the fields are
			// filled again.
			clearDragState();
			dropDetail = CsDND.Detail.NONE;

			// When the event carries URIs they are resolved to entities, skipping any that do not
			// resolve; otherwise the current tree selection is the drag set.
			if (event.getUris() != null)
			{
				dragSelection = new ArrayList<>();
				for (String uri: event.getUris())
				{
					Object entity = window.getEntityFromURI(uri);
					if (entity != null) dragSelection.add(entity);
				}
			}
			else dragSelection = modelContext.getTreeSelection();
			// The reference parent comes from the tree context, not from the dragged items.
			dropParent = getDragParent(modelContext.getTreeContext());
			
			// sameParentContext holds while every item has the first item's non-null drag parent;
			// sameDragContext also needs each item to be a ModelEntity whose container equals the
			// first one's. An empty selection leaves both flags and allowed true.
			boolean sameDragContext = true;
			boolean sameParentContext = true;
			
			Object parentContext = null;
			PrimitiveModelEntity parentEntityContext = null;

			boolean allowed = true;
			for (Object obj: dragSelection)
			{
				Object objParentContext = getDragParent(obj);
				PrimitiveModelEntity objParentEntityContext = null;
				if (parentContext == null) parentContext = objParentContext;
				sameParentContext = sameParentContext
					&& objParentContext != null && parentContext != null && objParentContext.equals(parentContext);
				if (obj instanceof ModelEntity)
				{
					objParentEntityContext = ((ModelEntity)obj).getContainer();
					if (parentEntityContext == null) parentEntityContext = objParentEntityContext;
				}
				sameDragContext = sameDragContext && sameParentContext
					&& objParentEntityContext != null && parentEntityContext != null && objParentEntityContext.equals(parentEntityContext);
				
				CopyPasteDragAndDropInfo copyPasteInfo = getCopyPasteInfo(obj);
				if (allowed)
				{
					// An item counts as draggable when its provider offers move up, move down,
					// duplicate or copy; once one item fails every check, allowed stays false and
					// later items are not tested.
					allowed = copyPasteInfo.addMoveUpMenuItem(obj) ||
								copyPasteInfo.addMoveDownMenuItem(obj) ||
								copyPasteInfo.addDuplicateMenuItem(obj) ||
								copyPasteInfo.addCopyMenuItem(obj);
					if (!allowed)
					{
						// some moves can't be done using the Move up/down items
						List<Map.Entry<String, Runnable>> commonActions = window.getDesktopDataModel().getFeatureDataProvider(obj)
							.getCommonActions(new ContextInfo(obj, window, window.getDesktopDataModel()), window.getWindowType());
						// Fallback for items without those menu items: the item's common actions
						// are searched for the move-entity-out command, a "Move_to" entry, or any
						// node-group move-out or move-in command, and each loop stops as soon as
						// one is found.
						allowed = commonActions.contains(new AbstractMap.SimpleEntry<String, Runnable>(NodeGroupAction.Type.MOVEENTITYOUT.commandName(), null));
						allowed = allowed || commonActions.stream().anyMatch(item -> item.getKey().equals("Move_to"));
						for (NodeGroupMoveOutAction.Type type: NodeGroupMoveOutAction.Type.values())
						{
							if (allowed) break;
							allowed = allowed || commonActions.contains(new AbstractMap.SimpleEntry<String, Runnable>(type.getTag(), null));
						}
						for (NodeGroupMoveInAction.Type type: NodeGroupMoveInAction.Type.values())
						{
							if (allowed) break;
							allowed = allowed || commonActions.contains(new AbstractMap.SimpleEntry<String, Runnable>(type.commandName(), null));
						}
					}
				}
				// The first item that breaks the shared context ends the scan, and the drag is
				// refused.
				if (!sameDragContext) break;
			}

			event.setAllowed(sameDragContext && allowed);
		}
		catch (RuntimeException e)
		{
			// Errors are logged so a failing provider call does not escape into the widget's event
			// handling.
			FlLogger.logException(e);
		}
	}

	@Override
	public void dragFinished(CsDragSourceEvent event)
	{
		// Clears the drag set and reference parent, then refreshes the window's move actions;
		// dropDetail is left for dragStart to reset.
		clearDragState();
		ModelEntityAction.updateMoveActions(window);
	}

	public void clearDragState()
	{
		dragSelection = null;
		dropParent = null;
	}
	
	@Override
	public void dragEnter(CsDropTargetEvent event)
	{
		try
		{
			// Only the first dragEnter of a drag stores the operation, because dragStart reset it
			// to NONE; later enters keep what the user chose.
			if (dropDetail == CsDND.Detail.NONE) dropDetail = event.getDetail();
			updateFeedback(event);
		}
		catch (RuntimeException e)
		{
			FlLogger.logException(e);
		}
	}

	private void updateFeedback(CsDropTargetEvent event)
	{
		// Support is mapped to the event's detail and feedback: NONE refuses the drop, COPY and
		// MOVE force that operation, and the other kinds restore the remembered operation.
		DropResult dropResult = resolveDrop(event);
		Object target = dropResult.target;
		DropSupport support = dropResult.support;

		switch (support)
		{
		case NONE:
			event.setDetail(CsDND.Detail.NONE);
			return;
		case COPY:
			event.setDetail(CsDND.Detail.COPY);
			break;
		case MOVE:
			event.setDetail(CsDND.Detail.MOVE);
			break;
		case COPYMOVE:
			event.setDetail(dropDetail);
			break;
		case PASTECHILD:
		// Dropping onto the row itself: the row is highlighted and no insertion line is drawn.
		case MOVEOUT:
			event.setDetail(dropDetail);
			event.setFeedback(CsDND.Feedback.SELECT);
			return;
		case MOVEOUTENTITY:
			event.setDetail(dropDetail);
			break;
		}
		
		// findDropTarget returns the hovered row itself only when isInsertBefore is false, so that
		// case draws a line after it; otherwise the target is the previous sibling or endMarker
		// and the line goes before the hovered row. With rows [A, B, C], an insert-before position
		// on B resolves to A and shows INSERT_BEFORE on B.
		event.setFeedback((target == event.getItem()) ? CsDND.Feedback.INSERT_AFTER : CsDND.Feedback.INSERT_BEFORE);
	}

	@Override
	public void drop(CsDropTargetEvent event)
	{
		try
		{
			// Resolution is repeated at drop time with the same rules as the feedback.
			DropResult dropResult = resolveDrop(event);
			Object target = dropResult.target;
			DropSupport support = dropResult.support;

			switch (support)
			{
			case NONE:
				return;
			case COPY:
				// A copy-only target ignores a move and a move-only target ignores a copy;
				// COPYMOVE and the paste or move-out kinds accept either operation.
				if (event.getDetail() == CsDND.Detail.MOVE) return;
				break;
			case MOVE:
				if (event.getDetail() == CsDND.Detail.COPY) return;
				break;
			}

			// Automatic result plotting is forced off during the drop and the previous setting is
			// restored in the finally block, even when a routine throws; the GUI snapshot taken
			// here is applied there too, after the window is marked dirty.
			String prevAutoplotState = Preferences.getInstance().getPreference("results.autoplot.disablealways");
			Preferences.getInstance().setPreference("results.autoplot.disablealways", "on");
			GraphicsUpdateHandler.BuildSnapshot snapshot = window.getGuiUpdateManager().buildSnapshot();
			try
			{
				// The hovered row, as opposed to target, which may be its previous sibling or
				// endMarker.
				Object parentContext = event.getItem();
				

				// Dropping onto a row: a move onto a node group, or onto a provider standing for
				// one, joins the group; everything else is pasted as children of the row, and
				// pasteCopies removes the originals when the operation is a move.
				if (support == DropSupport.PASTECHILD)
				{
					recordDragCommand(parentContext, event.getDetail() == CsDND.Detail.COPY);
					if (parentContext instanceof NodeGroup && event.getDetail() == CsDND.Detail.MOVE)
					{
						dropIntoGroup(event, (NodeGroup)parentContext);
					}
					else if (parentContext instanceof INonEntityItemProvider &&
						((INonEntityItemProvider)parentContext).getAssociatedItem() instanceof NodeGroup &&
						event.getDetail() == CsDND.Detail.MOVE)
					{
						dropIntoGroup(event, (NodeGroup)((INonEntityItemProvider)parentContext).getAssociatedItem());
					}
					else
					{
						pasteCopies(event, parentContext, null);
					}
				}
				else if (support == DropSupport.MOVEOUT || support == DropSupport.MOVEOUTENTITY)
				{
					// Moving out: a copy is pasted under the hovered row; moving node groups that
					// their operation places in the hovered row's drag context reorders them; any
					// other move takes the dragged entities out of their groups.
					recordDragCommand(parentContext, event.getDetail() == CsDND.Detail.COPY);
					
					if (event.getDetail() == CsDND.Detail.COPY)
					{
						pasteCopies(event, parentContext, null);
					}
					else if (event.getDetail() == CsDND.Detail.MOVE &&
						dragSelection.size() > 0 && dragSelection.get(0) instanceof NodeGroup &&
						getGroupOperation((NodeGroup)dragSelection.get(0)).isSameContext((NodeGroup)dragSelection.get(0), getDragParent(parentContext)))
					{
						reorderNodeGroups(event);
					}
					else
					{
						removeFromGroups();
					}
				}
				else
				{
					// Insertion drops are recorded relative to the anchor, or as insert-first
					// under the hovered row for endMarker.
					recordDrop(target, parentContext, event.getDetail() == CsDND.Detail.COPY);
					
					// Within the drag's own context the selection is duplicated or reordered in
					// place; from another context it is pasted under selectionParent and then
					// positioned at the target.
					Object selectionParent = getDragParent(parentContext);
					if (isSameDropContext(selectionParent))
					{
						if (event.getDetail() == CsDND.Detail.COPY)
						{
							// drag and copy
							if (dragSelection.size() > 0 && dragSelection.get(0) instanceof NodeGroup)
							{
								// Copied node groups go through pasteCopies, which reorders the
								// new groups relative to target afterwards.
								pasteCopies(event, getParent(parentContext), target);
							}
							else
							{
								Object parent = getParent(parentContext);
								// The row after the insertion point decides grouping: a group
								// there takes the duplicates; a group as the target takes them as
								// members; a position before the first member of the parent group,
								// or endMarker under a provider standing for a group, puts them
								// first in that group; otherwise they are duplicated into the
								// source container and moved to target.
								Object next = nextChild(target, parent);
								if (next instanceof NodeGroup)
								{
									pasteIntoGroup((NodeGroup)next, target);
								}
								else if (target instanceof NodeGroup)
								{
									moveGroupsOut((NodeGroup)target);
								}
								else if (parent instanceof NodeGroup &&
											isBeforeFirstInGroup((NodeGroup) parent, target))
								{
									dropGroupsIntoGroup(event, (NodeGroup)parent, target);
								}
								else if (target == endMarker &&
									parent instanceof INonEntityItemProvider &&
									((INonEntityItemProvider) parent).getAssociatedItem() instanceof NodeGroup)
								{
									dropGroupsIntoGroup(
										event,
										(NodeGroup)((INonEntityItemProvider) parent).getAssociatedItem(),
										target);
								}
								else
								{
									duplicateIntoContainer(event, target);
								}
							}
						}
						// drag and move
						else
						{
							if (dragSelection.size() > 0 && dragSelection.get(0) instanceof NodeGroup)
							{
								// Moving node groups changes their position among groups rather
								// than their membership.
								reorderGroups(event, target, dragSelection, true);
							}
							else
							{
								Object parent = getParent(parentContext);
								Object next = nextChild(target, parent);
								boolean reinitView;
								
								// Same cascade as the copy branch, moving the dragged entities
								// instead of duplicates; only the group-as-target case checks that
								// the group accepts them, and it tests the first entity alone.
								if (next instanceof NodeGroup)
								{
									addEntitiesToGroup((NodeGroup)next, dragSelection, true);
									reinitView = false;
								}
								else if (target instanceof NodeGroup &&
									((NodeGroup)target).accept((ModelEntity)dragSelection.get(0)))
								{
									addEntitiesToGroupReversed((NodeGroup)target, dragSelection, true);
									reinitView = false;
								}
								else if (parent instanceof NodeGroup && 
									isBeforeFirstInGroup((NodeGroup)parent, target))
								{
									moveEntitiesIntoGroup(event, (NodeGroup)parent, dragSelection, true);
									reinitView = false;
								}
								else if (target == endMarker &&
									parent instanceof INonEntityItemProvider &&
									((INonEntityItemProvider) parent).getAssociatedItem() instanceof NodeGroup)
								{
									moveEntitiesIntoGroup(
										event,
										(NodeGroup)((INonEntityItemProvider) parent).getAssociatedItem(),
										dragSelection,
										true);
									reinitView = false;
								}
								else
								{
									// reinitView is computed before the move because
									// moveRequiresNewView reads the current indices of the dragged
									// entities.
									reinitView = moveRequiresNewView(target, dragSelection);
									moveEntities(event, target, dragSelection, null, true);
								}
								// After a move the open view is either rebuilt for the current
								// context, when the list asked for a new view, or told to reread
								// its values; nothing happens without an open view.
								AbstractView currentView = window.getFeatureViewManager().getCurrentView();
								if (currentView != null)
								{
									if (reinitView)
									{
										Object context = window.getModelContext().getContext();
										window.getFeatureViewManager().discardView(context);
										window.getFeatureViewManager().showNewView(context, null, false, false);
									}
									else
									{
										currentView.readValues();
									}
								}
							}
						}
					}
					else
					{
						// Moving node groups that their operation still counts as in the same
						// context reorders them; every other cross-context drop pastes copies,
						// which for a move then replace the originals.
						if (event.getDetail() == CsDND.Detail.MOVE && dragSelection.size() > 0 &&
							dragSelection.get(0) instanceof NodeGroup &&
							getGroupOperation((NodeGroup)dragSelection.get(0)).isSameContext((NodeGroup)dragSelection.get(0), selectionParent))
						{
							reorderGroups(event, target, dragSelection, true);
						}
						else
						{
							pasteCopies(event, selectionParent, target);
						}
					}
				}
			}
			finally
			{
				Preferences.getInstance().setPreference("results.autoplot.disablealways", prevAutoplotState);
				window.setDirty(true);
				window.getGuiUpdateManager().applySnapshot(snapshot);
				window.repaintMainAxisView();
			}
		}
		catch (RuntimeException e)
		{
			FlLogger.logException(e);
		}
	}

	/**
	 * Any non-entity target, including endMarker, counts as before the first member; for an entity
	 * the group's operation decides, given the selection.
	 */
	private boolean isBeforeFirstInGroup(NodeGroup group, Object dropTarget)
	{
		if (!(dropTarget instanceof ModelEntity)) return true;
		return getGroupOperation(group).isBeforeFirst(group, (ModelEntity)dropTarget, dragSelection);
	}

	/**
	 * Two parents share a drop context when they are the same object, when both lie under a
	 * GlobalFeatureData and both are entity lists, global feature data or global common lists, or,
	 * outside global data, when they match after unwrapping providers to their associated items.
	 * Under global data the unwrapping step is not reached.
	 */
	private boolean isSameDropContext(Object parentContext)
	{
		if (parentContext == dropParent)
		{
			return true;
		}
		
		if (isUnderGlobal(dropParent) && isUnderGlobal(parentContext))
		{
			// allow dragging between the global lists
			if (((dropParent instanceof ModelEntityList || dropParent instanceof GlobalFeatureData || dropParent instanceof GlobalCommonListFeatureData) &&
				(parentContext instanceof ModelEntityList || parentContext instanceof GlobalFeatureData || parentContext instanceof GlobalCommonListFeatureData)))
			{
				return true;
			}
		}
		else
		{
			// node groups
			Object dropObj = (dropParent instanceof INonEntityItemProvider) ?
				 ((INonEntityItemProvider)dropParent).getAssociatedItem() : dropParent;
			Object parentObj = (parentContext instanceof INonEntityItemProvider) ?
				 ((INonEntityItemProvider)parentContext).getAssociatedItem() : parentContext;
			if (dropObj == parentObj) return true;
		}
		return false;
	}

	/**
	 * Walks up through getParent until a GlobalFeatureData or the root.
	 */
	private boolean isUnderGlobal(Object item)
	{
		while (item != null && !(item instanceof GlobalFeatureData))
		{
			item = getParent(item);
		}
		// A null item, or a chain that ends without global data, returns false.
		return (item instanceof GlobalFeatureData);
	}

	/**
	 * Copies every dragged entity into the list the destination's paste info picks for the first
	 * one, optionally positions the copies next to anchor, and for a move replaces the originals.
	 * A null anchor skips all positioning. Everything runs in one command, and the copies become
	 * the new context.
	 */
	private void pasteCopies(CsDropTargetEvent event, Object item, Object anchor)
	{
		final CopyPasteDragAndDropInfo pasteInfo = getCopyPasteInfo(item);
		final ModelEntityList container = pasteInfo.getTheListToPasteTo(item, (ModelEntity)dragSelection.get(0));
		final EntityBuffer buffer = new EntityBuffer();
		final String pasteModelContext = pasteInfo.getPasteModelContext(item);
		final String nodeGroupContext = pasteInfo.getNodeGroupContext(item);
		// Last entry of the destination before pasting, e.g. c for tags [a, b, c]; null without an
		// anchor or for an empty list. It gates copyTo and the final moveEntities call.
		final ModelEntity duplicatorAnchor = (anchor != null && container.size() > 0) ?
													container.get(container.tags()[container.size() - 1]) : null;
		final boolean canCopyTo = container.hasCopyTo();
		
		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				boolean groupSelected = false;
				// Each copyTo result replaces this tag, so the next copy is placed relative to the
				// previous copy instead of the original anchor.
				String modelPanelAnchor = (anchor instanceof ModelEntity) ? ((ModelEntity)anchor).tag() : "";
				// Destination groups for which NodeGroupUtil.iterateBackwards holds are filled
				// from the last dragged entity to the first; every other destination uses
				// selection order.
				boolean iterateBackwards = (item instanceof NodeGroup) &&
					NodeGroupUtil.iterateBackwards((NodeGroup)item);
				ListIterator it = (iterateBackwards) ? dragSelection.listIterator(dragSelection.size()) : dragSelection.listIterator();
				while (iterateBackwards ? it.hasPrevious() : it.hasNext())
				{
					ModelEntity entity = (ModelEntity)(iterateBackwards ? it.previous() : it.next());
					CopyPasteDragAndDropInfo entityInfo = getCopyPasteInfo(entity);
					String[] geomContext = pasteInfo.getPasteGeometryContext(item, entity);
					String errorManagerName = entityInfo.getCopyTag(entity);
					String copyTag = entityInfo.getCopyDestinationTag(container, entity);

					// The first matching strategy makes the copy: node groups use the node-group
					// context when present and are then adjusted by the paste info; then the paste
					// model context, a geometry context for view lists (one element selects a
					// geometry, two a work plane), app builder features through insertFeatures,
					// copyTo when the list supports it and an anchor exists, and plain copy last.
					// Pre and post duplicate hooks surround each copy.
					DuplicateAction.preDuplicateRecursive(window, entity);
					ModelEntity newEntity = null;
					if (entity instanceof NodeGroup)
					{
						groupSelected = true;
						newEntity = (nodeGroupContext != null) ? container.copy(copyTag, errorManagerName, nodeGroupContext) :
																container.copy(copyTag, errorManagerName);
						pasteInfo.adjustNodeGroupAfterPaste(item, (NodeGroup)newEntity, true);
					}
					else if (pasteModelContext != null)
					{
						newEntity = container.copy(copyTag, errorManagerName, pasteModelContext);
					}
					else if (geomContext != null && container instanceof ViewList)
					{	
						newEntity =	(geomContext.length == 1) ? ((ViewList) container).copyToGeometry(copyTag, errorManagerName, geomContext[0]) :
							((ViewList) container).copyToWorkPlane(copyTag, errorManagerName, geomContext[0], geomContext[1]);
					}
					else if (entity instanceof AppBuilderFeature)
					{
						String[] tags = new String[] {ModelEntityUtil.getEntityPath(entity)};
						String[][] newChildren = ModelEntityUtil.insertFeatures(null, entity.getModel(), container, tags, new String[0]);
						// The new tag is the part of the first inserted path after its last slash,
						// so a path ending in "/feat2" yields "feat2".
						String newEntityTag = newChildren[1][0].substring(newChildren[1][0].lastIndexOf('/') + 1);
						newEntity = container.get(newEntityTag);
					}
					else if (canCopyTo && duplicatorAnchor != null) 
					{
						newEntity = container.copyTo(copyTag, errorManagerName, modelPanelAnchor);
						modelPanelAnchor = newEntity.tag();
					}
					else
					{
						newEntity = container.copy(copyTag, errorManagerName);
					}
					DuplicateAction.postDuplicateRecursive(window, entity, newEntity, true);
					buffer.items.add(newEntity);
					
					// Copies pasted into a group, or into a provider standing for one, also join
					// that group.
					if (item instanceof NodeGroup)
					{
						NodeGroupUtil.addToGroup((NodeGroup)item, newEntity);
					}
					else if (item instanceof INonEntityItemProvider &&
						((INonEntityItemProvider)item).getAssociatedItem() instanceof NodeGroup)
					{
						NodeGroupUtil.addToGroup((NodeGroup)((INonEntityItemProvider)item).getAssociatedItem(), newEntity);
					}
					// A move across contexts is a copy followed by transferEntity, which removes
					// the original and hands its tag, label and saved properties to the copy;
					// entities that are not removable stay, and the move acts as a copy.
					if (event.getDetail() == CsDND.Detail.MOVE && entity.isRemovable())
					{
						transferEntity(entity, newEntity);
					}
				}
				if (anchor != null)
				{
					// Positioning works on the copies, never the originals, and leaves the context
					// alone because the caller sets it afterwards.
					if (groupSelected)
					{
						reorderGroups(event, anchor, buffer.items, false);
					}
					else
					{
						Object parent = getParent(event.getItem());
						Object next = nextChild(anchor, parent);
						if (next instanceof NodeGroup)
						{
							addEntitiesToGroup((NodeGroup)next, buffer.items, false);
						}
						else if (anchor instanceof NodeGroup)
						{
							addEntitiesToGroupReversed((NodeGroup)anchor, buffer.items, false);
						}
						else if (parent instanceof NodeGroup &&
							isBeforeFirstInGroup((NodeGroup) parent, anchor))
						{
							moveEntitiesIntoGroup(event, (NodeGroup)parent, buffer.items, false);
						}
						else if (anchor == endMarker &&
							parent instanceof INonEntityItemProvider &&
							((INonEntityItemProvider) parent).getAssociatedItem() instanceof NodeGroup)
						{
							moveEntitiesIntoGroup(
								event,
								(NodeGroup)((INonEntityItemProvider) parent).getAssociatedItem(),
								buffer.items,
								false);
						}
						else if (duplicatorAnchor != null && (duplicatorAnchor != anchor ||
							parent instanceof NodeGroup))
						{
							// The last fallback moves the copies to the anchor, except when the
							// anchor is the entry that was last before pasting and the destination
							// is not a group.
							moveEntities(event, anchor, buffer.items, null, false);
						}
					}
				}
			}
		};

		// Runs on the command stack; the context is set afterwards, and only when at least one
		// copy was made.
		window.getCommandStack().execute(command);
		if (!buffer.items.isEmpty()) modelContext.setContext(buffer.items);
	}

	/**
	 * Removes the original and lets its copy take over: tag, label and restorable properties are
	 * captured from the original first and then reapplied to the copy. Node groups repeat this for
	 * their members, pairing them by position.
	 */
	private void transferEntity(ModelEntity entity, ModelEntity newEntity)
	{
		CopyPasteDragAndDropInfo entityInfo = getCopyPasteInfo(entity);
		CopyPasteDragAndDropInfo newEntityInfo = getCopyPasteInfo(newEntity);
		ModelEntityList container = (ModelEntityList) entity.getContainer();
		ModelEntityList newContainer = (ModelEntityList) newEntity.getContainer();
		String tag = entity.getTag();
		String label = entity.label();
		String name = entity.getEntityName();
		List<Object> entityChildren = null;
		if (entity instanceof NodeGroup)
		{
			// Members are listed before the original is removed, since the recursion below needs
			// them.
			entityChildren = ((NodeGroup) entity).stream().collect(Collectors.toList());
		}
		
		entityInfo.savePropertiesToRestore(entity);
		// Node group lists ungroup the tag; other lists remove it.
		if (container instanceof NodeGroupList)
		{
			((NodeGroupList)container).ungroup(tag);
		}
		else
		{
			container.remove(tag);
		}
		
		newEntityInfo.postRemoveOnDuplicate(newEntity);
		// The old tag is reused only if the copy's container does not already hold it; a failure
		// to retag is ignored and the copy keeps its generated tag.
		if (!newContainer.hasTag(tag))
		{
			try {newEntity.tag(tag);} catch(FlException e){}
		}
		// Entities with a non-empty name get a label unique in the new container, based on the old
		// label; failures are ignored here too.
		if (!"".equals(name))
		{
			tag = newContainer.getUniqueName(label);
			try {if (!tag.equals(newEntity.label())) newEntity.label(tag);} catch(FlException e){}
		}
		
		entityInfo.restoreProperties(newEntity);
		
		if (entity instanceof NodeGroup)
		{
			List<Object> newEntityChildren = ((NodeGroup) newEntity).stream().collect(Collectors.toList());
			// Pairs members by index, so the copy must list at least as many members, in the same
			// order.
			for(int i = 0; i < entityChildren.size(); i++)
				transferEntity((ModelEntity)entityChildren.get(i), (ModelEntity)newEntityChildren.get(i));
		}
	}

	/**
	 * Lets the hovered row's paste info adjust each dragged group, as a command, then selects the
	 * groups. Selection order is used when NodeGroupUtil.iterateBackwards holds for the first
	 * group and reverse order otherwise; the first group decides for all of them.
	 */
	private void reorderNodeGroups(CsDropTargetEvent event)
	{
		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				Object target = event.getItem();
				CopyPasteDragAndDropInfo targetInfo = getCopyPasteInfo(target);
				if (NodeGroupUtil.iterateBackwards((NodeGroup) dragSelection.get(0)))
				{
					for (NodeGroup entity: (List<NodeGroup>)(List)dragSelection)
					{
						targetInfo.adjustNodeGroupAfterPaste(target, entity, false);
					}
				}
				else
				{
					ListIterator it = dragSelection.listIterator(dragSelection.size());
					while (it.hasPrevious())
					{
						NodeGroup entity = (NodeGroup) it.previous();
						targetInfo.adjustNodeGroupAfterPaste(target, entity, false);
					}
				}
			}
		};

		window.getCommandStack().execute(command);
		modelContext.setContext(dragSelection);
	}

	/**
	 * Takes each dragged entity out of its own group, as a command. The group of the first entity
	 * decides the order: selection order when iterateBackwards holds for it, reverse order
	 * otherwise.
	 */
	private void removeFromGroups()
	{
		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				if (NodeGroupUtil.iterateBackwards(((ModelEntity)dragSelection.get(0)).getNodeGroup()))
				{
					for (ModelEntity entity: (List<ModelEntity>)(List)dragSelection)
					{
						NodeGroupUtil.removeFromGroup(entity.getNodeGroup(), entity, false);
					}
				}
				else
				{
					ListIterator it = dragSelection.listIterator(dragSelection.size());
					while (it.hasPrevious())
					{
						ModelEntity entity = (ModelEntity) it.previous();
						NodeGroupUtil.removeFromGroup(entity.getNodeGroup(), entity, false);
					}
				}
			}
		};

		window.getCommandStack().execute(command);
		modelContext.setContext(dragSelection);
	}

	/**
	 * Moves the selection into the group when the group accepts the first entity; otherwise the
	 * selection is pasted into the group, which for this move means copy and transfer.
	 */
	private void dropIntoGroup(CsDropTargetEvent event, NodeGroup group)
	{
		if (!group.accept((ModelEntity)dragSelection.get(0)))
		{
			pasteCopies(event, group, null);
			return;
		}

		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				MoveToNodeGroupAction.moveToGroup(group, dragSelection);
			}
		};

		window.getCommandStack().execute(command);
		modelContext.setContext(dragSelection);
	}

	/**
	 * Adds each entity to the group unless it already belongs to it, then calls removeFromGroup
	 * with true, walking the list in order; addEntitiesToGroupReversed walks from the end and
	 * passes false instead.
	 */
	private void addEntitiesToGroup(final NodeGroup group, final List<Object> list, boolean updateCtx)
	{
		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				for (ModelEntity entity : (List<ModelEntity>)(List) list)
				{
					if (entity.getNodeGroup() != group)
					{
						NodeGroupUtil.addToGroup(group, entity);
					}
					NodeGroupUtil.removeFromGroup(group, entity, true);
				}
			}
		};

		window.getCommandStack().execute(command);
		if (updateCtx) modelContext.setContext(list);
	}

	/**
	 * Called when the anchor is the group row itself; see addEntitiesToGroup for the order and
	 * flag.
	 */
	private void addEntitiesToGroupReversed(final NodeGroup group, final List<Object> list, final boolean updateCtx)
	{
		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				ModelEntity entity;
				for(int i = list.size() - 1; i >= 0; i--)
				{
					entity = (ModelEntity) list.get(i);
					if (entity.getNodeGroup() != group)
					{
						NodeGroupUtil.addToGroup(group, entity);
					}
					NodeGroupUtil.removeFromGroup(group, entity, false);
				}
			}
		};

		window.getCommandStack().execute(command);
		if (updateCtx) modelContext.setContext(list);
	}

	private void moveEntitiesIntoGroup(final CsDropTargetEvent event, final NodeGroup group, final List<Object> list, boolean updateCtx)
	{
		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				ensureEntitiesFirstInGroup(event, group, list);
			}
		};

		window.getCommandStack().execute(command);
		if (updateCtx) modelContext.setContext(list);
	}

	/**
	 * Walks the list from the end, adding outsiders to the group and asking its operation to put
	 * each entity first. If that places the entity at the front, [A, B, C] is handled C, B, A and
	 * ends as A, B, C at the head of the group.
	 */
	private void ensureEntitiesFirstInGroup(final CsDropTargetEvent event, final NodeGroup group, final List<Object> list)
	{
		ListIterator it = list.listIterator(list.size());
		while(it.hasPrevious())
		{
			ModelEntity entity = (ModelEntity) it.previous();
			if (entity.getNodeGroup() != group)
			{
				NodeGroupUtil.addToGroup(group, entity);
			}
			group.getOperation().ensureFirstInNodeGroup(group, entity);
		}
	}

	private void duplicateIntoContainer(CsDropTargetEvent event, Object anchor)
	{
		// Returns without changes when the first dragged entity's container is not an entity list.
		if (!(((PrimitiveModelEntity)dragSelection.get(0)).getContainer() instanceof ModelEntityList)) return;

		final EntityBuffer buffer = new EntityBuffer();

		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				// duplicator anchor: the last ModelEntity in container
				ModelEntity duplicatorAnchor = duplicateSelection(anchor, buffer);
				
				// If the anchor was not the container's last entry, the duplicates are moved to
				// the anchor; otherwise, when the anchor is grouped, each duplicate outside that
				// group that the group accepts joins it.
				if (duplicatorAnchor != null && duplicatorAnchor != anchor)
				{
					moveEntities(event, anchor, buffer.items, null, false);
				}
				else if (anchor instanceof ModelEntity && ((ModelEntity)anchor).getNodeGroup() != null)
				{
					NodeGroup group = ((ModelEntity)anchor).getNodeGroup();
					for (Object obj: buffer.items)
					{
						if (((ModelEntity)obj).getNodeGroup() != group && group.accept((ModelEntity)obj))
						{
							NodeGroupUtil.addToGroup(group, (ModelEntity)obj);
						}
					}
				}
			}
		};

		window.getCommandStack().execute(command);
		if (!buffer.items.isEmpty()) modelContext.setContext(buffer.items);
	}

	/**
	 * Duplicates each dragged entity into the first one's container, appending the copies to
	 * buffer, and returns that container's last entry from before duplicating, or null if it was
	 * empty.
	 */
	private ModelEntity duplicateSelection(Object anchor, EntityBuffer buffer)
	{
		ModelEntityList container = (ModelEntityList)((PrimitiveModelEntity)dragSelection.get(0)).getContainer();
		ModelEntity duplicatorAnchor = (container.size() > 0) ?
									container.get(container.tags()[container.size() - 1]) : null;
		boolean canDuplicateTo = container.hasCopyTo();
		String modelPanelAnchor = (anchor instanceof ModelEntity) ? ((ModelEntity)anchor).tag() : "";

		for(ModelEntity entity: (List<ModelEntity>)(List)dragSelection)
		{
			// The tag without its numeric suffix is handed to uniquetag, so copies of "blk2" are
			// named starting from "blk".
			String uniqueTag = container.uniquetag(FlStringUtil.stripNumberSuffix(entity.tag()));
			DuplicateAction.preDuplicateRecursive(window, entity);
			String newTag = null;
			ModelEntity newEntity = null;
			if (entity instanceof AppBuilderFeature)
			{
				String[] tags = new String[] {ModelEntityUtil.getEntityPath(entity)};
				String[][] newChildren = ModelEntityUtil.insertFeatures(null, window.getModel(), container, tags, new String[0]);
				newTag = newChildren[1][0].substring(newChildren[1][0].lastIndexOf('/') + 1);
				newEntity = container.get(newTag);
			}
			else if (canDuplicateTo)
			{
				// duplicateTo chains like copyTo in pasteCopies: each new tag becomes the next
				// anchor, and a null result leaves the anchor unchanged.
				newEntity = container.duplicateTo(uniqueTag, entity.tag(), modelPanelAnchor);
				if (newEntity != null)
				{
					newTag = newEntity.tag();
					modelPanelAnchor = newTag;
				}
			}
			else
			{
				newEntity = container.duplicate(uniqueTag, entity.tag());
			}
			DuplicateAction.postDuplicateRecursive(window, entity, newEntity, true);
			buffer.items.add(newEntity);
		}
		
		return duplicatorAnchor;
	}

	/**
	 * Duplicates the selection and adds each copy to the group in list order, as in
	 * addEntitiesToGroup.
	 */
	private void pasteIntoGroup(final NodeGroup group, final Object anchor)
	{
		final EntityBuffer buffer = new EntityBuffer();

		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				duplicateSelection(anchor, buffer);

				for (ModelEntity entity : (List<ModelEntity>)(List) buffer.items)
				{
					if (entity.getNodeGroup() != group)
					{
						NodeGroupUtil.addToGroup(group, entity);
					}
					NodeGroupUtil.removeFromGroup(group, entity, true);
				}
			}
		};

		window.getCommandStack().execute(command);
		modelContext.setContext(buffer.items);
	}

	/**
	 * Duplicates the selection and adds the copies to the anchor group from last to first, as in
	 * addEntitiesToGroupReversed.
	 */
	private void moveGroupsOut(final NodeGroup anchor)
	{
		final EntityBuffer buffer = new EntityBuffer();

		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				duplicateSelection(anchor, buffer);

				ModelEntity entity;
				for(int i = buffer.items.size() - 1; i >= 0; i--)
				{
					entity = (ModelEntity) buffer.items.get(i);
					if (entity.getNodeGroup() != anchor)
					{
						NodeGroupUtil.addToGroup(anchor, entity);
					}
					NodeGroupUtil.removeFromGroup(anchor, entity, false);
				}
			}
		};

		window.getCommandStack().execute(command);
		modelContext.setContext(buffer.items);
	}


	/**
	 * Duplicates the selection and puts the copies first in the group, keeping their order.
	 */
	private void dropGroupsIntoGroup(final CsDropTargetEvent event, final NodeGroup group, final Object anchor)
	{
		final EntityBuffer buffer = new EntityBuffer();

		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				duplicateSelection(anchor, buffer);
				ensureEntitiesFirstInGroup(event, group, buffer.items);
			}
		};

		window.getCommandStack().execute(command);
		modelContext.setContext(buffer.items);
	}

	/**
	 * Asks the source list whether moving the first item to the target's index needs a rebuilt
	 * view; -1 stands for endMarker or a target in another container. Lists that are not IListMove
	 * never need one.
	 */
	private boolean moveRequiresNewView(Object target, List<Object> items)
	{
		PrimitiveModelEntity container = ((ModelEntity)items.get(0)).getContainer();
		if (container instanceof IListMove)
		{
			PrimitiveModelEntity targetContainer = (target instanceof PrimitiveModelEntity) ? ((PrimitiveModelEntity)target).getContainer() : null;
			int targetIndex = (target == endMarker || container != targetContainer) ? -1 :
								((ModelEntityList)container).index(((ModelEntity)target).tag());
			return ((ModelEntityList)container).moveRequiresNewView(items.get(0), targetIndex);
		}
		return false;
	}

	private void moveEntities(final CsDropTargetEvent event, final Object target, final List<Object> items, NodeGroup targetGroup, boolean updateContext)
	{
		// Reorders items inside their shared container, the first item's, around target;
		// containers that are not IListMove are left unchanged.
		final PrimitiveModelEntity container = ((ModelEntity)items.get(0)).getContainer();
		if (container instanceof IListMove)
		{
			PrimitiveModelEntity targetContainer = (target instanceof PrimitiveModelEntity) ? ((PrimitiveModelEntity)target).getContainer() : null;
			// index is the slot the items end at: endMarker uses the result or definitions rule, a
			// target in another container uses indexForDrop, and otherwise it is the target's own
			// index; -1 means before the first entry.
			final int index = (target == endMarker) ?
								indexForResultDrop(event, (ModelEntityList)container, items, targetGroup) :
								(container != targetContainer) ?
										indexForDrop(event, (ModelEntityList)container, items, targetContainer, target) :
										((ModelEntityList)container).index(((ModelEntity)target).tag());

			ModelEntity targetEntity = (index >= 0) ? ((ModelEntityList)container).get(index) : null;
			// Without an explicit group, the items take the group of the entry at index, if there
			// is one.
			final NodeGroup dropGroup = (targetGroup == null && targetEntity != null) ? targetEntity.getNodeGroup() : targetGroup;

			boolean needsMove = false;

			// inCount counts the leading items whose current index is at most index; the scan
			// stops at the first later item, so it assumes the items follow list order.
			int inCount = 0;
			for (Object obj: items)
			{
				ModelEntity entity = (ModelEntity)obj;
				if (((ModelEntityList)container).index(entity.tag()) > index) break;
				inCount++;
			}
			int i = index;
			// Skips the command when the items already sit in order around index in the right
			// group. With [a, b, c, d, e], items [b, d] and target c at index 2, inCount is 1, b
			// is checked against slot 2 and d against slot 3; b is at 1, so a move is needed.
			for (int j = inCount - 1; j >= 0 && !needsMove; j--)
			{
				ModelEntity entity = (ModelEntity)items.get(j);
				if (((ModelEntityList)container).index(entity.tag()) != i || dropGroup != entity.getNodeGroup())
				{
					needsMove = true;
				}
				i--;
			}
			i = index + 1;
			for (int j = inCount; j < items.size() && !needsMove; j++)
			{
				ModelEntity entity = (ModelEntity)items.get(j);
				if (((ModelEntityList)container).index(entity.tag()) != i || dropGroup != entity.getNodeGroup())
				{
					needsMove = true;
				}
				i++;
			}
			if (!needsMove)
			{
				return;
			}
			
			final int inCount1 = inCount;
			
			ModelCommand command = new ModelCommand(window.getModel())
			{
				@Override
				public void execute()
				{
					int i = index;
					ModelEntity entity;
					// entries that were at or before the target end at the target position
					for (int j = inCount1 - 1; j >= 0; j--)
					{
						entity = (ModelEntity)items.get(j);
						if (((ModelEntityList)container).index(entity.tag()) != i)
							((IListMove)container).move(entity.tag(), i);
						i--;
					}
					// entries that were after the target follow it
					i = index + 1;
					for (int j = inCount1; j < items.size(); j++)
					{
						entity = (ModelEntity)items.get(j);
						if (((ModelEntityList)container).index(entity.tag()) != i)
							((IListMove)container).move(entity.tag(), i);
						// Group membership is only ever added, only for items after the target,
						// and only when the target is an entity in the same container.
						if (target != endMarker && container == targetContainer && dropGroup != null)
						{
							if (dropGroup != entity.getNodeGroup())
							{
								NodeGroupUtil.addToGroup(dropGroup, entity);
							}
						}
						i++;
					}
				}
			};

			window.getCommandStack().execute(command);
			if (updateContext) modelContext.setContext(items);
		}
	}

	/**
	 * Finds the slot for an insert-first drop: a given group gives -1; lists under results, or
	 * under global or sub-definitions data, give the index of the entry just before the first
	 * ungrouped entry their filter accepts.
	 */
	private int indexForResultDrop(CsDropTargetEvent event, ModelEntityList<?> container, List<Object> items, NodeGroup group)
	{
		if (group != null)
		{
			return -1;
		}
		else if (getParent(container) == container.getModel().result())
		{
			// Counting starts at -1: for [g1, g2, y] where g1 and g2 are grouped and y is
			// ungrouped and accepted, index becomes 1, so the items go right before y; if no entry
			// qualifies the result is the last index.
			int index = -1;
			Predicate<ModelEntity> filter = NodeGroupUtil.getEntityFilterForResultList(container);
			for (ModelEntity entity: container)
			{
				if (entity.getNodeGroup() == null && filter.test(entity)) break;
				index++;
			}
			return index;
		}
		else
		{
			Object parent = getParent(event.getItem());
			boolean isDef = (parent instanceof GlobalFeatureData) 
							|| (parent instanceof SubDefinitionsFeatureData);
			// The hovered row's parent is checked, and one level higher when it is not a group,
			// view or parameter group.
			if (!isDef && !(parent instanceof NodeGroup) 
					&& !(parent instanceof View) && !(parent instanceof ModelParamGroup))
			{
				parent = getParent(parent);
				isDef = (parent instanceof GlobalFeatureData)
						|| (parent instanceof SubDefinitionsFeatureData);
			}
			if (isDef)
			{
				ModelNode context = (parent instanceof SubDefinitionsFeatureData) 
					? ((SubDefinitionsFeatureData)parent).getModelNode() : null;
				// The filter comes from the definitions info of the sublist holding the first
				// item, with the model node of sub-definitions data as context.
				Predicate<ModelEntity> filter = ((IDefinitionsList)((IDefinitionsList)container)
							.getDefinitionsInfo().getModelEntitySublist((ModelEntity)items.get(0)))
							.getDefinitionsInfo().getEntityFilter(DefinitionsContext.SUBLIST, context);
				int index = -1;
				for (ModelEntity entity: container)
				{
					if (entity.getNodeGroup() == null && filter.test(entity)) break;
					index++;
				}
				return index;
			}
		}
		return -1;
	}

	private int indexForDrop(CsDropTargetEvent event, ModelEntityList<?> container, List<Object> items, PrimitiveModelEntity targetContainer, Object target)
	{
		// Drops on the results table inside results, into the evaluation group under results, or
		// within definitions data use the insert-first slot; every other cross-container drop
		// gives -1.
		if (target == container.getModel().result().table() && targetContainer == container.getModel().result())
			return indexForResultDrop(event, container, items, null);

		Object parent = getParent(event.getItem());
		if (parent == container.getModel().result() && container == container.getModel().result().evaluationGroup())
			return indexForResultDrop(event, container, items, null);
		
		boolean isDef = (parent instanceof GlobalFeatureData)
						|| (parent instanceof SubDefinitionsFeatureData);
		if (!isDef && !(parent instanceof NodeGroup))
		{
			parent = getParent(parent);
			isDef = (parent instanceof GlobalFeatureData)
					 || (parent instanceof SubDefinitionsFeatureData);
		}
		if (isDef)
			return indexForResultDrop(event, container, items, null);
		
		return -1;
	}

	private void reorderGroups(final CsDropTargetEvent event, final Object anchor, final List<Object> items, boolean updateCtx)
	{
		final Object parent = getParent(event.getItem());
		// after is the entity the groups should follow: an anchor group's own after entity, an
		// anchor entity the first group's operation allows dropping after, or null.
		final ModelEntity after = (anchor instanceof NodeGroup) ? ((NodeGroup) anchor).getAfter() :
			((anchor instanceof ModelEntity) &&
				getGroupOperation((NodeGroup)items.get(0)).canDropAfter((NodeGroup)items.get(0), (ModelEntity)anchor)) ?
				(ModelEntity) anchor : null;
		final int afterIndex = (after != null) ? ((ModelEntityList)after.getContainer()).index(after.tag()) : -1;
		ModelCommand command = new ModelCommand(window.getModel())
		{
			@Override
			public void execute()
			{
				List<Object> preGroups = new ArrayList<Object>();
				List<Object> postGroups = new ArrayList<Object>();

				for (Object obj: items)
				{
					// Under sub-physics data, groups whose edim is anything but "none" always
					// count as before the target; the rest are split by whether their current
					// after entity lies before afterIndex.
					if (anchor instanceof SubPhysicsFeatureData && !"none".equals(((NodeGroup)obj).getString("edim")))
					{
						preGroups.add(obj);
						continue;
					}
					ModelEntity group = ((NodeGroup)obj).getAfter();
					int groupAfterIndex = (group != null) ? ((ModelEntityList)group.getContainer()).index(group.tag()) : -1;
					if (groupAfterIndex < afterIndex) preGroups.add(obj);
					else postGroups.add(obj);
				}

				// Groups before drop target
				ListIterator it = preGroups.listIterator(preGroups.size());
				// Earlier groups are handled from last to first and later groups in order; each is
				// adjusted for the new parent and anchor (null for endMarker) and placed after the
				// shared entity when not already there.
				while(it.hasPrevious())
				{
					NodeGroup group = (NodeGroup) it.previous();
					getGroupOperation(group).adjustGroupWhenMoving(group, parent, (anchor == endMarker) ? null : anchor);
					if (group.getAfter() != after)
					{
						NodeGroupUtil.placeAfter(group, after);
					}
				}

				for (Object obj: postGroups)
				{
					NodeGroup group = (NodeGroup) obj;
					getGroupOperation(group).adjustGroupWhenMoving(group, parent, (anchor == endMarker) ? null : anchor);
					if (group.getAfter() != after)
					{
						NodeGroupUtil.placeAfter(group, after);
					}
				}

				// Groups that are siblings of the anchor group are moved with moveEntities to the
				// anchor's position in the container; otherwise they are moved in front of the
				// first other sibling group with the same after entity.
				if (anchor instanceof NodeGroup && ((NodeGroup)anchor).getOperation().areSiblings((NodeGroup)anchor, (NodeGroup)items.get(0)))
				{
					moveEntities(event, anchor, items, null, false);
				}
				else
				{
					NodeGroup firstGroup = (NodeGroup) items.get(0);
					NodeGroupList container = (NodeGroupList) firstGroup.getContainer();
					container.stream()
						.filter(group -> group.getAfter() == after && group.getOperation().areSiblings(group, firstGroup) && !items.contains(group))
						.findFirst()
						.ifPresent(match ->
					{
						// Each selected group past the slot is moved into it and the slot
						// advances: with [m, p, q], match m at 0 and p, q selected, p goes to 0
						// and q to 1, giving [p, q, m].
						int index = container.index(match.tag());
						for (NodeGroup group: (List<NodeGroup>)(List) items)
						{
							if (container.index(group.tag()) > index)
							{
								container.move(group.tag(), index);
								index++;
							}
						}
					});
				}
			}
		};

		window.getCommandStack().execute(command);
		if (updateCtx) modelContext.setContext(items);
	}

	private DropResult resolveDrop(CsDropTargetEvent event)
	{
		Object target = findDropTarget(event);
		DropSupport support = getDropSupport(event, target, true);

		// When the best answer is to paste into the row but the cursor is not on the row itself, a
		// second pass without the paste-into check is preferred unless it refuses the drop.
		if ((support == DropSupport.PASTECHILD) && (event.getItem() != null) && !event.isOnItem())
		{
			DropSupport alt_support = getDropSupport(event, target, false);
			if (alt_support != DropSupport.NONE)
			{
				support = alt_support;
			}
		}
		return new DropResult(target, support);
	}

	/**
	 * Returns null without a hovered row or when it has no parent, the row itself when
	 * isInsertBefore is false, and otherwise its previous sibling, or endMarker for the first
	 * child. With [A, B, C], before B gives A and before A gives endMarker; a row missing from its
	 * parent's children yields the last child.
	 */
	private Object findDropTarget(CsDropTargetEvent event)
	{
		if      (event.getItem() == null) return null;

		Object dropTarget = event.getItem();
		if (!event.isInsertBefore()) return dropTarget;

		Object droppedOn = endMarker;
		Object parent = getParent(dropTarget);
		if (parent == null) return null;

		for (Object child: getChildren(parent))
		{
			if (child == dropTarget)
			{
				return droppedOn;
			}
			droppedOn = child;
		}
		return droppedOn;
	}

	private DropSupport getDropSupport(CsDropTargetEvent event, Object target, boolean checkForMoveOut)
	{
		// Checks run in a fixed order and the first match wins: no drag, or a non-entity in it,
		// refuses; a null target refuses; endMarker becomes a null target for the provider calls
		// below, meaning the first position.
		if (dragSelection == null) return DropSupport.NONE;

		List<ModelEntity> list = new ArrayList<ModelEntity>();
		for (Object obj: dragSelection)
		{
			if (!(obj instanceof ModelEntity)) return DropSupport.NONE;
			list.add((ModelEntity) obj);
		}
		if (target == null) return DropSupport.NONE;
		if (target == endMarker) target = null;

		// allow for dragging out of groups
		// dragSelection contains only ModelEntity objects
		Object dropObject = event.getItem();
		Object dropParent = getParent(dropObject);
		if (dropParent == null) return DropSupport.NONE;

		CopyPasteDragAndDropInfo dropInfo = getCopyPasteInfo(dropObject);
		// The hovered row's own move-out rule is asked first, whatever checkForMoveOut is.
		if (dropInfo.canMoveOut(dropObject, target, dragSelection, (event.getDetail() == CsDND.Detail.COPY)))
		{
			return DropSupport.MOVEOUT;
		}

		CopyPasteDragAndDropInfo parentInfo = getCopyPasteInfo(dropParent);
		// Moving an entity out applies only to moves, and only at the first position or under
		// results, global or sub-definitions data.
		if ((event.getDetail() != CsDND.Detail.COPY) && (target == null || (dropParent instanceof Results) ||
			(dropParent instanceof GlobalFeatureData) || (dropParent instanceof SubDefinitionsFeatureData))
			&& parentInfo.canMoveOut(dropParent, target, dragSelection, (event.getDetail() == CsDND.Detail.COPY)))
		{
			return DropSupport.MOVEOUTENTITY;
		}
		
		// Pasting into the row is considered only when the row is not the drag's reference parent
		// and checkForMoveOut is set; group rows and providers standing for groups ask the group's
		// operation, other rows ask canPaste.
		if (dropObject != this.dropParent && checkForMoveOut)
		{
			NodeGroup dropGroup = null;
			if (dropObject instanceof NodeGroup)
			{
				dropGroup = (NodeGroup)dropObject;
			}
			if (dropObject instanceof INonEntityItemProvider &&
				((INonEntityItemProvider)dropObject).getAssociatedItem() instanceof NodeGroup)
			{
				dropGroup = (NodeGroup)((INonEntityItemProvider)dropObject).getAssociatedItem();
			}
			if (dropGroup != null)
			{
				if (getGroupOperation(dropGroup).canDropOn(dropInfo, dropObject, dropGroup, dragSelection, (event.getDetail() == CsDND.Detail.COPY)))
					return DropSupport.PASTECHILD;
			}
			else if (dropInfo.canPaste(dropObject, dragSelection))
			{
				return DropSupport.PASTECHILD;
			}
		}

		// Otherwise the parent's copy and move rules decide, with both together giving COPYMOVE.
		boolean canCopy = parentInfo.canDropAndCopyObject(dropParent, list, target);
		boolean canMove = parentInfo.canDropAndMoveObject(dropParent, list, target);

		if      (canCopy && canMove) return DropSupport.COPYMOVE;
		else if (canCopy)            return DropSupport.COPY;
		else if (canMove)            return DropSupport.MOVE;
		else                         return DropSupport.NONE;
	}
	
	@Override
	public void dragOperationChanged(CsDropTargetEvent event)
	{
		try
		{
			// The new operation is stored unconditionally, replacing the one kept from the first
			// dragEnter.
			dropDetail = event.getDetail();
			updateFeedback(event);
		}
		catch (RuntimeException e)
		{
			FlLogger.logException(e);
		}
	}

	@Override
	public void dragLeave(CsDropTargetEvent event) {}

	/**
	 * dragOver does nothing, so feedback changes only on dragEnter and dragOperationChanged.
	 */
	@Override
	public void dragOver(CsDropTargetEvent event) {}

	@Override
	public void dragExit(CsDropTargetEvent event) {}

	private void recordDragCommand(Object source, boolean ctrlUsed)
	{
		// Records a drop onto the row with the tags of all dragged entities and whether the
		// operation was a copy.
		String[] tags = new String[dragSelection.size()];
		for (int i = 0; i < dragSelection.size(); i++)
		{
			tags[i] = window.getEntityTag(dragSelection.get(i));
		}
		window.getWidgetRecorder().record(new RecorderDragNDropCommand(RecorderDragNDropCommand.Type.DROP_ON,
																window.getEntityTag(source), tags, ctrlUsed));
	}

	private void recordDrop(Object anchor, Object parent, boolean ctrlUsed)
	{
		String[] tags = new String[dragSelection.size()];
		for (int i = 0; i < dragSelection.size(); i++)
		{
			tags[i] = window.getEntityTag(dragSelection.get(i));
		}

		// endMarker is recorded as insert-first under the parent, and any other anchor as
		// insert-after that anchor.
		if (anchor == endMarker)
		{
			window.getWidgetRecorder().record(new RecorderDragNDropCommand(RecorderDragNDropCommand.Type.INSERT_FIRST,
																	window.getEntityTag(parent), tags, ctrlUsed));
		}
		else
		{
			window.getWidgetRecorder().record(new RecorderDragNDropCommand(RecorderDragNDropCommand.Type.INSERT_AFTER,
																	window.getEntityTag(anchor), tags, ctrlUsed));
		}
	}
}
