package com.zentaria.guimph.actions;

import com.zentaria.guimph.modlib.PartLibraryView;
import com.zentaria.guimph.modlib.PartLibraryViewHelper;
import com.zentaria.guimph.util.CadLicenseChecks;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

public class OpenPartLibraryAction extends ViewOpenAction
{

  // Unique identifier for this action.
  public static final String OPEN_PART_LIBRARY_TAG = "open_part_library";

  /**
   * Constructor.
   * 
   */
  public OpenPartLibraryAction()
  {
    super(OPEN_PART_LIBRARY_TAG, CsAction.ActionType.a, "Part_libraries", PartLibraryView.ICON, null);
  }

  /**
   * If a geometry sequence other than a mesh part is in context, it is checked first before the view opens.
   */
  @Override
  protected void doAction()
  {
    final GeomSequence gs = MphContextAction.findContextSequence(this.getWindow());
    // The view opens when no sequence is in context, when it is a mesh part, or when the replace
    // check passes; otherwise nothing happens.
    if (gs == null || gs.isMeshPart() || CadLicenseChecks.replaceGeometryAndMeshIfConfirmed(gs, this.getWindow())) {
      // Add mode is set only after the view has opened; the cast requires "part_library" to
      // resolve to a PartLibraryView.
      super.doAction();
      ((PartLibraryViewHelper)((PartLibraryView)this.getWindow().getViewManager().getView("part_library")).getLibraryHelper()).setAddMode();
    }
  }
  
  @Override
  public UndoType getUndoType()
  {
      return UndoType.a;
  }
  
  /**  
   * Return a key for the resource file entry for the topic to show the online help for
   *  
   */
  @Override
  public String getRibbonHelpKey()
  {
    return "view_part_library";
  }

  /**
   * Return a short name, without any interface information, used to construct the resource key For example, "physics",
   * "material"
   */
  @Override
  protected String getViewName()
  {
    return "part_library";
  }


}
