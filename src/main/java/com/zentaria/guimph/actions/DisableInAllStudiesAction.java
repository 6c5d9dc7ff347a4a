/*
 * Turns off the selected model entities in every feature of every study. Plain selected entities
 * go straight to disableEntities. Each selected node group is expanded first, and only members
 * that are active, deactivatable and reported as disableable by their feature-data provider are
 * passed on. disableEntities asks each entity's provider for its disable-in-studies handler and
 * calls it once per study feature.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.DisableInStudiesUtil;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.stream.Stream;

/**
 * Disables the selected nodes, and the disableable nodes of selected groups,
 * in all study steps.
 */
public class DisableInAllStudiesAction extends MphContextAction {
    /**
     * A unique string identifying this action entity.
     */
    public final static String TAG = "disable_in_all_studies";

    public DisableInAllStudiesAction() {
        super(TAG,
                "Disable_in_all_studies",
                new CsIcon("disable_all_studies.png"));
    }

    /**
     * Executes the action.
     */
    @Override
    protected void doAction() {
        MphDesktopWindow desktopWnd  = getWindow();
        IModelDesktopDataModel model = desktopWnd.getDesktopDataModel();

        // Groups are left out here because the loop below handles them member by member; anything
        // that is not a model entity is skipped.
        disableEntities(getSelection().stream()
                        .filter(selection -> selection instanceof ModelEntity
                        && !(selection instanceof NodeGroup)));

        for (Object selection : getSelection()) {
            if (selection instanceof NodeGroup) {
                // Members that are inactive or not deactivatable are dropped before the provider
                // is asked; a member passes only if canBeDisabled returns true for a fresh
                // ContextInfo.
                Stream<ModelEntity> modelEntities = ((NodeGroup) selection)
                        .stream()
                        .filter(entity -> entity.isActiveFlag() && entity.isDeactivatable())
                        .filter(entity -> model.getFeatureDataProvider(entity)
                        .getDisableInStudiesInfo(new ContextInfo(entity, desktopWnd, model), desktopWnd.getWindowType())
                        .canBeDisabled(new ContextInfo(entity, desktopWnd, model)));
                disableEntities(modelEntities);
            }
        }
    }

    /**
     * Consumes the stream once, and every element is cast to ModelEntity below. For example, two
     * studies with three features each give six setEnable calls per entity.
     */
    private void disableEntities(Stream<? extends Object> entities) {
        MphDesktopWindow desktopWnd  = getWindow();
        IModelDesktopDataModel model = desktopWnd.getDesktopDataModel();
        entities.forEach(entity -> {
            DisableInStudiesUtil.IDisableInStudies provider =
                    model.getFeatureDataProvider(entity)
                    .getDisableInStudiesInfo(new ContextInfo(entity, desktopWnd, model), desktopWnd.getWindowType());

            // The provider is fetched once per entity and reused for every feature of every study.
            for (Study study : desktopWnd.getModel().study()) {
                for (StudyFeature feat : study.feature()) {
                    provider.setEnable(feat, (ModelEntity) entity, false);
                }
            }
        });
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.UNDOABLE;
    }
}
