/*
 * Gives access to the model navigator builder an implementer holds.
 */
package com.zentaria.guimph.modnav;

public interface NodeHolder {

  ModelNavigatorBuilder getNode();

}
