/*
 * Menu action for one slot in the recent-files list, plus static entry points that open a model
 * file or a database model. Each instance reads its path from the preference for its slot whenever
 * it builds its label, picks an icon, checks visibility or runs. Every open goes through
 * openModel. It first scans the open windows for the same model and asks whether to revert, then
 * either hands a database descriptor to FileUtil or opens the file on the primary desktop after a
 * password check.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.CsApplication;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.PasswordPrompt;
import com.zentaria.model.database.DatabaseModelDescriptor;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.location.IModelSaveLocation;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.io.File;
import java.util.Iterator;

public class RecentFileAction2 extends MphBaseAction
{
	/**
	 * Zero-based slot; the preference key is "file.recent.file" followed by this number.
	 */
	private int recentIndex;
	/**
	 * Result of the last run, read by updateSavedState to decide whether to mark the window dirty.
	 */
	private boolean opened;
    

	public RecentFileAction2 (int i)
	{
		super("recentfile" + i, "Recent_file", new CsIcon("zentaria_mph.png"));
		recentIndex = i;
        String filePath = Preferences.getInstance().getPreference("file.recent.file" + recentIndex);
        File file = new File(filePath);
        // The label is one-based: slot 2 holding C:/m/a.mph shows as "#3 C:/m/a.mph".
        setText("#" + (recentIndex+1) + " " + file);
        updateIcon();
	}


    @Override
	protected void doAction ( )
	{
        // Reset before opening so that an open which does not succeed leaves the flag false.
        opened = false;
		String filePath = Preferences.getInstance().getPreference("file.recent.file" + recentIndex);
        opened = openModel(getWindow(), filePath, null);
	}


	static public void openFile ( MphDesktopWindow parent, String filePath )
	{
		openModel(parent, filePath, null);
	}


	static public void openDatabaseModel ( MphDesktopWindow parent, DatabaseModelDescriptor databaseModelDescriptor )
	{
		openModel(parent, null, databaseModelDescriptor);
	}

	// if descriptor is non-null attempt to open database model
	// else attempt to open file 
	static private boolean openModel ( final MphDesktopWindow window, final String fileName, final DatabaseModelDescriptor dbModelDescriptor ) 
    {
        boolean alreadyOpen = false;
		boolean openingDatabaseModel = (dbModelDescriptor != null);

		// Notify the user if model is already open
        boolean foundModel = false;
        for (Iterator iterator = CsApplication.getInstance().getWindowManager().iterator(); iterator.hasNext();)
        {
            DesktopWindow desktopWindow = (DesktopWindow)iterator.next();
            MphDesktopWindow otherWindow = (MphDesktopWindow)desktopWindow;
            IModelSaveLocation modelLoc = otherWindow.getModel().getSaveLocation();
			// Only windows whose model was saved to a database are compared with a descriptor, by
			// database URI; for a file, the saved path must equal fileName as an exact string.
			if (openingDatabaseModel && modelLoc.getType() == IModelSaveLocation.LocationType.DATABASE) {
				foundModel = modelLoc.getDbUri().equals(dbModelDescriptor.toDbUri());
            } else if (!openingDatabaseModel) {
				foundModel = fileName.equals(modelLoc.getPath());
			}
            
			if (foundModel) {
				alreadyOpen = true;
				QuestionView.Answer answer = window.getViewManager().showQuestionDialog(
                    QuestionView.Type.YES_NO,
                    "Revert_to_saved",
                    "Revert_to_the_last_saved_version_of" + "#" + FlLocale.encode(modelLoc.getDisplayName()));
                
				// NO abandons the open entirely; any other answer stops the scan and continues
				// with revert set, since one matching window is enough.
				if (answer == QuestionView.Answer.NO) {
					// In case the calling method checks the return result, 
					// we want to tell it the model was not opened.
					return false;
				} else {
					break;
				}
            }
        }

		if (openingDatabaseModel) {
			FileUtil.openFromDatabase(window, dbModelDescriptor, alreadyOpen);
			// The database branch returns false whatever FileUtil does, so callers get true only
			// from the file branch.
			return false;
		} 

		final MphDesktopWindow  primaryDesktop = window.getPrimaryDesktop();
		// A one-element array lets the anonymous PasswordPrompt record success; the method returns
		// whatever it holds once checkPasswordAndApply returns.
		final boolean[] was_opened = new boolean[1];
		final boolean revert = alreadyOpen;

		FileUtil.checkPasswordAndApply(fileName, primaryDesktop, new PasswordPrompt()
		{
			@Override
			public void onPasswordReady ( ) throws FlException
			{
				if( FileUtil.openFile(primaryDesktop, fileName, revert, this.encryptedCredentials) ){
					was_opened[0] = true;
				}
			}
        });

		return was_opened[0];
	}


    @Override
	public boolean isVisible ()
	{
		String filePath = Preferences.getInstance().getPreference("file.recent.file" + recentIndex);
		// Hidden when the slot has no path or only whitespace.
		if (filePath != null && filePath.trim().length() > 0)
			return true;
		else
			return false;
	}

    @Override
    public void recordState()
    {
        super.recordState();
        updateIcon();
    }
    
	public void updateIcon ()
    {
        // Set icon after file type.
        String filePath = Preferences.getInstance().getPreference("file.recent.file" + recentIndex);
        // Unknown extensions keep the current icon.
        if (filePath.endsWith(".mph"))
            setIcon(new CsIcon("zentaria_mph.png"));
        else if (filePath.endsWith(".mphapp"))
            setIcon(new CsIcon("zentaria_app.png"));
        else if (filePath.endsWith(".mphphb"))
            setIcon(new CsIcon("zentaria_phb.png"));
    }


    @Override
	public void updateSavedState ( )
    {
        // Only a run that opened a file marks the window dirty.
        if (opened)
            setWindowDirty(true);
    }

	@Override
	public UndoType getUndoType()
	{
		return UndoType.NONE;
	}
    
    @Override
    public CsAction.TooltipMode getTooltipMode()
    {
        return CsAction.TooltipMode.SIMPLE;
    }
}
