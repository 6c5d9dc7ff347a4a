/*
 * Shows, for the selected selection entity, which sibling entities override it, which it overrides
 * and which contribute with it, and turns list-box picks into a geometry selection. setProperties
 * supplies the entity and its container; onShow or the show-option handler registers model event
 * handlers, and each handled event or readValues rebuilds the lists from the selection filter's
 * domain status and updates the override/contribute flags on every sibling. Picking items in one
 * list clears the picks in the others, resolves the picked tags to selections and pushes the
 * combined entity indices to the desktop selection model. Hiding or switching the option off
 * removes the handlers and resets the sibling flags.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.guimph.util.ShowOptionsHandler;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ParameterEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.SEL_TYPES;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.edit.util.ShowCommentsAndDocumentationType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.selections.ISelectionFilter.DomainStatus;
import com.zentaria.model.selections.ISelectionFilter.DomainStatusInfo;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.SelectionModelUtil;
import com.zentaria.propwidgets.WidgetProperty;
import com.zentaria.util.classes.CsBitSet;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.classes.LabelReference;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.AbstractCsListBox.SelectionMode;
import com.zentaria.widgets.AbstractCsListBox.Size;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Feature-group panel with up to three multi-select list boxes; it listens to its own list boxes,
 * to model node events and to the show-more-options toggle for override and contribution.
 */
public class OverrideContributeFeatureGroup extends FeatureGroup implements ShowOptionsHandler, IEventHandler, ICsSelectionListener {

	final static String OVERRIDE_CONTRIBUTION_GROUP_ID = "override_contribution_group";
	
	/**
	 * Widget tags serve both to create the list boxes and to find them later in the content panel;
	 * selectionChanged also compares a widget's tag against them to tell which list was picked.
	 */
	final static String OVERRIDDEN_BY_LIST_ID = "overridden_list";
	final static String OVERRIDDEN_BY_LABEL_ID = "overridden_label"; // Identifier used to associate the label with the list box
	
	final static String OVERRIDES_LIST_ID = "overrides_list";
	final static String OVERRIDES_LABEL_ID = "overrides_label";

	final static String CONTRIBUTES_LIST_ID = "contributes_list";
	final static String CONTRIBUTES_LABEL_ID = "contributes_label";
	
	/**
	 * Entity whose selection is analysed; set by setProperties and read by nearly every other
	 * method, so setProperties must run before onShow, readValues or selectionChanged.
	 */
	private SelectionEntity selectedEntity;
    /**
     * Container of selectedEntity; holds the siblings whose flags are set and whose tags are
     * resolved when list items are picked.
     */
    private ModelEntityList<? extends SelectionEntity> entityList;
    
