package com.zentaria.guimph;

import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.impl.DesignGuiModelImpl;
import com.zentaria.guimph.guimodel.impl.GuiModelImpl;
import com.zentaria.model.database.DatabaseModelDataProvider;
import com.zentaria.model.database.saveload.DatabaseLoadDelegate;
import com.zentaria.model.database.saveload.DatabaseMphLoader;
import com.zentaria.model.database.saveload.DatabaseMphSaver;
import com.zentaria.model.database.saveload.DatabaseSaveDelegate;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.util.BuilderAreaManager;
import com.zentaria.model.util.LoadedModel;
import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.model.util.saveload.AbstractModelLoader;
import com.zentaria.model.util.saveload.AbstractModelSaver;
import com.zentaria.model.util.saveload.AbstractMphLoader;
import com.zentaria.model.util.saveload.AbstractMphSaver;
import com.zentaria.model.util.saveload.FromRecoveryMphSaver;
import com.zentaria.model.util.saveload.IModelMiscEmf2Db;
import com.zentaria.model.util.saveload.IModelMiscLoader;
import com.zentaria.model.util.saveload.IModelMiscSaver;
import com.zentaria.model.util.saveload.PhysicsBuilderLoader;
import com.zentaria.model.util.saveload.PhysicsBuilderSaver;
import com.zentaria.model.util.saveload.RecoveryMphLoader;
import com.zentaria.model.util.saveload.RecoveryMphSaver;
import com.zentaria.model.util.saveload.ZipAppModelLoader;
import com.zentaria.model.util.saveload.ZipMphLoader;
import com.zentaria.model.util.saveload.ZipMphSaver;
import com.zentaria.model.util.saveload.emfmigration.EMFDesignGuiModel;
import com.zentaria.model.util.saveload.emfmigration.EMFGuiModel;
import com.zentaria.model.util.saveload.emfmigration.IEMFLoadUtil;
import com.zentaria.nativemph.util.loading.MpbLoadOptions;
import com.zentaria.nativeutil.runnable.DefaultProgressMonitor;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.ModelUri;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.file.ZipArchive;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.interfaces.TreeNode;

import de.schlichtherle.util.zip.ZipEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and saves models, design (physics builder) models and recovery files together with their
 * GUI model. Loaded GUI models are handed back through LoadedGuiModel objects; saves write the GUI
 * model bound by bindDesktopWindow.
 */
public class ModelLoadSaveManager extends ModelManager
{
    /** Reference to the gui model. */
    private GuiModel guiModel = null;

    /**
     * Progress monitor
     */
    private ProgressMonitor progressMonitor = new DefaultProgressMonitor();
    
    /**
     * The results of ongoing load operations are stored in this map.
     * The key is the file path.
     */
    private Map<String,LoadedGuiModel> loadingResults = new HashMap<String,LoadedGuiModel>();
    
    /**
     * Set model gui connection
     */
    public void bindDesktopWindow(MphDesktopWindow desktopWindow)
    {
        // This GUI model is used by the next save only, because every save except saveFromRecovery
        // sets the field back to null afterwards. Call this again before each save, or the saved
        // file gets no GUI model data.
        guiModel = desktopWindow.getGuiModel();
        // Runs after the reference is taken, so the window state is stored in the GUI model that
        // the next save writes.
        desktopWindow.saveWindowInfoInGuiModel();
    }
    
    /**
     * Set progress monitor. Use this method before calling a load-method
     * to supply the loader with an outside progress monitor.
     */
    public void setProgressMonitor(ProgressMonitor p)
    {
        // The monitor is replaced by a fresh default after every save, so an outside monitor
        // covers exactly one save.
        progressMonitor = p;
    }
    
    /**
     * Reset the progress monitor. Always call this after use.
     */
    private void resetProgressMonitor()
    {
        progressMonitor = new DefaultProgressMonitor();
    }
    
    
    /**
     * Load model from default.
     *
     * @param tag model tag
     * @param filePath location of the file to load
     * @param pm the progress monitor
     * @param protectionInfo protection info
     * @throws IOException when things go wrong but not too wrong.
     */
      public LoadedModel loadModel(String tag, String filePath, ProgressMonitor pm, String... protectionInfo) throws IOException  {
        // Same as loadModelOnServer except that the temp file integrity check is kept.
        return loadModelWithOptions(tag, filePath, pm, false, false, protectionInfo);
    }    

