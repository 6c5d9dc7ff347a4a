/*
 * A full-window New view offers buttons that start the model wizard, a blank model or the physics
 * builder, plus Help and Cancel buttons and a show-on-startup check box. Each start button is
 * backed by a RecordingAction. Before its own work, that action may ask about saving, clears the
 * widget recording and records a File New step, so a recording begins from a new file.
 * createContentPanel builds the layout and assigns the card panel and check box fields. preShow
 * reads those fields, so it throws a NullPointerException unless createContentPanel has run first.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.graphics.CsSystemColor;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.HelpAction;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.preferences.PreferencePolicy;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.recorder.RecorderDialogCommand;

/**
 * The new view
 */
public class NewView extends AbstractView
{
    private static final CsIcon WINDOW_ICON = new CsIcon("modelwizard.png");
    /**
     * Passed to the superclass as the view id, and the same value as the "new_view" string
     * recorded in recordNewFile.
     */
    public static final String ID  = "new_view";
    public static final String NEW_VIEW_LABEL = "New";

    
    /**
     * Created in createBottomGrid. preShow sets it from the shownewonstartup preference, and its
     * listener writes the preference back.
     */
    CsCheckBox showOnStartupBox = null;

    
    /**
     * Action that records a new file before running its own work.
     */
    private abstract class RecordingAction extends CsAction
    {
    	public RecordingAction(String tag, String label, CsIcon icon)
    	{
    		super(tag, label, icon);
    	}
    	
    	/**
    	 * Final, so subclasses supply only runAction and requiresSaveCheck and cannot skip the
    	 * recording steps. With the save check, a false result from askAboutSavingIfDirty returns
    	 * before anything is cleared or recorded, and the window is marked not dirty after
    	 * recording. Without it, the recording is still cleared and the New step recorded, but no
    	 * prompt appears and the dirty flag is left as it was.
    	 */
    	protected final void performAction()
    	{
    		if (requiresSaveCheck())
    		{
	    		if (!getMphWindow().getPrimaryDesktop().askAboutSavingIfDirty()) return;
	    		getMphWindow().getWidgetRecorder().getRecording().clear();
	    		recordNewFile();
	    		getMphWindow().setDirty(false);
    		}
    		else
    		{
	    		getMphWindow().getWidgetRecorder().getRecording().clear();
	    		recordNewFile();		
    		}
    		
    		// runAction is reached in both branches, always after the New step has been recorded.
    		runAction();
    	}
    	
    	protected abstract void runAction();
    	
    	// Whether unsaved changes must be handled before the action runs
    	protected abstract boolean requiresSaveCheck();
    	
    	/**
    	 * Activates recording on the window, then records the File New action with its user-action
    	 * flag forced to true. The flag is restored in finally, so a failing record call does not
    	 * leave it changed. getTag here resolves to the action's own tag, which is also its
    	 * button's tag, so the button that was pressed has its state reset.
    	 */
    	private void recordNewFile()
    	{
    		((MphDesktopWindow) NewView.this.getDesktop()).recordActivate(true);
    		CsAction action = getMphWindow().getActionManager().getAction(new CsActionInfo(FileAction.Type.NEW.getActionName()));
    		boolean b_orgActionRecording = action.getIsUserAction();
    		action.setIsUserAction(true);
    		try
    		{
				action.record();
    		}
    		finally
    		{
				action.setIsUserAction(b_orgActionRecording);
    		}
    		// "fullwindow" and "new_view" equal getContainerTag() and ID, so the recorded command
    		// refers back to this view.
    		getMphWindow().getWidgetRecorder().addCommand(new RecorderDialogCommand("fullwindow", "new_view"));
    		((CsPushButton) NewView.this.getWidget(getTag())).resetState();
    	}
    }
    
    private class ModelWizardAction extends RecordingAction
    {

		/**
		 * Also used by preShow to find this button and give it focus.
		 */
		public static final String MODEL_WIZARD_TAG        = "model_wizard";
    	public static final String MODEL_WIZARD_LABEL      = "Model_Wizard";
    	public static final String MODEL_WIZARD_ICON       = "model_wizard_mph.png";
    	
