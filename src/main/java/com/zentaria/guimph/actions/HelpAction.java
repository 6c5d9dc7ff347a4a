/*
 * Implements three help commands, chosen by the Type given at construction: open the
 * documentation, clear the window's help info, or show the About dialog. Documentation opens
 * either as an integrated dialog in the last main window or as a PDF, depending on preferences and
 * on whether the documentation system initialised. HELP_DESK instances register for changes to the
 * "help.target.pdf" preference in the constructor and unregister in dispose, so dispose must run
 * to detach them. When that preference changes while the documentation view is open, the user is
 * told to close it first.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.CsApplication;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.help.DocumentationView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.AboutView;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.doc.DocumentationTracker;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.SavedStateListener;
import com.zentaria.util.methods.PdfOpener;
import com.zentaria.widgets.CsIcon;

import java.util.Iterator;
import java.util.Locale;

/** 
  * Help actions: the documentation, the dynamic help and the About dialog.
  */
public class HelpAction extends MphBaseAction implements PreferenceListener, SavedStateListener
{
  /**
   * Fixed at construction; doAction and dispose switch on it, and the constructor switches on the
   * parameter of the same value.
   */
  private Type type;
  /**
   * Field initialisers run before the constructor body, so this is already set when the
   * constructor registers the listener.
   */
  private final PreferenceChangeManager pcm =  Preferences.getInstance().getPreferenceChangeManager();
  
  public static enum Type
  {
    /**
     * Each constant gives a text key that is also used as the tooltip, an icon file and optional
     * accelerators; ABOUT passes none and gets an empty array.
     */
    HELP_DESK("Documentation","help_desk.png", new KeyboardAccelerator("ACCEL+F1")),
    DYNAMIC_HELP("Help" , "dynamic_help.png",  new KeyboardAccelerator("F1")),
    ABOUT("About_ZENTARIA_Multiphysics", "about.png");

    private String text;
    private String toolTip;
    private String icon;
    private KeyboardAccelerator[] keyboardAccelerators;

    Type(String text, String icon, KeyboardAccelerator... keyboardAccelerators)
    {
      this.text = text;
      this.toolTip = text;
      this.icon = icon;
      this.keyboardAccelerators = keyboardAccelerators;
    }

    public String getKey()
    {
        // For example, HELP_DESK gives "help_desk"; a fixed locale keeps the key the same on
        // systems whose default locale lowercases differently.
        return this.toString().toLowerCase(Locale.ENGLISH);
    }
  }

  public HelpAction(Type type)
  {
    super(type.getKey(), ActionType.PUSH, type.text,
          new CsIcon(type.icon), type.toolTip, type.keyboardAccelerators);
    this.type = type;
    switch (type)
    {
      case HELP_DESK:
          // Only HELP_DESK listens, and dispose removes exactly this registration.
          pcm.addListener("help.target.pdf", this);
        break;

      default:
        break;
    }
  }

  public TooltipMode getTooltipMode()
  {
    return TooltipMode.DEFAULT;
  }

  public void dispose()
  {
    switch (type)
    {
      case HELP_DESK:
        pcm.removeListener("help.target.pdf", this);
        break;

      default:
        break;
    }
  }
  
  /** Runs the action. */
  public void doAction()
  {
    boolean posCorInit;
    DesktopWindow helpWindow;
    switch (type)
    {
      // --- "Help Desk" action ---
      case HELP_DESK:
        // Initialisation runs even when integrated docs are used; its result only matters in the
        // PDF branch.
        posCorInit = getWindow().initializeDocumentationSystem();
        boolean b = Preferences.getInstance().isIntegratedDoc();
        if (b)
        {
          helpWindow = findHelpWindow();
          // If no main window exists, nothing is shown.
          if (helpWindow != null)
          {
            // An already open documentation view is activated rather than opened a second time.
            if (DocumentationView.isOpen())
            {
              helpWindow.getViewManager()
                  .activateDialogWindow(new DocumentationView());
            }
            else
            {
              helpWindow.getViewManager()
                  .showDialogAsync(new DocumentationView(), true);
            }
          }
        }
        else if (posCorInit)
        {
          String pdfName = Preferences.getInstance().getPreference("help.target.pdf");
          // The PDF named in the preferences is resolved to a path with no extra arguments.
          String reqFilename =  DocumentationTracker.resolvePdfPath(pdfName, new String[0]);
          PdfOpener.open(reqFilename);
        }
        else
        {
          // Falls back to the default PDF when the documentation system did not initialise.
          String errorPdf = DocumentationTracker.getDefaultPdfPath();
          PdfOpener.open(errorPdf);
        }
        break;

      // --- "Dynamic Help" action ---
      case DYNAMIC_HELP:
        clearHelpInfo();
        break;

      // --- "About" action ---
      case ABOUT:
        // Application models route About through the action registered under that id instead of
        // showing AboutView directly.
        if (getWindow().getModel().getModelType() == ModelType.APPLICATION_MODEL)
        {
          // trigger application mode action to execute About dialog.
          getWindow().getActionManager()
              .getAction("openaboutdialogactionsmallicon").triggerAction();
        }
        else
        {
          getWindow().getViewManager()
              .showDialogAsync(new AboutView());
        }
        break;

      default:
        break;
    }
  }
  
  /**
   * Walks every window and keeps the last one whose type is MAIN, so with several main windows the
   * later one in iteration order wins; null if none.
   */
  private DesktopWindow findHelpWindow()
  {
    DesktopWindow result = null;
    
    // look for the last main desktop window
    Iterator iter = CsApplication.getInstance().getWindowManager().iterator();
    while (iter.hasNext())
    {
      DesktopWindow window = (DesktopWindow)iter.next();
      // The cast assumes every managed window is an MphDesktopWindow.
      if(((MphDesktopWindow)window).getWindowType() == WindowType.MAIN)
      { // found one
        result = window;
      }
    }
    return result;
  }
  
  /** 
    * Returns the undo type for the action
    * @return the undo type of the action. 
    */
  public UndoType getUndoType()
  {
    return UndoType.NONE;
  }

  @Override
  public void preferenceChanged(String key, String value) {
    switch (key)
    {
      case "help.target.pdf":
        // The change is only reported; the open view is not reloaded.
        if (DocumentationView.isOpen())
        {
          getWindow().getViewManager().showMessageDialog("Documentation", "You_need_to_close_the_Documentation_window_for_the_changes_to_take_effect");
        }
      default:
        break;
    }
  }

  @Override
  public void updateSavedState() {
  }

  /** clear the help info from the current window */
  public void clearHelpInfo()
  {
    // Passing false and null clears the current window's help info.
    getWindow().setHelpInfo(false, null);
  }
}
