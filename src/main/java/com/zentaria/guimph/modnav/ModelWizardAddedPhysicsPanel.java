/*
 * Builds and drives a wizard page with two trees: a selection tree of available physics, owned by
 * ModelNavigatorPhysics, and a tree of interfaces already added, plus cards that show either a
 * description of the picked available item or the properties of the picked added item. Adding
 * copies the chosen descriptor's visible nodes, option nodes and group nodes into the three spec
 * maps of context.node under ids "phys<n>" or "feat<n>", where n comes from a shared feature
 * counter; removing deletes a map entry and its model feature. setContext, setWizardPane and
 * createPhysicsPanel must run before activate, because later calls dereference context, wizardPane
 * and physicsGrid. activate registers preference and GUI event listeners and rebuilds the added
 * tree; deactivate unregisters them and marks the page for a reset.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.help.ContextHelp;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.TargetGuiType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsFocusEvent;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsKeyListener;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.events.ICsTriggerListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.recorder.RecorderTreeCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Creates a GUI page, which is to be added to the physics interface Wizard page. 
 * This page provides GUI widgets for adding and removing model builder groups, physics interfaces, and multiphysics 
 * nodes and for setting physics interface properties. 
 */
public class ModelWizardAddedPhysicsPanel implements IGuiEventListener, PreferenceListener, ICsKeyListener {

	/**
	 * FILLER_WIDTH sizes the filler under the description text. TEXT_AREA_HEIGHT is the first size
	 * argument both of the text area and of the filler on the "off" card, so both description
	 * cards reserve the same space.
	 */
	public static final int FILLER_WIDTH = 370;
	public static final int TEXT_AREA_HEIGHT = 500;

	/**
	 * Owns the trees of available physics and their selection, and supplies the per-dimension maps
	 * returned by getAllowedPhysicsTags and getPhysicsDescriptorsByType.
	 */
	private ModelNavigatorPhysics physicsSelection; 
	/**
	 * Stays null until createPhysicsPanel runs. Buttons and the added tree are later looked up in
	 * it by id.
	 */
	private CsGridPanel physicsGrid;
	
	/**
	 * propertiesCards switches between "description_card", which holds descriptionCards, and
	 * "properties_card". descriptionCards switches between "on" and "off".
	 */
	private CsCardPanel propertiesCards, descriptionCards;
	private CsDivider descriptionDivider;
	private CsLabel descriptionLabel;
	private CsTextArea descriptionArea;
	private PhysicsSectionPanel propertiesBuilder;
	
	/**
	 * Supplies node, which holds the spec maps, the local model and the feature counter, plus the
	 * title, detail and summary strings read and written on this page.
	 */
	private SettingsNode context;
	private ModelWizardSelectPhysicsPane wizardPane;
	
	/**
	 * True after construction and after deactivate. activate clears the search text only while it
	 * is set, then resets it to false.
	 */
	private boolean needsReset;
	private final PreferenceChangeManager preferenceManager;
	
	public ModelWizardAddedPhysicsPanel() {
		physicsSelection = new ModelNavigatorPhysics(true);
		propertiesBuilder = new PhysicsSectionPanel();
		needsReset = true;
		// Obtained once so that activate and deactivate add and remove this listener on the same
		// manager.
		preferenceManager = Preferences.getInstance().getPreferenceChangeManager();
	}
	
	public void setContext(SettingsNode context) {
		this.context = context;
		physicsSelection.setModelNavigatorContext(context);
	}
	
	private MphDesktopWindow getDesktopWindow() {
		// Returns null until setWizardPane has run. The cast expects the wizard pane's desktop to
		// be an MphDesktopWindow.
		return (wizardPane != null) 
				? (MphDesktopWindow) wizardPane.getDesktop()
				: null; 
	}
	
	public void setWizardPane(ModelWizardSelectPhysicsPane wizardPane) {
		this.wizardPane = wizardPane;
		// Dereferences the argument, so a null pane fails here.
		physicsSelection.setFeatureViewInfo(wizardPane.getWizard());
		propertiesBuilder.setViewInfo(wizardPane.getWizard());
	}
	
	public Map<String, Set<String>> getAllowedPhysicsTags() {
		return physicsSelection.getAddedIdsByTree();
	}
	
	public Map<String, Map<String, PhysicsNode>> getPhysicsDescriptorsByType() {
		return physicsSelection.getPhysicsByTree();
	}
	
	protected boolean isContextChanged() {
		// The title holds the dimension key stored by the last activate, and deactivate sets it to
		// null. So after a dimension change, or after any deactivate, this returns true on the
		// next rebuildTree, which then recreates the entries against the current model.
		return !context.node.getDimensionKey().equals(context.getTitle()); 
	}
	
	public void setPhysicsItems(Collection<PhysicsAreaNode> physics) {
		physicsSelection.setPhysicsGroups(physics);
	}
	
	public Collection<PhysicsAreaNode> getPhysicsItems() {
		return physicsSelection.getPhysicsGroups();
	}
	
