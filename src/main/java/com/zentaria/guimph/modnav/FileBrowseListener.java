/*
 * Builds a feature group holding a text field and a Browse button, and handles the button by
 * asking the desktop window for a file and writing its absolute path into a text field.
 * createBrowseGroup ties each listener to its own text field. A listener without one falls back to
 * looking up the view's text field by the shared tag. Nothing is written when the dialog returns
 * null or the path is not an existing regular file.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.util.ModelType;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.io.File;

final class FileBrowseListener implements ICsTriggerListener
{
	/**
	 * Tag shared by every browse group's text field, and the fallback lookup key in
	 * triggerActivated.
	 */
	static final String FILE_EDIT = "fileedit";
	
	private final AbstractView view;
	private final MphDesktopWindow window;
	/**
	 * Used here only to build the dialog key "Select_" plus this label.
	 */
	private String m_sButtonLabel;
	/**
	 * Set only by createBrowseGroup; it stays null for listeners created any other way.
	 */
	private CsTextField m_textField;

	FileBrowseListener(String label, AbstractView view, MphDesktopWindow window)
	{
		this.view = view;
		this.window = window;
		this.m_sButtonLabel = label;
	}
	
	@Override
	public void triggerActivated(CsTriggerEvent e)
	{
   	 	// The dialog offers the open-file types of ModelType.MODEL.
   	 	String dirPath = window.selectFile("Select_" + m_sButtonLabel, null, 0,
                 ModelType.MODEL.getOpenFileTypes());
		if (dirPath != null)
		{
			File dirFile = new File(dirPath);
			// Directories and paths that do not exist are ignored, leaving the text field
			// unchanged.
			if (dirFile.exists() && dirFile.isFile())
			{
				// Every browse group creates its text field under the same FILE_EDIT tag, so the
				// group's own text field is used when known instead of a lookup by that tag.
				if (m_textField != null)
					m_textField.setText(dirFile.getAbsolutePath());
				else
					view.getTextField(FILE_EDIT).setText(dirFile.getAbsolutePath());
			}
		}

	}
	
	static FeatureGroup createBrowseGroup(String buttonLabel, MphDesktopWindow window, AbstractView view)
	{
		// Panel, button and group tags derive from the label; for example, "mesh" gives
		// browse_mesh_panel, browse_mesh_button and browse_mesh_group. The text field tag is
		// FILE_EDIT in every group.
		String tag = "browse_" + buttonLabel;
        CsGridPanel parametersGrid = new CsGridPanel(tag + "_panel", null);
		final CsTextField textField = new CsTextField(FILE_EDIT,CsTextField.Width.EXTRA_LARGE);
        CsPushButton browseButton = new CsPushButton(tag + "_button", "Browse...");
		FileBrowseListener listener = new FileBrowseListener(buttonLabel,view, window);
		// Assigned before the listener is attached, so the first click already writes into this
		// group's own field.
		listener.m_textField = textField;
		browseButton.addTriggerListener(listener);
		parametersGrid.setAnchor(1);

        parametersGrid.add(textField,0,0);
		parametersGrid.addHorizontalGap();
        parametersGrid.add(browseButton,0,1);

        FeatureGroup featureGroup = new FeatureGroup(tag + "_group","", parametersGrid, false, true);
        return featureGroup;
	}
}
