/*
 * Holds the per-window GUI state that sits beside a loaded model: current study, batch, table,
 * plot group, application feature and entity (kept as object IDs), current physics and model node
 * (kept as references), option flags, open windows and editors, and node-grouping lists. State
 * arrives as tags and paths, either from the EMF constructor or from fromXML. setModel then turns
 * those tags into IDs and clears them, and applyLoadedGeomMeshSettings matches the geometry and
 * mesh tags against existing sub models, so both must run after loading and after the model and
 * sub models exist. Setters notify the inherited guiEventManagers or the ShowOptionsHandler
 * listeners only when a value really changes and eventsDisabled is false. restoreEventHandlers
 * hooks model removal events back to this object, and toXML writes the state out in the form
 * fromXML reads.
 */
package com.zentaria.guimph.guimodel.impl;

import com.zentaria.guigraphics.model.SavePointSubModel;
import com.zentaria.guigraphics.model.SubModel;
import com.zentaria.guigraphics.model.gridPanel;
import com.zentaria.guigraphics.model.impl.GuiModelBase;
import com.zentaria.guigraphics.model.impl.MeshGridPanel;
import com.zentaria.guigraphics.model.impl.SavePointSubModelImpl;
import com.zentaria.guigraphics.model.mesh.MeshSubModel;
import com.zentaria.guimph.events.GuiEventManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ShowCommentsAndDocumentationAction;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.guimph.guimodel.impl.events.CurrentApplicationFeatureEventHandler;
import com.zentaria.guimph.guimodel.impl.events.CurrentModelNodeEventHandler;
import com.zentaria.guimph.guimodel.impl.events.CurrentPhysicsEventHandler;
import com.zentaria.guimph.guimodel.impl.events.CurrentPlotGroupEventHandler;
import com.zentaria.guimph.guimodel.impl.events.CurrentStudyEventHandler;
import com.zentaria.guimph.guimodel.impl.events.CurrentTableBaseFeatureEventHandler;
import com.zentaria.guimph.guimodel.impl.events.GeomSequenceEventHandler;
import com.zentaria.guimph.guimodel.impl.events.LocalSubsequenceEventHandler;
import com.zentaria.guimph.guimodel.impl.events.MeshSequenceEventHandler;
import com.zentaria.guimph.guimodel.impl.events.SavePointDisposeEventHandler;
import com.zentaria.guimph.guimodel.impl.events.WorkPlaneEventHandler;
import com.zentaria.guimph.guimodel.impl.events.WorkPlanePropertyEventHandler;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.guimph.util.ShowOptionsHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.EvaluationGroupFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.model.dbimodel.MeshList;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ModelNodeList;
import com.zentaria.model.dbimodel.PhysicsList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.ResultFeatureList;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyList;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.dbimodel.TableFeatureList;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeatureList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.saveload.emfmigration.EMFGuiModel;
import com.zentaria.util.classes.CsXMLWriter;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.emf.EMFUtil;
import com.zentaria.util.exceptions.UnknownEntityException;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.interfaces.InputTreeNode;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.XmlReaderUtil;
import com.zentaria.util.methods.ActionUtils;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents state other than the model itself, kept for a {@link MphDesktopWindow}.
 */

public class GuiModelImpl extends GuiModelBase implements IGuiModelInternal {
    /** The associated {@link MphDesktopWindow} */
    protected MphDesktopWindow desktopWindow;
	/**
	 * Created on first use by getDiagramFeatureMap, so it stays null until someone asks for it.
	 */
	private DiagramFeatureIdMap diagramFeatureMap;
	/**
	 * Only changed through setDirty; nothing in this class sets it on its own.
	 */
	private boolean dirty;
	/**
	 * The current-selection fields below hold entity object IDs, and setters store 0 when given
	 * null. Getters look the ID up through model.getEntity each time, so they always return the
	 * entity from the model as it is now.
	 */
	private int currentBatchId;
	private int currentTableId;
    /**
     * Unlike the ID fields, the current physics is kept as a direct reference, and
     * setCurrentPhysics compares old and new by identity.
     */
    private Physics currentPhysics;
	private boolean multiphysicsSelected;
    private int currentPlotGroupId;
	private int currentStudyId;
	/**
	 * Path string for the selected tree node; the EMF constructor converts it from EMF URI form
	 * before storing it.
	 */
	private String currentNode;
	private String currentApplicationNode;
    /**
     * Has one entry per ShowMoreOptionsType, each filled with FALSE by the no-argument
     * constructor. This lets isShowMoreOptions and setShowMoreOptions unbox a value for every enum
     * constant without a null check.
     */
    private Map<ShowMoreOptionsType, Boolean> showMoreOptions;
	/**
	 * Each of these six comment and documentation flags has a setter that, on a real change,
	 * passes a property name string to notifyShowCommentsChanged.
	 */
	private boolean showAllComments;
	private boolean showChangedComments;
	private boolean showNoComments;
	private boolean showAllDocumentation;
	private boolean showChangedDocumentation;
	private boolean showNoDocumentation;
	/**
	 * Compared by identity in setCurrentModelNode, so passing an equal but distinct node still
	 * counts as a change.
	 */
	private ModelNode currentModelNode;
	/**
	 * The setters store the caller's array and the getters return that same array reference.
	 */
	private String[] openWindows;
	private String[] openEditors;
	private String currentEditor;
    /**
     * Object IDs of the current application feature and application entity, resolved in setModel
     * from applicationFeatureTag and applicationEntityPath.
     */
    private int currentApplicationFeatureId;
    private int currentApplicationEntityId;


	/*-----------------------------------------------------------------------------------------------*/
	// sub model tags and their last used view type, read from XML
	private String[] subModelsTag;
	/**
	 * Parallel to subModelsTag: entry i is the GuiViewType name for the tag at index i.
	 * takeSubModelViewType removes the same index from both arrays so they stay aligned.
	 */
	private String[] subModelsLastDrawOrSketch;
	
	
	/*-----------------------------------------------------------------------------------------------*/
	// grouping options for definitions and physics nodes
	private boolean groupGlobalDefinitions;
	/**
	 * Tags of model nodes whose definitions are grouped by type; migrateGroupingFlagsToModel
	 * copies this membership onto each model node.
	 */
	private List<String> groupDefinitions = new ArrayList<>();
	/**
	 * Tags of physics interfaces grouped by space dimension; migrateGroupingFlagsToModel applies
	 * it to each physics.
	 */
	private List<String> groupPhysics = new ArrayList<>();

	/** List of {@link ShowOptionsHandler} to be notified of Show options changes */
	private List<ShowOptionsHandler> showExpandListeners = new ArrayList<>();

