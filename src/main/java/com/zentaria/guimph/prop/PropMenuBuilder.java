/*
 * Turns a tree of variables into nested menus. addVariableMenus walks one node's children: leaves
 * go to the subclass's addLeafActions, and each node with children gets a submenu and a recursive
 * call. The children it handled are then passed to addGroupActions. The menu path grows by one
 * escaped key per level, serving both as the parent of the next level and, split on dots, as the
 * path handed to the hooks.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.applapi.IVariableData;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuModifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class PropMenuBuilder extends CsMenuModifier {
  
  protected static final int MENU_POSITION = 10;
  
  protected void addVariableMenus(IVariableData variableData, String fPath, IModel model, int options, 
      CsActionManager actionManager, ICsMenuManager menuManager, String root, String fullPath, InputTree node) {
    
    // Sort the child nodes unless the node holds a vector or a 3x3 tensor.
    List<InputTree> nodes = Arrays.asList(node.getChildren());
    // A node counts as scalar unless it is a vector or its size is exactly {3,3}. A null size also
    // counts as scalar.
    boolean isScalar = !variableData.isVector(node.getTag()) && !Arrays.equals(new int[]{3, 3}, variableData.getSize(node.getTag()));
    if(isScalar)
      Collections.sort(nodes, new InputTree.NodeComparator());

    // Root, model and component nodes never add leaf actions directly.
    boolean isRoot = node.getTag().equals("root") || node.getTag().startsWith("model$") || node.getTag().startsWith("component$")  ;
      
    // A null path gives an empty array, and "a.b" gives {"a","b"}.
    String types[] = (fullPath==null)?new String[]{}:fullPath.split("\\.");
    
    List<InputTree> addedActions = new ArrayList<InputTree>();
    
    for (InputTree n : nodes) {
      // Under a root, model or component node, a childless child fails both tests and is skipped.
      if (!isRoot && isLeaf(variableData, n)) {
        addedActions.add(n);
        addLeafActions(variableData, n, root, types, fPath, model, options, actionManager, menuManager);
      } else if (n.getChildCount()>0) {
        String ltag = n.getTag();
        
        addedActions.add(n);
        
        String text = "#"+FlLocale.getString(n.getAttribute("description"));
        
        // Dots become "%" so a tag stays one segment of the dot-separated path: tag "a.b" gives
        // key "a%b".
        String key = ltag.replaceAll("\\.","%");
        
        // Submenus for Built_in, model$ and component$ nodes start expanded in tree view.
        boolean bexpand = (n.getTag().startsWith("Built_in") || n.getTag().startsWith("model$") || n.getTag().startsWith("component$")) ;
      	String t = n.getAttribute("name");
      	// For tensor and vector nodes the unit is appended to the text unless it is "1".
      	if ((t != null) && ("tensor".equals(t) || "vector".equals(t))) {
      		t = n.getAttribute("unit");
      		if ((t != null) && !("1".equals(t))) {
      			text += " - "+FlStringUtil.convertUnitToUnicode(t, FlStringUtil.DegreeFormat.SYMBOL);
      		}
      	}
      	
      	CsMenu newMenu = menuManager.addMenu(key, text, root+((fullPath==null)?"":("."+fullPath)), MENU_POSITION, isRoot);
      	if(bexpand)
      	  newMenu.setDefaultExpandedInTree(true);
         
        // The child path is the key alone at the top level and fullPath.key below it.
        addVariableMenus(variableData, fPath, model, options, actionManager, menuManager, root, (fullPath==null?"":fullPath+".") + key , n);
      }
    }
    
    // The list holds submenu nodes as well as leaves, so overrides must filter when they need
    // leaves only.
    addGroupActions(variableData, node, addedActions, root, types, fPath, model, options, actionManager, menuManager);
  }
  
  protected boolean isLeaf(IVariableData variableData, InputTree node) {
    // Only childless nodes count as leaves unless a subclass overrides this.
    if (node.getChildCount()==0)
      return true;
    return false;
  }
  
  protected void prepareMenu(CsMenuItemContainer itemContainer) {
  };
  
  protected boolean isModelNode(String fullPath) {
    // The test is on the prefix only, so any path starting with model$ or component$ matches.
    if (fullPath.startsWith("model$") || fullPath.startsWith("component$") ) {
      return true;
    }
    return false;
  }
  
  protected abstract void addLeafActions(IVariableData variableData, InputTree node, String root, String[] fullPath, 
      String fPath, IModel model, int options, CsActionManager actionManager, ICsMenuManager menuManager);
    
  /**
   * No-op by default. Subclasses override it to add actions at the end of each group.
   */
  protected void addGroupActions(IVariableData variableData, InputTree parentNode, List<InputTree> leafNodes, String root, String[] fullPath, 
      String fPath, IModel model, int options, CsActionManager actionManager, ICsMenuManager menuManager) {
  }
}
