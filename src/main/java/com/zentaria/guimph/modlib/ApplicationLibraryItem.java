package com.zentaria.guimph.modlib;

public class ApplicationLibraryItem extends LibraryIndex {

    /**
     * Constructor
     *
     * @param sourceCode
     */
    protected ApplicationLibraryItem(String sourceCode) {
        super(sourceCode);
    }

    /**
     * Application libraries compact their indices
     */
    @Override
    protected boolean usesCompactIndex() {
        // Returning true makes application indices use the compact form.
        return true;
    }

}
