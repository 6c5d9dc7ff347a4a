/*
 * Compares model content and shows the result in the model entity comparison view: the current
 * selection against entities on the clipboard, the current model against an application file, two
 * application files against each other, or a comparison rebuilt from action arguments. doAction
 * picks the source by Type; the file-based cases go through compare, which gets credentials for
 * each file, loads the files as temporary models through loadModels, builds a compare tree, and
 * sends it to one or two desktop windows. Temporary models and clipboard-derived entities are
 * released in finally blocks, so cleanup also runs when building the tree throws.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.WindowType;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.PasswordPrompt;
import com.zentaria.guimph.views.ModelEntityComparisonView;
import com.zentaria.model.dbimodel.CopyPasteInfo;
import com.zentaria.model.dbimodel.Frame;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.edit.util.EntityClipBoard;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.PhysicsCompareUtil;
import com.zentaria.nativeutil.runnable.RunnableTask;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.interfaces.InputTreeNode;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

public class CompareWithClipBoardAction extends MphContextAction {
    
    /**
     * Used as the left-hand URI when the left model has no URI of its own.
     */
    public final static String MAIN_URI = "desktop:///main";  

    /**
     * Each constant holds the action id, the description key used as label, and the icon file
     * name.
     */
    public enum Type {
        CompareWithClipboard("physics_builder_compare_with_clipboard_action",
                "Compare_with_content_in_clipboard",
                "builder_compare.png"),
        CompareApplication("application_builder_compare_app_with_other_app","Compare_applications",
                "app_application_editor_desktop.png"),
        CompareModel("model_builder_compare_app_with_other_app","Compare_models",
                "app_builder_desktop.png"),
        CompareAll("compare_app_with_other_app","Compare",
                "builder_compare.png"),
        NewComparison("new_comparison_from_dialog","#Hidded action",
                        "builder_compare.png");
        public final String id;
        private final String descr;
        private final String icon;
        Type(String id, String descr, String icon) {
            this.id = id;
            this.descr = descr;
            this.icon = icon;
        }
    }
    
    private final Type type;

    public CompareWithClipBoardAction(Type type) {
        super(type.id, type.descr, new CsIcon(type.icon));
        this.type = type;
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.NONE;
    }

    @Override
    public TooltipMode getTooltipMode() {
        return CsAction.TooltipMode.DESCRIPTION;
    }

    @Override
    public ActionSize getPreferredSize() {
        // Only the general Compare action gets a large button; all the other types are small.
        switch(type) {
            case CompareAll : return CsAction.ActionSize.LARGE;
            default: return CsAction.ActionSize.SMALL;
        }
    }
    @Override
    protected void doAction() {
        Model model = getWindow().getModel();

        List<?> selection = getSelection();
        Function<ModelEntity,String> fetchIcon = 
                (ModelEntity feature) -> ModelEntityComparisonView.fetchIcon(feature, getWindow());  
        switch(type) {
        // The left side is the selection plus the components copied along with it, and the right
        // side is whatever the clipboard text decodes to in this model.
        case CompareWithClipboard :
            // Get compare lists
            String clipboardContent = CsClipBoard.getInstance().getText();
            
            int np = selection.size();
            List<ModelEntity> fromEntities = new ArrayList<>();
            List<ModelEntity> toEntities = new ArrayList<>();
            EntityClipBoard.EntityClipBoardInfo extraInfo = null;
            try {
                
                for(int i=0;i<np;i++) {
                    Object o = selection.get(i);
                    if(o instanceof ModelEntity) {
                        fromEntities.add((ModelEntity)o);
                        // A selected node adds its copied component lists with Frame entities left
                        // out, and a selected group adds all its members.
                        if(o instanceof ModelNode) 
                            for(Stream<? extends ModelEntity> stream : ModelEntityUtil.getCopiedComponentLists((ModelNode)o,false)) {
                                stream.filter(f -> ! (f instanceof Frame)).forEach( e -> fromEntities.add(e) );
                            }
                        else if(o instanceof NodeGroup)
                            ((NodeGroup)o).stream().forEach(e -> fromEntities.add(e) );
                    }
                }

                // XML content using either of these element names is rejected with an exception
                // instead of being compared.
                if(FlStringUtil.isXMLWithElement(clipboardContent, new String[] {
                        "SimplePropFeatureList", "SimpleModelEntityList" })) {
                    throw new UnsupportedOperationException(
                            "Simple-style clipboard content is no longer supported");
                } 
                List<ModelEntity> clipboardEntities = EntityClipBoard.getInstance().getEntities(
                        clipboardContent, model);
                // An empty clipboard ends the action quietly; extraInfo is still null then, so the
                // finally block clears nothing.
                if(clipboardEntities==null || clipboardEntities.isEmpty())
                    return;
                extraInfo = EntityClipBoard.getInstance().getExtraInfo();
                int size = clipboardEntities.size();
                for(int i=0;i<size;i++) {
                    ModelEntity f = clipboardEntities.get(i);
                    if(! (f instanceof Frame) && f instanceof ModelEntity) {
                        ModelEntity entity = f;
                        // Entities that came through the system clipboard are skipped when no
                        // original is recorded at their index, and the rest are reinitialized for
                        // this model's type before being compared.
                        if(extraInfo.fromSystemClipBoard()) {
                            if(extraInfo.getCopyPasteInfo().getOriginal(i)==null)
                                continue;
                            ModelEntityUtil.reInitializeForPaste(entity,model.getModelType());
                        }
                        toEntities.add(entity);
                    }
                }

                // Only the left side gets copy-paste info from the current model; the right side
                // passes null.
                CopyPasteInfo  info = model.createCopyPasteInfo();
                InputTree compareTree = PhysicsCompareUtil.buildCompareTreeFromLists(
                        fromEntities, toEntities,
                        "Selected", new StringBuilder().append(model.label())
                            .append(", selected nodes").toString(),
                        model.label(), "clipboard", info, null, fetchIcon, null);
                // The comparison view is opened first so that it exists when it is cast and given
                // the new tree.
                getWindow().getActionManager().getAction(
                        "open_model_entity_comparison")
                        .triggerAction();
                ((ModelEntityComparisonView)getWindow().getViewManager().getView(
                        "model_entity_comparison")).updateComparisonTree(compareTree);
            } finally {
                // Entities decoded from the system clipboard are dropped after the comparison,
                // even if building it failed.
                if(extraInfo!=null && extraInfo.fromSystemClipBoard())
                    EntityClipBoard.getInstance().setEntities(null);
            }
            break;
            
        case CompareApplication :
        case CompareModel :
        case CompareAll : {
            // The file dialog only offers application files; cancelling returns null and nothing
            // is compared.
            String path = getWindow().selectFile("Select_application", null, 0,
                    new FlFileTypes.Type[] { FlFileTypes.Type.APPLICATION });

            if(path!=null) 
                compare(model,path);
            break;
        }
        // For example, arguments {"a", "b", "true"} send {"a", "b"} with forceLoad true; any value
        // other than "true" in the last place means false.
        case NewComparison : {
            try {
                // The last argument is the forceLoad flag
                Optional.ofNullable(arguments)
                    .ifPresent(args -> ModelEntityComparisonView.updateComparisonTree(getWindow(),
                            (String[]) ActionUtils.subArray(args, 0, args.length-1),  "true".equals(args[args.length-1])));
            } finally {
                // Arguments are cleared afterwards so a later trigger without new arguments does
                // nothing.
                arguments = null;
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Needs either the current model with one path or no model with two paths, so that exactly two
     * models end up compared; any other combination throws IllegalArgumentException.
     */
    public void compare(Model model, String ... paths) {
        if(paths.length==1 && model!=null || paths.length==2 && model==null) {
            Model[] models = null;
            try {
                List<String[]> passwordEncodedList = new ArrayList<>();
                // Each file passed through the prompt adds its encrypted credentials, so the list
                // order matches the order of paths.
                PasswordPrompt pwPrompt = new PasswordPrompt() {
                    @Override
                    public void onPasswordReady() throws FlException {
                        passwordEncodedList.add(encryptedCredentials);
                    }
                };
                for(int i=0;i<paths.length;i++) 
                    FileUtil.checkPasswordAndApply(paths[i], getWindow(), pwPrompt);
                
                // If any file produced no credentials, the comparison is abandoned before loading
                // anything.
                if(passwordEncodedList.size() < paths.length)
                    return;
                models = loadModels(paths,passwordEncodedList);
                // With a current model, the pair becomes that model on the left and the loaded
                // file on the right.
                if(model!=null)
                    models = new Model[] {model,models[0]};
                if(models[1]!=null) {
                    String leftLabel = models[0].label();
                    // Only the left model's URI may be missing; the right model's URI is read
                    // directly.
                    String leftURI = Optional.ofNullable(models[0].getUri())
                            .map(uri -> uri.toString()).orElse(MAIN_URI);
                    String rightURI = models[1].getUri().toString();
                    
                    Function<ModelEntity,String> fetchIcon = 
                            (ModelEntity feature) -> ModelEntityComparisonView.fetchIcon(feature, getWindow());
                    
                    InputTree compareTree = null;
                    MphDesktopWindow[] windows = null;
                    switch(type) {
                    case CompareApplication :
                        compareTree = PhysicsCompareUtil.buildCompareTreeFromLists(
                                Collections.singletonList(models[0].appBuilderFeature()),
                                Collections.singletonList(models[1].appBuilderFeature()),
                                leftLabel, new StringBuilder().append(leftLabel).append(
                                    " (Application)").toString(), 
                                leftURI, rightURI,
                                models[0].createCopyPasteInfo(), 
                                models[1].createCopyPasteInfo(),
                                fetchIcon,null);
                        windows = new MphDesktopWindow[] { getWindow() } ; 
                        break;
                    case CompareModel :
                        compareTree = PhysicsCompareUtil.buildModelCompareTree(models[0], models[1],
                                new StringBuilder().append(leftLabel).append(" (Model)").toString(),
                                leftURI, rightURI,
                                true, fetchIcon);
                        windows = new MphDesktopWindow[] { getWindow() } ; 
                        break;
                    // If this window is the primary desktop, the second target is its secondary
                    // window; otherwise it is the primary desktop.
                    case CompareAll :
                        // Show the comparison both in this window and in its primary or secondary counterpart
                        compareTree = PhysicsCompareUtil.buildModelCompareTree(models[0], models[1],
                            new StringBuilder().append(leftLabel).append(" (Model)").toString(),
                            leftURI, rightURI,
                            false, fetchIcon);
                        MphDesktopWindow window0 = getWindow();
                        MphDesktopWindow primaryWindow = window0.getPrimaryDesktop();
                        if(window0 == primaryWindow) 
                            windows = new MphDesktopWindow[] { 
                                window0, primaryWindow.getSecondaryWindow(WindowType.SECONDARY) 
                            };
                        else
                            windows = new MphDesktopWindow[] { window0, primaryWindow };
                        break;
                    default: 
                        return;
                    }
                    
                    // Copied into a variable that is never reassigned so the lambdas below can use
                    // it, since compareTree is assigned inside the switch.
                    InputTree compareTreeLocal = compareTree;
                    // Flatten a lone "list" child into its parent
                    compareTreeLocal.children().forEach(node -> {
                        InputTreeNode[] children = node.getChildren();
                        // For example, a node whose only child is a "list" node holding a and b
                        // ends up with a and b as its direct children.
                        if(children.length==1 && "list".equals(children[0].getAttribute("tag"))) {
                            node.removeChild(children[0]);
                            children[0].children().forEach(grandChild -> node.addChild(grandChild));
                        }
                    });
                    // When both sides come from files, the tree is marked with forceLoad.
                    if(model==null)
                        compareTree.setAttribute("forceLoad",
                            "true");

                    // Missing windows, such as an absent secondary window, are skipped; only the
                    // current window opens the comparison view, and other windows update it only
                    // if they already have one.
                    Stream.of(windows).filter(w -> w!=null).forEach(window -> {
                        if(window == getWindow())
                            window.getActionManager().getAction(
                                    "open_model_entity_comparison")
                                .triggerAction();
                        ModelEntityComparisonView view0 = 
                                (ModelEntityComparisonView)window.getViewManager().getView("model_entity_comparison");
                        if(view0!=null)
                            view0.updateComparisonTree(compareTreeLocal);
                    });
                    
                }
            } catch(FlException flEx) {
                // Cancellation is swallowed so that abandoning a prompt or load ends quietly; any
                // other FlException is rethrown.
                if(! flEx.isCancelException())
                    throw flEx;
            } finally {
                // Temporary models are removed by tag, and the caller's model is never removed.
                if(models!=null)
                    for(int i=0;i<models.length;i++) 
                        if(models[i]!=null && models[i]!=model)
                            ModelInternalUtil.remove(models[i].tag());
            }
        } else {
            throw new IllegalArgumentException(String.format(
                    "Illegal number of models sent to comparison action. Should be 2, but was:\n"
                    + "Model: %s\nPaths: %s",
                    model!=null ? model.label() : "null",
                    Arrays.toString(paths)));
        }
    }

    /**
     * Loads each path into a fresh model under a unique "compareapp" tag, pairing paths and
     * credentials by index, inside a progress-reporting task.
     */
    private Model[] loadModels(String[] paths, List<String[]> credentials) {
        Model[] loaded = new Model[paths.length];
        RunnableTask.RunToken loadToken = new RunnableTask.RunToken("Loading_model");
        RunnableTask loadTask = new RunnableTask(loadToken) {
            @Override
            public void execute() {
                try {
                    // With two files the progress is set to half before loading starts.
                    if(paths.length>1)
                        loadToken.setProgress(0.5);
                    for(int i=0;i<paths.length;i++) {
                        String cmpModelTag = ModelInternalUtil.uniquetag("compareapp");
                        loaded[i] = ModelInternalUtil.load(cmpModelTag, paths[i],
                            loadToken, credentials.get(i));
                    }
                } catch (IOException e) {
                    // I/O failures are rethrown as FlException, which compare passes on unless it
                    // is a cancellation.
                    throw new FlException("Failed_to_load_model", e);
                } finally {
                    // The token is finished in every case so the progress display ends even when
                    // loading fails.
                    if( ! loadToken.isFinished())
                        loadToken.finish();
                }
            }
        };
        
        RunnableProgressHandler.runWithProgress(getWindow(), loadTask, loadToken.getTitle());
        return loaded;
    }
}
