/*
 * Builds the graphics toolbars of a multiphysics desktop: one toolbar per GraphicsToolbar
 * constant, all in the canvasview group. The post-processing toolbars are filled with player,
 * zoom, view and image button groups, and plugin contributors add their items afterwards.
 * initToolbars creates the toolbars once. rebuildGraphicsToolbars removes and recreates them,
 * hands the desktop and its action manager to desktop menu modifiers, and refreshes the main axis
 * view. The public add...Group methods let contributors put standard groups on their own toolbars;
 * each of them ends with a separator except the box select groups.
 */
package com.zentaria.guimph;

import com.zentaria.guigraphics.CanvasController;
import com.zentaria.guigraphics.DefaultCanvasController;
import com.zentaria.guigraphics.StandaloneToolBarManager;
import com.zentaria.guigraphics.views.AxisView;
import com.zentaria.guigraphics.views.CsToolbarGroup;
import com.zentaria.guimph.actions.CanvasViewAction;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.GoToViewBtnAction;
import com.zentaria.guimph.actions.ImageFromPresetAction;
import com.zentaria.guimph.actions.PlayerAction;
import com.zentaria.guimph.actions.SelectBoxAction;
import com.zentaria.guimph.actions.SelectBoxSettingsAction;
import com.zentaria.guimph.actions.ZoomAction;
import com.zentaria.guimph.view.GoToViewMenuPopulator;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.methods.PluginUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuModifier;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

public class MphToolBarManager extends StandaloneToolBarManager {

	/**
	 * Each constant names one toolbar. dim is the view dimension and selDim the dimension used for
	 * selection; selDim equals dim except for the two 3D work plane toolbars, where it is 2.
	 */
	public static enum GraphicsToolbar {
		GEOMVIEW1D(1), GEOMVIEW2D(2), GEOMVIEW3D(3), SKETCHVIEW2D(2), MESHVIEW2D(2), MESHVIEW3D(3), POSTVIEW1D(1), POSTVIEW2D(2), POSTVIEW3D(3), POSTVIEWPOLAR1D(1), POSTVIEWSMITH1D(
				1), DIAGRAMVIEW2D(2), WORKPLANEVIEW3D(3, 2), SKETCHWORKPLANEVIEW3D(3, 2);

		private int dim;
		private int selDim; // The number of dimensions when selection

		private GraphicsToolbar(int dim) {
			this(dim, dim);
		}

		private GraphicsToolbar(int dim, int selDim) {
			this.dim = dim;
			this.selDim = selDim;
		}

		public String getKey() {
			// Locale.US keeps the key stable under any default locale, e.g. GEOMVIEW2D gives
			// geomview2d; these keys name the toolbars.
			return toString().toLowerCase(Locale.US);
		}

		public int getDim() {
			return dim;
		}

		public int getSelDim() {
			return selDim;
		}

		/**
		 * @return If this toolbar is applicable for the work plane feature.
		 */
		public boolean isWorkplane() {
			// True for both 3D work plane toolbars, which are exactly those whose selDim differs
			// from dim.
			return (this == WORKPLANEVIEW3D || this == SKETCHWORKPLANEVIEW3D);
		}

		/**
		 * @return If this toolbar is for the sketcher
		 */
		public boolean isSketch() {
			// SKETCHWORKPLANEVIEW3D is both a sketch and a work plane toolbar.
			return (this == SKETCHVIEW2D || this == SKETCHWORKPLANEVIEW3D);
		}

		public static boolean isMeshName(String viewName) {
			// Compares against the lowercase keys, so an uppercase name such as MESHVIEW3D does
			// not match.
			return MESHVIEW2D.getKey().equals(viewName) || MESHVIEW3D.getKey().equals(viewName);
		}

		public static boolean isWorkplaneName(String viewName) {
			return WORKPLANEVIEW3D.getKey().equals(viewName) || SKETCHWORKPLANEVIEW3D.getKey().equals(viewName);
		}

