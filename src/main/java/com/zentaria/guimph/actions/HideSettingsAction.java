/*
 * Hides and shows model objects and geometry or mesh entities by editing the hide nodes (HideDraw,
 * HideGeom, HideMesh) kept on the current View. The Type enum picks which operation an action
 * runs. For the hide and show selected types, doAction also branches on the view type. Draw views
 * go through addToHideDraw and removeFromHideDraw, while geometry and mesh views go through
 * addHideGeom and removeHideGeom. Public static entry points wrap those helpers in a ModelCommand
 * run on the window's command stack. Every path finds the View through the GuiModelInfo of the
 * window's main axis target axis, and writes a RecorderShowHideCommand when record is true.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.GeomFeatureIdRegistry;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.HideDraw;
import com.zentaria.model.dbimodel.HideDrawList;
import com.zentaria.model.dbimodel.HideGeom;
import com.zentaria.model.dbimodel.HideMesh;
import com.zentaria.model.dbimodel.MESH_TYPES;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.SavePointGeom;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.model.util.SelectionModelUtil;
import com.zentaria.util.classes.CsBitSet;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.recorder.RecorderSelectCommand;
import com.zentaria.widgets.recorder.RecorderShowHideCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Controls the actions used for changing the hide settings of objects and entities.
 */
public class HideSettingsAction extends MphContextAction implements GuiEnablementControl {

  /**
   * Each constant carries the label key, icon file and action type handed to the superclass
   * constructor. Only SHOWSELECTIONOBJECTS is a toggle, because the two-argument constructor
   * defaults the others to NORMAL. HIDEDRAWSELECTION and HIDEGEOMSELECTION share text and icon (as
   * do the two show variants), so they are told apart only by their names.
   */
  public static enum Type {
    SHOWSELECTIONOBJECTS("Show_entities_in_selection", "hideshowobjects.png", CsAction.ActionType.TOGGLE), 
    HIDESELECTED("Hide", "hideselected.png"), 
    SHOWSELECTED("Show", "hideshowselected.png"), 
    RESETHIDING("Reset_hiding", "hidereset.png"),
    HIDEDRAWSELECTION("Hide_selection", "hideselected.png"),
    SHOWDRAWSELECTION("Show_selection", "hideshowselected.png"),
    HIDEGEOMSELECTION("Hide_selection", "hideselected.png"),
    SHOWGEOMSELECTION("Show_selection", "hideshowselected.png");

    public String text;
    public String icon;
    private CsAction.ActionType actionType;

    Type(final String text, final String icon) {
      this(text, icon, CsAction.ActionType.NORMAL);
    }

    Type(final String text, final String icon, final CsAction.ActionType actionType) {
      this.text = text;
      this.icon = icon;
      this.actionType = actionType;
    }

    /**
     * Locale.ENGLISH keeps the id independent of the default locale, so for example HIDESELECTED
     * always becomes "hideselected" even under a locale with different case rules.
     */
    public String lowerCaseName() {
      return toString().toLowerCase(Locale.ENGLISH);
    }

  }

  private final Type type;
  /**
   * Holds the value that setVisible stores and isVisible returns, and it starts true.
   */
  private boolean enabled = true;

  public HideSettingsAction(final Type type) {
    // The constant's lower-case name becomes the action id. An icon is built only when a file name
    // is set, and every constant here sets one.
    super(type.lowerCaseName(), type.actionType, type.text, type.icon == null ? null : new CsIcon(type.icon),
        type.text);
    this.type = type;
  }

  /**
   * Only the toggle action reacts. A negative count selects the objects text and zero or more
   * selects the entities text, so -1 gives "Show_objects_in_selection" and 0 gives
   * "Show_entities_in_selection".
   */
  public void updateTooltip(final int selectionCount) {
    if (type == Type.SHOWSELECTIONOBJECTS) {
      if (selectionCount < 0) {
        setToolTip("Show_objects_in_selection");
      } else {
        setToolTip("Show_entities_in_selection");
      }
    }
  }

