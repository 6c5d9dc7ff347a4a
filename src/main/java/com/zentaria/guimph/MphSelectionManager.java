/*
 * Tracks selection and change state for state tracker items registered by index, and turns that
 * state into listener events and recorded selection commands. Selection lives in each item's dirty
 * flag, and selectedIds holds the ids reported at the last selection event, so
 * fireSelectionChanged can compute what was added or removed since then. Bit changes are queued in
 * changedItems and sent as item snapshots by fireConfirmedChanges, which then empties the queue.
 * Both notifications iterate over a copy of the listener list and repaint the main axis view
 * afterwards.
 */
package com.zentaria.guimph;

import com.zentaria.guigraphics.EntityRegistry;
import com.zentaria.guigraphics.GraphicsObject;
import com.zentaria.guigraphics.GraphicsView;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionState;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.search.PhysicsStateTracker;
import com.zentaria.guimph.selection2.SelectionListener;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.widgets.recorder.RecorderSelectCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class MphSelectionManager extends SelectionManager {
  private final MphDesktopWindow desktop;
  private final HashMap<Integer, PhysicsStateTracker> itemsById;
  /**
   * Ids that were selected when the last non-empty selection event fired; the set is replaced
   * after each such event, not edited.
   */
  private HashSet<Integer> selectedIds;
  private final List<SelectionListener> listeners;
  /**
   * Items whose bits changed since the last confirmed-change event; because this is a set, an item
   * changed twice is reported once.
   */
  private final HashSet<PhysicsStateTracker> changedItems;

  public MphSelectionManager(
      MphDesktopWindow de, GraphicsView pr, String settingsKey, SelectionState2 defaultState) {
    super(pr, settingsKey, defaultState);
    this.changedItems = new HashSet();
    this.desktop = de;
    this.itemsById = new HashMap();
    this.selectedIds = new HashSet();
    this.listeners = new ArrayList();
  }

  protected EntityRegistry createRegistry() {
    return new GeomFeatureIdRegistry();
  }

  /**
   * Calls super.getRegistry rather than the overriding getRegistry below, which itself calls this
   * method. The cast expects the GeomFeatureIdRegistry type that createRegistry supplies.
   */
  public GeomFeatureIdRegistry getSelectionModel() {
    return (GeomFeatureIdRegistry) super.getRegistry();
  }

  public void addItem(PhysicsStateTracker it) {
    // A later item with the same index replaces the earlier one.
    this.itemsById.put(Integer.valueOf(it.getIndex()), it);
  }

  /**
   * Only drops items from the map. Ids still held in selectedIds are not reported as removed
   * later, because the selection delta scans only ids in the map.
   */
  public void removeItems(int[] ids) {
    int[] idArray = ids;
    int length = ids.length;

    for (int i = 0; i < length; ++i) {
      int id = idArray[i];
      this.itemsById.remove(Integer.valueOf(id));
    }
  }

  public void addListener(SelectionListener lis) {
    if (!this.listeners.contains(lis)) {
      this.listeners.add(lis);
    }
  }

  public void removeListener(SelectionListener lis) {
    this.listeners.remove(lis);
  }

  /**
   * For an id not added through addItem, the map lookup returns null and the call throws
   * NullPointerException. The same holds for markItemChanged and isItemSelected.
   */
  public void setItemSelected(int id, boolean sel, boolean fireEvent) {
    this.itemsById.get(Integer.valueOf(id)).setDirty(sel);
    // Passing false lets callers change many items and fire a single event at the end.
    if (fireEvent) {
      this.fireSelectionChanged();
    }
  }

  public void clearSelection(boolean fireEvent) {
    Iterator iterator = this.itemsById.values().iterator();

    while (iterator.hasNext()) {
      PhysicsStateTracker item = (PhysicsStateTracker) iterator.next();
      item.setDirty(false);
    }

    if (fireEvent) {
      this.fireSelectionChanged();
    }
  }

  /**
   * The item stays queued even without firing, so it goes out with the next confirmed-change event
   * from any caller.
   */
  public void markItemChanged(int id, int bitIndex, boolean val, boolean fireEvent) {
    PhysicsStateTracker item = this.itemsById.get(Integer.valueOf(id));
    item.setBitValue(bitIndex, val);
    this.changedItems.add(item);
    if (fireEvent) {
      this.fireConfirmedChanges();
    }
  }

  /**
   * Queues every registered item, so the next event sends a snapshot of each of them.
   */
  public void confirmAllChanges(boolean fireEvent) {
    Iterator iterator = this.itemsById.values().iterator();

    while (iterator.hasNext()) {
      PhysicsStateTracker it = (PhysicsStateTracker) iterator.next();
      it.isEmpty();

      this.changedItems.add(it);
    }

    if (fireEvent) {
      this.fireConfirmedChanges();
    }
  }

  public boolean isItemSelected(int id) {
    return this.itemsById.get(Integer.valueOf(id)).isDirty();
  }

  /**
   * Counts an item as selected when it has any active indices, not by the dirty flag that
   * isItemSelected reads; the order follows HashMap iteration.
   */
  public int[] getSelectedEntityIds() {
    IntList ret = new IntList();
    Iterator iterator = this.itemsById.entrySet().iterator();

    while (iterator.hasNext()) {
      Entry it = (Entry) iterator.next();
      if (((PhysicsStateTracker) it.getValue()).getActiveIndices().length > 0) {
        ret.add(((Integer) it.getKey()).intValue());
      }
    }

    return ret.toArray();
  }

  private void fireSelectionChanged() {
    // When nothing was added or removed, no listener is called, selectedIds is not updated and
    // nothing is repainted.
    SelectionState delta = this.buildSelectionDelta(this.selectedIds);
    if (!delta.isEmpty()) {
      // Listeners get a copy of the list, so a listener that adds or removes listeners during
      // handleSelection does not disturb this loop.
      Iterator iterator = (new ArrayList(this.listeners)).iterator();

      while (iterator.hasNext()) {
        SelectionListener lis = (SelectionListener) iterator.next();
        lis.handleSelection(delta);
      }

      // Rebuilt from the dirty flags after the listeners ran, so the next delta is measured
      // against what was just reported.
      this.selectedIds = new HashSet();
      iterator = this.itemsById.entrySet().iterator();

      while (iterator.hasNext()) {
        Entry it = (Entry) iterator.next();
        if (((PhysicsStateTracker) it.getValue()).isDirty()) {
          this.selectedIds.add((Integer) it.getKey());
        }
      }

      this.desktop.repaintMainAxisView();
    }
  }

  private void fireConfirmedChanges() {
    if (this.changedItems.size() != 0) {
      List lis = new ArrayList(this.listeners);
      Iterator itemIterator = this.changedItems.iterator();

      while (itemIterator.hasNext()) {
        PhysicsStateTracker item = (PhysicsStateTracker) itemIterator.next();
        Iterator listenerIterator = lis.iterator();

        while (listenerIterator.hasNext()) {
          SelectionListener l = (SelectionListener) listenerIterator.next();
          l.handleChange(item.snapshot());
        }
      }

      // Cleared only after every listener has seen every item, so each queued change is sent once.
      this.changedItems.clear();
      this.desktop.repaintMainAxisView();
    }
  }

  /**
   * Example: with cur {1, 2} and dirty items 2 and 3, added is [3] and removed is [1]; item 2 is
   * unchanged and appears in neither.
   */
  private SelectionState buildSelectionDelta(HashSet<Integer> cur) {
    IntList added = new IntList();
    IntList removed = new IntList();
    Iterator iterator = this.itemsById.entrySet().iterator();

    while (iterator.hasNext()) {
      Entry it = (Entry) iterator.next();
      boolean isSel = ((PhysicsStateTracker) it.getValue()).isDirty();
      if (isSel && !cur.contains(it.getKey())) {
        added.add(((Integer) it.getKey()).intValue());
      }

      if (!isSel && cur.contains(it.getKey())) {
        removed.add(((Integer) it.getKey()).intValue());
      }
    }

    // Every selection type gets an empty array and only the OBJECT slot carries ids; alt holds the
    // removed ids in the same layout.
    int[][] defs = new int[SelectionModel.SelectionType.values().length][];

    for (int i = 0; i < defs.length; ++i) {
      defs[i] = new int[0];
    }

    defs[SelectionModel.SelectionType.OBJECT.ordinal()] = added.toArray();
    int[][] alt = new int[SelectionModel.SelectionType.values().length][];
    for (int i = 0; i < alt.length; ++i) {
      alt[i] = new int[0];
    }

    alt[SelectionModel.SelectionType.OBJECT.ordinal()] = removed.toArray();
    IGeomSequence geom = this.desktop.getGuiModelInfo(this.axisTag).getGeomSequence();
    // Falls back to a space dimension of 3 when the model has no geometry sequence.
    return new SelectionState(defs, alt, new int[0], new int[0], geom != null ? geom.getSDim() : 3);
  }

  public void recordSelection(
      boolean recordSelected, boolean recordConfirmed, boolean suppressDescription, int type) {
    if (!recordSelected && !recordConfirmed) {
      throw new IllegalArgumentException("Must record at least one of selected or confirmed.");
    } else {
      SelectionManager.SelectionType selType = this.getSelectionType(type);
      // Null when this manager's axis is the desktop's main axis target; otherwise the axis tag is
      // recorded.
      String axis =
          !this.desktop.getMainAxisTargetAxis().equals(this.axisTag) ? this.axisTag : null;
      switch (selType) {
        case OBJECT: {
          int[] ids = new int[0];
          int[] confirmedIds = null;
          // With both flags set, ids holds the selected ids and confirmedIds the confirmed ones.
          // With one flag, ids holds that set and confirmedIds stays null.
          if (recordSelected && recordConfirmed) {
            ids = this.getSelectedIds();
            confirmedIds = this.getConfirmedIds();
          } else if (recordConfirmed) {
            ids = this.getConfirmedIds();
          } else if (recordSelected) {
            ids = this.getSelectedIds();
          }

          // Ids are recorded as the tags of their graphics objects' model entities, not as
          // numbers.
          String[] tags = new String[ids.length];
          for (int i = 0; i < ids.length; ++i) {
            tags[i] = this.graphicsObjects.getObject(ids[i]).getModelEntity().tag();
          }

          String[] confirmedTags = null;
          if (confirmedIds != null) {
            confirmedTags = new String[confirmedIds.length];
            for (int i = 0; i < confirmedIds.length; ++i) {
              confirmedTags[i] = this.graphicsObjects.getObject(confirmedIds[i]).getModelEntity().tag();
            }
          }

          this.desktop.getWidgetRecorder().record(
              new RecorderSelectCommand(tags, confirmedTags, recordSelected, recordConfirmed, axis),
              suppressDescription, true);
          break;
        }
        case DRAW_ENTITY: {
          List<RecorderSelectCommand.DrawEntitySelectionData> list = new ArrayList();
          List<RecorderSelectCommand.DrawEntitySelectionData> confirmedList = null;
          // confirmedList exists only when both flags are set, which is also the only case where
          // confirmedIds is non-null, so the add below never meets a null list.
          if (recordSelected && recordConfirmed) {
            confirmedList = new ArrayList();
          }

          SelectionModel[] models;
          int length = (models = this.getSelectionModels()).length;
          for (int m = 0; m < length; ++m) {
            SelectionModel model = models[m];
            int[] ids = new int[0];
            int[] confirmedIds = null;
            if (recordSelected && recordConfirmed) {
              ids = model.getSelected(type);
              confirmedIds = model.getConfirmed(type);
            } else if (recordConfirmed) {
              ids = model.getConfirmed(type);
            } else if (recordSelected) {
              ids = model.getSelected(type);
            }

            GraphicsObject object = this.graphicsObjects.getObject(model.getObjectId());
            // A model with nothing to record for this type adds no entry.
            if (ids.length > 0) {
              list.add(new RecorderSelectCommand.DrawEntitySelectionData(
                  object.getModelEntity().tag(), ArrayUtil.offset(ids, 1)));
            }

            if (confirmedIds != null && confirmedIds.length > 0) {
              confirmedList.add(new RecorderSelectCommand.DrawEntitySelectionData(
                  object.getModelEntity().tag(), ArrayUtil.offset(confirmedIds, 1)));
            }
          }

          this.desktop.getWidgetRecorder().record(
              new RecorderSelectCommand(type,
                  list.toArray(new RecorderSelectCommand.DrawEntitySelectionData[list.size()]),
                  confirmedList != null
                      ? confirmedList.toArray(
                          new RecorderSelectCommand.DrawEntitySelectionData[confirmedList.size()])
                      : null,
                  recordSelected, recordConfirmed, axis),
              suppressDescription, true);
          break;
        }
        case ENTITY: {
          // Only the active selection model is recorded; when there is none, nothing is recorded.
          SelectionModel model = this.getActiveSelectionModel();
          if (model != null) {
            int[] ids = new int[0];
            int[] confirmedIds = null;
            if (recordSelected && recordConfirmed) {
              ids = ArrayUtil.offset(model.getSelected(type), 1);
              confirmedIds = ArrayUtil.offset(model.getConfirmed(type), 1);
            } else if (recordConfirmed) {
              ids = ArrayUtil.offset(model.getConfirmed(type), 1);
            } else if (recordSelected) {
              ids = ArrayUtil.offset(model.getSelected(type), 1);
            }

            this.desktop.getWidgetRecorder().record(
                new RecorderSelectCommand(type, ids, confirmedIds, recordSelected, recordConfirmed, axis),
                suppressDescription, true);
          }
          break;
        }
        // Other selection types record nothing.
        default:
          break;
      }
    }
  }

  protected void requestRepaint() {
    this.desktop.repaintMainAxisView();
  }

  @Override
  public EntityRegistry getRegistry() {
    return this.getSelectionModel();
  }
}
