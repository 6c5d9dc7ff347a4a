// Stand-in for the platform's form input routing: the named fields of the form shown last, so typed input reaches them.
package com.zentaria.widgets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CsFormRegistry {
	/** A named input field of a shown form. */
	public interface Field {
		/** The field's name, the one typed after {@code set}. */
		String getFieldName();

		/** The text the field shows. */
		String getFieldText();

		/** Takes the text as typed into the field and committed, firing the field's listeners. */
		void typeText(String text);

		/** Binds the field to the properties of the form that shows it. */
		default void bindForm(Object properties) {
		}
	}

	/** A widget holding other widgets of a form. */
	public interface Container {
		List<Object> getFormChildren();
	}

	/** Adds the fields in the widget and the widgets it holds, in order. */
	public static void collect(Object widget, List<Field> out) {
		if (widget instanceof Field) {
			out.add((Field) widget);
		}
		if (widget instanceof Container) {
			for (Object child : ((Container) widget).getFormChildren()) {
				collect(child, out);
			}
		}
	}

	private static final Map<String, Field> fields = new LinkedHashMap<>();

	private static String title;

	private CsFormRegistry() {
	}

	/** The title and fields of the form now shown, to show it again later (when a dialog over it closes). */
	public static Object[] current() {
		return new Object[] {title, new java.util.ArrayList<>(fields.values())};
	}

	@SuppressWarnings("unchecked")
	public static void showAgain(Object[] form) {
		show((String) form[0], (List<Field>) form[1]);
	}

	/** The form now shown, with its fields, replacing the one shown before. */
	public static void show(String formTitle, List<Field> formFields) {
		fields.clear();
		title = formTitle;
		for (Field field : formFields) {
			if (field.getFieldName() != null) {
				fields.put(field.getFieldName(), field);
			}
		}
	}

	public static String getTitle() {
		return title;
	}

	/** True when the field is one of the shown form's. */
	public static boolean isShown(Field field) {
		return fields.containsValue(field);
	}

	/** Types the text into the shown form's field with that name and returns the text the field shows then. */
	public static String set(String name, String text) {
		Field field = find(name);
		field.typeText(text);
		return field.getFieldText();
	}

	/** The widget a field shows (a property edit's text field). */
	private static CsWidget widgetOf(Field field) {
		return field instanceof com.zentaria.propwidgets.PropWidgetHost ? ((com.zentaria.propwidgets.PropWidgetHost) field).getWidget() : field instanceof CsWidget ? (CsWidget) field : null;
	}

	/** True when a field of that name (a table followed by a cell, "expressions 1,2") is shown. */
	public static boolean has(String name) {
		try {
			return find(name.split("\\s+")[0]) != null;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** Opens the pop-up menu of the shown field with that name (a right-click in it; in a table's cell "row,column", numbered from 1, which it selects). */
	public static void openMenu(String name) {
		String[] words = name.split("\\s+", 2);
		CsWidget widget = widgetOf(find(words[0]));
		if (words.length > 1 && widget instanceof CsTable) {
			String[] cell = words[1].split(",");
			try {
				((CsTable) widget).selectCell(Integer.parseInt(cell[0].trim()) - 1, Integer.parseInt(cell[1].trim()) - 1);
			} catch (RuntimeException e) {
				throw new IllegalArgumentException("A table cell is given as <row>,<column>, not " + words[1]);
			}
		}
		if (widget == null || !widget.showPopupMenu()) {
			throw new IllegalArgumentException("No pop-up menu in " + name);
		}
	}

	/** Presses the keys (as ctrl+space, ctrl+/ or one character) in the shown field with that name. */
	public static void pressKey(String name, String keys) {
		CsWidget widget = widgetOf(find(name));
		String key = keys.toLowerCase().replace("ctrl+", "");
		int code = ("space".equals(key) ? ' ' : key.length() == 1 ? key.charAt(0) : -1) + (keys.toLowerCase().startsWith("ctrl+") ? 1024 : 0);
		if (!(widget instanceof CsTextField || widget instanceof CsTable) || key.length() != 1 && !"space".equals(key)) {
			throw new IllegalArgumentException("A key is pressed in a text field or table as ctrl+space, ctrl+/ or one character, not " + keys + " in " + name);
		}
		if (widget instanceof CsTable) {
			((CsTable) widget).pressKey(code);
		} else {
			((CsTextField) widget).pressKey(code);
		}
	}

	/** Chooses the item of that action id in the pop-up menu open on a shown field; returns the field as it shows then ("name: text"), or null when no open pop-up menu has that item. */
	public static String choose(String id, String[] args) {
		CsWidget popup = CsWidget.getOpenPopup();
		if (popup == null || popup.getActionManager() == null || !popup.getActionManager().hasAction(id)) {
			return null;
		}
		com.zentaria.widgets.actions.CsAction item = popup.getActionManager().getAction(id);
		item.setArguments(args);
		item.click();
		if (CsWidget.getOpenPopup() == popup) {
			CsWidget.closePopup();
		}
		for (Field field : fields.values()) {
			if (widgetOf(field) == popup) {
				return field.getFieldName() + ": " + field.getFieldText();
			}
		}
		return "";
	}

	/** The shown form's field with that name: its full name, the last part after '.', or its first word before '_'. */
	public static Field find(String name) {
		Field field = fields.get(name);
		if (field == null) {
			// A field may be named by the last part of its tag ("label" for "identifier_group.label"), else by its first
			// word ("comment" for "comment_feature_annotation"), when no other field is named so.
			field = unique(name, key -> key.endsWith("." + name));
		}
		if (field == null) {
			field = unique(name, key -> key.startsWith(name + "_"));
		}
		if (field == null) {
			field = inOpenViews(name);
		}
		if (field == null) {
			throw new IllegalArgumentException("No field " + name + " in " + (title == null ? "the shown form" : title) + "; fields: " + fields.keySet());
		}
		return field;
	}

	/** The field of that name in the content of an open view (a browser's search field), the most recently shown view first. */
	private static Field inOpenViews(String name) {
		com.zentaria.gui.DesktopWindow desktop = com.zentaria.gui.CsApplication.getInstance() == null ? null : com.zentaria.gui.CsApplication.getInstance().getActiveDesktop();
		if (desktop == null) {
			return null;
		}
		List<com.zentaria.gui.views.AbstractView> views = desktop.getViewManager().getViews();
		for (int i = views.size() - 1; i >= 0; i--) {
			List<Field> viewFields = new ArrayList<>();
			collect(views.get(i).getShownContent(), viewFields);
			for (Field viewField : viewFields) {
				if (name.equals(viewField.getFieldName())) {
					return viewField;
				}
			}
		}
		return null;
	}

	private static Field unique(String name, java.util.function.Predicate<String> named) {
		Field found = null;
		for (Map.Entry<String, Field> entry : fields.entrySet()) {
			if (named.test(entry.getKey())) {
				if (found != null) {
					throw new IllegalArgumentException("Field name " + name + " is ambiguous; fields: " + fields.keySet());
				}
				found = entry.getValue();
			}
		}
		return found;
	}

	/** The fields of the shown form as lines, "name: text". */
	public static List<String> describe() {
		List<String> lines = new ArrayList<>();
		for (Field field : fields.values()) {
			lines.add(field.getFieldName() + ": " + (field.getFieldText() == null ? "" : field.getFieldText()));
		}
		return lines;
	}
}
