// Stand-in for the platform's com.zentaria.widgets.CsContentPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.methods.TableColor;

public class CsContentPanel extends CsGridPanel {
	public CsContentPanel() {
	}

	public CsContentPanel(String a0) {
		setWidgetTag(a0);
	}

	public void a(Object contentGrid, int a1, int a2) {
		addFormChild(contentGrid);
	}

	public void add(Object gridPanel, int yOffset, int a2) {
		addFormChild(gridPanel);
	}

	public void addComponent(Object labelPanel, int a1, int a2) {
		addFormChild(labelPanel);
	}

	public void addWidget(Object searchPanel, int a1, int a2) {
		addFormChild(searchPanel);
	}

	public void ag() {
	}

	public void b(CsFiller filla, int a1, int a2, int a3, int a4) {
	}

	public void clearBorder() {
	}

	public void disableResizing() {
	}

	public void enableResizing() {
	}

	public void fillHeight() {
	}

	public void fillHorizontally() {
	}

	public void fillWidth() {
	}

	public CsWidget findWidget(String param) {
		return super.findWidget(param);
	}

	public void finishLayout() {
	}

	public CsCardPanel getCardPanel(String groupName) {
		return (CsCardPanel) findWidget(groupName);
	}

	public CsComboBox getComboBox(String a0) {
		return (CsComboBox) findWidget(a0);
	}

	public CsListBox getListBox(String a0) {
		return (CsListBox) findWidget(a0);
	}

	public CsTextField getTextField(String annotationKey) {
		return (CsTextField) findWidget(annotationKey);
	}

	public CsToggleButton getToggleButton(String a0) {
		return (CsToggleButton) findWidget(a0);
	}

	public CsWidget getWidget(String annotationKey) {
		return findWidget(annotationKey);
	}

	public void h(int a0) {
	}

	public boolean hasWidget(String a0) {
		return findWidget(a0) != null;
	}

	public void i(int a0) {
	}

	public void q() {
	}

	public void resetConstraints() {
	}

	public void setAnchor(int a0) {
	}

	public void setBackground(TableColor a0) {
	}

	public void setBorderless(boolean a0) {
	}

	public void setDefaultFill(int a0) {
	}

	public void setDefaultLayout() {
	}

	public void setFill(int a0) {
	}

	public void setFillMode(int a0) {
	}

	public void setGrow(boolean a0, boolean a1) {
	}

	public void setGrowRow(int a0) {
	}

	public void setHorizontalGap(int a0) {
	}

	public void setHorizontalLayout(int a0) {
	}

	public void setHorizontalWeight(int a0) {
	}

	public void setLayoutMode(int a0) {
	}

	public void setMargin(int a0) {
	}

	public void setNoBorder() {
	}

	public void setPadding(int a0) {
	}

	public void setScrollable() {
	}

	public void setSpacing(int a0) {
	}

	public void setVerticalGap(int a0) {
	}

	public void setVerticalLayout(int a0) {
	}

	public void setVerticalWeight(int a0) {
	}
}
