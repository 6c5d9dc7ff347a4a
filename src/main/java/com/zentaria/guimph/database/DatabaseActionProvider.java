/*
 * Supplies the single ConnectedDatabaseAction for the application. A plugin implementation is
 * looked up only for preview model databases or test runs; otherwise, or when none is found, a
 * fallback that rejects every request is used. The result is cached, so the lookup is attempted at
 * most once.
 */
package com.zentaria.guimph.database;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.methods.PluginUtil;

import java.util.UUID;

public abstract class DatabaseActionProvider {

   private static final String PROVIDER_CLASS_NAME = "com.zentaria.guimph.databaseguimphprovider";

   /**
    * The private constructor and abstract class keep this a holder of static members.
    */
   private DatabaseActionProvider() {
   }

   private static ConnectedDatabaseAction provider = null;

   public static ConnectedDatabaseAction getProvider() {
      if (provider == null) {
         if (SystemUtil.isPreviewModelDatabase() || SystemUtil.isRunningTest()) {
            // The provider is only looked up for preview model databases and tests
            provider = loadSingleExtension(PROVIDER_CLASS_NAME, ConnectedDatabaseAction.class);
         }

         if (provider == null) {
            // No provider found, return the fall-back action provider
            provider = new UnsupportedDatabaseAction();
         }
      }

      return provider;
   }

   private static <T> T loadSingleExtension(String interfaceName, Class<T> interfaceType) {
      Object[] zentariaPlugins = PluginUtil.getExtensions(interfaceName, interfaceType);

      // No plugin yields null so the caller can fall back; more than one is rejected, and exactly
      // one is cast unchecked to the requested type.
      if (zentariaPlugins == null || zentariaPlugins.length == 0) {
         // No implementation provided, silently ignoring
         return null;
      }

      if (zentariaPlugins.length > 1) {
         throw new IllegalStateException("Internal error. An unexpected number of extensions found for " + interfaceName);
      }

      return (T) zentariaPlugins[0];
   }

   private static class UnsupportedDatabaseAction implements ConnectedDatabaseAction {

      @Override
      public void runConnectedDatabaseAction(DesktopWindow progressParent, UUID dbSourceKey, String dbSourceLabel, Runnable runnable) {
         throw new UnsupportedOperationException("Internal error. Connecting to a database is not supported.");
      }
   }
}
