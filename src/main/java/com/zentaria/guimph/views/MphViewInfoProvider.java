/*
 * Builds the property-editing UI for model tree nodes. For a view kind and a context object it
 * assembles an ordered array of feature groups (selection pickers, property panels, identifier and
 * license sections), wraps them in a view-info object, and binds a property adapter to that view.
 * The caller gets groups from getFeatureGroups and passes them to getViewInfo, which may prepend
 * more groups; initialize then attaches the property adapter to the resulting view info.
 * getFeatureGroups, getViewInfo and initialize each switch on FeatureViewID and cast the context
 * to the entity type that view expects. Most selection groups come from createDomainSelection,
 * which takes the space dimension from the selection's geometry sequence.
 */
package com.zentaria.guimph.views;

import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.core.selection.SelectionOperation;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.material.MaterialFeatureGroups;
import com.zentaria.guimph.prop.GeomObjectPropWidget;
import com.zentaria.guimph.prop.GeomSequencePropWidget;
import com.zentaria.guimph.prop.MeshSequencePropWidget;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.PairPropWidget;
import com.zentaria.guimph.prop.PropBlockFeatureGroups;
import com.zentaria.guimph.prop.PropWidgetBase;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.guimph.prop.SelectionHolderProperty;
import com.zentaria.guimph.selection.SelectionFeatureGroupFactory;
import com.zentaria.guimph.selection.SelectionViewInfo;
import com.zentaria.guimph.util.DesktopWindowUtil;
import com.zentaria.guimph.view.HideDrawFeatureGroup;
import com.zentaria.guimph.view.HideGeomDomainFeatureGroup;
import com.zentaria.guimph.view.HideMeshDomainFeatureGroup;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.ExtraDimFeature;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.HideDraw;
import com.zentaria.model.dbimodel.HideGeom;
import com.zentaria.model.dbimodel.HideMesh;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.Pair;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReducedModel;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.model.edit.util.IViewInfoProvider;
import com.zentaria.model.featuredata.LicenseErrorFeatureData;
import com.zentaria.model.featuredata.LocalSelectionPrimFeatureData;
import com.zentaria.model.matlib.LayeredShellPropID;
import com.zentaria.model.operations.ICommonFeatureOperation;
import com.zentaria.model.operations.IMaterialOperation;
import com.zentaria.model.operations.IMeshOperation;
import com.zentaria.model.operations.INodeGroupOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.operations.cpl.CplOperationID;
import com.zentaria.model.operations.cpl.ICplOperation;
import com.zentaria.model.operations.operationID.ExtraDimOperationID;
import com.zentaria.model.operations.operationID.MaterialOperationID;
import com.zentaria.model.properties.ModelEntityPropSet;
import com.zentaria.model.properties.PropBlock;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.DescribedProperty;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.function.BiConsumer;

/**
 * The class has no fields, so one instance can serve any number of views; everything a call needs
 * comes from its ContextInfo and arguments.
 */
public class MphViewInfoProvider implements IViewInfoProvider {