  @Override
  protected void doAction() {

    // Read once here, but only the three view-type switches below use it.
    final GuiModelInfo guiModelInfo = getGuiModelInfo(getWindow());

    switch (type) {
    case SHOWSELECTIONOBJECTS:
      // The toggle state from isSelected decides whether the target context or null is handed to
      // the update manager.
      if (getTargetContext() instanceof HideDraw) {
        // Show object hide node selected, display the selected objects in the hide nodes.
        if (isSelected()) {
          getWindow().getGuiUpdateManager().showHideDraw((HideDraw) getTargetContext());
        } else {
          getWindow().getGuiUpdateManager().showHideDraw((HideDraw) null);
        }
      } else if (getTargetContext() instanceof HideMesh) {
       if (isSelected()) {
            getWindow().getGuiUpdateManager().showHideMesh((HideMesh) getTargetContext());
        } else {
            getWindow().getGuiUpdateManager().showHideMesh((HideMesh) null);
         }
      } else {
       // Any context that is neither HideDraw nor HideMesh is cast to HideGeom, so the toggle must
       // only run on hide nodes.
       if (isSelected()) {
         getWindow().getGuiUpdateManager().showHideGeom((HideGeom) getTargetContext());
       } else {
         getWindow().getGuiUpdateManager().showHideGeom((HideGeom) null);
       }                
      }
      break;
    case HIDESELECTED:
      // View types not listed here do nothing. The null arguments make the helpers read the live
      // selection, and the helpers run directly rather than through the command stack.
      switch (guiModelInfo.getViewType()) {
      case DRAW:
      case DRAWSKETCH:
        addToHideDraw(getWindow(), null, null, false);
        break;
      case GEOM:
      case MESH:
      case MESHGEOM:
        hideCurrentLevel(getWindow(), null, false);
        break;
      }
      break;
    case SHOWSELECTED:
      switch (guiModelInfo.getViewType()) {
      case DRAW:
      case DRAWSKETCH:
        removeFromHideDraw(getWindow(), null, null, false);
        break;
      case GEOM:
      case MESH:
      case MESHGEOM:
        showCurrentLevel(getWindow(), null, false);
        break;
      }
      break;
    case RESETHIDING:
      // In draw views only the object hide nodes are cleared. In geometry and mesh views the
      // entity and mesh hide nodes are cleared as well.
      switch (guiModelInfo.getViewType()) {
      case DRAW:
      case DRAWSKETCH:
        clearHiding(true);
        break;
      case GEOM:
      case MESH:
      case MESHGEOM:
        clearHiding(false);
        break;
      }
      break;
    case HIDEDRAWSELECTION:
      applyHiding(true);
      break;
    case SHOWDRAWSELECTION:
      applyHiding(false);
      break;
    case HIDEGEOMSELECTION: {
      // The target context must be a SelectionFeature. Only its first dimension is used, and an
      // empty dimension array leaves everything unchanged.
      final SelectionFeature sel = (SelectionFeature) getTargetContext();
      final int[] dims = sel.dimension();
      if (dims.length > 0) {
        // Unlike HIDESELECTED, this path goes through the public wrapper, so the change runs as a
        // ModelCommand on the command stack.
        hideEntities(getWindow(), dims[0], sel.entities(dims[0]), false);
      }
      break;
    }
    case SHOWGEOMSELECTION: {
      final SelectionFeature sel = (SelectionFeature) getTargetContext();
      final int[] dims = sel.dimension();
      if (dims.length > 0) {
        showEntities(getWindow(), dims[0], sel.entities(dims[0]), false);
      }
      break;
    }
    }
  }

