/*
 * Each state is a flag for the whole object plus, for every dimension from 0 to dimension, a
 * BitSet of entity indices for selected, confirmed and suppressed. Setters change bits only for
 * indices inside the entity count and return whether anything changed. With notify set, they fire
 * an event built by getSelectionEvent or getSuppressionEvent, which sets the current bits beside
 * the reported copies and then replaces the copies, so each event carries the change since the one
 * before. A dimension outside 0 to dimension is ignored: queries return empty arrays and setters
 * return false.
 */
package com.zentaria.guimph.draw;

import com.zentaria.guimph.events.DomainEvent;
import com.zentaria.guimph.events.DomainSelectionListener;
import com.zentaria.guimph.events.DomainSuppressionListener;
import com.zentaria.util.classes.CsBitSet;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Selection model of one drawn object. The object as a whole can be selected, confirmed and
 * suppressed. For each entity dimension up to the object's dimension its entities (domains,
 * boundaries, edges and points; zero-based indices) can be selected, confirmed and suppressed.
 * Selecting marks a pending choice and confirming keeps it. Listeners of a dimension hear the
 * changes since they were last told, as DomainEvents.
 */
public class DrawObject {

  private final int id;
  private final int dimension;
  /**
   * Cloned in the constructor, so later changes to the caller's array do not alter the counts;
   * getEntityCount checks against this array's length, not against dimension.
   */
  private final int[] entityCounts;

  private boolean selected;
  private boolean confirmed;
  private boolean suppressed;
  private boolean visible = true;

  /**
   * Indexed by dimension, with dimension + 1 sets each, where bit i stands for entity i.
   */
  private final BitSet[] selectedEntities;
  private final BitSet[] confirmedEntities;
  private final BitSet[] suppressedEntities;
  /**
   * The states last reported by getSelectionEvent and getSuppressionEvent.
   */
  private final BitSet[] reportedSelected;
  private final BitSet[] reportedConfirmed;
  private final BitSet[] reportedSuppressed;

  /**
   * One list per dimension is created in the constructor, so get(dim) works for every dimension
   * that hasDim accepts.
   */
  private final List<List<DomainSelectionListener>> selectionListeners;
  private final List<List<DomainSuppressionListener>> suppressionListeners;

  /**
   * entityCounts[d] is the number of entities of dimension d, for d from 0 to dimension.
   */
  public DrawObject(int id, int dimension, int[] entityCounts) {
    this.id = id;
    this.dimension = dimension;
    this.entityCounts = entityCounts.clone();
    selectedEntities = newSets();
    confirmedEntities = newSets();
    suppressedEntities = newSets();
    reportedSelected = newSets();
    reportedConfirmed = newSets();
    reportedSuppressed = newSets();
    selectionListeners = new ArrayList<List<DomainSelectionListener>>();
    suppressionListeners = new ArrayList<List<DomainSuppressionListener>>();
    for (int d = 0; d <= dimension; d++) {
      selectionListeners.add(new ArrayList<DomainSelectionListener>());
      suppressionListeners.add(new ArrayList<DomainSuppressionListener>());
    }
  }

  private BitSet[] newSets() {
    BitSet[] sets = new BitSet[dimension + 1];
    for (int d = 0; d <= dimension; d++) {
      sets[d] = new BitSet();
    }
    return sets;
  }

  public int getId() {
    return id;
  }