    /**
     * Returns the groups for one view kind, in display order, or null for kinds it does not
     * handle. Several branches may also return null when the context yields no property set.
     * GLOBALCOMMONFEATURE deliberately gets an empty array rather than null. The result is later
     * passed as the groups argument of getViewInfo.
     */
    public FeatureGroup[] getFeatureGroups(ContextInfo info, FeatureViewID viewID) {
        FeatureGroup[] featureGroups = null;
        // Declared before the switch because switch cases share one scope; selectionGroup is
        // assigned in several cases and tested for null in the SELECTIONENTITY path.
        DomainFeatureGroup selectionGroup = null, selectionGroup1 = null;
        switch (viewID) {
            case GLOBALCOMMONFEATURE :
                return new FeatureGroup[0];
            case COMMONFEATURE :
                CommonFeature feature = (CommonFeature)info.getContext();
                List<FeatureGroup> groups = new ArrayList<FeatureGroup>();
                ICommonFeatureOperation oper = feature.getOperation();
                // Only features that carry a selection get the selection picker, and the
                // override/contribute group appears only when the operation also reports an
                // override filter. Both come before the building-block groups.
                if (feature.hasSelection()) {
                    selectionGroup = this.getSelectionDomainGroup(info, null);
                    groups.add(selectionGroup);
                    if (oper.hasOverrideFilter())
                        groups.add(new OverrideContributeFeatureGroup(false));
                }
                featureGroups = com.zentaria.guimph.common.CommonFeatureGroups.createCommonGroups(info.getDesktop(), oper.getBuildingBlocks(), feature);
                groups.addAll(Arrays.asList(featureGroups));
                return groups.toArray(new FeatureGroup[0]);
            case COUPLINGOPERATOR :
                Vector<FeatureGroup> featureGroupVector = new Vector<FeatureGroup>();
                PropFeature feature2 = (PropFeature)info.getContext();
                ICplOperation oper2 = (ICplOperation)feature2.getOperation();
                PropSet propset2 = oper2.getPropSet();
                if (feature2.hasSelection()) {
                    // The dimension check picks the selection title: if the filter allows exactly
                    // one entity dimension and it is one below the geometry's space dimension, the
                    // title names boundaries. For example, sdim 3 with allowed dims {2} gives
                    // "Source_boundaries", while {2,3} or {3} keeps "Source_selection".
                    int sdim = feature2.getModel().geom(feature2.selection().geom()).getSDim();
                    int[] edim = feature2.selection().getSelectionFilter().getAllowedEDims();
                    String editText = "Source_selection";
                    if (edim.length == 1 && edim[0] == (sdim-1)) {
                        editText = "Source_boundaries";
                    }
                    selectionGroup1 = this.getSelectionDomainGroup(info, editText);
                    featureGroupVector.add(selectionGroup1);
                }
                // Names of the feature's selection properties. A property group whose first
                // property (at index 3) is one of these becomes a SingleSelectionFeatureGroup
                // instead of an ordinary property panel.
                Vector<String> oldWidgets = com.zentaria.util.methods.ActionUtils.toVector(feature2.getSelPropNames());
                Vector<Vector<String>> propGroups = oper2.getPropGroups();
                // Starts at -1 and is incremented at the top of the loop, so group ids and panel
                // names run group0, group1, … in the same order as getPropGroups, whichever branch
                // builds each one.
                int i = -1;
                for (Vector<String> group : propGroups) {
                    i++;
                    // In this branch each group vector is read as name, expanded flag, hideable
                    // flag, then property names from index 3 on. Boolean.valueOf yields true only
                    // for "true", ignoring case, so any other text or null means false.
                    if (group.size() > 3 && oldWidgets.contains(group.get(3))) {
                        boolean expanded = Boolean.valueOf((String)group.get(1));
                        boolean hideableByUser = Boolean.valueOf((String)group.get(2));
                        List<String> oldWidgets2 = new ArrayList<String>();
                        List<String> oldWidgetsDescr = new ArrayList<String>();
                        for (int k = 3; k < group.size(); k++) {
                            PropertyBinding binding = propset2.getValidProperty((String) group.get(k));
                            // Properties annotated as hidden are left out of the single-selection
                            // group, so such a group can end up listing fewer names than the
                            // vector holds.
                            if (binding.getAnnotations().isHidden())
                                continue;
                            oldWidgets2.add(group.get(k));
                            PropAnnotationInfo.EntityInfo entityInfo = binding.getAnnotations().getEntityInfo();
                            oldWidgetsDescr.add(entityInfo != null ? entityInfo.getDescription() : null);
                        }
                        featureGroupVector.add(new SingleSelectionFeatureGroup("group"+i,
                                (String) group.get(0),
                                oldWidgets2.toArray(new String[0]),
                                true,
                                expanded,
                                hideableByUser));
                    } else {
                        // Here the vector is read as name, expanded flag, then property names from
                        // index 2 on. A group of size 5, for example, yields three widget names
                        // (indices 2 to 4) placed into a fresh panel.
                        boolean expanded = Boolean.valueOf((String)group.get(1));
                        String groupName = group.get(0);
                        String[] newWidgets = new String[group.size()-2];
                        for (int k = 2; k < group.size(); k++)
                            newWidgets[k-2] = group.get(k);
                        PropPanel panel = new PropPanel("thepanel" + i);
                        PropWidgetFactory.addProperties(info.getDesktop(), panel, propset2, newWidgets);
                        CplOperationID.ID id2 = CplOperationID.ID.fromOperationID(feature2.getOperationID());
                        // Check id in case the propgroup has map source/destination.
                        if ((CplOperationID.ID.GENERAL_PROJECTION == id2) && ("Source_map".equals(groupName)||"Destination_map".equals(groupName))) {
                            featureGroupVector.add(new GeneralProjectionFeatureGroup("group"+i,
                                    groupName,
                                    panel,
                                    true,
                                    expanded));
                        } else {
                            featureGroupVector.add(new FeatureGroup("group" + i,
                                    groupName,
                                    panel,
                                    true,
                                    expanded));
                        }
                    }
                }
                return featureGroupVector.toArray(new FeatureGroup[featureGroupVector.size()]);
            case SELECTIONENTITY :
            case CUMULATIVESELECTION :
            case MODELENTITY :
            case MESHPART :
            case PARAMGROUPCASE :
                // All five entity cases share the property-set path below; only SELECTIONENTITY
                // first builds a selection picker to go in front of it.
                if (viewID == FeatureViewID.SELECTIONENTITY) {
                    selectionGroup = this.getSelectionDomainGroup(info, null);
                }
                ModelEntity entity = (ModelEntity) info.getContext();
                ModelEntityPropSet propset = entity.createPropSet();
                FeatureGroup[] generalGroups = createFeatureGroupsFromPropSet(info, propset);
                // A null prop set gives a null result. When the selection group is null, either
                // because the view is not SELECTIONENTITY or because the filter allows only global
                // selection, the general groups are returned on their own.
                if (generalGroups == null) {
                    return null;
                } else if (selectionGroup == null) {
                    return generalGroups;
                }
                
                List<FeatureGroup> groupList = new ArrayList<FeatureGroup>();
                groupList.add(selectionGroup);
                groupList.addAll(Arrays.asList(generalGroups));
                return groupList.toArray(new FeatureGroup[groupList.size()]);
            case PARAMGROUP :
                List<FeatureGroup> paramGroups = new ArrayList<FeatureGroup>();
                // The parameter-group view shows the entity's property groups followed by one
                // visibility group, which is always last.
                paramGroups.addAll(Arrays.asList(createFeatureGroupsFromPropSet(info, ((ModelEntity) info.getContext()).createPropSet())));
                paramGroups.add(new ParamGroupVisibilityFeatureGroup("visibility"));
                return paramGroups.toArray(new FeatureGroup[paramGroups.size()]);
            case PROPFEATURE :
            case NAMEDSELECTION :
                // Property features and named selections take their groups from the operation's
                // plain PropSet through getPropSetGroups, not from an entity prop set.
                PropSet propset3 = ((PropFeature) info.getContext()).getOperation().getPropSet();
                return this.getPropSetGroups(info, propset3);
            case REDUCEDMODEL :
                ReducedModel feature5 = (ReducedModel) info.getContext();
                List<FeatureGroup> groups5 = new ArrayList<FeatureGroup>();

                // Reduced models get only the common building-block groups, with no selection or
                // override group in front.
                featureGroups = com.zentaria.guimph.common.CommonFeatureGroups.createCommonGroups(info.getDesktop(), feature5.getOperation().getBuildingBlocks(), feature5);
                groups5.addAll(Arrays.asList(featureGroups));
                return groups5.toArray(new FeatureGroup[0]);
            case NODEGROUP :
                INodeGroupOperation nodeOper = ((NodeGroup) info.getContext()).getOperation();
                // Node groups delegate entirely to the prop-block factory, which builds groups
                // from the operation's building blocks for this feature.
                return PropBlockFeatureGroups.createFeatureGroupsForFeature(info.getDesktop(), nodeOper.getBuildingBlocks(), (PropFeature) info.getContext());
            case MATERIAL :
                Material material = (Material) info.getContext();
                List<FeatureGroup> groupMat = new ArrayList<FeatureGroup>();
                if (material.hasSelection()) {
                	// The callback is set only for materials of the common operation that have a
                	// stored parent; otherwise it stays null and createDomainGroup builds the
                	// ordinary entity domain group instead of the boundary/shell variant.
                	BiConsumer<SelectionEntity, int[]> consumer = null;
                	if ((MaterialOperationID.COMMON.id()).equals(material.getOperationID())) {
                		if (material.getStoredParent() != null) {
                			consumer = (SelectionEntity entity2, int[] arrInt) -> {
                				Material material2 = (Material) entity2;
                				// The callback acts only on materials whose property group has the
                				// layered-shell tag; for any other material, changing the
                				// selection leaves the boundary type alone.
                				if (material2.propertyGroup().hasTag(VariableDB.ApiRes.LAYERED_SHELL.shortName())) {
                        			// True only when the callback receives exactly two numbers and
                        			// the first exceeds the second by one. For example, {3,2} sets
                        			// the boundary type to "shell", while {3,1} or a single value
                        			// sets it to "interface".
                        			boolean isShell = (arrInt.length == 2 && Integer.valueOf(arrInt[0]) - Integer.valueOf(arrInt[1]) == 1);                                     
                                    // The property write is wrapped in a ModelCommand and run
                                    // through the desktop window's command stack instead of
                                    // calling set directly; this relies on the desktop being an
                                    // MphDesktopWindow.
                                    ModelCommand command = new ModelCommand(entity2.getModel()) {
                                        @Override
                                        public void execute() {
                                            material2.set(LayeredShellPropID.BNDTYPE.getName(), (isShell ? "shell" : "interface"));
                                        }
                                    };
                                    ((MphDesktopWindow) info.getDesktop()).getCommandStack().execute(command);
                				}
                			};
                		}
                	}
                    // Materials pass false for the computational-set option, unlike
                    // getSelectionDomainGroup, which passes true; when a callback is supplied, the
                    // boundary/shell group receives the callback instead and the flag is not used.
                    groupMat.add(this.createDomainGroup(info, null, false, consumer));
                    groupMat.add(new OverrideContributeFeatureGroup(false));
                }
                IMaterialOperation operMat = material.getOperation();
                // The entity prop set is initialized for this material before it is read on the
                // next line, so the panels reflect the material's current state.
                operMat.initializeEntityPropSet(material, true);
                FeatureGroup[] materialGroups = createFeatureGroupsFromPropSet(info, operMat.getEntityPropSet(material));
                // Each group built from the entity prop set gets position weight 100. The sort
                // below then orders these groups among the selection, override and building-block
                // groups by the weights those groups carry.
                for (FeatureGroup group : materialGroups) {
                	group.setPositionWeight(100);
                }
                groupMat.addAll(Arrays.asList(materialGroups));
                IPropBlock[] buildingBlocks = operMat.getBuildingBlocks();
                groupList = Arrays.asList(MaterialFeatureGroups.createGroups(info.getDesktop(), buildingBlocks, material));
                groupMat.addAll(groupList);
                Collections.sort(groupMat, new FeatureGroup.PositionComparator());
                return groupMat.toArray(new FeatureGroup[groupMat.size()]);
            case EXPLICITSELECTION :
                SelectionFeature feature4 = ((SelectionFeature) info.getContext());
                // One builder is shared by the named-selection group, the output group and the
                // appearance group, so all three work on the same selection field; the output
                // group is also registered on the builder.
                SelectionFieldBuilder builder = createDomainSelection(feature4, feature4.getModel(), "domaingroup", "Input_entities").useDomainMode();
                builder.useDomainMode();
                NamedSelectionOutputFeatureGroup outputGroup = new NamedSelectionOutputFeatureGroup(builder);
                builder.withFeatureGroup(outputGroup);
                SelectionOperation selectionOper = (SelectionOperation) ((SelectionFeature) info.getContext()).getOperation();
                FeatureGroup[] selectionGroups = SelectionFeatureGroupFactory.createFeatureGroups(info.getDesktop(), new PropBlock[] {selectionOper.getPropBlock()}, feature4);
               
                // Only the first group from the factory is kept. It receives the builder only when
                // it is an AppearanceFeatureGroup; in either case it is shown after the selection
                // and output groups.
                if (selectionGroups[0] instanceof AppearanceFeatureGroup) {
                    ((AppearanceFeatureGroup) selectionGroups[0]).setNamedSelectionInfo(builder);
                }
                
                return new FeatureGroup[] {
                           new NamedSelectionFeatureGroup(builder, feature4.getOperation().getPropSet()),
                           outputGroup,
                           selectionGroups[0]
                       };
            case EXTRADIMENSION :
                IOperation intoperation = ((PropFeature)info.getContext()).getOperation();
                ExtraDimOperationID id6 = ExtraDimOperationID.get(intoperation.getID());
                FeatureGroup[] groups6;
                // The extra-dimension layout depends on the operation: integration operators get a
                // fixed three-group layout, point attachment gets a single point picker, dimension
                // attachment gets a selection picker in front of its prop-set groups, and any
                // other operation gives null.
                switch (id6) {
                    case XDINTEGRATION :
                        PropSet propset6 = intoperation.getPropSet();
                        FeatureGroup dimgroup = null;
                        // Fixed layout: the operator-name field, then the source selection picker,
                        // then an "Advanced" panel with the integration order, frame and
                        // axisymmetry properties. Both panels start expanded.
                        groups6 = new FeatureGroup[3];
                        PropPanel panel6 = new PropPanel("thepanel" + 0);
                        PropWidgetFactory.addProperties(info.getDesktop(), panel6, propset6, new String[] {"opname"});
                        groups6[0] = new FeatureGroup("group0",
                                                      "Operator_name",
                                                      panel6,
                                                      true,
                                                      true);
                        dimgroup = getSelectionDomainGroup(info, "Source_selection");
                        groups6[1] = dimgroup;
                        panel6 = new PropPanel("thepanel" + 1);
                        PropWidgetFactory.addProperties(info.getDesktop(), panel6, propset6, new String[] {"intorder", "frame", "axisymactive"});
                        groups6[2] = new FeatureGroup("group1",
                                                      "Advanced",
                                                      panel6,
                                                      true,
                                                      true);
                        return groups6;
                    case POINTS_TO_ATTACH :
                        FeatureGroup pointSelectionDomainGroup = null;
                        ExtraDimFeature anExtraDimFeature = (ExtraDimFeature) info.getContext();
                        // Uses the feature's selection named "point" rather than its default
                        // selection; the group is bound to that same property name.
                        SelectionFieldBuilder aBuilder = createDomainSelection(anExtraDimFeature.selection("point"), anExtraDimFeature.getModel(),
                                "domaingroup", "Points_to_attach");
                        pointSelectionDomainGroup = new SelectionPropertyDomainFeatureGroup("point", null, aBuilder);
                        return new FeatureGroup[] {
                            pointSelectionDomainGroup
                        };
                    case ATTACH_DIMENSIONS:
                        // The result is one longer than the prop-set groups, with the selection
                        // group at index 0 and the prop-set groups copied in after it. For
                        // example, two prop-set groups give a three-element array.
                        FeatureGroup[] groups1 = getPropSetGroups(info, intoperation.getPropSet());
                        FeatureGroup[] groups2 = new FeatureGroup[groups1.length+1];
                        selectionGroup = getSelectionDomainGroup(info, null);
                        groups2[0] = selectionGroup;
                        System.arraycopy(groups1, 0, groups2, 1, groups1.length);
                        return groups2;
                    default :
                        return null;
                }
            case HIDEDRAW :
                HideDraw nonExplicitSel6 = (HideDraw) info.getContext();
                com.zentaria.util.classes.IntList intList6 = new com.zentaria.util.classes.IntList();
                // The picker receives the filter's allowed entity dimensions with -1 appended; for
                // example, allowed dims {0,1} become {0,1,-1}.
                intList6.add(nonExplicitSel6.getSelectionFilter().getAllowedEDims());
                intList6.add(-1);        
                FeatureGroup[] groups7 = new FeatureGroup[] {
                    new HideDrawFeatureGroup("selection", "Selection", intList6.toArray())
                };
                return groups7;
            case HIDEGEOM :
                HideGeom unionSel5 = (HideGeom) info.getContext();
                FeatureGroup[] groups8 = new FeatureGroup[] {
                    new HideGeomDomainFeatureGroup(createDomainSelection(unionSel5, unionSel5.getModel(), "domaingroup", null))
                };
                return groups8;
            case HIDEMESH :
                HideMesh unionSel4 = (HideMesh) info.getContext();
                FeatureGroup[] groups9 = new FeatureGroup[] {
                    new HideMeshDomainFeatureGroup(createDomainSelection(unionSel4, unionSel4.getModel(), "domaingroup", null))
                };
                return groups9;
            case PAIR :
                return this.getPairFeatureGroups(info);
            case SELECTION: 
                Object context = info.getContext();
                // The context is either the Selection itself or a LocalSelectionPrimFeatureData
                // wrapping one; any other type fails at the cast.
                Selection theSelection = context instanceof Selection ? (Selection)context : ((LocalSelectionPrimFeatureData) context).getSelection();
                FeatureGroup[] selectionGroup2 = new FeatureGroup[] {
                        new SelectionDomainFeatureGroup(createDomainSelection(theSelection, theSelection.getModel(), "domaingroup", null).useDomainMode())
                    };
                return selectionGroup2;
            case LICENSEERROR:
                // The license-error group is built for the model entity that the error data
                // resolves as its parent, looked up through the desktop's data model and window
                // type.
                return new FeatureGroup[] { new LicenseErrorFeatureGroup((ModelEntity)((LicenseErrorFeatureData) info.getContext()).getParent(info.getContext(), info.getDesktopDataModel(), info.getDesktop().getWindowType()))};
        }
        return null;
    }
    
