/*
 * The Model Wizard container. It creates the sub-model, physics and study panes, plus a form pane
 * obtained from ViewInfoProviderManager, and attaches them to three paths: NEWMODEL, PHYSICS and
 * NEWAPPLICATIONFORM. Each pane with a data node has that node linked to one shared
 * ModelNavigatorBuilder and stored as wizard state under the pane's tag. setContext selects the
 * path and passes the context on to the builder. apply builds the model according to the current
 * path and pane, then always closes. preShow disables the builder-area preview model, and discard,
 * which onHide and onKill also reach, re-enables it and resets the builder.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.AbstractWizardFeaturePane;
import com.zentaria.gui.views.WizardFeatureViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.model.edit.util.ViewInfoProviderManager;
import com.zentaria.model.util.BuilderAreaManager;
import com.zentaria.model.util.ModelType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.HashMap;

/**
 * View info for model navigator, including some of its panes.
 */
public class ModelWizardViewInfo
	extends WizardFeatureViewInfo<ModelNavigatorType, AbstractWizardFeaturePane> {
	private static final CsIcon modelWizardIcon = new CsIcon("modelwizard.png");
	public static final String ID = "modelwizard";
	public static final String MODEL_WIZARD_LABEL = "Model_Wizard";
	private boolean inDialog;
	
	protected ModelNavigatorBuilder wizardData;
	
	public ModelWizardViewInfo() {
		super(ID, MODEL_WIZARD_LABEL);
		wizardData = new ModelNavigatorBuilder(this);
		setWindowDescription(MODEL_WIZARD_LABEL);
		setWindowIcon(modelWizardIcon);
		
		// The physics and study pane instances are registered once but added to both NEWMODEL and
		// PHYSICS, so the two paths share their state.
		registerPane(new ModelWizardSubModelPane(), true);
		addWizardPane(ModelWizardSubModelPane.TAG, ModelNavigatorType.NEWMODEL);
		
		ModelWizardSelectPhysicsPane physicsPane = new ModelWizardSelectPhysicsPane();
		registerPane(physicsPane, true);
		addWizardPane(ModelWizardSelectPhysicsPane.TAG, ModelNavigatorType.NEWMODEL);
		
		registerPane(new ModelWizardStudyPane(), true);
		addWizardPane(ModelWizardStudyPane.TAG, ModelNavigatorType.NEWMODEL);
		
		addWizardPane(ModelWizardSelectPhysicsPane.TAG, ModelNavigatorType.PHYSICS);
		addWizardPane(ModelWizardStudyPane.TAG, ModelNavigatorType.PHYSICS);
		
		FullWindowWizardPane formPane = (FullWindowWizardPane)ViewInfoProviderManager.getViewInfo(
				new ApplicationBuilderWizardContextInfo(
						ApplicationBuilderWizardContextInfo.Template.NEW_FORM),
				FeatureViewID.MODELWIZARDPANE, 
				ApplicationBuilderWizardContextInfo.Pane.CREATE_FORM.getTag(),
				"", null);
		registerPane(formPane, true);
		addWizardPane(formPane.getTag(), ModelNavigatorType.NEWAPPLICATIONFORM);
	}
	
	
	/**
	 * @param inDialog true if and only if the model navigator should open in a modal dialog
	 */
	public void setInDialog(boolean inDialog) {
		this.inDialog = inDialog;
	}
	
	private void registerPane(ModelNavigatorPane p, boolean b, CsAction ... advancedActions) {
		super.registerWizardPane(p, advancedActions);
		// Panes without data, such as the sub-model pane, are registered but not linked to the
		// builder.
		NavigatorNodeBase data = p.getData();
		if (data != null) {
			data.setNode(wizardData);
			wizardData.putWizardState(p.getTag(), data);
		}
	}
	
	@Override
	protected boolean isDialogDisabled() {
		return false;
	}
	
	protected Model getModel() {
		return ((MphDesktopWindow)getDesktop()).getModel();
	}
	
	public ModelNavigatorBuilder getData() {
		return wizardData;
	}
	
	@Override
	public void setActionManager(CsActionManager actionManager) {
		super.setActionManager(actionManager);
		// Every registered pane gets the same action manager as the wizard.
		for (AbstractView va: getWizardPanes().values()) {
			va.setActionManager(actionManager);
		}
	}
	
	@Override
	public void updateEnableStates() {
		super.updateEnableStates();
		// The cast requires that every current pane is a FullWindowWizardPane.
		FullWindowWizardPane cp = (FullWindowWizardPane)getCurrentPane();
		if (cp != null) {
			cp.updateButtonStates();
		}
	}
	
	@Override
	public void apply() {
		MphDesktopWindow desktop = ((MphDesktopWindow)getDesktop()).getPrimaryDesktop();
		// Ask about saving unsaved changes, except on the CAD desktop or for a new application form
		final boolean cad = SystemUtil.isCadDesktop();
		if ((cad || getCurrentPath() == ModelNavigatorType.NEWAPPLICATIONFORM) != true) {
			// If the user declines the save prompt, apply returns without building or closing.
			// Otherwise the dirty flag is cleared first.
			if (!desktop.askAboutSavingIfDirty()) {
				return;
			}
			desktop.setDirty(false);
		}
		
		try {
			HashMap compMap = new HashMap<>();
			Object created = null;
			switch (getCurrentPath()) {
				case NEWMODEL:
					if (!SystemUtil.isCadDesktop()) {
						desktop.resetWindow(ModelType.MODEL, true);
						String text = new StringBuilder()
								.append(' ')
								.append(FlLocale.getString("New_model"))
								.append(' ')
								.toString();
						// This centers the text in an 80-column banner. For example, if the text
						// is 11 characters long, len becomes floor(69 / 2.0) + 11 = 45, which is
						// the width for padLeft, and padRight then fills to 80.
						int ww = 80;
						int len = text.length();
						len = (int)Math.floor((ww - len) / 2.0) + len;
						text = FlStringUtil.padLeft(text, '=', len);
						text = FlStringUtil.padRight(text, '=', ww);
						desktop.appendProgressLogMessage(text);
					}
					Model mi = getModel();
					created = wizardData.createComponent(mi);
					// Finishing on the sub-model pane stops after the component is created.
					// Otherwise control falls through into PHYSICS, so a new model also gets its
					// physics.
					if (((AbstractWizardFeaturePane) getCurrentPane()).getTag().equals(ModelWizardSubModelPane.TAG)) {
						break;
					}
				case PHYSICS:
					mi = getModel();
					// On the PHYSICS path, created starts as null. compMap is shared by
					// applyPhysics, applyStudyWizard and showResults.
					created = wizardData.applyPhysics(mi, compMap, created, null);
					// Studies are applied unless the wizard finishes on the physics pane.
					if (!((AbstractWizardFeaturePane) getCurrentPane()).getTag().equals(ModelWizardSelectPhysicsPane.TAG)) {
						created = wizardData.applyStudyWizard(mi, compMap, created);
					}
					break;
				default:
					break;
			}
			if (getCurrentPath() != ModelNavigatorType.NEWAPPLICATIONFORM) {
				wizardData.showResults(compMap, created);
			}
			
			// Any pending action runs after the results are shown and before the finally block
			// closes the wizard.
			CsAction subAction = wizardData.consumePendingAction();
			if (subAction != null) {
				subAction.triggerAction();
			}
			
			if (getCurrentPath() == ModelNavigatorType.NEWMODEL) {
				desktop.activate();
			}
		} finally {
			// The wizard closes even if building throws.
			close();
		}
	}
	
	public void close() {
		// In a dialog only the dialog is hidden. In full-window mode the view is hidden and the
		// main perspective restored.
		if (inDialog) {
			getDesktop().getViewManager().hideDialog(this, true);
		} else {
			getDesktop().getViewManager().hideView(this);
			getDesktop().getPerspectiveManager().switchToMainPerspective(getDesktop());
		}
	}
	
	@Override
	public void discard() {
		// This undoes disablePreviewModel from preShow. onHide and onKill both route here, so each
		// way of leaving the wizard restores the preview and resets the builder.
		BuilderAreaManager.getInstance().enablePreviewModel();
		resetData();
		super.discard();
	}
	
	@Override
	public void onHide() {
		super.onHide();
		discard();
	}
	
	@Override
	public void onKill() {
		super.onKill();
		discard();
	}
	
	@Override
	protected boolean isPreviewEnabled() {
		return true;
	}

	@Override
	public void setContext(ContextInfo contextInfo) {
		// The cast requires a ModelNavigatorContext. The desktop and path are set before the
		// builder receives the context.
		ModelNavigatorContext context = (ModelNavigatorContext)contextInfo;
		setDesktop(contextInfo.getDesktop());
		ModelNavigatorType type = context.getNavigatorType();
		selectPath(type);
		wizardData.setNavigatorContext((ModelNavigatorContext)contextInfo);
	}
	
	public void resetData() {
		wizardData.reset();
	}

	@Override
	public String getContainerTag() {
		// Chosen by setInDialog, which must be called before showing so the right container is
		// used.
		return inDialog ? "dialog" : "fullwindow";
	}

	@Override
	public String getKeyAcceleratorContext() {
		return "com.zentaria.fullwindow";
	}

	@Override
	public void preShow() {
		super.preShow();
		// The data of an earlier run were reset when it was hidden or discarded (showModelWizard discards a reused
		// view before it sets the new context, which a reset here would clear).
		updateEnableStates();
		BuilderAreaManager.getInstance().disablePreviewModel();
	}
	
	@Override
	public CsWidget getWidget(String widgetId) {
		return super.getWidget(widgetId);
	}
	
	public CsAction getNewCancelAction(){
		return new CancelAction();
	}
	
	/**
	 * Closes the wizard and then triggers the File New action as a user action. The flag is
	 * cleared in a finally block even if the action throws.
	 */
	private class CancelAction extends CsAction {
		public CancelAction() {
			super(TAG, TEXT, new CsIcon(ICON));
		}
		
		@Override
		protected void performAction() {
			ModelWizardViewInfo.this.close();
			CsAction newAction = ((MphDesktopWindow)ModelWizardViewInfo.this.getDesktop()).getActionManager().getAction(new CsActionInfo(FileAction.Type.NEW.getActionName()));
			try{
				newAction.setIsUserAction(true);
				newAction.triggerAction();
			}finally{
				newAction.setIsUserAction(false);
			}
		}
		
		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
		
		public static final String TAG = "cancel_model_wizard";
		public static final String TEXT = "";
		public static final String ICON = "close.png";		
	}
	
	@Override
	public ModelNavigatorBuilder getViewData() {
		return wizardData;
	}
}
