/*
 * Resets the desktop layout by reopening the optional views through PerspectiveFactory and then
 * recording a desktop-layout state change with the widget recorder. It is not undoable and does
 * not change the saved state.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.PerspectiveFactory;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.recorder.RecorderStateChangeCommand;

public class ResetLayoutAction extends MphBaseAction
{

    public static final String LAYOUT_SUFFIX = "reset_layout";
    public static final String TITLE = "Reset_desktop";
    public static final String ICON_FILE = "reset_desktop.png";

    
    /**
     * The tag is the prefix plus "reset_layout", so prefix "file_" gives "file_reset_layout".
     */
    public ResetLayoutAction(String prefix)
    {
        super(prefix + LAYOUT_SUFFIX, TITLE, new CsIcon(ICON_FILE));
    }
    
    @Override
    protected void doAction()
    {
        MphDesktopWindow desktop = getWindow();
        
        PerspectiveFactory.openOptionalViews(desktop);
        desktop.getWidgetRecorder().record(new RecorderStateChangeCommand("desktopviewtag", "desktopviewtag", "desktopviewtag", null, RecorderStateChangeCommand.RecordingType.DESKTOP_LAYOUT), false);
        
    }
    
	@Override
	public UndoType getUndoType()
	{
		return UndoType.NONE;
	}

    @Override
    public void updateSavedState() 
    {
    }
	
	
}