	/**
	 * Creates a panel for adding physics.
	 */
	public CsGridPanel createPhysicsPanel(String id, String topic) {
		// Column 0 holds, in rows 0 to 4, the heading, selection tree, label, added tree and
		// remove button. Column 1 holds a divider and column 2 the property cards, and each of
		// those spans all five rows.
		int row = 0;
		int col = 0;

		// The action id matches the id of AddPhysicsAction, which createTreeActions attaches to
		// the selection tree.
		physicsSelection.addTreeAction("add_physics");
		
		// *** create the part of the GUI that is always active: the top ***
		physicsGrid = new CsGridPanel(id + "_section", null);
		physicsGrid.setCompactLayout();
		
		CsLabel heading = new CsLabel( "#" + FlLocale.getString(topic, true) );
		heading.setFontSize(CsLabel.FontSize.LARGE);
		heading.setStyleClass("ModelWizardHeading");
		physicsGrid.setAnchor(0);
		physicsGrid.setFill(1);
		physicsGrid.add(heading, row++, col);
				
		// the physics group panel
		CsGridPanel treeGroup = physicsSelection.createPanel(id, new ICsTriggerListener() {
			@Override
			public void triggerActivated(CsTriggerEvent e) {
				onAddPhysics();					
			}
		});
		physicsGrid.setAnchor(2);
		physicsGrid.setFill(3);
		// the rows sharing the vertical space and their weights
		int[] growingRows = new int[2];
		int[] rowWeights = new int[2];
		growingRows[0] = row;
		rowWeights[0] = 3;
		physicsGrid.add(treeGroup, row++, col);
		treeGroup.setSizeHint(400, -1);
		
		/* Added physics interfaces list */
		physicsGrid.setAnchor(0);
		physicsGrid.setFill(1);
		physicsGrid.add(new CsLabel("added_physics_lbl", "Added_physics_interfaces:"), row++, col);

		// the added physics tree
		CsTree addedPhysics = new CsTree("addedphysics_tree", CsTree.Size.LARGE, CsTree.Size.SMALL, CsTree.SelectionMode.MULTIPLE);		
		addedPhysics.hideRoot();
		addedPhysics.getAccessibility().setName("Added_physics_interfaces");
		addedPhysics.addTreeListener(new AddedPhysicsTreeListener());
		// The deleter updates the spec maps and the model whenever a node of this tree is deleted.
		addedPhysics.setNodeDeleter(new PhysicsNodeDeleter());
		addedPhysics.addKeyListener(this); // the delete and backspace keys remove the selected physics
		// Focusing the added tree switches the right-hand side to the properties card.
		addedPhysics.addFocusListener(new CardFocusListener("properties_card"));
	
		// The context menu offers RemovePhysicsAction, whose id "removephysics" is the action that
		// rebuildTree attaches to every node's menu.
		CsActionManager menu = new CsActionManager(new CsActionContext(CsActionContext.Type.TREE, "addedphysics_tree"));
		menu.addAction(new RemovePhysicsAction());
		addedPhysics.setActionManager(menu);
		
		physicsGrid.setAnchor(2);
		physicsGrid.setFill(3);
		growingRows[1] = row;
		rowWeights[1] = 1;
		physicsGrid.add(addedPhysics, row++, col);
		
		// the remove physics button
		CsPushButton removePhysicsButton = new CsPushButton("remove_physics_button", "Remove");
		removePhysicsButton.addTriggerListener(new ICsTriggerListener() {
			@Override
			public void triggerActivated(CsTriggerEvent e) {
				removeSelectedPhysics();
			}
		});
		// Clears the anchor and fill left over from the tree row before the button's own alignment
		// is set.
		physicsGrid.resetConstraints();
		physicsGrid.setAlignment(6);
		physicsGrid.add(removePhysicsButton, row++, col);
		
		col++;
						
		CsDivider divider = new CsDivider();
		divider.setVertical();
		physicsGrid.setFill(2);
		physicsGrid.setAnchor(2);
		// row is 5 at this point, so the vertical divider spans every row of column 0.
		physicsGrid.addSpanned(divider, 0, col++, row, 1);

		/*
		 * The properties builder card panel
		 */
		propertiesCards = new CsCardPanel(id+"decsr_or_properties", 0);
				
		// The "on" card stacks a heading divider shown on the desktop, a heading label shown on
		// the web, the read-only wrapped description text and a filler. Both headings always
		// receive the same text.
		descriptionCards = new CsCardPanel(id + "_selected_physics_description", 0);
		CsGridPanel descriptionOnPanel = new CsGridPanel();
		descriptionOnPanel.setAnchor(1);
		descriptionOnPanel.setFill(1);
		descriptionDivider = new CsDivider("");
		descriptionDivider.setStyleClass("selectedPhysicsDescriptionHeading");
		descriptionDivider.setTargetGui(TargetGuiType.DESKTOP);
		descriptionOnPanel.add( descriptionDivider, 0, 0 );
		descriptionLabel = new CsLabel("");
		descriptionLabel.setFontSize(CsLabel.FontSize.LARGE);
		descriptionLabel.setTargetGui(TargetGuiType.WEB);
		descriptionOnPanel.add( descriptionLabel, 1, 0 );
		descriptionArea = new CsTextArea("physicsdescription");
		descriptionArea.setSizeHint(TEXT_AREA_HEIGHT, 1500);
		descriptionArea.setEditable(false);
		descriptionArea.setWordWrap(true);
		descriptionOnPanel.setFill(0);
		descriptionOnPanel.add( descriptionArea, 2, 0 );
		descriptionOnPanel.setFill(3);
		descriptionOnPanel.add(new CsFiller(FILLER_WIDTH, -1), 3, 0);
		descriptionCards.addCard("on", descriptionOnPanel);
				
		// The "off" card is only a filler of the same size, so the layout keeps its size when the
		// description is hidden.
		CsGridPanel descriptionOffPanel = new CsGridPanel();
		descriptionOffPanel.setCompactLayout();
		descriptionOffPanel.setFill(0);
		descriptionOffPanel.add(new CsFiller(TEXT_AREA_HEIGHT, 1500), 0, 0);
		descriptionCards.addCard("off", descriptionOffPanel);
		

		propertiesCards.addCard("description_card", descriptionCards);
		
		// The properties card comes from propertiesBuilder, and updatePropertiesPanel later fills
		// it through showPhysics.
		CsCardPanel propertiesCard = propertiesBuilder.createPanel(id, true);
		propertiesCard.setStyleClass("physicsPropertyPanel");
		propertiesCards.addCard("properties_card", propertiesCard);
				
		physicsGrid.setAnchor(3);
		physicsGrid.addSpanned(propertiesCards, 0, col++, row, 1);
				
		physicsGrid.setRowWeights(growingRows, rowWeights);
		// Only column 2, the card column, takes extra horizontal space.
		physicsGrid.setGrowingColumns(new int[]{2});
		
        return physicsGrid;
	}
	
	public void keyPressed(CsKeyEvent e) {
		// The codes checked are the two returned by getKeyStrokesToListenTo. The key is consumed
		// even when the remove button is disabled, so the tree never sees these keys.
		int keyCode = e.getKeyCode();		
 		// delete or backspace
 		if ( (keyCode == 137 ) || (keyCode == 8) ) {
 			CsPushButton delPhysicsBtn = physicsGrid.getPushButton("remove_physics_button");
 			if ( delPhysicsBtn.isEnabled() ) {
 				removeSelectedPhysics();
 			}
 			e.consume();
 		}
	}
	public void keyReleased(CsKeyEvent e) { }
	/**
	 * This listener is registered only on the added tree, so these keys act on the added tree
	 * alone.
	 */
	public int[] getKeyStrokesToListenTo() { return new int[]{137, 8}; }
	public int[] getKeyStrokesToBeConsumed() { return new int[]{137, 8}; }
	
