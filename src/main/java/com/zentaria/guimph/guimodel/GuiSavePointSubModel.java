/*
 * A sub-model that also carries a settable save-point tag string.
 */
package com.zentaria.guimph.guimodel;

public interface GuiSavePointSubModel extends GuiSubModel {

	String getSavePointTag();

	void setSavePointTag(String value);

}