    /**
     * Builds one panel per property group of the pair's prop set and places the source and
     * destination selection pickers right after the first group. Returns null when the pair yields
     * no prop set.
     */
    private FeatureGroup[] getPairFeatureGroups(ContextInfo info) {
        Pair pair = (Pair) info.getContext();
        // The entity name is taken from the source geometry's space dimension and the source
        // selection's dimension. It is lower-cased with Locale.ENGLISH so the resulting
        // "Source_…"/"Destination_…" keys do not change with the default locale.
        String editText = com.zentaria.util.methods.GeomEntityNames.getEntityName(pair.getModel().geom(pair.source().geom()).getSDim(), com.zentaria.util.methods.ActionUtils.toEntityDim(pair.source().dimension()), true);
        ModelEntityPropSet propset = pair.createPropSet();
        if (propset == null) {
            return null;
        }
        
        String[] groups = propset.getPropertyGroups();
        FeatureGroup[] allGroups = new FeatureGroup[groups.length];
        for (int i = 0; i < groups.length; i++) {
            PropPanel panel = new PropPanel(groups[i] + "panel");
            PropWidgetFactory.addProperties(info.getDesktop(),
                    panel,
                    propset,
                    propset.getGroupProperties(groups[i]),
                    propset.getOneColumn(groups[i]));
            // Only the "frame" and "advanced" groups use the pair-specific group class; every
            // other group is a plain FeatureGroup with the same panel.
            if (groups[i].equals("frame") || groups[i].equals("advanced")) {
                allGroups[i] = new PairFeatureGroup(groups[i],
                    propset.getGroupDescription(groups[i]),
                    panel);
            } else {
                allGroups[i] = new FeatureGroup(groups[i],
                        propset.getGroupDescription(groups[i]),
                        panel);
            }
        }
        List<FeatureGroup> fgroups = new ArrayList<FeatureGroup>();
        // Resulting order: first prop-set group, source picker, destination picker, then the
        // remaining prop-set groups in their original order. The boolean passed to each picker
        // tells source (true) from destination (false). This requires the prop set to have at
        // least one group.
        fgroups.add(allGroups[0]);
        fgroups.add(new PairDomainFeatureGroup(createDomainSelection(pair.source(), pair.getModel(), "srcdomaingroup", "Source_" + editText.toLowerCase(Locale.ENGLISH)), true));
        fgroups.add(new PairDomainFeatureGroup(createDomainSelection(pair.destination(), pair.getModel(), "dstdomaingroup", "Destination_" + editText.toLowerCase(Locale.ENGLISH)), false));
        for (int i = 1; i < allGroups.length; i++) {
            fgroups.add(allGroups[i]);
        }
        return fgroups.toArray(new FeatureGroup[fgroups.size()]);
    }

    
    /**
     * Shorthand for a standard selection picker: computational sets are enabled and no
     * boundary/shell callback is given.
     */
    private DomainFeatureGroup getSelectionDomainGroup(ContextInfo info, String editText) {
        return createDomainGroup(info, editText, true, null);
    }
    
