/*
 * Creates a new view in the model, bound to a geometry sequence, in one of two forms. DIMENSION
 * takes its sequence from a definitions context and changes its icon to match the spatial
 * dimension of the current geometry. WORKPLANE takes a geometry sequence context directly and is
 * enabled only while the current geometry is a work plane. The listener added in initialize keeps
 * the icon and enabled state in step with current-geometry changes. doAction resolves the sequence
 * through getSequence and creates the view under a unique tag.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class AddViewDimAction extends MphContextAction {

  public enum Type {
    DIMENSION(ViewOperationID.MODELVIEW3D.getIcon()),
    WORKPLANE(ViewOperationID.MODELVIEW2D.getIcon());

    private String icon;

    private Type(String iconLabel) {
      icon = iconLabel;
    }

    /**
     * Lower-cases with an English locale so the key does not depend on the default locale, e.g.
     * DIMENSION gives "dimension".
     */
    public String getKeyName() {
      return name().toLowerCase(Locale.ENGLISH);
    }

    public String getIcon() {
      return icon;
    }
  }

  private Type type;

  public AddViewDimAction(Type type) {
    super(type.getKeyName(), "View", new CsIcon(type.getIcon()));
    this.type = type;

    // The context type set here decides what getTargetContext returns, and getSequence casts it.
    // The two must stay in step.
    switch (type) {
      case DIMENSION:
        setContextType(ContextType.DEFINITIONS);
        break;
      case WORKPLANE:
        setContextType(ContextType.GEOMSEQUENCE);
        break;
      default:
        break;
    }
  }


  @Override
  protected void initialize(DesktopWindow desktopWindow) {
    ((MphDesktopWindow) desktopWindow).getGuiEventManager().addListener(
        new IGuiEventListener() {
          @Override
          public void handleGuiEvent(GuiEvent e) {
            if (GuiEvent.Type.CURRENTGEOMCHANGED.equals(e.getType())) {
              IGeomSequence c = e.getGeomSequence();
              if (Type.DIMENSION.equals(type)) {
                // Stays 0 when there is no current geometry, which falls to the 3D icon below
                // while the action is also disabled.
                int dim = 0;
                if (c != null) {
                  dim = c.getSDim();
                }
                // A spatial dimension of 1 gives the 1D icon and 2 gives the 2D icon; 0, 3 or any
                // other value gives the 3D icon.
                switch (dim) {
                  case 1:
                    setIcon(new CsIcon(ViewOperationID.MODELVIEW1D.getIcon()));
                    break;
                  case 2:
                    setIcon(new CsIcon(ViewOperationID.MODELVIEW2D.getIcon()));
                    break;
                  default:
                    setIcon(new CsIcon(ViewOperationID.MODELVIEW3D.getIcon()));
                    break;
                }
                setEnabled(c != null);
              } else {
                // WORKPLANE keeps its fixed icon and only toggles whether it is enabled.
                setEnabled(c != null && c.isWorkPlane());
              }
            }
          }
        }
        );
  }

  @Override
  protected void doAction() {
    GeomSequence ns = getSequence();
    // The new view gets a fresh tag built from "view", and it points at the resolved sequence
    // through that sequence's tag.
    getModel().view().create(getWindow().getModel().view().uniquetag("view"), ns.tag());
  }

  /**
   * Relies on the context type set in the constructor; a target context of another class ends in a
   * ClassCastException.
   */
  public GeomSequence getSequence() {
    switch (type) {
      case DIMENSION:
        return ((SubDefinitionsFeatureData) getTargetContext()).getGeomSequence();
      case WORKPLANE:
        return (GeomSequence) getTargetContext();
      default:
        //should never happen
        throw new RuntimeException("No such view action");
    }
  }

  /**
   * Runs the action on a progress thread rather than directly in the caller.
   */
  @Override
  public boolean runWithProgressThread() { return true;}

  /**
   * Marks the change as a model change for undo.
   */
  @Override
  protected UndoType updateSequenceState() { return UndoType.MODEL; }

}