  /**
   * Hides or shows the objects or entities of the selection in the target context.
   */
  private void applyHiding(final boolean hide) {
    // Take the target context
    final Object tc = getTargetContext();
    // Find the selection
    GeomObjectSelection sel = null;
    // The selection is either the context itself or a feature's output selection. Any other
    // context leaves sel null and nothing happens.
    if (tc instanceof GeomObjectSelection) {
      sel = (GeomObjectSelection) tc;
    } else if (tc instanceof GeomFeature) {
      sel = ((GeomFeature) tc).outputSelectionObject();
    }
    if (sel != null) {
      // Fetch the relevant geometry part
      final GeomSequence gs = sel.getGeom();
      // The mapping below is made against the objects up to the current feature, so the indices it
      // returns index ghostObjects.
      final String currentGhostFeature = gs.current();
      final GeomObject[] ghostObjects = gs.getObjectsUpToFeature(currentGhostFeature);
      switch (sel.getSelType()) {
      case OBJECT: {
        // Mapped object indices are turned into object tags, since hideByTags and showByTags work
        // with tags.
        final String[] tags = Arrays.stream(sel.getMappedObjects(currentGhostFeature, ghostObjects))
            .mapToObj(i -> ghostObjects[i].tag()).toArray(String[]::new);
        if (hide) {
          hideByTags(getWindow(), tags, null, false);
        } else {
          showByTags(getWindow(), tags, null, false);
        }
        break;
      }
      // Only the first dimension of the selection is handled. Other selection types fall through
      // the switch without any effect.
      case OBJECTDIM: {
        final int[] dd = sel.dimension();
        if (dd.length > 0) {
          final int dim = dd[0];
          // selInt has one row per ghost object holding that object's selected entity numbers, and
          // an empty row means that object has none.
          final int[][] selInt = sel.getMappedSelection(currentGhostFeature, ghostObjects, dim, DrawTopo.GEOM);
          final List<String> tags = new ArrayList<>();
          final List<SelectionManager.PartSelection> selections = new ArrayList<>();
          final GeomFeatureIdRegistry idReg = getWindow().getSelectionManager(getWindow().getMainAxisTargetAxis())
              .getFeatureIdRegistry();
          // Collect the objects that have selected entities
          for (int i = 0; i < ghostObjects.length; i++) {
            if (selInt[i].length > 0) {
              final int objectFeatureId = idReg.getFeatureId(ghostObjects[i], DrawTopo.GEOM);
              // Objects without a registered feature id (id 0) are skipped for both lists, so tags
              // and selections stay the same length and in the same order.
              if (objectFeatureId != 0) {
                tags.add(ghostObjects[i].tag());
                // The -1 offset turns the numbers into the zero-based form used by the selection
                // model, which is the reverse of the +1 shift removeHideGeom applies to numbers
                // read from that model.
                selections.add(new SelectionManager.PartSelection(objectFeatureId, ActionUtils.addOffset(selInt[i], -1)));
              }
            }
          }
          if (hide) {
            hideByTags(getWindow(), tags.toArray(new String[tags.size()]), selections, false);
          } else {
            showByTags(getWindow(), tags.toArray(new String[tags.size()]), selections, false);
          }
        }
        break;
      }
      }
    }
  }

  @Override
  protected void initialize(final DesktopWindow window) {
    // Only the reset action listens. A change of GUI view or current geometry makes it recompute
    // its enabled state, because whether there is anything to reset depends on which view is
    // shown.
    if (type == Type.RESETHIDING) {
      ((MphDesktopWindow) window).getGuiEventManager().addListener(event -> {
        switch (event.getType()) {
        case GUIVIEWCHANGED:
        case CURRENTGEOMCHANGED:
          updateEnabledState(getWindow(), false);
          break;
        }
      });
    }
  }

  public static void hideByTags(final MphDesktopWindow window, final String[] tags,
      final Collection<SelectionManager.PartSelection> selections, final boolean record) {
    // The hide edit runs inside a ModelCommand executed on the window's command stack. A null tags
    // argument hides the currently selected objects.
    final ModelCommand comm = new ModelCommand(window.getModel()) {
      @Override
      public void execute() {
        addToHideDraw(window, tags, selections, record);
      }
    };
    window.getCommandStack().execute(comm);
  }