    public LoadedModel loadModelOnServer(String tag, String filePath, ProgressMonitor progressMonitor, String... protectionInfo) throws IOException  {
        return loadModelWithOptions(tag, filePath, progressMonitor, false, true, protectionInfo);
    }    



    private LoadedModel loadModelWithOptions(String tag, 
                                             String filePath, 
                                             ProgressMonitor pm, 
                                             boolean disableLockCheck,
                                             boolean skipTempFileIntegrityCheck,
                                             String... protectionInfo) throws IOException
    {
        // With no window, the lock predicate accepts every lock.
        return loadModelInWindow(null,tag,filePath,pm,disableLockCheck,skipTempFileIntegrityCheck,null,protectionInfo);
    }

    /**
     * Load model from default into a window. The window is used to check
     * the locks held by its model.
     *
     * @param window the window to be associated with the loaded model
     * @param tag model tag
     * @param filePath location of the file to load
     * @param pm the progress monitor
     * @param protectionInfo protection info
     * @throws IOException when things go wrong but not too wrong.
     */
    public LoadedModel loadModelInWindow(final MphDesktopWindow w, String tag, String filePath, ProgressMonitor pm,
        boolean disableLockCheck, 
        boolean skipTempFileIntegrityCheck,
        MpbLoadOptions mpbLoadOptions,
        String... protectionInfo) throws IOException
    {
        // Both checks run before the map entry is added, so a failure here leaves loadingResults
        // untouched.
        SystemUtil.checkTempDir();
        modelTagChecker.checkModelTag(tag);
        
        // The GUI model loaders find this object through loadingResults by filePath. They fill in
        // its guiModel while loader.load runs. Only one load per path can be tracked at a time,
        // since a second put for the same path replaces the entry.
        LoadedGuiModel result = new LoadedGuiModel();
        
        //Put the LoadedGuiModel result object inside the map while running
        // the loading operation
        loadingResults.put(filePath,result);
        
        // The entry is added before the try, so the finally removes it even when resolving or
        // loading throws.
        try
        {
            // Resolve the file to load
            SaveLoadFile loadFile = resolveLoadFile(filePath, ModelType.MODEL, skipTempFileIntegrityCheck);
            
            addProtectionInfo(protectionInfo, loadFile);
            
            // The lock predicate returns true when a lock may be taken. With a window, a lock held
            // by that window's own model is rejected.
            ZipMphLoader loader = new ZipMphLoader(tag,loadFile,this,disableLockCheck,new GuiModelMiscLoader(filePath),
                                                   new EmfGuiModelLoader(filePath),
                                                   lockName -> w==null ? true : !isLockedByModel(w.getModel(),lockName));
            
            loader.setAllowUnavailableLicensesOnLoad(allowUnavailableLicensesOnLoad);
    
            // Prepares the most important... MODEL!
            Model m = loader.load(pm,mpbLoadOptions);
            result.model = m;
            // A load error is returned in the result rather than thrown; callers must check
            // loadError.
            result.loadError = loader.getLoadException();
        }
        finally
        {
            //Remove the reference to the LoadedGuiModel result object
            loadingResults.remove(filePath);
        }
        
        return result;
    }
    
    /**
     * Load a Database model MPH from DB using a database delegate with progress monitoring and MPB options.
     * 
     * @param tag tag for the loaded model
     * @param pm the progress monitor
     * @param dataProvider interface which provides the database model info
     * @param dbDelegate interface which provides streams to the binary data from the database
     * @param mpbLoadOptions MPB loading options
     * @param isConsultingModelProvider passed to the database loader
     * @return the loaded model
     * @throws IOException
     */
    public LoadedGuiModel loadDatabaseModelWithDelegate(final String tag, ProgressMonitor pm,
            DatabaseModelDataProvider dataProvider, DatabaseLoadDelegate dbDelegate,
            MpbLoadOptions mpbLoadOptions, boolean isConsultingModelProvider, 
            boolean skipIntegrityFileCheck) throws IOException
    {
        // Unlike file loads, this skips SystemUtil.checkTempDir.
        modelTagChecker.checkModelTag(tag);

        // There is no re-use of old loaded models in database context, we put result models into new LoadedGuiModels
        LoadedGuiModel result = new LoadedGuiModel();
        
        // The misc loader here needs to receive the new LoadedGuiModel, don't reuse the global loadingMap concept as in the mph loaders!
        DbGuiModelLoader miscLoader = new DbGuiModelLoader(dbDelegate, result);
        // The misc loader writes straight into result, so this path neither reads nor changes
        // loadingResults.
        DatabaseMphLoader loader = new DatabaseMphLoader(tag, dataProvider, dbDelegate, this, miscLoader, isConsultingModelProvider, skipIntegrityFileCheck);
        loader.setAllowUnavailableLicensesOnLoad(allowUnavailableLicensesOnLoad);
        
        Model m = loader.load(pm, mpbLoadOptions);
        result.model = m;
        result.loadError = loader.getLoadException();
        
        return result;
    }

