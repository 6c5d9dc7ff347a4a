/*
 * Sub-model for a work plane, adding its name, the name of its containing sequence and a settable
 * containing sub-model.
 */
package com.zentaria.guimph.guimodel;

public interface GuiWorkPlaneModel extends GuiSubModel {

	String getWorkPlaneName();

	void setWorkPlaneName(String value);

	String getContainingSequenceName();

	void setContainingSequenceName(String value);

	GuiSubModel getContainingSubModel();

	void setContainingSubModel(GuiSubModel value);

}
