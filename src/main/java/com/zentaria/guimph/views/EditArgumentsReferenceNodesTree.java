/*
 * Shows a reference tree from which the user picks model features to use as arguments, filtered by
 * the operation IDs given at construction. Its node factory decides for each content object
 * whether it becomes a leaf-only container node, a selectable source node, no node at all, or a
 * node from the inherited factory. No entity is editable here, and reading values expands every
 * top-level node. The ref property accessors read and write one named value in the inherited
 * property set.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;

import java.util.ArrayList;
import java.util.List;

public class EditArgumentsReferenceNodesTree
  extends DataReferenceNodesTree
{
    public EditArgumentsReferenceNodesTree(String name, CsWidget parent, AppOperationID... operationIDs)
    {
      super("edit_arg_tree", name, parent, operationIDs);
    }
    
    protected AbstractModelTreeFeatureGroup.NodeFactory createNodeFactory()
    {
      return new DataReferenceNodesTree.ReferenceGroupBase(this)
      {
        // The order of checks matters. Form, grid panel, card stack and card features are matched
        // before the operation-ID filter, so they appear as leaf-only entity nodes even when they
        // are not among the requested IDs.
        public AbstractModelTreeFeatureGroup.TreeNodeBase createChildNode(AbstractModelTreeFeatureGroup.TreeNodeBase parent, Object content)
        {
          if ((content instanceof AppBuilderFeature))
          {
              AppBuilderFeature feat = (AppBuilderFeature)content;
              if (AppOperationID.isOfType(feat, new AppOperationID[] { AppOperationID.FORM,
                                                                               AppOperationID.GRID_PANEL, 
                                                                               AppOperationID.CARD_STACK, 
                                                                               AppOperationID.CARD }))
            {
              AbstractModelTreeFeatureGroup.EntityNode node = new AbstractModelTreeFeatureGroup.EntityNode(this, "", (AppBuilderFeature)content, true);
              node.setLeafOnly(true);
              return node;
            }
              // Any other feature outside the requested operation IDs gets no node at all.
              if (!AppOperationID.isOfType(feat, operationIDs)) {
                  return null;
              }
              // Matching features become selectable source nodes, except primitive data, which
              // falls through to the inherited factory below.
              if (!AppOperationID.isOfType(feat, AppOperationID.PRIMITIVE_DATA))
              {
                  return new SourceReferenceTree.SelectableSourceNode(this, feat);
              }
          } else if ((content instanceof NodeGroup))
          {
            // Node groups are shown as leaf-only entity nodes.
            AbstractModelTreeFeatureGroup.EntityNode node = new AbstractModelTreeFeatureGroup.EntityNode(this, "", (ModelEntity)content, true);
            node.setLeafOnly(true);
            return node;
          }
          // Reached for primitive-data features that passed the filter and for any content that is
          // neither an AppBuilder feature nor a node group.
          return super.createChildNode(parent, content);
        }
          
          protected boolean isReferenced(AbstractModelTreeFeatureGroup.TreeNodeBase node, boolean checkIndependently)
          {
              // A node group counts as referenced exactly when checkIndependently is true. Other
              // nodes use the inherited rule.
              if ((node.getNodeObject() instanceof NodeGroup)) {
                  return checkIndependently;
              }
              return super.isReferenced(node, checkIndependently);
          }
      };
    }
    
    protected boolean isEntityEditable(ModelEntity entity)
    {
        // No entity is editable in this tree, whatever its type.
        return false;
    }
    
    protected void configureTree(CsTree tree)
    {
        super.configureTree(tree);
        // These small and medium sizes are applied after the inherited configuration, so they are
        // set last.
        tree.setSizes(CsTree.Size.SMALL.getValue(), CsTree.Size.MEDIUM.getValue());
    }
    
    protected String getAddedStudyTag()
    {
        return "EditArgumentsTree";
    }
    
    protected String getSelectedSourceTitle()
    {
        return "Selected_argument";
    }
    
    protected SourceReferenceTree.UseSourceAction createEditAction()
    {
        return new UseAsArgumentAction();
    }
    
    public boolean hasRefProperty()
    {
        // True when the registry lists a property named refPropertyName.
        return FlStringUtil.contains(properties.getRegistry().getNames(), refPropertyName);
    }
    
    public String[] getRefProperty()
    {
        // Returns a one-element array holding that property's string value.
        return new String[] { properties.getValue(refPropertyName).getString() };
    }
    
    public void setRefProperty(String tag)
    {
        properties.getValue(refPropertyName).set(tag);
    }
    
    public com.zentaria.propwidgets.PropertyHolder getProperties()
    {
        return (com.zentaria.propwidgets.PropertyHolder) properties;
    }
    
    public Property getProperty(String key)
    {
        return (Property)properties.getRegistry().getFromAllProperty(key);
    }
    
    public void blockTreePopulation(boolean tf)
    {
        // Blocking turns automatic refresh off, and passing false turns it back on.
        autoRefresh = (!tf);
    }
    
    public String[] getTreeSelection()
    {
        // The result keeps the order of getSelectedTags. It is empty when nothing is selected or
        // only groups are selected.
        List<String> temp = new ArrayList();
        // Group nodes are skipped
        for (String sel : getTree2().getSelectedTags()) {
            if (!getTree2().getNode(sel).isGroup()) {
                temp.add(sel);
            }
        }
        return temp.toArray(new String[temp.size()]);
    }
    
    public void readValues()
    {
        // Expansion runs after the inherited read so that it applies to the nodes just filled in.
        // Only the root's direct children are expanded, and deeper levels keep their state.
        super.readValues();
        CsTree tree = getTree2();
        // Expand all top-level nodes
        for (CsTreeNode node : tree.getRoot().getChildren()) {
            tree.setNodeExpanded(node.getNodeTag(), true);
        }
    }
    
    /**
     * Edit action for this tree: a USE-type source action with its own label and icon, recorded as
     * a standard undo step.
     */
    private class UseAsArgumentAction
      extends SourceReferenceTree.UseSourceAction
    {
      public UseAsArgumentAction()
      {
        super(SourceReferenceTree.ActionTypes.USE);
        setText("Use_as_argument");
        setIcon(new CsIcon("app_use_as_source.png"));
      }
      
      public UndoType getUndoType()
      {
        return UndoType.STANDARD;
      }
    }
}