	/**
	 * Updates the description panel with physics descriptions
	 */
	private void updateDescription(String[] ids) {
		// null or empty ids show the "off" card and blank all three texts. One id uses that id as
		// the summary. Several ids use "multiple_physics_nodes" and leave the text area empty. A
		// summary containing "_coded_", case-insensitively, also falls to the "off" card.
		String summary;
		boolean descriptionDisplayed = false;
		if (ids != null && ids.length > 0) { 
			summary = ids[0];
			boolean multipleSelection = ids.length > 1;
			if (multipleSelection) {
				summary = "multiple_physics_nodes";  
			}
			// The summary is null when ids[0] is null, and that case falls through to the "off"
			// card.
			if (summary != null && !summary.toLowerCase(Locale.ENGLISH).contains("_coded_")) {
				descriptionDisplayed = true;
				descriptionCards.showCard("on");
				// The heading resolves the summary through getPhysicsTopic, so
				// "multiple_physics_nodes" is looked up like any other id.
				String topic = getPhysicsTopic(summary);
				String headingText = "#" + FlLocale.getString(topic, true);
				descriptionDivider.setText(headingText);
				descriptionLabel.setText(headingText);
				
				if (!multipleSelection) {
					// The text comes from the wizard pane for the current space dimension and
					// axisymmetry flag.
					String descriptionText = wizardPane.getTopicDescription(
					context.node.getSpaceDimension(), context.node.isAxisymmetric());
					descriptionArea.setText(descriptionText);
				} else {
					descriptionArea.setText("");
				}
			} 
		} 
		if (!descriptionDisplayed){
			descriptionCards.showCard("off");		
			descriptionDivider.setText("");
			descriptionLabel.setText("");
			descriptionArea.setText("");
		}
	}
	
	/**
	 * Updates the add button based on selected physics schemes.
	 */
	private void updateAddButton(String[] physicsIds) {
		// The add button is found by id in physicsGrid. physicsIds must not be null because its
		// length is read, so callers pass an empty array when nothing is picked.
		CsPushButton addBtn = physicsGrid.getPushButton("add_selected_physics");
		
		// The button is enabled only for a non-empty selection in which every id is non-null and,
		// after the latest-used suffix is stripped, known to getPhysicsInfo. One bad id disables
		// it.
		boolean enabled = physicsIds.length > 0;
		
		for (String physicsId : physicsIds) {
			if (physicsId == null) {
				enabled = false;
				break;
			} else {
				physicsId = physicsSelection.stripLatestUsedSuffix(physicsId);
				if (physicsSelection.getPhysicsInfo(physicsId) == null) {
					enabled = false;
					break;
				}
			}				
		}
		addBtn.setEnabled(enabled);
	}
	
    /**
	 * Updates the remove button separately.
	 */
	private void updateRemoveButton() {
		// The button is enabled when at least one added node, including a group node, is selected.
		String[] selection = physicsGrid.getTree("addedphysics_tree").getSelection();
		CsPushButton removeBtn = physicsGrid.getPushButton("remove_physics_button");
		removeBtn.setEnabled(selection.length > 0);
	}
	
	
	/**
	 * Updates the properties panel for the selected schemes
	 */
	public void updatePropertiesPanel() {
		// Properties are shown only for a single selection of a physics entry. Any other case
		// passes a null tag, a null Physics and an empty alias array to showPhysics, each wrapped
		// in a one-element array.
		String 		selectedTag = null;
		String[] 	defaultDependentVarsAlias = new String[0];
		String 		title = "";
		Physics		currentPhysics = null;
		
		CsTree tree = getAddedPhysicsTree();
		String[] selectedTags = tree.getSelection();
		
		// properties are only shown for a single selection
		if (selectedTags.length == 1) {
			selectedTag = selectedTags[0];		
			PhysicsEntry physicsEntry = (PhysicsEntry)context.node.getPhysicsSpecs().get(selectedTag);
			// Stores the single selection on the node. rebuildTree reads these tags to restore the
			// selection, and AddedPhysicsTreeListener reads them right after calling this method.
			context.node.setSelectedTags(selectedTags);
			if (physicsEntry == null) {
				selectedTag = null;
			} else {
					// The model feature is found by the entry's tag, which differs from the tree
					// id such as "phys3".
					currentPhysics = context.node.getModel().physics(physicsEntry.getTag());
					String[] vars = physicsEntry.getItem().getAliases();
					defaultDependentVarsAlias = vars;
					title = physicsEntry.getItem().getTooltip();
			}
		}
		propertiesBuilder.showPhysics(selectedTag, title, new Physics[]{currentPhysics}, new String[][]{defaultDependentVarsAlias}, context.node.getDimensionKey());		
	}

	
	/**
	 * Adds the physics interfaces selected in the physics tree.
	 */
	public void onAddPhysics() {
		// This is the one entry point for the add button, the selection tree's add action and its
		// widget event.
		addSelectedPhysics();
	}
	
