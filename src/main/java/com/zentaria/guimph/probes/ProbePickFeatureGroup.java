/*
 * Feature group that ties a probe picker to its own lifecycle: showing the group activates
 * picking, hiding it deactivates picking, and the properties and desktop given to the group are
 * passed on to the picker. The nested picker works on the main axis view and, for boundary-point
 * probes, replays a rawcoords property change with model history disabled.
 */
package com.zentaria.guimph.probes;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.guimph.util.AbstractProbeHandler;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.operationID.ProbeOperationID;
import com.zentaria.propwidgets.PropertySections;
import com.zentaria.propwidgets.WidgetProperty;
import com.zentaria.widgets.CsWidget;

public class ProbePickFeatureGroup
  extends FeatureGroup
{
  private AbstractProbeHandler picker = new ProbePickFeatureGroup.ProbePicker();
  
  public ProbePickFeatureGroup(String key, String label, CsWidget gui, boolean hasToolbar,
    boolean expanded)
  {
    super(key, label, gui, hasToolbar, expanded);
  }
  
  @Override
  public void onShow()
  {
    super.onShow();
    this.picker.activate();
  }
  
  @Override
  public void onHide()
  {
    super.onHide();
    this.picker.deactivate();
  }
  
  @Override
  public void setProperties(WidgetProperty prop)
  {
    super.setProperties(prop);
    this.picker.attach(prop);
  }
  
  @Override
  public void clearProperties(WidgetProperty prop)
  {
    super.clearProperties(prop);
    this.picker.detach(prop);
  }
  
  @Override
  public void setDesktop(DesktopWindow desktop)
  {
    super.setDesktop(desktop);
    this.picker.setDesktop(desktop);
  }
  
  private static class ProbePicker
    extends AbstractProbeHandler
  {
    @Override
    protected MainAxisView findAxisView(MphDesktopWindow window)
    {
      return window.getMainGuiAxisView();
    }
    
    @Override
    protected void updateWidgets(PropertySections prop)
    {
      // Fills the fields inherited from AbstractProbeHandler; the entity must be a
      // SelectionEntityProperty holding a PropFeature.
      this.feature = ((PropFeature)((SelectionEntityProperty)prop).getEntity());
      this.probeType = this.feature.getOperationID();
      this.dimension = this.feature.getParentModel().getGeom().getSDim();
      // The level is the space dimension capped at 2, e.g. a 3D geometry gives level 2.
      this.level = Math.min(this.dimension, 2);
      this.propPrefix = "";
      if (ProbeOperationID.BOUNDARYPOINT.toString().equals(this.probeType))
      {
        // The snapshot is taken before the change. The try/finally re-enables history even if the
        // change throws, and save(false) then rewrites only values that differ from the snapshot,
        // with history enabled.
        ProbeCoordinates px = new ProbeCoordinates(this.feature, this.propPrefix);
        this.feature.getModel().hist().disable();
        try
        {
          onPropertyChanged("rawcoords");
        }
        finally
        {
          this.feature.getModel().hist().enable();
        }
        px.save(false);
      }
    }
    
    @Override
    protected String getModelTag()
    {
      return getWindow().getMainAxisTargetAxis();
    }
    
    @Override
    protected boolean usesDomainSelection()
    {
      // Reads the feature set by updateWidgets, so it depends on that having run first.
      return this.feature.hasProperty(this.propPrefix + "dom");
    }
  }
}