  private static void addToHideDraw(final MphDesktopWindow window, String[] sel,
      Collection<SelectionManager.PartSelection> partSelections, final boolean record) {
    final View view = getView(window);
    if (view == null) {
      return;
    }

    final SelectionLevel level = getGuiModelInfo(window).getSelectionLevel();

    // The hide node list is scanned from its last tag backwards, so the newest matching node is
    // reused. A node matches when it is active, has no named selection, and either has no
    // dimension at object level or its first dimension equals the selection level's dimension.
    HideDraw hd = null;
    final String[] htags = view.hideObjects().tags();
    for (int i = htags.length - 1; i >= 0; i--) {
      final HideDraw t = view.hideObjects(htags[i]);
      // && binds tighter than ||, so the dimension test reads as (has a dimension and it equals
      // the level's) or (has none and the level is OBJECT).
      if (t.isActive() 
          && (t.dimension().length > 0 && t.dimension()[0] == level.getDimension() 
              || t.dimension().length == 0 && level == SelectionLevel.OBJECT)
          && t.getNamedSelection() == null) {
        hd = t;
        break;
      }
    }
    // When nothing matches, a new node with a unique "hide"-based tag is created, initialised
    // without a dimension for object level and with the level's dimension otherwise.
    if (hd == null) {
      hd = view.hideObjects().create(view.hideObjects().uniquetag("hide"));
      if (level == SelectionLevel.OBJECT) {
        hd.init();
      } else {
        hd.init(level.getDimension());
      }
    }
    final SelectionManager im = window.getSelectionManager(window.getMainAxisTargetAxis());
    if (level == SelectionLevel.OBJECT) {
      // A null tag list means the tags of the objects currently selected in the selection manager.
      if (sel == null) {
        sel = im.getObjectTags(im.getSelectedObjects());
      }
      hd.add(sel);
      if (record) {
        window.getWidgetRecorder().addCommand(new RecorderShowHideCommand(sel, false, null));
      }
    } else {
      final GraphicsUpdateHandler gum = window.getGuiUpdateManager();
      // Graphics updates stay suspended while the node is edited. The finally block resumes them
      // and forces a redraw even if reading the selection throws.
      gum.setUpdatesSuspended(true);
      final GeomObjectSelection.SelectionInfo si;
      try {
        if (partSelections == null) {
          partSelections = im.getPartSelections(level.getDimension());
        }
        si = im.getSelectionInfo(partSelections);
        // si.onames and si.entities are parallel, so entry i lists the entities of object i.
        hd.addNiceLog(si.onames, si.entities);
      } finally {
        gum.setUpdatesSuspended(false);
        gum.updateGraphics();
      }

      if (record) {
        // One DrawEntitySelectionData is recorded per object name. The false flag marks a hide,
        // while the show paths pass true.
        RecorderSelectCommand.DrawEntitySelectionData[] selected = new RecorderSelectCommand.DrawEntitySelectionData[si.onames.length];
        for (int i = 0; i < si.onames.length; i++) {
          selected[i] = new RecorderSelectCommand.DrawEntitySelectionData(si.onames[i], si.entities[i]);
        }
        window.getWidgetRecorder().addCommand(new RecorderShowHideCommand(level.getDimension(), selected, false, null));
      }
    }
  }

  public static void hideSelection(final MphDesktopWindow window, final int[] selectedEntities, final boolean record) {
    final ModelCommand comm = new ModelCommand(window.getModel()) {
      @Override
      public void execute() {
        // Uses the dimension of the current selection level and hides inside a ModelCommand. A
        // null array hides the live selection.
        hideCurrentLevel(window, selectedEntities, record);
      }
    };
    window.getCommandStack().execute(comm);
  }

  private static void hideCurrentLevel(final MphDesktopWindow window, final int[] selectedEntities,
      final boolean record) {
    // Takes the dimension from the current selection level, so the same helper serves vertices,
    // edges, faces or domains.
    addHideGeom(window, getGuiModelInfo(window).getSelectionDimension(), selectedEntities, record);
  }

  public static void hideEntities(final MphDesktopWindow window, final int dimension, final int[] selectedEntities,
      final boolean record) {
    final ModelCommand comm = new ModelCommand(window.getModel()) {
      @Override
      public void execute() {
        addHideGeom(window, dimension, selectedEntities, record);
      }
    };
    window.getCommandStack().execute(comm);
  }