    /**
     * Load model from default.
     *
     * @param tag model tag
     * @param filePath location of the file to load
     * @param pm the progress monitor
     * @param mpbLoadOptions MPB loading options
     * @param protectionInfo protection info
     * @throws IOException when loading fails
     */
    public void loadModelStrict(String tag, String filePath, ProgressMonitor pm, MpbLoadOptions mpbLoadOptions, String... protectionInfo) throws IOException 
    {
        // Loads without any GUI model: the EMF loader and the lock predicate are null, and the
        // misc loader is the plain ModelManager one.
        modelTagChecker.checkModelTag(tag);

        SaveLoadFile loadFile = resolveSaveLoadFile(filePath, ModelType.MODEL);
        addProtectionInfo(protectionInfo, loadFile);

        AbstractMphLoader loader = new ZipMphLoader(tag, loadFile, this, false,
                new ModelManager.ModelMiscLoader(this, false), null, null);

        loader.setAllowUnavailableLicensesOnLoad(allowUnavailableLicensesOnLoad);

        // Prepares the most important... MODEL!
        loader.load(pm, mpbLoadOptions);
        // Unlike the other loaders, a load error is thrown here instead of being returned.
        if(loader.getLoadException()!=null)
            throw loader.getLoadException();
    }
    
    /**
     * Load model from recovery file.
     *
     * @param tag model tag
     * @param filePath location of the file to load
     * @param pm the progress monitor
     * @param protectionInfo protection info
     * @throws IOException when things go wrong but not too wrong.
     */
    public LoadedModel loadRecoveryModel(String tag, String filePath, ProgressMonitor pm, String... protectionInfo) throws IOException 
    {
        modelTagChecker.checkModelTag(tag);
        
        LoadedGuiModel result = new LoadedGuiModel();
        
        //Put the LoadedGuiModel result object inside the map while running
        // the loading operation
        loadingResults.put(filePath,result);
        
        try
        {
            // The path is used as given and is not resolved like regular model files.
            SaveLoadFile loadFile = new SaveLoadFile(new File(filePath));
            
            addProtectionInfo(protectionInfo, loadFile);
            
            // load the model
            RecoveryMphLoader loader = new RecoveryMphLoader(tag, loadFile, this, new GuiModelMiscLoader(filePath),
                                                             new EmfGuiModelLoader(filePath));
            
            loader.setAllowUnavailableLicensesOnLoad(allowUnavailableLicensesOnLoad);
    
            Model m = loader.load(pm);
            result.model = m;
            result.loadError = loader.getLoadException();
    
            // Only FlException can take the prepended hint; any other load error is returned
            // unchanged.
            if (result.loadError != null && 
                result.loadError instanceof FlException) {
                FlException fe = (FlException)result.loadError;

                //Insert a proper explanation what the user should do in response to this error
                String prepend = "An_error_occurred_during_loading_of_a_recovery_file." +
                                 "_Some_nodes_in_the_model_builder_may_be_damaged." +
                                 "_If_this_is_the_case,_delete_and_recreate_the_damaged_nodes";
                fe.prependMessage(prepend);
            }
            
            return result;
        }
        finally
        {
            //Remove the reference to the LoadedGuiModel result object
            loadingResults.remove(filePath);
        }
    }
    
