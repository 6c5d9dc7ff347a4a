/*
 * Imports library data into, or discards it from, the Material that is the target context, with
 * the slot suffix taken from the first argument. Discard asks a yes/no question in prepareAction
 * and acts only on YES. It then clears the slot's name fields, resets its state to "select" and
 * removes the file resource named by the slot. The action runs in a progress thread and clears the
 * undo history.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.FileResource;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.util.classes.UndoType;

public class ExternalMaterialActions extends MphContextAction
{
	public static enum Type
	{
		lib_import("import_library", "Import"), lib_discard("discard_library", "Discard");

		private String id;

		private String text;

		private Type(String id, String text)
		{
			this.id = id;
			this.text = text;
		}

	}

	/**
	 * Holds the discard confirmation. Nothing sets it to true except a YES answer, so after a NO
	 * answer doAction does nothing for discard.
	 */
	private boolean imported = false;

	public final Type type;

	public ExternalMaterialActions(Type type)
	{
		super(type.id, type.text, null);
		this.type = type;
	}

	@Override
	protected ProgressType getProgressType()
	{
		return ProgressType.PROGRESSTHREAD;
	}

	@Override
	protected void prepareAction()
	{
		super.prepareAction();
		if (type == Type.lib_discard)
		{
			QuestionView.Answer answer = this.getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO,
					"Confirm_discard",
					"Are_you_sure_you_want_to_delete_the_imported_library");
			imported = QuestionView.Answer.YES.equals(answer);
		}
	}

	@Override
	protected void doAction()
	{
		Material mat = (Material) this.getTargetContext();
		// The first argument must be present. For a suffix "_1", the keys used are "filename_1",
		// "importedname_1", "state_1" and "modelres_1".
		String suffix = arguments[0];
		if (type == Type.lib_discard && imported)
		{
			mat.set("filename" + suffix, "");
			mat.set("importedname" + suffix, "");
			String stateName = "modelres" + suffix;
			mat.set("state" + suffix, "select");
			// The resource name is read from modelres before that key is cleared. The NOREMOVE
			// flag is removed before the resource is removed from the file list.
			String filename = mat.getString(stateName);
			FileResource resource = (FileResource) getModel().file().get(filename);
			resource.removeFlag(ModelEntity.Flags.NOREMOVE);
			getModel().file().remove(filename);
			mat.set(stateName, "");
		}
		else if (type == Type.lib_import)
		{
			mat.getOperation().importData(mat, suffix);
		}
	}

	@Override
	protected UndoType updateSequenceState()
	{
		return UndoType.CLEAR_HISTORY;
	}
}
