/*
 * Tracks selection, confirmation and suppression for the draw objects of the current geometry
 * sequence, both per whole object and per entity in a dimension. It turns flag changes into
 * listener events and into recorded x.select(...) commands. Draw objects are registered by id.
 * Mutating methods set flags on them and, for entity-level changes, queue the touched objects in
 * changedDomains or changedSuppressions. The fire methods either diff live object flags against
 * the snapshot sets selectedIds, confirmedIds and suppressedIds, or build events from the queued
 * objects; they call listeners on a copied list, then reset the snapshot or the queue. Which
 * branch a method takes depends on GuiModel's view type and selection dimension, which are read
 * fresh on every call.
 */
package com.zentaria.guimph;

import com.zentaria.core.view.ViewProperties;
import com.zentaria.guimph.draw.DrawObject;
import com.zentaria.guimph.draw.GeomEntityPair;
import com.zentaria.guimph.draw.GeomMap;
import com.zentaria.guimph.events.DomainEvent;
import com.zentaria.guimph.events.DomainSelectionEvent;
import com.zentaria.guimph.events.DrawObjectEvent;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.events.SelectionListener;
import com.zentaria.guimph.events.SuppressionListener;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.View;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.StringUtil;
import com.zentaria.widgets.recorder.XFileCommand;
import com.zentaria.widgets.recorder.XRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements IGuiEventListener only to follow which object is being edited, through
 * handleGuiEvent.
 */
