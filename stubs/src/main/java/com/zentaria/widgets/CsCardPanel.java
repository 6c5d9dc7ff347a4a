// Stand-in for the platform's com.zentaria.widgets.CsCardPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.classes.FlStringList;
import java.util.List;

public class CsCardPanel extends CsContainer {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsCardPanel() {
	}

	public CsCardPanel(String name) {
	}

	public CsCardPanel(String a0, int a1) {
	}

	public void addCard(String key, Object csGridPanel) {
	}

	public void addCardListener(Object listener) {
	}

	public boolean b(String string) {
		return false;
	}

	public void beginUpdate() {
	}

	public CsWidget c(String a0) {
		return null;
	}
	public void dispose() {
	}

	public void endUpdate() {
	}

	public void f(String tag) {
	}

	public void g(String string) {
	}

	public CsWidget getCard(String cardName) {
		return null;
	}

	public List<String> getCardNames() {
		return new java.util.ArrayList<>();
	}

	public FlStringList getCardTags() {
		return (FlStringList) parts.computeIfAbsent("getCardTags", k -> new FlStringList());
	}

	public String getCurrentCard() {
		return null;
	}

	public String getSelectedCardName() {
		return null;
	}

	public String getShownCard() {
		return null;
	}

	public String getVisibleCard() {
		return null;
	}

	public boolean hasCard(String panelRef) {
		return false;
	}

	public Object p() {
		return null;
	}

	public void putCard(String panelRef, CsWidget physicsPanel) {
	}

	public void removeCard(Object string) {
	}

	public void setBorderVisible(boolean a0) {
	}

	public void setCompact(boolean a0) {
	}

	public void setFitToCard(boolean a0) {
	}

	public void setStyleClass(String a0) {
	}

	public void showCard(Object tag) {
	}
}
