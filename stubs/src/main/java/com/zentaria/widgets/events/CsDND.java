// Stand-in for the platform's com.zentaria.widgets.events.CsDND: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsDND {
	public CsDND() {
	}

	public enum Detail {
		COPY, MOVE, NONE;
	}

	public static class Feedback {
		public static final Object INSERT_AFTER = null;

		public static final Object INSERT_BEFORE = null;

		public static final Object SELECT = null;

		public Feedback() {
		}
	}

	public static class Operation {
		public static final Object COPY_OR_MOVE = null;

		public Operation() {
		}
	}
}