    	public ModelWizardAction()
    	{
    		super(MODEL_WIZARD_TAG, MODEL_WIZARD_LABEL, new CsIcon(MODEL_WIZARD_ICON));
    	}
    	
    	@Override
    	protected void runAction()
    	{
    		getMphWindow().showModelWizard(ModelNavigatorType.NEWMODEL, null, null);
    	}
    	
    	/**
    	 * No save prompt appears before the wizard opens, but the recording is still cleared and
    	 * the New step recorded.
    	 */
    	@Override
    	protected boolean requiresSaveCheck()
    	{
    		return false;
    	}
    	
    	@Override
    	public UndoType getUndoType()
    	{
    		return UndoType.NONE;
    	}
    }
    
    private class BlankModelAction extends RecordingAction
    {

		public static final String BLANK_MODEL_TAG        = "empty_model";
    	public static final String BLANK_MODEL_LABEL      = "Blank_model";
    	public static final String BLANK_MODEL_ICON       = "empty_model_mph.png";
    	
    	public BlankModelAction()
    	{
    		super(BLANK_MODEL_TAG, BLANK_MODEL_LABEL, new CsIcon(BLANK_MODEL_ICON));
    	}
    	
    	@Override
    	protected void runAction()
    	{
    		// Delegates to the static blankModel, so the same reset can run without an instance of
    		// this view.
    		blankModel(getMphWindow());
    	}
    	
    	@Override
    	protected boolean requiresSaveCheck()
    	{
    		return true;
    	}
    	
    	@Override
    	public UndoType getUndoType()
    	{
    		return UndoType.NONE;
    	}
    }
    
    private class PhysicsBuilderAction extends RecordingAction
    {

		public static final String PHYSICS_BUILDER_TAG        = "physics_builder";
    	public static final String PHYSICS_BUILDER_LABEL      = "Physics_Builder";
    	public static final String PHYSICS_BUILDER_ICON       = "new_builder_mphphb.png";
    	
    	public PhysicsBuilderAction()
    	{
    		super(PHYSICS_BUILDER_TAG, PHYSICS_BUILDER_LABEL, new CsIcon(PHYSICS_BUILDER_ICON));
    	}
    	
    	@Override
    	protected void runAction()
    	{
    		// The perspective is reset first, then the primary desktop is reset for
    		// ModelType.DESIGN.
    		getMphWindow().getPerspectiveManager().resetPerspective(getMphWindow());
    		getMphWindow().getPrimaryDesktop().resetWindow(ModelType.DESIGN, true);
    	}
    	
    	@Override
    	protected boolean requiresSaveCheck()
    	{
    		return true;
    	}
    	
    	@Override
    	public UndoType getUndoType()
    	{
    		return UndoType.NONE;
    	}
    }    
    /**
     * Cards for showing/hiding the DVD-only components
     */
    CsCardPanel modelCards = null;
    /**
     * Each of the three card panels has an "on" card with content and an empty "off" card. preShow
     * chooses between them.
     */
    CsCardPanel physicsCards = null;
    CsCardPanel physicsBuilderCards = null;
    
    public NewView()
    {
        super(ID);
        setDescription(NEW_VIEW_LABEL);
        setWindowDescription(NEW_VIEW_LABEL);
        setWindowIcon(WINDOW_ICON);
    }



    /**
     * The tag of the container
     */
    @Override
    public String getContainerTag()
    {
        return "fullwindow";
    }
    
