/*
 * Lets an action enable and show itself according to the main axis's GUI state. updateEnabledState
 * turns the action off in a draw-sketch view unless that view is allowed. Otherwise it turns the
 * action on when there is no geometry, or when the geometry, or a work plane's main geometry or
 * subsequence, is not a local subsequence.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public interface GuiEnablementControl {
	public void setVisible(boolean newVal);
	public boolean isVisible();
	public void setEnabled(boolean newVal);

	default public void updateEnabledState(MphDesktopWindow guiWindow, boolean allowDrawSketch) {
		GuiModelInfo guiInfo = guiWindow.getGuiModelInfo(guiWindow.getMainAxisTargetAxis());

		boolean isEnabled = false;
		if (allowDrawSketch || (guiInfo.getGuiViewType() != GuiInfo.GuiViewType.DRAWSKETCH)) {
			IGeomSequence geom = guiInfo.getGeomSequence();
			if (geom == null) {
				isEnabled = true;
			} else {
				if (geom.isWorkPlane()) {
					geom = geom.getMainGeometryOrSubsequence();
				}
				isEnabled = !geom.isLocalSubsequence();
			}
		}
		setEnabled(isEnabled);
		setVisible(isEnabled);
	}
}