  private static void addHideGeom(final MphDesktopWindow window, final int dimension, int[] selectedEntities,
      final boolean record) {
    final View view = getView(window);
    if (view == null) {
      return;
    }

    final IGeomSequence gs = view.getGeomSequence();

    GuiInfo.GuiViewType type = null;
    MeshSequence mesh = null;
    boolean mesh_exist = false;

    // When no entities are given they come from the selection model. Numbers below the bit set's
    // start are skipped by the getStart check.
    if (selectedEntities == null) {
      final SelectionModel sm = window.getSelectionManager(window.getMainAxisTargetAxis()).getSelectionModel();
      final int[] selEnts = sm.getSelectedEntities(dimension);
      final CsBitSet selectionBitSet = new CsBitSet(1, sm.getNumEntities(dimension) + 1);
      // Entity numbers in the selection model are zero-based, the hide nodes use one-based numbers
      for (int k : selEnts) {
        // The shift by one converts to hide-node numbering, so selected entities {0, 4} become {1,
        // 5}.
        k++;
        if (k >= selectionBitSet.getStart()) {
          selectionBitSet.set(k);
        }
      }
      selectedEntities = selectionBitSet.toArray();
    }
    
    // Keeps the one-based numbers from before any save-point or mesh mapping below, because the
    // recording uses them.
    final int[] hideEntities = selectedEntities;
    
    type = getGuiModelInfo(window).getViewType();
    // The mesh hide list is only used in mesh or mesh-geometry views whose mesh sequence is of the
    // IMPORTED type.
    if (type == GuiInfo.GuiViewType.MESH || type == GuiInfo.GuiViewType.MESHGEOM) {
      mesh = getGuiModelInfo(window).getMeshSequence();
      if (mesh != null && mesh.getType() == MESH_TYPES.IMPORTED) {
        mesh_exist = true;
      }
    }

    // As in addToHideDraw, the newest active node with the same first dimension and no named
    // selection is reused. For an imported mesh the node must also belong to that exact mesh
    // instance (compared with ==).
    HideGeom hg = null;
    if (mesh_exist) {
      final String[] htags = view.hideMesh().tags();
      for (int i = htags.length - 1; i >= 0; i--) {
        final HideMesh t = view.hideMesh(htags[i]);
        if (t.isActive() && t.getMesh() == mesh && t.dimension().length > 0 && t.dimension()[0] == dimension
            && t.getNamedSelection() == null) {
          hg = t;
          break;
        }
      }
    } else {
      final String[] htags = view.hideEntities().tags();
      for (int i = htags.length - 1; i >= 0; i--) {
        final HideGeom t = view.hideEntities(htags[i]);
        if (t.isActive() && t.dimension().length > 0 && t.dimension()[0] == dimension && t.getNamedSelection() == null) {
          hg = t;
          break;
        }
      }
    }
    // Mesh selection is only supported for models that are not save points.
    final IModel model = view.getGeomSequence().getModel();
    // Checked before any node is created, so a mesh hide on a save point fails with
    // IllegalArgumentException and changes nothing.
    if (mesh_exist && model.isSavePoint()) {
      throw new IllegalArgumentException("Mesh selection on save point");
    }
    if (hg == null) {
      // For a save point whose geometry exists, and whose view tag also exists in the main model,
      // the new node goes into the main model's view and the entities are mapped from save-point
      // numbering. Otherwise the node is created in the save point's own view.
      if (model.isSavePoint()) {
        final SavePointGeom savePointGeom = window.getModel().savePoint(model.tag()).geom()
            .getSavePointGeom(view.getGeomSequence());
        if (savePointGeom.getGeom() != null && window.getModel().view().index(view.tag()) >= 0) {
          final View newView = window.getModel().view(view.tag());
          hg = newView.hideEntities().create(newView.hideEntities().uniquetag("hide"));
          hg.geom(dimension);
          // Map the save point entities to the current model
          final int[] mapping = savePointGeom.mapEntSPToCurrent(dimension, selectedEntities, 1);
          if (mapping != null) {
            selectedEntities = mapping;
          } else {
            // Without a mapping, use a new hide node in the save point view, in place of the one just
            // made, unless all entities are valid.
            if (!SelectionModelUtil.allEntitiesValid(hg, dimension, selectedEntities)) {
              newView.hideEntities().remove(hg.tag());
              hg = view.hideEntities().create(view.hideEntities().uniquetag("hide"));
              hg.geom(dimension);
            }
          }
        } else {
          hg = view.hideEntities().create(view.hideEntities().uniquetag("hide"));
          hg.geom(dimension);
        }
      } else {
        if (mesh != null && mesh_exist) {
          hg = view.hideMesh().create(view.hideMesh().uniquetag("hide"));
          ((HideMesh) hg).mesh(mesh.tag());
        } else {
          hg = view.hideEntities().create(view.hideEntities().uniquetag("hide"));
        }
        hg.geom(dimension);
      }
    } else {
      // An existing node in a save point view is swapped for the main view node with the same tag,
      // but only when that node exists and either the entities map or are all valid there. In
      // every other case the save point node stays in use.
      if (model.isSavePoint()) {
        final SavePointGeom savePointGeom = window.getModel().savePoint(model.tag()).geom()
            .getSavePointGeom(view.getGeomSequence());
        if (savePointGeom.getGeom() != null && window.getModel().view().index(view.tag()) >= 0) {
          final View newView = window.getModel().view(view.tag());
          if (newView.hideEntities().index(hg.tag()) >= 0) {
            final HideGeom hg2 = newView.hideEntities(hg.tag());
            // Map the save point entities to the current model
            final int[] mapping = savePointGeom.mapEntSPToCurrent(dimension, selectedEntities, 1);
            if (mapping != null) {
              selectedEntities = mapping;
              hg = hg2;
            } else if (SelectionModelUtil.allEntitiesValid(hg2, dimension, selectedEntities)) {
              hg = hg2;
            }
          }
        }
      }
    }

    // For any view type other than GEOM, MESH or MESHGEOM, no entities are added to the node.
    if (type == GuiInfo.GuiViewType.GEOM) {
      // Showing the geometry: hide the entities directly
      hg.add(selectedEntities);
    } else if (type == GuiInfo.GuiViewType.MESH || type == GuiInfo.GuiViewType.MESHGEOM) {
      // Showing mesh
      if (gs.getNEntities()[dimension] != gs.getNEntitiesMesh()[dimension]) {
        if (mesh != null && mesh.getGeom().isDeformed()) {
          hg.add(selectedEntities);
        } else {
          if (mesh != null) {
            selectedEntities = mesh.mapMeshControlEntitiesToMeshGeom(dimension, selectedEntities);
          }
          hg.addMeshControl(selectedEntities);
        }
      } else {
        hg.add(selectedEntities);
      }
    }

    if (record) {
      // Records the selection numbers as given, not the mapped ones. The false flag marks a hide.
      window.getWidgetRecorder().addCommand(new RecorderShowHideCommand(dimension, hideEntities, false, null));
    }

    // refreshView only redraws for save points without save-point geometry.
    refreshView(window, view);
  }