	/**
	 * Adds the physics items to the model and GUI.
	 */
	private void addSelectedPhysics() {
		// Adds each selected descriptor to the node's spec maps under new ids, then rebuilds the
		// added tree and selects the first new entry. A FlException thrown while entries are
		// created rolls back every id numbered from the counter value at entry onward, then
		// propagates.
		final String[] selectedPhysicsTags = physicsSelection.getSelectedIds();
		
		Map<String, PhysicsEntry> physicsSpecs = context.node.getPhysicsSpecs();
		
		// Gathers the distinct targets of all existing physics, coupling and common entries. New
		// group names are numbered against these targets.
		List<String> currentMbTopics = new ArrayList<String>();
		List<String> items = new ArrayList<String>(physicsSpecs.keySet()); // collects all ids (model builder and interface ids)
	    List<String> tooltips = new ArrayList<String>();
	    List<Object> icons = new ArrayList<Object>();
	    
	    for (PhysicsEntry physicsEntry : physicsSpecs.values()) {
	    		
	    	PhysicsNode physics = physicsEntry.getItem();
	    	tooltips.add(physics.getTooltip());
	    	icons.add(physics.getIcon());
	    	
	    	if (physicsEntry.getTarget() != null && !currentMbTopics.contains(physicsEntry.getTarget())) {
				currentMbTopics.add(physicsEntry.getTarget());
			}
	    }
	    
	    // include coupling features
		
		Map<String, CouplingEntry> couplingSpecs = context.node.getCouplingSpecs();
		items.addAll(couplingSpecs.keySet());

	    for (CouplingEntry couplingEntry : couplingSpecs.values()) {
	    
	    	OptionNode option = couplingEntry.getItem();
	    	tooltips.add(option.getTooltip());
	    	icons.add(option.getIcon());
	    	if (couplingEntry.getTarget() != null && !currentMbTopics.contains(couplingEntry.getTarget())) {
	    		currentMbTopics.add(couplingEntry.getTarget());
			}
		}
	    
	    // include common features
	    
		Map<String, CommonFeatureEntry> commonSpecs = context.node.getCommonSpecs();
		items.addAll(commonSpecs.keySet());

	    for (Map.Entry<String, CommonFeatureEntry> commonEntry : commonSpecs.entrySet()) {
	    
	    	GroupNode common = commonEntry.getValue().getItem();
	    	tooltips.add(common.getTooltip());
	    	icons.add(common.getIcon());
	    	String currentGroup = commonEntry.getValue().getTarget(); 
	    	if (currentGroup != null && !currentMbTopics.contains(currentGroup)) {
				currentMbTopics.add(currentGroup);
			}
		}
	    
	    String addedLatest = null;
		
	    Set<String> addedIds = new HashSet<String>();
	    
	    // Feature ids are "phys" or "feat" plus this counter, incremented once per entry. Starting
	    // from 4, a descriptor with one visible node and one option node creates phys4 and feat5,
	    // and the counter ends at 6.
	    int oldFeatureCount = context.node.getFeatureCount();
	    try {
		    for (String physicsId : selectedPhysicsTags) { 
		        // Strips the latest-used suffix so the same interface, selected both in the
		        // latest-used list and in its own place, counts once through addedIds.
		        physicsId = physicsSelection.stripLatestUsedSuffix(physicsId);
		        if (addedIds.contains(physicsId)) { 
		        	continue; // avoid multiple additions of the physics interface from the latest used list and from its true location
		        }
		        PhysicsNode info = physicsSelection.getPhysicsInfo(physicsId);
		        // Ids that getPhysicsInfo does not know are skipped without error.
		        if (info != null) {
		        	addedIds.add(physicsId);
		        	String mbName = info.getName();
		        	// A descriptor with children gets a numbered target name: its name plus the
		        	// count of existing targets starting with that name. For name "ht" with
		        	// existing targets "ht0" and "ht1", mbName becomes "ht2".
		        	if (info.hasChildren()) {
						int numCheckPhysics = 0;
						for (String mbFeature : currentMbTopics) {
							if (mbFeature.startsWith( info.getName() )) {
								numCheckPhysics++;
							}
						}
						mbName = info.getName() + numCheckPhysics;
						
		        	}
		            Collection<PhysicsNode> physicsItems = info.getVisibleNodes(); 
		            
		            // One PhysicsEntry is created per visible node, and all of them share the
		            // target mbName.
		            for (PhysicsNode desc : physicsItems) {
		                String newId = "phys"+ context.node.getFeatureCount();
		                PhysicsEntry newPhysicsEntry = new PhysicsEntry(desc, context.node.getModel(), context.node.getGeomTag(), mbName);
		                context.node.incrementFeatureCount();
		                physicsSpecs.put(newId, newPhysicsEntry);
		                items.add(newId);
		                tooltips.add(newPhysicsEntry.getItem().getTooltip());
		                icons.add(newPhysicsEntry.getItem().getIcon());
		                if(addedLatest == null) {
		                    addedLatest = newId;
		                }
		            }
		            // Create coupling features to add
		            if (info.getOptionNodes() != null) {
		            	for (OptionNode option : info.getOptionNodes()) {
		                	String newId = "feat"+ context.node.getFeatureCount();
		                	items.add(newId);
		                    couplingSpecs.put(newId, new CouplingEntry(option, context.node.getModel(), context.node.getGeomTag(), mbName));
		                    context.node.incrementFeatureCount();
		                    tooltips.add(option.getTooltip());
			                icons.add(option.getIcon());
		                }    
		            }
		            // Create common features to add
		            if (info.getGroupNodes() != null) {
		            	for (GroupNode common : info.getGroupNodes()) {
		                	String newId = "feat"+ context.node.getFeatureCount();
		                	items.add(newId);
		                	// Common features are created against the model tag, whereas physics
		                	// and coupling entries use the geometry tag.
		                	commonSpecs.put(newId, new CommonFeatureEntry(common, context.node.getModel(), context.node.getModelTag(), mbName));
		                	context.node.incrementFeatureCount();
		                    tooltips.add(common.getTooltip());
			                icons.add(common.getIcon());
		                }    
		            }
		            
			        if (info.hasChildren()) {
			        	// Recording the new target makes a later descriptor with the same name in
			        	// this call count it and take the next number.
			        	currentMbTopics.add(mbName);
			        }
		        	
		        }
		    }
	    }  catch (FlException e1) {
	    	Model localModel = context.node.getModel();
	    	// Each counter value used since entry is checked against the physics map under "phys"
	    	// and then against the coupling and common maps under "feat". Matching model features
	    	// and map entries are removed. With an old count of 4 and phys4 and feat5 created, i
	    	// runs over 4 and 5.
	    	for (int i = oldFeatureCount; i < context.node.getFeatureCount(); i++) {
	    		if (physicsSpecs.containsKey("phys" + i)) {
	    			localModel.physics().remove( ((PhysicsEntry)physicsSpecs.get("phys" + i)).getTag());
	    			physicsSpecs.remove("phys" + i);
	    		}  else if (couplingSpecs.containsKey("feat" + i)) {
	    			localModel.multiphysics().remove( ((CouplingEntry)couplingSpecs.get("feat" + i)).getTag());
	    			couplingSpecs.remove("feat" + i);
	    		} else if (commonSpecs.containsKey("feat" + i)) {
	    			localModel.common().remove( ((CommonFeatureEntry)commonSpecs.get("feat" + i)).getTag());
	    			commonSpecs.remove("feat" + i);
	    		} 
	    	}
	    	
	    	throw e1;
	    }
	    
	    // Nothing is refreshed when no entry was created. Otherwise the detail names the first new
	    // id, and rebuildTree selects it and then clears it.
	    if( addedLatest != null) {
	    	context.setDetail(addedLatest);
	    	rebuildTree();
	    	updateFinishMessage();
	    	wizardPane.updateButtonStates();
	    	getAddedPhysicsTree().showSelection();
	    }
	}
	
	/**
	 * Removes the items from the trees and list and the model
	 */
	private void removeSelectedPhysics() {
		
	    CsTree tree = getAddedPhysicsTree();
		// Nodes are only deleted from the tree here. The tree was given PhysicsNodeDeleter as its
		// node deleter, and that deleter updates the maps and the model.
		String[] selection = tree.getSelection();
		if( selection.length == 0) {
			return;
		}
		
			// Group nodes, whose ids start with "$", are skipped in the first pass.
			for (String selItem : selection) {
				if (!selItem.startsWith("$")) { // group nodes are handled through their children below
					tree.deleteNode(selItem);
				}
			}
			for (String selItem : selection) {
				// The hasNode check covers a group that was already removed when the first pass
				// deleted its last child.
				if (selItem.startsWith("$") && tree.hasNode(selItem)) {
					for (CsTreeNode childMbNode : tree.getNode(selItem).getChildren()) {
						tree.deleteNode(childMbNode.getId()); // remove the children of a selected group node
					}
				}
			}
	    // The added tree is not rebuilt here, because the deleter has already updated it node by
	    // node.
	    updateFinishMessage();
	    wizardPane.updateButtonStates();
	}
	/**
	 * @return	The tree with all physics interface added to the model.
	 */
	protected CsTree getAddedPhysicsTree() {
		// Returns null before createPhysicsPanel has built the grid.
		return (physicsGrid != null) ? physicsGrid.getTree("addedphysics_tree") : null;
	}
	
