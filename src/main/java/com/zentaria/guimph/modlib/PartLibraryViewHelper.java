/*
 * Browser for part models whose main button adapts to how a chosen part will be used, as held in
 * mode. The public mode setters reset the chosen feature and subsequence and reselect the current
 * tree paths. bindActions reads the part's space dimension from its model properties and asks
 * setCurrentCount for a target geometry sequence. From that result it enables, labels and
 * describes the use-part action and its button. getSDims gives the allowed dimensions for each
 * mode, and removePreferenceListeners puts the mode back to LOAD.
 */
package com.zentaria.guimph.modlib;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.actions.OpenModelAction;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class PartLibraryViewHelper extends ApplicationLibraryView2 {
	public static final String usePartModelId = "use_part_model";
	public static final String addToGeometryLabel = "Add_to_geometry";
	/**
	 * Starts as LOAD. setAddMode falls back to LOAD when no target sequence exists.
	 */
	private Type mode;
	private GeomSubsequenceCallFeature chosenFeature;
	private GeomSubsequence chosenSubsequence;
	private static final String[] modelPropertyKeys = new String[]{"modelname", "modelversion", "mainpartsdim", "modelproducts", "modelcreatedin", "modelauthor", "modellastmodifieddate", "modelcreateddate"};
	private static final String[] modelPropertyLabels = new String[]{"Name", "Model_version", "Space_dimension", "Used_products", "Created_in[ZENTARIA_version]", "Author", "Last_modified", "Created"};

	public PartLibraryViewHelper() {
		this.mode = Type.LOAD;
		this.chosenFeature = null;
		this.chosenSubsequence = null;
	}

	public void setAddMode() {
		this.mode = Type.ADD;
		// Fall back to loading when there is no geometry to add the part to
		if (this.setCurrentCount(-1) == null) {
			this.mode = Type.LOAD;
		}

		this.chosenFeature = null;
		this.chosenSubsequence = null;
		this.selectLibrary(this.libraryTree.getSelectedPaths());
	}

	public void setLoadMode() {
		this.mode = Type.LOAD;
		this.chosenFeature = null;
		this.chosenSubsequence = null;
		this.selectLibrary(this.libraryTree.getSelectedPaths());
	}

	public void chooseFeature(GeomSubsequenceCallFeature feature) {
		this.mode = Type.CHOOSE;
		this.chosenFeature = feature;
		this.chosenSubsequence = null;
		this.selectLibrary(this.libraryTree.getSelectedPaths());
	}

	public void replaceSubsequence(GeomSubsequence newSub) {
		this.mode = Type.REPLACE;
		this.chosenFeature = null;
		this.chosenSubsequence = newSub;
		this.selectLibrary(this.libraryTree.getSelectedPaths());
	}

	public Type getUserLibraryList() {
		return this.mode;
	}

	public GeomSubsequenceCallFeature getChosenFeature() {
		return this.chosenFeature;
	}

	@Override
	public void removePreferenceListeners() {
		// Restores the default LOAD state with no chosen feature or subsequence before the
		// superclass removes its listeners.
		this.mode = Type.LOAD;
		this.chosenFeature = null;
		this.chosenSubsequence = null;
		super.removePreferenceListeners();
	}

	@Override
	public String getLibraryTag() {
		return "parts";
	}

	@Override
	protected int getSearchDepth() {
		return 4;
	}

	@Override
	protected String getUserLibraryPrefKey() {
		return "geometry.library.userpartlibraries";
	}

	@Override
	protected ModelNodeMenuManager createNodeMenuManager() {
		return new ModelNodeMenuManager(this) {
			@Override
			protected void buildMenu(String s) {
				this.addMenu("modelnode_menu", "#Model Node", null);
				this.addAction("use_part_model", "modelnode_menu");
				this.addAction(new LibraryOpenActionInfo(OpenModelAction.Type.OPEN_PDF, this.libraryHelper), "modelnode_menu");
			}
		};
	}

	@Override
	protected void openSelectedModel() {
		// Triggers the use-part action only when at least one path is selected and the first one
		// is a model file.
		if (this.libraryTree.getSelectedPaths().length > 0 && FileManagerUtil.hasFileType(this.libraryTree.getSelectedPaths()[0], FileTypes.MODEL_FILE)) {
			this.getDesktopWindow().getActionManager().getAction("use_part_model").triggerAction();
		}

	}

	@Override
	protected void updateIcon() {
	}

	@Override
	public boolean handleLibraryPaths(String... currentPaths) {
		return true;
	}

	@Override
	public void openPreview(String s) {
	}

	@Override
	public void downloadModel(String s) {
	}

	@Override
	protected void addLibraryActions(CsActionManager actionManager, CsToolBarManager toolBarManager, String s) {
		// Registers two actions, refresh and part update, each forced to show text, and puts both
		// on the toolbar.
		LibraryAction action = new LibraryAction(LibraryAction.Type.REFRESHLIBRARY, this);
		action.setForceUseOfText(true);
		action.setDesktop(this.getDesktopWindow());
		actionManager.addAction(action);
		toolBarManager.addAction(new CsActionInfo(LibraryAction.Type.REFRESHLIBRARY.getTag()), s);
		LibraryUpdateViewAction updateAction = new LibraryUpdateViewAction(LibraryUpdateViewAction.Type.PARTUPDATE);
		updateAction.setForceUseOfText(true);
		updateAction.setDesktop(this.getDesktopWindow());
		actionManager.addAction(updateAction);
		toolBarManager.addAction(updateAction.type.getTag(), s);
	}

	@Override
	protected CsGridPanel createTreePanel() {
		CsPushButton usePartButton = new CsPushButton("use_part_model", new CsIcon("use_geometry_model_32.png"));
		usePartButton.addTriggerListener(new AbstractLibraryBrowser.ActionTriggerListener("use_part_model"));
		CsGridPanel modelButtonsPanel = new CsGridPanel("modelbuttonspanel", null);
		// The use-part button goes in column 0 and the PDF button in column 1, both in row 0.
		modelButtonsPanel.add(usePartButton.withLabel("Add_to_geometry", true), 0, 0);
		String openPdfTag = OpenModelAction.actionTag(OpenModelAction.Type.OPEN_PDF, this);
		CsPushButton openPdfButton = new CsPushButton(openPdfTag, new CsIcon("open_model_pdf_32.png"));
		openPdfButton.addTriggerListener(new AbstractLibraryBrowser.ActionTriggerListener(openPdfTag));
		modelButtonsPanel.add(openPdfButton.withLabel(OpenModelAction.Type.OPEN_PDF.getText(), true), 0, 1);
		return modelButtonsPanel;
	}

	/**
	 * Returns the geometry sequence a part of the given space dimension (-1 for any) would go into, or null.
	 */
	public GeomSequence setCurrentCount(int dimension) {
		switch(this.mode) {
		case ADD:
			GeomSequence sequence = MphContextAction.findContextSequence((MphDesktopWindow)this.getDesktopWindow());
			// The context sequence qualifies only when it is editable in the GUI and, if it is a
			// subsequence, not loaded.
			if (sequence != null && sequence.isEditableInGui() && (!sequence.isSubsequence() || !((GeomSubsequence)sequence).loaded())) {
				// -1 skips the dimension check. The only mismatch accepted is the
				// 3D-into-work-plane case below.
				if (dimension != -1 && dimension != sequence.getSDim()) {
					// A 3D part selected in a work plane goes into the main geometry
					if (dimension == 3 && sequence.isWorkPlane()) {
						return sequence.getMainGeometryOrSubsequence();
					}

					return null;
				}

				return sequence;
			}

			return null;
		case LOAD:
			return null;
		case CHOOSE:
			if (chosenFeature != null) {
				GeomSequence geomSequence = chosenFeature.getSequence();
				// Example: a chosen feature whose sequence is 2D returns that sequence for
				// dimension 2 or -1, and null for 3.
				return dimension == -1 || dimension == geomSequence.getSDim() ? geomSequence : null;
			} else {
				return null;
			}
		case REPLACE:
			// && binds tighter than ||, so for -1 the chosen subsequence is returned even when it
			// is null. Otherwise it must be non-null and have a matching dimension.
			return dimension == -1 || chosenSubsequence != null && dimension == chosenSubsequence.getSDim() ? chosenSubsequence : null;
		default:
			return null;
		}
	}

	public int[] getSDims() {
		switch(this.mode) {
		case ADD:
			GeomSequence sequence = MphContextAction.findContextSequence((MphDesktopWindow)this.getDesktopWindow());
			// A work plane accepts 2D parts and 3D parts, matching the 3D redirect to the main
			// geometry in setCurrentCount.
			return sequence.isWorkPlane() ? new int[]{2, 3} : new int[]{sequence.getSDim()};
		case CHOOSE:
			return new int[]{this.chosenFeature.getSequence().getSDim()};
		case REPLACE:
			return new int[]{this.chosenSubsequence.getSDim()};
		case LOAD:
			return new int[]{1, 2, 3};
		default:
			throw new FlException("Internal_geometry_error");
		}
	}

	@Override
	protected void bindActions(CsActionManager actionManager, AbstractLibraryBrowser.LibraryNodeState nodeState, boolean viewEnabled) {
		// The dimension comes from the mainpartsdim property. Empty text means unknown and becomes
		// -1, which passes every dimension check. Text that cannot be parsed becomes 0.
		String dimText = this.modelProps.getString("mainpartsdim");
		int dimension;
		if (dimText.isEmpty()) {
			dimension = -1;
		} else {
			try {
				dimension = Integer.parseInt(dimText);
			} catch (NumberFormatException e) {
				dimension = 0;
			}
		}

		GeomSequence sequence = this.setCurrentCount(dimension);
		// LOAD mode needs no sequence, but a dimension of 0 still disables the button. Example: in
		// ADD mode with a 2D context sequence that is not a work plane, a part of dimension 3
		// makes setCurrentCount return null, so the button is disabled.
		boolean enabled = nodeState.isLibraryFile() && (sequence != null || this.mode == Type.LOAD && dimension != 0);
		String label;
		// The label depends only on the mode: LOAD and REPLACE each have their own label, while
		// ADD and CHOOSE share Add_to_geometry.
		if (this.mode == Type.LOAD) {
			label = "Add_to_model";
		} else if (this.mode == Type.REPLACE) {
			label = "Replace_in_model";
		} else {
			label = "Add_to_geometry";
		}

		// The action and the push button get the same enabled state and text.
		CsAction action = this.getDesktopWindow().getActionManager().getAction("use_part_model");
		action.setEnabled(enabled);
		action.setText(label);
		CsPushButton pushButton = this.getView().getPushButton("use_part_model");
		pushButton.setButtonEnabled(enabled);
		pushButton.setLabel(label);
		pushButton.setShortLabel(label);
		String description;
		switch(this.mode) {
		case ADD:
			// In ADD mode with no target, the description is set to an empty string. CHOOSE and
			// REPLACE leave the previous description in place when nothing is chosen.
			description = sequence != null ? new StringBuilder("Add_to_X#").append(sequence.getReferenceLabel()).toString() : "";
			pushButton.setDescription(description);
			break;
		case LOAD:
			pushButton.setDescription("Add_under_Global_Definitions_Parts");
			break;
		case CHOOSE:
			if (this.chosenFeature != null) {
				pushButton.setDescription(new StringBuilder("Use_in_X#").append(this.chosenFeature.label()).toString());
			}
			break;
		case REPLACE:
			if (this.chosenSubsequence != null) {
				pushButton.setDescription(new StringBuilder("Replace_x#").append(this.chosenSubsequence.label()).toString());
			}
		}

		// The PDF action and button follow viewEnabled only, whatever the mode.
		actionManager.getAction(new LibraryOpenActionInfo(OpenModelAction.Type.OPEN_PDF, this)).setEnabled(viewEnabled);
		this.getView().getPushButton(OpenModelAction.actionTag(OpenModelAction.Type.OPEN_PDF, this)).setButtonEnabled(viewEnabled);
		this.getAction(LibraryAction.Type.REMOVEUSERLIBRARY.getTag()).setEnabled(nodeState.isUserLibrary());
	}

	@Override
	protected String[] getPropNames() {
		return modelPropertyKeys;
	}

	@Override
	protected String[] getPropLabels() {
		return modelPropertyLabels;
	}

	@Override
	public void updateModelInfo(AbstractLibraryBrowser.LibraryNodeState nodeState) {
		String path = nodeState.getPath();
		String name = FileManagerUtil.getFileName(path, FileTypes.MODEL_FILE);
		// The model name is the file name up to its last dot, e.g. "bracket.v2.ext" gives
		// "bracket.v2".
		String modelName = FlStringUtil.subStringBeforeLast(name, ".");
		this.modelProps.set("modelname", modelName);
		this.updateModelProperties(path);
	}

	@Override
	public String getDisplayName() {
		// While the search field has focus the search key is returned; otherwise the result is
		// "view_" followed by the view id.
		return this.searchFieldFocused ? "library_search_parts" : FlStringUtil.concat(new String[]{"view_", "part_library"});
	}

	@Override
	public boolean needsDownload(String s) {
		return false;
	}

	@Override
	protected boolean isValidPath(String path) {
		return true;
	}

	@Override
	protected String getPdfResource(String library, String folder, String baseName) {
		// The PDF name is the base name plus ".pdf"; library and folder are not used.
		return FlStringUtil.concat(new String[]{baseName, ".pdf"});
	}

	@Override
	protected String getHelpModelsPackage() {
		return null;
	}

	/** How a part chosen in the library is used. */
	public enum Type {
		/**
		 * ADD targets the context geometry sequence. LOAD has no target sequence. CHOOSE targets
		 * the sequence of a chosen call feature, and REPLACE targets a chosen subsequence.
		 */
		ADD,
		LOAD,
		CHOOSE,
		REPLACE
	}
}
