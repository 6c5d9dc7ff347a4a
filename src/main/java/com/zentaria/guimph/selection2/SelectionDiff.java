/*
 * Records how two selection bit sets differ for one physics state tracker, together with the
 * selection manager they came from. Both index arrays, first.indicesNotIn(second) and
 * second.indicesNotIn(first), are computed once in the constructor.
 */
package com.zentaria.guimph.selection2;

import com.zentaria.guimph.MphSelectionManager;
import com.zentaria.guimph.search.PhysicsStateTracker;
import com.zentaria.util.classes.CsBitSet;

public class SelectionDiff
{
  private final PhysicsStateTracker target;
  private final int[] onlyInFirst;
  private final int[] onlyInSecond;
  private final MphSelectionManager context;
  
  public SelectionDiff(MphSelectionManager selMgr, PhysicsStateTracker target, CsBitSet first, CsBitSet second)
  {
    this.context = selMgr;
    this.target = target;
    
    this.onlyInFirst = first.indicesNotIn(second);
    this.onlyInSecond = second.indicesNotIn(first);
  }
  
  public PhysicsStateTracker getTarget()
  {
    return target;
  }
  
  public int getTargetId()
  {
    return target.getIndex();
  }
  
  public int[] getOnlyInFirst()
  {
    // Both array getters return the stored arrays themselves, not copies.
    return onlyInFirst;
  }
  
  public int[] getOnlyInSecond()
  {
    return onlyInSecond;
  }
  
  public MphSelectionManager getContext()
  {
    return context;
  }
}
