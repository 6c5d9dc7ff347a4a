// Stand-in for the platform's com.zentaria.renderer.interfaces.IMouseActionGuiHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;

public class IMouseActionGuiHandler {
	/** The canvas's mouse mode this handler puts on and off, and whether it is on. */
	private Object behaviorType;

	private boolean installed;

	public IMouseActionGuiHandler() {
	}

	protected IMouseActionGuiHandler(Object behaviorType) {
		this.behaviorType = behaviorType;
	}

	/** The container told when the behaviour completes, and the handler the renderer hands the behaviour's mouse data. */
	private IMouseActionGuiContainer container;

	private IMouseHandler handler;

	protected IMouseActionGuiHandler(Object behaviorType, IMouseActionGuiContainer container, IMouseHandler handler) {
		this(behaviorType);
		this.container = container;
		this.handler = handler;
	}

	/** The behaviour on the canvas of each mouse mode. */
	private static final java.util.Map<Object, IMouseActionGuiHandler> installedByType = new java.util.HashMap<>();

	/** Whether the behaviour stays on after its mouse data is handled. */
	private boolean sticky;

	public void installMouseBehavior() {
		installed = true;
		installedByType.put(behaviorType, this);
		com.zentaria.gui.DesktopConsole.show("Mouse: " + behaviorType + " on");
	}

	public void installMouseBehavior(MouseBehaviorParameterData data) {
		sticky = data != null && data.getBoolean("shouldStaySticky");
		installMouseBehavior();
	}

	/** The behaviour of the mouse mode that is on, or null. */
	public static IMouseActionGuiHandler installed(Object behaviorType) {
		IMouseActionGuiHandler handler = installedByType.get(behaviorType);
		return handler != null && handler.installed ? handler : null;
	}

	/** The renderer hands the behaviour's mouse data to its handler; a behaviour that is not sticky then completes. */
	public void deliver(com.zentaria.renderer.server.mouse.MouseBehaviorData data) {
		if (handler != null) {
			handler.handleMouseActionData(data);
		}
		if (!sticky && installed) {
			installed = false;
			com.zentaria.gui.DesktopConsole.show("Mouse: " + behaviorType + " off");
			if (container != null) {
				container.mouseBehaviorCompleted();
			}
		}
	}

	public boolean isMouseBehaviorRemoved() {
		return !installed;
	}

	public void modifyMouseBehavior(MouseBehaviorParameterData prefsData) {
		if (prefsData.hasParameter("shouldStaySticky")) {
			sticky = prefsData.getBoolean("shouldStaySticky");
		}
	}

	public void removeMouseBehavior() {
		installed = false;
		com.zentaria.gui.DesktopConsole.show("Mouse: " + behaviorType + " off");
	}
}
