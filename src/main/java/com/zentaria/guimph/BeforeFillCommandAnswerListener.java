/*
 * Listener interface with one callback, beforeFillCommandAnswer, which takes no arguments.
 */
package com.zentaria.guimph;

public interface BeforeFillCommandAnswerListener
{   
   public void beforeFillCommandAnswer();
}
