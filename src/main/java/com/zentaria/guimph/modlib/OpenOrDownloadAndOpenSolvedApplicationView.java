/*
 * Dialog that asks whether a library application is opened from its local file or downloaded with
 * solutions and then opened. preShow sets the radio selection from the stored preference, and each
 * radio trigger copies the choice into selectedOption. apply queues a post-close step that stores
 * the choice and the ask-again flag, then triggers the matching open action for the browser.
 * onHide writes the same preferences, but only when apply ran during this showing.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.actions.OpenModelAction;
import com.zentaria.model.util.LibraryFileDataNode;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.library.LibraryResourceUtil;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsRadioButtonPanel;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class OpenOrDownloadAndOpenSolvedApplicationView extends DialogViewInfo implements ApplyOperation, ICsTriggerListener {
	public static final String ID = "application_open_or_download_solved";
	private static final String title = "Open_local_or_download_solved_model[application_library]";
	private AbstractLibraryBrowser model;
	/**
	 * Radio value. Only "open" and "download" map to an action in apply.
	 */
	private String selectedOption = "open";
	/**
	 * Set by apply and cleared in preShow, so onHide writes preferences only for a dialog that was
	 * confirmed.
	 */
	private boolean applied = false;

	public OpenOrDownloadAndOpenSolvedApplicationView(AbstractLibraryBrowser model) {
		super("application_open_or_download_solved", "Open_local_or_download_solved_model[application_library]", CsButtonPanel.OkCancelType.OK_CANCEL);
		this.model = model;
	}

	protected boolean useModernLook() {
		return true;
	}

	protected void fillPanel(PropPanel panel) {
		panel.setFillMode(1);
		panel.add(new CsLabel("message_label", "A_solved_version_of_this_model_is_available_for_download"), 0, 0);
		String s = null;
		LibraryFileDataNode fileDataNode = LibraryFileDataNode.getDataNode(this.model.getLibraryTag(), this.model.getCurrentPath());
		// Any size of -1 or below, including the -1 used when no data node exists, selects the
		// label without a size.
		long fileSize = fileDataNode != null ? fileDataNode.getSolvedFileSize() : -1L;
		if (fileSize > -1L) {
			// The formatted size is appended after a '#' following the label key, the key#argument
			// form used for text with an X placeholder.
			s = new StringBuilder("Download_file_with_solutions_(X)_and_open[application_library]#").append(LibraryResourceUtil.formatSize(fileSize)).toString();
		} else {
			s = "Download_file_with_solutions_and_open[application_library]";
		}

		CsRadioButtonPanel radioButtonPanel = new CsRadioButtonPanel("buttonpanel",
				 new String[]{"open", "download"}, new String[]{"Open_local_compact_file[application_library]", s});
		radioButtonPanel.addTriggerListener(this);
		panel.add(radioButtonPanel, 1, 0);
		// Placed at row 3, leaving row 2 empty between the radio buttons and the checkbox.
		panel.add(new CsCheckBox("remember", "Do_not_show_this_dialog_again_(preference_setting)"), 3, 0);
	}

	@Override
	public void preInit() {
		super.preInit();
		this.addApplyOperation(this);
	}

	@Override
	public void preShow() {
		// Clears post-close steps queued by an earlier showing, so an earlier apply cannot trigger
		// an open again.
		this.clearPostCloseOperations();
		this.applied = false;
		super.preShow();
		this.selectedOption = Preferences.getInstance().getPreference(Preferences.getInstance().getDownloadSolvedPreference());
		this.getRadioButtonPanel("buttonpanel_panel").setSelectedValue(this.selectedOption);
	}

	@Override
	public void onHide() {
		if (this.applied) {
			boolean remember = this.getCheckBox("remember").isChecked();
			// The box means "do not show again", so the ask preference is stored inverted: a
			// checked box stores false.
			Preferences.getInstance().setBooleanPreference(Preferences.getInstance().getAskIfDownloadSolvedPreference(), !remember);
			Preferences.getInstance().setPreference(Preferences.getInstance().getDownloadSolvedPreference(), this.selectedOption);
		}
		super.onHide();
	}

	@Override
	public void triggerActivated(CsTriggerEvent csTriggerEvent) {
		this.selectedOption = this.getRadioButtonPanel("buttonpanel_panel").getSelectedValue();
	}

	@Override
	public void apply() {
		this.applied = true;
		// The open runs after the dialog closes and reads selectedOption and the checkbox at that
		// moment.
		this.addPostCloseOperation(() -> {
			OpenModelAction.Type type = null;
			switch(this.selectedOption) {
				case "open":
					type = OpenModelAction.Type.OPEN_APP_LOCAL;
					break;
				case "download":
					type = OpenModelAction.Type.DOWNLOAD_SOLVED_AND_OPEN;
			}

			boolean remember = this.getCheckBox("remember").isChecked();
			Preferences.getInstance().setBooleanPreference(Preferences.getInstance().getAskIfDownloadSolvedPreference(), !remember);
			Preferences.getInstance().setPreference(Preferences.getInstance().getDownloadSolvedPreference(), this.selectedOption);
			// A stored option other than the two known values leaves type null. In that case only
			// the preferences are written and no action runs.
			if (type != null) {
				CsAction action = this.getDesktop().getActionManager().getAction(new LibraryOpenActionInfo(type, this.model));
				action.setEnabled(true);
				action.triggerAction();
			}

		});
	}
}
