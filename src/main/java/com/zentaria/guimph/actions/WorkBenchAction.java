/*
 * Provides keyboard-driven workbench navigation as push actions: cycling forward or backward
 * between views and moving focus to the current feature view, the model tree, or the next or
 * previous group of the current form. Each Type constant carries the label, optional icon and
 * keyboard accelerators passed to the base constructor, with the label reused as tooltip.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.ViewFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsForm;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class WorkBenchAction extends BaseToolbarAction {
	private Type type;

	public WorkBenchAction(Type type) {
		super(type.getKey(), CsAction.ActionType.PUSH, type.text,
				type.icon == null ? null : new CsIcon(type.icon), type.text,
				type.keyboardAccelerators);
		this.type = type;
	}

	protected void doAction() {
		switch (type) {
		case NEXTVIEW:
			getWindow().cycleView(true);
			break;
		case PREVIOUSVIEW:
			getWindow().cycleView(false);
			break;
		case FOCUSSETTINGS:
			// Nothing happens when no feature view is current.
			FeatureViewInfo feature = getWindow().getFeatureViewManager()
					.getCurrentView();

			if (feature != null) {
				feature.requestFocus();
			}
			break;
		case FOCUSTREE:
			getWindow().getModelBuilderViewInfo().requestFocus();
			break;
		case FOCUSNEXTGROUP:
			FeatureViewInfo canvas = getWindow().getFeatureViewManager()
					.getCurrentView();
			// Without a current feature view there is no form to move in. The form is fetched by
			// the view's tag, and group focus moves only when the view has at least one feature.
			if (canvas == null) {
				break;
			}
			ViewFeature[] fg = canvas.getFeatures();
			CsForm form = canvas.getForm(canvas.getTag());
			if (fg.length != 0) {
				form.moveGroupFocus(true);
			}

			break;
		case FOCUSPREVIOUSGROUP:
			// Same steps as the next-group case but moving backward; as the last case it needs no
			// break.
			FeatureViewInfo canvas2 = getWindow().getFeatureViewManager()
					.getCurrentView();
			if (canvas2 == null) {
				break;
			}
			ViewFeature[] fg2 = canvas2.getFeatures();
			CsForm form2 = canvas2.getForm(canvas2.getTag());
			if (fg2.length != 0) {
				form2.moveGroupFocus(false);
			}
		}
	}

	public UndoType getUndoType() {
		return UndoType.NONE;
	}

	public static enum Type {
		/**
		 * Every constant shares the label Help and has no icon, so only the accelerator strings
		 * tell them apart, e.g. CTRL+TAB for NEXTVIEW and CTRL+SHIFT+TAB for PREVIOUSVIEW.
		 */
		NEXTVIEW("Help", null, new CsAction.KeyboardAccelerator[] { new CsAction.KeyboardAccelerator(
				"CTRL+TAB") }), PREVIOUSVIEW("Help", null,
				new CsAction.KeyboardAccelerator[] { new CsAction.KeyboardAccelerator(
						"CTRL+SHIFT+TAB") }), FOCUSSETTINGS("Help", null,
				new CsAction.KeyboardAccelerator[] { new CsAction.KeyboardAccelerator(
						"ACCEL+ALT+ARROW_RIGHT") }), FOCUSTREE("Help", null,
				new CsAction.KeyboardAccelerator[] { new CsAction.KeyboardAccelerator(
						"ACCEL+ALT+ARROW_LEFT") }), FOCUSNEXTGROUP("Help",
				null, new CsAction.KeyboardAccelerator[] { new CsAction.KeyboardAccelerator(
						"ACCEL+ALT+ARROW_DOWN") }), FOCUSPREVIOUSGROUP(
				"Help",
				null,
				new CsAction.KeyboardAccelerator[] { new CsAction.KeyboardAccelerator(
						"ACCEL+ALT+ARROW_UP") });

		private String text;
		private String icon;
		private CsAction.KeyboardAccelerator[] keyboardAccelerators;

		private Type(String text, String icon,
				CsAction.KeyboardAccelerator... keyboardAccelerators) {
			this.text = text;
			this.icon = icon;
			this.keyboardAccelerators = keyboardAccelerators;
		}

		public String getKey() {
			// Uses name() lowercased with a fixed locale, so FOCUSTREE gives focustree regardless
			// of the user's locale.
			return name().toLowerCase(Locale.ENGLISH);
		}

		/**
		 * Returns only the two view-cycling types, in a new array on each call.
		 */
		public static Type[] getDefaultTypes() {
			return new Type[] { NEXTVIEW, PREVIOUSVIEW };
		}
	}
}
