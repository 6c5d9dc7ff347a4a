/*
 * Base class for results back ends. It keeps the owning desktop window for subclasses and a mute
 * flag, which starts false and is only changed through setMute.
 */
package com.zentaria.guimph;

import com.zentaria.model.results.IResultsBackEnd;

public abstract class AbstractResultsBackEnd
   implements
   IResultsBackEnd
{
   protected final MphDesktopWindow window;
   private boolean muted = false;

   protected AbstractResultsBackEnd(MphDesktopWindow window) {
      this.window = window;
   }

   @Override
   public void setMute(boolean mute)
   {

      this.muted = mute;
   }

   @Override
   public boolean isMute()
   {
      return muted;
   }
}
