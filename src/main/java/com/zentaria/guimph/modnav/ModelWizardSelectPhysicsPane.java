/*
 * A wizard page where the user picks physics for a model. Building the panel, selection state and
 * topic lookup all go to a ModelWizardAddedPhysicsPanel helper that works on this pane's
 * SettingsNode. The pane listens to ApplModeCreatorManager from doPreInit until dispose. A change
 * notification only raises a flag, and the helper reloads its selection on the next preShow. Next
 * leads to the study pane and is enabled only once the shared node holds physics specs. Back leads
 * to the space-dimension pane, except on the CAD desktop, where the bottom row holds Help, Close
 * and Done instead.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.model.applapi.ApplModeCreatorListener;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.Locale;

/**
 * The physics selection page in the Model Wizard
 */
public class ModelWizardSelectPhysicsPane extends FullWindowWizardPane
		implements ApplModeCreatorListener {
	
	public static final String TAG = "modwiz_physics_add";
	public static final String TITLE = "Select_physics";
	public static final String PANEL_TAG_PREFIX = "add_physics";
	
	private ModelWizardAddedPhysicsPanel guiHelper;
	
	/**
	 * Set by creatorMapChanged and cleared in preShow. Any number of notifications while the page
	 * is hidden cost a single reload on the next show.
	 */
	private boolean pendingCreatorRefresh;
	
	/**
	 * Creates a new selection pane.
	 */
	public ModelWizardSelectPhysicsPane() {
		// The SettingsNode created here is the one getData returns, and the helper gets the same
		// node as its context.
		super(TAG, TITLE, new SettingsNode());
		guiHelper = new ModelWizardAddedPhysicsPanel();
		guiHelper.setContext(getData());
	}
	
	@Override
	public void doPreInit() {
		super.doPreInit();
		// Paired with removeListener in dispose. Without that call the manager would keep
		// notifying a disposed pane.
		ApplModeCreatorManager.getInstance().addListener(this);
		guiHelper.setWizardPane(this);
	}
	
	@Override
	public void preShow() {
		super.preShow();
		if (pendingCreatorRefresh) {
			// The reload runs before activate, so activation works on the refreshed selection.
			guiHelper.reloadSelection();
			pendingCreatorRefresh = false;
		}
		guiHelper.activate(TITLE);
	}
	
	@Override
	public SettingsNode getData() {
		return (SettingsNode)super.getData();
	}
	
	public ModelWizardAddedPhysicsPanel getGuiHelper() {
		return guiHelper;
	}
	
	@Override
	public void discard() {
		super.discard();
		guiHelper.deactivate();
	}
	
	@Override
	public void apply() {
		// Nothing here
	}
	
	@Override
	public void applyOnFinish() {
		// Nothing here
	}
	
	@Override
	public void dispose() {
		super.dispose();
		ApplModeCreatorManager.getInstance().removeListener(this);
	}
	
	@Override
	protected boolean isPaneEnabled() {
		return true;
	}
	
	@Override
	public boolean isValid() {
		return true;
	}
	
	@Override
	public boolean isHorizontallyScrollable() {
		return false;
	}
	
	@Override
	public boolean isVerticallyScrollable() {
		return false;
	}
	
	@Override
	public void creatorMapChanged() {
		pendingCreatorRefresh = true;
	}
	
	@Override
	public void creatorMapInvalid() {}
	
	@Override
	public String getDocMarker() {
		// A null summary, an empty summary and the marker "multiple_physics_nodes" all give the
		// generic "selector_physics". Any other summary is lowercased before "_latest_used" is
		// removed, so the suffix is matched in any case. For example, "Heat2_LATEST_USED" becomes
		// "heat2" before it reaches removeTrailingDigits.
		String lastSelected = getData().getSummary();
		if (lastSelected == null || lastSelected.length() <= 0 ||
				"multiple_physics_nodes".equals(lastSelected)) {
			return "selector_physics";
		} else {
			return FlStringUtil.removeTrailingDigits(lastSelected.toLowerCase(
					Locale.ENGLISH).replace("_latest_used", ""));
		}
	}
	
	@Override
	public boolean showTopicDescription() {
		// Only a null check applies here. An empty summary still shows a description, although
		// getDocMarker treats it like null.
		return getData().getSummary() != null;
	}
	
	@Override
	protected String getResourceSuffix() {
		if (getData().getSummary() != null) {
			// With no summary the suffix is "", so the resource name gets no physics-specific
			// part.
			return guiHelper.getPhysicsTopic(getData().getSummary());
		} else  {
			return "";
		}
	}
	
	@Override
	public String getGroupTag() {
		return TAG;
	}
	
	@Override
	public String getGridTagPrefix() {
		return PANEL_TAG_PREFIX;
	}
	
	@Override
	public String getGridTitle() {
		return TITLE;
	}
	
	@Override
	protected void configureActions() {
		super.configureActions();
		// The tag "select_study_type" must match the checks in isActionEnabled and getActionText,
		// which key on the same string.
		setNextAction(getWizard().getChangePathAndPaneAction(this,
				"select_study_type", "", new CsIcon("create.png"),
				ModelWizardStudyPane.TAG, false, false));
		// On the CAD desktop no back action is set, so the space-dimension page cannot be reached
		// from here.
		if (!SystemUtil.isCadDesktop()) {
			setBackAction(getWizard().getChangePathAndPaneAction(this,
					"change_space_dimension", "", new CsIcon("create_back.png"),
					ModelWizardSubModelPane.TAG, false, false));
		}
	}
	
	@Override
	public CsGridPanel getGrid(String tag, String prefix) {
		return guiHelper.createPhysicsPanel(tag, prefix);
	}
	
	@Override
	protected boolean isActionEnabled(String tag) {
		if ("select_study_type".equals(tag)) {
			// The study page can only be reached once some physics has been added
			return getData().node.getPhysicsSpecs().size() > 0 ? true : false;
		} else {
			return super.isActionEnabled(tag);
		}
	}
	
	@Override
	public String getActionText(String tag) {
		if ("select_study_type".equals(tag)) {
			return "Study";
		} else if ("change_space_dimension".equals(tag)) {
			return "Space_dimension";
		}
		// Only the two tags set in configureActions have text. A new action tag must be added
		// here, or asking for its text throws.
		throw new IllegalArgumentException("There is no action defined with tag "
				+ tag + " for add physics.");
	}
	
	@Override
	protected void addBottomButtons(CsGridPanel gp) {
		// In the CAD branch the buttons fill row 0, columns 0 to 2, with no gap between them.
		gp.setGap(0);
		if (!SystemUtil.isCadDesktop()) {
			super.addBottomButtons(gp);
		} else {
			gp.addWidget(createActionButton("Help", 
					getActionManager().getAction(
							new CsActionInfo(HelpAction.Type.DYNAMIC_HELP.getKey())), true), 0, 0);
									
			gp.addWidget(createActionButton("Close", new CsAction("close", "Close",
					new CsIcon("close.png")) {
				@Override
				protected void performAction() {
					// Close leaves the wizard by returning to the previous perspective, without
					// running the finish action. It reports UndoType.NONE.
					ModelWizardSelectPhysicsPane.this.getDesktop().getPerspectiveManager()
							.switchToPreviousPerspective(ModelWizardSelectPhysicsPane.this.getDesktop());
					
				}
				
				@Override
				public UndoType getUndoType() {
					return UndoType.NONE;
				}
			}, true), 0, 1);
			gp.addWidget(createActionButton("Done", getWizard().getFinishAction(), true),0,2);
			
		}
		
	}
}
