// Stand-in for the platform's com.zentaria.widgets.CsCardPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.classes.FlStringList;
import java.util.List;

public class CsCardPanel extends CsContainer {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** The cards by name, in the order added, and the name of the card shown. */
	private final java.util.Map<String, Object> cards = new java.util.LinkedHashMap<>();

	private String shown;

	public CsCardPanel() {
	}

	/** Only the card shown takes typed input. */
	@Override
	public List<Object> getFormChildren() {
		List<Object> visible = new java.util.ArrayList<>();
		if (shown != null && cards.get(shown) != null) {
			visible.add(cards.get(shown));
		}
		return visible;
	}

	public CsCardPanel(String name) {
		setWidgetTag(name);
	}

	public CsCardPanel(String a0, int a1) {
		setWidgetTag(a0);
	}

	public void addCard(String key, Object csGridPanel) {
		cards.put(key, csGridPanel);
		addFormChild(csGridPanel);
		if (shown == null) {
			shown = key;
		}
	}

	public void addCardListener(Object listener) {
	}

	/** Whether a card of that name is in the panel. */
	public boolean b(String string) {
		return hasCard(string);
	}

	public void beginUpdate() {
	}

	/** The card of that name. */
	public CsWidget c(String a0) {
		return getCard(a0);
	}

	public void dispose() {
	}

	public void endUpdate() {
	}

	/** Removes the card of that name. */
	public void f(String tag) {
		removeCard(tag);
	}

	/** Shows the card of that name. */
	public void g(String string) {
		showCard(string);
	}

	public CsWidget getCard(String cardName) {
		Object card = cards.get(cardName);
		return card instanceof CsWidget ? (CsWidget) card : null;
	}

	public List<String> getCardNames() {
		return new java.util.ArrayList<>(cards.keySet());
	}

	public FlStringList getCardTags() {
		return (FlStringList) parts.computeIfAbsent("getCardTags", k -> new FlStringList());
	}

	public String getCurrentCard() {
		return shown;
	}

	public String getSelectedCardName() {
		return shown;
	}

	public String getShownCard() {
		return shown;
	}

	public String getVisibleCard() {
		return shown;
	}

	public boolean hasCard(String panelRef) {
		return cards.containsKey(panelRef);
	}

	public Object p() {
		return null;
	}

	public void putCard(String panelRef, CsWidget physicsPanel) {
		addCard(panelRef, physicsPanel);
	}

	public void removeCard(Object string) {
		cards.remove(String.valueOf(string));
		if (String.valueOf(string).equals(shown)) {
			shown = null;
		}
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
		shown = tag == null ? null : String.valueOf(tag);
	}
}
