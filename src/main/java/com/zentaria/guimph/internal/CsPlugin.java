/*
 * Keeps the running plugin in a static field that doStart sets and doStop clears, and routes the
 * static logging methods through it. While no instance is set, log calls do nothing.
 */
package com.zentaria.guimph.internal;

import com.zentaria.util.classes.CsAbstractPlugin;

public class CsPlugin extends CsAbstractPlugin {
  private static CsPlugin instance = null;

  public static synchronized CsPlugin getInstance() {
    return instance;
  }

  protected void doStart()
    throws Exception
  {
    instance = this;
  }

  protected void doStop()
    throws Exception
  {
    instance = null;
  }

  protected void internalLoadLib(String s)
    throws Exception
  {
  }

  public static void log(CsAbstractPlugin.LogLevel logLevel, String s) {
    log(logLevel, s, (Throwable)null);
  }

  public static void log(CsAbstractPlugin.LogLevel logLevel, String s, Throwable throwable) {
    if(instance != null) {
      instance.internalLog(logLevel, s, throwable);
    }
  }

  /**
   * The exception is thrown whether or not it could be logged, so this method never returns
   * normally.
   */
  public static void throwError(RuntimeException runtimeexception) {
    if(instance != null) {
      instance.internalLog(CsAbstractPlugin.LogLevel.ERROR, runtimeexception.getMessage(), runtimeexception);
    }

    throw runtimeexception;
  }
}
