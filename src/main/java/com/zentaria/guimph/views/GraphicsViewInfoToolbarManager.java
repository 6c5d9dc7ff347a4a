/*
 * Builds the toolbars of the graphics windows: one toolbar for each GraphicsToolbar constant,
 * keyed by its lower-case name and filled with button groups chosen by the kind of plot. The
 * constructor fills the groups at once. rebuildGraphicsToolbars removes all five toolbars, adds
 * them back through addToolBars, refills them with the same groups and then asks the view info to
 * refresh the global toolbars. Every toolbar ends with the snapshot group, which reads its action
 * manager and desktop from the stored view info.
 */
package com.zentaria.guimph.views;

import com.zentaria.guigraphics.DefaultToolBarListener;
import com.zentaria.guigraphics.StandaloneToolBarManager;
import com.zentaria.guigraphics.ToolBarListener;
import com.zentaria.guigraphics.views.CsToolbarGroup;
import com.zentaria.guimph.ModifiableToolbarGroup;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.ImageFromPresetAction;
import com.zentaria.guimph.actions.ViewAction;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.widgets.CsIcon;

import java.util.Arrays;
import java.util.Locale;

public class GraphicsViewInfoToolbarManager extends StandaloneToolBarManager{
	
	/**
	 * Each constant carries the plot dimension that its toolbar's dimension groups are built for;
	 * the polar and Smith toolbars also report 1.
	 */
	public static enum GraphicsToolbar{
		DESKTOPWINDOW1D(1), 
		DESKTOPWINDOW2D(2), 
		DESKTOPWINDOW3D(3),
		DESKTOPWINDOWPOLAR1D(1),
		DESKTOPWINDOWSMITH1D(1);
		
		private int dim;

		GraphicsToolbar(int dim) {
			this.dim = dim;
		}

		public String getKey(){
			// Locale.US keeps the key fixed whatever the default locale, so DESKTOPWINDOW2D always
			// becomes "desktopwindow2d" and does not pick up a locale-specific lower-case I.
			return name().toLowerCase(Locale.US);
		}
		
		public int getDimension(){
			return dim;
		}
		/**
		 * Keys come out in declaration order, the same order that addToolBars and
		 * rebuildGraphicsToolbars walk.
		 */
		public static String[] getAllKeys() {
			return Arrays.stream(GraphicsToolbar.values())
					.map(GraphicsToolbar::getKey).toArray(String[]::new);
		}
	}
	
	/**
	 * Source of the action manager and desktop window for the snapshot menus, and the target of
	 * the refresh after a rebuild.
	 */
	private GraphicsViewInfo viewInfo;
	
	public GraphicsViewInfoToolbarManager(GraphicsViewInfo viewInfo) {
		// Assigned before addToolbarGroups runs, because addSnapshotViewGroup reads it for every
		// toolbar.
		this.viewInfo = viewInfo;
		addToolbarGroups();
	}

	@Override
	protected void addToolBars() {
		for(GraphicsToolbar toolbar : GraphicsToolbar.values()){
			addToolBar(toolbar.getKey());
		}
	}
	
	@Override
	protected ToolBarListener createDefaultListener() {
		return new DefaultToolBarListener(this, true);
	}
	
	/**
	 * The steps run in order: remove, re-add, refill groups, then refresh the global toolbars so
	 * they show the rebuilt groups.
	 */
	public void rebuildGraphicsToolbars() {
		for(GraphicsToolbar toolbar: GraphicsToolbar.values()){
			removeToolBar(toolbar.getKey());
		}

		// add back the toolbars
		addToolBars();
		addToolbarGroups();
		// rebuild the global toolbars
		viewInfo.refreshToolbar();
	}
	
	/**
	 * The 1D, 2D and 3D toolbars get dimension groups for 1, 2 and 3. Polar gets polar zoom, view,
	 * display and snapshot groups. Smith gets the same without the polar zoom group.
	 */
	private void addToolbarGroups() {
		GraphicsToolbar[] toolbars2ds = { GraphicsToolbar.DESKTOPWINDOW1D,
				GraphicsToolbar.DESKTOPWINDOW2D, GraphicsToolbar.DESKTOPWINDOW3D };

		for (GraphicsToolbar toolbar : toolbars2ds) {
			String toolbarKey = toolbar.getKey();
			addDimensionToolbarGroups(toolbarKey, toolbar.getDimension());
			addSnapshotViewGroup(this.viewInfo, toolbarKey);
		}

		GraphicsToolbar polarGraphics = GraphicsToolbar.DESKTOPWINDOWPOLAR1D;
		String toolbarKey = polarGraphics.getKey();
		addWindowPolarZoomToolbarGroup(toolbarKey);
		addViewToolbarGroup(toolbarKey);
		addDisplayToolbarGroup(toolbarKey);
		addSnapshotViewGroup(this.viewInfo, toolbarKey);

		GraphicsToolbar smithGraphics = GraphicsToolbar.DESKTOPWINDOWSMITH1D;
		toolbarKey = smithGraphics.getKey();
		addViewToolbarGroup(toolbarKey);
		addDisplayToolbarGroup(toolbarKey);
		addSnapshotViewGroup(this.viewInfo, toolbarKey);
	}
	

	/**
	 * Adds a compact "image" group to the named toolbar: a quick-snapshot preset menu, the image
	 * snapshot action, the print action when SystemUtil.isRWT() is false, and then a separator.
	 */
	public void addSnapshotViewGroup(GraphicsViewInfo window, String toolbarName) {
		ModifiableToolbarGroup toolbarGroup = new ModifiableToolbarGroup("image", "Image", new CsIcon(ViewAction.Type.IMAGESNAPSHOT.getIcon()), this, CsToolbarGroup.CompactType.COMPACT,
				toolbarName);
		ImageFromPresetAction.FixedViewImagePresetMenu imagePresetMenu = new ImageFromPresetAction.FixedViewImagePresetMenu(window);
		// The preset menu is given the window's action manager and desktop before it is handed to
		// the group.
		imagePresetMenu.setActionManager(window.getActionManager());
		imagePresetMenu.setDesktop(window.getDesktopWindow());
		toolbarGroup.addMenuButton("image", "Quick_snapshot", "imagefrompreset", 
				imagePresetMenu, false, null, true, new String[0]);
		toolbarGroup.addAction(ViewAction.Type.IMAGESNAPSHOT.getKey());
		if (!SystemUtil.isRWT()) {
			toolbarGroup.addAction(FileAction.Type.PRINT.getActionName());
		}
		addSeparator(toolbarName);
	}	

}
