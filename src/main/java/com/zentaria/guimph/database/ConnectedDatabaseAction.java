package com.zentaria.guimph.database;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.database.DatabaseDescriptor;

import java.util.UUID;

public interface ConnectedDatabaseAction {

   /**
    * Perform requested action for the given database node
    *
    * @param progressParent Parent window of the action
    * @param dbSourceKey Identifier of the database node resource
    * @param dbSourceLabel Label of the database node resource
    * @param runnable Job to run
    */
   void runConnectedDatabaseAction(DesktopWindow progressParent,
                                   UUID dbSourceKey,
                                   String dbSourceLabel,
                                   Runnable runnable);

   /**
    * Perform requested action for the given database node
    *
    * @param progressParent Parent window of the action
    * @param descriptor Reference to the database resource
    * @param runnable Job to run
    */
   default void runDatabaseAction(DesktopWindow progressParent, DatabaseDescriptor descriptor, Runnable runnable) {
      // Only forwards the descriptor's key and label, so the descriptor must be non-null and both
      // overloads behave the same.
      this.runConnectedDatabaseAction(progressParent, descriptor.getDbSourceKey(), descriptor.getDbSourceLabel(), runnable);
   }
}
