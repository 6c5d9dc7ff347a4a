// Stand-in for the platform's com.zentaria.propwidgets.PropControl: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsCardPanel;

public class PropControl extends CsCardPanel implements CellUpdateListener {
	public PropControl() {
	}
}
