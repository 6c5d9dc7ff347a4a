// Stand-in for the platform's com.zentaria.widgets.CsGridPanel: members that the GUI calls, with plain default behaviour.
// getWidgets and getPropWidgets: the PropWidget and AbstractPropWidget widgets held at any depth (the form's fields are neither).
package com.zentaria.widgets;

import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.events.CsKeyAdapter;
import java.io.Serializable;

public class CsGridPanel extends CsContainer {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsGridPanel() {
	}

	public CsGridPanel(String a0) {
		setWidgetTag(a0);
	}

	public CsGridPanel(String tag, String a1) {
		setWidgetTag(tag);
	}

	public void a(boolean a0, boolean a1) {
	}

	public void a(Object button, int a1, int a2) {
		addFormChild(button);
	}

	public void add(Object label, int row, int col) {
		addFormChild(label);
	}

	public void add(Object studyTree, int a1, int a2, int a3, int a4) {
		addFormChild(studyTree);
	}

	public void addBorder() {
	}

	public void addBottomFiller() {
	}

	public void addCell(Object panel, int a1, int a2) {
		addFormChild(panel);
	}

	public void addComponent(Object whatReq, int rowIdx, int c) {
		addFormChild(whatReq);
	}

	public void addFiller() {
	}

	public void addHorizontalGap() {
	}

	public void addKeyListener(CsKeyAdapter escapeKeyAdapter) {
	}

	public void addSeparator() {
	}

	public void addSpan(Object productVersionLabel, int a1, int a2, int a3, int a4) {
		addFormChild(productVersionLabel);
	}

	public void addSpanned(Object docPanel, int a1, int a2, int row, int a4) {
		addFormChild(docPanel);
	}

	public void addSpanning(Object divider, int r, int a2, int gridRow, int span) {
		addFormChild(divider);
	}

	public void addSpanningComponent(PropPanel presetPanel, int rowIdx, int a2, int a3, int a4) {
		addFormChild(presetPanel);
	}

	public void addSpanningWidget(CsToolBar swapToolBar, int a1, int a2, int a3, int a4) {
		addFormChild(swapToolBar);
	}

	public void addWidget(Object listBox, int a1, int i) {
		addFormChild(listBox);
	}

	public void af() {
	}

	public void ah() {
	}

	public void alignBaseline() {
	}

	public void alignCenter() {
	}

	public void alignLabelTop() {
	}

	public void alignRight() {
	}

	public void alignTop() {
	}

	public void anchorCenter() {
	}

	public void applySectionStyle() {
	}

	public void as() {
	}

	public void b(Object searchPanel, int a1, int a2, int a3, int a4) {
		addFormChild(searchPanel);
	}

	public void beginBatchUpdate() {
	}

	public void beginUpdate() {
	}

	public void c(int a0) {
	}

	public void centerContent() {
	}

	public void centerContents() {
	}

	public void clearInsets() {
	}

	public Object clearStyle() {
		return null;
	}

	public CsGridLayoutInfo createLayoutInfo() {
		return null;
	}

	public void d(Serializable a0) {
	}

	public void enableScrolling() {
	}

	public void endBatchUpdate() {
	}

	public void endUpdate() {
	}

	public void fillAvailableSpace() {
	}

	public void fillHorizontally() {
	}

	public void fillNone() {
	}

	public void fillRemainingSpace() {
	}

	public void finishLayout() {
	}

	public CsCardPanel getCardPanel(String a0) {
		return (CsCardPanel) findWidget(a0);
	}

	public CsCheckBox getCheckBox(String a0) {
		return (CsCheckBox) findWidget(a0);
	}

	/** The widgets added, in the order added. */
	public java.util.List<Object> getChildWidgets() {
		return getFormChildren();
	}

	public CsComboBox getComboBox(String a0) {
		return (CsComboBox) findWidget(a0);
	}

	public Placeholder_CsGridPanel_getDescriptionArea getDescriptionArea() {
		return (Placeholder_CsGridPanel_getDescriptionArea) parts.computeIfAbsent("getDescriptionArea", k -> new Placeholder_CsGridPanel_getDescriptionArea());
	}

	public Object getGridPanel(String a0) {
		return findWidget(a0);
	}

	public CsLabel getLabel(String a0) {
		return (CsLabel) findWidget(a0);
	}

	public CsLayoutGroup getLayoutGroup() {
		return null;
	}

	public CsListBox getListBox(String a0) {
		return (CsListBox) findWidget(a0);
	}

	/** The property widgets (AbstractPropWidget) among the widgets added here and the widgets they hold, in order. */
	public Object getPropWidgets() {
		return collect(com.zentaria.propwidgets.AbstractPropWidget.class, getFormChildren(), new java.util.ArrayList<>());
	}

	public CsPushButton getPushButton(String a0) {
		return (CsPushButton) findWidget(a0);
	}

	public int getRowCount() {
		return 0;
	}

	public CsTable getTable(String a0) {
		return (CsTable) findWidget(a0);
	}

	public CsToolBar getToolBar(String a0) {
		return null;
	}

	public CsTree getTree(String a0) {
		return (CsTree) findWidget(a0);
	}

