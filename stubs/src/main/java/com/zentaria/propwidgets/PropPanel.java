// Stand-in for the platform's com.zentaria.propwidgets.PropPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsEquationLabel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class PropPanel extends CsWidget implements com.zentaria.widgets.CsFormRegistry.Container {
	/** The widgets added, in the order added. */
	private final java.util.List<Object> added = new java.util.ArrayList<>();

	public java.util.List<Object> getFormChildren() {
		return added;
	}

	public PropPanel() {
	}

	public PropPanel(String groupName) {
		setWidgetTag(groupName);
	}

	public PropPanel(String category, String a1) {
	}

	public Collection<n> Q() {
		return new java.util.ArrayList<>();
	}

	public void a(Object propLabel, int i, int a2) {
		added.add(propLabel);
	}

	public void add(Object texLabel, int row, int column) {
		added.add(texLabel);
	}

	public void addAt(Object ccp, int a1, int a2) {
		added.add(ccp);
	}

	public void addComponent(Object tableToolBar, int a1, int a2) {
		added.add(tableToolBar);
	}

	public void addFilled(Object panel, int row, int column, int a3, int columnCount) {
		added.add(panel);
	}

	public void addGlue() {
	}

	public void addPanel(PropPanel userPanel, int i, int a2) {
		added.add(userPanel);
	}

	public void addReplaceButton(PropertyBinding binding, IPropExpressionInfo info, PropLabel w, CsActionManager actionManager, CsMenuModifier menuModifier, int row) {
	}

	public void addRowSpacer() {
	}

	public void addSpacing() {
	}

	public void addSpan(CsGridPanel cgp, int a1, int a2, int a3, int a4) {
		added.add(cgp);
	}

	public void addSpanning(Object texLabel, int row, int column, int a3, int columnCount) {
		added.add(texLabel);
	}

	public void addSyncManager(PropTableSyncManager manager) {
	}

	public void addWidget(Object lbl2, int i, int index) {
		added.add(lbl2);
	}

	public void al() {
	}

	public void alignTop() {
	}

	public void an_() {
	}

	public void ax() {
	}

	public void bm_() {
	}

	public void clearGaps() {
	}

	public void clearMargins() {
	}

	public void configureLayout() {
	}

	public void configureMargins() {
	}

	public void d(int a0) {
	}

	public void endRow() {
	}

	public void fillHorizontal() {
	}

	public void fillHorizontally() {
	}

	public void fillVertical() {
	}

	public void finish() {
	}

	public void finishLayout() {
	}

	public PropPanel flat() {
		return null;
	}

	/** The widget with that tag among the panel's widgets and the widgets they hold. */
	private CsWidget find(String tag) {
		return com.zentaria.widgets.CsContainer.findWidget(tag, getFormChildren());
	}

	public CsCardPanel getCardPanel(String a0) {
		return (CsCardPanel) find(a0);
	}

	public int getColumnCount() {
		return 0;
	}

	public List<Object> getDecorations() {
		return new java.util.ArrayList<>();
	}

	public CsEquationLabel getEquationLabel(String a0) {
		return (CsEquationLabel) find(a0);
	}

	public Object getGroups() {
		return null;
	}

	public CsLabel getLabel(String unitLabelId) {
		return (CsLabel) find(unitLabelId);
	}

	public Object getLayoutGrouping() {
		return null;
	}

	public com.zentaria.widgets.CsPushButton getPushButton(String a0) {
		return (com.zentaria.widgets.CsPushButton) find(a0);
	}

	public int getRowCount() {
		return 0;
	}

	public List<PropSection> getSections() {
		return new java.util.ArrayList<>();
	}

	public CsTable getTable(String wname) {
		return (CsTable) find(wname);
	}

	public CsTextField getTextField(String propName) {
		return (CsTextField) find(propName);
	}

	/** The widget that shows the property of that name (a field's text field, a check box's check box). */
	public Object getWidget(String propName) {
		for (Object child : getFormChildren()) {
			if (child instanceof PropFormWidget && propName.equals(((PropFormWidget) child).getTag())) {
				return child instanceof PropEdit ? ((PropEdit) child).getWidget() : child instanceof PropCheckBox ? ((PropCheckBox) child).getWidget() : child;
			}
		}
		return null;
	}

	public void initGrid() {
	}

	public void initPanel() {
	}

	public void markMainWidget() {
	}

	public void newRow() {
	}

	public void noBorder() {
	}

	public void noInsets() {
	}

	public void noTitle() {
	}

	public void removeBorder() {
	}

	public void removeInsets() {
	}

	public void removeMargins() {
	}

	public void resetAlignment() {
	}

	public void resetConstraints() {
	}

	public void resetLayout() {
	}

	public void resetSpacing() {
	}

	public void setAlignment(int a0) {
	}

	public void setAnchor(int a0) {
	}

	public void setColumnCount(int a0) {
	}

	public void setColumnLayout(int[] a0) {
	}

	public void setColumnWeights(int[] a0) {
	}

	public void setColumnWidths(int[] a0) {
	}

	public void setColumns(int[] a0) {
	}

	public void setCompact() {
	}

	public void setFill(int a0) {
	}

	public void setFillColumn(int a0) {
	}

	public void setFillMode(int a0) {
	}

	public void setGap(int a0) {
	}

	public void setGrowColumns(int[] a0) {
	}

	public void setGrowRow(int a0) {
	}

	public void setHorizontalGap(int a0) {
	}

	public void setHorizontalSpacing(int a0) {
	}

	public void setHorizontalWeight(int a0) {
	}

	public void setIndent(int a0) {
	}

	public void setLabelColumn(int a0) {
	}

	public void setLayoutGrouping(Object layoutGrouping) {
	}

	public void setLayoutMode(int a0) {
	}

	public void setMargin(int a0) {
	}

	public void setNumColumns(int a0) {
	}

	public void setPanelSize(int a0, int a1) {
	}

	public void setPreferredSize(int a0, int a1) {
	}

	public void setResizePolicy(int a0) {
	}

	public void setSpacing(int a0) {
	}

	public void setStretchColumn(int cellSpan) {
	}

	public void setStretchColumns(int[] a0) {
	}

	public void setStretchIndex(int a0) {
	}

	public void setTabStops(Serializable colTabStops) {
	}

	public void setVerticalSpacing(int a0) {
	}

	public void setVerticalWeight(int a0) {
	}

	public void setWeightX(int a0) {
	}

	public void setWeightY(int a0) {
	}

	public void setupLayout() {
	}

	public void startLayout() {
	}

	public void useFullWidth() {
	}
}
