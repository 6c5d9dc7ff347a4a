/*
 * Part library index entry built from source code, using the inherited index settings.
 */
package com.zentaria.guimph.modlib;

public class PartLibraryItem extends LibraryIndex {

    /**
     * Constructor
     *
     * @param sourceCode
     */
    protected PartLibraryItem(String sourceCode) {
        super(sourceCode);
    }
}
