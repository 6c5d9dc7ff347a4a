/*
 * Exposes the desktop window that hosts an implementing view.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.MphDesktopWindow;

public interface DesktopHost
{
	public MphDesktopWindow getParentDesktop();
}
