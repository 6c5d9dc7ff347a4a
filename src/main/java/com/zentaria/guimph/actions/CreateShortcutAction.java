/*
 * Creates or renames a shortcut declaration for the selected tree entity in the application
 * builder. It works only on the desktop client and only for entities that ApplicationUtil reports
 * as supporting shortcuts. An entity with an existing shortcut index opens a rename dialog, and
 * any other entity opens a create dialog. Each dialog's apply operation rejects names that are
 * already declared, then executes a ModelCommand on the window's command stack. That command
 * validates the name, compares method syntax errors before and after the change, optionally
 * updates method code and shows a message when new errors appear.
 */
package com.zentaria.guimph.actions;

import com.zentaria.application.javaparser.CodeUpdater;
import com.zentaria.application.javaparser.DeclarationResolver;
import com.zentaria.application.javaparser.IdentifierIndex;
import com.zentaria.application.javaparser.JavaParser;
import com.zentaria.application.javaparser.MethodInfo;
import com.zentaria.application.javaparser.SyntaxErrorCollector;
import com.zentaria.application.util.CodeRenamer;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.views.CreateDeclarationDialog;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.guimph.views.ParameterStore;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.dbimodel.application.AppBuilderFeatureList;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FeatureProperty;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateShortcutAction extends MphContextAction
{
    public static final String ID = "application_create_form_object_shortcut";
    
    /**
     * Constructor
     */
    public CreateShortcutAction()
    {
        // Bound to ACCEL+K on all platforms; getAcceleratorPriority decides whether this action
        // claims the key.
        super(
                ID, 
                "Create_shortcut_x#(Ctrl+K)",
                new CsIcon("app_create_form_object_shortcut.png"),
                new CsAction.KeyboardAccelerator(SystemUtil.Platform.ALL, "ACCEL+K", true));
    }

    @Override
    protected UndoType updateSequenceState()
    {
        return UndoType.NOT_UNDOABLE;
    }
    
    @Override
    public int getAcceleratorPriority()
    {
        // Returns priority 2 only while the action is enabled and a shortcut is possible for the
        // tree context; every other case returns -1.
        if(isEnabled() && isShortcutAvailable()) return 2;

        return -1;
    }

    private boolean isShortcutAvailable()
    {
        // The context is resolved as a tree context from the menu context, independently of
        // getTargetContext.
        Object context = resolveContext(getWindow(), ContextType.TREE, this.getMenuContext());
        //check client type
        if (!"DESKTOP".equals(SystemUtil.getClientType())) return false; 
        
        if (context instanceof ModelEntity && ApplicationUtil.supportsShortcuts((ModelEntity) context)) return true;

        return false;
    }
    
    @Override
    protected void doAction()
    {
        Object context = getTargetContext();
        // Availability is checked again here, so a trigger on an unsupported context or client
        // does nothing.
        if (!isShortcutAvailable()) return;
        
        ModelEntity entity = (ModelEntity) context;
        ViewManager viewManager = getWindow().getViewManager();

        //get appropriate shortcut feature
        List<Integer> indices = ApplicationUtil.getShortcutIndices(entity, entity.getModel());
        // Example: an entity with one existing shortcut index gets the rename dialog for that
        // shortcut; an entity with none gets the create dialog.
        if(indices.size() > 0) //rename shortcut instead
        {
            this.renameShortcut(entity, viewManager);
        }
        else //create shortcut
        {
            this.createShortcut(viewManager, entity);
        }
    }
    
    private void renameShortcut(ModelEntity entity, ViewManager viewManager)
    {
        // When several indices exist, only the first shortcut is renamed.
        int shortcutIndex = (Integer) ApplicationUtil.getShortcutIndices(entity, entity.getModel()).get(0);
        Map<?, ?> attrMap = ApplicationUtil.getShortcutAttributes(shortcutIndex, entity.getModel());
        String oldName = (String) attrMap.get("name");
        
        String declarationName = AppOperationID.SHORTCUT_DATA_FIELD.toString().toLowerCase(Locale.ENGLISH);
        String viewName = "create_declaration_dialog_" + declarationName;
        String objectSuffix = "_edit";
        
        CreateDeclarationDialog dialog;
        // The "_edit" suffix gives the rename dialog a view name different from the create
        // dialog's. An existing dialog is reused, and only a newly built one gets its description.
        if(viewManager.hasView(viewName + objectSuffix))
        {
            dialog = (CreateDeclarationDialog) viewManager.getView(viewName + objectSuffix);
        }
        else
        {
            dialog = new CreateDeclarationDialog(declarationName + objectSuffix, AppOperationID.SHORTCUT_DATA_FIELD);
            dialog.setDescription("Rename_shortcut");
        }
        // The default name and the update-methods state are set on every call, even for a reused
        // dialog.
        dialog.setDefaultName(oldName);
        
        boolean applicationDevelopmentUpdateAllMethods = Preferences.getInstance().getBooleanPreference("methodeditor.settings.updateallmethods");
        // The checkbox's initial value comes from the "methodeditor.settings.updateallmethods"
        // preference, which setUpdateAllMethods writes back on apply.
        dialog.enableUpdateMethods(true, applicationDevelopmentUpdateAllMethods);
               
        //when Apply/OK has been clicked, this adds a runnable to the CommandStack
        dialog.addApplyOperation( () -> 
        {
            String newTag = dialog.getSelectedName();
            // If the name is unchanged, nothing is posted to the command stack.
            if (newTag.equals(oldName)) return;
            Map forbiddenVariables = new HashMap<>();
            AppBuilderFeatureList abfList = getModel().appBuilderFeature();
            ApplicationUtil.collectAllDeclarations(abfList, forbiddenVariables);
            final AppOperationID opid = dialog.getSelectedOperationID();
            // The duplicate check runs before the command is built, so a name that is already
            // taken throws FlException and nothing is executed. The check covers all declarations
            // collected from the app builder feature list.
            if (forbiddenVariables.containsKey(newTag)) throw new FlException("Name_is_already_defined");
            
            //post command
            ModelCommand renameShortcutcommand = new ModelCommand(getModel())
            {
                @Override
                public void execute()
                {
                    // The feature is looked up by the operation ID selected in the dialog; if no
                    // such feature exists, the command does nothing.
                    PropFeature gf = PropFeatureUtil.findFeature((PropFeatureList) abfList, new IOperationID[]{opid});
                    if(gf != null)
                    {
                        //validate the new name
                        Property tmp = gf.getOperation().getPropSet().getFromAllProperty("name");
                        // A name that fails the property's check is passed to throwInvalidName
                        // before the name is set.
                        if (!tmp.getCheck().isValid(newTag)) CreateDeclarationDialog.throwInvalidName(newTag, tmp.getCheck());
                        
                        setUpdateAllMethods(dialog.getUpdateMethods());
                                                
                        //remember the method syntax errors before the change
                        HashMap syntaxErrorsBefore = SyntaxErrorCollector.collect(getModel());
                        
                        // Only the entry at the shortcut's index in the name array changes. The
                        // syntax-error snapshot was taken just before, so errors that existed
                        // before the rename are not reported.
                        gf.setIndex("name", newTag, shortcutIndex);
                        
                        if (dialog.getUpdateMethods()) 
                        {
                            // When the checkbox is on, references in method code are rewritten
                            // from oldName to newTag.
                            CreateShortcutAction.renameInMethodCode(CreateShortcutAction.this.getWindow(), getModel(), oldName, newTag);
                        }
                        
                        HashMap syntaxErrors = SyntaxErrorCollector.collect(getModel());
                        // A message appears only if the change introduced errors that were absent
                        // from the earlier snapshot.
                        if(SyntaxErrorCollector.hasNewErrors(syntaxErrorsBefore, syntaxErrors))
                        {
                            showMethodSyntaxError(CreateShortcutAction.this.getWindow());
                        }
                        
                    }
                }
            };

            getWindow().getCommandStack().execute(renameShortcutcommand);
        });
        
        viewManager.showDialogAsync(dialog);
    }

    private void createShortcut(ViewManager viewManager, ModelEntity entity)
    {
        // The shortcut stores the entity's path and a localized description built from the
        // entity's default name.
        String path = ModelEntityUtil.getEntityPath(entity);
        String description = FlLocale.getString("Shortcut_to_X#" + FlLocale.getString(entity.getDefaultName()));
        
        String declarationName = AppOperationID.SHORTCUT_DATA_FIELD.toString().toLowerCase(Locale.ENGLISH);
        String viewName = "create_declaration_dialog_" + declarationName;
        // With the empty suffix, the create dialog's view name is the bare declaration name,
        // distinct from the rename dialog's name.
        String objectSuffix = "";
        
        CreateDeclarationDialog dialog;
        if(viewManager.hasView(viewName + objectSuffix))
        {
            dialog = (CreateDeclarationDialog) viewManager.getView(viewName + objectSuffix);
        }
        else
        {
            dialog = new CreateDeclarationDialog(declarationName + objectSuffix, AppOperationID.SHORTCUT_DATA_FIELD);
            dialog.setDescription("Create_shortcut[declaration]");
        }
        dialog.setDefaultName(entity.getTag());
        boolean applicationDevelopmentUpdateAllMethods = Preferences.getInstance().getBooleanPreference("methodeditor.settings.updateallmethods");
        dialog.enableUpdateMethods(true, applicationDevelopmentUpdateAllMethods);
        
        dialog.addApplyOperation( () -> 
        {
            Map forbiddenVariables = new HashMap<>();
            AppBuilderFeatureList abfList = getModel().appBuilderFeature();
            ApplicationUtil.collectAllDeclarations(abfList, forbiddenVariables);
            final AppOperationID opid = dialog.getSelectedOperationID();
            String newTag = dialog.getSelectedName();
            // The same duplicate-name rejection as in rename happens here, before any command is
            // posted.
            if (forbiddenVariables.containsKey(newTag)) throw new FlException("Name_is_already_defined");

            //post command
            ModelCommand renameShortcutcommand = new ModelCommand(getModel())
            {
                @Override
                public void execute()
                {
                    //remember the method syntax errors before the change
                    HashMap syntaxErrorsBefore = SyntaxErrorCollector.collect(getModel());
                    
                    PropFeature gf = null;
                    int idx = -1;
                    gf = PropFeatureUtil.findFeature((PropFeatureList) abfList, new IOperationID[]{opid});
                    // If no shortcut feature exists yet, one is created under a unique tag derived
                    // from the operation's short name, and the new shortcut goes into slot 0.
                    if (gf == null)
                    {
                        //add a new feature
                        String tag = ((PropFeatureList) abfList).uniquetag(opid.shortName());
                        gf = ((PropFeatureList) abfList).create(tag, opid.id());
                        idx = 0;
                    }
                    Property tmp = gf.getOperation().getPropSet().getFromAllProperty("name");
                    if (!tmp.getCheck().isValid(newTag)) CreateDeclarationDialog.throwInvalidName(newTag, tmp.getCheck());
                    // For an existing feature, the new entry is appended: for example, with three
                    // names stored, idx becomes 3.
                    if(idx < 0) idx = tmp.getStringArray().length;
                    //set
                    gf.setIndex("path", path, idx);
                    // Path, description and name are written at the same index, so the three
                    // arrays stay aligned per shortcut.
                    gf.setIndex("description", description, idx);
                    gf.setIndex(tmp.getName(), newTag, idx);
                    
                    
                    // The checkbox choice is stored even when methods are not updated.
                    setUpdateAllMethods(dialog.getUpdateMethods());

                    if (dialog.getUpdateMethods())
                    {
                        // gf4trim is null here, so every code feature is considered.
                        CreateShortcutAction.updateMethodsForDeclaration(CreateShortcutAction.this.getWindow(), getModel(), newTag, null);
                    }
                    
                    HashMap syntaxErrors = SyntaxErrorCollector.collect(getModel());
                    if(SyntaxErrorCollector.hasNewErrors(syntaxErrorsBefore, syntaxErrors))
                    {
                        showMethodSyntaxError(CreateShortcutAction.this.getWindow());
                    }
                }
            };

            getWindow().getCommandStack().execute(renameShortcutcommand);
        });
        
        viewManager.showDialogAsync(dialog);
    }
    
    /**
     * Rewrites method code so that references resolve to the declaration named newName.
     * DeclarationResolver resolves the name once, then every code feature except gf4trim is parsed
     * and renamed. Changed code is stored through CodeUpdater, and an open editor view gets its
     * caret moved to the position that the rename reports. Nothing happens when resolution returns
     * null.
     */
    public static void updateMethodsForDeclaration(MphDesktopWindow window, Model modl, String newName, PropFeature gf4trim)
    {
        String[] su = DeclarationResolver.resolve(modl, newName);
        if (su == null) return;
        
        //get editor state
        IEditorDesktop edDesktop = window.getEditorDesktop();
        ParameterStore editorState = null;
        if (edDesktop != null)
        {
            // Editor state exists only when an editor desktop does; without one, no caret
            // positions are read or adjusted.
            MethodEditorHost host = (MethodEditorHost) edDesktop.getEditorHelper(IEditorDesktop.EditorType.METHOD);
            editorState = host.getEditorState();
        }
        
        List<PropFeature> pfl = (List<PropFeature>) (List) PropFeatureUtil.getFeatures(modl.appBuilderFeature(), AppOperationID.CODE_FEATURES);
        for (PropFeature gf : pfl)
        {
            // The comparison is by identity, so only that exact feature instance is skipped.
            if (gf4trim!=null && gf==gf4trim) 
            {
                continue;
            }
            MethodInfo info = MethodInfo.create(gf);
            
            String method = gf.getString("code");
            // Each method's code is parsed separately in STANDARD mode.
            JavaParser pp = new JavaParser(method, JavaParser.ParseMode.STANDARD, false, true);
                        
            //get view and text range (from view)
            String viewTag = null;
            int textRangeBegin = 0;
            boolean useViewRange = false;
            if (edDesktop != null)
            {
                viewTag =  edDesktop.getViewTagForFeature(gf);
                useViewRange = viewTag != null;
                if(useViewRange)
                {
                    // The start of the current text range in the open view is passed to rename so
                    // that rename can return the shifted position.
                    textRangeBegin = editorState.getValue(viewTag).start;
                }
            }
            //rename
            FeatureProperty featureProp = pp.rename(info, su, newName, textRangeBegin);
            // rename returns the new code in first and the new position in second.
            String newMethod = (String) featureProp.first;
            textRangeBegin = (Integer) featureProp.second;
            
            //update code and view if something changed
            if (!newMethod.equals(method))
            {
                // Code is written back only when the text changed. Example: a caret start of 40
                // and a returned position of 45 give an empty range at 45 in the open view.
                CodeUpdater.setCode(gf, newMethod);
                if (useViewRange) 
                {
                    editorState.setValue(viewTag, new TextRange(textRangeBegin, textRangeBegin));
                }
            }
        }
    }
    
    /**
     * Renames oldTag to newTag in method code, limited to code features whose identifier index
     * contains newTag. Caret handling is the same as in updateMethodsForDeclaration.
     */
    private static void renameInMethodCode(MphDesktopWindow window, Model modl, String oldTag, String newTag)
    {
        //get editor state
        IEditorDesktop edDesktop = window.getEditorDesktop();
        ParameterStore editorState = null;
        if (edDesktop != null)
        {
            MethodEditorHost host = (MethodEditorHost) edDesktop.getEditorHelper(IEditorDesktop.EditorType.METHOD);
            editorState = host.getEditorState();
        }
        
        List<PropFeature> pfl = (List<PropFeature>) (List) PropFeatureUtil.getFeatures(modl.appBuilderFeature(), AppOperationID.CODE_FEATURES);
        for (PropFeature gf : pfl)
        {
            //search method or code for newTag
            IdentifierIndex inwo = IdentifierIndex.create(modl, gf);
            // Features whose identifiers do not include newTag are skipped without any renaming.
            if (!inwo.contains(newTag)) continue;
            MethodInfo info = MethodInfo.create(gf);

            String method = gf.getString("code");

            //get view and text range (from view)
            String viewTag = null;
            int textRangeBegin = 0;
            boolean useViewRange = false;
            if (edDesktop != null)
            {
                viewTag =  edDesktop.getViewTagForFeature(gf);
                useViewRange = viewTag != null;
                if(useViewRange)
                {
                    textRangeBegin = editorState.getValue(viewTag).start;
                }
            }
            //rename
            FeatureProperty featureProp = CodeRenamer.rename(method, info, oldTag, newTag, textRangeBegin);
            String newMethod = (String) featureProp.first;
            textRangeBegin = (Integer) featureProp.second;
            //update code and view if something changed
            if (!newMethod.equals(method))
            {
                CodeUpdater.setCode(gf, newMethod);
                if (useViewRange) 
                {
                    editorState.setValue(viewTag, new TextRange(textRangeBegin, textRangeBegin));
                }
            }
        }
    }
    
    /**
     * Updates the preference settings to match the checkbox
     * 
     * @param updateAllMethods Whether to update all methods
     */
    
    public static void setUpdateAllMethods(boolean updateAllMethods) 
    {         
        // Sets the preference, then saves through both getInstance() and getInstance(false).
        Preferences.getInstance().setBooleanPreference("methodeditor.settings.updateallmethods",updateAllMethods);
        Preferences.getInstance().savePreferences();
        Preferences.getInstance(false).savePreferences();
    }
    
    /**
     * Show a message about a syntax error in a method.
     */
    public static void showMethodSyntaxError(MphDesktopWindow window)
    {
        // The message points to the errors and warnings window instead of listing the errors.
        window.getViewManager().showMessageDialog("Method_syntax_error", "The_shortcut_caused_method_syntax_error_see_the_errors_and_warnings_window_for_more_information");
    }
}
