package com.zentaria.guimph.events;

import com.zentaria.guimph.SelectionManager;

import java.util.Arrays;

/**
 * An event describing changes to draw objects.
 */
public class DrawObjectEvent {

    /**
     * This is a separate enum from DomainEvent.ChangeType with the same constant names, so values
     * of one are not values of the other.
     */
    public enum ChangeType {
        SELECT, DESELECT, CONFIRM, UNCONFIRM
    }

    private SelectionManager selectionManager;
    private int[] changedObjects;
    private ChangeType[] changeTypes;

    /**
     * DrawObjectEvent constructor
     * @param selectionManager The selection manager triggering the event
     * @param changedObjects Changed objects tags
     * @param changeTypes Change types: SELECT, DESELECT, CONFIRM etc.
     */
    public DrawObjectEvent(SelectionManager selectionManager,
                           int[] changedObjects, ChangeType[] changeTypes) {
        this.selectionManager = selectionManager;
        // Both arrays are stored as given and returned as is by the getters, so later changes by
        // the caller show up in the event.
        this.changedObjects = changedObjects;
        this.changeTypes = changeTypes;
    }


    public int[] getChangedObjects() {
        return changedObjects;
    }

    public ChangeType[] getChangeTypes() {
        return changeTypes;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append(getClass().getSimpleName()).append(" ");

        s.append("ChangeType: ").append(Arrays.toString(changeTypes));
        s.append("Changed objects: ").append(Arrays.toString(changedObjects));
        return s.toString();
    }
}
