package com.zentaria.guimph.prop;

/**
 * Observes changes in a PropSelectionTrees instance.
 *
 */
public interface SelectionTreesListener {
    
    /**
     * Receives the instance whose trees changed.
     */
    void onTreesChanged(PropSelectionTrees trees);
    
    /**
     * Called with no argument when the selection is cleared.
     */
    void onSelectionCleared();
    
}
