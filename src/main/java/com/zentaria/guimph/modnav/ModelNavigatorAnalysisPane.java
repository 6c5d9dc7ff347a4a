/*
 * Builds the wizard page where the user picks a study type for the model's physics interfaces,
 * then chooses whether to add it as a new study or to replace an existing one. getGroups lays out
 * a divider, the study tree, the add/replace combo box and a read-only tree of physics interfaces.
 * Each preShow rebuilds the study tree from the physics, their supported studies and the licenses,
 * restores the earlier selection if it still exists, and refills the combo box and the physics
 * list. treeSelectionChanged records the selected tag, which getAnalysis resolves to step specs;
 * apply reads the combo box, and discard resets the selection and the tree.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.DesktopViews;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.analysis.ComAnalysisID;
import com.zentaria.model.appl.edit.GuiApplModeCreatorManager;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.IPhysicsStudies;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.classes.WidgetProperties;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.ICsTreeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ModelNavigatorAnalysisPane extends ModelNavigatorPane implements ICsTreeListener {
    public static final String TAG = "modnav_analysis";
    public static final String TITLE = "Select_study_type";
    private CsGridPanel sectionPanel;
    private CsTree studyTree;
    /**
     * Maps each study name, which is also its tree node tag, to its step specs. It is rebuilt on
     * every populate and also holds the zero-step "empty" entry.
     */
    private HashMap<String, IPhysicsStudies.StudyStepSpec[]> studySpecs;
    /**
     * Tag of the last selected tree node. It survives repeated preShow calls until discard clears
     * it, and it may be a group tag rather than a study name.
     */
    private String selectedAnalysisKey;
    /**
     * Set only by apply, from the combo box selection.
     */
    private String chosenStudy = null;

    public ModelNavigatorAnalysisPane() {
        super(TAG, TITLE, null);
    }

    /**
     * Grid rows 0 to 4 hold the divider, study tree, combo row, second divider and physics tree,
     * each spanning both columns except the combo row. Column 1 and row 1 stretch, so the study
     * tree takes the spare space. Later code finds the combo box and the physics tree by their
     * tags "addreplacestudy" and "addedinterfaces".
     */
    protected FeatureGroup[] getGroups() {
        this.sectionPanel = new CsGridPanel("modnav_analysis_section", null);
        this.sectionPanel.setStretchColumn(1);
        this.sectionPanel.setStretchRow(1);
        this.sectionPanel.stretchToFit();
        CsDivider studiesDivider = new CsDivider("studies_divider", "Studies");
        this.sectionPanel.add(studiesDivider, 0, 0, 1, 2);
        this.studyTree = new CsTree("analysis_tree", CsTree.Size.MEDIUM, CsTree.Size.LARGE);
        this.studyTree.setProperties(new WidgetProperties().withLabel(""));
        this.studyTree.addTreeListener(this);
        this.sectionPanel.add(this.studyTree, 1, 0, 1, 2);
        CsComboBox allpyChoices = new CsComboBox("addreplacestudy");
        this.sectionPanel.add(allpyChoices, 2, 0);
        allpyChoices.setProperties(new WidgetProperties().withLabel("Add_or_replace_study"));
        this.sectionPanel.add(new CsFiller(1, 1), 2, 1);
        this.sectionPanel.setStretchRow(1);
        CsDivider addtomodel = new CsDivider("addtomodel", "Selected_physics");
        this.sectionPanel.add(addtomodel, 3, 0, 1, 2);
        // Selection is disabled because this tree only lists the physics and is refilled by
        // refreshAddedInterfaces.
        CsTree chosenPhysics = new CsTree("addedinterfaces", CsTree.Size.MEDIUM, CsTree.Size.SMALL, CsTree.SelectionMode.NONE);
        chosenPhysics.setProperties(new WidgetProperties().withLabel(""));
        this.sectionPanel.add(chosenPhysics, 4, 0, 1, 2);
        return new FeatureGroup[]{new FeatureGroup(TAG, "", this.sectionPanel, false, true)};
    }

    /**
     * Collects licensed studies per physics interface and records which physics support each one.
     * It then adds every built-in analysis type not already present, sorts all studies by
     * description and sorts them into tree groups by support. studyPhysFlags holds one boolean per
     * physics index.
     */
    private void populateStudyTree() {
        ModelNavigatorViewInfo wizard = (ModelNavigatorViewInfo) this.getWizard();
        Model desktopModel = wizard.getDesktopModel();
        Model fullModel = wizard.getModel();
        Vector<ResourceDataBase> studies = new Vector();
        this.studySpecs = new HashMap();
        Map<String, boolean[]> studyPhysFlags = new HashMap();
        // Indexes below the desktop model's physics count read from the desktop model and the rest
        // from the full model, so both lists are assumed to share the same order for their common
        // prefix.
        int nphys = fullModel.physics().size();
        for (int i = 0; i < nphys; ++i) {
            Physics physi = (Physics) (i < desktopModel.physics().size() ?
                    ((Map.Entry) desktopModel.physics().getPhysints().get(i)).getValue() :
                    ((Map.Entry) fullModel.physics().getPhysints().get(i)).getValue());
            GeomSequence geomSequence = physi.getGeom();
            SDimType dim = geomSequence == null ?
                    SDimType.ZEROD :
                    SDimType.settingsToType(geomSequence.getSDim(), geomSequence.isAxisymmetric());
            IApplMode app = physi.getApp();
            IPhysicsStudies studymodel = app.getPhysicsStudies();
            List<ResourceDataBase> supportedStudies;
            for (ResourceDataBase study : supportedStudies = studymodel.getSupportedStudies()) {
                IPhysicsStudies.StudyStepSpec[] studystep_specs = app.getPhysicsStudies().getPhysicsStudy(study.name());
                boolean validLicensed = true;
                IPhysicsStudies.StudyStepSpec[] steps;
                int stepCount = (steps = studystep_specs).length;
                // A study is kept only if LicenseChecker.isLicensed accepts every license option
                // set of every one of its steps; a single failing set drops the study for this
                // physics.
                for (int stepIndex = 0; stepIndex < stepCount; ++stepIndex) {
                    IPhysicsStudies.StudyStepSpec step_spec = steps[stepIndex];
                    LicenseType[][] licenseOptions;
                    int optionCount = (licenseOptions = app.getLicenseRequirements(step_spec.getAnalysisID(), dim)).length;
                    for (int optionIndex = 0; optionIndex < optionCount; ++optionIndex) {
                        LicenseType[] licenses = licenseOptions[optionIndex];
                        if (!LicenseChecker.isLicensed(licenses)) {
                            validLicensed = false;
                        }
                    }
                }
                if (validLicensed) {
                    boolean[] existingphysis;
                    if (this.studySpecs.containsKey(study.name())) {
                        // When several physics support the same study name, their step sequences
                        // are merged through combineSpecs, which throws if neither sequence fits
                        // into the other.
                        this.studySpecs.put(study.name(), this.combineSpecs(this.studySpecs.get(study.name()), studystep_specs));
                        existingphysis = studyPhysFlags.get(study.name());
                        existingphysis[i] = true;
                    } else {
                        studies.add(study);
                        this.studySpecs.put(study.name(), studystep_specs);
                        existingphysis = new boolean[nphys];
                        existingphysis[i] = true;
                        studyPhysFlags.put(study.name(), existingphysis);
                    }
                }
            }
        }
        // A study whose steps can be merged into another study's steps is also supported by that study's physics
        for (ResourceDataBase study : studies) {
            for (ResourceDataBase otherStudy : studies) {
                if (!study.name().equals(otherStudy.name()) && this.canMerge(this.studySpecs.get(study.name()),
                        this.studySpecs.get(otherStudy.name()))) {
                    boolean[] x = studyPhysFlags.get(study.name());
                    boolean[] y = studyPhysFlags.get(otherStudy.name());
                    // Arrays are changed in place while the loops run, so flags that a study
                    // gained as a target earlier are passed on when it is later the source.
                    for (int physIndex = 0; physIndex < nphys; ++physIndex) {
                        y[physIndex] = y[physIndex] | x[physIndex];
                    }
                }
            }
        }
        AnalysisID[] analysisIDs;
        int analysisCount = (analysisIDs = ComAnalysisID.values()).length;
        for (int analysisIndex = 0; analysisIndex < analysisCount; ++analysisIndex) {
            AnalysisID analysisID = analysisIDs[analysisIndex];
            // Each ComAnalysisID not already listed becomes a one-step study with all support
            // flags false, so with at least one physics it lands in the unsupported list.
            ResourceDataBase studyPresetIntern = new IPhysicsStudies.Resource(analysisID.id(),
                    analysisID.descr(), analysisID.shortName(), analysisID.getIcon());
            if (!this.studySpecs.containsKey(studyPresetIntern.name())) {
                studies.add(studyPresetIntern);
                this.studySpecs.put(studyPresetIntern.name(), new IPhysicsStudies.StudyStepSpec[]{
                        new IPhysicsStudies.StudyStepSpec(analysisID)});
                studyPhysFlags.put(studyPresetIntern.name(), new boolean[nphys]);
            }
        }
        ResourceDataBase[] sortedStudies = new ResourceDataBase[studies.size()];
        // Sorting uses the raw descr strings, so the order follows those keys and not any
        // localized text.
        Arrays.sort(sortedStudies = studies.toArray(sortedStudies), new Comparator<ResourceDataBase>() {
            public int compare(ResourceDataBase o1, ResourceDataBase o2) {
                return o1.descr().compareTo(o2.descr());
            }
        });
        List<ResourceDataBase> studySupportedByAllPhysics = new ArrayList();
        List<ResourceDataBase> studySupportedBySomePhysics = new ArrayList();
        List<ResourceDataBase> studyNotSupported = new ArrayList();
        ResourceDataBase[] phys;
        int studyCount = (phys = sortedStudies).length;
        // With flags [true, true] a study is supported by all, with [true, false] by some, and
        // with [false, false] by none. With no physics the flag array is empty, isAll stays true
        // and every study goes to the first group.
        for (int studyIndex = 0; studyIndex < studyCount; ++studyIndex) {
            ResourceDataBase studyPreset = phys[studyIndex];
            boolean isAny = false;
            boolean isAll = true;
            boolean[] flags;
            int flagCount = (flags = studyPhysFlags.get(studyPreset.name())).length;
            for (int flagIndex = 0; flagIndex < flagCount; ++flagIndex) {
                boolean supported = flags[flagIndex];
                if (supported) {
                    isAny = true;
                } else {
                    isAll = false;
                }
            }
            if (isAll) {
                studySupportedByAllPhysics.add(studyPreset);
            } else if (isAny) {
                studySupportedBySomePhysics.add(studyPreset);
            } else {
                studyNotSupported.add(studyPreset);
            }
        }
        // The zero-step "empty" study is always put first in the unsupported list, so it appears
        // directly under Custom studies.
        this.studySpecs.put("empty", new IPhysicsStudies.StudyStepSpec[0]);
        studyNotSupported.add(0, new IPhysicsStudies.Resource("empty", "Empty_study", "empty", "study.png"));
        // Old nodes are removed first because preShow calls this method on every showing.
        this.studyTree.getRoot().remove(this.studyTree.getRoot().getChildren());
        addStudyGroup(this.studyTree, this.studyTree.getRoot(), studySupportedByAllPhysics,
                "supported_by_all", nphys == 1 ? "Preset_studies" : "Preset_studies_for_selected_physics", true);
        // This node is always added, even when the "some" group is skipped and only the empty and
        // unsupported studies sit under it.
        CsTreeNode<String> compatibleStudies = new CsTreeNode("custom_studies", "Custom_studies",
                new CsIcon("study.png"));
        this.studyTree.getRoot().add(compatibleStudies);
        addStudyGroup(this.studyTree, compatibleStudies, studySupportedBySomePhysics,
                "supported_by_some", "Preset_studies_for_some_physics", false);
        addStudyNodes(studyNotSupported, compatibleStudies);
    }

    /**
     * Tries to fit first into second, then second into first. The result has the length of
     * whichever sequence received the other, and a RuntimeException is thrown if neither direction
     * fits.
     */
    private IPhysicsStudies.StudyStepSpec[] combineSpecs(IPhysicsStudies.StudyStepSpec[] first,
            IPhysicsStudies.StudyStepSpec[] second) {
        IPhysicsStudies.StudyStepSpec[] merged;
        if ((merged = this.tryMerge(first, second)) != null) {
            return merged;
        } else if ((merged = this.tryMerge(second, first)) != null) {
            return merged;
        } else {
            throw new RuntimeException("Study sequences cannot be merged");
        }
    }

    /**
     * Checks only one direction: whether every step of first fits, in order, into second.
     */
    private boolean canMerge(IPhysicsStudies.StudyStepSpec[] first, IPhysicsStudies.StudyStepSpec[] second) {
        return this.tryMerge(first, second) != null;
    }

    // Merges the steps of the first sequence, in order, into the second one; null if not all of them fit.
    private IPhysicsStudies.StudyStepSpec[] tryMerge(IPhysicsStudies.StudyStepSpec[] first, IPhysicsStudies.StudyStepSpec[] second) {
        IPhysicsStudies.StudyStepSpec[] result = new IPhysicsStudies.StudyStepSpec[second.length];
        int matched = 0;
        // Greedy walk over second. Example: first [A], second [B, C] where only C.merge(A)
        // succeeds gives [clone of B, merged C]. If instead both steps of second accept A, the
        // first takes A and, at the second, the already matched A fits again, so null is returned
        // because the placement would be ambiguous.
        for (int index = 0; index < second.length; ++index) {
            IPhysicsStudies.StudyStepSpec mergedStep;
            if (matched < first.length && (mergedStep = second[index].merge(first[matched])) != null) {
                ++matched;
                result[index] = mergedStep;
            } else {
                if (matched > 0 && second[index].merge(first[matched - 1]) != null) {
                    return null;
                }

                // Unmatched steps are cloned so the result never shares step objects with the
                // input arrays.
                result[index] = second[index].clone();
            }
        }

        return matched == first.length ? result : null;
    }

    /**
     * Empty lists add no node, so no empty group is shown; expansion is set by the group's tag
     * after it is attached.
     */
    private void addStudyGroup(CsTree tree, CsTreeNode<?> node, List<ResourceDataBase> studies, String groupTag, String groupTitle,
                               boolean expand) {
        if (studies.size() != 0) {
            CsTreeNode group = new CsTreeNode(groupTag, groupTitle,
                    new CsIcon("study.png"));
            node.add(group);
            addStudyNodes(studies, group);
            tree.setExpanded(group.getTag(), expand);
        }
    }

    private void addStudyNodes(List<ResourceDataBase> studies, CsTreeNode<String> group) {
        for (ResourceDataBase study : studies) {
            // Every entry must be an IPhysicsStudies.Resource for this cast to succeed; a null
            // icon gives a node without an icon.
            String icon = ((IPhysicsStudies.Resource) study).icon();
            // Node tags are study names, so a selected tag can be looked up directly in
            // studySpecs.
            group.add(new CsTreeNode(study.name(), study.descr(), icon != null ? new CsIcon(icon) : null));
        }

    }

    public boolean isValid() {
        return true;
    }

    /**
     * The combo box holds the add entry first and then one entry per existing study, as filled in
     * by preShow.
     */
    public void apply() {
        this.chosenStudy = null;
        this.chosenStudy = this.sectionPanel.getComboBox("addreplacestudy").getSelectedValue();
    }

    /**
     * Returns null before any selection or when a group node is selected, since group tags have no
     * entry in studySpecs. The "empty" study gives a zero-length array.
     */
    public IPhysicsStudies.StudyStepSpec[] getAnalysis() {
        return this.selectedAnalysisKey == null ? null : this.studySpecs.get(this.selectedAnalysisKey);
    }

    public String getStudy() {
        return this.chosenStudy;
    }

    @Override
    public void discard() {
        super.discard();
        this.selectedAnalysisKey = null;
        // The tree is cleared only when the built panel may be kept and reused, so a cached pane
        // does not show stale studies.
        if ((this.getDesktop() == null || this.getDesktop().supportsViewCaching()) && this.sectionPanel != null) {
            // Clear the tree without firing events
            boolean eventsEnabled = this.studyTree.isEventsEnabled();
            this.studyTree.setEventsEnabled(false);
            this.studyTree.getRoot().remove(this.studyTree.getRoot().getChildren());
            this.studyTree.setEventsEnabled(eventsEnabled);
        }
    }

    @Override
    public void preShow() {
        super.preShow();
        ModelNavigatorViewInfo wizard = (ModelNavigatorViewInfo) this.getWizard();
        // Without a model nothing can be listed, so the page is marked not ready and left
        // unpopulated.
        if (wizard.getModel() == null) {
            this.setReady(false);
            return;
        }

        this.populateStudyTree();
        // The earlier selection is restored only if that tag still exists after the rebuild. The
        // begin/end update pair surrounds the change, and the finally block ensures endUpdate runs
        // even if setting the selection fails.
        if (this.selectedAnalysisKey != null && this.studyTree.hasNode(this.selectedAnalysisKey)) {
            this.studyTree.beginUpdate();

            try {
                this.studyTree.setSelectedTags(new String[]{this.selectedAnalysisKey});
            } finally {
                this.studyTree.endUpdate();
            }
        }

        StudyList studyList = wizard.getDesktopModel().study();
        String[] studyKeys = studyList.tags();
        ArrayList<String> studyNames = new ArrayList(studyKeys.length + 1);
        ArrayList<String> studyLabels = new ArrayList(studyKeys.length + 1);
        studyNames.add("Add_study");
        studyLabels.add("add_new_study");

        // Each existing study adds its tag to one list and a "Replace_x#" string with its name to
        // the other, so both lists line up by index after the add entry at index 0.
        for (int i = 0; i < studyKeys.length; ++i) {
            studyLabels.add(studyKeys[i]);
            studyNames.add("Replace_x#" + ((Study) studyList.get(studyKeys[i])).name());
        }

        this.sectionPanel.getComboBox("addreplacestudy").setItems(
                studyLabels.toArray(new String[0]),
                studyNames.toArray(new String[0]));
        this.sectionPanel.getComboBox("addreplacestudy").setSelectedIndex(0);
        // With no existing studies the box stays fixed on the add entry at index 0 and is
        // disabled.
        boolean enableAddStudy = studyKeys.length > 0;
        this.sectionPanel.getComboBox("addreplacestudy").setEnabled(enableAddStudy);
        this.refreshAddedInterfaces();
    }

    /**
     * Lists the physics chosen in the wizard, tagged by their keys, followed by the physics
     * already in the desktop model. The "curr" prefix keeps those tags apart from the wizard keys.
     * A missing desktop model returns early, and the finally block still ends the update.
     */
    private void refreshAddedInterfaces() {
        ModelNavigatorViewInfo wizard = (ModelNavigatorViewInfo) this.getWizard();
        CsTree addedInterfaces = this.sectionPanel.getTree("addedinterfaces");
        CsTreeNode node = addedInterfaces.getRoot();
        addedInterfaces.beginUpdate();

        try {

            node.remove(node.getChildren());

            FlHashMap addedMap = wizard.getPhysicsByTag();
            if (addedMap != null) {
                String[] key = addedMap.getKeys(false);

                for (int i = 0; i < key.length; ++i) {
                    PhysicsNode sd = ((PhysicsEntry) addedMap.get(key[i])).getItem();
                    node.add(new CsTreeNode(key[i],
                            "#" + sd.getTooltip(),
                            sd.getIcon()));
                }
            }

            Model model = wizard.getDesktopModel();
            if (model == null) {
                return;
            }

            for (Iterator physIter = model.physics().iterator(); physIter.hasNext();) {
                Physics physics = (Physics) physIter.next();
                String icon = GuiApplModeCreatorManager.create(
                        ApplModeCreatorManager.getApplID(physics.getApplmodeID())).getIcon();
                node.add(new CsTreeNode("curr" + physics.tag(), "#"
                        + FlLocale.getString(physics.getApp().getDescr(), true)
                        + " (" + physics.identifier() + ")",
                        icon != null ? new CsIcon(icon) : null));
            }
        } finally {
            addedInterfaces.endUpdate();
        }

    }

    /**
     * An empty or null selection leaves the previous key in place; the settings view is refreshed
     * on every event either way.
     */
    public void treeSelectionChanged(CsTreeEvent evt) {
        String[] selected = this.studyTree.getSelectedTags();
        if (selected != null && selected.length > 0) {
            this.selectedAnalysisKey = selected[0];
        }

        DesktopViews.updateView("settings", (MphDesktopWindow) this.getWizard().getDesktop());
    }

    String getSelectedAnalysisKey() {
        return this.selectedAnalysisKey;
    }
}
