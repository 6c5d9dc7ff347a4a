/*
 * Builds models of the supported kinds and carries the results, a model, a GUI model, an exception
 * and a failed flag, for the caller to read after construction. The static create method maps a
 * ModelType to a subclass whose constructor does the work. ModelCreator makes an empty model,
 * ApplicationModelFactory loads an application file or title and falls back to a blank application
 * model when loading fails, and DesignModelFactory builds a design model. Load errors from the
 * file constructor are stored, so callers check getException rather than catch.
 */
package com.zentaria.guimph;

import com.zentaria.core.protection.RuntimeProtection;
import com.zentaria.gui.CsApplication;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.PasswordPrompt;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.model.util.LoadedModel;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.runnable.DefaultProgressHandler;
import com.zentaria.nativeutil.runnable.ProgressHandler;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.exceptions.FlException;

import java.io.File;
import java.io.IOException;

/**
 * Create models and return relevant data.
 */
public class ModelFactory {    
    
    private Model model;
    private GuiModel guiModel;
    /**
     * Holds a load error recorded by ApplicationModelFactory instead of throwing it.
     */
    private RuntimeException exception;
    private boolean failed;
    
	public void setModel(Model model) {
		this.model = model;
	}

	public Model getModel() {
		return model;
	}
	
    public ModelType getModelType() {
        return model.getModelType();
    }

	public void setGuiModel(GuiModel guiModel) {
		this.guiModel = guiModel;
	}

	public GuiModel getGuiModel() {
		return guiModel;
	}

    public void setException(RuntimeException ex) {
        this.exception = ex;
    }
    
    public RuntimeException getException() {
        return exception;
    }
    
    public void setFailed(boolean failed) {
        this.failed = failed;
    }
    
    public boolean isFailed() {
        return failed;
    }    

    /**
     * Optional arguments are rejected for MODEL and ignored for DESIGN; for APPLICATION_MODEL the
     * first one is read as an application title, and without a non-null first argument the method
     * returns null, so callers must check the result.
     */
    public static ModelFactory create(ModelType ModelType, String... optionalArgs) {
        switch (ModelType) {
        case MODEL:
            if (optionalArgs.length>0) {
                throw new RuntimeException("Arguments not supported for Model Objects");
            }
            return new ModelCreator(ModelType);
        case APPLICATION_MODEL:
            if(optionalArgs.length > 0 && optionalArgs[0] != null)
            {
                return new ApplicationModelFactory(optionalArgs[0]);
            }
            return null;
        case DESIGN:
            return new DesignModelFactory();
        default:
            throw new IllegalArgumentException("Unknown model type.");
        }
    }
    
    /**
     * Create a new empty model.
     */
    public static class ModelCreator extends ModelFactory {
        public ModelCreator() {
            this(ModelType.MODEL);
        }

        public ModelCreator(ModelType modelType) {
            setModel(ModelInternalUtil.create(ModelInternalUtil.uniquetag(modelType.getDefaultTag()), modelType));
        }
    }
    

    /**
     * Create a model from an application file.
     */
    public static class ApplicationModelFactory extends ModelFactory {
        
        public ApplicationModelFactory() {
            
        }
        
        public ApplicationModelFactory(File appFile) {
            this(appFile, new DefaultProgressHandler());            
        }

