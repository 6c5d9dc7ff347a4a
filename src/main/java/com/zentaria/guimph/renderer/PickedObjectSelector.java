/*
 * Turns a renderer mouse pick into either a selection change or a hide/show action on the picked
 * objects. applyPickSelection drops picks that no longer match the current scene or arrive while
 * selection is inactive, and clears the selection in NEW modes. It then passes the picked entries
 * to selectPickedObjects, wrapped in a ModelCommand run on the window's command stack when hide
 * mode is on. selectPickedObjects selects entry by entry, or hands off to hidePickedObjects, which
 * groups the picks into three kinds and hides or shows each kind in one call. Outside hide mode,
 * ADD, NEW and NEW_GEOMETRY end with one selectionChanged call.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.edit.util.GuiInfo.GuiViewType;
import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedObjectType;
import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedPartType;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;
import com.zentaria.util.classes.IntList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PickedObjectSelector
{

	/**
	 * Selects the picked elements in the renderer.
	 * 
	 * @param data
	 *            the picked data
	 * @param win
	 *            desktop window
	 * @param axisId
	 *            the axis ID
	 */
	public static void applyPickSelection(MouseBehaviorData data, MphDesktopWindow win,
			String axisId)
	{
		if (win == null)
			return;

		// Only mouse data carrying a list of picked objects is handled; any other kind becomes
		// null and returns early.
		final MouseBehaviorPickedObjectsData pickedData = 
			(data instanceof MouseBehaviorPickedObjectsData) ? (((MouseBehaviorPickedObjectsData) data)) : null;
		if (pickedData == null)
			return;

		GuiModelInfo modelInfo = win.getGuiModelInfo(axisId);
		// POST views are skipped entirely, so picking there changes neither selection nor
		// visibility.
		if (!modelInfo.getViewType().equals(GuiViewType.POST))
		{
			final SelectionManager selectionManager = win.getSelectionManager(axisId);

			// The pick records the scene change id it was made against; if the scene selection has
			// changed since, the pick is stale and ignored.
			if (selectionManager.getSceneState().getSceneSelectionChangedId() != pickedData.getSceneChangeId())
				return;
				
			SelectionState2 selState = selectionManager.getSelectionState();
			if (!selState.isActive())
				return;

			SelectionMode mode = selState.getMode();
			// Held in a final local so the anonymous command below can use it.
			final boolean isAddToSelectionMode = selState.isAddToSelection();

			final int size = pickedData.getNumberOfPickedObjects();

			// Picks that start on an overlay are not handled here
			if (size > 0 && pickedData.getObjectType(0) == PickedObjectType.Overlay)
				return;

			switch (mode)
			{
			// This clear runs even when nothing was picked, so a NEW click on empty space empties
			// the selection. Draw or sketch views clear at the base of the current selection
			// level, and other views clear at the default level.
			case NEW:
			case NEW_GEOMETRY:
				if (!selState.isHideMode())
				{
					// Deselect all
					selectionManager.clearSelection(
							modelInfo.getViewType().isDrawOrSketch() ? modelInfo.getSelectionLevel().getBaseLevel() : modelInfo.getDefaultLevel(),
							new SelectionModel.SelectionType[] { SelectionModel.SelectionType.ALL });
				}
				break;
			}

			if (size > 0)
			{
				// Events are turned off so each picked entry does not fire its own event. For ADD
				// NEW and NEW_GEOMETRY, the single selectionChanged call below reports the whole batch.
				switch (mode)
				{
				case ADD:
					if (!selState.isHideMode())
						selectionManager.setEventsEnabled(false);
					break;
				case NEW:
				case NEW_GEOMETRY:
					if (!selState.isHideMode())
						selectionManager.setEventsEnabled(false);
					break;
				}

				if (selState.isHideMode())
				{
					// In hide mode the work is wrapped in a ModelCommand for the window's model
					// and run through the command stack rather than called directly.
					ModelCommand command = new ModelCommand(win.getModel())
					{
						@Override
						public void execute()
						{
							selectPickedObjects(pickedData, win, selectionManager, selState, mode, isAddToSelectionMode, size);
						}
					};

					win.getCommandStack().execute(command);
				}
				else
				{
					selectPickedObjects(pickedData, win, selectionManager, selState, mode, isAddToSelectionMode, size);
				}
			}

			switch (mode)
			{
			case ADD:
			case NEW:
			case NEW_GEOMETRY:
				if (!selState.isHideMode())
				{
					// Runs even when size is zero, so a selection cleared above is still reported.
					selectionManager.selectionChanged(false, true, true);
				}
				break;
			}
		}
	}

	private static void selectPickedObjects(MouseBehaviorPickedObjectsData pickedData, DesktopWindow win,
			final SelectionManager selectionManager, SelectionState2 selState, SelectionMode mode,
			final boolean isAddToSelectionMode, final int size)
	{
		if (selState.isHideMode())
		{
			hidePickedObjects(pickedData, (MphDesktopWindow) win, selectionManager, selState, mode, isAddToSelectionMode, size);
			return;
		}
		
		for (int i = 0; i < size; i++)
		{
			// Only the final entry passes true for notification, e.g. with three picks only i == 2
			// does.
			final boolean lastEntry = i == size - 1;

			final PickedPartType pickedPartType = pickedData.getPartType(i);
			final int pickedPartId = pickedData.getPartId(i);
			final PickedObjectType pickedObjectType = pickedData.getObjectType(i);
			final int pickedObjectId = pickedData.getObjectId(i);

			switch (pickedObjectType)
			{
			case Physics:
				SelectionModel selModel = selectionManager.getSelectionModel(pickedObjectId);

				int selectLevel = -1;

				switch (pickedPartType)
				{
				case Solid:
					selectLevel = 3;
					break;
				case Sheet:
					selectLevel = 2;
					break;
				case Line:
					selectLevel = 1;
					break;
				case Point:
					selectLevel = 0;
					break;
				}

				// Physics picks are selected only in ADD and NEW modes; NEW_GEOMETRY falls through
				// without selecting them.
				switch (mode)
				{
				case ADD:
				case NEW:
					selModel.select(selectLevel, new int[] { pickedPartId }, isAddToSelectionMode, false);
					if (lastEntry)
						selModel.notifySelectionChanged(selectLevel);
					break;
				}
				break;

			case Solid:
			case Face:
			case Curve:
			case Point:
				// An Object part selects the whole object; any other part is selected by its
				// dimension and part id within that object.
				if (pickedPartType == PickedPartType.Object)
				{
					selectionManager.selectObjects(new int[] { pickedObjectId }, isAddToSelectionMode, lastEntry);
				}
				else
				{
					selectionManager.selectPart(pickedObjectId, pickedPartType.getDim(), pickedPartId, isAddToSelectionMode,
							lastEntry);
				}
				break;
			}
		}
	}

	private static void hidePickedObjects(MouseBehaviorPickedObjectsData pickedData, final MphDesktopWindow win,
			final SelectionManager selectionManager, SelectionState2 selState, SelectionMode mode,
			final boolean isAddToSelectionMode, final int size)
	{
		List<String> objTags = new ArrayList<String>();
		// Use map as one feature may have many selected partId's
		Map<Integer, SelectionManager.PartSelection> featTags = new TreeMap<Integer, SelectionManager.PartSelection>();
		IntList physTags = new IntList();

		// At POINT selection level in the main target axis, every geometry pick is treated as a
		// whole object, not a part.
		SelectionLevel pointLevel = win.getGuiModelInfo(win.getMainAxisTargetAxis()).getSelectionLevel();
		final boolean isPointLevel;
		isPointLevel = pointLevel == SelectionLevel.POINT;

		for (int i = 0; i < size; i++)
		{
			final PickedPartType pickedPartType = pickedData.getPartType(i);
			final int pickedPartId = pickedData.getPartId(i);
			final PickedObjectType pickedObjectType = pickedData.getObjectType(i);
			final int pickedObjectId = pickedData.getObjectId(i);

			switch (pickedObjectType)
			{
			case Physics:
				// Physics picks are stored as part id plus one, e.g. part 0 is added as 1.
				physTags.add(pickedPartId + 1);
				break;

			case Solid:
			case Face:
			case Curve:
			case Point:
				if (pickedPartType == PickedPartType.Object || isPointLevel)
				{
					// Get the tag of each whole object
					objTags.add(selectionManager.getObjectTag(pickedObjectId));
				}
				else
				{
					// Get tag and partId
					SelectionManager.PartSelection ps = featTags.get(pickedObjectId);
					// Repeated picks on one object merge their part ids into a single
					// PartSelection, so each object id appears once, ordered by the TreeMap.
					if (ps == null)
						featTags.put(pickedObjectId, new SelectionManager.PartSelection(pickedObjectId, new int[] { pickedPartId }));
					else
						ps.addPart(pickedPartId);
				}
				break;
			}
		}

		// When the hide status is "showonlyhidden" the action is reversed and the picked items are
		// shown instead of hidden.
		final boolean hide = "showonlyhidden".equals(HideSettingsAction.getHideStatus(win)) ? false : true;

		// Each group is dispatched only when non-empty, e.g. a pick of physics parts alone leads
		// to a single hideSelection or showSelection call.
		if (objTags.size() > 0)
		{
			if (hide)
				HideSettingsAction.hideByTags(win, objTags.toArray(new String[objTags.size()]), null, true);
			else
				HideSettingsAction.showByTags(win, objTags.toArray(new String[objTags.size()]), null, true);
		}

		if (featTags.size() > 0)
		{
			if (hide)
				HideSettingsAction.hideByTags(win, null, featTags.values(), true);
			else
				HideSettingsAction.showByTags(win, null, featTags.values(), true);
		}

		if (physTags.size() > 0)
		{
			if (hide)
				HideSettingsAction.hideSelection(win, physTags.toArray(), true);
			else
				HideSettingsAction.showSelection(win, physTags.toArray(), true);
		}
	}
}