		public static String[] getAllKeys() {
			// Keys come in declaration order, one per constant.
			return Arrays.stream(GraphicsToolbar.values()).map(GraphicsToolbar::getKey).toArray(String[]::new);
		}
	}

	/**
	 * Only these toolbars get the built-in post-processing groups.
	 */
	public static GraphicsToolbar[] POST_TOOLBARS = { GraphicsToolbar.POSTVIEW1D, GraphicsToolbar.POSTVIEW2D,
			GraphicsToolbar.POSTVIEW3D, GraphicsToolbar.POSTVIEWPOLAR1D, GraphicsToolbar.POSTVIEWSMITH1D };
	public static GraphicsToolbar[] GEOM_TOOLBARS = { GraphicsToolbar.GEOMVIEW1D, GraphicsToolbar.GEOMVIEW2D,
			GraphicsToolbar.GEOMVIEW3D, GraphicsToolbar.MESHVIEW2D, GraphicsToolbar.MESHVIEW3D, GraphicsToolbar.WORKPLANEVIEW3D };
	public static GraphicsToolbar[] SKETCH_TOOLBARS = { GraphicsToolbar.SKETCHVIEW2D, GraphicsToolbar.SKETCHWORKPLANEVIEW3D };
	/**
	 * Supplies the action manager handed to menu modifiers and the main axis view refreshed after
	 * a rebuild.
	 */
	private MphDesktopWindow desktop;

	public MphToolBarManager(MphDesktopWindow desktop) {
		this.desktop = desktop;
	}

	protected CanvasController createCanvasController() {
		return new DefaultCanvasController(this, true);
	}

	public void rebuildGraphicsToolbars() {
		for (GraphicsToolbar tb : GraphicsToolbar.values()) {
			// Each toolbar is removed by its key before the same keys are added again below.
			removeToolBar(tb.getKey());
		}
		addCanvasToolBars();
		addDefaultToolbars();
		// Unlike initToolbars, a rebuild wires every DesktopMenuModifier to this desktop and its
		// action manager. The double cast lets the raw modifier collection be iterated as
		// CsMenuModifier.
		for (CsMenuModifier modifier : (Collection<CsMenuModifier>) (Collection) getMenuModifiers()) {
			if (modifier instanceof DesktopMenuModifier) {
				((DesktopMenuModifier) modifier).setActionManager(desktop.getActionManager());
				((DesktopMenuModifier) modifier).setDesktop(desktop);
			}
		}
		AxisView mainView = desktop.getMainAxis();
		// The main axis view may not exist yet, in which case the refresh is skipped.
		if (mainView != null) {
			mainView.refreshToolbar();
		}
	}

	private void addDefaultToolbars() {
		addPostToolbars();
		addPluginToolBarItems();
	}

	protected void initToolbars() {
		// Same sequence as a rebuild, minus the removal and the modifier wiring.
		addCanvasToolBars();
		addDefaultToolbars();
	}

	// Add a set of toolbars for the canvas containing the actionbuttons
	private void addCanvasToolBars() {
		for (GraphicsToolbar tb : GraphicsToolbar.values()) {
			// Every constant gets a toolbar in the canvasview group; groups are added to it
			// afterwards by key.
			addToolBar(tb.getKey(), "canvasview", "canvasview");
		}
	}

	/**
	 * For e.g. POSTVIEW3D (dim 3) this adds player, zoom, go-to-view, rotate, 3D view and image
	 * groups. POSTVIEWPOLAR1D gets player, polar zoom, polar view and image groups, and
	 * POSTVIEWSMITH1D gets the same without any zoom group.
	 */
	private void addPostToolbars() {
		// Add post-toolbars //////////////////////////////////////////
		for (GraphicsToolbar tb : POST_TOOLBARS) {
			String name = tb.getKey();
			int dim = tb.getDim();

			// The player group comes first on each post toolbar.
			addPlayerGroup(name);
			if (tb == GraphicsToolbar.POSTVIEWPOLAR1D) {
				addPolarZoomToolbarGroup(name);
			} else if (tb != GraphicsToolbar.POSTVIEWSMITH1D) {
				addZoomToolbarGroup(false, name);
			}

			// Go-to-view groups appear only on 2D and 3D toolbars, and rotation only on 3D.
			if (dim > 1) {
				addGoToViewGroup(dim, name, null);
			}
			if (dim == 3) {
				addRotateGroup(name);
			}
			// Polar and Smith plots take the polar view group instead of the group chosen by
			// dimension.
			if (tb == GraphicsToolbar.POSTVIEWPOLAR1D || tb == GraphicsToolbar.POSTVIEWSMITH1D) {
				addPolarViewGroup(name);
			} else {
				addViewGroup(dim, name);
			}
			// Every post toolbar ends with the quick snapshot layout.
			addSnapshotViewGroup(true, name);
		}
	}

