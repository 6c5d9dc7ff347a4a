// Stand-in for the platform's desktop screen and mouse: a text console. It prints what the window shows and reads typed commands.
package com.zentaria.gui;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Typed commands stand in for clicks:
 * <ul>
 * <li>{@code <action-id> [args...]} triggers the registered action, as a click on its ribbon or menu entry;</li>
 * <li>{@code select <node path>} selects Model Builder nodes; {@code set <field> <value>} types into a field;</li>
 * <li>{@code answer <yes|no|cancel|text>} answers the question or file dialog on screen;</li>
 * <li>{@code tree} prints the Model Builder tree, {@code ribbon} the ribbon tabs with their action ids;</li>
 * <li>{@code quit} exits through the exit action.</li>
 * </ul>
 */
public class DesktopConsole {
	private static PrintStream out = System.out;

	/** Answers typed ahead of the question that takes them. */
	private static final Deque<String> answers = new ArrayDeque<>();

	private static BufferedReader in;

	private final DesktopWindow window;

	private boolean closed;

	public DesktopConsole(DesktopWindow window) {
		this.window = window;
	}

	/** Prints one line of what the window shows. */
	public static void show(String line) {
		out.println(line);
		out.flush();
	}

	/**
	 * Prints the question and returns the typed answer: one given ahead with {@code answer}, else the next
	 * {@code answer} line read, or null at the end of the input.
	 */
	public static String ask(String question) {
		show("? " + question);
		if (answers.isEmpty() && in != null) {
			try {
				for (String line; (line = nextLine()) != null;) {
					line = line.trim();
					if (line.startsWith("answer")) {
						answers.add(line.substring("answer".length()).trim());
						break;
					}
					show("(answer the question first: answer <yes|no|cancel|text>)");
				}
			} catch (IOException e) {
				return null;
			}
		}
		String answer = answers.poll();
		show("> " + answer);
		return answer;
	}

	public void close() {
		closed = true;
	}