  public static void showByTags(final MphDesktopWindow window, final String[] tags,
      final Collection<SelectionManager.PartSelection> selections, final boolean record) {
    // Runs removeFromHideDraw inside a ModelCommand on the command stack. Null tags mean the
    // selected objects.
    final ModelCommand comm = new ModelCommand(window.getModel()) {
      @Override
      public void execute() {
        removeFromHideDraw(window, tags, selections, record);
      }
    };
    window.getCommandStack().execute(comm);
  }

  private static void removeFromHideDraw(final MphDesktopWindow window, String[] tags,
      Collection<SelectionManager.PartSelection> partSelections, final boolean record) {
    final View view = getView(window);
    if (view == null) {
      return;
    }

    final SelectionManager im = window.getSelectionManager(window.getMainAxisTargetAxis());

    final SelectionLevel level = getGuiModelInfo(window).getSelectionLevel();
    if (level == SelectionLevel.OBJECT) {
      if (tags == null) {
        tags = im.getObjectTags(im.getSelectedObjects());
      }
      // Every object hide node without a dimension loses these tags, whatever its position in the
      // list and whatever its active flag.
      for (final HideDraw t : view.hideObjects()) {
        if (t.dimension().length == 0) {
          t.remove(tags);
        }
      }
      if (record) {
        window.getWidgetRecorder().addCommand(new RecorderShowHideCommand(tags, true, null));
      }
    } else {
      // This assertion is only evaluated when Java assertions are enabled.
      assert level.getDimension() >= 0;
      final GraphicsUpdateHandler gum = window.getGuiUpdateManager();
      gum.setUpdatesSuspended(true);
      final GeomObjectSelection.SelectionInfo si;
      try {
        if (partSelections == null) {
          partSelections = im.getPartSelections(level.getDimension());
        }
        si = im.getSelectionInfo(partSelections);
        // Every hide node whose dimension equals the level's has the selected entities removed,
        // not only the newest one.
        for (final HideDraw t : view.hideObjects()) {
          if (t.getDim() == level.getDimension()) {
            t.removeNiceLog(si.onames, si.entities);
          }
        }
      } finally {
        gum.setUpdatesSuspended(false);
        gum.updateGraphics();
      }

      if (record) {
        // Same recording as addToHideDraw, but with true marking a show.
        RecorderSelectCommand.DrawEntitySelectionData[] selected = new RecorderSelectCommand.DrawEntitySelectionData[si.onames.length];
        for (int i = 0; i < si.onames.length; i++) {
          selected[i] = new RecorderSelectCommand.DrawEntitySelectionData(si.onames[i], si.entities[i]);
        }
        window.getWidgetRecorder().addCommand(new RecorderShowHideCommand(level.getDimension(), selected, true, null));
      }
    }
  }

  public static void showSelection(final MphDesktopWindow window, final int[] selectedEntities, final boolean record) {
    final ModelCommand comm = new ModelCommand(window.getModel()) {
      @Override
      public void execute() {
        showCurrentLevel(window, selectedEntities, record);
      }
    };
    window.getCommandStack().execute(comm);
  }

  private static void showCurrentLevel(final MphDesktopWindow window, final int[] selectedEntities,
      final boolean record) {
    // Uses the current selection level's dimension, like hideCurrentLevel.
    removeHideGeom(window, getGuiModelInfo(window).getSelectionDimension(), selectedEntities, record);
  }