    /**
     * Reads the selection from the context, which must be a SelectionEntity. When no callback is
     * given it builds the ordinary entity domain group with the computational-set flag; otherwise
     * it builds the boundary/shell variant that calls the callback.
     */
    private DomainFeatureGroup createDomainGroup(ContextInfo info, String editText, boolean addComputationalSet,  BiConsumer<SelectionEntity, int[]> consumer) {
        SelectionEntity dataItem = (SelectionEntity) info.getContext();
        DomainFeatureGroup domainGroup = null;
        ISelectionFilter.SelectionType[] types = dataItem.selection().getSelectionFilter().getAllowedTypes();
        // A filter that allows only the global selection type gets no picker, and null is
        // returned. Callers either add that null to their list or, in the SELECTIONENTITY path,
        // drop the picker.
        if (types.length == 1 && types[0] == ISelectionFilter.SelectionType.GLOBAL) {
            return null;
        } else {
        	if (consumer == null) {
        		domainGroup = new SelectionEntityDomainFeatureGroup(createDomainSelection(dataItem.selection(), dataItem.getModel(), "domaingroup", editText), addComputationalSet);
        	} else {
        		domainGroup = new SelectionEntityBoundaryShellFeatureGroup(createDomainSelection(dataItem.selection(), dataItem.getModel(), "domaingroup", editText), consumer);
        	}
            return domainGroup;
        }
    }
    