    /**
     * Load physics builder model.
     *
     * @param tag model tag
     * @param filePath location of the file to load
     * @param pm the progress monitor
     * @param ignoreGuiInfo set to true to skip the model tag check and
     *                      the loading of the gui information.
     * @param createNewPaths passed to the physics builder loader.
     * @throws IOException thrown when things go wrong.
     */
      public LoadedModel loadDesignModel(String tag, String filePath, ProgressMonitor pm,
        boolean ignoreGuiInfo, 
        boolean createNewPaths) throws IOException 
    {
        // With ignoreGuiInfo the tag check is skipped and no GUI model is read, so result.guiModel
        // stays unset.
        if (!ignoreGuiInfo) {
            modelTagChecker.checkModelTag(tag);
        }
        
        LoadedGuiModel result = new LoadedGuiModel();
        
        //Put the LoadedGuiModel result object inside the map while running
        // the loading operation
        loadingResults.put(filePath,result);
        
        // Development file loading stays inhibited for this path until the load finishes or fails.
        // The resource is closed before the finally block runs.
        try (BuilderAreaManager.InhibitDevelopmentFileLoading inhibitDFL = new BuilderAreaManager.InhibitDevelopmentFileLoading(filePath))
        {
            // load GUI model object for Design.
            EmfGuiModelExtractor emfGuiModelExtractor = ignoreGuiInfo ? null : 
                new EmfGuiModelExtractor(filePath);
            
            GuiModelTreeLoader miscLoader = ignoreGuiInfo ? null : 
                new GuiModelTreeLoader(filePath);
            
            // load the design like a model.
            AbstractModelLoader loader = 
                new PhysicsBuilderLoader(tag, new SaveLoadFile(filePath),
                             this, ignoreGuiInfo, createNewPaths,
                             miscLoader, emfGuiModelExtractor);
            
            loader.setAllowUnavailableLicensesOnLoad(allowUnavailableLicensesOnLoad);
            
            Model m = loader.load(pm);
            result.model = m;
            result.loadError = loader.getLoadException();
            
            return result;
        }
        finally
        {
            //Remove the reference to the LoadedGuiModel result object
            loadingResults.remove(filePath);
        }
    }
    
    /**
     * Loads an application model.
     * @param tag model tag
     * @param filePath location of the file to load
     * @param pm the progress monitor
     * @param protectionInfo protection info
     * @throws IOException when things go wrong but not too wrong.
     */
      public LoadedModel loadApplicationModel(String tag, String filePath, ProgressMonitor pm, String... protectionInfo) throws IOException 
    {
        // The path is resolved as a model file, and the resulting URI is kept.
        return loadModelFromFile(tag,filePath,resolveSaveLoadFile(filePath,ModelType.MODEL),pm,protectionInfo);
    }

    /**
     * Loads an applications with an UNNAMED model!
     * @param tag model tag
     * @param filePath location of the file to load
     * @param pm the progress monitor
     * @param protectionInfo protection info
     * @throws IOException when things go wrong but not too wrong.
     */
    public LoadedModel loadApplicationModelServer(String tag, File filePath, ProgressMonitor pm, String... protectionInfo) throws IOException 
    {
        // The File is used as given, without resolving.
        LoadedModel model=loadModelFromFile(tag,filePath.getAbsolutePath(),new SaveLoadFile(filePath),pm,protectionInfo);
        model.model.setUri(null);//We have no real name for the model
        return model;
    }
    
    
    /**
     * Shared by both application loads. filePath is only the loadingResults key; the data comes
     * from loadFile.
     */
    private LoadedModel loadModelFromFile(String tag, String filePath, SaveLoadFile loadFile, ProgressMonitor pm, String... protectionInfo) throws IOException 
    {
        modelTagChecker.checkModelTag(tag);
        
        LoadedGuiModel result = new LoadedGuiModel();
        
        //Put the LoadedGuiModel result object inside the map while running
        // the loading operation
        loadingResults.put(filePath,result);
        
        try
        {
            addProtectionInfo(protectionInfo, loadFile);
            
            // Load the model and its GUI model
            AbstractMphLoader loader = new ZipAppModelLoader(tag, loadFile, this, false, new GuiModelMiscLoader(filePath),
                                                             new EmfGuiModelLoader(filePath));
            
            loader.setAllowUnavailableLicensesOnLoad(allowUnavailableLicensesOnLoad);
    
            // Prepares the most important... MODEL!
            Model m = loader.load(pm);
            result.model = m;
            result.loadError = loader.getLoadException();
            
            return result;
        }
        finally
        {
            //Remove the reference to the LoadedGuiModel result object
            loadingResults.remove(filePath);
        }
    }
    
