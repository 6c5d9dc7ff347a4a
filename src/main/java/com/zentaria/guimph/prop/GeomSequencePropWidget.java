/*
 * Property-widget factory for a geometry sequence paired with a selection. The sequence supplies
 * the annotations, and each SequenceEntryWidget it builds exposes both the sequence and the
 * selection of the enclosing factory.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.properties.IModelEntityWidgetProperty;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.propwidgets.PropItem;

public class GeomSequencePropWidget
  extends PropWidgetBase
{
  private GeomSequence sequence;
  private AbstractSelection selection;
  
  public GeomSequencePropWidget(PropEditorRegistry registry, GeomSequence seq, AbstractSelection selection)
  {
    super(registry, seq.getEntityAnnotation());
    sequence = seq;
    this.selection = selection;
  }
  
  public GeomSequence getSequence()
  {
    return sequence;
  }
  
  public PropItem createWidget(String tag)
  {
    // Looks up the property description by tag across all registry properties and uses the entity
    // path prefix as the widget tag.
    return new SequenceEntryWidget(
      (IModelEntityWidgetProperty)getRegistry().getFromAllProperty(tag), 
      getWindow(), getEntityProperties().getPathPrefix());
  }
  
  /**
   * An inner class, so entries read the factory's sequence and selection rather than holding their
   * own references.
   */
  public class SequenceEntryWidget
    extends DelegatingEntityProperty
  {
    public SequenceEntryWidget(IModelEntityWidgetProperty prop, MphDesktopWindow window, String tag)
    {
      super(prop, window, tag, GeomSequencePropWidget.this.entityProperties);
    }
    
    public AbstractSelection getSelection()
    {
      return GeomSequencePropWidget.this.selection;
    }
    
    public GeomSequence getSequence()
    {
      return GeomSequencePropWidget.this.sequence;
    }
  }
}
