/*
 * Creates a toolbar action that, when run, makes one named model node the current context of the
 * window's model. Its tag comes from the node type and the target name, and the node type also
 * selects the icon and how the target string is resolved against the model. Running the action
 * only changes the selection, so it reports no model change and no undo.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class QuickToolsMenuItemAction extends MphTargetedAction {
  private final TYPE type;
  protected String target = null;

  /**
   * For example, GEOM with target "geom1" gives "toolbar_geom_geom1"; the three MESHPPART types
   * share the name "Mesh" with MESH, so they give the same name for the same target.
   * Locale.ENGLISH keeps the lowercasing independent of the user's locale.
   */
  public static String buildToolbarName(TYPE type, String target) {
    return "toolbar_" + type.getName().toLowerCase(Locale.ENGLISH) + "_" + target;
  }

  public QuickToolsMenuItemAction(TYPE type, String target, String tag, String text, String prefix) {
    // The constructor prefix goes in front of the built name to form the action's tag, and the
    // given tag is passed on with a '#' in front.
    super(prefix + buildToolbarName(type, target), text, CsAction.ActionType.PUSH, '#' + tag, new CsIcon(type.getIcon()),
        true, new CsAction.KeyboardAccelerator[0]);
    this.type = type;
    this.target = target;
  }

  @Override
  protected void runWithProgressView() {
    if (this.target != null) {
      Model model = this.getWindow().getModel();
      Object target = null;
      // Each type resolves the target string through a different model accessor; a type with no
      // matching case leaves the target null, and setContext receives null.
      switch(this.type) {
      case GEOM:
        target = model.geom(this.target);
        break;
      case WRKPLN:
        // Work-plane targets are a path, so "geom1/wp1" is split into ["geom1", "wp1"] before the
        // geometry sequence is resolved.
        target = GeomSequenceUtil.resolveGeomSequence(this.target.split("/"), model);
        break;
      case MESH:
      case MESHPPART1D:
      case MESHPPART2D:
      case MESHPPART3D:
        target = model.mesh(this.target);
        break;
      case MODELNODE:
        target = model.modelNode(this.target);
        break;
      case PHYSICS:
        target = model.physics(this.target);
        break;
      case STUDY:
        target = model.study(this.target);
        break;
      case POSTPOLAR:
      case POST1D:
      case POST2D:
      case POST3D:
      case POSTSMITH:
        target = model.result(this.target);
        break;
      case BUILDER_PHYSICS:
        // Builder-physics targets require the model to be a Design; the cast fails for any other
        // model.
        target = ((Design)model).physicsInterface().get(this.target);
        break;
      case APPLICATION_FEATURE:
        target = model.appBuilderFeature().get(this.target);
        break;
      case PARAMETER_GROUP:
        target = model.param().group(this.target);
        break;
      default:
        break;
      }
      this.getWindow().getModelContext().setContext(target);
    }
  }

  public TYPE getType() {
    return this.type;
  }

  public String getTarget() {
    return this.target;
  }

  /**
   * Only the context selection changes, so the action reports no model change and no undo type.
   */
  @Override
  public boolean isModelChanging() {
    return false;
  }

  @Override
  protected UndoType updateSequenceState() {
    return UndoType.NONE;
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.STANDARD;
  }

  /**
   * Each type holds a display name used in toolbar names and an icon file passed to CsIcon in the
   * constructor.
   */
  public static enum TYPE {
    GEOM("Geom", "geometry.png"),
    WRKPLN("WorkPlane", "workplane.png"),
    MESH("Mesh", "mesh.png"),
    MESHPPART1D("Mesh", "mesh_part1.png"),
    MESHPPART2D("Mesh", "mesh_part2.png"),
    MESHPPART3D("Mesh", "mesh_part3.png"),
    MODELNODE("Component", "model_3d.png"),
    PHYSICS("Physics", "physics.png"),
    STUDY("Study", "study.png"),
    POSTPOLAR("PolarPlotGroup", "post_polar.png"),
    POST1D("PlotGroup1D", "plot_group1d.png"),
    POST2D("PlotGroup2D", "plot_group2d.png"),
    POST3D("PlotGroup3D", "plot_group3d.png"),
    POSTSMITH("SmithPlotGroup", "post_smith.png"),
    BUILDER_PHYSICS("BuilderPhysics", "builder_physics_interface.png"),
    APPLICATION_FEATURE("ApplicationNode", "builder_component.png"),
    PARAMETER_GROUP("ParameterGroup", "parameter.png");

    private String name;
    private String icon;

    private TYPE(String name, String icon) {
      this.name = name;
      this.icon = icon;
    }

    public String getName() {
      return this.name;
    }

    public String getIcon() {
      return this.icon;
    }
  }
}