        /**
         * Any RuntimeException or IOException is stored rather than thrown, and the finally block
         * removes a partly loaded model by its tag and substitutes a blank application model.
         */
        public ApplicationModelFactory(File appFile, ProgressHandler pm) {
            boolean success = false;
            String tag = null;
            try
            {
                // A runtime-protected file is not loaded here: a blank model is created with
                // runtime protection on, and the inner finally turns protection off again even if
                // creation throws.
                if(FileUtil.isRuntimeProtected(appFile.getAbsolutePath()))
                {
                	RuntimeProtection.setActive(true);
                	try
                	{
                		createBlankModel();                		
                	}
                	finally
                	{
                		RuntimeProtection.setActive(false);
                	}
                	success = true; //createBlankModel has apparently succeeded since we've come to this point
                }
                else
                {
                	tag = ModelInternalUtil.uniquetag(ModelType.APPLICATION_MODEL.getDefaultTag());

                	// Single-process runs load by path in this process, otherwise the server
                	// variant gets the File; an empty array goes where openProtected passes
                	// credentials.
                	LoadedModel loadedModel = SystemUtil.isSingleProcess() ? ModelInternalUtil.loadApplicationLoadedModel(tag, appFile.getAbsolutePath(), null, pm, new String[0]) : ModelInternalUtil.loadApplicationLoadedModelServer(tag, appFile, pm, new String[0]);
                	setModel(loadedModel.model);
                	
                	// A GUI-aware load result may carry a load error; it is stored while the
                	// loaded model is kept and success still becomes true.
                	if(loadedModel instanceof LoadedGuiModel)
                	{
                		LoadedGuiModel loadedGuiModel = (LoadedGuiModel)loadedModel;
                		setException(loadedGuiModel.loadError);
                	}
                	success = true;
                }
            }
            catch(RuntimeException e)
            {
                setException(e);
            }
            catch(IOException e)
            {
                setException(new FlException(e));
            }
            finally
            {
                // tag is non-null only once the unprotected branch has started loading, so only
                // then is a possibly registered model removed before the fallback.
                if (!success) {
                    if(tag != null)
                    {
                        ModelInternalUtil.remove(tag);
                    }
                    createBlankModel();                	
                }
            }
        }

		/**
		 * The blank model gets a single-window app builder feature and has its model data reset
		 * before it replaces any model set so far.
		 */
		private void createBlankModel() {
			Model model = ModelInternalUtil.create(ModelInternalUtil.uniquetag(ModelType.APPLICATION_MODEL.getDefaultTag()), ModelType.APPLICATION_MODEL);
			model.appBuilderFeature().create(AppOperationID.SINGLE_WINDOW.shortName(), AppOperationID.SINGLE_WINDOW.id());
			model.resetModelData(true, false);
			setModel(model);
		}
		
		public ApplicationModelFactory(String title) {
			String tag = ModelInternalUtil.uniquetag(ModelType.APPLICATION_MODEL.getDefaultTag());
			try {
				setModel(ModelInternalUtil.loadApplicationModel(tag, title, new DefaultProgressHandler(), new String[0]));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

       /**
        * Asks for a runtime password through FileUtil. When the prompt reports the password ready,
        * the file is loaded with the prompt's encrypted credentials under a fresh tag, the model
        * is set on this factory and the application is started from it; an IOException is rethrown
        * as FlException. Discarding the prompt clears the window's dirty flag and refreshes the
        * window manager.
        */
       public void openProtected(File appFile, MphDesktopWindow window) {
          
          
          PasswordPrompt passwordPrompt = new PasswordPrompt() {
             @Override
             public void onPasswordReady() throws FlException {
                try {
                   String tag = ModelInternalUtil.uniquetag(ModelType.APPLICATION_MODEL.getDefaultTag());
                   Model model = SystemUtil.isSingleProcess() ? ModelInternalUtil.loadApplicationModel(tag, appFile.getAbsolutePath(), new DefaultProgressHandler(), encryptedCredentials) : ModelInternalUtil.loadApplicationModelServer(tag, appFile,  new DefaultProgressHandler(), encryptedCredentials);
                   ApplicationModelFactory.this.setModel(model);
                   MphApplication.startApplication(ApplicationModelFactory.this);
                } catch(IOException e) {
                   throw new FlException("Failed_to_load_application", e);
                }
             }
             
             @Override
             public void discard() {
                super.discard();
                window.setDirty(false);
                CsApplication.getInstance().getWindowManager().update();
             }
           
          };
          
          
          FileUtil.checkRuntimePasswordAndApply(appFile.getAbsolutePath(), window, passwordPrompt);
       }
    }

    public static class DesignModelFactory extends ModelFactory {
        public DesignModelFactory()
        {
        	// Design models use the fixed base tag Build, made unique, rather than a ModelType
        	// default tag.
        	setModel(BuilderUtil.createDesign(ModelInternalUtil.uniquetag("Build")));
        }
    }
}
