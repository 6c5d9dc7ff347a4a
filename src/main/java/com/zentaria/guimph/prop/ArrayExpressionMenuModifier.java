/*
 * Rebuilds a menu of particle-force expressions each time populateMenu runs. It empties the menu
 * and the action manager, then adds one submenu per physics feature key, ordered by the feature's
 * physics description, and inside it one action per force, ordered by the force's description.
 * Each action carries that force's axis expressions, fitted to the number of target edits and
 * shortened by the expression info. The action is registered with the action manager before its
 * menu item is added under the feature's submenu.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.applapi.IApplPostInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;

import java.util.Arrays;
import java.util.Comparator;

public class ArrayExpressionMenuModifier extends CsMenuModifier {
  private IPropExpressionInfo expressionInfo;
  /**
   * The length of this array fixes how many expressions every action built below carries.
   */
  private PropEdit[] propEdits;
  private PropExpressionArrayMenuModifier.ExprArrayActionType actionType;

  /**
   * Class constructor.
   * @param info the expression data.
   * @param propEdits the edits that receive the expressions.
   * @param actionManager the action manager that will dispatch the menu actions.
   * @param actionType the expression action type.
   */
  public ArrayExpressionMenuModifier(IPropExpressionInfo info, PropEdit[] propEdits, CsActionManager actionManager, PropExpressionArrayMenuModifier.ExprArrayActionType actionType) {
    this.expressionInfo = info;
    this.propEdits = propEdits;
    setActionManager(actionManager);
    this.actionType = actionType;
  }

  @Override
  protected void populateMenu(CsMenuItemContainer itemContainer) {
    resetMenu(itemContainer);
    
    String root = itemContainer.getFullName();
    CsActionManager actionManager = getActionManager();
    CsMenuManager menuManager = (CsMenuManager)getMenuManager();
    // Clearing the actions as well as the menu leaves only the actions registered in this pass.
    actionManager.clear();
    
    IModel model = expressionInfo.resolveModel();
    FlHashMap<String, IApplPostInfo.ParticleForce[]> particleForces = expressionInfo.getParticleForces();
    // One buffer is shared by all forces, and every slot is overwritten for each force before
    // getShortExprs reads it.
    String[] tempAA = new String[propEdits.length];

    String[] physicsFeatures = particleForces.getKeys(false);
    
    // Each key must resolve through model.physics, because the comparator reads its description.
    Arrays.sort(physicsFeatures,new Comparator<String>() {
      public int compare(String s1, String s2) {
        return model.physics(s1).getDescription().compareTo(model.physics(s2).getDescription());
      }
    }
    );
    
    for (String physicsName : physicsFeatures) {
      String physicsDescription = model.physics(physicsName).getDescription();
      String pathName = physicsName;
      menuManager.addMenu(pathName, physicsDescription,root);
      
      IApplPostInfo.ParticleForce[] physicsForces = particleForces.get(physicsName);
      
      Arrays.sort(physicsForces, new Comparator<IApplPostInfo.ParticleForce>() {
        public int compare(IApplPostInfo.ParticleForce f1, IApplPostInfo.ParticleForce f2) {
          return f1.getDescription().compareTo(f2.getDescription());
        }
      }
      );
      
      for (IApplPostInfo.ParticleForce physicsForce : physicsForces) {
        String description = physicsForce.getDescription();
        String id            = physicsForce.getTypeID();
        String[] axisForceExpression = physicsForce.getForceExpressions();
        // With three edits and a force giving {"fx","fy"}, the buffer becomes {"fx","fy",""}.
        // Expressions beyond the number of edits are dropped.
        for(int i = 0; i < tempAA.length; i++)
          tempAA[i] = i<axisForceExpression.length ? axisForceExpression[i] : "";
        
        String[] exprs = expressionInfo.getShortExprs(tempAA);
        
        // The tag joins the feature key and the force type id with "_": key p and id t give "p_t".
        ExprArrayAction action = new ExprArrayAction(pathName + "_" + id, exprs, description, propEdits, expressionInfo, actionType);
        actionManager.addAction(action);
        
        // The item goes under root.pathName, the submenu added for this feature above.
        action.addItem(menuManager.addAction(action.getTag(), root + "." + pathName));
        
        action.setMenuToRecord(root);
      }
    }
  }

  
  
}
