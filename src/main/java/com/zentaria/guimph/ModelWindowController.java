/*
 * Contract for a desktop window's model controller: initialization with its owner, opening, saving
 * and recovering models, a real-to-virtual index map, and showing or transferring geometry blocks
 * to CAD.
 */
package com.zentaria.guimph;

public interface ModelWindowController
{
   void initialize(MphDesktopWindow owner);
   
   void doPostInit();
   
   void setRealToVirtualMap(int[][] realToVirtualMap);
   
   int[][] getRealToVirtualMap();

   boolean showGeometryInCad(long geometryBlockTag, int [][] curSelection);

   void transferGeometryToCad(String projectPath, long geometryBlockTag, int[][] selection);
   
   void openModel(String fileName);
   
   boolean saveChanges(boolean saveAs);
   
   boolean askAboutSavingIfDirty(String projectFile);

   void openRecovery(String projectFile);
   
   void saveAndOpenRecovery(String originalModel, String recoveryFile);
   
}
