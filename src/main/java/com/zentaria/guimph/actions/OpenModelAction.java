/*
 * Acts on the entry at a library browser's current path: it runs it, opens it, opens its PDF, or
 * downloads it and sometimes opens it. Each action's tag joins the type's lower-case name with the
 * browser's library tag, and typeFromTag maps a tag back to its type. doAction passes only model
 * files to runAction, which dispatches on type through switch cases that fall through to share
 * code. The opened flag records a successful open so that updateSavedState can mark the window
 * dirty.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.modlib.AbstractLibraryBrowser;
import com.zentaria.guimph.modlib.ApplicationLibraryManager;
import com.zentaria.model.util.LibraryFileDataNode;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.documentation.DocumentationTracker;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.library.LibraryResourceUtil;
import com.zentaria.util.methods.PdfOpener;
import com.zentaria.widgets.CsIcon;

import java.util.Arrays;
import java.util.Locale;

public class OpenModelAction extends MphBaseAction {
  
  public static enum Type{
	  RUN_APP("Run_application", "app_run_application.png"),
	  OPEN_APP("Open", "open_model.png"),
	  OPEN_APP_FORCE("Open", "open_model.png"),
	  OPEN_APP_LOCAL("Open", "open_model.png"),
	  OPEN_PDF("Open_PDF_document", "open_model_pdf.png"),
	  DOWNLOAD_COMPACT("Download_file_without_solutions", "download_compact_model.png",true),
	  DOWNLOAD_COMPACT_AND_OPEN("Download_file_without_solutions", "download_compact_model.png"),
	  DOWNLOAD_SOLVED("Download_file_with_solutions", "download_full_model.png",true),
	  DOWNLOAD_SOLVED_AND_OPEN("Download_file_with_solutions", "download_full_model.png");
	  private String text;
	  private String icon;
	  /**
	   * Set true only for DOWNLOAD_COMPACT and DOWNLOAD_SOLVED.
	   */
	  public boolean recreate = false;
	  Type (String text, String icon){
		  this.text = text;
		  this.icon = icon;
    }
	  Type (String text, String icon, boolean recreate){
		  this.text = text;
		  this.icon = icon;
		  this.recreate  = recreate;
    }
	  public String getTag() {
	      return toString().toLowerCase(Locale.ENGLISH);
	  }
	  public String getText() {
	      return this.text;
	  }
	  public CsIcon createIcon() {
	      return this.icon == null ? null : new CsIcon(this.icon);
	  }
  }
 
  /**
   * For example, OPEN_PDF with library tag "app" gives "open_pdf_app".
   */
  public static String actionTag(Type type, AbstractLibraryBrowser libraryModel) {
	  return new StringBuilder().append(type.getTag()).append("_")
			  					.append(libraryModel.getLibraryTag())
			  					.toString();
  }
  
  /**
   * Only the two plain download types get a label with the file size.
   */
  public static String getLabel(Type type, AbstractLibraryBrowser libraryModel) {
    switch (type) {
      case DOWNLOAD_COMPACT:
      case DOWNLOAD_SOLVED:
        return actionLabelWithSize(type, LibraryFileDataNode.getDataNode(libraryModel.getLibraryTag(), libraryModel.getCurrentPath()));
      default:
        return type.getText();
    }
  }

  public static String actionLabelWithSize(Type type, LibraryFileDataNode dataNode) {
    long size = -1;
    if (dataNode != null) {
      switch (type) {
        case DOWNLOAD_COMPACT:
          size = dataNode.getCompactFileSize();
          break;
        case DOWNLOAD_SOLVED:
          size = dataNode.getSolvedFileSize();
          break;
      }
    }
    // size stays -1 when dataNode is null or the type is not a plain download, which yields the
    // bare text; a size of 0 still gets the "_(X)#" suffix.
    return size > -1 
        ? new StringBuilder(type.getText()).append("_(X)#").append(LibraryResourceUtil.formatSize(size)).toString() 
            : type.getText();
  }
  
  public static Type typeFromTag(String tag, AbstractLibraryBrowser libraryModel) {
	  // Searches every type linearly and returns null when no tag matches; the three open types
	  // share a label but have distinct tags.
	  return Arrays.asList(Type.values()).stream().filter(type -> tag.equals(OpenModelAction.actionTag(type, libraryModel))).findFirst().orElse(null);
  }
  
  protected final Type type;
  protected boolean opened;
  private AbstractLibraryBrowser libraryModel;
  
  public OpenModelAction(Type type, AbstractLibraryBrowser libraryModel) {
    super(actionTag(type, libraryModel), type.getText(), type.createIcon());
    this.type = type;
    this.libraryModel = libraryModel;
  }
	  
  @Override
  protected void doAction() {
	  String currentPath = libraryModel.getCurrentPath();
	  // A null path, or a file that fails the model-type check, does nothing.
	  if (currentPath != null && FileManagerUtil.checkFile(currentPath, FileTypes.MODEL)) {
		  runAction(currentPath);
	  }
  }
  
  protected void runAction(String currentPath) {
	  boolean download = false;
	  boolean confirmToSave = true;
	  // The browser's readOnly flag is saved and reset to false on every run. OPEN_APP reads the
	  // saved value, DOWNLOAD_COMPACT_AND_OPEN sets the flag true again, and the download failure
	  // paths reset it before throwing.
	  boolean readOnly = this.libraryModel.readOnly;
	  this.libraryModel.readOnly = false;
	  switch (this.type) {
		  case RUN_APP: {
			  // opened is cleared first, so a declined save prompt leaves it false.
			  opened = false;
			  boolean allowRun = getWindow().getPrimaryDesktop().askAboutSavingIfDirty();
			  if (allowRun) {
				  RunApplicationAction.openModel(currentPath, null, getWindow());
				  opened = true;
			  }
			  break;
		  }
		  // Falls through into OPEN_APP with confirmToSave false, so no save prompt is shown.
		  case OPEN_APP_FORCE:
			  confirmToSave = false;
		  case OPEN_APP: {
			  LibraryFileDataNode node = LibraryFileDataNode.getDataNodeSafe(this.libraryModel.getLibraryTag(), currentPath);
			  // A preview entry opens as a preview. If the browser was not read-only and the entry
			  // needs downloading, it is downloaded instead of opened. On a CAD desktop the path
			  // is stored on the window rather than opened now.
			  if (node.isPreview()) {
				  libraryModel.openPreview(currentPath);
			  }
			  else if (!readOnly && this.libraryModel.needsDownload(currentPath)) {
				  this.libraryModel.downloadModel(currentPath);
			  }
			  else {
				  boolean isCadDesktop = SystemUtil.isCadDesktop();
				  if (isCadDesktop) {
					  getWindow().setModelLibraryModelToOpen(currentPath);
				  }
				  else {
					  openLibraryModel(currentPath, confirmToSave);
				  }
			  }
			  break;
		  }
		  case OPEN_APP_LOCAL:
			  openLibraryModel(currentPath, false);
			  break;
		  case OPEN_PDF:
			  openDocumentation(currentPath);
			  break;
		  // Falls through: COMPACT_AND_OPEN also sets readOnly, both open variants set download,
		  // and the plain downloads join with download false.
		  case DOWNLOAD_COMPACT_AND_OPEN:
			  this.libraryModel.readOnly = true;
		  case DOWNLOAD_SOLVED_AND_OPEN:
			  download = true;
		  case DOWNLOAD_COMPACT:
		  case DOWNLOAD_SOLVED:
			  // "solved" for both solved types, "compact" for both compact ones.
			  String quality = this.type == Type.DOWNLOAD_SOLVED || this.type == Type.DOWNLOAD_SOLVED_AND_OPEN ? "solved" : "compact";
			  ApplicationLibraryManager libraryManager = ApplicationLibraryManager.getInstance(getWindow());
			  libraryManager.initialize();
			  if (this.libraryModel.handleLibraryPaths()) {
				  boolean downloaded = libraryManager.sendUpdateRequest(true, currentPath, quality, download);
				  if (downloaded) {
					  // The documentation tracker is updated only after a plain download, and only
					  // if the documentation system is initialized.
					  if (!download && getWindow().isDocumentationSystemInitialized()) {
						  DocumentationTracker.update(1);
					  }
					  // The library entry gets the current model only when the download is also
					  // opened.
					  this.libraryModel.updateLibraryEntry(currentPath, download ? getWindow().getModel() : null);
				  }
				  else {
					  this.libraryModel.readOnly = false;
					  throw new FlException("Download_failed");
				  }
			  }
			  else {
				  this.libraryModel.readOnly = false;
				  throw new FlException("Download_not_available._Try_Application_Library_Update");
			  }
			  break;
		  default:
			  break;
	  }
  }
  
  /**
   * When allowRun is false the save prompt is skipped. An FlException raised while opening goes to
   * the browser and leaves opened false.
   */
  private void openLibraryModel(String currentPath, boolean allowRun) {
	  opened = false;
	  boolean allowOpen = !allowRun || getWindow().getPrimaryDesktop().askAboutSavingIfDirty();
	  if (allowOpen)
		  try {
			  getWindow().openModelLibraryModel(currentPath);
			  opened = true;
		  }
		  catch(FlException ex) {
			  this.libraryModel.handleOpenError(currentPath, ex);
		  }
  }
 
  private void openDocumentation(String currentPath) {
	  String documentation = this.libraryModel.getDisplayPath(currentPath);
	  if (documentation != null) {
		  PdfOpener.open(documentation);
	  }
	  else {
		  documentationNotAvailable();
	  }
  }
  
  /**
   * Protected, so a subclass can replace the throw with its own handling when no PDF path exists.
   */
  protected void documentationNotAvailable() {
	  throw new FlException("Documentation_PDF-file_not_available");
  }
  
  @Override
  public UndoType getUndoType() {
	  return UndoType.NONE;
  }
  
  @Override
  public void updateSavedState() {
	  // The open types mark the window dirty only if a model was actually opened; OPEN_PDF leaves
	  // the saved state alone; RUN_APP and the downloads defer to the superclass.
	  switch (this.type) {
	  case OPEN_APP_FORCE:
	  case OPEN_APP: 
	  case OPEN_APP_LOCAL: 
		  if (opened)
			  setWindowDirty(true);
		  break;
	  case OPEN_PDF:
		  break;
	  default:
		  super.updateSavedState();
		  break;
	  }
  }
}
