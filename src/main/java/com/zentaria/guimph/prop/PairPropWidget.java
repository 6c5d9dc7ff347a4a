/*
 * Property-widget factory for a pair; it takes annotations from the pair and exposes it through
 * getPair.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.Pair;
import com.zentaria.nativeutil.properties.PropEditorRegistry;

public class PairPropWidget
  extends PropWidgetBase
{
  private Pair pair;
  
  public PairPropWidget(PropEditorRegistry registry, Pair seq)
  {
    super(registry, seq.getEntityAnnotation());
    pair = seq;
  }
  
  public Pair getPair()
  {
    return pair;
  }
}