	/** The property widgets (PropWidget) among the widgets added here and the widgets they hold, in order. */
	public Object getWidgets() {
		return collect(com.zentaria.propwidgets.PropWidget.class, getFormChildren(), new java.util.ArrayList<>());
	}

	private static <T> java.util.List<T> collect(Class<T> type, java.util.List<Object> widgets, java.util.List<T> found) {
		for (Object child : widgets) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof CsFormRegistry.Container) {
				collect(type, ((CsFormRegistry.Container) child).getFormChildren(), found);
			}
		}
		return found;
	}

	public void h(int a0) {
	}

	public void h(int a0, int a1) {
	}

	public boolean hasWidget(String a0) {
		return false;
	}

	public void i(int a0) {
	}

	public void initLayout() {
	}

	public boolean isRedrawEnabled() {
		return false;
	}

	public void layoutWidgets() {
	}

	/** The panel itself, made transparent. */
	public Object makeTransparent() {
		return this;
	}

	public void nextRow() {
	}

	public void q() {
	}

	public void refresh() {
	}

	public void removeBorder() {
	}

	public void removeMargins() {
	}

	public void resetAnchor() {
	}

	public void resetCellInsets() {
	}

	public void resetConstraints() {
	}

	public void resetFill() {
	}

	public void resetFillMode() {
	}

	public void restoreAnchor() {
	}

	public void s(boolean enabled) {
	}

	public void setAlignment(int a0) {
	}

	public void setAnchor(int a0) {
	}

	public void setBackground(TableColor a0) {
	}

	public void setBackgroundColor(Object a0) {
	}

	public void setBorderVisible(boolean a0) {
	}

	public void setBordered(boolean a0) {
	}

	public void setBottomInset(int a0) {
	}

	public void setCentered() {
	}

	public void setColumnCount(int a0) {
	}

	public void setColumnGap(int a0) {
	}

	public void setColumnSpan(int a0) {
	}

	public void setColumnStretch(int a0) {
	}

	public void setColumnWeights(int[] a0) {
	}

	public void setCompact() {
	}

	public void setCompactLayout() {
	}

	public void setConstraint(int a0) {
	}

	public void setDefaultFill(int a0) {
	}

	public void setDescription(Object resolve) {
	}

	public void setFill(int a0) {
	}

	public void setFillBoth() {
	}

	public void setFillColumn(int a0) {
	}

	public void setFillLayout() {
	}

	public void setFillMode(int a0) {
	}

	public void setFillNext() {
	}

	public void setFillParent(boolean a0) {
	}

	public void setFillRow(int a0) {
	}

	public void setFlat() {
	}

	public void setGap(int a0) {
	}

	public void setGrowColumns(int[] a0) {
	}

	public void setGrowRow(int a0) {
	}

	public void setGrowingColumns(int[] a0) {
	}

	public void setGrowingRows(int[] a0) {
	}

	public void setHorizontalFill(int a0) {
	}

	public void setHorizontalGap(int hSpacing) {
	}

	public void setHorizontalLayout(int a0) {
	}

	public void setInset(int a0) {
	}

	public void setInsets(int a0) {
	}

	public void setLayoutMode(int a0) {
	}

	public void setMargin(int a0) {
	}

	public void setNoBorder() {
	}

	public void setNoInsets() {
	}

	public void setNoStretch() {
	}

	public void setOpaque(boolean a0) {
	}

	public void setPanelSize(int a0, int a1) {
	}

	public void setPreferredSize(int widthThumbnail, int a1) {
	}

	public void setRedrawEnabled(boolean cEnabled) {
	}

	public void setRowAlignment(int a0) {
	}

	public void setRowGap(int a0) {
	}

	public void setRowSpan(int a0) {
	}

	public void setRowStretch(int a0) {
	}

	public void setRowWeights(int[] growingRows, int[] rowWeights) {
	}

	public void setScrollable(boolean a0) {
	}

	public void setScrollable(boolean a0, boolean a1) {
	}

	public void setScrollbars(boolean a0, boolean a1) {
	}

	public void setSizeHint(int a0, int a1) {
	}

	public void setSpacing(int a0) {
	}

	public void setStretch(boolean a0, boolean a1) {
	}

	public void setStretchColumn(int cellSpan) {
	}

	public void setStretchIndex(int a0) {
	}

	public void setStretchMode(int a0) {
	}

	public void setStretchRow(int a0) {
	}

	public void setStyle(String a0) {
	}

	public void setStyleClass(String a0) {
	}

	public void setStyleName(String a0) {
	}

	public void setTabStops(int[] a0) {
	}

	public void setTargetGui(Object a0) {
	}

	public void setTopGap(int a0) {
	}

	public void setTopInset(int a0) {
	}

	public Object setTransparent() {
		return null;
	}

	public void setVerticalFill(int a0) {
	}

	public void setVerticalGap(int vSpacing) {
	}

	public void setVerticalLayout(int a0) {
	}

	public void setVisible(boolean equals) {
	}

	public void setWeight(int a0) {
	}

	public void setWeightY(int a0) {
	}

	public void stretchToFit() {
	}

	public void u() {
	}
}