    /**
     * Return the key accelerator context type for this view.
     */
    public String getKeyAcceleratorContext()
    {
        return "com.zentaria.fullwindow";
    }

    
    /**
     * Scrolling is not enabled.
     */
    public boolean isHorizontallyScrollable()
    {
    	return false;
    }

    
    /**
     * Scrolling is not enabled.
     */
    public boolean isVerticallyScrollable()
    {
    	return false;
    }

    
    /**
     * Called before showing the view.
     */
    @Override
    public void preShow()
    {
        super.preShow();
        // The box is checked only when the preference equals "on"; any other value leaves it
        // unchecked.
        showOnStartupBox.setChecked(Preferences.getInstance().getPreference("general.custom.shownewonstartup").equals("on"));
        // Show the cards only when the design model type is valid
        modelCards.showCard(ModelType.DESIGN.isValid() ? "on" : "off");
        physicsCards.showCard(ModelType.DESIGN.isValid() ? "on" : "off");
        physicsBuilderCards.showCard(ModelType.DESIGN.isValid() ? "on" : "off");
        // Found by the action's tag, because createExplainedButton names each button after its
        // action's tag.
        getPushButton(ModelWizardAction.MODEL_WIZARD_TAG).requestFocus();
    }

    
    /**
     * Creates the content panel.
     */
    protected CsContentPanel createContentPanel()
    {
        CsContentPanel contentPanel = new CsContentPanel(getTag() + "_content");
        contentPanel.setBackground(CsSystemColor.WINDOW_BACKGROUND);
        

        CsGridPanel contentGrid = new CsGridPanel(getTag() + "_content_grid", null);
        contentGrid.setAnchor(1);
        
        
        
        /**
         * The header is always visible
         */
        CsLabel heading = new CsLabel("#" + FlLocale.getString(NEW_VIEW_LABEL,true));
        heading.setStyle("NewViewHeading");
        heading.setTargetGui(TargetGuiType.ALL);
        // Rows in order: heading at 0, button grid at 1, filler at 2 and the bottom wizard grid at
        // 3. All of them except the filler span three columns.
        int row = 0;
        contentGrid.addSpanning(heading, row++, 0, 1, 3);
        contentGrid.setAnchor(0);
        contentGrid.addSpanning(createButtonGrid(), row++, 0, 1, 3);
        contentGrid.setAnchor(3);
        contentGrid.add(new CsFiller(-1, -1), row++, 0);
        contentGrid.setAnchor(1);
        
        CsGridPanel wizardGrid = new CsGridPanel();
        wizardGrid.clearStyle();
        wizardGrid.setStyle("ModelWizardExtraGridStyle");

        wizardGrid.setAnchor(1);
        CsDivider divider = new CsDivider();
        divider.setStyle("EmptyDividerStyle");
        wizardGrid.addSpanning(divider, 0, 0, 1, 3);
        wizardGrid.setAnchor(0);
        // The help, cancel and check box row sits at row 1, column 2, below the divider that spans
        // three columns.
        wizardGrid.add(createBottomGrid(), 1, 2);
        contentGrid.setRowAlignment(8);
        contentGrid.addSpanning(wizardGrid, row++, 0, 1, 3);
        
        /**
         * Left-pad the content grid
         */
        CsGridPanel outerGrid = new CsGridPanel();
        outerGrid.clearStyle();
        outerGrid.fillAvailableSpace();
        outerGrid.setAnchor(0);
        CsFiller sep = new CsFiller(20,0);
        sep.setTargetGui(TargetGuiType.DESKTOP);
        // The 20-wide filler spans both rows of column 0 and, like the filler at row 0, column 1,
        // shows only on the desktop GUI. The content grid goes at row 1, column 1.
        outerGrid.addSpanning(sep,0,0,2,1);
        CsFiller fill = new CsFiller(0,0);
        fill.setTargetGui(TargetGuiType.DESKTOP);
        outerGrid.add(fill,0,1);
        outerGrid.setAnchor(3);
        outerGrid.add(contentGrid,1,1);
        

        /**
         * Add the grid to the content panel
         */
        contentPanel.setAnchor(3);
        contentPanel.add(outerGrid, 0, 0);
        return contentPanel;
    }
    