	public void activate(String actionCommand) {
		// The order matters: the local model is rebuilt if needed and handed to the selection,
		// both trees are reloaded, then the title is stored and the buttons, properties, finish
		// text and context help are updated. getDesktopWindow must return non-null here, which
		// requires setWizardPane to have run.
		if (needsReset) {
			physicsSelection.clearSearchText();
		}
		
		String title = context.node.getDimensionKey();
		
		// If the context has changed we have to rebuild the physics DB
		if (! title.equals(context.getTitle()) ||
				context.node.getModel() == null ||
				context.node.getModel().getTag() == null) {

			// A desktop window is passed to buildLocalModel only when SystemUtil reports a CAD
			// desktop.
			MphDesktopWindow desktop = SystemUtil.isCadDesktop() ? getDesktopWindow() : null;
			context.node.buildLocalModel(true, desktop);
		}
		
		physicsSelection.setModel(context.node.getModel());
		physicsSelection.setGeomTag(context.node.getGeomTag());

		// One listener object serves as both the selection listener and the consumer of widget
		// events, which add the selection.
		PhysicsSelectionListener listener = new PhysicsSelectionListener();
		physicsSelection.showTree(title, actionCommand, context.node.getSpaceDimension(), context.node.isAxisymmetric(),
				listener , listener, new CardFocusListener("description_card"), 
				createTreeActions());
		
		context.setSummary(null);
		refreshTree(); // load the selection tree again
		// Property cards are cleared before rebuildTree sets a new selection on the added tree.
		propertiesBuilder.clearCards();
		rebuildTree(); // load the added physics interfaces
		// The title is stored after rebuildTree, whose isContextChanged compares the dimension key
		// against the old value, so the entries are recreated in a rebuilt local model.
		context.setTitle(title);

		updateRemoveButton();
		updatePropertiesPanel();
		updateFinishMessage();
		ContextHelp.update( getDesktopWindow(), getDesktopWindow().isContextHelpActive() );

		// These registrations are undone in deactivate.
		preferenceManager.addListener("modelbuilder.preview.enable", this);
		getDesktopWindow().getGuiEventManager().addListener(this);
		needsReset = false;
	}
	
	public void deactivate() {
		MphDesktopWindow dw = getDesktopWindow();
		// Caches are invalidated and the added tree is cleared only when there is no wizard pane
		// or the desktop supports view caching.
		if (wizardPane == null || dw.supportsViewCaching()) { 
			invalidateCache();
			clearTree();
		}
		
		// A null title makes the next activate rebuild the local model and makes its rebuildTree
		// recreate all entries.
		context.setTitle((String)null);
		
		preferenceManager.removeListener("modelbuilder.preview.enable", this);
		if (dw != null) dw.getGuiEventManager().removeListener(this); 
		
		physicsSelection.setModel(null);
		needsReset = true;
	}
	
