/*
 * Creates instances of the five GUI model classes. eINSTANCE is the shared factory, built by
 * GuimodelFactoryImpl.init() when this interface is first initialized.
 */
package com.zentaria.guimph.guimodel;

import com.zentaria.guimph.guimodel.impl.GuimodelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface GuimodelFactory extends EFactory {

	GuimodelFactory eINSTANCE = GuimodelFactoryImpl.init();

	GuiModel createGuiModel();

	GuiMeshModel createGuiMeshModel();

	GuiSubModel createGuiSubModel();

	GuiWorkPlaneModel createGuiWorkPlaneModel();

	GuiSavePointSubModel createGuiSavePointSubModel();

	GuimodelPackage getGuimodelPackage();

}
