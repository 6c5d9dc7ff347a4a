/*
 * Property-widget factory bound to a mesh sequence; it takes its annotations from the sequence and
 * exposes it through getMeshSequence, while widget creation is inherited from PropWidgetBase.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.nativeutil.properties.PropEditorRegistry;

public class MeshSequencePropWidget
  extends PropWidgetBase
{
  private MeshSequence meshSequence;
  
  public MeshSequencePropWidget(PropEditorRegistry registry, MeshSequence seq)
  {
    super(registry, seq.getEntityAnnotation());
    meshSequence = seq;
  }
  
  public MeshSequence getMeshSequence()
  {
    return meshSequence;
  }
}