	/*-----------------------------------------------------------------------------------------------*/

	// temporary fields used when reading from EMF or XML
	private String currentGeomSequenceTag;
    /**
     * A non-null value means the saved current geometry belonged to a save-point sub model;
     * applyLoadedGeomMeshSettings then needs both this tag and currentGeomSequenceTag to match.
     */
    private String savePointTag;
	private String currentMeshSequenceTag;
	/**
	 * These tags are only filled while loading and are set to null once setModel has resolved
	 * them.
	 */
	private String currentStudyTag;
	private String currentTableTag;
	private String currentBatchTag;
	private String currentWorkPlaneTag;
	/**
	 * The last work plane tag is a slash-separated geometry path, resolved in setModel the same
	 * way as the current work plane tag.
	 */
	private String lastWorkPlaneTag;
	private String currentPlotGroupTag;
    private String applicationFeatureTag;
    /**
     * A slash-separated entity path, as written by ModelEntityUtil.getEntityPath in toXML and
     * split again in setModel.
     */
    private String applicationEntityPath;
	
	/**
	 * Sets every show-more-options type to false so later lookups never unbox null; the EMF
	 * constructor chains here for the same reason.
	 */
	public GuiModelImpl() {
		this.showMoreOptions =  new HashMap<>();
        for(ShowMoreOptionsType type : ShowMoreOptionsType.values())
			showMoreOptions.put(type, Boolean.FALSE);
	}
	
	/**
	 * Copies view settings and raw tags from a migrated EMF GUI model; none of the tags point to
	 * model objects until setModel runs.
	 */
	public GuiModelImpl(EMFGuiModel emfGuiModel) {
		this();

		// dimension, viewDimension and guiView are inherited from GuiModelBase.
		this.dimension = emfGuiModel.getDimension();
		this.viewDimension = emfGuiModel.getViewDimension();
        try {
            // valueOf throws IllegalArgumentException for a name that is not a constant, and the
            // catch leaves guiView at its inherited value.
            this.guiView = GuiInfo.GuiViewType.valueOf(emfGuiModel.getGuiView());
        } catch (IllegalArgumentException ex)
        {}
		// the following fields will be resolved to real object when 'setModel(Model)' is called
		this.currentBatchTag = emfGuiModel.getCurrentBatchFeature();
		this.currentWorkPlaneTag = emfGuiModel.getCurrentWorkPlaneFeature();
		this.currentTableTag = emfGuiModel.getCurrentTableFeature();
		this.currentPlotGroupTag = emfGuiModel.getCurrentPlotGroupFeature();
		this.currentStudyTag = emfGuiModel.getCurrentStudyFeature();
		// The regex rewrites each tag predicate to a key predicate before URI translation. For
		// example, "a[tag='geom1']" becomes "a[key='geom1']/@value".
		this.currentNode = EMFUtil.translateEMFURI(emfGuiModel
				.getCurrentNode().replaceAll("\\[tag=('[^']+')\\]","\\[key=$1\\]/@value"));
		this.currentApplicationNode = EMFUtil.translateEMFURI(emfGuiModel.getCurrentApplicationNode());
		this.lastWorkPlaneTag = emfGuiModel.getLastWorkPlaneFeature();
		this.groupGlobalDefinitions = emfGuiModel.isGroupGlobalDefinitions();
		this.currentEditor = EMFUtil.translateEMFURI(emfGuiModel.getCurrentEditor());
		this.applicationFeatureTag = emfGuiModel.getApplicationFeature();
		this.applicationEntityPath = emfGuiModel.getApplicationEntity();

		// Appended to the lists created at declaration, so entries already present are kept.
		this.groupDefinitions.addAll(emfGuiModel.getGroupDefinitions());
		this.groupPhysics.addAll(emfGuiModel.getGroupPhysics());

		this.openWindows = emfGuiModel.getOpenWindows();
		// Editor entries go through EMF URI translation while open window names are copied
		// unchanged.
		this.openEditors = EMFUtil.translateEMFURIs(emfGuiModel.getOpenEditors());
	}

	@Override
	public MphDesktopWindow getDesktopWindow() {
		return  desktopWindow;
	}
	
	@Override
	public void setDesktopWindow(MphDesktopWindow desktopWindow) {
		this.desktopWindow = desktopWindow;
	}

    @Override
	public void setModel(Model model) {
		// Runs before any tag is resolved; the lookups below use the model argument directly.
		super.setModel(model);

		// The tag is split on "/" into a path, so "geom1/wp1" becomes ["geom1","wp1"]. An
		// UnknownEntityException or a null result leaves currentWorkPlaneId as it was.
		if (this.currentWorkPlaneTag != null)
		{
			String[] path = currentWorkPlaneTag.split("/");
			try
			{
				WorkPlaneFeature resolveGeomFeature = (WorkPlaneFeature) GeomSequenceUtil.resolveGeomFeature(path, model);
				if (resolveGeomFeature != null)
					this.currentWorkPlaneId = resolveGeomFeature.getObjectID();
			} catch (UnknownEntityException ex)
			{ }
		}
		if (this.lastWorkPlaneTag != null)
		{
			String[] path = lastWorkPlaneTag.split("/");
			try
			{
				WorkPlaneFeature resolveGeomFeature = (WorkPlaneFeature) GeomSequenceUtil.resolveGeomFeature(path, model);
				if (resolveGeomFeature != null)
					this.lastWorkPlaneId = resolveGeomFeature.getObjectID();
			} catch (UnknownEntityException ex)
			{ }
		}

		// Each lookup is guarded by hasTag, so a tag that no longer exists in the model leaves the
		// matching ID unchanged.
		if (model.study().hasTag(currentStudyTag))
			this.currentStudyId = model.study(currentStudyTag).getObjectID();

		if (model.batch().getFeature().hasTag(currentBatchTag))
			this.currentBatchId = model.batch(currentBatchTag).getObjectID();
		
		// Tables are checked before evaluation groups, and both write currentTableId. This matches
		// setCurrentTable, which accepts any TableBaseFeature.
		if (model.result().table().hasTag(currentTableTag))
			this.currentTableId = model.result().table(currentTableTag).getObjectID();
		else if (model.result().evaluationGroup().hasTag(currentTableTag))
			this.currentTableId = model.result().evaluationGroup(currentTableTag).getObjectID();

		if (model.result().getFeature().hasTag(currentPlotGroupTag))
			this.currentPlotGroupId = model.result(currentPlotGroupTag).getObjectID();

        if (model.appBuilderFeature().hasTag(applicationFeatureTag))
        {
            this.currentApplicationFeatureId = ((PropFeature) model.appBuilderFeature().get(applicationFeatureTag)).getObjectID();
        }

        if (applicationEntityPath != null)
        {
            // The loaded path is split on "/" and resolved through ModelEntityUtil. The ID is
            // taken only when the result is an AppBuilderFeature.
            ModelEntity appBuilderEntity = ModelEntityUtil.findEntity(null, model, applicationEntityPath.split("/"), 1);
            if (appBuilderEntity instanceof AppBuilderFeature)
            {
                this.currentApplicationEntityId = appBuilderEntity.getObjectID();
            }
        }
		
		// Once resolved, the IDs are the only record of the selection, and toXML rebuilds tags
		// from them. Clearing the tags keeps stale loading data from being resolved again.
		this.currentStudyTag = null;
		this.currentTableTag = null;
		this.currentBatchTag = null;
		this.currentWorkPlaneTag = null;
		this.lastWorkPlaneTag = null;
		this.currentPlotGroupTag = null;
        this.applicationFeatureTag = null;
        this.applicationEntityPath = null;
    }
			