	/** 
	 * Rebuilds the tree of added physics interfaces, multiphysics couplings and definitions.
	 */
	private void rebuildTree() {
		// Computed before anything changes, because the entries must be recreated against the new
		// model whenever the stored title no longer matches.
		final boolean contextChanged = isContextChanged();
		
		CsTree tree = getAddedPhysicsTree();
		CsTreeNode root = tree.getRoot();

		tree.beginBatchUpdate();
		root.removeChildren(root.getChildren()); // clear the model tree
		tree.endBatchUpdate();
		
		// One menu manager offering "removephysics" is shared by every node in the tree, the group
		// nodes included.
		CsMenuManager menuManager = new CsMenuManager();
		menuManager.addMenu("tree", "Tree", null);
		menuManager.addAction("removephysics", "tree");
		
		Map<String, PhysicsEntry> physicsSpecs = context.node.getPhysicsSpecs(); 
				
		tree.beginBatchUpdate();
		// Entries whose tag is missing from this per-dimension set are not shown. When the context
		// has changed, they are also dropped from the maps.
		Set<String> allowedPhysicsTags = getAllowedPhysicsTags().get(context.node.getDimensionKey());
		Map<String, PhysicsEntry> newPhysicsSpecs = new LinkedHashMap<String, PhysicsEntry>();
		for (Map.Entry<String, PhysicsEntry> specEntry : physicsSpecs.entrySet()) {
			String id = specEntry.getKey();
			PhysicsEntry pe = specEntry.getValue(); 
			PhysicsNode phys = pe.getItem();

			boolean visible = false;
			// A physics entry is visible when either its tag name or its name is in the allowed
			// set.
			if (phys.getTagName() != null && allowedPhysicsTags.contains(phys.getTagName())) {
				visible = true;
			} else if (allowedPhysicsTags.contains(phys.getName())) {
				visible = true;
			}
			
			if (visible) {
				CsTreeNode<Object> physicsNode = new CsTreeNode<Object>(id, "#"+phys.getTooltip(), phys.getIcon()); 		
				physicsNode.setMenuManager(menuManager);
				root.addChild(physicsNode);
				
				if (contextChanged) {
					// Recreates the entry against the current model, keeping its id, target and
					// enabled flag. The counter still rises once per entry even though the ids are
					// reused, so later additions never clash with them.
					PhysicsEntry newPe = new PhysicsEntry(phys, context.node.getModel(), context.node.getGeomTag(), pe.getTarget());
					newPe.setEnabled(pe.isEnabled());
					context.node.incrementFeatureCount();
					newPhysicsSpecs.put(id, newPe);
				}
			} 
		}
		
		Map<String, CouplingEntry> couplingSpecs = context.node.getCouplingSpecs(); 
		Map<String, CouplingEntry> newCouplingSpecs = new LinkedHashMap<String, CouplingEntry>(); 
		CsTreeNode<Object> multiphysicsRoot = null;
		for (Map.Entry<String, CouplingEntry> specEntry : couplingSpecs.entrySet()) {
			String id = specEntry.getKey();
			CouplingEntry ce = specEntry.getValue(); 
			OptionNode option = ce.getItem();
			
			// Couplings are filtered by their option's unit.
			if (allowedPhysicsTags.contains(option.getUnit())) {
			
				// The Multiphysics group is created on the first visible coupling, so an empty
				// group is never shown.
				if (multiphysicsRoot == null) {
					multiphysicsRoot = createMultiphysicsNode();		
					multiphysicsRoot.setMenuManager(menuManager);
					root.addChild(multiphysicsRoot);
					tree.setExpanded(multiphysicsRoot.getId(), true); // open automatically Multiphysics node
				}
				
				CsTreeNode<Object> couplingNode = new CsTreeNode<Object>(id, "#"+option.getTooltip(), option.getIcon()); 		
				couplingNode.setMenuManager(menuManager);
				multiphysicsRoot.addChild(couplingNode);
				
				if (contextChanged) {
					CouplingEntry newCe = new CouplingEntry(option, context.node.getModel(), context.node.getGeomTag(), ce.getTarget());
					newCe.setEnabled(ce.isEnabled());
					context.node.incrementFeatureCount();
					newCouplingSpecs.put(id, newCe);
				}
			}
		}
		
		
		Map<String, CommonFeatureEntry> commonSpecs = context.node.getCommonSpecs(); 
		Map<String, CommonFeatureEntry> newCommonSpecs = new LinkedHashMap<String, CommonFeatureEntry>(); 
		CsTreeNode<Object> definitionsRoot = null;
		for (Map.Entry<String, CommonFeatureEntry> specEntry : commonSpecs.entrySet()) {
			String id = specEntry.getKey();
			CommonFeatureEntry ce = specEntry.getValue(); 
			GroupNode common = ce.getItem();

			// Common features are filtered by their display name.
			if (allowedPhysicsTags.contains(common.getDisplayName())) {

				if (definitionsRoot == null) {
					definitionsRoot = createDefinitionsNode();		
					definitionsRoot.setMenuManager(menuManager);
					root.addChild(definitionsRoot);
					tree.setExpanded(definitionsRoot.getId(), true); // open automatically Definitions node
				}

				CsTreeNode<Object> commonNode = new CsTreeNode<Object>(id, "#"+common.getTooltip(), common.getIcon()); 		
				commonNode.setMenuManager(menuManager);
				definitionsRoot.addChild(commonNode);

				if (contextChanged) {
					CommonFeatureEntry newCe = new CommonFeatureEntry(common, context.node.getModel(), context.node.getModelTag(), ce.getTarget());
					context.node.incrementFeatureCount();
					newCommonSpecs.put(id, newCe);
				}
			}
		}

		tree.endBatchUpdate();

		if (contextChanged) {
			// The maps owned by context.node are cleared and refilled rather than replaced, so
			// every holder of those maps sees the new entries in their original order.
			physicsSpecs.clear(); // refill the maps of the context in place
			for (Map.Entry<String, PhysicsEntry> entry : newPhysicsSpecs.entrySet()) {
				physicsSpecs.put(entry.getKey(), entry.getValue());
			}
			
			couplingSpecs.clear();
			for (Map.Entry<String, CouplingEntry> entry : newCouplingSpecs.entrySet()) {
				couplingSpecs.put(entry.getKey(), entry.getValue());
			}
			
			commonSpecs.clear();
			for (Map.Entry<String, CommonFeatureEntry> entry : newCommonSpecs.entrySet()) {
				commonSpecs.put(entry.getKey(), entry.getValue());
			}
		}
		
		// A pending detail set by addSelectedPhysics takes priority and is consumed. Otherwise
		// each stored selected tag that is still a physics entry is selected in turn, so the last
		// match wins. If none matches, the stored tags are cleared.
		if (context.getDetail() != null && physicsSpecs.containsKey(context.getDetail())) {
			tree.setSelection(new String[] {context.getDetail()});
			context.setDetail(null);
		} else {
			boolean selectionMade = false;
			
			String[] selectedItems = context.node.getSelectedTags();
			if(selectedItems != null) {
				for (String item : selectedItems) {
					if( item != null && physicsSpecs.containsKey(item)) {					
						tree.setSelection(new String[]{item});
						selectionMade = true;
					} 
				}
			}
			if( ! selectionMade) {
				context.node.setSelectedTags( (String[])null);
			}
		}
	}
	
	private CsTreeNode<Object> createMultiphysicsNode() {
		// The id "$mph" identifies this group in the deleter and in AddedPhysicsTreeListener.
		// rebuildTree replaces this empty menu manager with the shared one.
		CsTreeNode<Object> multiPhysNode = new CsTreeNode<Object>("$mph", "Multiphysics", new CsIcon("multiphysics.png"));
		CsMenuManager menuManager = new CsMenuManager();
		multiPhysNode.setMenuManager(menuManager);
		return multiPhysNode;
	}
	
	private CsTreeNode<Object> createDefinitionsNode() {
		// The id "$mphdef" identifies this group in the same places as "$mph".
		CsTreeNode<Object> multiPhysNode = new CsTreeNode<Object>("$mphdef", "Definitions", new CsIcon("multiphysics_definitions.png"));
		CsMenuManager menuManager = new CsMenuManager();
		multiPhysNode.setMenuManager(menuManager);
		return multiPhysNode;
	}
	
	// PreferenceListener
	@Override
	public void preferenceChanged(String key, String newValue) {
		// activate registers this listener only for the preview preference key. It reloads the
		// selection tree only once a wizard pane is set.
		if( wizardPane != null ) {
			refreshTree();
		}		
	}
	
	// IGuiEventListener
	@Override
	public void handleGuiEvent(GuiEvent event) {
		// Every other event type is ignored.
		switch (event.getType()) {
			case ACTIVE_LICENCES_CHANGED: 
				if (wizardPane != null) {
					refreshTree();
				}
				break;
			default:
				break;
		}
	}
	
	public void invalidateCache() {
		physicsSelection.updateAllTrees(true);
	}

	public void clearTree() {
		// When the panel has not been built there is no tree to clear, but the property cards are
		// still cleared. The redraw state is restored to whatever it was before.
		if (getAddedPhysicsTree() != null) {
			CsTree tree = getAddedPhysicsTree();
			CsTreeNode root = tree.getRoot();
			boolean wasEnabled = tree.isRedrawEnabled();
			tree.setRedrawEnabled(false);
			tree.beginBatchUpdate();
			root.removeChildren(root.getChildren());
			tree.endBatchUpdate();
			tree.setRedrawEnabled(wasEnabled);
		}
		propertiesBuilder.clearCards();
	}
	
	public void refreshTree() {
		// The finally block restores the grid's previous redraw state and ends the batch even when
		// loadTree throws.
		boolean wasEnabled = physicsGrid.isRedrawEnabled();

		try {
			physicsGrid.beginBatchUpdate();
			physicsGrid.setRedrawEnabled(false);
			PhysicsSelectionListener listener = new PhysicsSelectionListener();
			physicsSelection.loadTree(context.node.getDimensionKey(), context.node.getSpaceDimension(), context.node.isAxisymmetric(),
					listener , listener, new CardFocusListener("description_card"), 
					createTreeActions() );
			context.setSummary(null);
			// After a reload nothing is selected in the selection tree, so the summary and the
			// description are reset to match.
			updateDescription(null);
		} finally {
			physicsGrid.setRedrawEnabled(wasEnabled);
			physicsGrid.endBatchUpdate();
		}
	}
	
