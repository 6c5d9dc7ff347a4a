/*
 * Exports an application model as an XMLX recording. exportApplicationXml resets the static
 * ReportManager session, resolves a temporary report and builds its content into an XMLX report
 * writer. Unless that build aborts, it records a sequence of widget commands: opening the editors,
 * every report-writing step, and then the form editor. It writes that recording to the report's
 * file path and, when mappings exist, a mappings text file beside it. A finally block then closes
 * open declaration dialogs, clears the report registry and removes the temporary report, so the
 * shared report state does not outlive one export.
 */
package com.zentaria.guimph;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.util.ModelTreeUtil;
import com.zentaria.guimph.views.CreateDeclarationDialog;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.post.export.ReportContentBuilder;
import com.zentaria.report.ReportManager;
import com.zentaria.report.ReportRecordingTarget;
import com.zentaria.report.ReportRegistry;
import com.zentaria.report.data.BaseReportWriter;
import com.zentaria.report.data.ReportWriter;
import com.zentaria.report.data.xmlx.XmlxReportWriter;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.recorder.RecorderBoolCommand;
import com.zentaria.widgets.recorder.RecorderDialogCommand;
import com.zentaria.widgets.recorder.RecorderStringCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;
import com.zentaria.widgets.recorder.XMLXFileWriter;
import com.zentaria.widgets.recorder.XRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Utility class for exporting the application XML X-file.
 */
public class ApplicationXmlExporter
{
   /**
    * Export Application XML file
    * @param includeSettings true if recording settings
    */
   public static void exportApplicationXml(ReportFeature report, MphDesktopWindow window, boolean includeSettings)
   {
      // The model tag names the model variable for the XMLX writer.
      Model model = report.getModel();
      String modelVar = model.getTag();

      // ReportManager holds static state, so it is reset before each export, and the session
      // present after the reset is set as current.
      ReportManager.reset();
      ReportManager.setSession(ReportManager.getSession());

      ReportManager.prepareReport(report);
      // These session flags are set before the report is resolved and written, so later steps see
      // an application export and the chosen settings option.
      ReportManager.getSession().applicationExport = true;
      ReportManager.getSession().includeSettings = includeSettings;
      // The resolved report is a temporary copy, removed from the model's results in the finally
      // block below.
      ReportFeature tmpReport = ReportManager.resolveReport((PropFeature) report);
      ReportManager.setReport(tmpReport);

      ReportWriter dw = new XmlxReportWriter(modelVar);

      // The path is taken after setReport, so it belongs to the resolved report; it names the
      // X-file, the mappings file and the error parameter.
      String filePath = ReportManager.getFilePath();

      ReportContentBuilder.build(report, dw);
      // An aborted build produces no recording and no files, and the cleanup in the finally block
      // below is skipped as well.
      if (!((BaseReportWriter) dw).isAborted()) {
         WidgetRecorder recorder;
         try
         {
            recorder = new WidgetRecorder(new XRecorder());
            recordEditors(window, recorder, includeSettings);

            Preferences prefs = Preferences.getInstance();
            String max_editorsactive = "applicationbuilder.editors.max_editorsactive";
            // The current value is saved so that the finally block can restore it whatever the
            // write does.
            boolean oldMaxEditorsactive = prefs.getBooleanPreference(max_editorsactive);
            try
            {
               // Temporarily disable the preference while the report is written
                  prefs.setBooleanPreference(max_editorsactive, false);
                  // The writer sends its output to a target that wraps a WidgetActionRecorder, so
                  // each write step becomes recorded widget actions on the same recorder.
                  dw.write(new ReportRecordingTarget(new WidgetActionRecorder(window, recorder)));

            }
            finally
            {
               // The preference is restored even if the write throws.
               prefs.setBooleanPreference(max_editorsactive, oldMaxEditorsactive);
            }

            // The form editor steps come after the report steps in the recording.
            recordFormEditor(window, recorder);

            // Nothing reaches the X-file until this point; all earlier commands are only collected
            // in the recorder.
            recorder.writeTo(new XMLXFileWriter(filePath, includeSettings));
            
            // The mappings file depends on the X-file path, so it is written after the X-file.
            writeMappingsFile(filePath);
         }
         catch (IOException ex)
         {
            // IOException is wrapped in an FlException that the method throws without declaring
            // it, together with the failing file path.
            FlException flEx = new FlException("#Failed to write application XML X-file.", ex);
            flEx.addParameterPair("File_path", filePath);
            throw flEx;
         }
         finally
         {
        	 // This cleanup runs on both success and failure once recording has started.
        	 closeDeclarationDialogs(window);
        	 
        	 ReportRegistry.clear();
        	 
        	 model.result().report().remove(tmpReport.tag()); // Remove the temporary report
         }
      }
   }

   /**
    * Hides only the open dialogs whose view is a CreateDeclarationDialog and leaves other dialogs
    * open.
    */
   private static void closeDeclarationDialogs(MphDesktopWindow window) {
	   ViewManager wmgr = window.getViewManager();
	   for (String dialog: wmgr.getOpenDialogs()) {
		AbstractView view = wmgr.getView(dialog);
		   if (view instanceof CreateDeclarationDialog) {
			   wmgr.hideDialog(view);
		   }
	   }
}