    private CsGridPanel createButtonGrid()
    {
        // Rows: model header card 0, wizard button 1, blank model button 2, physics header card 3,
        // physics builder card 4.
        int row = 0;
        CsGridPanel buttonGrid = new CsGridPanel(getTag() + "_button_grid", null);
        buttonGrid.clearStyle();
        buttonGrid.setCentered();
        buttonGrid.setRowGap(5);

        buttonGrid.setAnchor(1);

        CsGridPanel headerGrid = null;
        CsLabel headerLabel = null;

        // Model
        modelCards = new CsCardPanel(getTag() + "_new_model_dvd_card_panel", 0);

        headerGrid = new CsGridPanel();
        headerGrid.setPreferredSize(600, -1);
        headerGrid.setAnchor(1);
        headerLabel = new CsLabel("Model");
        headerLabel.setFontSize(CsLabel.FontSize.LARGE);
        headerLabel.setStyle("NewViewHeading2");
        
        headerGrid.add(headerLabel, 0, 0);
        modelCards.addCard("on", headerGrid);
        modelCards.addCard("off", new CsGridPanel().clearStyle());

        buttonGrid.add(modelCards, row++, 0);
        buttonGrid.setAnchor(0);
        buttonGrid.add(createExplainedButton("Model_Wizard_explained", new ModelWizardAction()), row++, 0);
        buttonGrid.add(createExplainedButton("Empty_study_explained", new BlankModelAction()), row++, 0);
        

        // Physics        
        buttonGrid.setAnchor(1);
        physicsCards = new CsCardPanel(getTag() + "_new_physics_dvd_card_panel", 0);

        headerGrid = new CsGridPanel();
        headerGrid.setPreferredSize(600, -1);
        headerGrid.setAnchor(1);
        headerLabel = new CsLabel("Physics");
        headerLabel.setFontSize(CsLabel.FontSize.LARGE);
        headerLabel.setStyle("NewViewHeading2");
        
        headerGrid.add(headerLabel, 1, 0);
        physicsCards.addCard("on", headerGrid);
        physicsCards.addCard("off", new CsGridPanel().clearStyle());

        buttonGrid.add(physicsCards, row++, 0);

        buttonGrid.setAnchor(0);
        physicsBuilderCards = new CsCardPanel(getTag() + "_physics_builder_card_panel", 0);
        // Unlike the two model buttons, the physics builder button sits inside a card panel, so
        // preShow can hide it.
        CsGridPanel physicsBuilderGrid = createExplainedButton("Physics_builder_explained",  new PhysicsBuilderAction());
        physicsBuilderCards.addCard("on",physicsBuilderGrid );
        physicsBuilderCards.addCard("off", new CsGridPanel().clearStyle());
        buttonGrid.add(physicsBuilderCards, row++, 0);
        return buttonGrid;
    }
    
    private CsGridPanel createExplainedButton(String explanation, CsAction action)
    {

		// The panel tag joins the view tag and the action tag, while the button tag is the action
		// tag alone; recordNewFile and preShow look buttons up by that tag.
		String fullPrefix = getTag() + "_" + action.getTag();
        CsGridPanel explainedButtonGrid = new CsGridPanel(fullPrefix + "_panel", null);
        explainedButtonGrid.setStyle("ExternalLabelBigButtonGridStyle");
        explainedButtonGrid.setAnchor(0);
        CsPushButton button = new CsPushButton(action.getTag(), action);
        button.clearStyle();
        explainedButtonGrid.add(button,0,0);
        explainedButtonGrid.add(new CsFiller(15,0),0,1);
        explainedButtonGrid.setConstraint(1);
        return explainedButtonGrid;
    }