	public void reloadSelection() {
		physicsSelection.resetTrees();		
	}

	/**
	 * Consumer is raw, so accept takes an Object and casts it to CsWidgetEvent before adding the
	 * selection.
	 */
	private class PhysicsSelectionListener implements ICsTreeListener, Consumer {

		@Override
		public void treeSelectionChanged(CsTreeEvent e) {
			String[] physicsIds = physicsSelection.getSelectedIds();
			boolean nodeSelected = (physicsIds != null) && (physicsIds.length > 0);
			if( nodeSelected) {
				if( physicsIds.length == 1) {
					// These summary values match those that updateDescription computes for the
					// same selection.
					context.setSummary(physicsIds[0]);
				} else {
					context.setSummary("multiple_physics_nodes");
				}
				updateDescription(physicsIds);
				updateAddButton(physicsIds);
			} else {
				context.setSummary(null);
				updateDescription(null);
				updateAddButton(new String[0]);
			}
			// Any change in the selection tree brings the description card to the front, even if
			// the properties card was showing.
			propertiesCards.showCard("description_card");
			
			wizardPane.getWizard().updateEnableStates();

			if (nodeSelected) {
				MphDesktopWindow mdw = getDesktopWindow();
				boolean contextHelpActive = (mdw != null) && mdw.isContextHelpActive();
				// Context help is refreshed only when something is selected.
				ContextHelp.update(getDesktopWindow(), contextHelpActive);
			}
		}

		public void onWidgetEvent(CsWidgetEvent event) {
			onAddPhysics();
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void accept(Object event) {
			onWidgetEvent((CsWidgetEvent)event);
		}
	}
	
	/**
	 * Responsible to listen to the added physics tree and update the properties panel.
	 */
	private class AddedPhysicsTreeListener implements ICsTreeListener {
		@Override
		public void treeSelectionChanged(CsTreeEvent e) {
			
			// updatePropertiesPanel must run first, because it stores the single selection on the
			// node and that is read just below.
			updatePropertiesPanel();
			updateRemoveButton();
			
			propertiesCards.showCard("properties_card");

			ModelNavigatorBuilder context = ModelWizardAddedPhysicsPanel.this.context.getNode();					
			String[] selectedItems = context.getSelectedTags();
			// The summary names the selected item for context help: a physics name,
			// "multiphysics_<name>_<value>" for a coupling, "common_<name>" for a common feature,
			// or a fixed key for either group node. A coupling with name "a" and value "b" gives
			// "multiphysics_a_b".
			if (selectedItems != null && selectedItems.length == 1) {
				
				String 					tag = selectedItems[selectedItems.length-1];
				PhysicsEntry physicsEntry = (PhysicsEntry)context.getPhysicsSpecs().get(tag);
				CouplingEntry 			couplingEntry = null;
				CommonFeatureEntry 		commonEntry = null;
				if (physicsEntry != null) {
					ModelWizardAddedPhysicsPanel.this.context.setSummary( physicsEntry.getItem().getName() );
				} else if ((couplingEntry = (CouplingEntry)context.getCouplingSpecs().get(tag)) != null) {
					OptionNode option = couplingEntry.getItem();
					ModelWizardAddedPhysicsPanel.this.context.setSummary("multiphysics_" + option.getName() + "_" + option.getValue());
				} else if ((commonEntry = (CommonFeatureEntry)context.getCommonSpecs().get(tag)) != null) {
					GroupNode common = commonEntry.getItem();
					ModelWizardAddedPhysicsPanel.this.context.setSummary( "common_" + common.getName() );
				} else {
					if (tag.equals("$mph")) {
						ModelWizardAddedPhysicsPanel.this.context.setSummary( "model_wizard_multiphysics" );
					} else if (tag.equals("$mphdef")) {
						ModelWizardAddedPhysicsPanel.this.context.setSummary( "model_wizard_definition" );
					}
				}

			} else {
				ModelWizardAddedPhysicsPanel.this.context.setSummary(null);
			} 
			
			boolean contextHelpActive = (getDesktopWindow()!=null) && getDesktopWindow().isContextHelpActive();
			ContextHelp.update(getDesktopWindow(), contextHelpActive);
		}

	}

	static public class TreeNodeComparator implements Comparator {
		/**
		 * Compares two tree nodes by delegating to NavigatorNode.compareNodes on their data. The
		 * raw compare casts both arguments to CsTreeNode<NavigatorNode>.
		 */
		public int compareNodes(CsTreeNode<NavigatorNode> left, CsTreeNode<NavigatorNode> right) {
			return NavigatorNode.compareNodes((NavigatorNode) left.getData(), (NavigatorNode) right.getData());
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public int compare(Object left, Object right) {
			return compareNodes((CsTreeNode<NavigatorNode>)left, (CsTreeNode<NavigatorNode>)right);
		}
	}
	
	/**
	 * Ensures to remove interfaces/multiphysics nodes from the model when the 
	 * DELETE key is used or the delete option is navigated to and triggered.
	 */
	private class PhysicsNodeDeleter implements CsTree.ITreeNodeDeleter {

		/**
		 * Passed along with each recorded delete command. It stays false unless setRecording is
		 * called.
		 */
		private boolean recording = false;
		