    /**
     * Extra selections of a ParameterEntity, keyed by name, kept so removeEventHandlers can
     * unregister with the same selection objects and keys used at registration; created only when
     * the entity has at least one extra selection name.
     */
    private Map<String, LocalSelection> extraSelections;
    /**
     * A new wrapper is created on each addEventHandlers call, and removal must go through the
     * wrapper that made the registrations.
     */
    private EventManagerWrapper eventManager;
    
    
	/**
	 * Builds a one-column grid with a label above each list box, using a running row counter so
	 * the optional third pair lands below the other two; the contributes list exists only when
	 * contributionVisible is true, so later code checks hasWidget before using it.
	 */
	public OverrideContributeFeatureGroup(boolean contributionVisible) {
		super(OVERRIDE_CONTRIBUTION_GROUP_ID, contributionVisible ? "Override_and_contribution" : "Override", true, false);
		CsGridPanel gridPanel;
        CsListBox listBox;
        
        int row = 0;
        gridPanel = new CsGridPanel(this.wizardController, null);

        gridPanel.setColumnCount(1);
		
		// "Overridden by" list box
		gridPanel.addWidget(new CsLabel(OVERRIDDEN_BY_LABEL_ID, "Overridden_by:"), row++, 0);

		// The label reference points the list box at its label tag.
		LabelReference nameStrategy = new LabelReference();
		nameStrategy.setLabelTag(OVERRIDDEN_BY_LABEL_ID);
		
		listBox = new CsListBox(OVERRIDDEN_BY_LIST_ID, Size.AUTO, Size.AUTO, SelectionMode.MULTIPLE);
		listBox.addSelectionListener(this);
		listBox.setFitToContents(true);
		listBox.setLabel(nameStrategy);
		gridPanel.addWidget(listBox, row++, 0);

		// "Overrides" list box
		gridPanel.addWidget(new CsLabel(OVERRIDES_LABEL_ID, "Overrides:"), row++, 0);

		nameStrategy = new LabelReference();
		nameStrategy.setLabelTag(OVERRIDES_LABEL_ID);
		
		listBox = new CsListBox(OVERRIDES_LIST_ID, Size.AUTO, Size.AUTO, SelectionMode.MULTIPLE);
		listBox.setFitToContents(true);
		listBox.addSelectionListener(this);
		listBox.setLabel(nameStrategy);
		gridPanel.addWidget(listBox, row++, 0);

		if (contributionVisible) {
			// "Contributes with" list box
			gridPanel.addWidget(new CsLabel(CONTRIBUTES_LABEL_ID, "Contributes_with:"), row++, 0);

			nameStrategy = new LabelReference();
			nameStrategy.setLabelTag(CONTRIBUTES_LABEL_ID);
			
			listBox = new CsListBox(CONTRIBUTES_LIST_ID, Size.AUTO, Size.AUTO, SelectionMode.MULTIPLE);
			listBox.setFitToContents(true);
			listBox.addSelectionListener(this);
			listBox.setLabel(nameStrategy);
			gridPanel.addWidget(listBox, row++, 0);
		}
		
		setContentPanel(gridPanel);
		
		
	}

    /**
     * Allows this group to be kept in the selection cache.
     *
     * @return true
     */
    public boolean enableSelectionCache() {
        return true;
    }

	@Override
	public void setProperties(WidgetProperty property) {
		// Casts without a check, so the property must be a SelectionEntityProperty and the
		// entity's container a ModelEntityList of selection entities.
		selectedEntity = ((SelectionEntityProperty)property).getEntity();
        entityList = (ModelEntityList<? extends SelectionEntity>)selectedEntity.getContainer();
        super.setProperties(property);
	}

    @Override
    public void clearProperties(WidgetProperty property) {
        // Drops all references so a cleared group holds no model objects.
        selectedEntity = null;
        entityList = null;
        extraSelections = null;
        super.clearProperties(property);
    }

    @Override
    public void onShow() {
    	((MphDesktopWindow)getDesktop()).getGuiModel().addShowExpandListener(this);
    	
    	// With the option off no model handlers are registered; onHide relies on this and skips
    	// removal in the same case.
    	if(!ShowMoreOptionsType.SHOW_OVERRIDE_AND_CONTRIBUTION.getValue()) {
    		setVisible(false);
    		return;
    	}
    	setVisible(true);
    	
    	addEventHandlers();
    }
    