    /**
     * Save model.
     *
     * @param m model
     * @param filePath location of the file to save
     * @param saveAsCopy true or false
     * @throws IOException when things go wrong but not too wrong.
     */
    public void saveModel(Model m, String filePath,
        boolean saveAsCopy) throws IOException 
    {
        // The saved model type decides how the path is resolved.
        SaveLoadFile saveFile = resolveSaveLoadFile(filePath, m.getModelType()); 
        
        AbstractModelSaver saver = 
            new ZipMphSaver(getStoredModel(m),saveFile,getExternalSaveData(),saveAsCopy,
                            new GuiModelXmlSaver((GuiModelImpl)guiModel));
        
        try
        {
            saver.save(progressMonitor);
            // A copy leaves the model pointing at its previous location.
            if (!saveAsCopy) 
            {
                m.setUri(ModelUri.fromString(FileManagerUtil.normalizePath(saveFile.toString())));
            }
            
            //Saving finished, set progress to 100%
            progressMonitor.setProgress(10);
        }
        finally
        {
            resetProgressMonitor();
            // The bound GUI model is dropped even on failure, so each save needs its own
            // bindDesktopWindow call.
            guiModel = null;
        }
    }

    public void saveModel(Model m) throws IOException
    {
        // Writes back to the model's own archive file. The URI is left as it is.
        SaveLoadFile saveFile = getModelArchiveFile(m);

        AbstractModelSaver saver =
            new ZipMphSaver(getStoredModel(m),saveFile,getExternalSaveData(),false,
                            new GuiModelXmlSaver((GuiModelImpl)guiModel));

        try
        {
            saver.save(progressMonitor);

            //Saving finished, set progress to 100%
            progressMonitor.setProgress(10);
        }
        finally
        {
            resetProgressMonitor();
            guiModel = null;
        }
    }

    /**
     * Save model to a file. Clears the model URI.
     *
     * @param m model
     * @param target location of the file
     * @param saveAsCopy true or false
     * @throws IOException when things go wrong but not too wrong.
     */
    public void saveModelServer(Model m, File target, boolean saveAsCopy) throws IOException
    {
        SaveLoadFile saveFile = new SaveLoadFile(target);

        ZipMphSaver saver =
            new ZipMphSaver(getStoredModel(m),saveFile,getExternalSaveData(),saveAsCopy,
                            new GuiModelXmlSaver((GuiModelImpl)guiModel));

        try
        {
            saver.save(progressMonitor);
            // The model has no file name after a server save.
            m.setUri(null);

            //Saving finished, set progress to 100%
            progressMonitor.setProgress(10);
        }
        finally
        {
            resetProgressMonitor();
            guiModel = null;
        }
    }

    /**
     * Save model to database using a database saving delegate to provide the stream to the database.
     * 
     * @param m
     * @param dbSaveDelegate
     * @param pm
     * @throws IOException
     */
    public void saveModelToDatabase(Model m, DatabaseSaveDelegate dbSaveDelegate,
                                    ProgressMonitor pm) throws IOException 
    {
        GuiModelXmlSaver miscSaver = new GuiModelXmlSaver((GuiModelImpl)guiModel);
        DatabaseMphSaver saver = new DatabaseMphSaver(getStoredModel(m), dbSaveDelegate, getExternalSaveData(), miscSaver);
        
        try
        {
            // Makes the passed monitor current for this save. The finally restores a default
            // monitor.
            setProgressMonitor(pm);
            saver.save(pm);
            // After a successful database save the model is identified by its database URI.
            m.setUri(getDatabaseModelDataProvider(m).getDatabaseModelDescriptor().toDbUri());
        }
        finally
        {
            resetProgressMonitor();
            guiModel = null;
        }
    }