	private CsGridPanel createBottomGrid()
    {
        CsGridPanel bottomButtonGrid = new CsGridPanel(getTag() + "_bottom_grid", null);
        bottomButtonGrid.setPreferredSize(600,-1);
        bottomButtonGrid.setAnchor(0);
                
        // Help reuses the action manager's dynamic help action rather than creating a new one.
        CsAction helpAction = getActionManager().getAction(new CsActionInfo(HelpAction.Type.DYNAMIC_HELP.getKey()));
        CsGridPanel helpGrid = createBottomButton("Help", helpAction, true);
        bottomButtonGrid.add(helpGrid,0,0);
        
        CsAction   cancelAction = new CsAction("close","",new CsIcon("close.png"))
        {
            protected void performAction()
            {
                // Cancel hands back to the desktop's perspective manager and is excluded from
                // undo.
                NewView.this.getDesktop().getPerspectiveManager().restorePerspective(NewView.this.getDesktop());
            }

			@Override
			public UndoType getUndoType()
			{
				return UndoType.NONE;
			}
        };
        CsGridPanel   cancelGrid = createBottomButton("Cancel",cancelAction, true);
        bottomButtonGrid.add(cancelGrid,0,1);

        // Show on startup button
        showOnStartupBox = new CsCheckBox(getTag() + "_show_on_startup","Show_on_startup");
        // The two checks are independent: on a CAD desktop the box is hidden, and under a
        // controlling policy it is disabled with a tooltip, so both can apply.
        if (SystemUtil.isCadDesktop())
        {
            showOnStartupBox.setVisible(false);
        }
        if (PreferencePolicy.isControlled("general.custom.shownewonstartup"))
        {
            showOnStartupBox.setEnabled(false);
        	showOnStartupBox.setToolTip("Controlled_by_security_policy");
        }
        showOnStartupBox.addTriggerListener(new ICsTriggerListener()
        {
            @Override
            public void triggerActivated(CsTriggerEvent env)
            {
                // Writes "on" or "off" on every toggle, the same value preShow compares against.
                Preferences.getInstance().setPreference("general.custom.shownewonstartup", showOnStartupBox.isChecked() ? "on" : "off");
            }
        });
        bottomButtonGrid.add(showOnStartupBox, 0, 2);
        return bottomButtonGrid;
    }
    
    private CsGridPanel createBottomButton(String label, CsAction action, boolean isBig)
    {
        String fullPrefix = getTag() + "_" + action.getTag();
        CsGridPanel explainedButtonGrid = new CsGridPanel(fullPrefix + "_panel", null);
        CsPushButton button = new CsPushButton(action.getTag(), action);
        button.setTextVisible(true);
        button.setText(label);
        // Both callers pass true, so the big style is the one used.
        button.setStyle(isBig ? "TransparentAttachedLabelButtonBig" : "TransparentAttachedLabelButtonSmall");
        String accelerator = action.getAcceleratorDescription();
        // A tooltip is set only when the action has an accelerator; accelerator A on "Help" gives
        // "Help_(A)".
        if (accelerator != null)
        {
        	button.setToolTip(label + "_" + "(" + accelerator + ")");
        }
        explainedButtonGrid.add(button,0,0);
        
        // The label text appears both on the button and in this explanation label, which shows
        // only on the desktop GUI.
        CsLabel explanation = new CsLabel(fullPrefix + "_explanation",label);
        explanation.setTargetGui(TargetGuiType.DESKTOP);
        explainedButtonGrid.add(explanation,0,1);
        return explainedButtonGrid;
    }
    
    
    private MphDesktopWindow getMphWindow()
    {
        // Throws a ClassCastException if the desktop is not an MphDesktopWindow.
        return (MphDesktopWindow) getDesktop();
    }

	/**
	 * Resets the perspective and the primary desktop for ModelType.MODEL, logs a banner line made
	 * of = signs, then activates the primary desktop.
	 */
	public static void blankModel(MphDesktopWindow window)
	{
		window.getPerspectiveManager().resetPerspective(window);
        window.getPrimaryDesktop().resetWindow(ModelType.MODEL,false);
        String entryTitle = " " + FlLocale.getString("Empty_model") + " ";
        // For a title of length L, padLeft is given floor(40 - L/2) + L; for example, L = 14 gives
        // floor(33) + 14 = 47, and padRight is then given 80.
        entryTitle = FlStringUtil.padLeft(entryTitle, '=', (int) Math.floor(40 - entryTitle.length()/2.) + entryTitle.length());
        entryTitle = FlStringUtil.padRight(entryTitle, '=', 80);
		window.getPrimaryDesktop().appendProgressLogMessage(entryTitle);
        window.getPrimaryDesktop().activate();
    }
}
