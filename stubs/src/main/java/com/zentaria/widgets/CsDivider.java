// Stand-in for the platform's com.zentaria.widgets.CsDivider: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsDivider extends CsWidget {
	public CsDivider() {
	}

	public CsDivider(String label) {
	}

	public CsDivider(String a0, String caption) {
	}

	public void a(Object b) {
	}

	public void b(String a0) {
	}

	public void makeThin() {
	}

	public void makeVertical() {
	}

	public void o() {
	}

	public void q(String a0) {
	}

	public void setStyle(String a0) {
	}

	public void setStyleClass(String a0) {
	}

	public void setStyleName(String a0) {
	}

	public void setTargetGui(Object a0) {
	}

	public void setText(String headingText) {
	}

	public void setVertical() {
	}
}
