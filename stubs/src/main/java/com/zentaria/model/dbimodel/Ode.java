// Stand-in for the platform's com.zentaria.model.dbimodel.Ode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Ode extends PropFeature {
	public Ode() {
	}

	public String descr(String s3) {
		return null;
	}

	public Ode ode(String s3) {
		return null;
	}

	public String[] state() {
		return new String[0];
	}

	public void state(String[] state) {
	}
}