    private SelectionFieldBuilder createDomainSelection(Selection selection, Model model, String id, String description) {
        // When the selection has no geometry sequence, the builder gets space dimension 0; the
        // title is set only when a description is given, so null leaves the builder's own title.
        int sdim = 0;
        IGeomSequence geomSequence = selection.getGeomSequence();
        if (geomSequence != null) {
            sdim = geomSequence.getSDim();
        }
        SelectionFieldBuilder bld = new SelectionFieldBuilder(id, sdim, selection.getSelectionFilter());
        if (description != null)
            bld.withTitle(description);
        return bld;
    }
    
    /**
     * Public and static so other code can turn any entity prop set into panels. It returns null
     * for a null prop set and an empty array when the only group has no properties. Otherwise
     * there is one ModelEntityPropSetFeatureGroup per group, in the prop set's order.
     */
    public static FeatureGroup[] createFeatureGroupsFromPropSet(ContextInfo info, ModelEntityPropSet propset) {
        if (propset == null)
            return null;
        
        String[] groups = propset.getPropertyGroups();    
        // Catches the single empty group, so the view does not show an empty panel; several empty
        // groups, or one empty group among others, still produce panels.
        if (groups.length == 1 && propset.getGroupProperties(groups[0]).length == 0)
            return new FeatureGroup[0];
        
        FeatureGroup[] allGroups = new FeatureGroup[groups.length];
        for (int i = 0; i < groups.length; i++) {
            PropPanel panel = new PropPanel(groups[i] + "panel");
            PropWidgetFactory.addProperties(info.getDesktop(),
                    panel,
                    propset,
                    propset.getGroupProperties(groups[i]),
                    propset.getOneColumn(groups[i]));
            allGroups[i] = new ModelEntityPropSetFeatureGroup(groups[i],
                    propset.getName(),
                    propset.getGroupDescription(groups[i]),
                    panel);
            // Each group starts expanded or collapsed according to the prop set's own setting for
            // that group.
            allGroups[i].setExpanded(propset.getExpanded(groups[i]));
        }
        return allGroups;
    }

