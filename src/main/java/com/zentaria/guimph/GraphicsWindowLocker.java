package com.zentaria.guimph;

import com.zentaria.nativeutil.NativeContext;

/**
 * Provides locking/unlocking operations for the graphics windows
 * of a desktop window.
 */
public class GraphicsWindowLocker extends NativeContext
{
    /** the desktop window */
    private MphDesktopWindow window;

    public GraphicsWindowLocker(MphDesktopWindow window)
    {
        super();

        this.window = window;
    }

    /**
     * Graphics windows are identified by their title. Locking is handled by the window's graphics
     * window manager.
     */
    public void lockGraphicsWindow(String windowTitle) 
    {
        window.getGraphicsWindowManager().lockWindow(windowTitle);
    }

    public void unlockGraphicsWindow(String windowTitle) 
    {
        window.getGraphicsWindowManager().unlockWindow(windowTitle);
    }
}
