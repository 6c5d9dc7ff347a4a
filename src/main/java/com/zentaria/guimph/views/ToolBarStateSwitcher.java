package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one toolbar per state in a card panel and shows the card of the current state. Subclasses
 * supply the action for each feature.
 */
public abstract class ToolBarStateSwitcher
{
	private String name;
	private String currentState;
	private Set<String> states;
	private List<ToolBarStateSwitcher.SelectableFeature> actions;
	private CsCardPanel cardPanel;

	public static interface ComponentRegistry
	{
		public <T> T getComponent(Class<T> componentType);

		public void registerComponent(Object component);
	}

	public static class SimpleComponentRegistry implements ComponentRegistry
	{
		private final HashMap<Class<?>, Object> components = new HashMap<>();

		/**
		 * Returns the component registered for exactly the given class, or null if no such component is
		 * stored.
		 */
		@Override
		public <T> T getComponent(Class<T> componentType)
		{
			Object component = components.get(componentType);
			// The stored value is always an instance of its key class, so this cast cannot fail. A
			// lookup by a supertype or interface finds nothing.
			return component != null ? componentType.cast(component) : null;
		}

		@Override
		public void registerComponent(Object component)
		{
			// Null components are skipped, so they never take up a key.
			if (component != null) {
				// Keyed by exact runtime class, so a later component of the same class replaces
				// the earlier one.
				components.put(component.getClass(), component);
			}
		}

		public void clear()
		{
			components.clear();
		}
	}

	public static interface SelectableFeature
	{
		public AbstractModelTreeFeatureGroup.TreeActionType getGroup();

		public boolean isAvailableIn(String toolbarTag);

		/**
		 * true if the action goes in the deferred section of the toolbar
		 */
		public boolean isDeferred();

		public boolean isAvailableFor(AbstractModelTreeFeatureGroup.TreeNodeBase node, DesktopWindow desktop,
				ToolBarStateSwitcher.ComponentRegistry components);

		public boolean isVisibleFor(AbstractModelTreeFeatureGroup.TreeNodeBase node, DesktopWindow desktop);

		public boolean isActiveFor(AbstractModelTreeFeatureGroup.TreeNodeBase node);
	}

	/**
	 * Tracks which features are available in each state for the selected tree node, so that repeated
	 * availability checks for the same node only recheck what is needed.
	 */
	public static class SelectionTracker
	{
		private Set<ToolBarStateSwitcher.SelectableFeature> features;
		/**
		 * Available features that were active when checked, kept across calls while the selected
		 * node stays the same.
		 */
		private Map<String, Set<ToolBarStateSwitcher.SelectableFeature>> enabledByState = new HashMap<>();
		/**
		 * The combined per-state result, rebuilt by rebuildIndex and read by getGroupsForState.
		 */
		private Map<String, Set<ToolBarStateSwitcher.SelectableFeature>> stateIndex = new HashMap<>();
		private Set<String> states;
		/**
		 * Number of distinct features available in at least one state, as of the last rebuild.
		 */
		private int count = 0;
		private AbstractModelTreeFeatureGroup.TreeNodeBase currentSelection = null;

		public SelectionTracker(Collection<ToolBarStateSwitcher.SelectableFeature> elements,
				Set<String> states)
		{
			features = new HashSet<>(elements);
			this.states = new HashSet<>(states);
		}

		/**
		 * Returns a new set each call. Unknown tags, or a call before any rebuild, give an empty
		 * set.
		 */
		public Set<AbstractModelTreeFeatureGroup.TreeActionType> getGroupsForState(String tag)
		{
			Set<AbstractModelTreeFeatureGroup.TreeActionType> groups = new HashSet<>();
			if (stateIndex.containsKey(tag)) {
				for (ToolBarStateSwitcher.SelectableFeature feature : stateIndex.get(tag)) {
					groups.add(feature.getGroup());
				}
				return groups;
			} else {
				return groups;
			}
		}

		public int getCount()
		{
			return count;
		}

		/** Update the internal state based on the given tree node and desktop. */
		public void updateFeatures(AbstractModelTreeFeatureGroup.TreeNodeBase node, DesktopWindow desktop)
		{
			// Available inactive features found in this pass only; it is merged into the index and
			// then dropped.
			HashMap<String, Set<ToolBarStateSwitcher.SelectableFeature>> needRecheck = new HashMap<>();

			// If we changed nodes, we essentially need to start from scratch
			boolean newNode = currentSelection != node;

			// The node is compared by reference, so a distinct but equal node object also clears
			// the cache.
			if (newNode) { // Clear and recheck the state caches
				currentSelection = node;
				enabledByState.clear();
			}

			// One registry per pass, shared by every availability check in it and discarded
			// afterwards.
			SimpleComponentRegistry components = new SimpleComponentRegistry();

			for (ToolBarStateSwitcher.SelectableFeature feature : features) {
				// On the same node only inactive features and active ones not yet cached are
				// rechecked; cached active ones keep their entries in enabledByState.
				if (newNode || !feature.isActiveFor(node) || !isCached(feature)) { // Do we need to recheck this feature?
					boolean isActive = feature.isActiveFor(node);
					// Active features are cached for later calls, while inactive ones must be
					// checked again on every call.
					Map<String, Set<ToolBarStateSwitcher.SelectableFeature>> groups = isActive
							? enabledByState
							: needRecheck;
					if (feature.isAvailableFor(node, desktop, components)) {
						// The feature is available, so add it to each state it is available in
						for (String state : states) {
							// Features are filed only under states this tracker was built with.
							if (feature.isAvailableIn(state)) {
								Set<ToolBarStateSwitcher.SelectableFeature> stateFeatures = groups
										.get(state);
								if (stateFeatures == null) {
									stateFeatures = new HashSet<>();
									groups.put(state, stateFeatures);
								}
								stateFeatures.add(feature);
							}
						}
					} else {
						if (!isActive) {
							// An unavailable inactive feature forces the index to be rebuilt
							newNode = true;
						}
					}
				}
			}

			// We need to rebuild the index when either the node changed or we had to recheck some entries
			if (newNode || !needRecheck.isEmpty()) {
				// On the same node with no inactive feature found available, no rebuild happens
				// and the old index and count stay.
				rebuildIndex(needRecheck);
			}
		}