  public int getDimension() {
    return dimension;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isConfirmed() {
    return confirmed;
  }

  public void setConfirmed(boolean confirmed) {
    this.confirmed = confirmed;
  }

  public boolean isSuppressed() {
    return suppressed;
  }

  public void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * Zero for a dimension the object does not have.
   */
  public int getEntityCount(int dim) {
    // Bounded by the array's length, so a count array shorter than dimension + 1 gives zero for
    // the missing dimensions, and no entity of those dimensions can ever be set.
    return (dim >= 0 && dim < entityCounts.length) ? entityCounts[dim] : 0;
  }

  public boolean isSelected(int dim, int entity) {
    // BitSet.get throws for a negative index; an index past the count simply reads false.
    return hasDim(dim) && selectedEntities[dim].get(entity);
  }

  public int[] getSelectedEntities(int dim) {
    return hasDim(dim) ? toArray(selectedEntities[dim]) : new int[0];
  }

  public int[] getConfirmedEntities(int dim) {
    return hasDim(dim) ? toArray(confirmedEntities[dim]) : new int[0];
  }

  public int[] getSelectedOrConfirmedEntities(int dim) {
    if (!hasDim(dim)) {
      return new int[0];
    }
    // Cloned so that the union leaves the selected set unchanged; example: selected {1} and
    // confirmed {1, 4} give {1, 4}.
    BitSet union = (BitSet) selectedEntities[dim].clone();
    union.or(confirmedEntities[dim]);
    return toArray(union);
  }

  public int[] getSuppressedEntities(int dim) {
    return hasDim(dim) ? toArray(suppressedEntities[dim]) : new int[0];
  }

  public int[] getUnsuppressedEntities(int dim) {
    if (!hasDim(dim)) {
      return new int[0];
    }
    BitSet rest = new BitSet();
    // Example: a count of 5 with {1, 3} suppressed gives {0, 2, 4}; setAll never sets suppressed
    // bits at or beyond the count.
    rest.set(0, getEntityCount(dim));
    rest.andNot(suppressedEntities[dim]);
    return toArray(rest);
  }

  /**
   * Returns true when the selection changed. Indices outside the object are ignored.
   */
  public boolean setEntitySelected(int dim, int entity, boolean select, boolean notify) {
    return setEntitiesSelected(dim, new int[]{entity}, select, notify);
  }

  public boolean setEntitiesSelected(int dim, int[] entities, boolean select, boolean notify) {
    if (!hasDim(dim)) {
      return false;
    }
    // The event fires only when a bit actually changed, so selecting the same entities again
    // notifies nobody.
    boolean changed = setAll(selectedEntities[dim], dim, entities, select);
    if (changed && notify) {
      fireSelectionChanged(dim);
    }
    return changed;
  }

  /**
   * Selects the entities and tells the listeners when the selection changed.
   */
  public void selectEntities(int dim, int[] entities, boolean notify) {
    setEntitiesSelected(dim, entities, true, notify);
  }

  public boolean setEntitiesConfirmed(int dim, int[] entities, boolean confirm, boolean notify) {
    if (!hasDim(dim)) {
      return false;
    }
    // Confirmed bits notify the selection listeners, since the selection event carries both the
    // pending and the confirmed sets.
    boolean changed = setAll(confirmedEntities[dim], dim, entities, confirm);
    if (changed && notify) {
      fireSelectionChanged(dim);
    }
    return changed;
  }

  public boolean setEntitiesSuppressed(int dim, int[] entities, boolean suppress, boolean notify) {
    if (!hasDim(dim)) {
      return false;
    }
    // Suppression changes go to the separate suppression listeners of the dimension.
    boolean changed = setAll(suppressedEntities[dim], dim, entities, suppress);
    if (changed && notify) {
      fireSuppressionChanged(dim);
    }
    return changed;
  }

  /**
   * Drops the pending selection of the dimension; confirmed entities stay.
   */
  public boolean clearSelection(int dim, boolean notify) {
    // An empty selection returns false and fires nothing, even with notify set.
    if (!hasDim(dim) || selectedEntities[dim].isEmpty()) {
      return false;
    }
    selectedEntities[dim].clear();
    if (notify) {
      fireSelectionChanged(dim);
    }
    return true;
  }

  /**
   * Drops both the pending selection and the confirmed entities of the dimension.
   */
  public boolean resetSelection(int dim, boolean notify) {
    if (!hasDim(dim) || (selectedEntities[dim].isEmpty() && confirmedEntities[dim].isEmpty())) {
      return false;
    }
    selectedEntities[dim].clear();
    confirmedEntities[dim].clear();
    if (notify) {
      fireSelectionChanged(dim);
    }
    return true;
  }

  /**
   * The selected entities are confirmed, and the selection is cleared.
   */
  public boolean confirmSelectedDomains(int dim, boolean notify) {
    return applySelected(dim, notify, true, false);
  }

  /**
   * The selected entities are unconfirmed, and the selection is cleared.
   */
  public boolean unconfirmSelectedDomains(int dim, boolean notify) {
    return applySelected(dim, notify, false, false);
  }

  /**
   * Each selected entity flips its confirmed state, and the selection is cleared.
   */
  public boolean toggleSelectedDomains(int dim, boolean notify) {
    return applySelected(dim, notify, false, true);
  }

  /**
   * As confirmSelectedDomains, telling the listeners. Returns true when they were told.
   */
  public boolean confirmSelectedEntities(int dim) {
    return confirmSelectedDomains(dim, true);
  }

  public boolean unconfirmSelectedEntities(int dim) {
    return unconfirmSelectedDomains(dim, true);
  }

  public boolean toggleSelectedEntities(int dim) {
    return toggleSelectedDomains(dim, true);
  }

  private boolean applySelected(int dim, boolean notify, boolean confirm, boolean toggle) {
    if (!hasDim(dim) || selectedEntities[dim].isEmpty()) {
      return false;
    }
    BitSet chosen = selectedEntities[dim];
    if (toggle) {
      // Example: with selected {1, 2} and confirmed {2, 3}, xor gives {1, 3}, or gives {1, 2, 3}
      // and andNot gives {3}; in each case the selection is empty afterwards.
      confirmedEntities[dim].xor(chosen);
    } else if (confirm) {
      confirmedEntities[dim].or(chosen);
    } else {
      confirmedEntities[dim].andNot(chosen);
    }
    // chosen is the same object as selectedEntities[dim], so this clears the live selection.
    chosen.clear();
    if (notify) {
      fireSelectionChanged(dim);
    }
    return true;
  }

  /**
   * Forgets what was reported for the dimension, so the next event reports its whole selection.
   */
  public void refreshSelection(int dim, boolean notify) {
    if (!hasDim(dim)) {
      return;
    }
    // Emptying the reported copies makes the next event's previous state empty, so listeners see
    // every selected and confirmed entity as new.
    reportedSelected[dim].clear();
    reportedConfirmed[dim].clear();
    if (notify) {
      fireSelectionChanged(dim);
    }
  }

  public void clearDomainSuppression(boolean notify) {
    for (int d = 0; d <= dimension; d++) {
      // Each dimension fires on its own, and only when it had suppressed entities.
      boolean changed = !suppressedEntities[d].isEmpty();
      suppressedEntities[d].clear();
      if (changed && notify) {
        fireSuppressionChanged(d);
      }
    }
  }

  /**
   * The changes of the selection of the dimension since the last event, which this call reports.
   */
  public DomainEvent getSelectionEvent(int dim) {
    if (!hasDim(dim)) {
      // An event with empty size-0 sets and null for the other parts, built without touching any
      // state.
      return new DomainEvent(this, dim, new CsBitSet(0), new CsBitSet(0), null, null, null);
    }
    int size = getEntityCount(dim);
    // The reported copies are passed beside the current sets, all sized to the entity count; the
    // copies are replaced right after, so a second call in a row reports no difference.
    DomainEvent event = new DomainEvent(this, dim,
        toCsBitSet(reportedSelected[dim], size), toCsBitSet(selectedEntities[dim], size),
        toCsBitSet(reportedConfirmed[dim], size), toCsBitSet(confirmedEntities[dim], size),
        new CsBitSet(size));
    // Copies rather than references, so later changes to the live sets still show up as
    // differences in the next event.
    reportedSelected[dim] = (BitSet) selectedEntities[dim].clone();
    reportedConfirmed[dim] = (BitSet) confirmedEntities[dim].clone();
    return event;
  }

  /**
   * The changes of the suppression of the dimension since the last event, which this call
   * reports.
   */
  public DomainEvent getSuppressionEvent(int dim) {
    if (!hasDim(dim)) {
      return new DomainEvent(this, dim, new CsBitSet(0), new CsBitSet(0), null, null, null);
    }
    int size = getEntityCount(dim);
    DomainEvent event = new DomainEvent(this, dim,
        toCsBitSet(reportedSuppressed[dim], size), toCsBitSet(suppressedEntities[dim], size),
        null, null, null);
    reportedSuppressed[dim] = (BitSet) suppressedEntities[dim].clone();
    return event;
  }

  /**
   * Tells the selection listeners of the dimension about the changes since the last event.
   */
  public void fireSelectionChanged(int dim) {
    if (!hasDim(dim)) {
      return;
    }
    DomainEvent event = getSelectionEvent(dim);
    // Copied so that a listener may add or remove listeners during the call without disturbing the
    // loop.
    List<DomainSelectionListener> listeners =
        new ArrayList<DomainSelectionListener>(selectionListeners.get(dim));
    for (DomainSelectionListener listener : listeners) {
      listener.domainSelectionChanged(event);
    }
    // The second pass starts only after every listener has had domainSelectionChanged, so
    // postSelectionChangedHandled runs once all of them have seen the event.
    for (DomainSelectionListener listener : listeners) {
      listener.postSelectionChangedHandled();
    }
  }

  /**
   * Callers pass only dimensions that hasDim accepts, since this method does no check of its own.
   */
  private void fireSuppressionChanged(int dim) {
    DomainEvent event = getSuppressionEvent(dim);
    List<DomainSuppressionListener> listeners =
        new ArrayList<DomainSuppressionListener>(suppressionListeners.get(dim));
    for (DomainSuppressionListener listener : listeners) {
      listener.domainSuppressionChanged(event);
    }
  }

  /**
   * A listener already registered for the dimension is not added twice.
   */
  public void addDomainSelectionListener(DomainSelectionListener listener, int dim) {
    // contains relies on equals, so a listener that is equal to one already registered for the
    // dimension is not added.
    if (hasDim(dim) && !selectionListeners.get(dim).contains(listener)) {
      selectionListeners.get(dim).add(listener);
    }
  }

  public void removeDomainSelectionListener(DomainSelectionListener listener, int dim) {
    if (hasDim(dim)) {
      selectionListeners.get(dim).remove(listener);
    }
  }

  public void addDomainSuppressionListener(DomainSuppressionListener listener, int dim) {
    if (hasDim(dim) && !suppressionListeners.get(dim).contains(listener)) {
      suppressionListeners.get(dim).add(listener);
    }
  }

  public void removeDomainSuppressionListener(DomainSuppressionListener listener, int dim) {
    if (hasDim(dim)) {
      suppressionListeners.get(dim).remove(listener);
    }
  }

  private boolean hasDim(int dim) {
    return dim >= 0 && dim <= dimension;
  }

  private boolean setAll(BitSet set, int dim, int[] entities, boolean value) {
    boolean changed = false;
    int count = getEntityCount(dim);
    for (int entity : entities) {
      // Out-of-range indices are skipped and bits already at the value do not count; example: a
      // count of 5 with entities {2, 7, -1} and value true sets only bit 2, and returns true only
      // if that bit was clear.
      if (entity >= 0 && entity < count && set.get(entity) != value) {
        set.set(entity, value);
        changed = true;
      }
    }
    return changed;
  }

  private static int[] toArray(BitSet set) {
    // The indices come out in ascending order.
    return set.stream().toArray();
  }

  private static CsBitSet toCsBitSet(BitSet set, int size) {
    CsBitSet result = new CsBitSet(size);
    // Copies the set bits one by one with nextSetBit into a CsBitSet created with the entity count
    // as its size.
    for (int i = set.nextSetBit(0); i >= 0; i = set.nextSetBit(i + 1)) {
      result.set(i);
    }
    return result;
  }

  @Override
  public String toString() {
    return "DrawObject " + id;
  }
}
