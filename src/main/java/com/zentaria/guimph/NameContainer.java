package com.zentaria.guimph;

/**
 * Something that collects extra entry names, for example a menu modifier that appends them to its
 * menu.
 */
public interface NameContainer {

  /**
   * Adds a name; a name that is already there is not added again.
   */
  void addName(String name);
}
