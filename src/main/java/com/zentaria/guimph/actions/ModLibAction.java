/*
 * Runs one of four model library commands chosen by Type, driven by the library view and the model
 * library root stored in preferences. Setting the root and adding a user library both open a
 * directory chooser at the current root; setting the root also checks the view's user libraries,
 * may clear the library index and marks the view for re-indexing. Removing acts on the view's
 * selected entry, and refreshing clears the index and refreshes the view.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.GuiAction;
import com.zentaria.guimph.modnav.ModelLibraryIndex;
import com.zentaria.guimph.modnav.ModelLibraryView;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.io.File;
import java.util.Locale;

public class ModLibAction extends GuiAction
{
  private ModelLibraryView libraryView;
  private Type type;
  
  public ModLibAction(Type type, ModelLibraryView libraryView)
  {
    // The lower-cased enum name becomes the action's identifier, and the icon is built only when
    // the type names one.
    super(type.getLowerCaseName(), type.text, type.icon == null ? null : new CsIcon(type.icon), type.keyAccelerator);
    this.type = type;
    this.libraryView = libraryView;
    // Remove starts disabled; nothing here enables it again.
    if(type == Type.REMOVEUSERMODELLIBRARY)
    {
      setEnabled(false);
    }
  }
  
  protected void doPerformAction()
  {
    String modLibRoot;
    File path;
    String chosenPath;
    String selected;
    switch(type)
    {
    case LIBRARYROOT:
      modLibRoot = Preferences.getInstance().getModLibRoot();
      path = new File(modLibRoot);
      // The chooser opens at the current root and accepts only directories; a null result means
      // nothing was chosen and the command does nothing.
      chosenPath = getDesktop().selectFile("Model_library_root", path, 0, new FlFileTypes.Type[]{FlFileTypes.Type.DIRECTORY});
      if(chosenPath != null)
      {
        // A choice the view reports in its user libraries is rejected with an error, leaving the
        // stored root unchanged.
        if(libraryView.existsInUserModLibs(chosenPath))
        {
          getDesktop().getViewManager().showError("Duplicate_model_libraries", 
                                          "It_is_not_possible_to_use_a_library_identical_to,_containing,_or_being_contained_in,_any_user_library_as_root.");
          return;
        }
        // The index is cleared only when the root really changed, so re-choosing the same folder
        // keeps it.
        if(!chosenPath.equals(modLibRoot))
        {
          ModelLibraryIndex.clear();
        }
        // The new root is stored before the view is marked for indexing and refreshed, so the
        // refresh sees it.
        Preferences.getInstance().setModLibRoot(chosenPath);
        libraryView.setIndexingNeeded();
        libraryView.refresh();
      }
      break;
    case ADDUSERMODELLIBRARY:
      modLibRoot = Preferences.getInstance().getModLibRoot();
      path = new File(modLibRoot);
      chosenPath = getDesktop().selectFile("User_model_library", path, 0, new FlFileTypes.Type[]{FlFileTypes.Type.DIRECTORY});
      if(chosenPath != null)
      {
        libraryView.addUserModLib(chosenPath);
      }
      break;
    case REMOVEUSERMODELLIBRARY:
      selected = libraryView.getSelected();
      // Only a selection that names an existing directory is removed.
      if(selected != null && new File(selected).isDirectory())
      {
        libraryView.removeUserModLib(selected);
      }
      break;
    case REFRESHMODELLIBRARY:
      ModelLibraryIndex.clear();
      libraryView.refresh();
      break;
    }
  }
  
  public UndoType getUndoType()
  {
    return UndoType.NONE;
  }
  
  public static enum Type
	{
	  LIBRARYROOT("Set_model_library_root", "defineroot.png", 0), 
	  ADDUSERMODELLIBRARY("Add_user_model_library", "new_model_library.png", 0), 
	  REMOVEUSERMODELLIBRARY("Remove_selected", "delete_selected.png", 0), 
	  REFRESHMODELLIBRARY("Refresh", "refresh.png", 0);
	  
	  private String text;
	  private String icon;
	  private int keyAccelerator;
	  
	  private Type(String text, String icon, int keyAccelerator)
	  {
	    this.text = text;
	    this.icon = icon;
	    this.keyAccelerator = keyAccelerator;
	  }
	  
	  public String getLowerCaseName()
	  {
	    return toString().toLowerCase(Locale.ENGLISH);
	  }
	}
}
