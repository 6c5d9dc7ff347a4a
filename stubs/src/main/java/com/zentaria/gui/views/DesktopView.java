// Stand-in for the platform's com.zentaria.gui.views.DesktopView: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.widgets.actions.CsActionManager;
import java.util.function.Consumer;

public class DesktopView extends AbstractView implements Consumer<Object> {
	public final Object RenderMode2D = null;

	public final Object RenderMode3D = null;

	public Object desktopWindow;

	public DesktopView() {
	}

	public DesktopView(String id) {
		super(id);
	}

	public void accept(Object arg0) {
	}

	public void dispose() {
	}

	public void preShow() {
	}

	public void reInitView() {
	}

	public void updateViewToolbar(String viewToolbarName) {
	}
}
