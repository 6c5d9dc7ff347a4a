/*
 * Lists recovery files found on this host or on remote hosts, and lets the user open, save, save
 * and open, or delete them. Each search fills six parallel lists: paths, sizes, types, detail
 * rows, timestamps and hosts. The list box shows the detail rows and uses the file paths as item
 * values. A null host marks a local recovery; any other host, including the markers "####" and
 * "****", passes through confirmActionOnRecovery before an action. preShow starts the search,
 * selection changes set which toolbar actions are enabled, and preKill may delete local recoveries
 * as the view closes.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.guimph.util.BackupUtil;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.PasswordPrompt;
import com.zentaria.model.util.IModelManager;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelLoadUtil;
import com.zentaria.nativeutil.runnable.ProgressRunnable;
import com.zentaria.nativeutil.runnable.ProgressTracker;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTableListBox;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsMouseEvent;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsMouseListener;
import com.zentaria.widgets.events.ICsSelectionListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecoveryFileViewInfo extends AbstractView implements ICsSelectionListener
{
  public static final String ID = "recovery_file_view";
  /**
   * When empty, the search goes through ModelInternalUtil, remote hosts included; when non-empty,
   * set by setTempFolderForTest, only the files in that folder are listed.
   */
  private String tempFolder = "";
  private OpenAction openAction;
  private SaveAndOpenAction saveAndOpenAction;
  private SaveAsAction saveAsAction;
  private DeleteAction deleteAction;
  private CsTableListBox.CsMultilineListBox listBox;
  /**
   * Index i in filePaths, detailRows, types, sizes, timestamps and hosts describes the same file,
   * so every removal has to touch all six lists at the same index.
   */
  private FlStringList filePaths = new FlStringList();
  private List<String[]> detailRows = new ArrayList();

  private FlStringList types = new FlStringList();
  private FlStringList sizes = new FlStringList();
  private FlStringList timestamps = new FlStringList();
  private FlStringList hosts = new FlStringList();

  /**
   * Static, so the constructor looks up the host name only for the first instance, and later
   * instances reuse it.
   */
  private static String localHostName = null; 
  private static enum PreKillAction
  {
    ASK,  DELETE,  NODELETE;
  }
  /**
   * preKill resets this to ASK, so a value from setPreKillAction applies only to the next close.
   */
  private PreKillAction preKillAction = PreKillAction.ASK;

  public RecoveryFileViewInfo() {
    super("recovery_file_view");
    setDescription("Recovery_files");
    setIcon(new CsIcon("open_recovery_file.png"));
    if( localHostName == null )
    	localHostName = SystemUtil.getCanonicalHostName();
  }

  @Override
  public String getContainerTag()
  {
    return "recovery_file_view";
  }

  protected CsContentPanel createContentPanel()
  {
    CsContentPanel contentPanel = new CsContentPanel(getContentTag());
    contentPanel.setPadding(3);

    // Multiple selection allows deleting several files at once, while open and the save actions
    // are enabled only for exactly one item.
    this.listBox = new CsTableListBox.CsMultilineListBox("recovery_files", AbstractCsListBox.Size.FILL, AbstractCsListBox.Size.FILL, AbstractCsListBox.SelectionMode.MULTIPLE);

    this.listBox.setHeaderVisible(false);

    this.listBox.setFillSpace(true, true);
    this.listBox.addSelectionListener(this);
    this.listBox.addKeyListener(new CsKeyAdapter() {
      public int[] getKeyStrokesToListenTo() {
        // Key code 137 deletes the selection with confirmation; the other key listened to, 10,
        // falls to the default branch and opens the first selected file.
        return new int[] { 137, 10 };
      }

      @Override
      public void keyPressed(CsKeyEvent e)
      {
        switch (e.getKeyCode()) {
        case 137:
          RecoveryFileViewInfo.this.deleteSelected(true);
          break;
        default:
          RecoveryFileViewInfo.this.openSelected();
        }

        super.keyPressed(e);
      }
    });
    this.listBox.addMouseListener(new CsMouseAdapter() {
      public ICsMouseListener.EventTypes[] getMouseEventsToListenTo() {
        return new ICsMouseListener.EventTypes[] { ICsMouseListener.EventTypes.DOUBLE_CLICKED };
      }

      @Override
      public void mouseDoubleClicked(CsMouseEvent e)
      {
        super.mouseDoubleClicked(e);

        RecoveryFileViewInfo.this.openSelected();
      }
    });
    contentPanel.add(this.listBox, 0, 0);

    return contentPanel;
  }

  @Override
  public void createToolBars(CsToolBarManager toolBarManager) {
    super.createToolBars(toolBarManager);

    this.openAction = new OpenAction();
    this.saveAndOpenAction = new SaveAndOpenAction();
    this.saveAsAction = new SaveAsAction();
    this.deleteAction = new DeleteAction();

    // The action ids created here are the same strings the toolbar entries below refer to.
    // updateButtonStates uses these action fields, so they have to exist before a search finishes.
    CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, getTag()));

    actionManager.addAction(this.openAction);
    actionManager.addAction(this.saveAndOpenAction);
    actionManager.addAction(this.saveAsAction);
    actionManager.addAction(this.deleteAction);
    setActionManager(actionManager);

    toolBarManager.addAction("open_recovery_file", "settingstoolbar");
    toolBarManager.addAction("save_and_open_recovery_file", "settingstoolbar");
    toolBarManager.addAction("save_as_recovery_file", "settingstoolbar");
    toolBarManager.addAction("delete_recovery_file", "settingstoolbar");
  }

  public void setPreKillAction(boolean delete)
  {
    // true makes the next preKill delete local recoveries without asking; false makes it keep them
    // without asking.
    this.preKillAction = (delete ? PreKillAction.DELETE : PreKillAction.NODELETE);
  }

  @Override
  public void preKill()
  {
    switch (this.preKillAction) {
    case ASK:
      String question = getRecoveryViewQuestion();
      // A null question means nothing is asked and nothing is deleted; only a YES answer deletes.
      if ((question != null) && (getDesktop().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Delete", question) == QuestionView.Answer.YES)) {
        deleteLocalRecoveries();
      }
      break;
    case DELETE:
      deleteLocalRecoveries();
      break;
    case NODELETE:
    }

    this.preKillAction = PreKillAction.ASK;

    super.preKill();
  }

  private void deleteLocalRecoveries()
  {
    // Only recoveries with a null host are removed from disk; remote ones are always kept, and the
    // lists themselves are not changed.
    for (int i = this.filePaths.size() - 1; i >= 0; i--) {
      String filePath = this.filePaths.get(i);
      if( hosts.get(i) == null ) {  // Only local recoveries are deleted
        ModelInternalUtil.deleteRecovery(filePath);
      }
    }
  }

  @Override
  public void preShow()
  {
    super.preShow();

    searchForRecoveries();
  }

  public String getRecoveryViewQuestion() {
    String question = null;
    // No question is asked on the CAD desktop, while the desktop is closing, during tests, or when
    // no files are listed.
    if ((SystemUtil.isCadDesktop()) || (getDesktop().isAboutToClose()) || (SystemUtil.isRunningTest()) || (this.filePaths.size() <= 0)) {
      return null;
    }
    
    boolean foundRemote = false;
    boolean foundLocal = false;
    for(String host: hosts) {
    	if( host != null ) {
    		foundRemote = true;
    	}
    	else {
    		foundLocal = true;
    	}
    }
    if( foundLocal ) {
    	// Example: hosts [null, "hostA"] gives the wording about local files only, [null, null]
    	// gives the general wording, and ["hostA"] leaves the question null, so nothing is asked.
    	question = foundRemote ? "Do_you_want_to_delete_all_remaining_local_recovery_files" : "Do_you_want_to_delete_all_remaining_recovery_files";
    }

    return question;
  }

  private void searchForRecoveries()
  {
    ProgressTracker progressRunnable = new ProgressTracker("Searching_for_recovery_files");
    ProgressRunnable runnable = new ProgressRunnable(progressRunnable)
    {
      public void execute() {
    	String[] filePathArray = null;
    	String[] hosts = null;
        if ((RecoveryFileViewInfo.this.tempFolder == null) || (RecoveryFileViewInfo.this.tempFolder.length() == 0)) {
        	// Try to find remote recoveries too
        	String[][] ret = ModelInternalUtil.searchForRecoveries();
        	filePathArray = ret[0];
        	hosts = ret[1];
        }
        // If we're running tests, skip looking for remote instances and
        // just look in a temp folder that we got as argument.
        else {
        	filePathArray = FlFileUtil.listFiles(
        		RecoveryFileViewInfo.this.tempFolder, true, false, null, null);
        	// Every listed file gets a null host from an array sized to the file count, so test
        	// files all count as local.
        	hosts = FlStringUtil.array(filePathArray.length, null);
        }

        String[] timestamps = null;
        String[] sizes = null;
        String[] types = null;
        String[][] detailRows = null;

        // With no files the arrays are set to empty and the lists are cleared below, so an earlier
        // result never survives a search that finds nothing.
        if (filePathArray.length != 0) {
          progressRunnable.advance(10.0D);
          timestamps = BackupUtil.formatBackupTitles(filePathArray);
          progressRunnable.advance(10.0D);
          sizes = BackupUtil.formatFileSizes(filePathArray);
          // File size formatting is counted as the largest share of the progress bar.
          progressRunnable.advance(60.0D);

       	  types = BackupUtil.formatBackupNames(filePathArray);
          progressRunnable.advance(10.0D);

          detailRows = new String[types.length][];
          // Sort by timestamp
          BackupUtil.sortBackups(timestamps, filePathArray, types, sizes, hosts);
          for (int i = 0; i < types.length; i++) {
            // Each row starts with the localized type name, followed by the lines from
            // buildDetails.
            FlStringList details = new FlStringList(new String[] { FlLocale.getString(types[i]) });
            details.add(RecoveryFileViewInfo.this.buildDetails(filePathArray[i],
              sizes[i], hosts[i]));
            detailRows[i] = details.toArray();
          }
          progressRunnable.advance(10.0D);
        } else {
          timestamps = new String[0];
          sizes = new String[0];
          types = new String[0];
          detailRows = new String[0][0];
        }

        // Each list is cleared and refilled from the freshly sorted arrays, so all six keep the
        // same length and order.
        RecoveryFileViewInfo.this.timestamps.clear();
        RecoveryFileViewInfo.this.timestamps.add(timestamps);
        RecoveryFileViewInfo.this.sizes.clear();
        RecoveryFileViewInfo.this.sizes.add(sizes);
        RecoveryFileViewInfo.this.filePaths.clear();
        RecoveryFileViewInfo.this.filePaths.add(filePathArray);
        RecoveryFileViewInfo.this.hosts.clear();
        RecoveryFileViewInfo.this.hosts.add(hosts);
        RecoveryFileViewInfo.this.types.clear();
        RecoveryFileViewInfo.this.types.add(types);

        RecoveryFileViewInfo.this.detailRows.clear();
        Collections.addAll(RecoveryFileViewInfo.this.detailRows, detailRows);
        progressRunnable.advance(10.0D);

        RecoveryFileViewInfo.this.refreshTable();

        if (RecoveryFileViewInfo.this.listBox.getItemCount() > 0) {
          // new int[1] is {0}, so the first row is selected once the table has items.
          RecoveryFileViewInfo.this.listBox.setSelectedIndices(new int[1]);
        }

        // Button states follow the actual selection; an empty table leaves nothing selected and
        // disables all four actions.
        RecoveryFileViewInfo.this.updateButtonStates(RecoveryFileViewInfo.this.listBox.getSelectedIndices());
      }
    };
    RunnableProgressHandler.runWithProgress((MphDesktopWindow)getDesktop(), runnable, progressRunnable.getTitle());
  }

  private void refreshTable() {
    String[][] tableRowValues = (String[][])ActionUtils.toArray(this.detailRows, String.class);
    for( int i = 0; i < tableRowValues.length; ++i ) {
      String host = hosts.get(i);
      // Rows for the "****" and "####" markers get a localized warning prefix on their first cell,
      // and rows with no cells are skipped.
      if( ("****".equals(host) || "####".equals(host)) && tableRowValues[i].length > 0 ) {
    	// The row is cloned before the prefix is added, so detailRows keeps its plain text and
    	// repeated refreshes don't stack prefixes.
    	tableRowValues[i] = tableRowValues[i].clone();
    	// Add warning flag for compromised or unidentifiable recoveries.
        tableRowValues[i][0] = "[" + FlLocale.getString("Warning") + "] " + tableRowValues[i][0];
      }
    }
    // File paths become the item values, which readModelName reads back through getSelectedValues.
    this.listBox.setItems(this.filePaths.toArray(), tableRowValues);
  }

  private FlStringList buildDetails(String filePath, String size, String host) {
    FlStringList details = new FlStringList();
    details.add(FlLocale.getString("File") + ": " + filePath);
    details.add(FlLocale.getString("Size") + ": " + size);
    // A host line is added only for a non-null host that differs from this machine's name. A local
    // file shows just File and Size, the markers get their explanatory text, and "hostA" gets
    // "Host_name: hostA".
    if ((host != null) && (!host.equals(localHostName))) {
      if ("####".equals(host)) {
        details.add(FlLocale.getString("Local_recovery_file_with_uncertain_active_status"));
      }
      else if ("****".equals(host)) {
        details.add(FlLocale.getString("Recovery_file_with_compromized_identification_file_Its_origin_cannot_be_determined"));
      }
      else {
        details.add(FlLocale.getString("Host_name") + ": " + host);
      }
    }

    return details;
  }

  public void deleteSelected(boolean ask) {
    int[] selection = this.listBox.getSelectedIndices();

    QuestionView.Answer answer = QuestionView.Answer.YES;
    if (ask) {
      // With zero or several items selected, one question covers them all, and its wording warns
      // when any selected entry has a non-null host.
      if (selection.length != 1) {
        boolean foundRemote = false;
        for (int index : selection) {
          if( hosts.get(index) != null ) {
            foundRemote = true;
            break;
          }
        }

        answer = getDesktop().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_delete", !foundRemote ? "Are_you_sure_you_want_to_delete_selected_items" : "Are_you_sure_you_want_to_delete_selected_items__the_selection_contains_recovery_files_from_remote_hosts__they_might_still_be_in_use_and_removing_them_could_cause_irreparable_damage_to_the_remote_ZENTARIA_instance");
      }
      else
      {
        // With one item, confirmActionOnRecovery may ask first for a remote file, and declining it
        // returns without the second question.
        if (confirmActionOnRecovery(selection[0])) {
          answer = getDesktop().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_delete", "Are_you_sure_you_want_to_delete" + this.types.get(selection[0]));
        }
        else
          return;
      }
    }
    if (answer == QuestionView.Answer.YES) {
      // Walking the selection backwards means that, with indices in ascending order, each removal
      // leaves the indices still to be removed unchanged.
      for (int i = selection.length - 1; i >= 0; i--) {
        int index = selection[i];
        ModelInternalUtil.deleteRecovery(this.filePaths.get(index));
        this.filePaths.remove(index);
        this.sizes.remove(index);
        this.types.remove(index);
        this.detailRows.remove(index);
        this.timestamps.remove(index);
        this.hosts.remove(index);
      }
      refreshTable();

      // The view hides itself once the last entry is gone.
      if (this.listBox.getItemCount() == 0)
        getDesktop().getViewManager().hideView(this, true);
    }
  }

  private void updateButtonStates(int[] selection)
  {
    boolean anySelected = selection.length > 0;
    // Open and both save actions need exactly one item, while delete is enabled for any non-empty
    // selection.
    boolean justOne = selection.length == 1;

    this.openAction.setEnabled(justOne);
    this.saveAndOpenAction.setEnabled(justOne);
    this.saveAsAction.setEnabled(justOne);
    this.deleteAction.setEnabled(anySelected);
  }

  private String readModelName() throws IOException
  {
    // This relies on the item values being file paths, and it reads the first selected one.
    String filePath = this.listBox.getSelectedValues()[0];
    InputTree inputObject = (InputTree) ModelLoadUtil.readRecoveryDModelXml(filePath);
    InputTree[] modelTrees = inputObject.getChildren("Model");
    if (modelTrees.length > 0) {
      String name = modelTrees[0].getAttribute("name");
      return name;
    }
    return null;
  }

  private void openSelected()
  {
    int[] selectedIndices = this.listBox.getSelectedIndices();
    if (selectedIndices.length == 0) {
      return;
    }
    // Only the first selected file is opened, even in a multiple selection.
    int selected = selectedIndices[0];  // Only the first selected item is opened
    if (confirmActionOnRecovery(selected)) {
      final String path = this.filePaths.get(selected);
      // On the CAD desktop, opening is handed to the CAD desktop and skips the dirty-model check
      // and the password prompt.
      if (SystemUtil.isCadDesktop()) {
        ((MphDesktopWindow)getDesktop()).getCadDesktop().openRecovery(path);
      }
      else if ((!"".equals(path)) && 
        (((MphDesktopWindow)getDesktop()).askAboutSavingIfDirty()))
      {
        PasswordPrompt passPrompt = new PasswordPrompt()
        {
          @Override
          protected void onPasswordReady()
          {
            IModelManager manager = ModelInternalUtil.getModelManager();
            // Loading tolerates unavailable licenses only inside this callback; the finally block
            // turns it off again even when opening throws.
            manager.setAllowUnavailableLicensesOnLoad(true);
            try {
              MphDesktopWindow desktop = (MphDesktopWindow)RecoveryFileViewInfo.this.getDesktop();
              // The recovery folder is completed only when opening reports success.
              if (FileUtil.openRecovery(desktop, path, this.encryptedCredentials))
                ModelInternalUtil.ensureCompleteRecoveryFolder(desktop.getModel());
            }
            catch (IOException e)
            {
              FlException ex = new FlException("Error_when_opening_recovery_folder", e);
              throw ex;
            }
            finally {
              manager.setAllowUnavailableLicensesOnLoad(false);
            }
          }
        };
        // The prompt's onPasswordReady runs through checkPasswordAndApply, which receives the
        // recovery path.
        FileUtil.checkPasswordAndApply(path, (MphDesktopWindow)getDesktop(), passPrompt);
      }
    }
  }

  private boolean confirmActionOnRecovery(int selected)
  {
    // A null host means a local file, which skips every dialog and returns true at the end.
    String host = this.hosts.get(selected);
    if (host != null) 	// a remote model
    {
      if( "####".equals(host) ) {	// Unidentifiable
        QuestionView.Answer answer = getDesktop().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_action", "Do_you_want_to_perform_this_action_on_this_recovery_file_Its_origin_cannot_be_determined_due_to_unavailable_process_information_The_recovery_file_might_still_be_in_use_and_any_action_on_it_might_damage_it_beyond_repair");
        if( answer == QuestionView.Answer.YES ) {
          return true;
        }
        return false;
      }
      else if( "****".equals(host) ) {    // Compromised
          QuestionView.Answer answer = getDesktop().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_action", "Do_you_want_to_perform_this_action_on_this_recovery_file_Its_origin_cannot_be_determined_due_to_a_compromized_identification_file_The_recovery_file_might_still_be_in_use_and_any_action_on_it_might_damage_it_beyond_repair");
          if (answer == QuestionView.Answer.YES) {
            return true;
          }
          return false;
      }
      
      // For a named remote host the host is appended after "#" to the message key, and only YES
      // lets the action go ahead.
      QuestionView.Answer answer = getDesktop().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_action", "Do_you_want_to_perform_this_action_on_the_recovery_file_from_the_remote_host_X_The_recovery_file_might_still_be_in_use_and_any_action_on_it_might_damage_it_beyond_repair#" + host);

      if (answer == QuestionView.Answer.YES) {
        return true;
      }
      return false;
    }

    return true;
  }

  public void saveAsSelection(final boolean andOpen) {
    // This takes the first selected index; the save actions are enabled only when exactly one item
    // is selected.
    int selected = this.listBox.getSelectedIndices()[0];
    if (confirmActionOnRecovery(selected)) {
      String modelName = null;
      try {
        // The model name read from the recovery is offered as the default file name, and a read
        // error leaves it null.
        modelName = readModelName();
      } catch (IOException e) {
      }
      final String path = this.filePaths.get(selected);
      final String targetPath = this.desktopWindow.selectFile("Save", modelName, 1, new FlFileTypes.Type[] { FlFileTypes.Type.MODEL });

      // A null target stops here, before any password prompt or saving.
      if (targetPath == null) {
        return;
      }

      if ((SystemUtil.isCadDesktop()) && (andOpen)) {
        ((MphDesktopWindow)getDesktop()).getCadDesktop().saveAndOpenRecovery(path, targetPath);
      }
      else if ((!andOpen) || (((MphDesktopWindow)getDesktop()).askAboutSavingIfDirty()))
      {
        PasswordPrompt passPrompt = new PasswordPrompt()
        {
          @Override
          protected void onPasswordReady() {
            try {
              ModelInternalUtil.saveFileFromRecovery(path, targetPath, this.encryptedCredentials);
              // After a successful save the current selection is deleted from disk and from the
              // lists without asking, before the saved file is opened.
              RecoveryFileViewInfo.this.deleteSelected(false);

              if (andOpen) {
                FileUtil.openFile((MphDesktopWindow)RecoveryFileViewInfo.this.getDesktop(), targetPath, true, this.encryptedCredentials);
              }
            } catch (IOException e) {
              FlException ex = new FlException("Error_when_saving_recovery_folder_to_model", e);
              ex.appendMessage(e.getMessage());
              throw ex;
            }
          }
        };
        FileUtil.checkPasswordAndApply(path, (MphDesktopWindow)getDesktop(), passPrompt);
      }
    }
  }

  @Override
  public void selectionChanged(CsSelectionEvent e) {
    updateButtonStates(e.getSelectedIndices());
  }

  public void setTempFolderForTest(String folder) {
    tempFolder = folder;
    // Setting the folder immediately searches again, so the table reflects the new folder.
    searchForRecoveries();
  }

  private class DeleteAction extends CsAction
  {
    public static final String DELETE_ID = "delete_recovery_file";

    public DeleteAction()
    {
      super("delete_recovery_file", "Delete", new CsIcon("delete.png"));

      setForceUseOfText(true);
    }

    protected void performAction() {
      RecoveryFileViewInfo.this.deleteSelected(true);
    }

    @Override
    public UndoType getUndoType()
    {
      // Delete and save-as report UndoType.NONE, while open and save and open report CLEAR.
      return UndoType.NONE;
    }
  }

  private class SaveAsAction extends CsAction
  {
    public static final String SAVE_AS_ID = "save_as_recovery_file";

    public SaveAsAction()
    {
      super("save_as_recovery_file", "Save_as", new CsIcon("save_as.png"));

      setForceUseOfText(true);
    }

    protected void performAction() {
      RecoveryFileViewInfo.this.saveAsSelection(false);
    }

    @Override
    public UndoType getUndoType()
    {
      return UndoType.NONE;
    }
  }

  private class SaveAndOpenAction extends CsAction
  {
    public static final String SAVE_AND_OPEN_ID = "save_and_open_recovery_file";

    public SaveAndOpenAction()
    {
      super("save_and_open_recovery_file", "Save_and_open", new CsIcon("save.png"));

      setForceUseOfText(true);
    }

    protected void performAction() {
      RecoveryFileViewInfo.this.saveAsSelection(true);
    }

    @Override
    public UndoType getUndoType()
    {
      return UndoType.CLEAR;
    }
  }

  private class OpenAction extends CsAction
  {
    public static final String OPEN_ID = "open_recovery_file";

    public OpenAction()
    {
      super("open_recovery_file", "Open", new CsIcon("open.png"));

      setForceUseOfText(true);
    }

    protected void performAction() {
      RecoveryFileViewInfo.this.openSelected();
    }

    @Override
    public UndoType getUndoType()
    {
      return UndoType.CLEAR;
    }

  }
}
