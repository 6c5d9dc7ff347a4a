/*
 * Builds a tree of model entities, application features and data declarations from which a user
 * picks a reference to store in a feature's source property. The tree hands its settings to
 * SourceReferenceTree and installs a DataReferenceNodeGroup. That factory decides for each child
 * object which node to build and whether to offer it as a reference, using the operation IDs and
 * the visibleSources map that readValues refills. LocalDataNodeGroup is the root node; it adds
 * form-local fields and methods next to the model's own lists. setProperties builds a section
 * toolbar from create-declaration and edit-source actions. A create action opens a dialog whose
 * apply step runs a ModelCommand that adds the declaration, writes the new reference into the
 * source property and rereads the tree.
 */
package com.zentaria.guimph.views;

import com.zentaria.application.util.AppPropertyID;
import com.zentaria.application.util.ValueInput;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.dbimodel.Expression;
import com.zentaria.model.dbimodel.ExpressionBase;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ModelParamGroupList;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.dbimodel.Results;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.featuredata.AbstractApplicationSubFeatureData;
import com.zentaria.model.featuredata.ApplicationFieldsFeatureData;
import com.zentaria.model.featuredata.ApplicationFormsFeatureData;
import com.zentaria.model.featuredata.ApplicationMethodsFeatureData;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.featuredata.NonEntityProviderFactory;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubModelListFeatureData;
import com.zentaria.model.featuredata.SubPhysicsFeatureData;
import com.zentaria.model.featuredata.SubPhysicsGroupFeatureData;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.ModelDataAccessUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativeutil.properties.AnnotationAccess;
import com.zentaria.nativeutil.properties.DefaultCheck;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.PropertyDescriptor;
import com.zentaria.propwidgets.IPropertySource;
import com.zentaria.propwidgets.PropSetSource;
import com.zentaria.util.application.ApplicationApiClassType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataReferenceNodesTree extends SourceReferenceTree {
  /**
   * Data kinds this tree offers. They steer node filtering, the property types accepted as
   * references, which toolbar actions appear and the operation IDs offered in the create dialog.
   */
  protected final AppOperationID[] operationIDs;
  
  public DataReferenceNodesTree(String sDescriptionKey, CsWidget sideWidget, AppOperationID... operationIDs) {
    // Uses the properties key "source_data_field"; the chain then adds AppPropertyID.SOURCE as the
    // source property, entity use on and empty forms shown.
    this("source_data_field", sDescriptionKey, sideWidget, operationIDs);
  }
  
  public DataReferenceNodesTree(String sDescriptionKey, CsWidget sideWidget, boolean hideEmptyForms, AppOperationID... operationIDs) {
    // Same defaults as the constructor above, except that the caller chooses hideEmptyForms;
    // setUsingEntities is always true on this path.
    this("source_data_field", sDescriptionKey, AppPropertyID.SOURCE.getName(), sideWidget, true, hideEmptyForms, operationIDs);
  }

  protected DataReferenceNodesTree(String sPropertiesKey, String sDescriptionKey,
      CsWidget sideWidget, AppOperationID... operationIDs) {
    this(sPropertiesKey, sDescriptionKey, AppPropertyID.SOURCE.getName(), sideWidget, operationIDs);
  }

  protected DataReferenceNodesTree(String sPropertiesKey, String sDescriptionKey, CsWidget sideWidget,
      boolean setUsingEntities, boolean hideEmptyForms, AppOperationID... operationIDs) {
    this(sPropertiesKey, sDescriptionKey, AppPropertyID.SOURCE.getName(), sideWidget, setUsingEntities, hideEmptyForms, operationIDs);
  }

  protected DataReferenceNodesTree(String sPropertiesKey, String sDescriptionKey, String sourceProperty,
      CsWidget sideWidget, AppOperationID... operationIDs) {
    // Defaults setUsingEntities to true and hideEmptyForms to false.
    this(sPropertiesKey, sDescriptionKey, sourceProperty, sideWidget, true, false, operationIDs);
  }

  protected DataReferenceNodesTree(String sPropertiesKey, String sDescriptionKey, String sourceProperty,
      CsWidget sideWidget, boolean setUsingEntities, boolean hideEmptyForms, AppOperationID... operationIDs) {
    // Every public and protected constructor ends here. The fields are set after super, so nothing
    // the superclass constructor runs can see operationIDs.
    super(sPropertiesKey, sDescriptionKey, sourceProperty, true, true, setUsingEntities, hideEmptyForms);
    this.operationIDs = operationIDs;
    addSideWidget(sideWidget);
  }

  @Override
  protected NodeFactory createNodeFactory() {
    // The factory's constructor reads feature, operationIDs, visibleSources and sourceProperty
    // from this tree.
    return new DataReferenceNodeGroup(this);
  }

  /**
   * Setup section widget additional actions
   */
  private void setupSectionToolBar() {
    // When no actions are collected, no section toolbar is set at all.
    List<CsAction> vActions = new ArrayList<>();
    collectActions(vActions);
    if (vActions.size() > 0) {
      // Each action is registered in a manager whose panel context uses the content panel's tag.
      // The menu below names actions only by tag, so both managers are handed over together.
      CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.PANEL, getContentPanel().getTag()));
      for (CsAction action: vActions) {
        actionManager.addAction(action);
      }
      CsMenuManager menuManager = new CsMenuManager();
      menuManager.addMenu("sectiontoolbar", "", null);
      for (CsAction action: vActions) {
        menuManager.addAction(action.getTag(), "sectiontoolbar");
      }
      setSectionToolBar(menuManager, actionManager);
    }
  }
  
  /**
   * Tests the child object against a fixed sequence of type checks, and the first branch that
   * returns a node wins. Branches that find no node fall through to later checks, and the last
   * resort is the base rules wrapped by filterChildGroup.
   */
  protected static class DataReferenceNodeGroup extends ReferenceGroupBase {
    /**
     * Derived once from the operation IDs and matched against each candidate reference in
     * acceptProperty.
     */
    private final Property.PropertyType[] propertyTypes;
    /**
     * When true, form features do not get the content-free PropertyNode below and fall through to
     * the generic PropFeature branch. The default is false.
     */
    private boolean formsHidden = false;
    public DataReferenceNodeGroup(AbstractModelTreeFeatureGroup treeGroup) {
      super(treeGroup);
      // operationIDs here is the inherited field that super(treeGroup) has just copied from the
      // tree, so this line must follow the super call.
      propertyTypes = AppOperationID.toPropertyTypes(operationIDs);
    }

    @Override
    public TreeNodeBase createChildNode(TreeNodeBase parent, Object g) {
      // This test comes before the Expression branch. So when STRING_DATA_FIELD is among the
      // operation IDs, any ExpressionBase becomes an ExpressionNode here.
      if (g instanceof ExpressionBase && hasStringDataField()) {
        return new ExpressionNode(this, (ExpressionBase)g);
      }
      if (g instanceof Expression) {
        Expression declaration = (Expression)g;
        // The declaration's tag becomes the access data. No property descriptor is passed, so
        // createReferenceNode skips acceptProperty for it.
        TreeNodeBase child = createReferenceNode((ModelEntity)parent.getEntity(), 
            declaration.getTag(), ApplicationUtil.generateDescription(declaration.getTag(), declaration.getDescription(), false),
            "app_double_data.png", Property.PropertyType.DEFAULT, null, null);
        if (child != null) {
          child.setSelectable(false);
        }
        return child;
      }
      if (g instanceof com.zentaria.application.util.FieldCollector.FieldItem) {
        com.zentaria.application.util.FieldCollector.FieldItem formField = (com.zentaria.application.util.FieldCollector.FieldItem)g;
        // Fields whose parent node key is "applicationforms" are checked as FORM class members;
        // all other fields pass a null class type to acceptReference.
        ApplicationApiClassType classType = "applicationforms".equals(parent.getNodeKey()) ?
            ApplicationApiClassType.FORM : null;
        // Unlike the expression case, a property descriptor may be passed here.
        // createReferenceNode then returns null when acceptProperty rejects the field, which is
        // why the result is null-checked.
        TreeNodeBase child = createReferenceNode((ModelEntity)parent.getEntity(), 
            formField.getName(), ApplicationUtil.generateDescription(formField.getName(), formField.description, true), 
            formField.getIcon(), formField.propertyType, formField.propertyInfo, classType);
        if (child != null) {
          child.setSelectable(false);
        }
        return child;
      }
      
      if (g instanceof AppBuilderFeature) {
        // The base rules come first. A null result means the feature was not placed there, and
        // this method then continues to the form and PropFeature branches.
        TreeNodeBase child = super.createChildNode(parent, g);
        if (child != null) {
          return child;
        }
        if (AppOperationID.FORM.isOfType((PropFeature)g) && !getFormsHidden()) {
          return new PropertyNode(this, (PropFeature)g, false, visibleSources) {
            @Override
            protected Collection<?> getChildEntities(IModelDesktopDataModel model) {
              // Removal goes through the iterator on the collection returned by super, so that
              // collection must be mutable.
              Collection<?> children = super.getChildEntities(model);
              // Remove the sub feature data so that the forms are shown without their content
              for (Iterator<?> iterator = children.iterator(); iterator.hasNext();) {
                Object o = iterator.next();
                if (o instanceof AbstractApplicationSubFeatureData) {
                  iterator.remove();
                }
              }
              return children;
            }
          };
        }
      }
      if (g instanceof PropFeature) {
        // For SINGLE_WINDOW features, filterVisible passes the given value through unchanged
        // instead of applying the base filter.
        final boolean forcedExpand = AppOperationID.isOfType((PropFeature)g, AppOperationID.SINGLE_WINDOW);
        return new PropertyNode(this, (PropFeature)g, false, visibleSources) {
          @Override
          public boolean filterVisible(boolean visible) {
            return forcedExpand ? visible : super.filterVisible(visible);
          }
        };
      }
      if (g instanceof ParameterContainer) {
        return new ParameterNode(this, (ParameterContainer)g, false, visibleSources);
      }
      if (g instanceof Physics) {
        return new PhysicsPropertyNode(this, (Physics)g, false, visibleSources);
      }
      if (g instanceof Study || g instanceof Results) {
        // Studies and results appear as childless leaves.
        return new EntityNode(this, "", (ModelEntity)g, false).setLeafOnly(true);
      }
      
      if (g instanceof ModelEntity) {
        // createEntityNode may return null, in which case the list and fallback checks below still
        // run.
        TreeNodeBase child = createEntityNode((ModelEntity)g, visibleSources);
        if (child != null) {
          return child;
        }
      }
      if (g instanceof ModelEntityList) {
        ModelEntityList e = (ModelEntityList)g;
        // Entity lists held directly by the model, and parameter group lists, become leaves. Other
        // lists go to the fallback.
        if (e.getContainer() == e.getModel() || (e instanceof ModelParamGroupList)) {
          return new EntityNode(this, "", e, false).setLeafOnly(true);
        }
      }

      return filterChildGroup(super.createChildNode(parent, g), parent, g, visibleSources);
    }
    
    protected boolean hasStringDataField() {
      return ActionUtils.contains(operationIDs, AppOperationID.STRING_DATA_FIELD);
    }
    
    @Override
    protected boolean acceptProvider(INonEntityItemProvider g) {
      // Only the provider with x-tag "applicationfields" is built as active; the base class marks
      // every provider inactive.
      return "applicationfields".equals(g.getXTag());
    }

    @Override
    public boolean acceptProperty(Property.PropertyType type, AnnotationAccess property, String accessData, ModelEntity e,
                                    ApplicationApiClassType classType) {
      // acceptReference is checked first, and a rejection ends the test before the accept type is
      // inspected.
      if (!acceptReference(accessData, e, classType)) {
        return false;
      }
      // Callers must pass a PropertyDescriptor, as createReferenceNode does, or this cast throws.
      // Without an explicit accept type, one is built from the given property type.
      Object apt = ((PropertyDescriptor) property).getAcceptType();
      if (apt == null) {
        apt = new ModelDataAccessUtil.AcceptPropertyType(type, true);
      }
      // Both conditions must hold. For example, access data "x" that is absent from
      // visibleSources, with a non-static accept type, is rejected whatever its property type.
      if ((visibleSources.containsKey(accessData) || ((PropAnnotationInfo.AcceptType)apt).isStaticDataAccess()) &&
          ((PropAnnotationInfo.AcceptType)apt).acceptType(accessData, propertyTypes)) {
        return true;
      }
      return false;
    }
    
    public boolean getFormsHidden() {
      return formsHidden;
    }
    
    public boolean setFormsHidden(boolean formsHidden) {
      // Returns the value just stored, not the previous one.
      return this.formsHidden = formsHidden;
    }
  }
  
  /**
   * Shared placement rules. The constructor casts the owner group to DataReferenceNodesTree, so
   * this factory only works with that tree.
   */
  protected static abstract class ReferenceGroupBase extends NodeFactory {
    protected final PropFeature sourceFeature;
    protected final AppOperationID[] operationIDs;
    protected final Map<String, List<String>> visibleSources;
    protected final String refPropertyName;

    /**
     * The four fields are references taken from the tree once. visibleSources is the same map
     * instance that readValues later passes to populateVisibleSources.
     */
    public ReferenceGroupBase(AbstractModelTreeFeatureGroup treeGroup) {
      super(treeGroup);
      sourceFeature = ((DataReferenceNodesTree)treeGroup).feature;
      operationIDs = ((DataReferenceNodesTree)treeGroup).operationIDs;
      visibleSources = ((DataReferenceNodesTree)treeGroup).visibleSources;
      refPropertyName = ((DataReferenceNodesTree)treeGroup).sourceProperty;
    }

    @Override
    public TreeNodeBase createChildNode(TreeNodeBase parent, Object g) {
      if (g instanceof AppBuilderFeature) {
        AppBuilderFeature childFeature = (AppBuilderFeature)g;
        // pf is the nearest APPLICATION_FEATURE ancestor of the tree's own feature, and cpf is the
        // same for the child. Either may be null.
        PropFeature pf = PropFeatureUtil.getParentOfType(sourceFeature, new IOperationID[] {AppOperationID.APPLICATION_FEATURE});
        PropFeature cpf = PropFeatureUtil
            .getParentOfType(childFeature, new IOperationID[] {AppOperationID.APPLICATION_FEATURE});
        // A feature outside the offered operation types is shown as a plain entity node only when
        // it lies inside pf. Otherwise null lets the caller try other branches.
        if (!AppOperationID.isOfType((PropFeature)g, operationIDs)) {
          if (ModelInternalUtil.containedBy(childFeature, pf)) {
            return new EntityNode(this, "", childFeature, false);
          }
          return null;
        }
        // A feature of an offered type is shown when it has no application ancestor or that
        // ancestor lies inside pf. Otherwise control drops to the final null return.
        if (cpf == null || ModelInternalUtil.containedBy(cpf, pf)) {
          if (AppOperationID.isOfType(childFeature, AppOperationID.UNIT_SET, 
              AppOperationID.VALID_VALUES)) {
            return new SelectableSourceNode(this, childFeature);
          }
          return new AbstractModelTreeFeatureGroup.AppFeatureNode(this, childFeature);
        }
      }
      else if (g instanceof String) {
        // A string child becomes a reference leaf keyed by itself with "#" prefixed to its
        // description; "a" gives "#a". Under a PRIMITIVE_DATA feature, the icon comes from that
        // feature's operation ID.
        ModelEntity pe = (ModelEntity)parent.getEntity();
        if (pe instanceof PropFeature && AppOperationID.isOfType((PropFeature)pe, AppOperationID.PRIMITIVE_DATA)) {
          String iconFile = AppOperationID.fromFeature((PropFeature)pe).getIcon();
          return createReferenceNode((ModelEntity)parent.getEntity(), (String)g, "#"+(String)g, iconFile, Property.PropertyType.DEFAULT, null, null);
        }
        return createReferenceNode((ModelEntity)parent.getEntity(), (String)g, "#"+(String)g, "builder_string_data.png", Property.PropertyType.DEFAULT, null, null);
      }
      else if (g instanceof ModelNode) {
        // Every ModelNode becomes an expanded leaf. This test comes after AppBuilderFeature and
        // before the generic ModelEntity case.
        return new EntityNode(this, "", (ModelNode)g, true).setLeafOnly(true);
      }
      else if (g instanceof ModelEntity) {
        // Other entities get no node here, leaving the decision to subclass branches.
        return null;
      }
      else if (g instanceof GlobalFeatureData) {
        return new AbstractModelTreeFeatureGroup.FeatureDataNode(this, "global_definitions", (GlobalFeatureData)g);
      }
      else if (g instanceof SubDefinitionsFeatureData) {
        // Wrap sub definitions data in a feature data node with definitions_<nodetag> as a key
        return new AbstractModelTreeFeatureGroup.FeatureDataNode(this, new StringBuilder("definitions").append("_").append(
            ((ModelEntity)parent.getEntity()).tag()).toString(), (SubDefinitionsFeatureData)g);
      }
      else if (g instanceof SubModelListFeatureData) {
        SubModelListFeatureData node = (SubModelListFeatureData)g;
        // An x-tag "x" with model node tag "n1" gives the key "submodel_x_n1".
        ModelNode modelNode = node.getModelNode();
        // Wrap sub model list data in a feature data node with submodel_<xtag>_<nodetag> as a key
        return new AbstractModelTreeFeatureGroup.FeatureDataNode(this, new StringBuilder("submodel").append("_").append(
            node.getXTag()).append("_").append(modelNode.tag()).toString(), node);
      }
      else if (g instanceof SubPhysicsFeatureData) {
        Physics phys = ((SubPhysicsFeatureData)g).getPhysics();
        // Physics without a geometry gets no node; the method then returns null.
        if (phys.getGeom() != null) {
          int sDim = phys.getGeom().getSDim();
          // Prefix the key with the node group, if any
          String key = phys.tag();
          if (g instanceof SubPhysicsGroupFeatureData) {
            // With node group "g" and physics tag "p", the key becomes "g#p".
            key = ((SubPhysicsGroupFeatureData)g).getNodeGroup() + "#" + key;
          }
          return new SubPhysicsNode(this, key, (SubPhysicsFeatureData)g, sDim);
        } 
      }
      else if (g instanceof INonEntityItemProvider) {
        // Whether the provider node is active depends on acceptProvider, which subclasses
        // override.
        boolean active = acceptProvider((INonEntityItemProvider)g);
        return createProviderNode((ModelEntity)parent.getEntity(), (INonEntityItemProvider)g, false, active);
      }

      return null;
    }
    
    protected TreeNodeBase createReferenceNode(ModelEntity parentEntity, String accessData, String description, String iconName,
        Property.PropertyType type, PropertyDescriptor property, ApplicationApiClassType classType) {
      // The node is built before the check because acceptance uses the node's key, not the raw
      // accessData. When property is null the node is always returned.
      SelectableSourceNode node = new SelectableSourceNode(this, parentEntity, accessData, description, iconName);
      if (property != null) {
        if (!acceptProperty(type, property, node.getNodeKey(), parentEntity, classType)) {
          return null;
        }
      }
      return node;
    }
    
    protected boolean acceptProvider(INonEntityItemProvider g) {
      return false;
    }

    protected boolean isReferenced(TreeNodeBase node, boolean checkChildren) {
      // getRefProperty yields a one-element array holding the current source value, so this tests
      // that single reference. The checkChildren argument does not affect the result.
      String[] ref = ((DataReferenceNodesTree)getOwnerGroup()).getRefProperty();
      for (int i = 0; i < ref.length; i++) {
        if (matchesReference(node, ref[i])) {
          return true;
        }
      }
      return false;
    }
    
    protected final boolean matchesReference(TreeNodeBase node, String ref) {
      // For a model node, a reference starting with "/" is cut at its first ":" and split on "/".
      // For example, "/a/b:v" gives the segments "", "a" and "b". It matches when the entity found
      // from those segments belongs to the model with this node's tag.
      if (node.getEntity() instanceof ModelNode && ref.startsWith("/")) {
        String entityPath = ref.split(":")[0]; 
        String[] path = entityPath.split("/");
        ModelEntity match = ModelEntityUtil.findEntity(null, ((ModelEntity)node.getEntity()).getModel(), path, 1);
        if (match != null && ((ModelEntity)node.getEntity()).tag().equals(match.model())) {
          return true;
        }
        return false;
      }
      // A study counts as referenced when the reference begins with the entity path of any of its
      // solver sequences, or else with the study's own node key.
      if (node.getEntity() instanceof Study) {
        // Match references to any of the study's solver sequences
        for (SolverSequence solverSeq: ((Study)node.getEntity()).getSolvers()) {
          if (ref.startsWith(ModelEntityUtil.getEntityPath(solverSeq))) {
            return true;
          }
        }
        return ref.startsWith(node.getNodeKey());
      }
      // Every other node uses a plain prefix test on its node key.
      return ref.startsWith(node.getNodeKey());
    }
  }

  /**
   * A sorted map keyed by access data. It is shared with the node factory and refilled on every
   * readValues.
   */
  protected Map<String, List<String>> visibleSources = new TreeMap<>();

  
  @Override
  public void readValues() {
    // The model's accessible attributes, plus the current reference when the source property
    // exists, are loaded into visibleSources before super.readValues runs.
    String[] accessData = getCurrentModel().getAccessibleAttributes();
    if (hasRefProperty()) {
      accessData = (String[])ActionUtils.concat(accessData, getRefProperty());
    }
    populateVisibleSources(accessData, visibleSources);
    super.readValues();
  }
  
  public boolean hasRefProperty() { return feature.hasProperty(sourceProperty); }
  
  /**
   * The array always has exactly one element, the current value of the source property.
   */
  public String[] getRefProperty() { return new String[] {feature.getString(sourceProperty)}; }
  public void setRefProperty(String ref) { feature.set(sourceProperty, ref); }
  
  public Property getProperty(final String s) {
    return feature.getPropSet().getFromAllProperty(s);
  }
  
  public IPropertySource getProperties() {
    return new PropSetSource(feature.getPropSet());
  }
 
  @Override
  public void setProperties(IPropertySource propertySet) {
    // The toolbar is built anew each time properties are set, with fresh action and menu managers.
    super.setProperties(propertySet);
    setupSectionToolBar();
  }
  
  /**
   * Collects the actions shown in the section toolbar
   */
  protected void collectActions(List<CsAction> vActions) {
    // Extra create actions come first and the edit-source action last, which sets their order in
    // the toolbar menu.
    List<CsAction> extraActions = getExtraActions();
    if (extraActions != null) {
      vActions.addAll(extraActions);
    }
    CsAction editSourceAction = createEditSourceAction();
    if (editSourceAction != null) {
      vActions.add(editSourceAction);
    }
  }
  
  @Override
  protected TreeNodeBase buildRootNode(Model parent) {
    // The root is labeled "model" and expanded. Form data is left out, while local fields and
    // methods are included.
    LocalDataNodeGroup rootTree = new LocalDataNodeGroup(getNodeFactory(), "model", parent, true, feature);
    rootTree.setFlags(false, true, true);
    return rootTree;
  }
  
  /**
   * Helper class displaying root nodes but, when requested, local model data: forms, fields, and methods,  
   */
  public static class LocalDataNodeGroup extends EntityNode {
    private PropFeature sourceFeature;
    /**
     * All three flags are false until setFlags is called.
     */
    private boolean includeForms, includeFields, includeMethods;

    public LocalDataNodeGroup(NodeFactory factory, String description, ModelEntity e, boolean expand, PropFeature sourceFeature) {
      super(factory, description, e, expand);
      this.sourceFeature = sourceFeature;
    }
    
    /** Sets which local data is included */
    public void setFlags(boolean includeForms, boolean includeFields, boolean includeMethods) {
      this.includeForms = includeForms;
      this.includeFields = includeFields;
      this.includeMethods = includeMethods;
    }

    @Override
    protected Collection<?> getChildEntities(IModelDesktopDataModel ddm) {
      @SuppressWarnings("unchecked")
      ArrayList<Object> children = (ArrayList<Object>)super.getChildEntities(ddm);
      // form is the nearest FORM ancestor of the source feature and may be null. In that case
      // features is null too, and only the forms case can add an entry.
      PropFeature form = PropFeatureUtil.getParentOfType(sourceFeature, new IOperationID[]{AppOperationID.FORM});
      // Use the matching non-local form entity if one exists
      ModelEntity nonLocal = ModelEntityUtil.getMatchingNonLocalModelEntity(form);
      PropFeature features = nonLocal != null ? (PropFeature)nonLocal : form;
      // Each extra item is keyed by its trigger's index plus one, so it lands right after the
      // matching list.
      TreeMap<Integer, Object> ordered = new TreeMap<>();
      for (int i = 0; i < children.size(); ++i) {
        Object g = children.get(i);
        if (g instanceof ApplicationFormsFeatureData && includeForms) {
          ordered.put(i+1, getFormsData());
        }
        else if (g instanceof ApplicationMethodsFeatureData && features != null && includeMethods) {
          ordered.put(i+1, NonEntityProviderFactory.instance()
              .createApplicationLocalMethodsFeatureData(ddm, features));
        }
        else if (g instanceof ApplicationFieldsFeatureData && features != null && includeFields) {
          ordered.put(i+1, NonEntityProviderFactory.instance()
              .createApplicationLocalFieldsFeatureData(ddm, features));
        }
      }
      // Inserting from the highest key down keeps earlier positions valid. For example, with
      // triggers at 0 and 2 in [A,B,C], the item for C goes in at index 3 first, then the item for
      // A at index 1, giving [A,a',B,C,c'].
      ordered.descendingMap().entrySet().stream().forEachOrdered(e -> children.add(e.getKey(), e.getValue()));
      return children;
    }

    protected Object getFormsData() {
      // Returns null here. With includeForms set, a subclass has to supply the forms entry.
      return null;
    }
  }
    
  @Override
  protected boolean isEntityEditable(ModelEntity e) { return true; }
  
  /**
   * Returns the create actions for the section toolbar, or null
   */
  @Override
  protected List<CsAction> getExtraActions() {
    // Create actions exist only when an operation ID matches DATA. The form-local variant is added
    // only when the tree's feature sits inside a form, which CreateLocalDeclarationAction depends
    // on.
    if (ActionUtils.matchesAny(AppOperationID.DATA, operationIDs)) {
      List<CsAction> actionList = new ArrayList<>();
      actionList.add(createDataAction("Create", "Create_new_declaration_and_use_it_as_source"));   
      if (hasFormDeclaration()) {
        actionList.add(createLocalDataAction("Create", "Create_new_form_declaration_and_use_it_as_source"));
      }
      return actionList;
    }
    return null;
  }
  
  protected boolean hasFormDeclaration() {
    // Current feature is contained in a form?
    return PropFeatureUtil.getParentOfType(feature, new IOperationID[]{AppOperationID.FORM}) != null;
  }

  protected CreateDeclarationAction createDataAction(String prefix, String tooltipKey) {
    return new CreateDeclarationAction(prefix, tooltipKey);
  }

  protected CreateDeclarationAction createLocalDataAction(String prefix, String tooltipKey) {
    return new CreateLocalDeclarationAction(prefix, tooltipKey);
  }

  protected CsAction createEditSourceAction() {
    // Data-access editing is offered only when an operation ID matches PRIMITIVE_DATA; otherwise
    // null keeps it out of the toolbar.
    if (ActionUtils.matchesAny(AppOperationID.PRIMITIVE_DATA, operationIDs)) {
      return new EditSourceAction();
    }
    return null;
  }

  @Override
  protected String[] getPropertyNames() {
    return new String[] {sourceProperty};
  }

  @Override
  protected boolean isActionEnabled(String[] properties, String actionTag) {
    // The create actions are always enabled while the source is editable
    if (!"createdeclaration".equals(actionTag) && !"createlocaldeclaration".equals(actionTag) || !sourceEditable) {
      return super.isActionEnabled(properties, actionTag);
    }
    return true;
  }
  
  /**
   * Action that creates a new declaration and uses it as the source
   */
  protected class CreateDeclarationAction extends CsAction {

    public CreateDeclarationAction(String prefix, String tooltipKey) {
      // The tag "createdeclaration" is the one isActionEnabled recognizes.
      this("createdeclaration", prefix, new CsIcon("app_add_new_declaration.png"), tooltipKey);
    }

    protected CreateDeclarationAction(String tag, String prefix, CsIcon icon, String tooltipKey) {
      super(tag, ActionType.PUSH, prefix, icon, tooltipKey);
      setForceUseOfText(false);
    }
    protected void performAction() {
      CreateDeclarationDialog createDeclarationDialog;
      ViewManager viewManager = DataReferenceNodesTree.this.getDesktop().getViewManager();
      // This object is handed to the dialog and also read by the apply step below, so the entered
      // initial value reaches the create command.
      ValueInput values = new ValueInput(Property.PropertyType.DEFAULT, "Initial_value", 2, "", DefaultCheck.create());
      String dialogName = "create_declaration_dialog_" + DataReferenceNodesTree.this.feature.getOperationID();
      // The local action adds "_local" and form collections add a form suffix, so each kind gets
      // its own dialog. An existing view with that name is reused.
      String dialogSuffix = getLocalSuffix();
      if (AppOperationID.FORM_COLLECTION.isOfType(DataReferenceNodesTree.this.feature)) {
        // Form collections get their own dialog
        dialogSuffix += ("_") + formSuffix;
      }
      if (viewManager.hasView(dialogName + dialogSuffix)) {
        createDeclarationDialog = (CreateDeclarationDialog)viewManager.getView(dialogName + dialogSuffix);
      }
      else {
        createDeclarationDialog = new CreateDeclarationDialog(DataReferenceNodesTree.this.feature.getOperationID() + dialogSuffix, getOperationIDs());
      }
      createDeclarationDialog.setDescription(getDescription());
      createDeclarationDialog.setDefaultName(getDefaultName());
      createDeclarationDialog.setValues(values);
      // The dialog's own apply is registered before the one that creates the declaration, so it
      // runs first.
      createDeclarationDialog.addApplyOperation(createDeclarationDialog);
      createDeclarationDialog.addApplyOperation(new ApplyOperation() {
        @Override
        public void apply() {
          String name = createDeclarationDialog.getSelectedName();
          // Check if name is not used already
          checkNameUnused(name);
          AppOperationID operationID = createDeclarationDialog.getSelectedOperationID();
          // Choosing PRIMITIVE_DATA adds a named row to a table feature. Any other type creates a
          // separate feature tagged with the name.
          boolean alreadyExists = ActionUtils.isEqual(AppOperationID.PRIMITIVE_DATA, operationID);
          runCreateCommand(values, getFeatureList(), operationID, alreadyExists, name);
          // Rereads the tree so the new declaration and reference appear.
          DataReferenceNodesTree.this.readValues();
        }
      });
      // The dialog is shown asynchronously, so this method returns before any apply runs.
      viewManager.showDialogAsync(createDeclarationDialog);
    }
        
    protected AppOperationID[] getOperationIDs() {
      return operationIDs;
    }

    protected String getLocalSuffix() {
      return "";
    }

    protected String getDescription() {
      return ActionUtils.contains(getOperationIDs(), 
          AppOperationID.FILE_DATA_FIELD) ? 
          "Create_and_use_file" : "Create_and_use_declaration";
    }

    /**
     * Counts upward until the name is free. With "var" and "var2" already taken, the loop tries
     * "var2" and returns "var3". "var1" is never produced.
     */
    private String getDefaultName() {
      String prefix = ActionUtils.contains(getOperationIDs(), 
          AppOperationID.FILE_DATA_FIELD) ? 
          "file" : "var";
      Map<String, String> declarations = collectDeclarations();
      int index = 1;
      String name = prefix;
      while (declarations.containsKey(name)) {
        ++index;
        name = prefix + index;
      }
      return name;
    }

    private void checkNameUnused(String name) {
      Map<String, String> declarations = collectDeclarations();
      if (declarations.containsKey(name)) {
        throw new FlException("Name_is_already_defined");
      }
    }

    /**
     * A fresh map is collected on every call from getFeatureList, so the local action checks names
     * within the form's own feature list.
     */
    protected Map<String, String> collectDeclarations() {
      Map<String, String> declarations = new HashMap<>();
      ApplicationUtil.collectAllDeclarations(getFeatureList(), declarations);
      return declarations;
    }

    protected void setReferenceName(String name) {
      // Writes to the tree's feature, which is not the local variable named feature in
      // createDeclaration.
      feature.set(sourceProperty, name);
    }

    @Override
    public UndoType getUndoType() { return UndoType.NONE; }
    
    protected Model getDeclarationModel() { return getCurrentModel(); }
    
    protected PropFeatureList<? extends PropFeature> getFeatureList() {
      return getDeclarationModel().appBuilderFeature();
    }
    
    protected void runCreateCommand(ValueInput values, 
        PropFeatureList<? extends PropFeature> features, AppOperationID operationID,
        boolean alreadyExists, String name) {
      // The creation runs inside a ModelCommand on the declaration model and is executed through
      // the command stack of the desktop, which must be an MphDesktopWindow.
      ModelCommand cmd = new ModelCommand(getDeclarationModel()) {
        @Override
        public void execute() {
          createDeclaration(values, features, operationID, alreadyExists, name);
        }
      };
      ((MphDesktopWindow)DataReferenceNodesTree.this.getDesktop()).getCommandStack().execute(cmd);
    }
    
    /**
     * In table mode, the first existing feature of the type is reused; if there is none, a new one
     * is created and its row 0 is written. The name is validated against the name property's
     * check. A reused table with names [a, b] gets the new row at index 2, and the other columns
     * receive their element defaults. The reference becomes "<entity path>:<name>". In feature
     * mode, a new feature is always created and retagged to the name, and its entity path becomes
     * the reference.
     */
    protected final void createDeclaration(ValueInput values,
        PropFeatureList<? extends PropFeature> features, AppOperationID operationID,
        boolean alreadyExists, String name) {
      // This local variable shadows the tree's feature field for the rest of the method.
      PropFeature feature = null;
      int index = -1;
      if (alreadyExists) {
        feature = PropFeatureUtil.findFirstOfType(features, new IOperationID[] {
            operationID});
      }
      if (feature == null) {
        // Create a new feature if none exists
        String tag = uniqueTag(features, operationID);
        feature = features.create(tag, operationID.id());
        index = 0;
      }
      if (alreadyExists) {
        PropSet props = feature.getOperation().getPropSet();
        Property pName = props.getFromAllProperty("name");
        if (!pName.getCheck().isValid(name)) {
          CreateDeclarationDialog.throwInvalidName(name, pName.getCheck());
        }
        if (index < 0) {
          // Append a new row to the existing feature
          int length = pName.getStringArray().length;
          feature.setIndex("default", values.getString(), length);
          String[] propnames = (String[])ActionUtils.removeAll(pName.getAnnotations().getDeclarationInfo().getColumns().getNames(false), 
              new String [] {pName.getName(), "default"});
          // Fill the other columns with their default values
          for (int i = 0; i < propnames.length; ++i) {
            Property p = props.getFromAllProperty(propnames[i]);
            feature.setIndex(propnames[i], p.getElemDefault(), length);
          }
          feature.setIndex(pName.getName(), name, length);
        } else {
          feature.setIndex("default", values.getString(), index);
          feature.setIndex(pName.getName(), name, index);
        }
        String varname = ModelEntityUtil.getEntityPath(feature) + ":" + name;
        setReferenceName(varname);
      }
      else {
        feature.tag(name);
        setReferenceName(ModelEntityUtil.getEntityPath(feature));
      } 
    }
    
    protected String uniqueTag(PropFeatureList<? extends PropFeature> features, 
        AppOperationID operationID) {
      // The tag is made unique within the list, based on the operation's short name.
      return features.uniquetag(operationID.shortName());
    }
  }
  
  protected class CreateLocalDeclarationAction extends CreateDeclarationAction {

    public CreateLocalDeclarationAction(String prefix, String tooltipKey) {
      super("createlocaldeclaration", prefix, new CsIcon("app_add_new_local_declaration.png"), tooltipKey);
    }
    
    @Override
    protected PropFeatureList<? extends PropFeature> getFeatureList() {
      // Declarations go into the nearest form's feature list. This assumes the tree's feature lies
      // inside a form, which getExtraActions checks before adding this action.
      return PropFeatureUtil.getParentOfType(feature, new IOperationID[] {AppOperationID.FORM}).getFeature();
    }
    
    @Override
    protected AppOperationID[] getOperationIDs() {
      // Only the operation IDs that are also form-local feature types are offered.
      return (AppOperationID[])ActionUtils.intersect(operationIDs, AppOperationID.FORM_LOCAL_FEATURES);
    }
    
    @Override
    protected String getLocalSuffix() {
      return "_local";
    }

    @Override
    protected String getDescription() {
      return "Create_and_use_form_declaration";
    }
  }
  
  /**
   * Action that activates the primary desktop and turns on 'Data access'
   */
  protected class EditSourceAction extends CsAction {

    public EditSourceAction() {
      super("modeldataaccess", ActionType.PUSH, "Data_access", new CsIcon("app_edit_source.png"), "Switch_to_Model_Builder_and_activate_Data_access");
      setForceUseOfText(false);
    }
    protected void performAction() {
      // The primary desktop is activated first. Its "application_edit_source_action" is triggered
      // only when not already selected, so repeated clicks never switch data access off.
      MphDesktopWindow main = ((MphDesktopWindow)DataReferenceNodesTree.this.getDesktop()).getPrimaryDesktop();
      CsAction editSource = main.getActionManager().getAction("application_edit_source_action");
      main.activate();
      if (!editSource.isSelected()) {
        editSource.triggerActionAndUpdateSelect();
      }
    }
    
    @Override
    public UndoType getUndoType() { return UndoType.NONE; }

    public TooltipMode getTooltipMode() {return TooltipMode.DESCRIPTION; }
  }
}