	@Override
	public DiagramFeatureIdMap getDiagramFeatureMap() {
		// Lazy creation: every caller shares one map per GUI model.
		if (this.diagramFeatureMap == null)
			this.diagramFeatureMap = new DiagramFeatureIdMap();
		return this.diagramFeatureMap;
	}

	@Override
	public boolean isDirty() {
		return this.dirty;
	}
	
	@Override
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Same pattern as the other current-selection setters. The old and new IDs are compared, and
	 * guiEventManagers are told only when the ID changed and events are enabled. Selecting the
	 * same table twice fires once; selecting null after a table fires with null and stores 0.
	 */
	@Override
	public void setCurrentTable(TableBaseFeature newTable) {
		int oldTableId = this.currentTableId;
		this.currentTableId = newTable != null ? (newTable).getObjectID() : 0;
		if (oldTableId != this.currentTableId && !eventsDisabled)
			for (GuiEventManager eventManager : this.guiEventManagers)
				eventManager.fireCurrentTableChanged(newTable);
	}
	
	@Override
	public TableBaseFeature getCurrentTable() {
		// The lookup is cast to TableBaseFeature, so it can return either a table or an evaluation
		// group, as both may be stored here.
		return (TableBaseFeature) this.model.getEntity(this.currentTableId);
	}

    @Override
	public void addShowExpandListener(ShowOptionsHandler listener) {
		// The contains check keeps a listener from being registered twice, so it gets at most one
		// callback per notification.
		if(!this.showExpandListeners.contains(listener))
			this.showExpandListeners.add(listener);
	}

    @Override
	public void removeShowExpandListener(ShowOptionsHandler listener) {
		this.showExpandListeners.remove(listener);
	}
    
	@Override
    public void setCurrentBatch(BatchFeature newBatch) {
    	int oldBatchId = this.currentBatchId;
        // Only a feature whose operation ID is exactly "Batch" is kept. Null or any other
        // operation stores 0, which clears a previously current batch.
        this.currentBatchId = newBatch != null && "Batch".equals(newBatch.getOperation().getID()) ? 
        		newBatch.getObjectID() : 0;
		if (oldBatchId != this.currentBatchId && !eventsDisabled)
			for (GuiEventManager eventManager : this.guiEventManagers)
				eventManager.fireCurrentBatchChanged(this.getCurrentBatch());
    }
    
	@Override
    public BatchFeature getCurrentBatch() {
        return (BatchFeature) this.model.getEntity(this.currentBatchId);
    }
	
	@Override
	public void setCurrentModelNode(ModelNode modelNode) {
		// Identity comparison: only a different object fires fireCurrentModelNodeChanged, which
		// receives the old node and then the new one.
		ModelNode oldModelNode = this.currentModelNode;
		this.currentModelNode = modelNode;
		if (this.currentModelNode != oldModelNode && !eventsDisabled)
			for (GuiEventManager eventManager : this.guiEventManagers)
				eventManager.fireCurrentModelNodeChanged(oldModelNode, modelNode);
	}

	/**
	 * Makes the save-point sub models match the model's save points in three passes. First it
	 * indexes existing sub models by geometry sequence. Then it reuses or adds a sub model for
	 * each geometry sequence of each save-point model. Last it drops SavePointSubModels that were
	 * not matched. Sub models of any other kind are never removed here. Example: save points with
	 * sequences A and B, existing sub models for A and a stale C; B is added and C is removed.
	 */
	@Override
	public void synchronizeSavePointSubModels()
	{	
		final Model model = getModel();
		Set<SubModel> added = new HashSet<>();
		// The map is keyed by IGeomSequence, so matching relies on that type's equals and
		// hashCode.
		Map<IGeomSequence, SubModel> gseqSubModelMap = new HashMap<>();
		for (SubModel subModel : this.getSubModels())
		{
			final IGeomSequence gseq = subModel.getGeomSequence();
			if (gseq != null)
				gseqSubModelMap.put(gseq, subModel);
		}
		for (IModel sp : model.getSavePointModels())
			for (IGeomSequence gseq : sp.geom())
			{
				SubModel subModel = gseqSubModelMap.get(gseq);
				if (subModel != null)
					added.add(subModel);
				else {
					subModel = this.addSubModel(gseq);
					added.add(subModel);
				}
			}
		// Removals are collected first and applied in one removeAll, so the list is not changed
		// while it is being iterated.
		List<SubModel> removed = new ArrayList<>();
		for (SubModel subModel : this.getSubModels())
			if (subModel instanceof SavePointSubModel && !added.contains(subModel))
				removed.add(subModel);
		this.getSubModels().removeAll(removed);
	}
	
    @Override
	public ModelNode getCurrentModelNode() {
	    return this.currentModelNode;
    }
    
    @Override
	public String[] getOpenWindows() {
    	return this.openWindows;
    }
    
    @Override
	public void setOpenWindows(String[] openWindows) {
    	this.openWindows = openWindows;
    }
    
    @Override
	public String[] getOpenEditors() {
    	return this.openEditors;
    }
    
    @Override
	public void setOpenEditors(String[] openEditors) {
    	this.openEditors = openEditors;
    }
    
    @Override
	public String getCurrentEditor() {
		return this.currentEditor;
	}
    
    @Override
	public void setCurrentEditor(String currentEditor) {
		this.currentEditor = currentEditor;
	}