		/**
		 * The recording flag is forwarded to the recording mechanism when the model
		 * is changed.
		 */
		public void setRecording(boolean recording) {
			this.recording = recording;
		}
		public void deleteNode(String tag) {
			CsTree tree = getAddedPhysicsTree();
			
			// The delete is recorded before any map, model or tree change.
			getDesktopWindow().getWidgetRecorder().record(new RecorderTreeCommand(
					tree.getWindowTag(), tree.getPanelTag(),
					tree.getTag(), null, 
					RecorderTreeCommand.RecordingType.DELETE,
					new String[] {tag}), recording);
			
			String[] selection = tree.getSelection();
			int removedIndex;
			
			CsTreeNode<Object> root = tree.getRoot();
			CsTreeNode<Object> node = tree.getNode(tag);
			
			// Finds the index of the item that should be removed.
			// The children of the group nodes are listed in place of the group nodes.
			List<String> tags = new ArrayList<String>();
	    	for (CsTreeNode<Object> physItem : root.getChildren()) {
	    		if (physItem.getId().equals("$mph") || physItem.getId().equals("$mphdef")) {
	        		for (CsTreeNode<Object> childPhysItem : physItem.getChildren()) {
	        			tags.add(childPhysItem.getId());
	        		}
	        	}
	        	else {
	        		tags.add(physItem.getId());
	        	}
	    	}		
			
			removedIndex = tags.indexOf(tag);
					
			Map<String, PhysicsEntry> physics = context.node.getPhysicsSpecs();
			Map<String, CouplingEntry> couplings = context.node.getCouplingSpecs();
			Map<String, CommonFeatureEntry> commons = context.node.getCommonSpecs();

			// The id is checked against the physics map first, then the coupling map, then the
			// common map. The matching entry is removed, together with the model feature named by
			// that entry's tag.
			if (physics.containsKey(tag)) {
				String physTag = physics.get(tag).getTag();
				physics.remove(tag);
				context.node.getModel().physics().remove(physTag);
			} else if (couplings.containsKey(tag)) {
				String multiPhysTag = couplings.get(tag).getTag();
				couplings.remove(tag);
				context.node.getModel().multiphysics().remove(multiPhysTag);
			} else if (commons.containsKey(tag)) {
				String commonTag = commons.get(tag).getTag();
				commons.remove(tag);
				context.node.getModel().common().remove(commonTag);
			} 

			// remove the node from the tree and from the list
			try {
				if (tags.size() > 1) {
					tree.beginBatchUpdate();
				}
				CsTreeNode<Object> parent = node.getParent();
				parent.removeChild(node);

				// A group left without children is removed as well.
				if (parent.getChildCount() == 0 && (parent.getId().equals("$mph") || parent.getId().equals("$mphdef"))) {
					tree.getRoot().removeChild(parent);
				}
				
				tags.remove(removedIndex);
			}
			finally {
				tree.endBatchUpdate();
			}
			
			// selects the neighbor node below/above the selected node 		
			if (ActionUtils.contains(selection, tag)) {
				int selectedIndex = removedIndex - 1;
				String nextNode = null;
				if (tags.size() > 0) {
					selectedIndex = Math.max(selectedIndex, 0);
					nextNode = tags.get(selectedIndex);
				}
				
				if (nextNode != null) {
					tree.setSelection( new String[]{nextNode} );
				} else {
					tree.setSelection( new String[]{} );	
					context.node.setSelectedTags( null );
				}
			}
				
		}
	}

	/**
	 * Creates the action manager for the physics selection tree.
	 */
	private CsActionManager createTreeActions() {
		
		// A new manager is built on each call, for the tree context "<dimension key>_tree".
		CsActionManager menuManager = new CsActionManager(new CsActionContext(CsActionContext.Type.TREE, context.node.getDimensionKey() + "_tree"));
		menuManager.addAction(new AddPhysicsAction());
		return menuManager;
	}
	
	/**
	 * Adds the selected physics interfaces and aliases to the model.
	 */
	private class AddPhysicsAction extends CsAction {
		private AddPhysicsAction() {
			// The id "add_physics" is the one passed to addTreeAction in createPhysicsPanel. The
			// action reports no undo.
			super("add_physics", "Add_physics", new CsIcon("add_row.png"));
		}
		
		protected void performAction() {
			onAddPhysics();
		}
		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
	}

	/**
	 * Removes selected physics interface and aliases from the model.
	 */
	private class RemovePhysicsAction extends CsAction {
		private RemovePhysicsAction() {
			// The id "removephysics" is the action that rebuildTree places in every node's menu.
			// The action reports no undo.
			super("removephysics", "Remove", new CsIcon("delete_selected_modnav.png"));
			setForceUseOfText(true);
		}
		
		protected void performAction() {
			removeSelectedPhysics();
		}
		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}
	}
	
	/**
	 * On focus, shows the named card: the selection tree uses "description_card" and the added
	 * tree uses "properties_card".
	 */
	private class CardFocusListener implements ICsFocusListener {
		
		private final String cardName;
		
		private CardFocusListener(String card) {
			cardName = card;
		}

		public void focusGained(CsFocusEvent event) {
			propertiesCards.showCard(cardName);
		}
		
		public void focusLost(CsFocusEvent event) { }

		public boolean synchronizeWithClient() { return true; }
	}
	
	/* ---- Wizard related methods ---- */
	
	/**
	 * Gets the displayed physics topic of the desired interface.
	 */
	public String getPhysicsTopic(String physicsChoice) {
		// The topic is resolved in this order: a locale resource "topictitle/" plus the lowercased
		// id with the latest-used suffix removed, then a topic on the node of the current tree,
		// then the descriptor's tooltip if it has children, then the application description if
		// its name is allowed, and otherwise "". For "Foo_latest_used" the first key tried is
		// "topictitle/foo".
		String latestUsedSuffix = "_latest_used";
		String strippedPhysicsChoice = physicsChoice.toLowerCase(Locale.ENGLISH).replace(latestUsedSuffix, "");
		String topicKey = "topictitle/" + strippedPhysicsChoice;
		if (FlLocale.hasResource(topicKey)) {
			return topicKey;
		}
		CsTree tree = physicsSelection.getCurrentTree();
		if (tree.hasNode(physicsChoice)) {
			CsTreeNode node = tree.getNode(physicsChoice);
			if (node.hasTopic()) {
				return node.getTopic();
			}
		}
		String currentSpaceDimension = context.node.getDimensionKey();
		Map<String, PhysicsNode> physics = getPhysicsDescriptorsByType().get(currentSpaceDimension);
		Set<String> allowedPhysicsTags = getAllowedPhysicsTags().get(currentSpaceDimension);
		// The suffix is removed here without lowercasing, so the descriptor is looked up by its
		// original case.
		PhysicsNode descriptor = physics.get(physicsChoice.replace(latestUsedSuffix, ""));
		if (descriptor != null) {
			if (descriptor.hasChildren()) {
				return descriptor.getTooltip();
			}
			if (allowedPhysicsTags.contains(descriptor.getName())) {
				return ApplModeCreatorManager.getApplID(descriptor.getLabel()).getDescr();
			}
		}
		return "";
	}

	
	private void updateFinishMessage() {
			// Only physics entries count here. Couplings or common features alone still produce
			// the text for having no physics interface.
			if (context.node.getPhysicsSpecs().size() == 0) {
				wizardPane.setFinishButtonText( "Finish_without_adding_physics_interface_or_study");
			} else {
				wizardPane.setFinishButtonText( "Finish_without_adding_study");
			}
	}
	
	public boolean hasPhysics() {
		return physicsSelection.hasVisibleItems();
	}	
	
	public String getSelectedPhysicsType() {
		// Expects the stored selected tags to be non-null and the first tag to be a key of the
		// physics map.
		String physicsTag = context.node.getSelectedTags()[0];
		String physicsType = null;
		if (physicsTag != null) {
			PhysicsEntry entry = (PhysicsEntry)context.node.getPhysicsSpecs().get(physicsTag);
			physicsType = entry.getItem().getName();
		}
		return physicsType;
	}
	
}
