// Stand-in for the platform's com.zentaria.model.util.saveload.RecoveryMphSaver: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

public class RecoveryMphSaver extends AbstractMphSaver {
	public RecoveryMphSaver() {
	}

	public RecoveryMphSaver(Object storedModel, Object externalSaveData, IModelMiscSaver guiModelXmlSaver) {
	}
}