    /**
     * Saves the model using a FromRecoveryMphSaver.
     * 
     * @param m
     * @param recoveryPath file path
     * @param isManual true to save to the plain file and clear the model URI
     * @throws IOException
     */
    public synchronized void saveFromRecovery(Model m, String recoveryPath,
        boolean isManual) throws IOException 
    {
        // A manual save writes to the path as given and leaves the model unnamed. Otherwise the
        // path is resolved and becomes the model URI.
        SaveLoadFile saveFile = isManual ? new SaveLoadFile(new File(recoveryPath)) :
                                           resolveSaveLoadFile(recoveryPath, m.getModelType());

            // No GUI model saver is passed, and guiModel is not cleared here.
            FromRecoveryMphSaver saver = new FromRecoveryMphSaver(getStoredModel(m), saveFile);

            try
            {
                saver.save(progressMonitor);
                if (isManual)
                    m.setUri(null);
                else
                    m.setUri(ModelUri.fromString(FileManagerUtil.normalizePath(saveFile.getAbsolutePath())));
            }
            finally
            {
                resetProgressMonitor();
            }
    }
    
    /**
     * Writes a recovery file for the model.
     * 
     * @param m
     */
    public synchronized void saveRecovery(Model m) throws IOException
    {
        // Do the save.
        AbstractMphSaver saver = new RecoveryMphSaver(getStoredModel(m), getExternalSaveData(), new GuiModelXmlSaver((GuiModelImpl)guiModel));
        // Unlike file saves, the model URI is not changed by a recovery save.
        try
        {
            saver.save(progressMonitor);

            //Saving finished, set progress to 100%
            progressMonitor.setProgress(10);
        }
        finally
        {
            resetProgressMonitor();
            guiModel = null;
        }

        // We successfully wrote the recovery file, mark the model as having recovery data.
        m.setHasRecovery(true);
    }
    
    /**
     * Save design.
     *
     * @param d design
     * @param filePath location of the file to save.
     * @param saveAsCopy true or false
     * @throws IOException when things go wrong but not too wrong.
     */
    public void saveDesignModel(Design d, String filePath,
        boolean saveAsCopy) throws IOException {

        // The path is used as given, and the design URI follows the file actually written.
        SaveLoadFile saveFile = new SaveLoadFile(filePath); 
        
        IModelMiscSaver miscSaver;
        
        // With no bound GUI model, the builder area manager supplies the misc data instead.
        if (guiModel != null) {
            miscSaver = new PhysicsBuilderGuiModelSaver(
                (GuiModelImpl)guiModel);
        } else {
            miscSaver = BuilderAreaManager.getInstance();
        }

        PhysicsBuilderSaver saver = new PhysicsBuilderSaver(getStoredModel(d), 
            saveFile, saveAsCopy, miscSaver);
        
        try
        {
            saver.save(progressMonitor);
            
            d.setUri(ModelUri.fromString(FileManagerUtil.normalizePath(saveFile.getAbsolutePath())));
            
            //Saving finished, set progress to 100%
            progressMonitor.setProgress(10);
            
            // Runs after the URI is set, so the development file is updated with the design at its
            // new location. A copy still moves the URI.
            BuilderAreaManager.getInstance().updateDevelopmentFile(filePath, d);
        }
        finally
        {
            resetProgressMonitor();
            guiModel = null;
        }
    }

    public void saveDesignModel(Design d) throws IOException
    {
        SaveLoadFile saveFile = getModelArchiveFile(d);

        // Always uses the GUI model saver. If no GUI model is bound, that saver writes nothing.
        PhysicsBuilderSaver saver =
            new PhysicsBuilderSaver(getStoredModel(d),saveFile,false,
                                    new PhysicsBuilderGuiModelSaver((GuiModelImpl)guiModel));
        try
        {
            saver.save(progressMonitor);

            //Saving finished, set progress to 100%
            progressMonitor.setProgress(10);

            BuilderAreaManager.getInstance().updateDevelopmentFile(saveFile.getAbsolutePath(),d);
        }
        finally
        {
            resetProgressMonitor();
            guiModel = null;
        }
    }
    
    private EMFGuiModel readEmfGuiModel(File zi, ModelType type) 
        throws IOException
    {    
        IEMFLoadUtil ii = IEMFLoadUtil.getInstance();
        return ii.readGuiModel(zi, type);
    }

