package com.zentaria.guimph.actions;

import com.zentaria.gui.CsApplication;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.compile.ClassFileOpener;

/**
 * This action opens the given model class file.
 */
public class OpenModelClassAction extends MphBaseAction {

	private String classFile;
	
    /**
     * Constructor 
     * @param parentWindow The desktop window that contains this action.
     * @param classFile The class file to open
     */
    public OpenModelClassAction(MphDesktopWindow parentWindow, String classFile) {
        // The tag is fixed, so all instances share it and differ only in the class file.
        super("openmodelclass", "Open_model_class", null);   
        this.classFile = classFile;
        setDesktop(parentWindow);
    }
    
    @Override
    protected ProgressType getProgressType() {
      return ProgressType.PROGRESSVIEW;
    }

    @Override
    protected void doAction()
    {
    	// Runs under a progress view, per getProgressType().
    	ClassFileOpener.open(CsApplication.getInstance(), this.classFile, null, false, false);
    }

    @Override
    public UndoType getUndoType()
    {
        return UndoType.c;
    } 
    
}
