/*
 * A property widget that forwards every value edit, index edit, move, action and removal to a
 * PropCommandFactory built from the same property and desktop window. The entity properties go
 * only to the base class constructor, and the delegate never sees them. Each override adds no
 * logic of its own, so what an edit does is decided entirely by the factory.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.edit.properties.IModelEntityWidgetProperty;
import com.zentaria.nativeutil.properties.IEntityProperties;

public class DelegatingEntityProperty
        extends ModelEntityPropWidget {
    /**
     * Created once in the constructor and used by all edit methods, so every call on this widget
     * targets the same property and window.
     */
    private final PropCommandFactory delegate;

    public DelegatingEntityProperty(IModelEntityWidgetProperty prop, MphDesktopWindow mdw, String localTag, IEntityProperties entity) {
        super(prop, mdw, localTag, entity);
        this.delegate = new PropCommandFactory(prop, mdw);
    }

    @Override
    public void set(String value) {
        this.delegate.setValue(value);
    }

    @Override
    public void set(boolean value) {
        this.delegate.setValue(value);
    }

    @Override
    public void set(double value) {
        this.delegate.setValue(value);
    }

    @Override
    public void set(int[] value) {
        this.delegate.setValue(value);
    }

    @Override
    public void set(double[] value) {
        this.delegate.setValue(value);
    }

    @Override
    public void set(String[] value) {
        this.delegate.setValue(value);
    }

    @Override
    public void set(String[][] value) {
        this.delegate.setValue(value);
    }

    @Override
    public void setIndex(String value, int rowIndex) {
        this.delegate.setIndex(value, rowIndex);
    }

    @Override
    public void setIndex(String value, int rowIndex, int colIndex) {
        this.delegate.setIndex(value, rowIndex, colIndex);
    }

    /**
     * Forwards to moveItem, so a single move keeps all three arguments unchanged.
     */
    @Override
    public void move(int rowIndex, int offset, int newIndex) {
        this.delegate.moveItem(rowIndex, offset, newIndex);
    }

    /**
     * Forwards to moveItems: the whole index array goes to one target position in a single call.
     */
    @Override
    public void move(int[] fromIndexes, int toIndex) {
        this.delegate.moveItems(fromIndexes, toIndex);
    }

    /**
     * The action tag and row index are passed straight to runAction without checks.
     */
    @Override
    public void performAction(String action, int index) {
        this.delegate.runAction(action, index);
    }

    @Override
    public void remove(int index) {
        this.delegate.removeItem(index);
    }

    /**
     * Forwards the whole index array to removeItems in one call rather than removing one index at
     * a time.
     */
    @Override
    public void remove(int[] indices) {
        this.delegate.removeItems(indices);
    }
}