		/** Whether the feature is held in enabledByState for any state */
		private boolean isCached(ToolBarStateSwitcher.SelectableFeature feature)
		{
			for (Set<ToolBarStateSwitcher.SelectableFeature> cached : enabledByState.values()) {
				if (cached.contains(feature)) {
					return true;
				}
			}
			return false;
		}

		/** Rebuilds the index of feature groups based on the current entry states */
		private void rebuildIndex(HashMap<String, Set<ToolBarStateSwitcher.SelectableFeature>> needRecheck)
		{
			count = 0;
			stateIndex.clear();

			// Every known state gets an entry, even an empty one.
			for (String state : states) {
				// Prepare the index if no previous index for this key
				Set<ToolBarStateSwitcher.SelectableFeature> features = stateIndex.get(state);
				if (features == null) {
					features = new HashSet<>();
					stateIndex.put(state, features);
				}

				// Add the previously checked available features
				if (enabledByState.containsKey(state)) {
					features.addAll(enabledByState.get(state));
				}

				// Add all rechecked features
				if (needRecheck.containsKey(state)) {
					features.addAll(needRecheck.get(state));
				}
			}

			Set<ToolBarStateSwitcher.SelectableFeature> allAvailableFeatures = new HashSet<>();
			for (String state : states) {
				if (stateIndex.containsKey(state)) {
					allAvailableFeatures.addAll(stateIndex.get(state));
				}
			}
			// A feature available in several states counts once. For example, A in s1 and s2 and B
			// in s2 give a count of 2.
			count = allAvailableFeatures.size();
		}
	}

	public ToolBarStateSwitcher(String name, Set<String> states, String currentState,
			List<ToolBarStateSwitcher.SelectableFeature> features)
	{
		// Unlike setCurrentState, this accepts the initial state without checking it against the
		// state set.
		this.name = name;
		this.currentState = currentState;
		this.states = new HashSet<>(states);
		this.actions = new ArrayList<>(features);
	}

	/**
	 * Called once per feature for each state toolbar, so toolbars do not share action instances.
	 */
	protected abstract CsAction createAction(ToolBarStateSwitcher.SelectableFeature feature);

	public Set<String> getStates()
	{
		return new HashSet<>(states);
	}

	public String getCurrentState()
	{
		return currentState;
	}

	/**
	 * Throws IllegalStateException for an unknown state. createCardPanel must have been called
	 * first, since the card panel is used.
	 */
	public void setCurrentState(String newState)
	{
		if (!states.contains(newState)) {
			throw new IllegalStateException("Unknown state: " + newState);
		}
		currentState = newState;
		cardPanel.showCard(newState);
	}

	/**
	 * Creates a toolbar for the specified state of the <code>ToolBarStateSwitcher</code>.
	 */
	protected CsToolBar createToolBar(String state)
	{
		// Non-deferred actions must exist when the toolbar is created. Deferred ones are added to
		// its deferred section afterwards, and both keep the feature list order.
		List<CsAction> smallActions = new ArrayList<>();
		for (ToolBarStateSwitcher.SelectableFeature feature : actions) {
			if (feature.isAvailableIn(state)) {
				if (!feature.isDeferred()) {
					smallActions.add(createAction(feature));
				}
			}
		}

		// The toolbar id is the name, "_tb_" and the state, so name "a" and state "b" give
		// "a_tb_b".
		CsToolBar tb = CsToolBarManager.createToolbar(this.name + "_tb_" + state,
				smallActions.toArray(new CsAction[smallActions.size()]), CsToolBar.Orientation.HORIZONTAL);
		for (ToolBarStateSwitcher.SelectableFeature feature : actions) {
			if (feature.isAvailableIn(state)) {
				if (feature.isDeferred()) {
					tb.getDeferredSection().addAction(createAction(feature));
				}
			}
		}

		return tb;
	}

	/**
	 * Builds one toolbar per state. Calling it again replaces the panel that setCurrentState and
	 * getCurrentToolBar use.
	 */
	public CsCardPanel createCardPanel()
	{
		this.cardPanel = new CsCardPanel("toolbar_card_stack");
		for (String state : this.states) {
			CsToolBar tb = createToolBar(state);
			this.cardPanel.addCard(state, tb);
		}
		this.cardPanel.showCard(this.currentState);
		return this.cardPanel;
	}

	public CsToolBar getCurrentToolBar()
	{
		// Requires createCardPanel to have been called.
		return (CsToolBar) cardPanel.getCard(currentState);
	}
}
