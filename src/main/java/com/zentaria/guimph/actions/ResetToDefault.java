/*
 * Moves the "show" or "expand" more-options flags between the GUI model and preferences, chosen by
 * Type. Resetting copies values from default preferences or from the user's preferences into the
 * GUI model; setting copies the GUI model's current values into the user's preferences. Every mode
 * walks all ShowExpandMoreOptionsAction types and handles only those whose expand flag matches the
 * group of this reset type. Each option links a GUI model attribute, found as an EMF feature by
 * name, to a boolean preference.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopAction;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

import org.eclipse.emf.ecore.EStructuralFeature;

public class ResetToDefault extends DesktopAction
{
  private Type resetType;
  
  public ResetToDefault(Type type)
  {
    super(type.getLowerCaseName(), CsAction.ActionType.NORMAL, type.text, type.icon == null ? null : new CsIcon(type.icon), type.keyAccelerator, type.toolTip);
    resetType = type;
  }
  
  public Type getResetType()
  {
    return resetType;
  }
  
  @Override
  protected void doAction()
  {
    // The desktop must be an MphDesktopWindow, or the cast throws ClassCastException.
    GuiModel guiModel = ((MphDesktopWindow)getDesktop()).getGuiModel();
    switch(resetType)
    {
    case RESET_SHOW_OPTIONS:
    case RESET_EXPAND_OPTIONS:
      Preferences defaultPreferences = Preferences.getDefaultPreferences();
      ShowExpandMoreOptionsAction.Type[] types;
      int length = (types = ShowExpandMoreOptionsAction.Type.values()).length;
      for(int index = 0; index < length; index++ )
      {
        ShowExpandMoreOptionsAction.Type type = types[index];
        // Restricts the loop to one group: expand options for the EXPAND types, show options for
        // the others.
        if(type.isExpand() == resetType.isExpandOption())
        {
          // The structural feature is found by the attribute name the option type gives, then set
          // to the boolean read from default preferences.
          guiModel.eSet(guiModel.eClass().getEStructuralFeature(type.getGuiModelAttribute()), 
                        defaultPreferences.getBooleanPreference(type.getPreference()));
        }
      }
      break;
    case RESET_SHOW_OPTIONS_PREFS:
    case RESET_EXPAND_OPTIONS_PREFS:
      Preferences preferences = Preferences.getInstance();
      types = ShowExpandMoreOptionsAction.Type.values();
      length = types.length;
      for(int index = 0; index < length; index++ )
      {
        ShowExpandMoreOptionsAction.Type type = types[index];
        if(type.isExpand() == resetType.isExpandOption())
        {
          guiModel.eSet(guiModel.eClass().getEStructuralFeature(type.getGuiModelAttribute()), 
                        preferences.getBooleanPreference(type.getPreference()));
        }
      }
      break;
    case SET_SHOW_OPTIONS_PREFS:
    case SET_EXPAND_OPTIONS_PREFS:
      Preferences preferences2 = Preferences.getInstance();
      types = ShowExpandMoreOptionsAction.Type.values();
      length = types.length;
      for(int index = 0; index < length; index++ )
      {
        ShowExpandMoreOptionsAction.Type type = types[index];
        if(type.isExpand() == resetType.isExpandOption())
        {
          EStructuralFeature showFeature = guiModel.eClass().getEStructuralFeature(type.getGuiModelAttribute());
          // The GUI model value is cast to Boolean, so the feature must hold a boolean.
          preferences2.setBooleanPreference(type.getPreference(), (Boolean)guiModel.eGet(showFeature));
        }
      }
      break;
    }
  }
  
  @Override
  public UndoType getUndoType()
  {
    return UndoType.NONE;
  }
  
  public static enum Type
	{
	  RESET_SHOW_OPTIONS("Reset_to_default", "Reset_to_default", null, 0), 
	  RESET_EXPAND_OPTIONS("Reset_to_default", "Reset_to_default", null, 0), 
	  RESET_SHOW_OPTIONS_PREFS("Reset_from_preferences", "Reset_from_preferences", null, 0), 
	  RESET_EXPAND_OPTIONS_PREFS("Reset_from_preferences", "Reset_from_preferences", null, 0), 
	  SET_SHOW_OPTIONS_PREFS("Set_as_preferences", "Set_as_preferences", null, 0), 
	  SET_EXPAND_OPTIONS_PREFS("Set_as_preferences", "Set_as_preferences", null, 0);
	  
	  private String text;
	  private String toolTip;
	  private String icon;
	  private int keyAccelerator;
	  
	  private Type(String text, String toolTip, String icon, int keyAccelerator)
	  {
	    this.text = text;
	    this.toolTip = toolTip;
	    this.icon = icon;
	    this.keyAccelerator = keyAccelerator;
	  }
	  
	  /**
	   * Used as the action identifier, for example RESET_SHOW_OPTIONS gives reset_show_options.
	   */
	  public String getLowerCaseName()
	  {
	    return name().toLowerCase(Locale.ENGLISH);
	  }
	  
	  /**
	   * True when the constant's name contains EXPAND: RESET_EXPAND_OPTIONS_PREFS gives true,
	   * SET_SHOW_OPTIONS_PREFS gives false.
	   */
	  public boolean isExpandOption()
	  {
	    if(name().indexOf("EXPAND") >= 0)
	    {
	      return true;
	    }
	    return false;
	  }
	}
}