    /**
     * Reads guimodel.xml from an unpacked model folder or from a zip archive. Returns null when
     * the entry is missing or cannot be parsed. A read error is ignored only in the zip branch; in
     * the folder branch it propagates.
     */
    private GuiModel readGuiModelFromArchive(File file, ZipArchive inputZip) 
            throws IOException
    {
        GuiModelImpl res = null;

        if (file.isDirectory())
        {
            String fileName = file.getAbsolutePath()+File.separator+"guimodel.xml";

            File guimodel = new File(fileName);

            if (guimodel.exists())
            {
                InputStreamReader r = new InputStreamReader(
                    new FileInputStream(guimodel), StandardCharsets.UTF_8);

                GuiModelImpl guiModelTmp = new GuiModelImpl();
                if (guiModelTmp.fromXML(r))
                {
                    res = guiModelTmp;
                }
            }
        }
        else 
        {
            // A caller-supplied archive belongs to the caller and stays open. Only an archive
            // opened here is closed.
            boolean makeSureZipIsClosed=inputZip==null;
            
            try
            {
                if (inputZip==null) inputZip = new ZipArchive(file);
    
                ZipEntry zipEntry = inputZip.getEntry("guimodel.xml");
    
                if (zipEntry!=null)
                {
                    InputStream is = inputZip.getInputStream(zipEntry);
    
                    InputStreamReader r = new InputStreamReader(is,StandardCharsets.UTF_8);
    
                    GuiModelImpl guiModelTmp = new GuiModelImpl();
                    if (guiModelTmp.fromXML(r)) 
                    {
                        res = guiModelTmp;
                    }
                }
            }
            catch(IOException exc)
            {
                //Ignored, no gui model is read.
            }
            finally
            {
                if (makeSureZipIsClosed && inputZip!=null) inputZip.close();
            }
        }
        
        return res;
    }

    public LoadedModel loadModelFromDatabase(String tag, ProgressMonitor pm,
            DatabaseModelDataProvider dataProvider, DatabaseLoadDelegate dbDelegate,
            MpbLoadOptions mpbLoadOptions, boolean isConsultingModelProvider,
            boolean skipIntegrityFileCheck) throws IOException
    {
        return loadDatabaseModelWithDelegate(tag, pm, dataProvider, dbDelegate, mpbLoadOptions,
                isConsultingModelProvider, skipIntegrityFileCheck);
    }
    
    private class GuiModelMiscLoader extends ModelManager.ModelMiscLoader 
    {   
        private final String modelKey;
        
        public GuiModelMiscLoader(String modelKey)
        {
            super(ModelLoadSaveManager.this, true);
            
            this.modelKey = modelKey;
        }

        protected void loadGuiModelFile(File zipFileIn, 
                                         ZipArchive zipInput, ModelType modelType) throws IOException
        {
            // After cancellation no GUI model is read.
            if (!canceled) 
            {
                // load gui model
                GuiModel guiModel = readGuiModelFromArchive(zipFileIn,zipInput);
                
                //If there is a reference to the LoadedGuiModel result object
                // for the ongoing loading operation, set the guiModel in the 
                // result object
                if ( loadingResults.containsKey(modelKey) ) {
                    // The entry may already be gone once the load has finished; in that case the
                    // GUI model is dropped.
                    LoadedGuiModel result = loadingResults.get(modelKey);
                    result.guiModel = guiModel;
                }
            }
        }
    }
    
    private class DbGuiModelLoader extends com.zentaria.model.util.ModelManager.DbModelMiscLoader
    {
        private final DatabaseLoadDelegate dbd;
        private final LoadedGuiModel result;
        
        DbGuiModelLoader(DatabaseLoadDelegate dbd, LoadedGuiModel result)
        {
            super(ModelLoadSaveManager.this, dbd);
            this.dbd = dbd;
            this.result = result;
        }