	@Override
	public void setCurrentPlotGroup(ResultFeature newPlotGroup) {
		int oldPlotGroupId = this.currentPlotGroupId;
		// A null plot group stores 0; the event carries the argument, which can be null.
		this.currentPlotGroupId = newPlotGroup != null ? newPlotGroup.getObjectID() : 0;
		if (oldPlotGroupId != this.currentPlotGroupId && !eventsDisabled)
			for (GuiEventManager eventManager : this.guiEventManagers)
				eventManager.fireCurrentPlotGroupChanged(newPlotGroup);
	}
	
	@Override
	public ResultFeature getCurrentPlotGroup() {
		return (ResultFeature) this.model.getEntity(this.currentPlotGroupId);
	}

    @Override
	public Physics getCurrentPhysics() {
	    return this.currentPhysics;
    }
    
    @Override
	public void setCurrentPhysics(Physics currentPhysics) {
    	Physics oldPhysics = this.currentPhysics;
	    this.currentPhysics = currentPhysics;
		// fireCurrentPhysicsChanged receives the new physics first and the old one second, the
		// reverse of the model-node event.
		if (oldPhysics != this.currentPhysics && !eventsDisabled)
			for (GuiEventManager eventManager : this.guiEventManagers)
				eventManager.fireCurrentPhysicsChanged(this.currentPhysics, oldPhysics);
    }

    @Override
	public boolean isMultiphysicsSelected() {
	    return this.multiphysicsSelected;
    }
    
    @Override
	public void setMultiphysicsSelected(boolean multiphysicsSelected) {
	    // No event is fired for this flag, unlike the current-selection setters.
	    this.multiphysicsSelected = multiphysicsSelected;
    }
    
	@Override
	public void setCurrentStudy(Study newStudy) {
		int oldStudyId = this.currentStudyId;
		this.currentStudyId = newStudy != null ? newStudy.getObjectID() : 0;
		if (oldStudyId != this.currentStudyId && !eventsDisabled)
			for (GuiEventManager eventManager : this.guiEventManagers)
				eventManager.fireCurrentStudyChanged(newStudy);
	}
	@Override
	public Study getCurrentStudy() {
		return (Study) this.model.getEntity(this.currentStudyId);
	}

    @Override
    public void setCurrentApplicationFeature(AppBuilderFeature newFeature)
    {
        int oldId = this.currentApplicationFeatureId;
        // Same change test as the other ID setters: no event when the ID stays the same or events
        // are disabled.
        this.currentApplicationFeatureId = newFeature != null ? newFeature.getObjectID() : 0;
        if (oldId != currentApplicationFeatureId && !eventsDisabled)
            for (GuiEventManager eventManager : this.guiEventManagers)
                eventManager.fireCurrentApplicationFeatureChanged(newFeature);
    }

    @Override
    public AppBuilderFeature getCurrentApplicationFeature()
    {
        return (AppBuilderFeature) this.model.getEntity(this.currentApplicationFeatureId);
    }

    @Override
    public void setCurrentApplicationEntity(AppBuilderFeature newEntity)
    {
        int oldId = this.currentApplicationEntityId;
        // Uses its own ID field and fireCurrentApplicationEntityChanged, although it takes the
        // same AppBuilderFeature type as the application feature setter.
        this.currentApplicationEntityId = newEntity != null ? newEntity.getObjectID() : 0;
        if (oldId != currentApplicationEntityId && !eventsDisabled)
            for (GuiEventManager eventManager : this.guiEventManagers)
                eventManager.fireCurrentApplicationEntityChanged(newEntity);
    }

    @Override
    public AppBuilderFeature getCurrentApplicationEntity()
    {
        return (AppBuilderFeature) this.model.getEntity(this.currentApplicationEntityId);
    }

    @Override
	public String getCurrentNode() {
	    return this.currentNode;
    }
    
    @Override
	public void setCurrentNode(String currentNode) {
	    this.currentNode = currentNode;
    }
    
    @Override
	public String getCurrentApplicationNode() {
		return this.currentApplicationNode;
	}
    
    @Override
	public void setCurrentApplicationNode(String currentApplicationNode) {
		this.currentApplicationNode = currentApplicationNode;
	}

    @Override
    public boolean isShowMoreOptions(ShowMoreOptionsType showMoreOptionsType)
    {
        // Unboxes the map value; the constructor's pre-fill guarantees an entry for every enum
        // constant.
        return this.showMoreOptions.get(showMoreOptionsType);
    }
    
    @Override
	public void setShowMoreOptions(ShowMoreOptionsType showMoreOptionsType, boolean b) {
		// The map is updated before notifying, so handlers that read isShowMoreOptions see the new
		// value.
		boolean oldValue = this.showMoreOptions.get(showMoreOptionsType);
		this.showMoreOptions.put(showMoreOptionsType, b);
		if (oldValue != b)
			this.notifyShowMoreOptionsChanged(showMoreOptionsType, b);
	}
    
    @Override
	public boolean isShowAllComments() {
        return this.showAllComments;
    }
    
    @Override
	public void setShowAllComments(boolean showAllComments) {
        // The property string must equal a ShowCommentsAndDocumentationAction.Type
        // getGuiModelMethod value, or notifyShowCommentsChanged reaches no handler.
        boolean oldValue = this.showAllComments;
		this.showAllComments = showAllComments;
		if (oldValue != showAllComments)
			this.notifyShowCommentsChanged("ShowAllComments", showAllComments);
    }
    
    @Override
	public boolean isShowChangedComments() {
        return this.showChangedComments;
    }
    
    @Override
	public void setShowChangedComments(boolean showChangedComments) {
    	boolean oldValue = this.showChangedComments;
		this.showChangedComments = showChangedComments;
		if (oldValue != showChangedComments)
			this.notifyShowCommentsChanged("ShowChangedComments", showChangedComments);
    }
    
    @Override
	public boolean isShowNoComments() {
        return this.showNoComments;
    }
    
    @Override
	public void setShowNoComments(boolean showNoComments) {
    	boolean oldValue = this.showNoComments;
		this.showNoComments = showNoComments;
		if (oldValue != showNoComments)
			this.notifyShowCommentsChanged("ShowNoComments", showNoComments);
    }
    
    /**
	 * @return the showAllDocumentation
	 */
    @Override
	public boolean isShowAllDocumentation() {
		return showAllDocumentation;
	}
    
    /**
	 * @param showAllDocumentation the showAllDocumentation to set
	 */
    @Override
	public void setShowAllDocumentation(boolean showAllDocumentation) {
       	// Same change-only notification as the comment flags, using the "ShowAllDocumentation"
       	// property name.
       	boolean oldValue = this.showAllDocumentation;
		this.showAllDocumentation = showAllDocumentation;
		if(oldValue != showAllDocumentation)
			this.notifyShowCommentsChanged("ShowAllDocumentation", showAllDocumentation);
	}

