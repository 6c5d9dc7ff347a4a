/*
 * Toggle desktop action that manages a library browser: it adds or removes user libraries,
 * refreshes all or selected files, and sets the library root. The Type enum supplies the tag,
 * localized text and icon. The constructor disables actions whose preferences are locked by
 * policy. doPerformAction dispatches on the type. A root change goes through applyLibraryRoot,
 * which saves the index, reloads and refreshes, and can roll back to the old root.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class LibraryAction
  extends ToggleDesktopAction
{
  private AbstractLibraryBrowser libraryHelper;
  private Type type;

  public LibraryAction(Type type, AbstractLibraryBrowser libraryHelper)
  {
    super(type.getTag(), type.getLocalizedText(libraryHelper), (type.icon == null) ? null : new CsIcon(type.icon));

    this.type = type;
    this.libraryHelper = libraryHelper;

    // Remove starts disabled whether or not its preference is locked.
    if (type == Type.REMOVEUSERLIBRARY) {
      setEnabled(false);
    }

    // Add and remove are checked against the user-library preference key, and set-root against the
    // library's root preference. Any lock disables the action and shows the policy tooltip.
    if ((type == Type.ADDUSERLIBRARY) && (com.zentaria.util.preferences.PreferenceLock.isLocked(libraryHelper.getUserLibraryPrefKey())) || ((type == Type.REMOVEUSERLIBRARY) && (com.zentaria.util.preferences.PreferenceLock.isLocked(libraryHelper.getUserLibraryPrefKey()))) || ((type == Type.SETLIBRARYROOT) && (com.zentaria.util.preferences.PreferenceLock.isLocked(Preferences.getInstance().getLibPreference(libraryHelper.getLibraryTag()))))) {
      setEnabled(false);
      setToolTip("Controlled_by_security_policy");
    }
  }

  public void setLibraryRoot(String newRoot)
  {
    applyLibraryRoot(newRoot, libraryHelper.switchConfirmed);
  }

  /**
   * When okToReset2 is true, a failed refresh is accepted and the new root stays. When it is
   * false, a failed refresh switches back to the previous root.
   */
  public void applyLibraryRoot(String newRoot, boolean okToReset2)
  {
    boolean okToReset = okToReset2;

    String old = libraryHelper.getLibraryRoot();

    if (newRoot != null) {
      // A root that overlaps any user library is rejected with a message, and the current root is
      // kept.
      if (libraryHelper.overlapsUserLibrary(newRoot)) {
        String title = libraryHelper.localizeName("Duplicate_application_libraries");
        getDesktop().getViewManager().showMessageDialog(title, "It_is_not_possible_to_use_a_library_identical_to,_containing,_or_being_contained_in,_any_user_library_as_root.");
      }
      else {
        // Picking the current root again skips the save, reload and refresh.
        if (!newRoot.equals(old)) {
          libraryHelper.setLibraryRoot(newRoot);
          libraryHelper.libraryHandler().saveIndex();

          libraryHelper.reloadRoot();
          libraryHelper.clearCache();

          // Example: the root changes from A to B with okToReset false, and the refresh returns
          // false, so applyLibraryRoot(A, true) runs. If that refresh also fails, okToReset is now
          // true, so the method stops there instead of looping.
          if ((!libraryHelper.refreshLibraries(false, !okToReset)) && 
            (!okToReset))
            applyLibraryRoot(old, true);
        }
      }
    }
  }

  protected void doPerformAction()
  {
    switch (type) {
    case ADDUSERLIBRARY:
      String path2 = libraryHelper.getLibraryRoot();

      String title = libraryHelper.localizeName("Add_user_application_library");

      String lib = getDesktop().selectFile(title, path2, 0, new FlFileTypes.Type[] { FlFileTypes.Type.DIRECTORY });

      // A null selection leaves the user libraries unchanged.
      if (lib != null) {
        libraryHelper.addUserLibrary(lib);
      }
      break;
    case REFRESHLIBRARY:
      libraryHelper.libraryHandler().saveIndex();
      libraryHelper.reload(true);
      break;
    case REFRESHSELECTED:
      libraryHelper.addSelectedFiles();
      break;
    case REMOVEUSERLIBRARY:
      String selected = libraryHelper.getCurrentPath();
      if (selected != null) {
        // Only a current path that exists as a local file is removed.
        if (FileManagerUtil.exists(selected, FileTypes.LOCAL)) {
          libraryHelper.removeUserLibrary(selected);
        }
      }

      break;
    case SETLIBRARYROOT:
      // Both browser flags are reset so a new root choice starts unconfirmed. setLibraryRoot then
      // passes switchConfirmed, false here, as okToReset, which allows a rollback if the refresh
      // fails.
      libraryHelper.switchConfirmed = false;
      libraryHelper.noFilesWarned = false;

      String path = libraryHelper.getLibraryRoot();

      title = libraryHelper.localizeName("Set_ZENTARIA_Application_Libraries_root_directory");

      String newRoot = getDesktop().selectFile(title, path, 0, new FlFileTypes.Type[] { FlFileTypes.Type.DIRECTORY });

      // Choosing the same root as before does nothing.
      if ((newRoot != null) && (!path.equals(newRoot))) {
        setLibraryRoot(newRoot);
      }
      break;
    }
  }

  public boolean cacheAction() {
    return false;
  }

  @Override
  public UndoType getUndoType()
  {
    return UndoType.NONE;
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.CUSTOM;
  }

  public static enum Type
  {
    /**
     * Each text is localized through the browser's localizeName. REFRESHLIBRARY and
     * REFRESHSELECTED share text and icon and differ only in tag and behaviour.
     */
    ADDUSERLIBRARY("#Add user library", "new_user_library.png"), REFRESHLIBRARY(
      "Refresh", "refresh_library.png"), REFRESHSELECTED(
      "Refresh", "refresh_library.png"), REMOVEUSERLIBRARY(
      "Remove_selected", "delete_selected.png"), SETLIBRARYROOT(
      "#Set root directory for Northwind libraries", "defineroot.png");

    private String text;
    private String icon;

    private Type(String text, String icon)
    {
      this.text = text;
      this.icon = icon;
    }

    public String getTag()
    {
      // The tag is the lowercase constant name, for example SETLIBRARYROOT gives "setlibraryroot",
      // and Locale.ENGLISH keeps it independent of the user's locale.
      return toString().toLowerCase(Locale.ENGLISH);
    }

    public CsIcon getIcon() {
      return (icon != null) ? new CsIcon(icon) : null;
    }

    public String getLocalizedText(AbstractLibraryBrowser libraryHelper)
    {
      return libraryHelper.localizeName(this.text);
    }
  }
}
