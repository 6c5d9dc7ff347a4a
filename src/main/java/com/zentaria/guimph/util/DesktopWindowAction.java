/*
 * Callback that performs one operation on a given desktop window.
 */
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;

public interface DesktopWindowAction {
    public void applyToWindow(MphDesktopWindow window);
}