	/**
	 * @return the showChangedDocumentation
	 */
    @Override
	public boolean isShowChangedDocumentation() {
		return showChangedDocumentation;
	}
    
	/**
	 * @param showChangedDocumentation the showChangedDocumentation to set
	 */
    @Override
	public void setShowChangedDocumentation(boolean showChangedDocumentation) {
		// Notifies only when the flag actually flips.
		boolean oldValue = this.showChangedDocumentation;
		this.showChangedDocumentation = showChangedDocumentation;
		if(oldValue != showChangedDocumentation)
			this.notifyShowCommentsChanged("ShowChangedDocumentation", showChangedDocumentation);
	}

	/**
	 * @return the showNoDocumentation
	 */
    @Override
	public boolean isShowNoDocumentation() {
		return showNoDocumentation;
	}

	/**
	 * @param showNoDocumentation the showNoDocumentation to set
	 */
    @Override
	public void setShowNoDocumentation(boolean showNoDocumentation) {
		// Notifies only when the flag actually flips.
		boolean oldValue = this.showNoDocumentation;
		this.showNoDocumentation = showNoDocumentation;
		if(oldValue != showNoDocumentation)
			this.notifyShowCommentsChanged("ShowNoDocumentation", showNoDocumentation);
	}
    
    /**
     * Delivers the change only to handlers whose getShowExpandTypes includes this option type;
     * nothing is sent while events are disabled.
     */
    private void notifyShowMoreOptionsChanged(ShowMoreOptionsType showMoreOptionsType, boolean value) {
    	if(this.eventsDisabled)
    		return;
    	for(ShowOptionsHandler h : this.showExpandListeners)
    		if(ActionUtils.contains(h.getShowExpandTypes(), showMoreOptionsType))
    			h.handleEvent(showMoreOptionsType, value);
	}

	/**
	 * For each handler, scans all Type constants for those whose getGuiModelMethod equals the
	 * property name, for example "ShowNoComments". The handler gets the event for the first such
	 * type it has registered for in getShowCommentsAndDocumentationType.
	 */
	private void notifyShowCommentsChanged(String property, boolean value) {
		if(this.eventsDisabled)
    		return;
		for(ShowOptionsHandler h : this.showExpandListeners)
			for (ShowCommentsAndDocumentationAction.Type type: ShowCommentsAndDocumentationAction.Type.values())
				if(type.getGuiModelMethod().equals(property))
					if(ActionUtils.contains(h.getShowCommentsAndDocumentationType(), type.getShowComDocType())) {
						h.handleEvent(type.getShowComDocType(), value);
						// Ends only the Type loop, so each handler receives at most one event per
						// change and the remaining handlers are still visited.
						break;
					}
    }
		
	/**
	 * Needs this.model to be set. It registers one save-point handler, walks every geometry
	 * sequence recursively, then adds removal handlers on the mesh, model node, physics, study,
	 * plot group, table, evaluation group and application lists.
	 */
	@Override
	public void restoreEventHandlers() {
		this.registerSavePointHandler(this.model);
		// A single handler instance is shared by all property registrations made during this walk.
		final WorkPlanePropertyEventHandler workPlanePropertyEventHandler = 
				new WorkPlanePropertyEventHandler(this.getDesktopWindow());
		for (GeomSequence geomSequence : this.model.geom())
			this.registerWorkPlaneHandlers(geomSequence, workPlanePropertyEventHandler);
		this.registerMeshHandler(this.model.mesh());
		this.registerModelNodeHandler(this.model.modelNode());
		this.registerPhysicsHandler(this.model.physics());
		this.registerStudyHandler(this.model.study());
		this.registerPlotGroupHandler(this.model.result().getFeature());
		this.registerTableHandler(this.model.result().table());
		this.registerEvaluationGroupHandler(this.model.result().evaluationGroup());
        this.registerApplicationHandler(this.model.appBuilderFeature());
	}
	
	/**
	 * First attaches geometry handlers to any sub model showing this sequence. It then recurses
	 * into each work plane's 2D sequence and each non-null local subsequence, so nested sequences
	 * get the same treatment. For each feature, a property handler is added when the feature's
	 * operation lists properties that affect the rendered work plane.
	 */
	private void registerWorkPlaneHandlers(GeomSequence geomSequence, 
			WorkPlanePropertyEventHandler workPlanePropertyEventHandler) {
		for (SubModel subModel : this.getSubModels())
			if (subModel.getGeomSequence() == geomSequence)
				this.addGeomSequenceEventHandlers(subModel, geomSequence);
		for (PropFeature geomFeature : geomSequence.feature()) {
			if (geomFeature instanceof WorkPlaneFeature)
				this.registerWorkPlaneHandlers(((WorkPlaneFeature)geomFeature).getSequence2D(), 
						workPlanePropertyEventHandler);
			else if (geomFeature instanceof GeomSubsequenceCallFeature) {
				GeomSubsequence localSubsequence = ((GeomSubsequenceCallFeature)geomFeature).getLocalSubsequence();
				if (localSubsequence != null)
					this.registerWorkPlaneHandlers(localSubsequence, workPlanePropertyEventHandler);
			}
			// A null array means no property of this operation affects work-plane rendering, so no
			// handler is added.
			String[] workPlaneProps = ((IGeomOperation)geomFeature.getOperation()).getPropsAffectingRenderWorkPlane();
			if (workPlaneProps != null)
				new EventManagerWrapper(geomSequence).addPropertyQueuedEventHandler(geomFeature, 
						"workplaneprops",
						workPlanePropertyEventHandler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, workPlaneProps);
		}
	}
	
