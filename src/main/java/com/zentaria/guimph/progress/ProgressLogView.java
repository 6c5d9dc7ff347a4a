/*
 * Declares what a progress log view offers: creating its panel, taking run updates, adding lines
 * or whole texts, flushing, clearing, exporting and disposing, plus registering other log views as
 * listener parts and looking up model log parts by identifier. Only signatures are given, so the
 * behaviour lies with each implementer.
 */
package com.zentaria.guimph.progress;

import com.zentaria.guimph.views.ModelLogPart;
import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.widgets.CsGridPanel;

public abstract interface ProgressLogView
{
  public abstract CsGridPanel createLogPanel();

  public abstract void flushLog();

  public abstract void updateLog(FlRunInfo info);

  public abstract void addLineToLog(String text);

  public abstract void addLinesToLog(String[] text);

  public abstract void addLineIfDifferent(String text);
  
  public abstract String getText();

  public abstract void setText(String text);

  public abstract void setInitialized(boolean add);

  public abstract void clear();

  public abstract void dispose();

  public abstract void addListenerLogPart(ProgressLogView logPart);
  
  public abstract void removeListenerLogPart(ProgressLogView logPart);
  
  public abstract ModelLogPart getModelLogPart(String uuid);
  
  public abstract void clearModelLogParts();
  
  public abstract void export();

  public String getContainerTag();
}
