/*
 * Extends the GUI model interface with a getter and setter for a current design entity.
 */
package com.zentaria.guimph.guimodel;

import com.zentaria.model.dbimodel.design.DesignEntity;

public interface DesignGuiModel extends GuiModel {

	public void setCurrentBuilderPhysicsInterface(DesignEntity currentBuilderPhysicsInterface);
	public DesignEntity getCurrentBuilderPhysicsInterface();
}
