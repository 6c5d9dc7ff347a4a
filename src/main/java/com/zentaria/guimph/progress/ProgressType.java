/*
 * Lists the three ways progress can be reported: none, a progress thread, or a progress view.
 */
package com.zentaria.guimph.progress;

public enum ProgressType {
   NONE,
   PROGRESSTHREAD,
   PROGRESSVIEW
}
