// Stand-in for the platform's com.zentaria.widgets.events.ICsTreeListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.AbstractWizardFeaturePane;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.menus.CsMenuManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public interface ICsTreeListener {
	public static final CsTree studyTree = null;

	public default void apply() {
	}

	public default CsGridPanel createStudyPanel(String tag, String prefix, Consumer<CsWidgetEvent> studyNodeListener) {
		return null;
	}

	public static CsGridPanel createTablesPanel(String a0, boolean a1, CsTableAdapter cellChangeListener) {
		return null;
	}

	public static CsGridPanel createTreePanel(String a0, ICsTreeListener listener, ICsTreeListener a2, boolean a3) {
		return null;
	}

	public default void discard() {
	}

	public static <R> R fillAnalysisTree(CsTree analysisTree, Model model3, Object a2, Map study2Preset, Map study2Algorithm, Map<String, String> physicsStates, Map<String, String> couplingStates, CsMenuManager treeMenu) {
		return null;
	}

	public static ArrayList<String> fillCouplingsTable(CsTable couplingsTable, Model model3, Map<String, String> couplingStates, Object a3) {
		return null;
	}

	public default Object findSelection(String key) {
		return null;
	}

	public default List<String> getActiveTags() {
		return null;
	}

	public default Object getStudyTag(String a0) {
		return null;
	}

	public default String getStudyTopic(String latestNodeTag) {
		return null;
	}

	public default boolean isActiveInStudy(String key) {
		return false;
	}

	public default void setContext(Object data) {
	}

	public default void setWizardPane(AbstractWizardFeaturePane a0) {
	}

	public default void treeSelectionChanged(CsTreeEvent event) {
	}

	public static void updateActivation(CsTable couplingsTable, int row, String newValue, String couplingsTag, String[] treeSelection, Model model3, Object a6, Object a7, Object a8, Map<String, String> physicsStates, Map<String, String> couplingStates, CsTree analysisTree, CsMenuManager treeMenu) {
	}

	public default void updateFromDesktop(DesktopWindow dw) {
	}
}
