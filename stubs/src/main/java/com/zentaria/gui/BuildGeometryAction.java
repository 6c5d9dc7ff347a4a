// Stand-in for the platform geometry plugin's Build All action "geom_build_final" and Build Preceding action
// "geom_build_preceding": runs the geometry the graphics shows (GeomSequence.run(), the plain geometry stand-in), all of it or
// up to the feature before the selected one, between the GUI's build snapshot and its apply, as the plugin's build does.
package com.zentaria.gui;

import com.zentaria.widgets.actions.CsAction;

public class BuildGeometryAction extends CsAction {
	/** The window whose geometry is built. */
	private final java.util.function.Supplier<DesktopWindow> window;

	public BuildGeometryAction(java.util.function.Supplier<DesktopWindow> window) {
		this(window, "geom_build_final", "Build_All");
	}

	public BuildGeometryAction(java.util.function.Supplier<DesktopWindow> window, String tag, String text) {
		super(tag, text, null);
		this.window = window;
	}

	protected void performAction() {
		com.zentaria.guimph.MphDesktopWindow desktop = (com.zentaria.guimph.MphDesktopWindow) window.get();
		com.zentaria.guigraphics.GuiModelInfo info = desktop.getGuiModelInfo(desktop.getMainAxisTargetAxis());
		com.zentaria.model.dbimodel.GeomSequence seq = info == null ? null : info.getGeomSequence();
		if (seq == null) {
			DesktopConsole.show("Error: No_geometry_to_build");
			return;
		}
		com.zentaria.guimph.GraphicsUpdateHandler.BuildSnapshot snapshot = desktop.getGuiUpdateManager().buildSnapshot();
		Object selected = desktop.getModelContext().getContext();
		if (getTag().equals("geom_build_preceding")) {
			// Up to the feature before the selected one (nothing for the first): the drawn objects it takes as input.
			String preceding = selected instanceof com.zentaria.model.dbimodel.GeomFeature ? seq.getPreceding(((com.zentaria.model.dbimodel.GeomFeature) selected).tag()) : "";
			if (!preceding.isEmpty()) {
				seq.run(preceding);
				// The drawn objects are shown instead of the finalized geometry.
				desktop.getGuiModel().setGuiView(com.zentaria.model.edit.util.GuiInfo.GuiViewType.DRAW);
			}
		} else {
			seq.run();
			if (info.getViewType() == com.zentaria.model.edit.util.GuiInfo.GuiViewType.DRAW) {
				// The finalized geometry is shown instead of the drawn objects.
				desktop.getGuiModel().setGuiView(com.zentaria.model.edit.util.GuiInfo.GuiViewType.GEOM);
			}
		}
		desktop.getGuiUpdateManager().applySnapshot(snapshot);
	}
}