  public static void showEntities(final MphDesktopWindow window, final int dimension, final int[] selectedEntities, final boolean record) {
    final ModelCommand comm = new ModelCommand(window.getModel()) {
      @Override
      public void execute() {
        removeHideGeom(window, dimension, selectedEntities, record);
      }
    };
    window.getCommandStack().execute(comm);
  }

  private static void removeHideGeom(final MphDesktopWindow window, final int dimension, int[] selectedEntities, final boolean record) {
    final View view = getView(window);
    if (view == null) {
      return;
    }

    // Selection model numbers are shifted by one into hide-node numbering. Unlike addHideGeom, no
    // bit set is used here.
    if (selectedEntities == null) {
      final SelectionManager im = window.getSelectionManager(window.getMainAxisTargetAxis());
      final SelectionModel sm = im.getSelectionModel();
      final int[] selEnts = sm.getSelectedEntities(dimension);
      selectedEntities = ActionUtils.addOffset(selEnts, 1);
    }

    IGeomSequence gs = view.getGeomSequence();

    GuiInfo.GuiViewType type = null;
    MeshSequence mesh = null;
    boolean mesh_exist = false;

    type = getGuiModelInfo(window).getViewType();
    if (type == GuiInfo.GuiViewType.MESH || type == GuiInfo.GuiViewType.MESHGEOM) {
      mesh = getGuiModelInfo(window).getMeshSequence();
      if (mesh != null && mesh.getType() == MESH_TYPES.IMPORTED) {
        mesh_exist = true;
      }
    }

    // The recording uses these numbers, the ones given before any mesh mapping in the loop
    // below.
    final int[] entities = selectedEntities;

    // Every entity hide node of the given first dimension is edited, active or not. Nodes without
    // a dimension are skipped.
    for (final HideGeom ht : view.hideEntities()) {
      if (ht.dimension().length == 0 || ht.dimension()[0] != dimension) {
        continue;
      }
      if (type == GuiInfo.GuiViewType.GEOM) {
        ht.remove(selectedEntities);
      } else if (type == GuiInfo.GuiViewType.MESH || type == GuiInfo.GuiViewType.MESHGEOM) {
        // Without an imported mesh, the same rule as addHideGeom applies: if geometry and mesh
        // counts differ, the numbers are mapped to mesh control entities; otherwise they are
        // removed directly.
        if (!mesh_exist) {
          if (gs.getNEntities()[dimension] != gs.getNEntitiesMesh()[dimension]) {
            int[] meshEntities = selectedEntities;
            if (mesh != null) {
              meshEntities = mesh.mapMeshControlEntitiesToMeshGeom(dimension, selectedEntities);
            }
            ht.removeMeshControl(meshEntities);
          } else {
            ht.remove(selectedEntities);
          }
        } else {
          // With an imported mesh, each stored entity is mapped from finalized to current
          // numbering and removed if it meets the selection. For example, stored {4, 7} mapping to
          // {10} and {12}, with selection {10}, removes 4.
          if (mesh != null && ActionUtils.intersects(mesh.mapFinalizedToCurrent(dimension, ht.entities(dimension)), selectedEntities)) {
            final IntList toRemove = new IntList(selectedEntities.length);
            for (int e : ht.entities(dimension)) {
              if (!ActionUtils.intersects(mesh.mapFinalizedToCurrent(dimension, new int[] { e }), selectedEntities)) {
                continue;
              }
              toRemove.add(e);
            }
            if (toRemove.size() > 0) {
              ht.remove(toRemove.sortedArray());
            }
          }
        }
      }
    }

    for (final HideMesh ht : view.hideMesh()) {
      if (ht.dimension().length == 0 || ht.dimension()[0] != dimension) {
        continue;
      }
      if (type == GuiInfo.GuiViewType.GEOM) {
        // In a geometry view, the numbers are mapped through each node's own mesh before removal.
        // In mesh views they are removed as given.
        ht.remove(ht.getMesh().mapFinalizedToCurrent(dimension, selectedEntities));
      } else if (type == GuiInfo.GuiViewType.MESH || type == GuiInfo.GuiViewType.MESHGEOM) {
        ht.remove(selectedEntities);
      }
    }

    if (record) {
      // Records the numbers from before mesh mapping, with true marking a show.
      window.getWidgetRecorder().addCommand(new RecorderShowHideCommand(dimension, entities, true, null));
    }

    refreshView(window, view);
  }

