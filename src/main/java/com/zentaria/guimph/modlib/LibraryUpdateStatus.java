/*
 * Library update states, with checks for three of the four; UNAVAILABLE has no helper.
 */
package com.zentaria.guimph.modlib;

public enum LibraryUpdateStatus
{
  UNKNOWN, 
  INITIALIZING, 
  AVAILABLE, 
  UNAVAILABLE;

  public boolean isInitializing() { return this == INITIALIZING; }

  public boolean isUnknown() {
    return this == UNKNOWN;
  }
  public boolean isAvailable() {
    return this == AVAILABLE;
  }
}