    // Clears the list boxes and registers the event handlers, used by onShow() and handleEvent()
    private void addEventHandlers() {
    	// Drops the current list picks first so a fresh registration does not start with stale
    	// picks.
    	clearListBoxes();

    	eventManager = new EventManagerWrapper(selectedEntity);

    	// Register a handler to listen for any changes to the selection of the selected entity
    	eventManager.addSelectionQueuedEventHandler(selectedEntity, "selection", this,
    			MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);

    	
        // Each extra selection gets its own handler, keyed "extraSel" plus its name so the keys
        // differ from one another and from the main "selection" key.
        if (selectedEntity instanceof ParameterEntity) {
        	
        	String[] extraSelectionNames = ((ParameterEntity)selectedEntity).getExtraSelectionNames();
        	
        	if(extraSelectionNames.length > 0) {
        		
                extraSelections = new HashMap<String, LocalSelection>();
           		
       			for(String selectionName : extraSelectionNames) {
       				LocalSelection sel = ((ParameterEntity)selectedEntity).selection(selectionName);
       				extraSelections.put(selectionName, sel);
       				
       				eventManager.addSelectionQueuedEventHandler(sel, "extraSel"+selectionName, this,
                			MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
       			}

        	}
           }
    	    	
    	
    	// Listen for active state changes (e.g. if this
        // feature is disabled or re-enabled).
        eventManager.addNamedQueuedEventHandler(selectedEntity,
        		"active", this, NAMED_EVENT.ACTIVE,
          		MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
              
        // Listen for move events for this entity.
        eventManager.addEntityQueuedEventHandler(selectedEntity, "move", this, 
        												NODE_EVENT_TYPES.MOVE, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
               
        // Listen for changes of the load and constraint group parameters of a physics feature.
        if (selectedEntity instanceof PhysicsFeature) {
        	// For physics features the loadGroup and constraintGroup parameters are watched too,
        	// since a change to them can change the overrides and contributions.
        	eventManager.addParameterQueuedEventHandler((PhysicsFeature)selectedEntity, "groups", this,
        			MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT,
        					new String[] {	"loadGroup", 
        									"constraintGroup" });

        }
    }
    
    @Override
    public void onHide() {
    	((MphDesktopWindow)getDesktop()).getGuiModel().removeShowExpandListener(this);
    	
    	// Option off means onShow registered nothing (or handleEvent already removed the
    	// handlers), so only the wrapper is dropped.
    	if(!ShowMoreOptionsType.SHOW_OVERRIDE_AND_CONTRIBUTION.getValue()) {
    		eventManager = null;
    		return;
    	}

    	removeEventHandlers();

		eventManager = null;
    }

    // Helper method for onHide() and handleEvent()
    private void removeEventHandlers() {
		// Each removal repeats the key, event type and arguments of its matching registration in
		// addEventHandlers.
		eventManager.removeSelectionQueuedEventHandler(selectedEntity, "selection", this,
    			MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
    	    	
    	if(selectedEntity instanceof ParameterEntity) {
    		
           	if(extraSelections != null) {
        		for(Entry<String, LocalSelection> entry : extraSelections.entrySet()) {
        			
            		eventManager.removeSelectionQueuedEventHandler(entry.getValue(), "extraSel"+entry.getKey(), this,
                			MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
        		}

        	}

    	}
        
        eventManager.removeNamedQueuedEventHandler(selectedEntity, 
                "active", this, NAMED_EVENT.ACTIVE,
                MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
        
        eventManager.removeEntityQueuedEventHandler(selectedEntity, "move", this, 
				NODE_EVENT_TYPES.MOVE, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
                        
        if (selectedEntity instanceof PhysicsFeature) {
        	eventManager.removeParameterQueuedEventHandler((PhysicsFeature)selectedEntity, "groups", this,
        			MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT,
        					new String[] {	"loadGroup", 
        									"constraintGroup" });

        }
       
        // If this node is still in the model...
        if (entityList.isInModel()) {
          // Reset all the overrides and contributes flags
          for(SelectionEntity entity : entityList) {
            entity.setOverrides(false);
            entity.setOverridden(false);
            entity.setContributes(false);
          }
        }
        
    }
    
	@Override
	public void readValues() {
		// Rebuilds the lists whenever the framework asks the group to read its values.
		refreshLists();
	}

	@Override
	public void selectionChanged(CsSelectionEvent selectionEvent) {

		// Only one list box may hold picks at a time, so picks in the other lists are removed
		// while their items stay.
		CsListBox widgetChanged = (CsListBox)selectionEvent.getWidget();
				
		// Get all list boxes
		List<CsListBox> lstBoxes = getListBoxes();	

		// Clear all the selected items of other list boxes
		for (CsListBox lstBox : lstBoxes) {
			if(lstBox != widgetChanged) {
				applyListBoxState(lstBox, false);
			}
		}

		String srcID = widgetChanged.getTag();
		
		// The three flags tell which list fired: the overridden-by list, the overrides list or the
		// contributes list.
		boolean fromOverrides = srcID.equals(OVERRIDDEN_BY_LIST_ID);
		boolean fromOverridesBy = srcID.equals(OVERRIDES_LIST_ID);
		boolean fromContributesBy = srcID.equals(CONTRIBUTES_LIST_ID);

		// Set up a clearing bit set for this operation
		// selectedEntity might be a sub-selection or a PhysicsFeature selection
		int selDim = selectedEntity.selection().inputDimension();
		IGeomSequence geomSeq = selectedEntity.selection().getGeomSequence();
		int numEntities = geomSeq.getNEntities()[selDim];
	    int minEntity = SelectionModelUtil.getMinEntityIndex(geomSeq, selDim);
	    			
		CsBitSet clearedEntities = new CsBitSet(minEntity, numEntities + 1);
		
		// For overridden-by or contributes picks, every geometric entity of each picked selection
		// goes into the cleared set.
		if(fromOverrides || fromContributesBy) {
			
			for (String tag : widgetChanged.getSelectedTags()) {
			
				LocalSelection clearingSel = null;

				// A tag is resolved in order: a sibling entity's own tag; else, when it is not a
				// multiphysics tag, a ParameterEntity sibling whose tag is a prefix and whose
				// remainder is one of its extra selection names (tag "pe1" plus name "dst" makes
				// "pe1dst"); else the same test on multiphysics couplings; else the multiphysics
				// entity named by the tag.
				if(entityList.hasTag(tag)) {
					clearingSel = ((SelectionEntity)entityList.get(tag)).selection();
				}
				else if(!entityList.getModel().multiphysics().hasTag(tag)) {
					
					// tag is a selection that belongs to a parameter entity
					for (SelectionEntity paramEntity : entityList) {
						if (paramEntity instanceof ParameterEntity) {
							if (tag.startsWith(paramEntity.tag()) && ActionUtils.contains(((ParameterEntity)paramEntity).getExtraSelectionNames(),
									tag.substring(paramEntity.tag().length()))) {
								clearingSel = ((ParameterEntity)paramEntity).selection(tag.substring(paramEntity.tag().length()));
								break;
							}
						}
					}

					// Not found in parameter entity, loop over multiphysics couplings
					if (clearingSel == null) {
						for (SelectionEntity multiPhysicsFeature : entityList.getModel().multiphysics()) {
							if (multiPhysicsFeature instanceof ParameterEntity) {
								if (tag.startsWith(multiPhysicsFeature.tag()) && ActionUtils.contains(((ParameterEntity)multiPhysicsFeature).getExtraSelectionNames(),
										tag.substring(multiPhysicsFeature.tag().length()))) {
									clearingSel = ((ParameterEntity)multiPhysicsFeature).selection(tag.substring(multiPhysicsFeature.tag().length()));
									break;
								}
							}
						}
					}
				}
				else {
					// tag belongs to multiPhysics coupling, get the selection named by the tag
					clearingSel = entityList.getModel().multiphysics(tag).selection();
				}
			
				// An unresolved tag aborts the whole update with a RuntimeException, before the
				// selection model is touched.
				if(clearingSel == null) {
					throw new RuntimeException("Could not find tag in list");
				}
				else {
					for(int pickedEntity : clearingSel.entities(selDim)) {
						clearedEntities.set(pickedEntity);
					}
				}
			}
		}
		
		// For overrides picks, only those unfiltered entities of each picked sibling that the
		// filter reports as not addable are added.
		if(fromOverridesBy) {
			
			for(String tag: widgetChanged.getSelectedTags()) {
				SelectionEntity clearingEntity = (SelectionEntity) entityList.get(tag);
								
				LocalSelection clearingSel = clearingEntity.selection();
				
				int[] entities = clearingSel.unfilteredEntities(selDim);
				DomainStatusInfo domainStatus = clearingSel.getSelectionFilter().getDomainStatus(selDim, false);
	
				for(int pickedEntity : entities) {
					if(!domainStatus.getStatus(pickedEntity).isAddable()) {
						clearedEntities.set(pickedEntity);
					}
				}
			}
		}

		// Set up a selecting bit set for this operation
		CsBitSet selectedEntities = new CsBitSet(minEntity, numEntities + 1);
		
		// Add the selected/overrides/contributes entities to the selected entities vector
		if(fromOverridesBy || fromContributesBy) {

			// For overrides or contributes picks, the selected entity's own selection and all its
			// extra selections are added so the picked result is shown together with the selected
			// entity's domain.
			for(int pickedEntity : selectedEntity.selection().entities(selDim)) {
				selectedEntities.set(pickedEntity);
			}

			if(selectedEntity instanceof ParameterEntity) {
				String[] extraSelectionNames = ((ParameterEntity)selectedEntity).getExtraSelectionNames();

				for(String selName : extraSelectionNames) {
					LocalSelection sel = ((ParameterEntity)selectedEntity).selection(selName);
				
					for(int pickedEntity : sel.entities(selDim)) {
						selectedEntities.set(pickedEntity);
					}
				}
			}

		}

		
		// For overridden-by picks, all unfiltered entities of the selected entity's own selection
		// except those marked NOTAPPLICABLE are added.
		if(fromOverrides) {
			LocalSelection clearingSel = selectedEntity.selection(); 
			int[] entities = clearingSel.unfilteredEntities(selDim);
			DomainStatusInfo domainStatus = clearingSel.getSelectionFilter().getDomainStatus(selDim, false);
			
			for(int pickedEntity : entities) {
				if(!domainStatus.getStatus(pickedEntity).equals(DomainStatus.NOTAPPLICABLE)) {
					selectedEntities.set(pickedEntity);
				}
			}
		}
			
		// Combine both bit sets
		clearedEntities.or(selectedEntities);
	
		IntList indices = new IntList();
		// Walks the set bits in ascending order and stops once nextSetBit returns a value below
		// minEntity; bits 1 and 3 give indices 0 and 2.
		for(int i = clearedEntities.nextSetBit(minEntity); i >= minEntity; i = clearedEntities.nextSetBit(i+1)) {

			// Shift each entity index down by one
			indices.add(i-1);
		}
		SelectionModel selectionModel =
				((MphDesktopWindow)getDesktop()).getSelectionManager(
						((MphDesktopWindow)getDesktop()).getMainAxisTargetAxis()).getSelectionModel();
		// The second argument is true only when the resulting index list is empty.
		selectionModel.prepareSelection(selDim, (indices.size() == 0));
		// Then update the selection..
		selectionModel.setSelection(selDim, indices.toArray(), true);	
	}

	/**
	 * Returns null; this handler has no owner.
	 */
	public PrimitiveModelEntity getOwner() {
		// Returns null; this handler has no owner.
		return null;
	}

    /**
     * Any registered event (selection, extra selection, active state, move or group parameters)
     * leads to a full rebuild of the lists.
     */
    public void handleEvent(NodeEvent event) {
        // A watched property of the entity changed
		refreshLists();
    }

	/**
	 * Returns the array of options handled by this object.
	 */
    @Override
    public ShowMoreOptionsType[] getShowExpandTypes() {
        // Only the override-and-contribution option is handled, so the default branch of the
        // matching handler does nothing.
        return new ShowMoreOptionsType[] {
        		ShowMoreOptionsType.SHOW_OVERRIDE_AND_CONTRIBUTION
            };
    }
    
	@Override
	/**
	 * Handle a change to the given show/expand option.
	 */
	public void handleEvent(ShowMoreOptionsType type, boolean newValue) {
        switch (type) {
        case SHOW_OVERRIDE_AND_CONTRIBUTION:
            // Switching on registers handlers before filling and showing the lists; switching off
            // hides first, then removes handlers, which also resets the sibling flags.
            if (newValue) {
            	addEventHandlers();
            	refreshLists();
            	setVisible(true);
            }
            else {
            	setVisible(false);
            	removeEventHandlers();
            }
            break;
        default:
            break;
        }
	}
    

	@Override
	/**
	 * Returns the array of show comments and documentation types.
	 */
	public ShowCommentsAndDocumentationType[] getShowCommentsAndDocumentationType() {
        // No comment or documentation options are handled; the matching handler below does
        // nothing.
        return new ShowCommentsAndDocumentationType[0];
	}
	
	@Override
	public void handleEvent(ShowCommentsAndDocumentationType showOption, boolean newValue) {}
	
	private void refreshLists() {
		// Nothing is filled while the option is off.
		if(!ShowMoreOptionsType.SHOW_OVERRIDE_AND_CONTRIBUTION.getValue()) return;
		
		// Empty the list boxes before they are filled again
		resetListBoxes();
		
		// Flags come only from the main selection's domain status; a null status leaves the lists
		// empty and the flags unchanged.
		DomainStatusInfo domainStatus = selectedEntity.selection().getSelectionFilter().getDomainStatus(selectedEntity.selection().getDim(), true);
		
		if(domainStatus != null) {
			populateListBoxes(domainStatus);
			
			updateEntityFlags(domainStatus);
		}
		

		
		// Entries from each active extra selection whose type is not NONE are appended; this works
		// because every setListBoxItems call selects all its items, so the next call keeps them as
		// current picks and skips duplicate keys.
		if(!(selectedEntity instanceof ParameterEntity)) return;
		
		String[] extraSelectionNames = ((ParameterEntity)selectedEntity).getExtraSelectionNames();
	
		for(String selName : extraSelectionNames) {
			LocalSelection sel = ((ParameterEntity)selectedEntity).selection(selName);
			if(!((ParameterEntity)selectedEntity).isActive(selName) || sel.getSelType().equals(SEL_TYPES.NONE)) continue;
			
			final DomainStatusInfo selDomainStatus = sel.getSelectionFilter().getDomainStatus(sel.getDim(), true);
			
			if(selDomainStatus != null) {
				populateListBoxes(selDomainStatus);
			}
		}
	
}
	
	private void resetListBoxes() {
		CsContentPanel cp = getContentPanel();
		
		// Passing true removes every item, not just the picks.
		applyListBoxState(cp.getListBox(OVERRIDDEN_BY_LIST_ID), true);

		applyListBoxState(cp.getListBox(OVERRIDES_LIST_ID), true);
		
		if(cp.hasWidget(CONTRIBUTES_LIST_ID)) {
			applyListBoxState(cp.getListBox(CONTRIBUTES_LIST_ID), true);
		}
	}
	
	private void populateListBoxes(DomainStatusInfo domainStatus) {
		CsContentPanel cp = getContentPanel();
		
		CsListBox listBoxOverriddenBy = cp.getListBox(OVERRIDDEN_BY_LIST_ID);
		// Each map goes into the list box with the matching role: overridden-by, overrides and,
		// when present, contributes-with.
		setListBoxItems(listBoxOverriddenBy,domainStatus.getOverriddenBy());
		
		CsListBox listBoxOverrides = cp.getListBox(OVERRIDES_LIST_ID);
		setListBoxItems(listBoxOverrides, domainStatus.getOverrides());
		
		if(cp.hasWidget(CONTRIBUTES_LIST_ID)) {
			CsListBox listBoxContributes = cp.getListBox(CONTRIBUTES_LIST_ID);
			setListBoxItems(listBoxContributes, domainStatus.getContributesWith());
		}
	}
	
    private void setListBoxItems(CsListBox listBox, Map<String, SelectionEntity> map) {
        // Keep the current selected items, add the entries of the map
        // and select all items of the list box.
    	
    	String[] currentStr = FlStringUtil.prepend("#", (String[])listBox.getItemDisplayStrings());
    	String[] selectedTags = listBox.getSelectedTags();
    	
    	List<String> listItems = new ArrayList<String>();
    	List<String> listItemsStr = new ArrayList<String>();
    	
    	for(int i=0; i< selectedTags.length; i++) {
    		listItems.add(selectedTags[i]);
    		listItemsStr.add(currentStr[i]);
    	}
    	
    	for(Entry<String, SelectionEntity> entry : map.entrySet()) {
    		

    		// A key that is already kept is skipped, so an entity that shows up in both the main
    		// and an extra selection status appears once.
    		if(FlStringUtil.contains(selectedTags, entry.getKey())) {
    			continue;
    		}
    		
    		// A key equal to the entity's tag stands for the entity itself; any other key is the
    		// entity tag followed by an extra selection name.
    		if(entry.getValue().tag().equals(entry.getKey())) {
    			listItems.add(entry.getValue().tag());
    			listItemsStr.add("#" + entry.getValue().getDisplayString());
    		}
    		else {
    			
    			String displayName = entry.getValue().getDisplayString();
    			
    			// The extra selection name is the key with the entity tag removed, e.g. key
    			// "mc1src" and tag "mc1" give "src".
    			String extraSelectionName = entry.getKey().substring(entry.getValue().tag().length());
    			String descr = "";
    			
    	    	if(entry.getValue() instanceof PhysicsFeature) {
    				PhysicsFeature mpc = (PhysicsFeature)entry.getValue();
    	    		descr = mpc.getApplfeature().getExtraSelectionInfo(extraSelectionName, mpc).getDescr();
    	    	}
    			else if (entry.getValue() instanceof MultiphysicsCoupling) {
    				MultiphysicsCoupling mpc = (MultiphysicsCoupling)entry.getValue();
    				descr = mpc.getMultiphysicsCoupling().getExtraSelectionInfo(extraSelectionName, mpc).getDescr();
				}
    	    	
    	    	// With no description the raw name is shown in parentheses, e.g. "Name (src)";
    	    	// otherwise the localized description is shown.
    	    	if(descr == null || descr.isEmpty()) {
        			displayName += " (" + extraSelectionName + ")";    				
    	    	}
    			else {
        			displayName += " (" + FlLocale.getString(descr) + ")";
    			}
    	    	
    			listItems.add(entry.getKey());
    			listItemsStr.add("#" + displayName);
    		}
    	}
    	
    	// endUpdate runs in the finally block so the list box leaves update mode even if setting
    	// items fails.
    	listBox.beginUpdate();
    	try {
    		listBox.setItems(listItems.toArray(new String[0]), listItemsStr.toArray(new String[0]));
    		
    		// All items are picked so that later calls and the user see the complete list as the
    		// current selection.
    		listBox.setSelectedTags(listItems.toArray(new String[0]));
    	}
    	finally {
    		listBox.endUpdate();
    	}
    }
	
	private void updateEntityFlags(DomainStatusInfo domainStatus) {


		// A sibling is marked as overriding when it appears in the selected entity's overridden-by
		// map, and as overridden when it appears in its overrides map.
		Collection<SelectionEntity> overridesMap = domainStatus.getOverriddenBy().values();
		
		// Every sibling gets an explicit true or false, so flags left from an earlier refresh are
		// cleared; membership uses the values collection's contains.
		for(SelectionEntity entity : entityList) {
			entity.setOverrides(overridesMap.contains(entity));
		}

		Collection<SelectionEntity> overriddenMap = domainStatus.getOverrides().values();
		
		for(SelectionEntity entity : entityList) {
			entity.setOverridden(overriddenMap.contains(entity));
		}

		Collection<SelectionEntity> contributeMap = domainStatus.getContributesWith().values();
				
		for(SelectionEntity entity : entityList) {
			entity.setContributes(contributeMap.contains(entity));
		}
		
	}
	
	/**
	 * Returns two list boxes, or three when the contributes list was created.
	 */
	private List<CsListBox> getListBoxes() {
		CsContentPanel cp = getContentPanel();
		
		List<CsListBox> listBoxes = new ArrayList<CsListBox>();
		listBoxes.add(cp.getListBox(OVERRIDDEN_BY_LIST_ID));
		listBoxes.add(cp.getListBox(OVERRIDES_LIST_ID));
		if(cp.hasWidget(CONTRIBUTES_LIST_ID)) {
			listBoxes.add(cp.getListBox(CONTRIBUTES_LIST_ID));
		}
		
		return listBoxes;
	}
	
	/**
	 * Only the picks are cleared; the items remain.
	 */
	private void clearListBoxes() {
		for (CsListBox listBox : getListBoxes()) {	
			applyListBoxState(listBox, false);
		}
	}
	
	
	/**
	 * true removes all items, false only clears the picks; both run inside beginUpdate and
	 * endUpdate, with endUpdate in the finally block.
	 */
	private void applyListBoxState(CsListBox listBox, boolean select) {
		listBox.beginUpdate();
		try {
			if(select) {
				listBox.removeAllItems();
			} else {
				listBox.setSelectedIndices(new int[0]); // Clear the selection
			}
		} finally {
			listBox.endUpdate();
		}
	}
}