    /**
     * Chooses between two layouts: when every property is of type DESCRIBED, each gets its own
     * group titled with its description; otherwise all properties share one panel titled with the
     * prop set's description. An empty prop set counts as all described and gives an empty array.
     */
    private FeatureGroup[] getPropSetGroups(ContextInfo info, PropSet propset) {
        if (propset == null)
            return null;
        boolean allDescribed = true;
        // Stops at the first property that is not DESCRIBED, so one such property switches the
        // whole set to the single-panel layout.
        for (String name : propset.getNames())
            if (!propset.getProperty(name).getType().equals(Property.PropertyType.DESCRIBED)) {
                allDescribed = false;
                break;
            }

        List<FeatureGroup> theGroups = new ArrayList<FeatureGroup>();
        if (allDescribed) {
            for (String name : propset.getNames()) {
                DescribedProperty newProp = (DescribedProperty) propset.getProperty(name);
                PropPanel panel = new PropPanel(name + "panel");
                PropWidgetFactory.addProperties(info.getDesktop(),
                        panel,
                        propset,
                        new String[] {name},
                        false);
                // All per-property groups use the prop set's name as their id and differ only in
                // title and panel.
                theGroups.add(new FeatureGroup(propset.getName(),
                        newProp.getDescription(),
                        panel));
            }
        } else {
            PropPanel panel = new PropPanel(propset.getName() + "panel");
            PropWidgetFactory.addProperties(info.getDesktop(),
                    panel,
                    propset,
                    propset.getNames(),
                    false);
            theGroups.add(new FeatureGroup(propset.getName(),
                    propset.getDescription(),
                    panel));
        }          
        return theGroups.toArray(new FeatureGroup[theGroups.size()]);
    }
    
