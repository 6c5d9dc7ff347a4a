/*
 * The wizard page for choosing a study type. A ModelNavHelper builds the study tree and tracks
 * which entries are selected. The pane's ReferenceNode and the helper point at each other: the
 * node is the helper's wizard controller, and the helper is the node's registry. When exactly one
 * tree entry with a valid selection is chosen, a widget event fires the wizard's finish action
 * directly. The doc marker and topic names come from the most recently selected key. The back
 * action returns to the physics pane, and apply does nothing.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.events.CsWidgetEvent;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * The study selection page in the Model Wizard.
 *
 */
public class ModelWizardStudyPane extends FullWindowWizardPane {
	
	public static final String TAG = "modwiz_study";
	public static final String TITLE = "Select_study";
	public static final String PANEL_TAG_PREFIX = "add_study";
	private ModelNavHelper guiHelper;
	
	private class StudyNodeListener implements Consumer<CsWidgetEvent> {
		@Override
		public void accept(CsWidgetEvent evt) {
			// Empty and multiple selections are ignored. The finish action fires only when the
			// single key maps to a non-null selection in the helper.
			String[] keys = guiHelper.analysisTree.getSelectedKeys();
			if (keys != null && keys.length == 1) {
				if (guiHelper.getSelection(keys[0]) != null) {
					getWizard().getFinishAction().triggerAction();
				}
			}
		}
	}
	
	/**
	 * Creates a new study pane.
	 */
	public ModelWizardStudyPane() {
		// The node and the helper are linked both ways here, before any show, so both must exist
		// from construction on.
		super(TAG, TITLE, new ReferenceNode());
		guiHelper = new ModelNavHelper();
		guiHelper.setWizardController(getData());
		getData().setRegistry(guiHelper);
	}
	
	@Override
	public ReferenceNode getData() {
		return (ReferenceNode)super.getData();
	}
	
	@Override
	protected boolean isPaneEnabled() {
		return true;
	}
	
	/**
	 * @param key physics interface tag (as in model node tree)
	 * @return true if the physics interface is active in the selected study
	 */
	public boolean isActiveInStudy(String key) {
		return guiHelper.isSelected(key);
	}
	
	public String getLatestNodeTag() {
		return getData().getSelectedKey();
	}
	
	@Override
	public boolean isValid() {
		return true;
	}
	
	@Override
	public void apply() {
		// Nothing here: the study is applied by ModelWizardViewInfo.apply when the wizard finishes
	}
	
	@Override
	public void discard() {
		super.discard();
		guiHelper.deselectAll();
	}
	
	@Override
	public void doPreInit() {
		super.doPreInit();
		guiHelper.setStudyPane(this);
	}
	
	@Override
	public void preShow() {
		super.preShow();
		MphDesktopWindow dw = (MphDesktopWindow)((ModelWizardViewInfo)getWizard()).getDesktop();
		// The helper is initialized on every show. The casts require that this pane is owned by a
		// ModelWizardViewInfo whose desktop is an MphDesktopWindow.
		guiHelper.init(dw);
	}
	
	@Override
	public String getTopicResourceName() {
		// For example, the tag "Stationary" gives "_study/stationary". A null or empty tag leaves
		// just "_study/".
		StringBuilder sb = new StringBuilder("_study/");
		String tag = getLatestNodeTag();
		if (tag != null && tag.length() > 0) {
			sb.append(tag.toLowerCase(Locale.ENGLISH));
		}
		return sb.toString();
	}
	
	@Override
	public String getDocMarker() {
		String tag = getLatestNodeTag();
		if (tag != null && tag.length() > 0) {
			// The result is dereferenced without a check, so any non-empty selected key must name
			// a node in analysisTree.
			CsTreeNode node = guiHelper.analysisTree.findNode(tag);
			// A leaf directly under "supported_by_all" (other than the special tag) gets one
			// shared marker. Any other key gives "add_study_" plus the lowercased key, for example
			// "add_study_eigenfrequency".
			if (node.isLeafNode() && !tag.equals("Suggested_by_some_physics_interfaces") &&
					node.getParentNode().getNodeTag().equals("supported_by_all")){
				return "add_study_selected_physics_interface";
			} else {
				return "add_study_" + tag.toLowerCase(Locale.ENGLISH);
			}
		} else {
			return "selector_analysis";
		}
	}
	
	@Override
	public boolean showTopicDescription() {
		return getLatestNodeTag() != null;
	}
	
	@Override
	protected String getResourceSuffix() {
		// Returns "" when no key has been selected, which matches showTopicDescription returning
		// false.
		return (getLatestNodeTag() != null) ?
				guiHelper.getTopicKey(getLatestNodeTag()) : "";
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
		// The tag "change_physics" is the only one getActionText accepts for this pane.
		setBackAction(getWizard().getChangePathAndPaneAction(this,
				"change_physics", "", new CsIcon("create_back.png"),
				ModelWizardSelectPhysicsPane.TAG, false, false));
	}
	
	@Override
	public CsGridPanel getGrid(String tag, String prefix) {
		return guiHelper.buildSection(tag, prefix, new StudyNodeListener());
	}
	
	@Override
	public String getActionText(String tag) {
		if ("change_physics".equals(tag)) {
			return "Physics";
		}
		throw new IllegalArgumentException("There is no action defined with tag "
				+ tag + " for study pane.");
	}
	
	@Override
	public boolean isHorizontallyScrollable() {
		return false;
	}
	
	@Override
	public boolean isVerticallyScrollable() {
		return false;
	}
}