public class SelectionManager
    implements IGuiEventListener {

  /**
   * All registered draw objects keyed by getId(). It may hold objects of other sequences, which
   * getDrawObjects filters out.
   */
  private HashMap<Integer, DrawObject> drawObjects;

  /**
   * Called on whole-object and entity-level selection changes; the add method keeps each listener
   * at most once.
   */
  private List<SelectionListener> drawListeners;
  private List<SuppressionListener> suppressionListeners;

  // These Sets contain the Java Object ids of the selected objects and
  // the confirmed objects (pick confirmed by OK button).
  private HashSet<Integer> selectedIds;
  /**
   * Both sets are snapshots of the last notified state, rebuilt in fireDrawObjectSelection, not
   * live flags. confirmedIds keeps only objects that were also visible at that point.
   */
  private HashSet<Integer> confirmedIds;

  /**
   * Snapshot of the ids that were suppressed at the last suppression notification;
   * fireSuppressionChange diffs against it.
   */
  private HashSet<Integer> suppressedIds;

  /**
   * Objects whose entity-level selection changed since the last fireDomainSelection. The set holds
   * each object once, however often it was touched.
   */
  private HashSet<DrawObject> changedDomains = new HashSet<DrawObject>();
  /**
   * Same queue for entity suppression, drained by fireDomainSuppression.
   */
  private HashSet<DrawObject> changedSuppressions = new HashSet<DrawObject>();
  private GuiModel guiModel;

  /**
   * Starts with no objects, empty snapshots and no listeners. guiModel is kept so the current
   * sequence, geometry map, view and dimensions are resolved on every call.
   */
  public SelectionManager(GuiModel guiModel) {
    this.guiModel = guiModel;

    drawObjects = new HashMap<Integer, DrawObject>();

    selectedIds = new HashSet<Integer>();
    confirmedIds = new HashSet<Integer>();

    suppressedIds = new HashSet<Integer>();

    drawListeners = new ArrayList<SelectionListener>();
    suppressionListeners = new ArrayList<SuppressionListener>();
  }

  public void addDrawObject(DrawObject dobj) {
    // A later object with the same id replaces the earlier one in the map.
    drawObjects.put(dobj.getId(), dobj);
  }

  /**
   * Drops every draw object the geometry map lists for geomSeq, plus its current object if it has
   * one. No listener is told.
   */
  public void addSequenceObject(GeomSequence geomSeq) {
    GeomMap geomMap = guiModel.getGeomMap();
    int[] objectIds = geomMap.getObjectIds(geomSeq);
    removeDrawObjects(objectIds);
    if (geomMap.hasCurrentObject(geomSeq)) {
      removeDrawObjects(new int[]{geomMap.getCurrentObjectId(geomSeq)});
    }
  }

  /**
   * Removes each id from the map and from all three snapshot sets. Ids that aren't present are
   * skipped silently, and no event is fired.
   */
  public void removeDrawObjects(int[] ids) {
    for (int id : ids) {
      drawObjects.remove(id);
      selectedIds.remove(id);
      confirmedIds.remove(id);
      suppressedIds.remove(id);
    }
  }

  public DrawObject getDrawObject(int id) {
    return drawObjects.get(id);
  }

  /**
   * Returns null when there is no current sequence, when the sequence has no current object, or
   * when that object id was never registered.
   */
  public DrawObject getCurrentDrawObject() {
    GeomSequence geomSeq = this.guiModel.getCurrentGeomSequence();
    if (geomSeq == null)
      return null;
    if (!this.guiModel.getGeomMap().hasCurrentObject(geomSeq))
      return null;
    int id = this.guiModel.getGeomMap().getCurrentObjectId(geomSeq);
    return drawObjects.get(id);
  }

  /**
   * The contains check keeps a listener from being added twice, so it receives each event once.
   */
  public void addDrawListener(SelectionListener listener) {
    if (!drawListeners.contains(listener)) {
      drawListeners.add(listener);
    }
  }

  public void removeDrawListener(SelectionListener listener) {
    drawListeners.remove(listener);
  }

  public void addSuppressionListener(SuppressionListener listener) {
    if (!suppressionListeners.contains(listener)) {
      suppressionListeners.add(listener);
    }
  }

  public void removeSuppressionListener(SuppressionListener listener) {
    suppressionListeners.remove(listener);
  }

  /**
   * Shortcut that always fires the diff after setting the flags.
   */
  public void selectObjects(int[] newIds, boolean notify) {
    selectObjectsAndNotify(newIds, notify, true);
  }

  /**
   * Pass notifyLast false to set flags over several calls and fire once at the end; the snapshot
   * diff then picks up all of them together.
   */
  public void selectObjectsAndNotify(int[] newIds, boolean notify, boolean notifyLast) {
    for (int i = 0; i < newIds.length; i++) {
      try {
        // Every id must be registered; an unknown id gives a null lookup and a
        // NullPointerException here.
        drawObjects.get(newIds[i]).setSelected(notify);
      } catch (NullPointerException e) {
        // Logs the whole map and the looked-up entry, then rethrows so the caller still fails.
        // Objects earlier in the array keep their new flags.
        CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "NPE caught in selection manager.", e);
        CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "Selmodel: " + drawObjects);
        if (drawObjects != null) {
          CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR,
                       "Drawobject: " + drawObjects.get(newIds[i]));
        }
        throw e;
      }
    }
    if (notifyLast) {
      notifyDrawObjectSelection();
    }
  }

  public void deselectObjects(int[] deselectIds, boolean notify) {
    for (int i = 0; i < deselectIds.length; i++) {
      drawObjects.get(deselectIds[i]).setConfirmed(notify);
    }
    // Unlike selectObjectsAndNotify, this always notifies.
    notifyDrawObjectSelection();
  }

  public void deselectObjectsAndNotify(int[] deselectIds, boolean notify, boolean notifyLast) {
    for (int i = 0; i < deselectIds.length; i++) {
      drawObjects.get(deselectIds[i]).setSuppressed(notify);
    }
    if (notifyLast) {
      // Suppression has its own listener list and snapshot, separate from selection.
      notifySuppressionChange();
    }
  }

  public void deselectAll() {
    selectAll(false);
  }

  /**
   * complement is passed through to applySelection, where it acts as a force flag for
   * notification, not as a complement.
   */
  public void selectAll(boolean complement) {
    applySelection(complement, true, false);
  }

  public void deselectCurrent() {
    deselectAllMaybe(false);
  }

  public void deselectAllMaybe(boolean complement) {
    applySelection(complement, false, true);
  }

  public void clearCurrent() {
    setCurrentSelection(false);
  }

  public void setCurrentSelection(boolean complement) {
    applySelection(complement, true, true);
  }

  /**
   * allMode and mode choose the operation. true/false unconfirms, false/true confirms, and
   * true/true toggles confirmation. The target is whole objects, every current object's entities,
   * or the current object's entities, depending on the selection type. complement only forces a
   * notification when nothing changed. Every path ends by recording the resulting confirmed state.
   */
  private void applySelection(boolean complement, boolean allMode, boolean mode) {
    int dim = this.getSelectionDimension();
    switch (getSelectionType()) {
      case DRAWOBJECTS:
        for (DrawObject drawObject : getDrawObjects()) {
          if (!drawObject.isSelected())
            continue;
          // Among selected objects, one is kept only if allMode is set and it is confirmed, or
          // mode is set and it is unconfirmed. Example: selectAll (true, false) acts on confirmed
          // objects and unconfirms them; deselectAllMaybe (false, true) acts on unconfirmed ones
          // and confirms them; setCurrentSelection (true, true) acts on all of them and flips
          // each.
          if (!(allMode && drawObject.isConfirmed()) && (!mode || drawObject.isConfirmed()))
            continue;
          drawObject.setConfirmed(!drawObject.isConfirmed());
          // The pending selection is consumed: a processed object leaves the selected state.
          drawObject.setSelected(false);
        }
        fireDrawObjectSelection(complement);
        break;
      case DRAWDOMAINS:
        for (DrawObject drawObject : getDrawObjects()) {
          if (allMode && mode) {
            // A true return means the object's entity state changed, so it is queued for the
            // domain event.
            if (drawObject.toggleSelectedDomains(dim, false))
              changedDomains.add(drawObject);
          } else if (allMode) {
            if (drawObject.unconfirmSelectedDomains(dim, false))
              changedDomains.add(drawObject);
          } else if (drawObject.confirmSelectedDomains(dim, false)) {
            changedDomains.add(drawObject);
          }
        }
        fireDomainSelection(complement);
        break;
      case GEOMDOMAINS:
        // Only the current object of the current sequence is touched. With none, nothing fires,
        // but the command is still recorded.
        DrawObject currentDrawObject = this.getCurrentDrawObject();
        if (currentDrawObject != null) {
          if (allMode && mode) {
            // A true return ends the case at once. Only a false return with complement set calls
            // fireSelectionChanged explicitly.
            if (currentDrawObject.toggleSelectedEntities(dim)) {
              break;
            }
            if (complement) {
              currentDrawObject.fireSelectionChanged(dim);
            }
            break;
          }
          if (allMode) {
            if (currentDrawObject.unconfirmSelectedEntities(dim)) {
              break;
            }
            if (complement) {
              currentDrawObject.fireSelectionChanged(dim);
            }
            break;
          }
          if (currentDrawObject.confirmSelectedEntities(dim)) {
            break;
          }
          if (complement) {
            currentDrawObject.fireSelectionChanged(dim);
          }
        }
        break;
    }
    // Runs after every case, including the GEOMDOMAINS early breaks, so each call leaves an
    // x.select(...) command.
    this.recordSelection();
  }

  /**
   * Drops pending selection but leaves confirmation as is. In GEOMDOMAINS, notify is handed to the
   * current object instead of firing here.
   */
  public void unselectCurrent(boolean notify) {
    int dim = this.getSelectionDimension();
    switch (this.getSelectionType()) {
      case DRAWOBJECTS:
        for (DrawObject drawObject : getDrawObjects()) {
          drawObject.setSelected(false);
        }
        if (notify)
          notifyDrawObjectSelection();
        break;
      case DRAWDOMAINS:
        for (DrawObject drawObject : getDrawObjects()) {
          // Only objects whose selection actually changed are queued.
          if (drawObject.clearSelection(dim, false))
            changedDomains.add(drawObject);
        }
        if (notify)
          notifyDomainSelection();
        break;
      case GEOMDOMAINS:
        DrawObject currentDrawObject = this.getCurrentDrawObject();
        if (currentDrawObject == null) {
          return;
        }
        currentDrawObject.clearSelection(dim, notify);
      // GEOMDOMAINS falls through to this return after clearing.
      default:return;
    }

  }

  /**
   * Clears both selected and confirmed state in the current mode. Unlike applySelection, it
   * records nothing.
   */
  public void resetCurrent(boolean notify) {
    int dim = this.getSelectionDimension();
    switch (this.getSelectionType()) {
      case DRAWOBJECTS:
        for (DrawObject drawObject : getDrawObjects()) {
          drawObject.setSelected(false);
          drawObject.setConfirmed(false);
        }
        if (notify)
          notifyDrawObjectSelection();
        break;
      case DRAWDOMAINS:
        for (DrawObject drawObject : getDrawObjects()) {
          if (drawObject.resetSelection(dim, false))
            changedDomains.add(drawObject);
        }
        if (notify)
          notifyDomainSelection();
        break;
      case GEOMDOMAINS:
        DrawObject currentDrawObject = this.getCurrentDrawObject();
        if (currentDrawObject == null) {
          return;
        }
        currentDrawObject.resetSelection(dim, notify);
      default:return;
    }

  }

  /**
   * Selects everything that isn't confirmed. For whole objects, each unconfirmed object becomes
   * selected. For entities, the confirmed indices are subtracted from the index range built up to
   * getEntityCount - 1, and the rest are selected.
   */
  public void selectComplement() {
    int dim = this.getSelectionDimension();
    switch (this.getSelectionType()) {
      case DRAWOBJECTS:
        for (DrawObject drawObject : getDrawObjects()) {
          if (drawObject.isConfirmed()) continue;
          drawObject.setSelected(true);
        }
        notifyDrawObjectSelection();
        break;
      case DRAWDOMAINS:
        for (DrawObject drawObject : getDrawObjects()) {
          int nEntities = drawObject.getEntityCount(dim);
          int[] all = ArrayUtil.range(0, 1, nEntities - 1);
          if (drawObject.setEntitiesSelected(dim,
              ArrayUtil.subtract(all, drawObject.getConfirmedEntities(dim)), true, false))
            changedDomains.add(drawObject);
        }
        notifyDomainSelection();
        break;
      case GEOMDOMAINS:
        DrawObject currentDrawObject = this.getCurrentDrawObject();
        if (currentDrawObject == null) {
          return;
        }
        int nEntities = currentDrawObject.getEntityCount(dim);
        int[] all = ArrayUtil.range(0, 1, nEntities - 1);
        currentDrawObject.selectEntities(dim,
            ArrayUtil.subtract(all, currentDrawObject.getConfirmedEntities(dim)), true);
      default:return;
    }

  }

  /**
   * A negative dimension means whole-object selection, where there are no entities to pick, so the
   * call is refused.
   */
  public void selectDomainOfObject(int objId, int domainId, boolean notify, boolean exclusive,
                                   boolean select) {
    int width = this.getSelectionDimension();
    if (width < 0) {
      throw new RuntimeException("Current selection dimension set to " + "selection "
          + "of whole objects.");
    }
    DrawObject ob = drawObjects.get(objId);
    // Exclusive mode clears the selection on every other object of the current sequence and
    // replaces the target's selection with domainId alone. Each object is queued when clearing or
    // adding reported a change.
    if (exclusive) {
      for (DrawObject obj : this.getDrawObjects()) {
        if (obj != ob) {
          if (obj.clearSelection(width, false)) {
            changedDomains.add(obj);
            continue;
          }
        } else {
          // Both calls run before the test so that neither is skipped by short-circuit evaluation
          // of the condition.
          boolean wasSelected = obj.clearSelection(width, false);
          boolean selectAdded = obj.setEntitySelected(width, domainId, notify, false);
          if (wasSelected || selectAdded) {
            changedDomains.add(obj);
            continue;
          }
        }
      }
    } else if (ob.setEntitySelected(width, domainId, notify, false)) {
      changedDomains.add(ob);
    }

    // select only controls whether listeners are told now; otherwise the queued objects wait for a
    // later notifyDomainSelection.
    if (select)
      notifyDomainSelection();
  }

  /**
   * Sets the confirmed flag of the listed entities to select and always notifies. Every listed
   * object is queued even if nothing changed.
   */
  public void selectEntries(SelectionEntry[] entries, boolean select) {
    int width = this.getSelectionDimension();
    if (width < 0) {
      throw new RuntimeException("Current selection dimension set to " + "selection "
          + "of whole objects.");
    }
    for (int i = 0; i < entries.length; i++) {
      DrawObject obj = drawObjects.get(entries[i].id);
      obj.setEntitiesConfirmed(width, entries[i].getIndices(), select, false);
      changedDomains.add(obj);
    }
    notifyDomainSelection();
  }

  public void deselectEntries(SelectionEntry[] entries, boolean notify) {
    applyEntries(entries, notify, true);
  }

  /**
   * Same shape as selectEntries but works on the selected flag; here select only decides whether
   * to notify.
   */
  public void applyEntries(SelectionEntry[] entries, boolean notify, boolean select) {
    int width = this.getSelectionDimension();
    if (width < 0) {
      throw new RuntimeException("Current selection dimension set to " + "selection "
          + "of whole objects.");
    }
    for (int i = 0; i < entries.length; i++) {
      DrawObject obj = drawObjects.get(entries[i].id);
      obj.setEntitiesSelected(width, entries[i].getIndices(), notify, false);
      changedDomains.add(obj);
    }
    if (select)
      notifyDomainSelection();
  }

  /**
   * Works on suppression and doesn't read the current dimension, because each entry carries its
   * own index. The outer class reads the private id field directly.
   */
  public void applyIndexedEntries(IndexedSelection[] entries, boolean notify, boolean select) {
    for (int i = 0; i < entries.length; i++) {
      DrawObject obj = drawObjects.get(entries[i].id);
      obj.setEntitiesSuppressed(entries[i].getIndex(), entries[i].getValues(), notify, false);
      changedSuppressions.add(obj);
    }
    if (select)
      notifyDomainSuppression();
  }

  /**
   * The id getters scan only the current sequence's objects and read live flags, not snapshots.
   * Their order follows HashMap iteration.
   */
  public int[] getSelectedObjectIds() {
    IntList objectIds = new IntList();
    for (DrawObject drawObject : getDrawObjects()) {
      if (!drawObject.isSelected())
        continue;
      objectIds.add(drawObject.getId());
    }
    return objectIds.toArray();
  }

  /**
   * Returns the ids of confirmed objects; recordSelectionCommand writes these when only selMode is
   * set.
   */
  public int[] getDeselectedObjectIds() {
    IntList objectIds = new IntList();
    for (DrawObject drawObject : getDrawObjects()) {
      if (!drawObject.isConfirmed())
        continue;
      objectIds.add(drawObject.getId());
    }
    return objectIds.toArray();
  }

  public int[] getSelectedAndConfirmedIds() {
    IntList objectIds = new IntList();
    for (DrawObject drawObject : getDrawObjects()) {
      if (!drawObject.isSelected() || !drawObject.isConfirmed())
        continue;
      objectIds.add(drawObject.getId());
    }
    return objectIds.toArray();
  }

  public int[] getSelectedOrConfirmedIds() {
    IntList objectIds = new IntList();
    for (DrawObject drawObject : getDrawObjects()) {
      if (!drawObject.isSelected() && !drawObject.isConfirmed())
        continue;
      objectIds.add(drawObject.getId());
    }
    return objectIds.toArray();
  }

  public int[] getSuppressedObjectIds() {
    IntList objectIds = new IntList();
    for (DrawObject drawObject : getDrawObjects()) {
      if (!drawObject.isSuppressed())
        continue;
      objectIds.add(drawObject.getId());
    }
    return objectIds.toArray();
  }

  /**
   * Objects with no selected entities in dim are left out, so an empty list means nothing is
   * selected in that dimension.
   */
  public List<SelectionEntry> getSelectionEntries(int dim) {
    List<SelectionEntry> entries = new ArrayList<SelectionEntry>();
    for (DrawObject drawObject : getDrawObjects()) {
      int[] selection = drawObject.getSelectedEntities(dim);
      if (selection.length > 0) {
        entries.add(new SelectionEntry(drawObject.getId(), selection));
      }
    }
    return entries;
  }

  /**
   * Collects entities that are selected or confirmed, through getSelectedOrConfirmedEntities.
   */
  public List<SelectionEntry> getConfirmedEntries(int dim) {
    List<SelectionEntry> entries = new ArrayList<SelectionEntry>();
    for (DrawObject drawObject : getDrawObjects()) {
      int[] selection = drawObject.getSelectedOrConfirmedEntities(dim);
      if (selection.length > 0) {
        entries.add(new SelectionEntry(drawObject.getId(), selection));
      }
    }
    return entries;
  }

  public List<SelectionEntry> getSuppressedEntries(int dim) {
    List<SelectionEntry> entries = new ArrayList<SelectionEntry>();
    for (DrawObject drawObject : getDrawObjects()) {
      int[] suppression = drawObject.getSuppressedEntities(dim);
      if (suppression.length > 0) {
        entries.add(new SelectionEntry(drawObject.getId(), suppression));
      }
    }
    return entries;
  }

  /**
   * For -1, the snapshot sets are emptied, so the following diff reports every selected object as
   * SELECT and every visible confirmed one as CONFIRM. Any other value is applied to each current
   * object's entity state and announced as one domain event.
   */
  public void setSelectionState(int state) {
    if (state != -1) {
      for (DrawObject drawObject : getDrawObjects()) {
        drawObject.refreshSelection(state, false);
        changedDomains.add(drawObject);
      }
      notifyDomainSelection();
    } else {
      selectedIds.clear();
      confirmedIds.clear();
      notifyDrawObjectSelection();
    }
  }

  /**
   * Needs a current sequence, and returns before any notification when it has no current view.
   * Listeners first learn whether display is inverted. The cleared snapshot then makes the diff
   * announce every object still flagged suppressed. Finally each object's domain suppression is
   * cleared and announced.
   */
  public void syncFromCurrentGeom() {
    GeomSequence geomSeq = this.guiModel.getCurrentGeomSequence();
    // Set inverse or not
    View geomView = geomSeq.getModel().view().getCurrentView(geomSeq);
    if (geomView == null) {
      return;
    }
    this.notifySuppressionInverted(
        geomView.getString(ViewProperties.SUPPRESSION_DISPLAY)
            .equals(ViewProperties.SUPPRESSION_INVERTED));
    suppressedIds.clear();
    this.notifySuppressionChange();
    for (DrawObject drawObject : getDrawObjects()) {
      drawObject.clearDomainSuppression(false);
      changedSuppressions.add(drawObject);
    }
    notifyDomainSuppression();
  }

  public void notifyDrawObjectSelection() {
    fireDrawObjectSelection(false);
  }

  /**
   * Diffs live flags against the snapshots and stays silent on no change unless forced. Listeners
   * get the change event first, then the snapshots are rebuilt from all registered objects, and
   * only then does each listener get postSelectionChangedHandled. A re-entrant notification in
   * that second phase therefore diffs against the new state.
   */
  private void fireDrawObjectSelection(boolean forceNotification) {
    DrawObjectEvent event = computeSelectionChanges(selectedIds, confirmedIds,
                                                    new SelectionFilter());
    if ((event.getChangedObjects().length > 0) || forceNotification) {
      // Iterating over a copy lets a listener add or remove listeners during the callback without
      // a ConcurrentModificationException.
      List<SelectionListener> listeners = new ArrayList<SelectionListener>(drawListeners);
      for (SelectionListener listener : listeners) {
        listener.drawObjectSelectionChanged(event);
      }
      selectedIds = new HashSet<Integer>();
      confirmedIds = new HashSet<Integer>();
      for (DrawObject drawObject : drawObjects.values()) {
        if (drawObject.isSelected()) {
          selectedIds.add(new Integer(drawObject.getId()));
        }
        // Matches SelectionFilter: an invisible confirmed object is left out, so the next diff
        // reads it as unconfirmed.
        if (drawObject.isConfirmed() && drawObject.isVisible()) {
          confirmedIds.add(new Integer(drawObject.getId()));
        }
      }
      // The post selection handled message is sent when all
      // pre-selection listeners have already been notified.
      for (SelectionListener listener : listeners) {
        listener.postSelectionChangedHandled();
      }
    }
  }

  public void notifyDomainSelection() {
    fireDomainSelection(false);
  }

  /**
   * Builds one DomainEvent per queued object for the current dimension, and clears the queue after
   * both listener phases. When forced with an empty queue, listeners get an event with an empty
   * array.
   */
  private void fireDomainSelection(boolean forceNotification) {
    if ((changedDomains.size() != 0) || forceNotification) {
      int dim = this.getSelectionDimension();
      DomainEvent[] events = new DomainEvent[changedDomains.size()];
      int i = 0;
      for (DrawObject obj : changedDomains) {
        events[i] = obj.getSelectionEvent(dim);
        i++;
      }
      DomainSelectionEvent e = new DomainSelectionEvent(events, dim);
      List<SelectionListener> listeners = new ArrayList<SelectionListener>(drawListeners);
      for (SelectionListener l : listeners) {
        l.drawDomainSelectionChanged(e);
      }
      // The post selection handled message is sent when all
      // pre-selection listeners have already been notified.
      for (SelectionListener l : listeners) {
        l.postSelectionChangedHandled();
      }
      changedDomains.clear();
    }
  }

  public void notifySuppressionChange() {
    fireSuppressionChange(false);
  }

  /**
   * Uses the same diff with a null confirmation set, so only SELECT and DESELECT occur, standing
   * for suppressed and unsuppressed. There is no post-handled phase here.
   */
  private void fireSuppressionChange(boolean forceNotification) {
    DrawObjectEvent event = computeSelectionChanges(suppressedIds, null,
                                                    new SuppressionFilter());
    if ((event.getChangedObjects().length > 0) || forceNotification) {
      List
          <SuppressionListener> listeners =
          new ArrayList<SuppressionListener>(suppressionListeners);
      for (SuppressionListener l : listeners) {
        l.drawObjectSuppressionChanged(event);
      }
      suppressedIds = new HashSet<Integer>();
      for (DrawObject drawObject : drawObjects.values()) {
        if (drawObject.isSuppressed()) {
          suppressedIds.add(new Integer(drawObject.getId()));
        }
      }
    }
  }

  /**
   * Sent every time, with no diffing.
   */
  public void notifySuppressionInverted(boolean value) {
    List<SuppressionListener> listeners =
        new ArrayList<SuppressionListener>(suppressionListeners);
    for (SuppressionListener l : listeners) {
      l.drawSuppressionInverted(value);
    }
  }

  public void notifyDomainSuppression() {
    fireDomainSuppression(false);
  }

  /**
   * The top dimension comes from whichever queued object the set yields first. One
   * DomainSelectionEvent is built for each dimension from 0 to dim, each holding every queued
   * object's suppression event. Example: dim 2 with three queued objects gives an array of 3
   * events, each wrapping 3 DomainEvents.
   */
  private void fireDomainSuppression(boolean forceNotification) {
    if ((changedSuppressions.size() != 0) || forceNotification) {
      int dim = changedSuppressions.iterator().next().getDimension();
      DomainSelectionEvent[] e = new DomainSelectionEvent[dim + 1];
      for (int d = 0; d <= dim; d++) {
        DomainEvent[] events = new DomainEvent[changedSuppressions.size()];
        int i = 0;
        for (DrawObject obj : changedSuppressions) {
          events[i] = obj.getSuppressionEvent(d);
          i++;
        }
        e[d] = new DomainSelectionEvent(events, d);
      }
      List
          <SuppressionListener> listeners =
          new ArrayList<SuppressionListener>(suppressionListeners);
      for (SuppressionListener l : listeners) {
        l.drawDomainSuppressionChanged(e);
      }
      changedSuppressions.clear();
    }
  }

  /**
   * Returns parallel arrays of ids and change types, and an object can appear twice, for example
   * as SELECT and CONFIRM. Only current-sequence objects are checked. Example: object 7 is now
   * selected but missing from currentSelection, which gives SELECT; if it is also in
   * currentConfirmation but now hidden, it gives UNCONFIRM too.
   */
  private DrawObjectEvent computeSelectionChanges(HashSet<Integer> currentSelection,
                                                  HashSet<Integer> currentConfirmation,
                                                  DrawObjectFilter filter) {
    // temporary storage for selection changes
    IntList changedObjects = new IntList();
    ArrayList<DrawObjectEvent.ChangeType> changeTypes = new ArrayList<DrawObjectEvent.ChangeType>();
    for (DrawObject drawObject : getDrawObjects()) {
      if (filter.matchesSelection(drawObject) && !currentSelection.contains(drawObject.getId())) {
        changedObjects.add(drawObject.getId());
        changeTypes.add(DrawObjectEvent.ChangeType.SELECT);
      }
      if (!filter.matchesSelection(drawObject) && currentSelection.contains(drawObject.getId())) {
        changedObjects.add(drawObject.getId());
        changeTypes.add(DrawObjectEvent.ChangeType.DESELECT);
      }
      if (currentConfirmation == null) {
        continue;
      }
      if (filter.matchesConfirmation(drawObject)
          && !currentConfirmation.contains(drawObject.getId())) {
        changedObjects.add(drawObject.getId());
        changeTypes.add(DrawObjectEvent.ChangeType.CONFIRM);
      }
      if (!filter.matchesConfirmation(drawObject)
          && currentConfirmation.contains(drawObject.getId())) {
        changedObjects.add(drawObject.getId());
        changeTypes.add(DrawObjectEvent.ChangeType.UNCONFIRM);
      }
    }
    return new DrawObjectEvent(this, changedObjects.toArray(),
                               changeTypes.toArray(new DrawObjectEvent.ChangeType[0]));
  }

  /**
   * The draw view uses its own dimension; every other view uses the geometry dimension.
   */
  private int getSelectionDimension() {
    if (this.guiModel.getGuiView() == GuiInfo.GuiViewType.DRAW)
      return this.guiModel.getDrawSelectionDimension();
    return this.guiModel.getGeomSelectionDimension();
  }

  /**
   * A negative draw dimension means whole objects are selected. Outside the draw view, selection
   * always targets the current object's entities.
   */
  private SelectionType getSelectionType() {
    if (this.guiModel.getGuiView() == GuiInfo.GuiViewType.DRAW) {
      if (this.guiModel.getDrawSelectionDimension() < 0) {
        return SelectionType.DRAWOBJECTS;
      }
      return SelectionType.DRAWDOMAINS;
    }
    return SelectionType.GEOMDOMAINS;
  }

  /**
   * Only tracks the object under edit; other event types are ignored.
   */
  public void handleGuiEvent(GuiEvent guiEvent) {
    switch (guiEvent.getType()) {
      case CLEAREDITOBJECT:
        editObject = null;
        break;
      case ADDEDITOBJECT:
        editObject = guiEvent.getSelectionModel();
        break;
      default:
        break;
    }
  }

  /**
   * Builds a fresh list of the registered objects whose ids the geometry map lists for the current
   * sequence. Listed ids without a registered object are skipped, and the order follows the
   * HashMap.
   */
  public List<DrawObject> getDrawObjects() {
    int[] objectIds = guiModel.getGeomMap().getObjectIds(guiModel.getCurrentGeomSequence());
    HashSet<Integer> objectIdSet = new HashSet<Integer>();
    for (int i = 0; i < objectIds.length; i++) {
      objectIdSet.add(objectIds[i]);
    }
    List<DrawObject> res = new ArrayList<DrawObject>();
    for (Map.Entry<Integer, DrawObject> e : drawObjects.entrySet()) {
      if (objectIdSet.contains(e.getKey())) {
        res.add(e.getValue());
      }
    }
    return res;

  }


  /**
   * Lets both notification paths share computeSelectionChanges. SelectionFilter tests selected and
   * visible-confirmed; SuppressionFilter tests suppressed and never matches confirmation.
   */
  private interface DrawObjectFilter {

    boolean matchesSelection(DrawObject drawObject);

    boolean matchesConfirmation(DrawObject drawObject);
  }
  private static class SelectionFilter
      implements DrawObjectFilter {

    public boolean matchesConfirmation(DrawObject drawObject) {
      if (!drawObject.isConfirmed() || !drawObject.isVisible()) {
        return false;
      }
      return true;
    }

    public boolean matchesSelection(DrawObject drawObject) {
      return drawObject.isSelected();
    }
  }
  private static class SuppressionFilter
      implements DrawObjectFilter {

    public boolean matchesConfirmation(DrawObject drawObject) {
      return false;
    }

    public boolean matchesSelection(DrawObject drawObject) {
      return drawObject.isSuppressed();
    }
  }


  /**
   * Pairs a draw-object id with entity indices; addIndex appends to the held IntList.
   */
  public static class SelectionEntry {

    private int id;
    private IntList indices;

    public SelectionEntry(int id, int[] indices) {
      this.id = id;
      this.indices = new IntList(indices);
    }

    public int getId() {
      return id;
    }

    public int[] getIndices() {
      return this.indices.toArray();
    }

    public void addIndex(int index) {
      this.indices.add(index);
    }
  }
  public enum SelectionType {
    DRAWOBJECTS, DRAWDOMAINS, GEOMDOMAINS;
  }


  /**
   * Pairs an object id with an index and a value list for applyIndexedEntries. There is no id
   * getter; the outer class reads the field.
   */
  public static class IndexedSelection {

    private int id;
    private int index;
    private IntList values;

    public IndexedSelection(int id, int index, int[] values) {
      this.id = id;
      this.index = index;
      this.values = new IntList(values);
    }

    public int getIndex() {
      return index;
    }

    public int[] getValues() {
      return this.values.toArray();

    }
  }

  /**
   * Set and cleared only by handleGuiEvent, and null while no edit object has been announced.
   */
  private DrawObject editObject = null;

  public DrawObject getEditObject() {
    return editObject;
  }

  /**
   * matchesCommand treats any recorded command that starts with x.select( as matching, whatever
   * its arguments.
   */
  private static class SelectCommand
      extends XFileCommand {

    public SelectCommand(String command) {
      super(command);
    }

    public boolean matchesCommand(XFileCommand cmd) {
      return cmd.getCommand().startsWith("x.select(");
    }
  }


  /**
   * Records the confirmed state, with selMode true and invertSelMode false.
   */
  public void recordSelection() {
    recordSelectionCommand(false, true);
  }

  /**
   * The two flags pick what is written: both true writes selected-or-confirmed, selMode alone
   * writes confirmed, invertSelMode alone writes selected only, and neither writes an empty list.
   * invertSelMode also appends a false argument. The command goes to the recorder singleton.
   */
  public void recordSelectionCommand(boolean invertSelMode, boolean selMode) {
    GeomMap geomMap = this.guiModel.getGeomMap();

    XFileCommand command;
    int idx;
    switch (getSelectionType()) {
      case DRAWOBJECTS:
        StringBuffer objs = new StringBuffer();
        objs.append("new String[][]{");
        int[] ids = new int[0];
        if (invertSelMode && selMode) {
          ids = getSelectedOrConfirmedIds();
        } else if (selMode) {
          ids = getDeselectedObjectIds();
        } else {
          if (invertSelMode) {
            ids = getSelectedObjectIds();
          }
        }
        // Example: ids whose entity pairs have tags A/B and C/D give x.select(new String[][]{{"A",
        // "B"}, {"C", "D"}}); with invertSelMode the call ends with , false.
        for (int i = 0; i < ids.length; i++) {
          GeomEntityPair pair = geomMap.getEntityPair(ids[i]);
          if (i > 0) {
            objs.append(", ");
          }
          objs.append("{\"").append(pair.getFirst().tag()).append("\", " + "\"").append(pair
            .getSecond().tag()).append("\"}");
        }
        objs.append("}");
        command =
            new SelectCommand("x.select(" + objs + (invertSelMode ? ", " + "false" : "") + ");");

        XRecorder.getInstance().record(command);
        break;
      case DRAWDOMAINS:
        StringBuffer entries = new StringBuffer();
        entries.append("new String[][]{");
        int dim = this.getSelectionDimension();

        // idx only marks whether a row has been written yet, so commas go between rows. Objects
        // with nothing to write are skipped.
        idx = 0;
        for (DrawObject drawObject : getDrawObjects()) {
          int[] sel = new int[0];
          if (invertSelMode && selMode) {
            sel = drawObject.getSelectedOrConfirmedEntities(dim);
          } else if (selMode) {
            sel = drawObject.getConfirmedEntities(dim);
          } else {
            if (invertSelMode) {
              sel = drawObject.getSelectedEntities(dim);
            }
          }
          if (sel.length <= 0) {
            continue;
          }
          GeomEntityPair pair = geomMap.getEntityPair(drawObject.getId());

          if (idx != 0) {
            entries.append(",");
          }
          idx = 1;
          entries.append("{\"").append(pair.getFirst().tag()).append("\", " + "\"").append(
            pair.getSecond().tag()).append("\"");
          // Entity indices pass through ArrayUtil.offset with 1 before they are quoted. Example:
          // dimension 2, tags A/B and written values 1 and 2 give x.select(2, new String[][]{{"A",
          // "B", "1", "2"}});
          entries.append(", \"").append(StringUtil.join(StringUtil.toStrings(ArrayUtil.offset(sel, 1)),
                                             "\", \"")).append("\"}");
        }
        entries.append("}");

        command =
            new SelectCommand("x.select(" + dim + ", " + entries + (invertSelMode ? ", " + "false" : "") + ");");

        XRecorder.getInstance().record(command);
        break;
      case GEOMDOMAINS:
        // Without a current object, nothing is recorded.
        DrawObject drawObject = this.getCurrentDrawObject();
        if (drawObject == null) {
          return;
        }
        int dim1 = this.getSelectionDimension();
        int[] ids1 = new int[0];
        if (invertSelMode && selMode) {
          ids1 = ArrayUtil.offset(drawObject.getSelectedOrConfirmedEntities(dim1), 1);
        } else if (selMode) {
          ids1 = ArrayUtil.offset(drawObject.getConfirmedEntities(dim1), 1);
        } else {
          if (invertSelMode) {
            ids1 = ArrayUtil.offset(drawObject.getSelectedEntities(dim1), 1);
          }
        }

        // Example: dimension 1 with written values 3 and 4 gives x.select(1, new int[]{3, 4});
        command =
            new SelectCommand("x.select(" + dim1 + ", new int[]{" + StringUtil
                              .join(StringUtil.toStrings(ids1), ", ") + "}" + (invertSelMode ? ", " + "false" : "") + ");");

        XRecorder.getInstance().record(command);
    }

  }
}
