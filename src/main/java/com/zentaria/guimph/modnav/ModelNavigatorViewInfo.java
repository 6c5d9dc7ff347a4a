/*
 * Runs a model-building wizard that collects a geometry dimension, physics interfaces and study
 * steps across up to three panes, then writes them into the desktop model when applied. The
 * navigator type from the context picks which panes are shown, and the panes share state through
 * the fields here: dimension, axisymmetry, geometry, the chosen physics map and a separate preview
 * model. Calls to setContext or resetWizard clear the preview model, and resetWizard also clears
 * the physics choices. On apply, a switch that falls through runs the model, physics and study
 * steps in that order. It stops at the step matching the current pane, then selects the first or
 * most relevant created object in the desktop.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.AbstractWizardFeaturePane;
import com.zentaria.gui.views.WizardFeatureViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SettingsViewController;
import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.applapi.IPhysicsStudies;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.dbimodel.StudyFeatureList;
import com.zentaria.model.dbimodel.StudyList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsField;
import com.zentaria.model.util.BuilderAreaManager;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ModelNavigatorViewInfo extends WizardFeatureViewInfo<ModelNavigatorType, AbstractWizardFeaturePane> {

    /**
     * Loaded once and shared by every instance as the window icon.
     */
    private static final CsIcon modelWizardIcon = new CsIcon("modelwizard.png");
    public static final String MODEL_NAVIGATOR_LABEL = "Model_Wizard";
    /**
     * Held as the wizard-specific context subtype; setContext casts to it.
     */
    private ModelNavigatorContext context = null;
    private int spaceDim;
    private boolean axisymmetric;
    private GeomSequence geomSequence;
    private ModelNode modelNode;
    private String selectedModelTag;
    /**
     * Physics chosen in the wizard, keyed by physics tag; apply reads each entry's item, tag,
     * description and geometry independence.
     */
    private FlHashMap<String, PhysicsEntry> physicsByTag = new FlHashMap<>();
    /**
     * Counter kept for the panes; only reset and incrementPhysicsCount change it.
     */
    private int physicsCount;
    private String selectedAddedPhysics;
    /**
     * Preview model that apply reads physics fields from; it is distinct from the desktop model
     * and is disposed whenever it is replaced.
     */
    private Model model;
    private CsAction refreshAction = new RefreshAction("refresh", "Refresh_physics", new CsIcon("refresh.png"));

    public ModelNavigatorViewInfo(String identifier) {
        super(identifier, MODEL_NAVIGATOR_LABEL);

        registerWizardPane(new ModelNavigatorSubModelPane());

        CsAction[] actions = null;
        // The refresh action is registered and shown on the physics pane only when the builder is
        // in use.
        if (BuilderUtil.useBuilder()) {
            getActionManager().addAction(refreshAction);
            actions = new CsAction[] { refreshAction };
        }

        registerWizardPane(new ModelNavigatorPhysicsPane(), actions);
        registerWizardPane(new ModelNavigatorAnalysisPane());

        // Path-to-pane mapping: NEWMODEL shows all three panes, PHYSICS shows physics and
        // analysis, and STUDY shows only analysis.
        addWizardPane("modnav_submodel", ModelNavigatorType.NEWMODEL);
        addWizardPane("modnav_physics", ModelNavigatorType.NEWMODEL);
        addWizardPane("modnav_analysis", ModelNavigatorType.NEWMODEL);
        addWizardPane("modnav_physics", ModelNavigatorType.PHYSICS);
        addWizardPane("modnav_analysis", ModelNavigatorType.PHYSICS);
        addWizardPane("modnav_analysis", ModelNavigatorType.STUDY);
    }

    /**
     * Precondition: the argument must be a ModelNavigatorContext, otherwise the cast throws. Any
     * previous preview model is disposed first.
     */
    public void setContext(ContextInfo context) {
        setModel(null);
        this.context = (ModelNavigatorContext) context;
        this.geomSequence = this.context.getGeomSequence();
        // Without a geometry, spaceDim and axisymmetric are cleared.
        if (geomSequence != null) {
            spaceDim = this.geomSequence.getSDim();
            axisymmetric = this.geomSequence.isAxisymmetric();
        } else {
            spaceDim = 0;
            axisymmetric = false;
        }
        this.modelNode = this.context.getNode();
        // Chooses the wizard path last, so the panes see the geometry and node values set above.
        selectPath(this.context.getNavigatorType());
    }

    public CsIcon getIcon() {
        return null;
    }

    public CsIcon getWindowIcon() {
        return modelWizardIcon;
    }

    @Override
    public String getWindowDescription() {
        return MODEL_NAVIGATOR_LABEL;
    }

    @Override
    public void resetWizard() {
        // Clears the physics choices and disposes the preview model before the base class resets
        // the panes.
        reset();
        setModel(null);
        super.resetWizard();
    }

    public void apply() {
        Object objectToSelect = null;
        Study std1 = null;
        // This local desktop model is what gets changed; the field of the same name is the preview
        // model.
        Model model = getDesktopModel();
        switch (getCurrentPath()) {
        case NEWMODEL:
            modelNode = model.modelNode().create(model.modelNode().uniquetag("mod"));
            objectToSelect = modelNode;

            // With spaceDim 0 no geometry or mesh is made and the new model node stays the
            // selection; otherwise the geometry takes over as the selection.
            if (spaceDim > 0) {
                geomSequence = model.geom().create(model.geom().uniquetag("geom"), spaceDim);
                objectToSelect = geomSequence;
                if (axisymmetric) {
                    geomSequence.axisymmetric(true);
                }
                // Ties the new geometry to the new model node when create attached it elsewhere,
                // before a mesh is built on it.
                if (!geomSequence.model().equals(modelNode.tag())) {
                    geomSequence.model(modelNode.tag());
                }

                model.mesh().create(model.mesh().uniquetag("mesh"), geomSequence.tag());
            }
            // stop unless the following panes belong to this path
            if (getCurrentPane().getTag().equals("modnav_submodel")) {
                break;
            }
        case PHYSICS:
            // Each chosen physics is rebuilt in the desktop model from its counterpart in the
            // preview model.
            for (String physicsTag : physicsByTag.getKeys(false)) {
                PhysicsEntry rec = physicsByTag.get(physicsTag);
                PhysicsNode descriptor = rec.getItem();
                List<String[]> listOfInactiveComps = new ArrayList<>();
                Physics mphInt = this.model.physics(rec.getTag());
                for (String fieldTag : mphInt.field().tags()) {
                    PhysicsField pf = mphInt.field(fieldTag);
                    IApplField fieldObj = pf.getField();
                    // Fields whose dimension is variable or has more than one allowed value have
                    // their current components passed to create.
                    if (fieldObj.isVarDim() || fieldObj.getAllowedDim().length > 1) {
                        listOfInactiveComps.add(pf.component());
                    }
                }
                Physics phys = null;
                // Geometry-independent physics, or any physics when no geometry dimension is set,
                // are created without a geometry and then attached to the model node.
                if (spaceDim > 0 && !rec.isGeometryIndependent()) {
                    if (listOfInactiveComps.size() > 0) {
                        phys = model.physics().create(rec.getTag(), descriptor.getLabel(),
                                geomSequence.tag(),
                                (String[][]) com.zentaria.util.methods.CollectionMethods.toArray(listOfInactiveComps,
                                        String.class));
                    } else {
                        phys = model.physics().create(rec.getTag(), descriptor.getLabel(),
                                geomSequence.tag());
                    }
                } else {
                    phys = model.physics().create(rec.getTag(), descriptor.getLabel());
                    if (!phys.model().equals(modelNode.tag())) {
                        phys.model(modelNode.tag());
                    }
                }

                // Copies field names and component names from the preview physics wherever the
                // freshly created defaults differ.
                for (String tag : phys.field().tags()) {
                    String oldField = mphInt.field(tag).field();
                    if (!oldField.equals(phys.field(tag).field())) {
                        phys.field(tag).field(oldField);
                    }
                    String[] oldComps = mphInt.field(tag).component();
                    if (!com.zentaria.util.methods.ArrayMethods.arrayEquals(phys.field(tag).component(), oldComps)) {
                        phys.field(tag).component(mphInt.field(tag).component());
                    }
                }

                if (!phys.identifier().equals(mphInt.identifier())) {
                    phys.identifier(mphInt.identifier());
                }

                // With a geometry, the geometry (or the first physics on the PHYSICS path) stays
                // selected; with spaceDim 0 each physics replaces the selection, so the last one
                // wins.
                if (objectToSelect == null || spaceDim == 0) {
                    objectToSelect = phys;
                }

                // The label and description are stored in the recently used list preference.
                addRecentlyUsed(descriptor.getLabel(), rec.getDescription());
            }
            // stop unless the following panes belong to this path
            if (getCurrentPane().getTag().equals("modnav_physics")) {
                break;
            }
        case STUDY:
            ModelNavigatorAnalysisPane studyP = (ModelNavigatorAnalysisPane) getWizardPanes().get("modnav_analysis");
            StudyList stdlst = model.study();
            IPhysicsStudies.StudyStepSpec[] analysis = studyP.getAnalysis();
            String stdTagName = studyP.getStudy();

            // Nothing is created unless the analysis pane supplies both steps and a study tag.
            if (analysis != null && stdTagName != null) {
                if (com.zentaria.util.methods.ArrayMethods.contains(stdlst.tags(), stdTagName)) {
                    std1 = (Study) stdlst.get(stdTagName);

                    // Reusing an existing study first drops solutions and batches that name it, so
                    // none outlive the rebuilt steps.
                    String[] solTag = model.sol().tags();
                    for (String s1 : solTag) {
	                    // Checks against the live tag list so a solution already removed in this
	                    // loop is skipped.
	                    if (com.zentaria.util.methods.ArrayMethods.contains(model.sol().tags(), s1)) {
	                        if (stdTagName.equals(model.sol(s1).study())) {
                                model.sol().remove(s1);
	                        }
	                    }
                    }
                    String[] bctes = model.batch().tags();
                    for (String s1 : bctes) {
                        if (com.zentaria.util.methods.ArrayMethods.contains(model.batch().tags(), s1)) {
                            if (stdTagName.equals(model.batch(s1).study())) {
                                model.batch().remove(s1);
                            }
                        }
                    }
                }
                // A new study takes its convergence-plot flag from preferences; an existing one
                // keeps its settings but loses all of its steps.
                if (std1 == null) {
                    std1 = stdlst.create(stdlst.uniquetag("std"));
                    std1.setGenConv(Preferences.getInstance()
                            .getBooleanPreference("results.plot.convergenceplot"));
                } else {
                    std1.feature().clear();
                }

                for (IPhysicsStudies.StudyStepSpec spec : analysis) {
                    AnalysisID anID = spec.getAnalysisID();

                    StudyFeatureList listOfFeats = std1.feature();
                    String tagName = anID.shortName();
                    // A clash with an existing step tag is resolved through uniquetag.
                    for (final PropFeature feature : listOfFeats) {
                        if (tagName.equals(feature.tag())) {
                            tagName = listOfFeats.uniquetag(tagName);
                            break;
                        }
                    }
                    // A unique tag equal to the short name plus 1 is bumped to 2: with short name
                    // "stat", a second step whose tag comes back as "stat1" is created as "stat2".
                    if ((anID.shortName() + "1").equals(tagName)) {
                        tagName = anID.shortName() + "2";
                    }
                    StudyFeature feat = listOfFeats.create(tagName, anID.id());
                    // Hands the created feature back to the spec so it can fill in the step.
                    spec.setInFeature(feat);

                    // The first created step becomes the selection only if no earlier step chose
                    // something; otherwise the study is used.
                    if (objectToSelect == null) {
                        objectToSelect = feat;
                    }
                }
                if (objectToSelect == null) {
                    objectToSelect = std1;
                }
            }
            break;
        }

        MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
        // On a CAD desktop, the registered live-link runnable runs after every apply.
        if (SystemUtil.isCadDesktop() && desktop.getActionManager().hasRunnable("invokelivelink")) {
            desktop.getActionManager().getRunnable("invokelivelink").run();
        }

        // With nothing to select, the settings view is discarded and rebuilt for the whole desktop
        // model.
        if (objectToSelect == null) {
            SettingsViewController featureViewManager = desktop.getFeatureViewManager();
            featureViewManager.discardView();
            Model model2 = getDesktopModel();
            ContextInfo context2 = new ContextInfo(model2, desktop, desktop.getDesktopDataModel());
            featureViewManager.showNewView(context2,
                    desktop.getDesktopDataModel().getFeatureDataProvider(model2));
        } else {
            desktop.getModelContext().setContextAndSetFocus(objectToSelect);
        }
        desktop.setDirty(true);
    }

    protected boolean allowsApply() {
        return true;
    }

    protected Model getDesktopModel() {
        return ((MphDesktopWindow) getDesktop()).getModel();
    }

	// The recently used list holds pairs of physics id and label.
	private static void addRecentlyUsed(String tagName, String label) {
		String[] dlgs = Preferences.getInstance().getPropSet().getStringArray("modelwizard.wizard.recentlyused");
		List<String> l = new ArrayList<>((Collection<? extends String>) Arrays.asList(dlgs));
		int n = l.indexOf(tagName);
		if (n >= 0) {
			l.remove(n + 1);
			l.remove(n);
		}
		List<String> l2;
		if (l.size() > 30) {
			l2 = new ArrayList<>();
			for (int i = 0; i < 30; i++) {
				l2.add(l.get(i));
			}
		} else
			l2 = l;
		l2.add(0, label.replace(",", "@"));
		l2.add(0, tagName);
		String[] arr = l2.toArray(new String[l2.size()]);
		Preferences.getInstance().getPropSet().set("modelwizard.wizard.recentlyused", arr);
	}

    /**
     * Clears only the physics selection state; geometry and dimension values survive until the
     * next setContext.
     */
    protected void reset() {
        physicsByTag.clear();
        physicsCount = 0;
        selectedAddedPhysics = null;
    }
    protected FlHashMap<String, PhysicsEntry> getPhysicsByTag() {
        return physicsByTag;
    }

    protected int getPhysicsCount() {
        return physicsCount;
    }

    protected void incrementPhysicsCount() {
        physicsCount++;
    }

    public void setSelectedAddedPhysics(String physics) {
        this.selectedAddedPhysics = physics;
    }

    public String getSelectedAddedPhysics() {
        return selectedAddedPhysics;
    }

    protected void setSpaceDim(int spaceDim) {
        this.spaceDim = spaceDim;
    }

    protected int getSpaceDim() {
        return spaceDim;
    }

    protected void setAxisymmetric(boolean axisymmetric) {
        this.axisymmetric = axisymmetric;
    }

    protected boolean isAxisymmetric() {
        return axisymmetric;
    }

    public void setGeomSequence(GeomSequence geomSequence) {
        this.geomSequence = geomSequence;
    }

    protected GeomSequence getGeomSequence() {
        return geomSequence;
    }

    protected void setSelectedModelTag(String selectedModelTag) {
        this.selectedModelTag = selectedModelTag;
    }

    protected String getSelectedModelTag() {
        return selectedModelTag;
    }

    /**
     * This instance owns the preview model: setting a new one, or null, disposes the previous one.
     */
    protected void setModel(Model model) {
        if (this.model != null) {
            this.model.dispose();
        }
        this.model = model;
    }

    protected Model getModel() {
        return model;
    }


    /**
     * Toolbar action for the physics pane that refreshes the builder files when the builder is in
     * use.
     */
    public static class RefreshAction extends CsAction {

        public RefreshAction(String identifier, String label, CsIcon icon) {
            super(identifier, label, icon);
        }

        protected void performAction() {
            if (BuilderUtil.useBuilder()) {
                BuilderAreaManager.getInstance().updateBuilderFiles();
            }
        }

        /**
         * Reports no undo type, since the refresh does not change the model.
         */
        @Override
        public UndoType getUndoType() {
            return UndoType.NONE;
        }

    }
}
