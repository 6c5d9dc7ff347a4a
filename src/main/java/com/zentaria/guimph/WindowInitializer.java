/*
 * Callback that receives a desktop window in order to initialize it.
 */
package com.zentaria.guimph;

public interface WindowInitializer
{   
   public void initializeWindow(MphDesktopWindow window);
}
