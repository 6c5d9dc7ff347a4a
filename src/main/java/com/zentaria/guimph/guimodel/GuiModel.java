/*
 * Declares the GUI-side state kept alongside a model: the owning desktop window, a dirty flag, the
 * current selections (table, batch, model node, plot group, physics, study, application feature
 * and entity), the names of open windows, open editors and the current editor, and display flags
 * for comments and documentation. The handlers in the events package read the held model through
 * this interface and ask GuiModelUtil to resync these selections on REMOVECHILD events.
 */
package com.zentaria.guimph.guimodel;

import com.zentaria.guigraphics.model.GuiModelBase;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.guimph.util.ShowOptionsHandler;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.ShowMoreOptionsType;

public interface GuiModel extends GuiModelBase{
	
	MphDesktopWindow getDesktopWindow();
	void setDesktopWindow(MphDesktopWindow desktopWindow);
	
	DiagramFeatureIdMap getDiagramFeatureMap();
	
	boolean isDirty();
	void setDirty(boolean dirty);
	
	void setCurrentTable(TableBaseFeature table);
	TableBaseFeature getCurrentTable();
	
	void addShowExpandListener(ShowOptionsHandler listener);
	void removeShowExpandListener(ShowOptionsHandler listener);

	void setCurrentBatch(BatchFeature batch);
	BatchFeature getCurrentBatch();
	
	void setCurrentModelNode(ModelNode currentModelNode);
	ModelNode getCurrentModelNode();
	
	String[] getOpenWindows();
	void setOpenWindows(String[] openWindows);
	
	String[] getOpenEditors();
	void setOpenEditors(String[] openEditors);
	
	String getCurrentEditor();
	void setCurrentEditor(String currentEditor);
	
	ResultFeature getCurrentPlotGroup();
	void setCurrentPlotGroup(ResultFeature feature);
	
	Physics getCurrentPhysics();
	void setCurrentPhysics(Physics currentPhysics);
	
	/**
	 * The multiphysics selection is a separate boolean flag, kept beside the current physics
	 * object.
	 */
	boolean isMultiphysicsSelected();
	void setMultiphysicsSelected(boolean isMultiphysicsSelected);
	
	void setCurrentStudy(Study s);
	Study getCurrentStudy();
	
	void setCurrentApplicationFeature(AppBuilderFeature feature);
	AppBuilderFeature getCurrentApplicationFeature();
	/**
	 * The feature pair and the entity pair both take AppBuilderFeature, so callers choose a pair
	 * by its role, not by type.
	 */
	void setCurrentApplicationEntity(AppBuilderFeature entity);
	AppBuilderFeature getCurrentApplicationEntity();
	
	String getCurrentNode();
	void setCurrentNode(String currentNode);
	
	String getCurrentApplicationNode();
	void setCurrentApplicationNode(String currentApplicationNode);
	
	/**
	 * Holds one flag per ShowMoreOptionsType value; only the setter is declared here.
	 */
	void setShowMoreOptions(ShowMoreOptionsType type, boolean showMoreOptions);
	
	/**
	 * Comment display uses three separate boolean pairs (all, changed, none) rather than one
	 * enumerated value, and documentation display below follows the same pattern.
	 */
	boolean isShowAllComments();
	void setShowAllComments(boolean showAllComments);
	boolean isShowChangedComments();
	void setShowChangedComments(boolean showChangedComments);
	boolean isShowNoComments();
	void setShowNoComments(boolean showNoComments);
	
	boolean isShowAllDocumentation();
	void setShowAllDocumentation(boolean showAllDocumentation);
	boolean isShowChangedDocumentation();
	void setShowChangedDocumentation(boolean showChangedDocumentation);
	boolean isShowNoDocumentation();
	void setShowNoDocumentation(boolean showNoDocumentation);
}