	// Add the zoom group to the toolbar
	public void addZoomToolbarGroup(boolean includeZoomSelected, String toolbarName) {
		// Box zoom is a menu button carrying one option, the keep-enabled zoom setting, paired
		// with the flag true.
		ModifiableToolbarGroup zoomBtnGroup = new ModifiableToolbarGroup("zoom", "Zoom", new CsIcon("zoomin.png"), this,
				toolbarName);
		zoomBtnGroup.addAction(ZoomAction.Type.ZOOMIN.getLowerCaseName());
		zoomBtnGroup.addAction(ZoomAction.Type.ZOOMOUT.getLowerCaseName());
		zoomBtnGroup.addMenuButton(ZoomAction.Type.ZOOMBOX.getLowerCaseName(), ZoomAction.Type.ZOOMBOX.getText(),
				ZoomAction.Type.ZOOMBOX.getLowerCaseName(), null, false, new boolean[]{true},
				new String[]{ZoomAction.Type.ZOOMKEEPENABLED.getLowerCaseName()});
		// Zoom to selection is optional; post toolbars pass false.
		if (includeZoomSelected)
			zoomBtnGroup.addAction(ZoomAction.Type.ZOOMSELECTED.getLowerCaseName());
		zoomBtnGroup.addAction(ZoomAction.Type.ZOOMEXTENTS.getLowerCaseName());

		addSeparator(toolbarName);
	}

	// Add the polar zoom group to the polar plot toolbar
	public void addPolarZoomToolbarGroup(String toolbarName) {
		// A plain CsToolbarGroup rather than a ModifiableToolbarGroup, holding only zoom in, zoom
		// out and extents.
		CsToolbarGroup zoomBtnGroup = new CsToolbarGroup("zoom", "Zoom", new CsIcon("zoomin.png"), this, toolbarName);
		zoomBtnGroup.addAction(ZoomAction.Type.ZOOMIN.getLowerCaseName());
		zoomBtnGroup.addAction(ZoomAction.Type.ZOOMOUT.getLowerCaseName());

		zoomBtnGroup.addAction(ZoomAction.Type.ZOOMEXTENTS.getLowerCaseName());

		addSeparator(toolbarName);
	}

	public void addGoToViewGroup(final int dim, String toolbarName, CsActionManager actionManager) {

		ModifiableToolbarGroup viewButtonGroup = new ModifiableToolbarGroup("loadview", "Go_to_view",
				new CsIcon("view3d.png"), this, CsToolbarGroup.CompactType.COMPACT, toolbarName);

		// 1D and 2D toolbars share one go-to-view type. Only dim 3 selects the 3D type, which also
		// adds the axis-aligned view and projection buttons below.
		GoToViewBtnAction.Type goToType = GoToViewBtnAction.Type.GOTOVIEW1D2D;
		if (dim == 3) {
			goToType = GoToViewBtnAction.Type.GOTOVIEW3D;
		}
		GoToViewMenuPopulator viewMenuPopulator = createGoToViewMenu(goToType, actionManager);

		// The populator is registered as a menu modifier of this toolbar and also backs the menu
		// button.
		addMenuModifier(viewMenuPopulator, toolbarName);

		viewButtonGroup.addMenuButton("loadview", "", goToType.getTag(), viewMenuPopulator, true);
		if (dim == 3) {
			viewButtonGroup.addAction(CanvasViewAction.Type.VIEWXY.getKeyName());
			viewButtonGroup.addAction(CanvasViewAction.Type.VIEWYZ.getKeyName());
			viewButtonGroup.addAction(CanvasViewAction.Type.VIEWXZ.getKeyName());
			viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.ORTHOGRAPHIC_PROJECTION.getKey());
		}

