/*
 * Builds the toolbar actions of the 2D sketch canvas: four toggles that filter mouse selection and
 * two buttons that select all or clear the selection. When any filter toggle is performed,
 * doAction reads all four filter actions from the action manager, combines their states into one
 * bit mask and sends it through DrawSketchActionType.SelectFilter to the main axis view. The
 * vertex, edge and symbol filters listen for selection-dimension change events and enable or
 * disable themselves from the current selection level. While an action is disabled it keeps the
 * selected state it had when it was switched off. Command names share the "sketch_" prefix, which
 * is also how the filters find each other.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class DrawSketchCanvasAction extends MphBaseAction {

	public enum Type {
		SELFILTER_NONE("Disable_mouse_selection", "select_none.png", ActionType.TOGGLE, false), 
		SELFILTER_VERTEX("Select_vertices", "select_vertices_filter.png", ActionType.TOGGLE, true), 
		SELFILTER_EDGE("Select_edges", "select_edges_filter.png", ActionType.TOGGLE, true),
		SELFILTER_SYMBOL("Select_constraints_and_dimensions", "select_constraints_and_dimensions_filter.png", 
			ActionType.TOGGLE, true),
        SELECTALL("Select_all", "selectall_2d.png", ActionType.BUTTON, false, 
    		new KeyboardAccelerator(SystemUtil.Platform.ALL, "ACCEL+A", true)),
        /**
         * Clear selection has two accelerators, ACCEL+D on every platform plus ACCEL+SHIFT+A on
         * Mac only.
         */
        SELECTCLEAR("Clear_selection", "clear_selection.png", ActionType.BUTTON, false, 
            new KeyboardAccelerator(SystemUtil.Platform.ALL, "ACCEL+D", true),
    		new KeyboardAccelerator(SystemUtil.Platform.MAC, "ACCEL+SHIFT+A", true));

		private boolean defaultToggleOn;
        private ActionType actionType;
        private KeyboardAccelerator[] keyboardAccelerators;
		private final String icon;
		private final String description;

		Type(String description, String icon, ActionType actionType, boolean defaultToggleOn, 
				KeyboardAccelerator ... keyboardAccelerators) {
			this.icon = icon;
            this.description = description;
            this.actionType = actionType;
            this.keyboardAccelerators = keyboardAccelerators;
			this.defaultToggleOn = defaultToggleOn;
		}

        public String getCommandName() {
            // Command names join the shared prefix and the lowercased constant name, so SELECTALL
            // becomes "sketch_selectall".
            return DrawSketchCanvasAction.getPrefix() + name().toLowerCase(Locale.ENGLISH);
        }

		public boolean isDefaultToggleOn() {
			return defaultToggleOn;
		}

		public String getIcon() {
			return icon;
		}

	}

	private static String PREFIX = "sketch_";

	protected final Type type;
	/**
	 * Holds the selected state at the moment the action went from enabled to disabled, restored
	 * once it is enabled again.
	 */
	private boolean savedSelected;

    public DrawSketchCanvasAction(Type type) {
        super(type.getCommandName(), type.actionType, 
        		type.description, new CsIcon(type.icon), 
        		null, type.keyboardAccelerators);
        this.type = type;
		setSelected(type.isDefaultToggleOn());
    }

	@Override
	protected void initialize(DesktopWindow desktop) {

		// Each initialize resets the toggle to its default: NONE starts off, while vertex, edge
		// and symbol start on.
		setSelected(type.isDefaultToggleOn());

		if(type == Type.SELFILTER_VERTEX) {
			// Only the vertex instance resets the shared filter data to 0, so the reset is not
			// repeated by every filter action.
			DrawSketchActionType.SelectFilter.setData(0);
		}

		switch(type) {
		case SELFILTER_VERTEX: case SELFILTER_EDGE: case SELFILTER_SYMBOL: {
			MphDesktopWindow mphDesktop = (MphDesktopWindow)desktop;
			// Only the three entity filters listen, and only DRAWSELECTIONDIMENSIONCHANGED
			// triggers a re-check of their enabled state.
			mphDesktop.getGuiEventManager().addListener( (GuiEvent e) -> {
				switch (e.getType()) {
				case DRAWSELECTIONDIMENSIONCHANGED:
					updateEnabledState();
					break;
				default:
					break;
				}
			});
			break;
		}
		default: { 
			break; 
			}
		}

	}

	private void updateEnabledState() {

		GuiModelInfo gmi = this.getWindow().getGuiModelInfo(this.getWindow().getMainAxisTargetAxis());

		// Outside the draw-sketch view the enabled and selected states are left unchanged.
		if (gmi.getViewType() == GuiInfo.GuiViewType.DRAWSKETCH) {

			boolean wasEnabled = this.isEnabled();
			boolean enabled = wasEnabled;
			boolean forceSelected = false;

			SelectionLevel selectionLevel = gmi.getSelectionLevel();

			switch(type) {
			case SELFILTER_VERTEX: {
				// The vertex and edge filters are enabled when the selection level includes
				// dimension 0 or 1 respectively, and are forced on at a geometric level.
				enabled = selectionLevel.includesDimension(0);
				forceSelected = selectionLevel.isGeometricLevel();
				break;
			}
			case SELFILTER_EDGE: {
				enabled = selectionLevel.includesDimension(1);
				forceSelected = selectionLevel.isGeometricLevel();
				break;
			}
			case SELFILTER_SYMBOL: {
				// The symbol filter is enabled only when the level is not geometric and is never
				// forced on.
				enabled = ! selectionLevel.isGeometricLevel();
				break;
			}
			default: { 
				return; 
				}
			}

			this.setEnabled(enabled);
			
			boolean selected = this.isSelected();

			// Trace: the vertex filter is on and the level drops dimension 0, so savedSelected
			// becomes true and the filter turns off; when dimension 0 returns, selected is
			// restored to true.
			if(enabled) {
				// Restore the state remembered when the action was disabled
				if( ! wasEnabled) {
					selected = this.savedSelected;
				}
				if(forceSelected) {
					selected = true;
				}
			}
			else {
				if(wasEnabled) {
					this.savedSelected = this.isSelected();
				}
				selected = false;
			}

			// Only a real change re-sends the filter through doAction and re-renders the canvas,
			// so unchanged states cause no extra render.
			if(selected != this.isSelected()) {
				this.setSelected(selected);
				this.doAction();
				this.getWindow().getMainGuiAxisView().getCanvas3d().render();
			}

		}

	}

	@Override
	protected void doAction() {

		MainAxisView axisView = this.getWindow().getMainGuiAxisView();
		// Nothing happens unless the main axis view exists and is in draw-sketch mode.
		if (axisView == null || !axisView.isDrawSketch()) {
			return;
		}

		switch(type) {
		case SELFILTER_NONE: case SELFILTER_VERTEX: case SELFILTER_EDGE: case SELFILTER_SYMBOL: {
			// Any filter toggle rebuilds the mask from all four filter actions, not only from
			// itself.
			DrawSketchActionType.SelectFilter.setData(buildSelectionFilter());
			axisView.runDrawSketchAction(DrawSketchActionType.SelectFilter);
			break;

		}
		case SELECTALL: {
			axisView.runDrawSketchAction(DrawSketchActionType.SelectAll);
			break;
		}
		case SELECTCLEAR: {
			axisView.runDrawSketchAction(DrawSketchActionType.DeselectAll);
			break;
		}
		default: { 
			break; 
			}
		}

	}

	private boolean isActionSelected(Type type) {
		// Looks up the sibling action by its command name in the window's action manager.
		return this.getWindow().getActionManager().getAction(type.getCommandName()).isSelected();
	}

	// Bit mask of the entity kinds excluded from mouse selection
	private int buildSelectionFilter() {
		// Trace: NONE off, vertex on, edge off and symbol on give 0|0|8|0 = 8, while the default
		// states give 0.
		return 0
				| (isActionSelected(Type.SELFILTER_NONE) ? 1 : 0)
				| (!isActionSelected(Type.SELFILTER_VERTEX) ? 4 : 0)
				| (!isActionSelected(Type.SELFILTER_EDGE) ? 8 : 0)
				| (!isActionSelected(Type.SELFILTER_SYMBOL) ? 16 : 0)
				;
	}

    @Override
	public UndoType getUndoType() {
		return UndoType.NONE;
	}

    /**
     * Package-private accessor used by Type.getCommandName.
     */
    static String getPrefix() {
        return PREFIX;
    }

}