    /**
     * Wraps the groups in a view-info object. Views listed in the first switch fall through to the
     * shared step that adds model or identifier groups. MESHFEATURE first prepends a mesh
     * selection group. Mesh export, result, mesh statistics, measure and export views return right
     * away without the identifier group, and any other view gives null.
     */
    @Override
    public FeatureViewInfo getViewInfo(ContextInfo info, FeatureViewID viewID, String name, String title, FeatureGroup[] groups) {
        switch (viewID) {
            case CUMULATIVESELECTION :
            case NAMEDSELECTION :
            case GEOMEDITOBJECT :
            case COMMONFEATURE :
            case REDUCEDMODEL :
            case GLOBALCOMMONFEATURE :
            case SELECTION :
            case MODELENTITY :
            case SELECTIONENTITY :
            case GEOMFEATURE :
            case GEOMDEFEATURE :
            case GEOMSUBSEQUENCE :
            case GEOMEXPLICITSELECTION :
            case GEOMNONEXPLICITSELECTION :
            case PAIR :
            case PROPFEATURE :
            case NODEGROUP :
            case MATERIAL:
            case CONSTRAINTFEATURE :
            case VARSSTATISTICS :
            case COUPLINGOPERATOR :
            case EXTRADIMENSION :
            case PARAMGROUP :
            case PARAMGROUPCASE :
            case MESHPART :
            case HIDEDRAW :
            case HIDEGEOM :
            case HIDEMESH :
            case LICENSEERROR:
            case EXPLICITSELECTION :
                break;
            case MESHFEATURE :
                MeshFeature meshFeature = (MeshFeature) info.getContext();
                IMeshOperation meshOperation = meshFeature.getOperation();
                // A mesh selection group is added only when the operation has a selection and does
                // not hide it in the GUI; otherwise the groups pass through unchanged.
                if (meshOperation.hasSelection() && !meshOperation.hideSelectionInGUI()) {
                    MeshSequence sequence = meshFeature.getSequence();
                    SelectionEntity dataItem = meshFeature;
                    DomainFeatureGroup domainGroup = null;
                    // Unlike createDomainSelection, the space dimension here comes from the mesh
                    // sequence's info, and domain mode is always turned on.
                    SelectionFieldBuilder bld = new SelectionFieldBuilder("domaingroup", sequence.info().getSDim(), dataItem.selection().getSelectionFilter());
                    bld.useDomainMode();
                    // Operations with an imported selection get an import group: a problem group
                    // when the operation is a problem, otherwise a group that also shows the
                    // operation's chosen properties from its prop set. Operations without one get
                    // the plain entity domain group.
                    if (meshOperation.hasImportSelection()) {
                        if (meshOperation.isProblem()) {
                            domainGroup = new SelectionImportedMeshProblemGroup(bld);
                        } else {
                            domainGroup = new SelectionImportedMeshFeatureGroup(bld,
                                                                                null,
                                                                                meshFeature.getOperation().getPropSet(), 
                                                                                meshFeature.getOperation().getPropertiesDisplayedInSelectionFeatureGroup());
                        }
                    } else {
                        domainGroup = new SelectionEntityDomainFeatureGroup(bld);
                    }
                    // The new array is one longer than the incoming groups, with the mesh
                    // selection group at index 0, ahead of everything getFeatureGroups produced.
                    FeatureGroup[] newGroups = new FeatureGroup[1+groups.length];
                    System.arraycopy(groups, 0, newGroups, 1, groups.length);
                    newGroups[0] = domainGroup;
                    groups = newGroups;
                }
                break;
            case MESHEXPORT :
            case RESULTFEATURE :
            case MESHSTATISTICS :
                return new ModelEntityViewInfo(name, title, groups, (MphDesktopWindow) info.getDesktop());
            case GEOMMEASURE :
                return new GeomMeasureViewInfo(name, title, groups, (MphDesktopWindow) info.getDesktop());
            case GEOMEXPORT :
                return new GeomExportViewInfo(name, title, groups, (MphDesktopWindow)info.getDesktop());
            default :
                return null;
        }

        // Only model-entity contexts get extra groups. A Model gets protection, license and image
        // groups, while every other entity gets an identifier group; other contexts keep their
        // groups as they are.
        if (info.getContext() instanceof ModelEntity) {
            ModelEntity modelEntity = (ModelEntity) info.getContext();
            FeatureGroup modelGroups[] = null;
            if (modelEntity instanceof Model) {
            	List<FeatureGroup> modelGroupList = new ArrayList<FeatureGroup>();
                // Section flags for the protection group; zero means no protection group.
                int sectionFlags = 0;
                
                // Full models use flags 48, and other models use 16 only when password protected;
                // 2 is always ORed in when the group is added, so the group receives 50 or 18.
                // With flags 0 no protection group is added.
                if (((Model) modelEntity).getModelType() == ModelType.MODEL) {
                	sectionFlags = 48;
                } else if (((Model) modelEntity).isPasswordProtected()) { 
                	sectionFlags = 16;
                }

                if (sectionFlags != 0) {
                	modelGroupList.add(new EntityPropertiesFeatureGroup("protection_group", "Protection[encryption]", sectionFlags | 2));
                }
                
                // Every Model gets a license group, after the protection group if there is one;
                // only full models also get the image group after it.
                modelGroupList.add(new AbstractLicenseFeatureGroup.ModelLicenseFeatureGroup("license_group"));

                ModelType modelType = ((Model)modelEntity).getModelType();
                if (ModelType.MODEL == modelType) {                   	
                	modelGroupList.add(new ModelImageFeatureGroup("image_group"));
                }
                modelGroups = modelGroupList.toArray(new FeatureGroup[modelGroupList.size()]);
            }
            if (!(modelEntity instanceof Model)) { // Add ID group to all ModelEntities except Model.
                // Puts the identifier section in front of the view's groups, or leaves them
                // unchanged when the entity's identifier type skips that section; no lock widget
                // is passed from here.
                groups = MphViewInfoProvider.addIdentifierGroup(groups,
                                                                modelEntity.getIdentifierType(),
                                                                viewID,
                                                                info.getDesktop(),
                                                                (ModelEntity)info.getContext(), 
                                                                null);
            }
            // Model groups are copied in front of the view's own groups, so a full model shows
            // protection, license and image first, then its feature groups.
            if (modelGroups != null) {
            	FeatureGroup[] allGroups = new FeatureGroup[groups.length + modelGroups.length];
            	System.arraycopy(groups, 0, allGroups, modelGroups.length, groups.length);
            	System.arraycopy(modelGroups, 0, allGroups, 0, modelGroups.length);
            	groups = allGroups;
            }
        }
        
        // The view-info class depends only on the view kind; every kind not named here, including
        // MESHFEATURE and MATERIAL, gets the generic model-entity view info.
        switch (viewID) {
            case CUMULATIVESELECTION :
                return new CumulativeSelectionViewInfo(name, title, groups, (MphDesktopWindow)info.getDesktop());
            case GEOMEXPLICITSELECTION :
                return new GeomSelectionViewInfo(name, title, groups, (MphDesktopWindow)info.getDesktop());
            case GEOMNONEXPLICITSELECTION :
                return new GeomNonExplicitSelectionViewInfo(name, title, groups, (MphDesktopWindow)info.getDesktop());
            case CONSTRAINTFEATURE :
                return new GeomCGViewInfo(name, title, groups, (MphDesktopWindow)info.getDesktop());
            case NAMEDSELECTION: 
            	return new SelectionViewInfo(name, title, groups, (MphDesktopWindow) info.getDesktop());
            case GEOMEDITOBJECT:
            	return new GeomEditObjectViewInfo(name, title, groups, (MphDesktopWindow)info.getDesktop());
            default :
                return new ModelEntityViewInfo(name, title, groups, (MphDesktopWindow) info.getDesktop());
        }
    }

    /**
     * Returns a new array with the identifier group at index 0 and the given groups shifted by
     * one, or the input array itself when the identifier type skips the name/label section. Two
     * input groups, for example, give three.
     */
    public static FeatureGroup[] addIdentifierGroup(FeatureGroup[] groups, ModelEntity.IdentifierType type, FeatureViewID viewID, DesktopWindow desktop, ModelEntity entity, CsWidget lockAssocWidget) {
        if (type.skipNameLabelSection())
            return groups;
        FeatureGroup[] allGroups = new FeatureGroup[groups.length + 1];
        System.arraycopy(groups, 0, allGroups, 1, groups.length);
        CsWidget formatButton = null; 
        // The form-object button is created only for entities that support shortcuts; otherwise
        // the identifier group gets null for it.
        if (ApplicationUtil.supportsShortcuts(entity))
            formatButton = DesktopWindowUtil.createFormObjectButton(desktop.getActionManager());
        // Mesh parts get their own label group class; every other view uses the generic entity
        // identifier group with the same arguments.
        switch (viewID) {
            case MESHPART :
            	allGroups[0] = new MeshPartLabelFeatureGroup("identifier_group", type, lockAssocWidget, formatButton);
            	break;
            default :
        	    allGroups[0] = new EntityIdentifierFeatureGroup("identifier_group", type, lockAssocWidget, formatButton);
            	break;
        }
        return allGroups;
    }
    
