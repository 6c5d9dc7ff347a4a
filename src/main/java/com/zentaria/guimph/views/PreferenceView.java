/*
 * Builds the main preferences dialog as a list-style tab pane with one tab per non-hidden
 * preference category. A sections map holds the library folder pages, the quick access panel and
 * the show-more-options panel. fillPanel builds most tabs once and sets aside categories that are
 * rebuilt on show or have visibility conditions. preShow reloads values, hides, shows or rebuilds
 * those tabs, loads the selected library folder and sorts tabs by locale collation. Other library
 * folders load on first selection, tracked in loadedFolders until onHide. The factory-reset,
 * import and export buttons go through triggerActivated.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DiscardOperation;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.modlib.AbstractLibraryViewHelper;
import com.zentaria.guimph.modlib.AddinLibraryViewHelper;
import com.zentaria.guimph.modlib.ApplicationLibraryPage;
import com.zentaria.guimph.modlib.PartLibraryPage;
import com.zentaria.guimph.showoptions.ShowMoreOptionsPanel;
import com.zentaria.nativeutil.preferences.PreferenceCategory;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropCheckBox;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.AviCodecManager;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.preferences.PreferenceLocks;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTabbedPane;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTabEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTabListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.recorder.RecorderBoolCommand;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreferenceView extends AbstractPreferenceView
  implements ICsTriggerListener
{
  /**
   * Categories whose tabs preShow removes and rebuilds, including quick access, which fillPanel
   * never adds as a regular tab.
   */
  private List<PreferenceCategory> hiddenCategories = new ArrayList();
  /**
   * Categories with a visibility condition, whose tabs preShow hides or shows again. A category
   * can also sit in hiddenCategories.
   */
  private List<PreferenceCategory> deferredCategories = new ArrayList();

  /**
   * Section keys of library folders already reloaded during the current showing, so each is loaded
   * at most once until onHide clears the set.
   */
  private HashSet<String> loadedFolders = new HashSet(2);
  /**
   * When non-null, preShow selects this tab instead of keeping the pane's current selection. It is
   * never reset here after use.
   */
  private String defaultSelectedTab;
  private static final String RESTORE_DEFAULTS_TAG = "restore_defaults";
  private static final String EXPORT_PREFERENCES_TAG = "export_preferences";
  private static final String IMPORT_PREFERENCES_TAG = "import_preferences";

  public PreferenceView(MphDesktopWindow desktop)
  {
    super("Preferences");
    // The library keys end in "folder" because the tab tag plus "folder" must match them. For
    // example, tab "addinlibrary" maps to "addinlibraryfolder".
    this.sections.put("addinlibraryfolder", new AddinLibraryViewHelper(this, this.localPropSet));
    this.sections.put("applicationlibraryfolder", new ApplicationLibraryPage(this, this.localPropSet));
    this.sections.put("partlibraryfolder", new PartLibraryPage(this, this.localPropSet));
    this.sections.put("quickaccess", new QuickAccessPanel(desktop, new PreferencesQuickAccessStorage("general.custom.quickaccessitems")));
    this.sections.put("showmoreoptions", new ShowMoreOptionsPanel(this.localPropSet, true));
  }

  @Override
  public void preInit()
  {
    this.prefProperties.setWindow((MphDesktopWindow)getDesktop());
    setActionManager(getDesktop().getActionManager());
    // Every section refreshes its view before the base initialization runs.
    for (GridPanelHost h : this.sections.values()) {
      h.updateView();
    }
    super.preInit();
  }

  public void setDefaultSelectedTab(String tab)
  {
    this.defaultSelectedTab = tab;
  }

  @Override
  protected void collectChangedNames(Set<String> majorChanged, PropSet propSet, List<String> minorChanged) {
    Preferences prefs = Preferences.getInstance();

    // When the doc library root preference changed, the root is reset. Its path, keys and values
    // are then copied back from the preferences into localPropSet, and its name is removed from
    // the caller's majorChanged set.
    String doc_root = prefs.getLibPreference("doc");
    if (majorChanged.contains(doc_root)) {
      prefs.resetLibraryRoot("doc");
      String theRoot = prefs.getPreference(doc_root);
      this.localPropSet.getFromAllProperty(doc_root).set(theRoot);
      majorChanged.remove(doc_root);
      String doc_root_keys = prefs.getLibPreference("doc", "keys");
      this.localPropSet.getFromAllProperty(doc_root_keys).set(prefs.getStringArrayPreference(doc_root_keys));
      String doc_root_values = prefs.getLibPreference("doc", "values");
      this.localPropSet.getFromAllProperty(doc_root_values).set(prefs.getStringArrayPreference(doc_root_values));
    }
    // A changed AVI codec is checked against the codecs actually available. The resulting
    // preference value is written back into propSet so the widget shows what is stored.
    if (minorChanged.contains("results.animation.avicodec"))
    {
      prefs.validateAviCodec(AviCodecManager.INSTANCE.getCodecs());
      propSet.getFromAllProperty("results.animation.avicodec").set(prefs.getPreference("results.animation.avicodec"));
    }
  }

  @Override
  protected PropPanel createSectionWidget(String category, CsGridPanel sectionPanel, FlStringList changeDependsList)
  {
    PropPanel thePanel = new PropPanel(category, null);
    // The precision page is laid out by hand in three rows: input, output and suppress. The input
    // row's checkbox uses the property name plus "active", giving "general.precision.inputactive".
    if ("general.precision".equals(category)) {
      String prop_name = "general.precision.input";
      thePanel.add(new PropLabel(prop_name), 0, 0);
      PropCheckBox checkBox = new PropCheckBox(prop_name + "active", false);
      thePanel.add(checkBox, 0, 1);

      PropEdit propEdit = new PropEdit(prop_name, IAnnotation.WidgetSize.SMALL);
      thePanel.add(propEdit, 0, 2);

      // The checkbox controls the edit field's enabled state only when the input precision
      // preference is not locked.
      if (!PreferenceLocks.isLocked(prop_name)) {
        checkBox.addEnabledWidget(propEdit, true);
      }
      prop_name = "general.precision.output";
      thePanel.add(new PropLabel(prop_name), 1, 0);
      thePanel.add(new PropEdit(prop_name, IAnnotation.WidgetSize.SMALL), 1, 2);
      prop_name = "general.precision.suppress";
      thePanel.add(new PropLabel(prop_name), 2, 0);
      thePanel.add(new PropCheckBox(prop_name, false), 2, 2);
    } else if (((category.startsWith("tempfiles.")) && (!category.startsWith("tempfiles.saving"))) || ((category.startsWith("livelinks.")) && (!"livelinks.proecreo".equals(category))))
    {
      // This branch covers categories starting with "tempfiles." (but not "tempfiles.saving") and
      // categories starting with "livelinks." (but not exactly "livelinks.proecreo"). For these,
      // the section panel's fill mode is set before building the generic widget.
      sectionPanel.setFillMode(1);
      thePanel = createWidget(changeDependsList, category);

      if (category.equals("tempfiles.schemes")) {
        CsLabel label = new CsLabel("Libraries@#>@Files@# (embedded:///):");
        thePanel.add(label, 3, 0);
        thePanel.add(new CsLabel("Use_X_Y_to_refer_to_a_file_with_the_name_Y_in_the_application#embedded#filename"), 3, 1);
        label = new CsLabel("Declarations@#>@File@# (upload:///):");
        thePanel.add(label, 4, 0);
        thePanel.add(new CsLabel("Use_X_Y_to_refer_to_a_file_with_the_name_Y_in_the_application#upload#filename"), 4, 1);
      }
    } else {
      thePanel = createWidget(changeDependsList, category);
    }
    return thePanel;
  }

  @Override
  public void preShow()
  {
    // The tab widget is refreshed and values are loaded before the visibility conditions below are
    // evaluated.
    getWidget("prefs_tabs").refresh();
    loadFromPreferences(Preferences.getInstance());

    CsTabbedPane tabbedPane = getTabbedPane("prefs_tabs");
    // The tab to reselect is captured before any tab is removed or re-added, since removing the
    // selected tab would lose it.
    String selectedTabTag = this.defaultSelectedTab != null ? this.defaultSelectedTab : tabbedPane.getSelectedTabTag();

    for (PreferenceCategory category : this.deferredCategories) {
      String tagName = category.getTag();
      // An existing tab is hidden once its category turns invisible. A missing tab is shown once
      // the category becomes visible, titled "#" plus the localized title.
      if ((tabbedPane.hasTab(tagName)) && (!category.isVisible()))
        tabbedPane.hideTab(tagName);
      else if ((!tabbedPane.hasTab(tagName)) && (category.isVisible())) {
        tabbedPane.showTab(tagName, "#" + FlLocale.getString(category.getTitleKey(), true));
      }
    }
    for (PreferenceCategory category : this.hiddenCategories) {
      String tagName = category.getTag();
      // The quick access tab is rebuilt only when its panel reports a client type change. Every
      // other category in this list is rebuilt on each show.
      if (("quickaccess".equals(tagName)) && 
        (!((QuickAccessPanel)this.sections.get("quickaccess")).clientTypeChanged())) {
        continue;
      }

      if (tabbedPane.hasTab(tagName)) {
        tabbedPane.removeTab(tagName);
      }
      CsGridPanel categoryPanel = buildPanel(category);
      if (categoryPanel != null) {
        // Widgets of a rebuilt panel are pointed at prefProperties so they read and write the same
        // source as the rest of the dialog.
        for (PropWidget widg : (Collection<PropWidget>) (Collection) categoryPanel.getWidgets()) {
          widg.setPropertySource(this.prefProperties);
        }
        tabbedPane.addTab(tagName, categoryPanel, "#" + FlLocale.getString(category.getTitleKey(), true));
      }
    }

    // If the remembered tab no longer exists, for example because a deferred category was hidden,
    // the pane keeps its own selection.
    if (tabbedPane.hasTab(selectedTabTag)) {
      tabbedPane.selectTab(selectedTabTag);
    }
    super.preShow();
    AbstractPreferenceView.DialogHandler dialogHandler = createDialogHandler();

    addApplyOperation(dialogHandler);
    addPostCloseOperation(dialogHandler);
    // Discarding changes makes every section lay itself out again.
    addDiscardOperation(new DiscardOperation() {
      @Override
      public void discard() {
        for (GridPanelHost h : PreferenceView.this.sections.values())
          h.relayout();
      }
    });
    // Library folder sections are only loaded here when their tab is the selected one
    for (Map.Entry entry : this.sections.entrySet())
    {
      // Sections other than the three library folders reload on every show. A library folder
      // reloaded here is recorded so the tab listener will not load it again.
      if (("addinlibraryfolder".equals(entry.getKey())) || ("partlibraryfolder".equals(entry.getKey())) || ("applicationlibraryfolder".equals(entry.getKey())))
      {
        if (!((String)entry.getKey()).replace("folder", "").equals(tabbedPane.getSelectedTabTag()))
          continue;
        this.loadedFolders.add((String)entry.getKey());
      }
      ((GridPanelHost)entry.getValue()).reloadLibrary();
    }

    // Sort the tabs by their tags, using the collation of the current locale
    String[] widgetTags = tabbedPane.getTabTags();
    // Maps each tag to its current index so the sorted tags can be turned into a list of original
    // positions.
    final Map originalOrder = new HashMap();
    for (int i = 0; i < widgetTags.length; i++) {
      originalOrder.put(widgetTags[i], Integer.valueOf(i));
    }

    final Collator collator = Collator.getInstance(FlLocale.getLocale());
    Arrays.sort(widgetTags, new Comparator() {
      @Override
      public int compare(Object arg0, Object arg1) {
        return compareNames((String)arg0, (String)arg1);
      }

      public int compareNames(String tag1, String tag2)
      {
        return collator.compare(tag1, tag2);
      }
    });
    // order lists original tab indices in sorted order. For example, tabs ["b","a","c"] sort to
    // ["a","b","c"], giving order [1,0,2].
    int[] order = new int[widgetTags.length];
    for (int i = 0; i < widgetTags.length; i++) {
      order[i] = ((Integer)originalOrder.get(widgetTags[i])).intValue();
    }
    tabbedPane.setTabOrder(order);

    // The toolbar dialog holds a reference to this view while it is shown, and onHide clears it.
    getToolbarsDialog().setPreferenceView(this);
  }

  private GraphicsToolbarsSetAllDialog getToolbarsDialog() {
    // Reuses the dialog registered under its ID, or creates and registers one, so every call
    // returns the same instance.
    GraphicsToolbarsSetAllDialog dialog = (GraphicsToolbarsSetAllDialog)getDesktop().getViewManager()
      .getView(GraphicsToolbarsSetAllDialog.ID);
    if (dialog == null) {
      dialog = new GraphicsToolbarsSetAllDialog();
      getDesktop().getViewManager().addView(GraphicsToolbarsSetAllDialog.ID, dialog);
    }
    return dialog;
  }

  @Override
  public void onHide() {
    // Clearing the set makes the next showing load library folders afresh.
    this.loadedFolders.clear();
    getToolbarsDialog().setPreferenceView(null);
    super.onHide();
  }

  @Override
  public void dispose() {
    // Each section removes its preference listeners before the base disposal.
    for (GridPanelHost host : this.sections.values()) {
      host.removePreferenceListeners();
    }
    super.dispose();
  }

  public void fillPanel(PropPanel thePanel)
  {
    CsGridPanel panel = new CsGridPanel("border", null);
    panel.setFillParent(true);
    panel.setStyleName("DialogBorderPanel");

    CsTabbedPane tabbedPane = new CsTabbedPane("prefs_tabs", CsTabbedPane.Style.LIST);

    for (PreferenceCategory category : (List<PreferenceCategory>) (List) Preferences.getInstance().getCategories()) {
      // Categories reported hidden get no tab and are tracked in neither list.
      if (Preferences.isHidden(category.getTag())) {
        continue;
      }
      // Quick access is matched by category name, while the other checks here use the tag.
      boolean excludeFromTabs = "quickaccess".equals(category.getName());
      if ((category.isRebuiltOnShow()) || (excludeFromTabs)) {
        this.hiddenCategories.add(category);
      } else {
        CsGridPanel categoryPanel = buildPanel(category);
        if (categoryPanel != null) {
          tabbedPane.addTab(category.getTag(), categoryPanel, "#" + FlLocale.getString(category.getTitleKey(), true));
        }
      }
      // This check runs whether or not a tab was built, so deferred categories may also be in
      // hiddenCategories.
      if (category.hasVisibilityCondition()) {
        this.deferredCategories.add(category);
      }
    }
    tabbedPane.addTabListener(new ICsTabListener()
    {
      public void tabSelectionChanged(CsTabEvent tabEvent)
      {
        String tag = tabEvent.getTabTag();
        // A null tag is ignored. Otherwise "partlibrary" becomes "partlibraryfolder", and that
        // section reloads only on its first selection in this showing. Tags with no matching
        // section do nothing.
        if (tag != null) {
          tag = tag + "folder";
          if ((PreferenceView.this.sections.containsKey(tag)) && (!PreferenceView.this.loadedFolders.contains(tag))) {
            PreferenceView.this.loadedFolders.add(tag);
            PreferenceView.this.sections.get(tag).reloadLibrary();
          }
        }
      }
    });
    panel.add(tabbedPane, 0, 0);

    thePanel.setFillMode(3);
    thePanel.add(panel, 0, 0);

    thePanel.finishLayout();
  }

  /**
   * Restores factory values by collecting the property names of all non-hidden categories. It then
   * copies default values into the preferences for each local property among them.
   */
  private void applyPreferences()
  {
    Preferences prefs = Preferences.getInstance();

    FlStringList changedNames = new FlStringList();
    for (PreferenceCategory cat : (List<PreferenceCategory>) (List) prefs.getCategories()) {
      if (Preferences.isHidden(cat.getTag())) {
        continue;
      }
      List major = cat.getPropertyNames();
      changedNames.add((String[])major.toArray(new String[major.size()]));
    }

    // The defaults and the install-restore names are applied before the loop, which then reads its
    // values from the same storedValues set.
    PropSet storedValues = Preferences.getDefaultPreferences().getPreferencePropSet();
    String[] minorChanged = Preferences.getInstance().getInstallRestorePreferenceNames();
    applyStoredValues(storedValues, minorChanged);
    for (Property prop : this.localPropSet.getAllProperties()) {
      if (changedNames.contains(prop.getName()))
      {
        // String-array properties are copied as arrays and all other types as strings.
        if (Property.PropertyType.STRING_ARRAY.equals(prop.getType()))
        {
          prefs.setPreference(prop.getName(), storedValues.getFromAllProperty(prop.getName()).getStringArray());
        }
        else {
          prefs.setPreference(prop.getName(), storedValues.getFromAllProperty(prop.getName()).getString());
        }
      }

    }

    ((QuickAccessPanel)this.sections.get("quickaccess")).showPanel();
    ((ShowMoreOptionsPanel)this.sections.get("showmoreoptions")).showPanel();

    // The three library pages are reset only when resetting the library roots reports true.
    if (Preferences.getInstance().resetLibraryRoots()) {
      ((AbstractLibraryViewHelper)this.sections.get("addinlibraryfolder")).resetPanel();
      ((AbstractLibraryViewHelper)this.sections.get("applicationlibraryfolder")).resetPanel();
      ((PartLibraryPage)this.sections.get("partlibraryfolder")).resetPanel();
    }
    // The codec is validated after the defaults are written, since the default may not be an
    // available codec.
    prefs.validateAviCodec(AviCodecManager.INSTANCE.getCodecs());
  }

  /**
   * Removes the preference files and blocks saving on both getInstance() and getInstance(false).
   * It then records a factory-settings action command through the widget recorder.
   */
  private void resetAllPreferences() {
    Preferences prefs = Preferences.getInstance();
    prefs.removePrefsFiles();
    prefs.blockSave();

    Preferences.getInstance(false).blockSave();

    RecorderBoolCommand command = new RecorderBoolCommand("desktopviewtag", "desktopviewtag", "factorysettings", null, RecorderBoolCommand.RecordingType.ACTION, true);

    getWidgetRecorder().record(command, false, true);
  }

  protected CsWidget getWidgetsLeftOfButtons()
  {
    CsGridPanel panel = new CsGridPanel();
    CsPushButton restoreAll = new CsPushButton("restore_defaults", "Factory_settings_for_all");
    restoreAll.addTriggerListener(this);
    panel.add(restoreAll, 0, 0);

    CsPushButton importButton = new CsPushButton("import_preferences", "Import...");
    importButton.addTriggerListener(this);
    panel.add(importButton, 0, 1);

    CsPushButton exportButton = new CsPushButton("export_preferences", "Export[preferences]...");
    exportButton.addTriggerListener(this);
    panel.add(exportButton, 0, 2);

    return panel;
  }

  @Override
  public void triggerActivated(CsTriggerEvent event)
  {
    // Dispatches on the source button's tag. Any other tag falls through the switch with no
    // action.
    switch (event.getSourceWidget().getTag()) {
    case "restore_defaults":
      confirmRestoreDefaults();
      break;
    case "export_preferences":
      exportPreferences();
      break;
    case "import_preferences":
      importPreferences();
    }
  }

  private void confirmRestoreDefaults()
  {
    QuestionView.Answer answer = getDesktop().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Factory_settings", "Restore_all_preferences_and_settings_to_their_default_values_this_will_require_a_restart");
    // Only an explicit NO cancels; any other answer continues with the reset.
    if (answer == QuestionView.Answer.NO) {
      return;
    }
    // Defaults are applied and the widgets refreshed first. The files are removed and saving
    // blocked only outside test runs.
    applyPreferences();
    refreshFromPreferences(Preferences.getInstance());
    if (!SystemUtil.isRunningTest())
      resetAllPreferences();
  }

  private void importPreferences()
  {
    String filePath = getDesktop().selectFile("Preference", null, 0, new FlFileTypes.Type[] { FlFileTypes.Type.PREFERENCES });
    // A null path means no file was chosen, so nothing is imported.
    if (filePath == null) {
      return;
    }
    // The chosen path is mapped to a local file before import. The imported preferences then fill
    // the dialog and every section panel is reset.
    String localPath = LibraryFileService.getInstance().getLocalPath(filePath, FileTypes.DEFAULT, false);

    Preferences pref = Preferences.importPref(localPath);
    refreshFromPreferences(pref);

    reloadPanels();
  }

  private void reloadPanels() {
    this.sections.values().forEach(v -> v.resetPanel());
  }

  private void exportPreferences() {
    String filePath = getDesktop().selectFile("Preference", null, 1, new FlFileTypes.Type[] { FlFileTypes.Type.PREFERENCES });
    if (filePath == null) {
      return;
    }
    String tmpPrefFileName;
    try {
      // Export first saves the current preferences to a temporary ".prefs" file and then copies it
      // to the chosen path. A failure to create the temporary path is rethrown as an FlException.
      tmpPrefFileName = SystemUtil.getTempFilePath(".prefs");
    } catch (IOException e) {
      throw new FlException(e);
    }
    File tmpPrefFile = new File(tmpPrefFileName);
    Preferences.getInstance().savePreferences(tmpPrefFile);
    FileManagerUtil.copyFile(tmpPrefFile, filePath, FileTypes.DEFAULT);
  }

  private void refreshFromPreferences(Preferences pref)
  {
    loadFromPreferences(pref);
    // After loading, each widget in the content panel updates its displayed value from the
    // refreshed properties.
    for (PropWidget widget : (Collection<PropWidget>) (Collection) getContentPanel().getWidgets())
      widget.updateValue();
  }
}
