// Stand-in for the platform's com.zentaria.propwidgets.PropSlider: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropSlider {
	public PropSlider() {
	}

	public PropSlider(String label, Object values) {
	}

	public PropSlider(String label, Object min, Object max, Object maxIndex) {
	}

	public String getTag() {
		return null;
	}

	public void setTag(String a0) {
	}
}