    /**
     * Binds the property adapter that matches the view kind and context type to the already built
     * view info. Kinds not listed are left without properties. It must be called after getViewInfo
     * has produced internalInfo.
     */
    public void initialize(ContextInfo info1, FeatureViewInfo internalInfo, FeatureViewID viewID, PropEditorRegistry propEditorRegistry) {
        switch (viewID) {
            case COMMONFEATURE :
            case COUPLINGOPERATOR :
            case EXTRADIMENSION :
            case GEOMFEATURE :
            case GEOMEXPLICITSELECTION :
            case GEOMNONEXPLICITSELECTION :
            case MESHFEATURE :
            case MATERIAL :
            case NODEGROUP :
            case NAMEDSELECTION :
            case RESULTFEATURE :
            case SELECTIONENTITY:
            case PROPFEATURE :
            case GEOMEDITOBJECT :
            case REDUCEDMODEL :
                // For a multi-selection context given as a list, only the first entity is bound;
                // the list is expected to be non-empty.
                if (info1.getContext() instanceof List<?>) {
                    List<SelectionEntity> entities = (List<SelectionEntity>)info1.getContext();
                    internalInfo.setProperties(new SelectionEntityProperty(propEditorRegistry, entities.get(0)));
                } else {
                    internalInfo.setProperties(new SelectionEntityProperty(propEditorRegistry,
                                                                           (SelectionEntity) info1.getContext()));    
                }                   
                break;
            case CUMULATIVESELECTION :
            case HIDEDRAW :
                internalInfo.setProperties(new GeomObjectPropWidget(propEditorRegistry,
                        (GeomObjectSelection) info1.getContext()));
                break;
            case HIDEGEOM :
            case HIDEMESH :    
            case EXPLICITSELECTION :
            case SELECTION :
            	Object contextObj = info1.getContext();
            	// As in getFeatureGroups, the context is either a Selection or a
            	// LocalSelectionPrimFeatureData. Annotations come from the context when it is a
            	// ModelEntity, otherwise from the SelectionEntity associated with the wrapper.
            	Selection theSelection = contextObj instanceof Selection ? (Selection)contextObj : ((LocalSelectionPrimFeatureData) contextObj).getSelection();
            	IEntityProperties props = contextObj instanceof ModelEntity ? ((ModelEntity)contextObj).getEntityAnnotation() : ((SelectionEntity)((LocalSelectionPrimFeatureData)contextObj).getAssociatedItem()).getEntityAnnotation();
                internalInfo.setProperties(new SelectionHolderProperty(propEditorRegistry, theSelection, props));
                break;
            case GEOMDEFEATURE :
                internalInfo.setProperties(new SelectionEntityProperty(propEditorRegistry, (SelectionEntity) info1.getContext()));
                break;
            case GEOMSUBSEQUENCE :
                GeomSequence seq = (GeomSequence) info1.getContext();
                internalInfo.setProperties(new GeomSequencePropWidget(propEditorRegistry, seq, null));
                break;
            case MESHEXPORT :
                MeshSequence msfeature = (MeshSequence) info1.getContext();
                internalInfo.setProperties(new MeshSequencePropWidget(propEditorRegistry, msfeature));
                break;
            case MESHSTATISTICS :
                internalInfo.setProperties(new MeshSequencePropWidget(propEditorRegistry, (MeshSequence) info1.getContext()));
                break;
            case VARSSTATISTICS :
                internalInfo.setProperties(new PropWidgetBase(propEditorRegistry, ((ModelEntity) info1.getContext()).getEntityAnnotation()));
                break;
            case PAIR :
                internalInfo.setProperties(new PairPropWidget(propEditorRegistry, ((Pair) info1.getContext())));
                break;
            case GEOMMEASURE :
                GeomSequence measureSeq = (GeomSequence) info1.getContext();
                // Measure and export views bind the sequence together with the selection of its
                // measure or export operation, whereas the sub-sequence view passes null for the
                // selection.
                internalInfo.setProperties(new GeomSequencePropWidget(propEditorRegistry, measureSeq, measureSeq.measure().getSelection()));
                break;
            case GEOMEXPORT :             	
                GeomSequence exportSeq = (GeomSequence)info1.getContext();
                internalInfo.setProperties(new GeomSequencePropWidget(propEditorRegistry,exportSeq,exportSeq.export().getSelection()));
                break;
            case CONSTRAINTFEATURE :
                internalInfo.setProperties(new SelectionEntityProperty(propEditorRegistry, (SelectionEntity) info1.getContext()));
                break;
            case PARAMGROUP :
            case PARAMGROUPCASE :
            case MODELENTITY :
                internalInfo.setProperties(new PropWidgetBase(propEditorRegistry, ((ModelEntity) info1.getContext()).getEntityAnnotation()));
                break;
            // Design entities and previews use only the model entity's annotations, the same
            // binding as the parameter-group and model-entity views.
            case DESIGNENTITY:
            case DESIGNFEATUREPREVIEW:
            	internalInfo.setProperties(new PropWidgetBase(propEditorRegistry, ((ModelEntity)info1.getContext()).getEntityAnnotation()));
            	break;
        }
    }
}