	/** Whether the ribbon shows the action in a menu of that name (`[local: ... id ...]`). */
	private boolean ribbonMenuHolds(String menu, String id) {
		java.util.regex.Pattern entries = java.util.regex.Pattern.compile("\\[" + java.util.regex.Pattern.quote(menu) + ":([^\\[\\]]*)");
		for (String line : window.getRibbonAndMenuManager().describe()) {
			for (java.util.regex.Matcher m = entries.matcher(line); m.find();) {
				if (Arrays.asList(m.group(1).trim().split(" ")).contains(id)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Reads commands until quit, the window closing or the end of the input. */
	public void run(InputStream input) throws IOException {
		in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
		window.getModelTree().follow(window.getModelContext());
		show("Type an action id, select, set, answer, tree, ribbon or quit.");
		current = this;
		for (String line; !closed && (line = nextLine()) != null;) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#")) {
				execute(line);
				if (window.getModel() != null) {
					// The event is handled: a command that it ran on the model is one undo step now.
					com.zentaria.model.util.UndoRedoUtil.endUndoTransaction(window.getModel());
				}
				if (progressShown != null) {
					// A run showed its progress: what the progress displays show at its end.
					showProgress();
					progressShown = null;
				}
			}
		}
	}

	/** Lines typed while a run went on that wait for its end (the window is blocked, but for the progress displays). */
	private static final Deque<String> typedDuringRun = new ArrayDeque<>();

	/** The console of the window. */
	private static DesktopConsole current;

	/** What the progress displays showed last during a run; null when no run has shown progress since the last command. */
	private String progressShown;

	/** The next typed line: one held during a run first. */
	private static String nextLine() throws IOException {
		return typedDuringRun.isEmpty() ? in.readLine() : typedDuringRun.poll();
	}

	/**
	 * The desktop's events while a run goes on, between its steps (the run's engine calls it): prints the progress shown when it
	 * changed, then takes the lines typed meanwhile: {@code cancel} clicks the status line's Cancel, a push button of an open
	 * view (the Progress window's {@code stop1}, {@code stop2}...) is clicked; other lines, and all typed after them, wait for the
	 * run's end.
	 */
	public static void dispatchDuringRun() {
		if (current == null || in == null) {
			return;
		}
		current.showProgress();
		try {
			while (!typedDuringRun.isEmpty() || in.ready()) {
				if (typedDuringRun.isEmpty()) {
					String read = in.readLine();
					if (read == null) {
						break;
					}
					typedDuringRun.add(read);
				}
				// The first line not run yet: a click on the progress displays runs now; any other waits, with all typed after it.
				String line = typedDuringRun.peek().trim();
				String command = line.split("\\s+")[0];
				if (command.equals("cancel")) {
					typedDuringRun.poll();
					if (!current.window.getStatusLineManager().getProgressStatus().clickCancel()) {
						show("Disabled: cancel");
					}
				} else if (current.isViewButton(command)) {
					typedDuringRun.poll();
					current.execute(line);
				} else if (line.isEmpty() || line.startsWith("#")) {
					typedDuringRun.poll();
				} else {
					break;
				}
				current.showProgress();
			}
		} catch (IOException e) {
			show("Error: " + e);
		}
	}

	/** Whether an open view has a push button with that id. */
	private boolean isViewButton(String id) {
		for (com.zentaria.gui.views.AbstractView view : window.getViewManager().getViews()) {
			if (view.getWidget(id) instanceof com.zentaria.widgets.CsPushButton) {
				return true;
			}
		}
		return false;
	}

	/** Prints the progress the window shows, the status line's bar and the Progress window's text, when it changed. */
	private void showProgress() {
		com.zentaria.widgets.interfaces.Placeholder_ICsStatusLineManager_getProgressStatus bar = window.getStatusLineManager().getProgressStatus();
		com.zentaria.gui.views.AbstractView view = window.getViewManager().getView("progress");
		com.zentaria.widgets.CsLabel label = view == null ? null : view.getLabel("progresslabel");
		String text = label == null || label.getText() == null ? "" : label.getText();
		String shown = ("Progress: " + (bar.isActive() ? bar.getProgress() + "% " : "") + text).trim();
		if (!shown.equals(progressShown)) {
			progressShown = shown;
			show(shown);
		}
	}

	/** Selects the node with that id (shown in brackets) in a tree of an open view, the most recently shown first. */
	private boolean selectInView(String id) {
		java.util.List<com.zentaria.gui.views.AbstractView> views = window.getViewManager().getViews();
		for (int i = views.size() - 1; i >= 0; i--) {
			for (com.zentaria.widgets.CsTree tree : ViewManager.findTrees(views.get(i).getShownContent())) {
				if (tree.describe().stream().anyMatch(line -> line.contains("[" + id + "]"))) {
					tree.select(new String[] { id });
					return true;
				}
			}
		}
		return false;
	}

	/** The action manager of a toolbar in a view's content that has the action, or null. */
	private static CsActionManager toolBarManagerWith(Object content, String id) {
		if (content instanceof com.zentaria.widgets.CsTree) {
			// The tree's context menu (right click on its selected node).
			CsActionManager manager = ((com.zentaria.widgets.CsTree) content).getActionManager();
			return manager != null && manager.hasAction(id) ? manager : null;
		}
		if (content instanceof com.zentaria.widgets.CsToolBar) {
			CsActionManager manager = ((com.zentaria.widgets.CsToolBar) content).getActionManager();
			return manager != null && manager.hasAction(id) ? manager : null;
		}
		if (content instanceof com.zentaria.gui.views.viewfeatures.FeatureGroup && ((com.zentaria.gui.views.viewfeatures.FeatureGroup) content).getSectionActionManager() != null
				&& ((com.zentaria.gui.views.viewfeatures.FeatureGroup) content).getSectionActionManager().hasAction(id)) {
			// A button of a section's toolbar.
			return ((com.zentaria.gui.views.viewfeatures.FeatureGroup) content).getSectionActionManager();
		}
		if (content instanceof com.zentaria.widgets.CsFormRegistry.Container) {
			for (Object child : ((com.zentaria.widgets.CsFormRegistry.Container) content).getFormChildren()) {
				CsActionManager manager = toolBarManagerWith(child, id);
				if (manager != null) {
					return manager;
				}
			}
		}
		return null;
	}

	/** Runs one typed command. */
	public void execute(String line) {
		String[] words = line.split("\\s+");
		String command = words[0];
		String rest = line.substring(command.length()).trim();
		try {
			switch (command) {
			case "quit":
				execute("exit");
				break;
			case "answer":
				answers.add(rest);
				break;
			case "ribbon":
				window.getRibbonAndMenuManager().describe().forEach(DesktopConsole::show);
				break;
			case "pick":
				if (words.length > 1 && words[1].equals("object")) {
					// pick object <tag>...: a click on drawn objects of the draw view
					((com.zentaria.guigraphics.views.MainAxisView) window.getViewManager().getView("canvasview")).pickObjects(Arrays.copyOfRange(words, 2, words.length));
					break;
				}
			case "hover":
			case "box":
				// pick|hover|box <domain|boundary|edge|point> <n>...: a click on, the pointer resting on, or a box drawn (with the
				// box selection on) around entities of the geometry the graphics window shows
				com.zentaria.guigraphics.views.MainAxisView canvas = (com.zentaria.guigraphics.views.MainAxisView) window.getViewManager().getView("canvasview");
				canvas.pick(command.equals("pick") ? com.zentaria.renderer.server.mouse.MouseBehaviorType.SelectionGeometry
						: command.equals("hover") ? com.zentaria.renderer.server.mouse.MouseBehaviorType.HoverSelectionGeometry
								: com.zentaria.renderer.server.mouse.MouseBehaviorType.BoxSelect,
						words.length > 1 ? words[1] : "", Arrays.stream(words).skip(2).mapToInt(Integer::parseInt).toArray());
				break;
			case "place":
			case "connect":
				// place <symbol> <x> <y>: a unit of the diagram database placed in the diagram the graphics window shows;
				// connect <unit>.<port> <unit>.<port>: a wire drawn between ports (from 0) of two placed units
				((com.zentaria.guigraphics.views.MainAxisView) window.getViewManager().getView("canvasview")).editDiagram(command,
						Arrays.copyOfRange(words, 1, words.length));
				break;
			case "status":
				// status: the status line (the memory meter)
				show(window.getStatusLineManager().describeMemory());
				break;
			case "tree":
				window.getModelTree().describe(window.getModelContext()).forEach(DesktopConsole::show);
				break;
			case "select":
				java.util.List<Object> nodes = new java.util.ArrayList<>();
				for (String path : rest.split(",")) {
					Object node = window.getModelTree().find(path.trim());
					if (node == null && selectInView(path.trim())) {
						return;
					}
					if (node == null) {
						show("No node: " + path.trim());
						return;
					}
					nodes.add(node);
				}
				window.getModelTree().select(nodes, window.getModelContext());
				break;
			case "menu":
				// menu [<node path>[, <node path>...]]: the context menu of the selected nodes (a right-click selects them first); its items run as typed action ids
				if (!rest.isEmpty() && window.getModelTree().find(rest) == null && com.zentaria.widgets.CsFormRegistry.has(rest)) {
					// menu <field>: the pop-up menu of a field of the shown form (a right-click in it), when no node has that name
					com.zentaria.widgets.CsFormRegistry.openMenu(rest);
					// The menu's items made on demand (from an action info) are made as the menu is built.
					if (com.zentaria.widgets.CsWidget.getOpenMenu() != null) {
						com.zentaria.widgets.CsWidget.getOpenMenu().getActionInfos().forEach(info -> window.getActionManager().getAction(info));
					}
					break;
				}
				if (!rest.isEmpty()) {
					for (String path : rest.split(",")) {
						if (window.getModelTree().find(path.trim()) == null) {
							show("No node: " + path.trim());
							return;
						}
					}
					execute("select " + rest);
				}
				com.zentaria.widgets.menus.CsMenuManager menu = window.getModelTree().getTreeData().buildContextMenu(window.getModelContext().getSelection(), true);
				if (menu != null) {
					// The menu's items made on demand (from an action info) are made as the menu is built.
					menu.getActionInfos().forEach(info -> window.getActionManager().getAction(info));
				}
				(menu == null ? java.util.List.of("No context menu") : menu.describe()).forEach(DesktopConsole::show);
				break;
			case "key":
				// key <field> <ctrl+space|ctrl+/|character>: a key pressed in a field of the shown form
				com.zentaria.widgets.CsFormRegistry.pressKey(words[1], words.length > 2 ? words[2] : "");
				break;
			case "drag":
				if (!rest.contains(">") && words.length > 1 && Arrays.asList("move", "copy", "scale").contains(words[1])) {
					// drag move|copy <dx> <dy>, drag scale <sx> <sy> [<x0> <y0>]: a drag of the selected objects in the graphics' draw view
					((com.zentaria.guigraphics.views.MainAxisView) window.getViewManager().getView("canvasview")).dragObjects(words[1],
							Arrays.stream(words).skip(2).mapToDouble(Double::parseDouble).toArray());
					break;
				}
				// drag <node path>[, <node path>...] > <target path> [before|on] [copy]: a drag in the Model Builder, dropped after the target by default
				String[] sides = rest.split("\\s*>\\s*", 2);
				java.util.List<String> targetWords = new java.util.ArrayList<>(Arrays.asList(sides.length > 1 ? sides[1].split("\\s+") : new String[0]));
				boolean copy = targetWords.remove("copy");
				boolean before = targetWords.remove("before");
				boolean on = targetWords.remove("on");
				java.util.List<Object> dragged = new java.util.ArrayList<>();
				for (String path : sides[0].split(",")) {
					dragged.add(window.getModelTree().find(path.trim()));
				}
				Object target = window.getModelTree().find(String.join(" ", targetWords));
				if (dragged.contains(null) || target == null) {
					show("No node: " + line);
					return;
				}
				show(window.getModelTree().drag(dragged, target, before, on, copy, window.getModelContext()));
				break;
			case "set":
				String field = rest.split("\\s+", 2)[0];
				show(field + ": " + com.zentaria.widgets.CsFormRegistry.set(field, rest.substring(field.length()).trim()));
				break;
			default:
				CsActionManager manager = window.getActionManager();
				if (!manager.hasAction(command)) {
					// A button of an open view (its toolbar or panel), the most recently shown view first.
					manager = null;
					java.util.List<com.zentaria.gui.views.AbstractView> views = window.getViewManager().getViews();
					for (int i = views.size() - 1; i >= 0 && manager == null; i--) {
						CsActionManager viewManager = views.get(i).getActionManager();
						if (viewManager != null && viewManager.hasAction(command)) {
							manager = viewManager;
						}
					}
				}
				if (manager == null) {
					// A push button of an open view's panel that no action stands behind.
					java.util.List<com.zentaria.gui.views.AbstractView> shown = window.getViewManager().getViews();
					for (int i = shown.size() - 1; i >= 0; i--) {
						com.zentaria.widgets.CsWidget button = shown.get(i).getWidget(command);
						if (button instanceof com.zentaria.widgets.CsPushButton) {
							((com.zentaria.widgets.CsPushButton) button).click();
							return;
						}
					}
					for (int i = shown.size() - 1; i >= 0 && manager == null; i--) {
						manager = toolBarManagerWith(shown.get(i).getShownContent(), command);
					}
				}
				if (manager == null) {
					// An item of the pop-up menu open on a field: the field shows the result.
					String chosen = com.zentaria.widgets.CsFormRegistry.choose(command, Arrays.copyOfRange(words, 1, words.length));
					if (chosen != null) {
						if (!chosen.isEmpty()) {
							show(chosen);
						}
						return;
					}
				}
				if (manager == null && command.equals("cancel")) {
					// The status line's Cancel: disabled while no task runs.
					if (!window.getStatusLineManager().getProgressStatus().clickCancel()) {
						show("Disabled: cancel");
					}
					return;
				}
				String menuPath = command.substring(0, Math.max(0, command.lastIndexOf('.')));
				String inMenu = command.substring(command.lastIndexOf('.') + 1);
				if (manager == null && !menuPath.isEmpty() && window.getActionManager().getAction(inMenu) instanceof ToggleDesktopAction
						&& ribbonMenuHolds(menuPath.substring(menuPath.lastIndexOf('.') + 1), inMenu)) {
					// An entry of a ribbon menu typed after its menu (local.function_Ramp): clicked in that menu.
					ToggleDesktopAction action = (ToggleDesktopAction) window.getActionManager().getAction(inMenu);
					action.setMenuContext(menuPath);
					try {
						action.setArguments(Arrays.copyOfRange(words, 1, words.length));
						action.click();
					} finally {
						action.setMenuContext(null);
					}
					return;
				}
				if (manager == null) {
					show("Unknown command: " + command);
					return;
				}
				CsAction action = manager.getAction(command);
				action.setArguments(Arrays.copyOfRange(words, 1, words.length));
				action.click();
			}
		} catch (RuntimeException e) {
			show("Error: " + e);
		}
	}
}