  private void clearHiding(final boolean useObjects) {
    final View view = getView(getWindow());
    if (view == null) {
      return;
    }

    // Any answer other than YES leaves all hide nodes unchanged.
    final QuestionView.Answer askDeleteAction = getWindow().getViewManager().showQuestionDialog(
        QuestionView.Type.YES_NO, "Confirm_delete", "Are_you_sure_you_want_to_delete_all_hide_nodes");

    if (askDeleteAction.equals(QuestionView.Answer.YES)) {
      View viewToClear = view;
      // For geometry hiding on a save point, the nodes of the view belonging to the save point
      // geometry are cleared, if that geometry exists.
      if (!useObjects) {
        final IGeomSequence gs = view.getGeomSequence();
        final IModel model = gs.getModel();
        if (model.isSavePoint()) {
          final GeomSequence savePointGeom = getModel().savePoint(model.tag()).geom().getSavePointGeom(gs).getGeom();
          if (savePointGeom != null) {
            viewToClear = getGuiModelInfo(getWindow()).getView(savePointGeom);
          }
        }
      }

      // The object hide list is cleared in both modes, and only if the view returns one.
      final HideDrawList hd = viewToClear.hideObjects();
      if (hd != null) {
        hd.clear();
      }

      if (!useObjects) {
        viewToClear.hideEntities().clear();
        viewToClear.hideMesh().clear();
        // Entity and mesh nodes are cleared only in geometry mode. The refresh uses the original
        // view, not the one that was cleared.
        refreshView(getWindow(), view);
      }
    }
  }

  private static void refreshView(final MphDesktopWindow window, final View view) {
    final IGeomSequence gs = view.getGeomSequence();
    final IModel model = gs.getModel();
    // Only a save point without save-point geometry triggers a redraw here. In every other case
    // this method does nothing.
    if (model.isSavePoint()) {
      final SavePointGeom spg = window.getModel().savePoint(model.tag()).geom().getSavePointGeom(gs);
      if (spg.getGeom() == null) {
        window.getGuiUpdateManager().updateGraphics();
      }
    }
  }

  /**
   * Returns "hide" when there is no geometry sequence; otherwise it returns the view's
   * "hidestatus" string.
   */
  public static String getHideStatus(final MphDesktopWindow window) {
    final View view = getView(window);
    if (view == null) {
      return "hide";
    } else {
      return view.getString("hidestatus");
    }
  }

  private static View getView(final MphDesktopWindow window) {
    final GuiModelInfo gmi = getGuiModelInfo(window);
    final IGeomSequence gs = gmi.getGeomSequence();
    // Without a geometry sequence there is no view. Callers treat null as "nothing to do" and
    // return early.
    if (gs == null) {
      return null;
    }
    return gmi.getView(gs);
  }

  private static GuiModelInfo getGuiModelInfo(final MphDesktopWindow window) {
    // Every lookup in this class goes through the main axis target axis, so all helpers act on the
    // same view and selection.
    final String axis = window.getMainAxisTargetAxis();
    return window.getGuiModelInfo(axis);
  }

  @Override
  protected void doRecord(final WidgetRecorder recorder) {
    // For the selected-item actions, the current selection is recorded before the superclass
    // records the action itself.
    switch (type) {
    case SHOWSELECTED:
    case HIDESELECTED:
      ((SelectionManager) getWindow().getSelectionManager(getWindow().getMainAxisTargetAxis()))
          .recordSelection(true, false, false);
      break;
    }
    super.doRecord(recorder);
  }

  @Override
  public UndoType updateSequenceState() {
    // Only the toggle is not undoable. A new Type constant must be listed here, or this method
    // throws IllegalStateException.
    switch (type) {
    case SHOWSELECTIONOBJECTS:
      return UndoType.NOT_UNDOABLE;
    case HIDESELECTED:
    case SHOWSELECTED:
    case RESETHIDING:
    case HIDEDRAWSELECTION:
    case SHOWDRAWSELECTION:
    case HIDEGEOMSELECTION:
    case SHOWGEOMSELECTION:
      return UndoType.UNDOABLE;
    default:
      throw new IllegalStateException("Unknown action type.");
    }
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    // The tooltip is set explicitly, for example by updateTooltip.
    return CsAction.TooltipMode.CUSTOM;
  }

  @Override
  public void setVisible(boolean visible) {
    // Visibility is stored in the enabled field and returned by isVisible.
    enabled = visible;
  }

  @Override
  public boolean isVisible() {
    return enabled;
  }
}
