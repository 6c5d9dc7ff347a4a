/*
 * Maps view-name strings to the view objects that back them, for a desktop window that requests
 * optional views by name. supportedViews lazily fills one static list of 27 names and returns it
 * as an array. createView switches on the same names: some branches construct a view directly, and
 * others cast the desktop to MphDesktopWindow and ask it for the view. Each name in the list has a
 * matching case, so the two methods must be edited together when a view is added or removed.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.provider.OptionalViewProvider;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.modlib.AddinLibraryView;
import com.zentaria.guimph.modlib.ApplicationLibraryView;
import com.zentaria.guimph.modlib.PartLibraryView;
import com.zentaria.guimph.modnav.AddMultiphysicsViewInfo;
import com.zentaria.guimph.modnav.AddPhysicsViewInfo;
import com.zentaria.guimph.modnav.AddStudyViewInfo;
import com.zentaria.guimph.view.EditorTemplatesView;
import com.zentaria.guimph.view.MethodEditorCompilationResultsView;
import com.zentaria.guimph.view.MethodEditorInsertExpressionView;
import com.zentaria.guimph.view.MethodEditorInsertTemplateView;
import com.zentaria.guimph.views.opensave.OpenFullScreen;
import com.zentaria.guimph.views.opensave.SaveAsFullScreen;

import java.util.ArrayList;
import java.util.Collection;

public class MphOptionalViewProvider implements OptionalViewProvider 
{
    /**
     * Static, so every provider instance shares one list. It stays null until the first
     * supportedViews call fills it.
     */
    private static Collection<String>   supportedViewNames;

    public String[] supportedViews()
    {
        // Only the first call builds the list; every later call reuses the same contents.
        if (supportedViewNames == null)
        {
            supportedViewNames = new ArrayList<String>();
            
            // These strings must match the createView case labels exactly, case included, because
            // a String switch compares with equals. For example, "MethodEditorDebugLogView" would
            // not match "methodeditordebuglogview".
            supportedViewNames.add("addin_library");
            supportedViewNames.add("add_multiphysics");
            supportedViewNames.add("add_physics");
            supportedViewNames.add("add_study");
            supportedViewNames.add("applicationupdateview");
            supportedViewNames.add("application_library");
            supportedViewNames.add("builder_area");
            supportedViewNames.add("application_editor_templates_view");
            supportedViewNames.add("properties");
            supportedViewNames.add("external_process");
            supportedViewNames.add("material_manager");
            supportedViewNames.add("material_picker");
            supportedViewNames.add("message");
            supportedViewNames.add("method_editor_compilation_results_view");
            supportedViewNames.add("MethodEditorDebugLogView");
            supportedViewNames.add("method_editor_insert_expression_view");
            supportedViewNames.add("method_editor_insert_template_view");
            supportedViewNames.add("model_entity_comparison");
            supportedViewNames.add("openfullscreen");
            supportedViewNames.add("partupdateview");
            supportedViewNames.add("part_library");
            supportedViewNames.add("recovery_file_view");
            supportedViewNames.add("reportpreview");
            supportedViewNames.add("saveasfullscreen");
            supportedViewNames.add("selection");
            supportedViewNames.add("results_table");
            supportedViewNames.add("webappview");
        }

        // Passing an array already sized to the list lets toArray fill and return that array. Each
        // call therefore hands back a fresh array, and changing it does not change the shared
        // list.
        return supportedViewNames.toArray(new String[supportedViewNames.size()]);
    }

    /**
     * A null viewname makes the String switch throw NullPointerException. Branches that cast
     * desktop throw ClassCastException if it is not an MphDesktopWindow, while the directly
     * constructed views ignore desktop entirely.
     */
    public AbstractView createView(String viewname, DesktopWindow desktop)
    {
        switch (viewname)
        {
            case "external_process":
                return ((MphDesktopWindow)desktop).createExternalProcessView();
            case "properties":
                // The properties view is created by the window's feature view manager, not by the
                // window itself.
                return ((MphDesktopWindow)desktop).getFeatureViewManager().createPropertiesView();
            case "message":
                // The view name is passed through, so the message log view always receives
                // "message" here.
                return ((MphDesktopWindow)desktop).createMessageLogView(viewname);
            case "application_library":
            	return new ApplicationLibraryView();
            case "applicationupdateview":
            	return new ApplicationLibraryUpdateView();
            case "reportpreview":
                return new ReportPreviewView();
            case "recovery_file_view":
                return new RecoveryFileViewInfo();
            case "material_manager":
                return ((MphDesktopWindow)desktop).createMaterialBrowserViewFullscreen();
            case "material_picker":
                return ((MphDesktopWindow)desktop).createMaterialsPane();
            case "results_table":
            	return ((MphDesktopWindow)desktop).createTableView();
            case "method_editor_compilation_results_view":
            	return new MethodEditorCompilationResultsView();
            case "MethodEditorDebugLogView":
            	// This branch asks the window for its debug log view with a getter, while the
            	// other method-editor views are built with new.
            	return ((MphDesktopWindow)desktop).getDebugLogView();
            case "method_editor_insert_expression_view":
            	return new MethodEditorInsertExpressionView();
            case "method_editor_insert_template_view":
                return new MethodEditorInsertTemplateView();
            case "model_entity_comparison":
                return new ModelEntityComparisonView();
            case "addin_library":
                return new AddinLibraryView();
            case "part_library":
                return new PartLibraryView();
            case "partupdateview":
                return new PartLibraryUpdateView();
            case "application_editor_templates_view":
                return new EditorTemplatesView();
            case "add_multiphysics":
                return new AddMultiphysicsViewInfo();
            case "add_physics":
                return new AddPhysicsViewInfo();
            case "add_study":
                return new AddStudyViewInfo();
            case "selection":
                return new SelectionView();
            case "builder_area":
                return new BuilderAreaView();
            case "webappview":
                return new WebApplicationView();
            case "openfullscreen":
                return new OpenFullScreen();
            case "saveasfullscreen":
                return new SaveAsFullScreen();
            // Any name outside the supported list gives null. For example, "Properties" with a
            // capital letter returns null, so callers must check the result.
            default:
                return null;
        }
    }
}