		addSeparator(toolbarName);
	}

	/**
	 * Subclasses may override this to supply another populator; this one is built for the given
	 * type and this manager.
	 */
	protected GoToViewMenuPopulator createGoToViewMenu(GoToViewBtnAction.Type goToType, CsActionManager actionManager) {
		return new GoToViewMenuPopulator(goToType, this);
	}

	// Add the rotate group to the toolbar
	public void addRotateGroup(String toolbarName) {
		ModifiableToolbarGroup rollBtnGroup = new ModifiableToolbarGroup("rotate", "Rotate",
				new CsIcon(com.zentaria.guimph.actions.CanvasViewAction.Type.ROLLCW.getIcon()), this, toolbarName);
		rollBtnGroup.addActions(new String[]{com.zentaria.guimph.actions.CanvasViewAction.Type.ROLLCW.getKeyName(),
				com.zentaria.guimph.actions.CanvasViewAction.Type.ROLLCCW.getKeyName()});

		addSeparator(toolbarName);
	}

	// Add the view group to the toolbar
	private void addViewGroup(final int dim, String toolbarName) {
		// Dimensions other than 1, 2 or 3 add no group.
		if (dim == 1) {
			ModifiableToolbarGroup viewButtonGroup = new ModifiableToolbarGroup("view", "View",
					new CsIcon(com.zentaria.guimph.actions.ViewAction.Type.XLOG.getIcon()), this, toolbarName);

			viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.XLOG.getKey(), true);
			viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.YLOG.getKey(), true);
			viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.YLOGSEC.getKey(), true);
			viewButtonGroup.addAction("showlegends", true);
		} else if (dim == 2) {

			ModifiableToolbarGroup viewButtonGroup = new ModifiableToolbarGroup("view", "View",
					new CsIcon(com.zentaria.guimph.actions.ViewAction.Type.RENDERGRID.getIcon()), this, toolbarName);
			viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.RENDERGRID.getKey());
			viewButtonGroup.addAction("showlegends");
		} else if (dim == 3) {
			ModifiableToolbarGroup viewButtonGroup = new ModifiableToolbarGroup("view", "View",
					new CsIcon(com.zentaria.guimph.actions.ViewAction.Type.RENDERGRIDBOX.getIcon()), this, toolbarName);
			// 3D views get lighting, transparency, axis orientation and grid box toggles, plus
			// legends.
			viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.SCENELIGHT.getKey());
			viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.TRANSPARENCY.getKey());
			viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.RENDERAXISORIENTATION.getKey());
			viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.RENDERGRIDBOX.getKey());
			viewButtonGroup.addAction("showlegends");
		}

	}

	// Add the snapshot & view group to the toolbar
	public void addSnapshotViewGroup(boolean quickOption, String toolbarName) {
		// The flag selects the layout: compact for the quick option, normal otherwise.
		CsToolbarGroup.CompactType type = CsToolbarGroup.CompactType.COMPACT;
		if (quickOption) {
			type = CsToolbarGroup.CompactType.COMPACT;
		} else {
			type = CsToolbarGroup.CompactType.NORMAL;
		}

		ModifiableToolbarGroup viewButtonGroup = new ModifiableToolbarGroup("image", "Image",
				new CsIcon(com.zentaria.guimph.actions.ViewAction.Type.IMAGESNAPSHOT.getIcon()), this, type, toolbarName);

		if (quickOption) {
			// Only the quick option adds the preset snapshot menu button.
			viewButtonGroup.addMenuButton("image", "Quick_snapshot", "imagefrompreset",
					new ImageFromPresetAction.ImagePresetMenu(), false, null, true);
		}

		// The second argument is true only on RWT without the quick option.
		viewButtonGroup.addAction(com.zentaria.guimph.actions.ViewAction.Type.IMAGESNAPSHOT.getKey(), SystemUtil.isRWT() && !quickOption);
		// Printing is offered only outside RWT.
		if (!SystemUtil.isRWT()) {
			viewButtonGroup.addAction(FileAction.Type.PRINT.getActionName());
		}
		addSeparator(toolbarName);
	}

	// Add the Player group to the toolbar
	private void addPlayerGroup(String toolbarName) {
		ModifiableToolbarGroup playerButtonGroup = new ModifiableToolbarGroup("player", "Player",
				new CsIcon(PlayerAction.Type.PLAY.getIcon()), this, toolbarName);
		staticGroup(playerButtonGroup);
		playerButtonGroup.addAction(PlayerAction.Type.PREVIOUS.getActionName(), true);
		playerButtonGroup.addAction(PlayerAction.Type.PLAY.getActionName(), true);
		playerButtonGroup.addAction(PlayerAction.Type.STOP.getActionName(), true);
		playerButtonGroup.addAction(PlayerAction.Type.NEXT.getActionName(), true);
		addSeparator(toolbarName);
	}

	// Add the plugin contributed toolbar items and menu headers
	private void addPluginToolBarItems() {
		// Every registered action contributor extension may add items to these toolbars; they run
		// after the built-in groups.
		com.zentaria.gui.IActionContributor[] actionContributors = (com.zentaria.gui.IActionContributor[]) PluginUtil.getExtensions(
				"com.zentaria.gui.actioncontributor", com.zentaria.gui.IActionContributor.class);
		for (int i = 0; i < actionContributors.length; i++) {
			actionContributors[i].addGraphicsToolBarItems(this);
		}
	}

	// Add the box select and deselect buttons to the toolbar
	public void addBoxSelectDeselectGroups(String toolbarName) {
		// Uses the default box select and box deselect types.
		addBoxSelectDeselectGroups(SelectBoxAction.Type.BOXSELECT, SelectBoxAction.Type.BOXDESELECT, toolbarName);
	}

	// Add the box select and deselect buttons to the toolbar
	public void addBoxSelectDeselectGroups(SelectBoxAction.Type selectType, SelectBoxAction.Type deselectType,
			String toolbarName) {
		// Default box select options
		ModifiableToolbarGroup boxSelectButtonGroup = new ModifiableToolbarGroup("boxselect",
				selectType.getDescription(), new CsIcon(selectType.getIcon()), this, CsToolbarGroup.CompactType.COMPACT, toolbarName);
		// The flag and key arrays are index-aligned: intersect, inside, a null entry, then keep
		// enabled, with only the last one flagged true.
		boxSelectButtonGroup.addMenuButton(selectType.getKey(), selectType.getDescription(), selectType.getKey(),
				null, false, new boolean[]{false, false, false, true},
				new String[]{SelectBoxSettingsAction.Type.BOXSELECTINTERSECT.getKey(),
						SelectBoxSettingsAction.Type.BOXSELECTINSIDE.getKey(), null,
						SelectBoxSettingsAction.Type.BOXSELECTKEEPENABLED.getKey()});

		// Built the same way as the select group, using the deselect settings.
		ModifiableToolbarGroup deselectButtonGroup = new ModifiableToolbarGroup("boxdeselect",
				deselectType.getDescription(), new CsIcon(deselectType.getIcon()), this, CsToolbarGroup.CompactType.COMPACT,
				toolbarName);
		deselectButtonGroup.addMenuButton(deselectType.getKey(), deselectType.getDescription(),
				deselectType.getKey(), null, false, new boolean[]{false, false, false, true},
				new String[]{SelectBoxSettingsAction.Type.BOXDESELECTINTERSECT.getKey(),
						SelectBoxSettingsAction.Type.BOXDESELECTINSIDE.getKey(), null,
						SelectBoxSettingsAction.Type.BOXDESELECTKEEPENABLED.getKey()});
	}

}