   /**
    * Writes a text file listing the application mappings next to the given file.
    * @param filePath
    */
   private static void writeMappingsFile(String filePath)
	{
		Collection<String> mappings = ApplicationUtil.getMappings();
      // When there are no mappings, no file is created.
      if (mappings.size() > 0) {
     	 PrintWriter writer = null;
     	 String extension = FileTypes.DEFAULT_TYPE;
     	 String outputDirectory = FileManagerUtil.getDirectory(filePath, extension);
     	 String xFileName = FileManagerUtil.getFileName(filePath, extension);
     	 String xmlxFileNoExt = FlStringUtil.subStringBeforeLast(xFileName, ".");
     	 // The mappings file takes the X-file's name up to its last dot, so a name such as
     	 // app.xmlx gives app_mappings.txt in the same directory.
     	 String actionsFile = FileManagerUtil.combinePath(outputDirectory, xmlxFileNoExt + "_mappings.txt", extension);
     	 File actionsTextFile = FileManagerUtil.getFile(actionsFile, extension);
     	 try {
               // Three left-aligned columns, 20, 44 and 44 characters wide, each row ending in the
               // platform line separator.
               String format = "%1$-20s %2$-44s %3$-44s%n";
     		 try {
     			writer = FlFileUtil.createPrintWriter(actionsTextFile.getAbsolutePath());                        
     		 } catch (UnsupportedEncodingException uee) {
     			uee.printStackTrace();
     		 } catch (FileNotFoundException fnfe) {
     			throw new FlException("File_not_found", fnfe);
     		 }
     		 // After an UnsupportedEncodingException the writer stays null and the method returns,
     		 // but the finally block still runs.
     		 if(writer == null)
     		 {
     			 return;
     		 }

               writer.println("### Check method code in " + xFileName + " and make any substitutions needed. (Do not check in this file.) ###");
               writer.println();

               writer.printf(format, "AppOperationID", "ORIGINAL PATH", "NEW PATH");
               writer.println();

               for(String mapping : mappings)
               {
		             // Each mapping holds its three columns separated by '#'. With fewer than
		             // three parts printf throws MissingFormatArgumentException, and parts beyond
		             // the third are ignored.
		             String[] parts = mapping.split("#");
		      		 writer.printf(format, (Object[]) parts);
               }
     	 } finally {     		
     		 // Closing and registering happen even after an exception or an early return.
     		 FlFileUtil.close(writer);  // Close writer
     		 FileManagerUtil.registerFile(actionsTextFile, actionsFile, extension);
         }
      }
   }

	/**
    * Records opening the application editor and, optionally, the localize setting.
    * @param includeSettings true if recording settings
    */
   private static void recordEditors(MphDesktopWindow window, WidgetRecorder recorder, boolean includeSettings)
   {

      //Set desktop as main window
      recorder.record(new RecorderStringCommand("desktopviewtag", "desktopviewtag", "activedesktop", null, RecorderStringCommand.RecordingType.VALUE, "mainwindow"));

      //Open application model builder editor
      window.getActionManager().getAction("open_application_editor").record(recorder);
      // After the editor opens, the active desktop is switched to it so that the commands that
      // follow target the application editor.
      recorder.record(new RecorderStringCommand("desktopviewtag", "desktopviewtag", "activedesktop", null, RecorderStringCommand.RecordingType.VALUE, "applicationeditor"));
      if (includeSettings) {
    	  // With settings included, the model root is recorded as the tree selection before the
    	  // settings dialog is opened.
    	  List<ModelEntity> selectedEntities = new java.util.ArrayList<>(1);
    	  selectedEntities.add(window.getModel());
    	  ModelTreeUtil.recordModelTreeSelection(selectedEntities, window, recorder, window.getEntityTag(window.getModel()));
    	  
    	  //Push the localize button by recording true
    	  recorder.record(new RecorderDialogCommand("settings", "settings"));
    	  // Recording true for localize stands for pressing that button.
    	  recorder.record(new RecorderBoolCommand("settings", "settings", "localize", null, RecorderBoolCommand.RecordingType.VALUE, true));
      }
   }

   /**
    * Records switching to the application editor and then, only if the model has a main window,
    * selecting that window's form, opening the form editor and resetting the layout.
    */
   private static void recordFormEditor(MphDesktopWindow window, WidgetRecorder recorder)
   {
      //Set ApplicationEditor as main window
      recorder.record(new RecorderStringCommand("desktopviewtag", "desktopviewtag", "activedesktop", null, RecorderStringCommand.RecordingType.VALUE, "applicationeditor"));
      
      PropFeature mainWindow = ApplicationUtil.getMainWindow(window.getModel());
      if (mainWindow != null) {
    	  /*
    	   * Select the form of the main window
    	   */
    	  String windowTag = mainWindow.getString("window");
    	  // Without a window tag the form selection and the form editor step are skipped, but the
    	  // layout reset is still recorded.
    	  if (windowTag != null) {
    		  AppBuilderFeature firstFormEditor = (AppBuilderFeature) window.getModel().appBuilderFeature().get(windowTag);
    		  List<ModelEntity> selectedEntities = new java.util.ArrayList<>(1);
    		  selectedEntities.add(firstFormEditor);
    		  String node = WidgetActionRecorder.computeEntityTag(window, firstFormEditor, false);
    		  ModelTreeUtil.recordModelTreeSelection(selectedEntities, window, recorder, node);
    		  //Open form editor
    		  window.getActionManager().getAction("open_feature_form_editor").record(recorder);
    	  }
    	  //Auto layout editor
          
          window.getActionManager().getAction("editor_reset_layout").record(recorder);
      }
   }
}
