/*
 * Narrows a source reference tree to items that carry a unit. The node factory turns result
 * features with a unit, numerical features with a "unit" property and geometry sequences into
 * selectable leaf sources, and does the same for app-builder input fields. Results and
 * numerical-feature lists become leaf-only entity nodes, and all other children use the base
 * factory. Properties are offered only when they are visible sources, pass the access check and
 * define a non-empty unit, so only unit-bearing data can be chosen.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NumericalFeature;
import com.zentaria.model.dbimodel.NumericalFeatureList;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.Results;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.util.ModelPath;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.AnnotationAccess;
import com.zentaria.util.application.ApplicationApiClassType;
import com.zentaria.widgets.CsTree;

import java.util.Collection;
import java.util.Collections;

public class UnitReferenceNodesTree extends ChangeableDataReferencesNodesTree {

    public UnitReferenceNodesTree(String sourceProperty, String helpInfo, String tag, String mode, String automaticChange, String durationHint, AppOperationID... operationId) {
        super(sourceProperty, helpInfo, tag, null, mode, automaticChange, operationId);
    }

    @Override
    protected NodeFactory createNodeFactory() {
        return new DataReferenceNodesTree.DataReferenceNodeGroup(this) {
            @Override
            protected boolean acceptProvider(INonEntityItemProvider provider) {
                return false;
            }

            @Override
            public TreeNodeBase createChildNode(TreeNodeBase root, Object child) {
                // The anonymous subclass returns no children, so these sources stay leaves even
                // though their tags have no ":" suffix.
                if (child instanceof ResultFeature && com.zentaria.post.PostUtil.hasUnit((PropFeature)child)
                        || child instanceof NumericalFeature && ((PropFeature)child).hasProperty("unit")
                        || child instanceof GeomSequence) {
                    return new SourceReferenceTree.SelectableSourceNode(this, (ModelEntity)child) {
                        @Override
                        protected Collection<?> getChildEntities(IModelDesktopDataModel dataModel) {
                            return Collections.EMPTY_LIST;
                        }
                    };
                }
                // App-builder features other than input fields fall through to the base factory at
                // the end.
                if (child instanceof AppBuilderFeature) {
                    PropFeature feature = (PropFeature)child;
                    if (AppOperationID.isOfType(feature, new AppOperationID[]{AppOperationID.INPUT_FIELD})) {
                        return new SourceReferenceTree.SelectableSourceNode(this, feature);
                    }
                } else if (child instanceof Results || child instanceof NumericalFeatureList) {
                    // These containers become entity nodes marked leaf-only instead of selectable
                    // sources.
                    return (new EntityNode(this, "", (ModelEntity)child, true)).setLeafOnly(true);
                }

                return super.createChildNode(root, child);
            }

            @Override
            public boolean acceptProperty(Property.PropertyType type, AnnotationAccess propclass, String propName, ModelEntity currentEntity, ApplicationApiClassType extendedApiType) {
                // Requires the property to be a visible source and to pass the access check before
                // any unit is examined.
                if (this.visibleSources.containsKey(propName) && this.checkAccess(propName, currentEntity, extendedApiType)) {
                    ModelPath pp = new ModelPath(propName);
                    if (currentEntity instanceof PropFeature) {
                        // For a feature, the property's check must exist and declare a unit; a
                        // missing property or check means rejection, not an error.
                        Property p = pp.getProperty(currentEntity.getModel());
                        return p != null && p.getCheck() != null && p.getCheck().getUnit() != null;
                    } else if (pp.hasAttribute() && pp.getParameterContainer(currentEntity) != null) {
                        // For an attribute path with a parameter container, the parameter spec's
                        // unit must be non-empty; every other path is rejected.
                        String unit = pp.getParamSpec(currentEntity.getModel()).getUnit(currentEntity);
                        return unit != null && unit.length() > 0;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        };
    }

    @Override
    protected void configureTree(CsTree tree) {
        super.configureTree(tree);
        // Applied after super, so this size replaces whatever size super.configureTree set.
        tree.setPreferredSize(CsTree.Size.LARGE.getPixels(), CsTree.Size.LARGE.getPixels());
    }
}