	/**
	 * Picks the handlers by sequence kind: work-plane sequences, local subsequences, or ordinary
	 * sequences. Each registration is READ_PERMANENT on the sequence's model event manager.
	 */
	@Override
	public void addGeomSequenceEventHandlers(SubModel subModel, GeomSequence geomSequence) {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(geomSequence.getModel());
		if (geomSequence.isWorkPlane()) {
			// For a work-plane sequence the container is the WorkPlaneFeature, and removing that
			// feature is what the sub model must react to.
			WorkPlaneFeature workPlaneFeature = (WorkPlaneFeature)geomSequence.getContainer();
			eventManagerWrapper.addEntityQueuedEventHandler(workPlaneFeature, "workPlaneRemoved",
					new WorkPlaneEventHandler(this, subModel, workPlaneFeature),
					NODE_EVENT_TYPES.REMOVE, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		}
		else if (geomSequence.isLocalSubsequence()) {
			GeomSubsequenceCallFeature geomSubsequenceCallFeature = (GeomSubsequenceCallFeature)geomSequence.getContainer();
			LocalSubsequenceEventHandler localSubsequenceEventHandler = new LocalSubsequenceEventHandler(this, 
					subModel, geomSubsequenceCallFeature);
			// Listens for features added to the local subsequence and for removal of the calling
			// feature.
			eventManagerWrapper.addListQueuedEventHandler((ModelEntityList)geomSequence.feature(), 
					"featureAdd", 
					localSubsequenceEventHandler, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			// The child-removal handler is added only when this sequence is still the call
			// feature's current local subsequence.
			if (geomSubsequenceCallFeature.getLocalSubsequence() == geomSequence)
				eventManagerWrapper.addEntityQueuedEventHandler(geomSubsequenceCallFeature, "removedChild",
					localSubsequenceEventHandler, NODE_EVENT_TYPES.REMOVECHILD, 
					MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			eventManagerWrapper.addEntityQueuedEventHandler(geomSubsequenceCallFeature, "removed",
					localSubsequenceEventHandler, NODE_EVENT_TYPES.REMOVE, 
					MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		}
		else {
			// Ordinary sequences react to features once they are initialized after being added,
			// and to the sequence itself being removed.
			GeomSequenceEventHandler geomSequenceEventHandler = new GeomSequenceEventHandler(this, subModel);
			eventManagerWrapper.addNamedQueuedEventHandler(geomSequence.feature(), "addFeature",
					geomSequenceEventHandler, NAMED_EVENT.ADDCHILD_INITIALIZED,
					MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			eventManagerWrapper.addEntityQueuedEventHandler(geomSequence, "sequenceRemoved",
					geomSequenceEventHandler,
					NODE_EVENT_TYPES.REMOVE, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		}
	}
	/**
	 * Each register method below attaches one REMOVECHILD handler to a model list, so the matching
	 * current-selection handler is called when a child is removed.
	 */
	private void registerApplicationHandler(AppBuilderFeatureList<? extends PropFeature> appBuilderFeatureList) {
        EventManagerWrapper eventManagerWrapper = new EventManagerWrapper((PrimitiveModelEntity) appBuilderFeatureList);
        eventManagerWrapper.addListQueuedEventHandler(appBuilderFeatureList, "appRemoved",
                new CurrentApplicationFeatureEventHandler(this), 
                NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}
	
	private void registerMeshHandler(MeshList<? extends MeshSequence> meshList) {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper((PrimitiveModelEntity) meshList);
		eventManagerWrapper.addListQueuedEventHandler(meshList, "meshRemoved", 
				new MeshSequenceEventHandler(this), 
				NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}
	
	private void registerPhysicsHandler(PhysicsList<? extends Physics> physicsList) {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper((PrimitiveModelEntity) physicsList);
		eventManagerWrapper.addListQueuedEventHandler(physicsList, "physicsRemoved", 
				new CurrentPhysicsEventHandler(this), 
				NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}
	
	private void registerPlotGroupHandler(ResultFeatureList<? extends PropFeature> resultFeatureList) {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper((PrimitiveModelEntity) resultFeatureList);
		eventManagerWrapper.addListQueuedEventHandler(resultFeatureList, "plotgroupRemoved", 
				new CurrentPlotGroupEventHandler(this), 
				NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}
	
	private void registerStudyHandler(StudyList<? extends Study> studyList) {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper((PrimitiveModelEntity) studyList);
		eventManagerWrapper.addListQueuedEventHandler(studyList, "studyRemoved", 
				new CurrentStudyEventHandler(this), 
				NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}
	
	private void registerTableHandler(TableFeatureList<? extends PropFeature> tableFeatureList) {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper((PrimitiveModelEntity) tableFeatureList);
		eventManagerWrapper.addListQueuedEventHandler(tableFeatureList, "tableRemoved", 
				new CurrentTableBaseFeatureEventHandler(this), 
				NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}
	
	/**
	 * Evaluation groups get the same handler type as tables because either can be the current
	 * table, as setModel shows.
	 */
	private void registerEvaluationGroupHandler(EvaluationGroupFeatureList<? extends PropFeature> evaluationGroupFeatureList) {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper((PrimitiveModelEntity) evaluationGroupFeatureList);
		eventManagerWrapper.addListQueuedEventHandler(evaluationGroupFeatureList, "evaluationGroupRemoved", 
				new CurrentTableBaseFeatureEventHandler(this), 
				NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}
	private void registerModelNodeHandler(ModelNodeList<? extends ModelNode> modelNodeList) {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper((PrimitiveModelEntity) modelNodeList);
		eventManagerWrapper.addListQueuedEventHandler(modelNodeList, "componentRemoved", 
				new CurrentModelNodeEventHandler(this), 
				NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}
	/**
	 * Listens for the model's "savePointDisposed" attribute event with MODIFY_PERMANENT, unlike
	 * the list handlers, which use READ_PERMANENT.
	 */
	private void registerSavePointHandler(Model model) {
		EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(model);
		eventManagerWrapper.addAttributeQueuedEventHandler(model, "savePointDisposed",
                new SavePointDisposeEventHandler(this), "savePointDisposed",
                MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
	}
	
	/**
	 * Parses into a synthetic "xml-root" node and reads its first child as the GUI model element.
	 * Any Throwable, including a document with no child element, makes it return false.
	 */
	public boolean fromXML(Reader reader) {
		try {
			InputTreeNode iTree = new InputTreeNode("xml-root", null);
			XmlReaderUtil.read(reader, iTree);
			return this.fromXML(iTree.getChildNodes().get(0));
		}
		catch (Throwable t) {
		}
		return false;
	}

	/**
	 * Each numeric attribute has its own NumberFormatException catch. A missing or non-numeric
	 * dimension therefore leaves that field alone without stopping the rest of the load.
	 */
	public boolean fromXML(InputTree it) {
		try {
			try {	this.dimension =
                Integer.parseInt(it.getAttribute("dimension"));
			} catch (NumberFormatException ex) {}
			try {	this.viewDimension =
                Integer.parseInt(it.getAttribute("viewDimension"));
			} catch (NumberFormatException ex) {}
			String tmp = it.getAttribute("guiView");
			if(tmp != null) {
				try {
					this.guiView = GuiInfo.GuiViewType.valueOf(tmp);
				} catch (IllegalArgumentException ex)
				{}
			}
			// Only raw tags are stored here; setModel and applyLoadedGeomMeshSettings turn them
			// into objects later.
			this.currentGeomSequenceTag = it.getAttribute("currentGeomSequence");
            this.savePointTag = it.getAttribute("savePoint");
			this.currentMeshSequenceTag = it.getAttribute("currentMeshSequence");
			this.currentBatchTag = it.getAttribute("currentBatchFeature");
			this.currentWorkPlaneTag = it.getAttribute("currentWorkPlaneFeature");
			this.currentTableTag = it.getAttribute("currentTableFeature");
			this.currentPlotGroupTag = it.getAttribute("currentPlotGroupFeature");
			this.currentStudyTag = it.getAttribute("currentStudyFeature");
			this.currentNode = it.getAttribute("currentNode");
			this.currentApplicationNode = it.getAttribute("currentApplicationNode");
			this.lastWorkPlaneTag = it.getAttribute("lastWorkPlaneFeature");
			// Only the exact string "true" sets grouping, so a missing attribute means false.
			this.groupGlobalDefinitions = "true".equals(it.getAttribute("groupGlobalDefinitions"));
			this.currentEditor = it.getAttribute("currentEditor");
            this.applicationFeatureTag = it.getAttribute("applicationFeature");
            this.applicationEntityPath = it.getAttribute("applicationEntity");

			// Appended to whatever the lists already hold rather than replacing it.
			String[] gd = this.readStringArray(it, "groupDefinitions");
			if(gd != null) {
				Collections.addAll(this.groupDefinitions, gd);
			}

			String[] gp = this.readStringArray(it, "groupPhysics");
			if(gp != null) {
				Collections.addAll(this.groupPhysics, gp);
			}

			// readStringArray returns null when the section is absent, so these fields become null
			// rather than empty.
			this.openWindows = this.readStringArray(it, "openWindows");
			this.openEditors = this.readStringArray(it, "openEditors");
			this.subModelsTag = this.readStringArray(it, "subModelsTag");
			this.subModelsLastDrawOrSketch = this.readStringArray(it, "subModelsLastDrawOrSketch");

			// The subclass hook runs last, after all base fields are read; an exception from it
			// also makes the method return false.
			this.readXmlExtras(it);
			
			return true;
		} catch (Throwable t) {
		}
		return false;
	}
	
	/**
	 * Must run after loading and after sub models exist. It selects the window whose geometry
	 * matches the saved tag, or, when a save-point tag was saved, the save-point sub model
	 * matching both tags. It also selects the grid panel whose mesh sequence tag matches.
	 */
	@Override
	public void applyLoadedGeomMeshSettings() {		
		if (this.currentGeomSequenceTag != null)
			outer: for (SubModel subModel : this.subModels) {
				final GeomSequence gseq;
				// Without a saved save-point tag, only sub models that are not save points are
				// considered, and gseq is assigned inside the condition.
				if (this.savePointTag == null && !(subModel instanceof SavePointSubModel) && 
						(gseq =(GeomSequence)subModel.getGeomSequence()) != null)
				{
					if (this.currentGeomSequenceTag.equals(gseq.getReferenceTag()))
					{
						this.window = subModel;
						break outer;
					}
				} else if (this.savePointTag != null && (subModel instanceof SavePointSubModel) &&
							this.savePointTag.equals(((SavePointSubModelImpl) subModel).getSavePointTag()) && 
							this.currentGeomSequenceTag.equals(((SavePointSubModel)subModel).getGeomSequenceTag()))
				{
					this.window = subModel;
					break outer;
				}
			}
		// The break leaves only the grid-panel loop, so later sub models are still scanned, and a
		// later match replaces selectedGridPanel.
		if (this.currentMeshSequenceTag != null)
			for (SubModel subModel : this.subModels)
				for (gridPanel gridPanel : subModel.getGridPanels()) {
					// Every grid panel is cast to MeshGridPanel and a matching sub model to
					// MeshSubModel.
					MeshSequence meshSequence = ((MeshGridPanel)gridPanel).getMeshSequence();
					if (meshSequence != null && this.currentMeshSequenceTag.equals(meshSequence.tag())) {
						this.selectedGridPanel = (gridPanel);
						((MeshSubModel)subModel).setCurrentGridPanel((gridPanel));
						break;
					}
				}
		// Cleared so a second call does not reselect from old loading data.
		this.currentGeomSequenceTag = null;
        this.savePointTag = null;
		this.currentMeshSequenceTag = null;
	}
	
	/* Subclasses may override. */
	protected void readXmlExtras(InputTree iTree) {}
	
	/**
	 * Reads the first child element named by the second argument, then each "string" child's first
	 * "txtelement" child, taking its "txtelement" attribute. A string entry without a txtelement
	 * stays null; for two strings where only the first has one, the result is ["a", null]. Null is
	 * returned when the section is missing.
	 */
	private String[] readStringArray(InputTree iTree, String language) {
		InputTree[] its = iTree.getChildren(language);
		if (its.length > 0) {
			InputTree[] stringITrees = its[0].getChildren("string");
			String[] strings = new String[stringITrees.length];
			for (int i = 0; i < strings.length; ++i) {
				InputTree[] txtElementITrees = stringITrees[i].getChildren("txtelement");
				if (txtElementITrees.length > 0)
					strings[i] = txtElementITrees[0].getAttribute("txtelement");
			}
			return strings;
		}
		return null;
	}
	
	/**
	 * Attributes are gathered as alternating name and value entries in one list and passed to
	 * startSection. The string-array subsections follow inside the same "GuiModel" section.
	 */
	public void toXML(CsXMLWriter writer, boolean writeDocumentTags) {
		if (writeDocumentTags)
			writer.startDocument();

		List<String> atts = new ArrayList<>();

		this.addAttribute(atts, "dimension", this.dimension);
		this.addAttribute(atts, "viewDimension", this.viewDimension);
		if(this.guiView != null)
			this.addAttribute(atts, "guiView", this.guiView.name());
		// A save-point window writes its stored geometry tag, while other windows write the
		// reference tag of the current geometry sequence.
		if (this.window != null)
			if (this.window instanceof SavePointSubModel)
				this.addAttribute(atts, "currentGeomSequence", 
						((SavePointSubModel)this.window).getGeomSequenceTag());
			else {
				IGeomSequence gseq = this.getCurrentGeomSequence();
				if (gseq != null)
					this.addAttribute(atts, "currentGeomSequence",  gseq.getReferenceTag());
			}
		// The savePoint attribute is written only for save-point windows, which lets
		// applyLoadedGeomMeshSettings tell the two cases apart.
		if (this.window instanceof SavePointSubModel)
			this.addAttribute(atts, "savePoint",
                    ((SavePointSubModelImpl) this.window).getSavePointTag());
		MeshSequence mseq = this.getCurrentMeshSequence();
		if (mseq != null)
			this.addAttribute(atts, "currentMeshSequence", mseq.tag());
		BatchFeature batchFeature = this.getCurrentBatch();
		// The String overload of addAttribute drops null values, so a missing selection writes no
		// attribute at all.
		this.addAttribute(atts, "currentBatchFeature", batchFeature != null?batchFeature.tag():null);
		WorkPlaneFeature workPlaneFeature = this.getCurrentWorkPlane();
		// The work plane is saved as its 2D sequence's reference tag, which setModel later splits
		// on "/" and resolves.
		this.addAttribute(atts, "currentWorkPlaneFeature", 
				workPlaneFeature != null ? workPlaneFeature.getSequence2D().getReferenceTag(): null);
		TableBaseFeature tableFeature = this.getCurrentTable();
		this.addAttribute(atts, "currentTableFeature", 
				tableFeature != null ? tableFeature.tag() : null);
		ResultFeature plotGroupFeature = this.getCurrentPlotGroup();
		this.addAttribute(atts, "currentPlotGroupFeature", 
				plotGroupFeature  != null ? plotGroupFeature.tag(): null);
		Study study = this.getCurrentStudy();
		this.addAttribute(atts, "currentStudyFeature", study != null ? study.tag() : null);
		this.addAttribute(atts, "currentNode", this.currentNode);
		this.addAttribute(atts, "currentApplicationNode", this.currentApplicationNode);
		WorkPlaneFeature lastWorkPlaneFeature = this.getLastWorkPlane();
		this.addAttribute(atts, "lastWorkPlaneFeature", lastWorkPlaneFeature != null ? 
				lastWorkPlaneFeature.getSequence2D().getReferenceTag(): null);
		this.addAttribute(atts, "currentEditor", currentEditor);

        AppBuilderFeature appBuilderFeature = this.getCurrentApplicationFeature();
        this.addAttribute(atts, "applicationFeature", appBuilderFeature != null ? appBuilderFeature.tag() : null);

        AppBuilderFeature appBuilderEntity = this.getCurrentApplicationEntity();
        // The entity is saved as a path from ModelEntityUtil.getEntityPath, the same form setModel
        // resolves with findEntity.
        this.addAttribute(atts, "applicationEntity", appBuilderEntity != null ? ModelEntityUtil.getEntityPath(appBuilderEntity) : null);

        this.appendXmlAttributes(atts);
		
		// Both lists are filled in the same loop, so index i in each refers to the same sub model,
		// which takeSubModelViewType relies on.
		FlStringList subModelsTag = new FlStringList();
		FlStringList subModelsLastDrawOrSketch = new FlStringList();
		for (SubModel subModel : this.getSubModels()) {
			subModelsTag.add(subModel.getGeomSequence().getReferenceTag());
			subModelsLastDrawOrSketch.add(subModel.getLastDrawOrSketch().name());
		}
		
		writer.startSection("GuiModel", atts.toArray(new String[atts.size()]));
		
		// writeStringArray skips null or empty arrays, so an empty array saved here reads back as
		// null.
		this.writeStringArray(writer, "openWindows", this.openWindows);
		this.writeStringArray(writer, "openEditors", this.openEditors);
		this.writeStringArray(writer, "subModelsTag", subModelsTag.toArray());
		this.writeStringArray(writer, "subModelsLastDrawOrSketch", subModelsLastDrawOrSketch.toArray());
		
		writer.endSection();
		
		if (writeDocumentTags)
			writer.endDocument();
	}
	
	/* Subclasses may override.  Called in toXML(). */
	protected void appendXmlAttributes(List<String> atts) {}
	
	/**
	 * Null values are skipped so they never become an attribute; the boolean and int overloads
	 * below always write.
	 */
	protected void addAttribute(List<String> atts, String tag, String value) {
		if (value != null) {
			atts.add(tag);
			atts.add(value);
		}
	}
	
	protected void addAttribute(List<String> atts, String tag, boolean value) {
		atts.add(tag);
		atts.add(String.valueOf(value));
	}
	
	protected void addAttribute(List<String> atts, String tag, int value) {
		atts.add(tag);
		atts.add(String.valueOf(value));
	}
	
	protected void writeStringArray(CsXMLWriter writer, String language, String[] strings) {
		// Each string becomes a "string" element inside a section named by the second argument,
		// the layout readStringArray expects.
		if (strings != null && strings.length > 0) {
			writer.startSection(language);
			for (String string : strings)
				writer.writeElement("string", string);
			writer.endSection();
		}
	}

	@Override
	public void migrateGroupingFlagsToModel(Model emfModel) {
		// Grouping is moved onto the model: a model node groups by type only when its tag is in
		// groupDefinitions, and a physics groups by space dimension only when its tag is in
		// groupPhysics.
		emfModel.setGroupByType(this.groupGlobalDefinitions);
        emfModel.modelNode().stream().forEach(modelNode -> modelNode.setGroupByType(
                this.groupDefinitions.contains(modelNode.tag())));
        emfModel.physics().stream().forEach(physics -> physics.setGroupBySpaceDimension(
                this.groupPhysics.contains(physics.tag())));
    }
	// Returns the stored view type of the given sub model tag and removes its entry.
	protected GuiInfo.GuiViewType takeSubModelViewType(String currentSubModelTag) {
		// Finds the first index of the tag; when it is absent, -1 returns null and leaves both
		// arrays untouched. Example: tags [g1,g2] with types [X,Y]; taking g2 returns Y and leaves
		// [g1] and [X]. A second call for g2 then returns null.
		int idx = FlStringUtil.indexOf(this.subModelsTag, currentSubModelTag);
		if (idx == -1)
			return null;
		// valueOf throws IllegalArgumentException if the stored name is not a GuiViewType
		// constant.
		GuiInfo.GuiViewType lastUseType = GuiInfo.GuiViewType.valueOf(this.subModelsLastDrawOrSketch[idx]);
		this.subModelsTag = FlStringUtil.removeString(this.subModelsTag, idx);
		this.subModelsLastDrawOrSketch = FlStringUtil.removeString(this.subModelsLastDrawOrSketch, idx);
		return lastUseType;
	}
	protected void applyGuestSelection(GeomSequence gseq) {
		// Uses the selection manager for the window's main-axis target axis, so desktopWindow must
		// be set before this is called.
		gseq.setGuestSelectionManager(this.desktopWindow.getSelectionManager(this.desktopWindow.getMainAxisTargetAxis()));
	}
}