        @Override
        protected void loadGuiModelFile(File file, ZipArchive inputZip, ModelType modelType) throws IOException
        {
            // A null stream means the database has no guimodel.xml entry, and result.guiModel
            // stays unset.
            try (InputStream is = dbd.getArchiveEntryInputStream(new String[]{"guimodel.xml"}, false))
            {
                if (is != null)
                {
                    try (Reader r = new InputStreamReader(is, StandardCharsets.UTF_8))
                    {
                        GuiModelImpl guiModelTmp = new GuiModelImpl();

                        // A GUI model that fails to parse is skipped, not reported.
                        if (guiModelTmp.fromXML(r))
                        {
                            result.guiModel = guiModelTmp;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Reads the design GUI model from the model tree. The other callbacks do nothing for designs.
     */
    private class GuiModelTreeLoader implements IModelMiscLoader
    {   
        private final String modelKey;
        
        public GuiModelTreeLoader(String modelKey)
        {
            this.modelKey = modelKey;
        }
        
        public void loadingOldEmfModel()
        {
            
        }
        
        public void loadMisc(Model model, File modelFile, 
                             ZipArchive inputZip, String misc)  throws IOException 
        {
            
        }

        public void loadMiscServer(Model model, File modelFile,
                                  ZipArchive inputZip) throws IOException 
        {
            
        }

        public void loadFromTreeNode(ModelUri uri, TreeNode inputRoot) 
        {
            TreeNode[] guiModelNodes = 
                inputRoot.getChildren("GuiModel");
            
            // Only the first GuiModel child is read; any others are ignored.
            if (guiModelNodes.length>0)
            {   
                GuiModel guiModel = new DesignGuiModelImpl();

                if (((DesignGuiModelImpl)guiModel).
                        fromXML((InputTree) guiModelNodes[0]))
                {
                    //If there is a reference to the LoadedGuiModel result object
                    // for the ongoing loading operation, set the guiModel in the 
                    // result object
                    if ( loadingResults.containsKey(modelKey) ) {
                        LoadedGuiModel result = loadingResults.get(modelKey);
                        result.guiModel = guiModel;
                    }                    
                }
            }
        }
    }
    
    private class EmfGuiModelExtractor implements IModelMiscEmf2Db
    {
        private final String modelKey;

        
        public EmfGuiModelExtractor(String modelKey)
        {
            this.modelKey = modelKey;
        }
        
        public void loadMiscEmf(Model m, File dataZipFile) throws IOException 
        {
            
        }
        
        public void extractFromMiscEmfObjects(ModelUri uri, Collection<Object> objects) throws IOException
        {
            // An empty collection leaves the result without a GUI model.
            if (objects.size()>0)
            {
                EMFGuiModel emfGuiModel = readEmfGuiModelFromObjects(objects);

                // only a design gui model is taken over
                if ( emfGuiModel instanceof EMFDesignGuiModel ) 
                {
                    // Only a design GUI model is taken over. Any other EMF GUI model is discarded.
                    GuiModel proxyGuiModel = new DesignGuiModelImpl(
                        (EMFDesignGuiModel)emfGuiModel);

                    //If there is a reference to the LoadedGuiModel result object
                    // for the ongoing loading operation, set the guiModel in the 
                    // result object
                    if ( loadingResults.containsKey(modelKey) ) {
                        LoadedGuiModel result = loadingResults.get(modelKey);
                        result.guiModel = proxyGuiModel;
                    }
                }
            }
        } 
        
        private EMFGuiModel readEmfGuiModelFromObjects(Collection<Object> objects) 
                throws IOException
        {
            IEMFLoadUtil ii = IEMFLoadUtil.getInstance();
            return ii.readGuiModel(objects);
        }
    }
    
    /**
     * Converts an EMF GUI model found in older model files. Tree-based extraction does nothing
     * here.
     */
    private class EmfGuiModelLoader implements IModelMiscEmf2Db
    {
        private final String modelKey;
        
        public EmfGuiModelLoader(String modelKey)
        {
            this.modelKey = modelKey;
        }
        
        public void extractFromMiscEmfObjects(ModelUri uri, Collection<Object> objects) throws IOException
        {
            
        }
        
        public void loadMiscEmf(Model m, File dataZipFile) throws IOException 
        {
            EMFGuiModel emfGuiModel = readEmfGuiModel(dataZipFile,m.getModelType());
            
            // A file without an EMF GUI model leaves result.guiModel untouched.
            if (emfGuiModel!=null)
            {
                GuiModel guiModel = new GuiModelImpl(emfGuiModel);
                
                //If there is a reference to the LoadedGuiModel result object
                // for the ongoing loading operation, set the guiModel in the 
                // result object
                if ( loadingResults.containsKey(modelKey) ) {
                    LoadedGuiModel result = loadingResults.get(modelKey);
                    result.guiModel = guiModel;
                }
            }
        }
    }
}
