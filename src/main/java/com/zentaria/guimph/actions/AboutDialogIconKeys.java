/*
 * Constants naming the small and medium icons of the about-dialog action.
 */
package com.zentaria.guimph.actions;

public interface AboutDialogIconKeys {

    public String SMALL_ICON_KEY = "openaboutdialogactionsmallicon";

    public String MEDIUM_ICON_KEY = "openaboutdialogactionmediumicon";

}
