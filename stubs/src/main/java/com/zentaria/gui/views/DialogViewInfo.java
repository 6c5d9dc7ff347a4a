// Stand-in for the platform's com.zentaria.gui.views.DialogViewInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.application.util.ValueInput;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.nativeutil.preferences.PreferenceCategory;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTabbedPane;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import java.util.List;
import java.util.function.Consumer;

public class DialogViewInfo extends AbstractView implements ApplyOperation, Runnable, Consumer<Object> {
	public static final Object DOUBLE_MATRIX = null;

	public static final Object INT_MATRIX = null;

	public Placeholder_DialogViewInfo_contentPanel contentPanel;

	public Placeholder_DialogViewInfo_properties properties;

	/** The dialog's title, its buttons, the properties its fields show, and what its buttons run. */
	private String dialogTitle;

	private CsButtonPanel.OkCancelType buttons = CsButtonPanel.OkCancelType.OK_CANCEL;

	private Object dialogProperties;

	private CsContentPanel content;

	private final List<ApplyOperation> applyOperations = new java.util.ArrayList<>();

	private final List<Object> discardOperations = new java.util.ArrayList<>();

	private final List<DialogCloseHandler> postCloseOperations = new java.util.ArrayList<>();

	public DialogViewInfo() {
	}

	public DialogViewInfo(String buildName, String sTitle) {
		super(buildName);
		dialogTitle = sTitle;
	}

	public DialogViewInfo(String title, String dialogName, CsButtonPanel.OkCancelType okCancelGrp) {
		super(title);
		dialogTitle = dialogName;
		buttons = okCancelGrp;
	}

	/**
	 * Shows the dialog: builds its panel (preInit, fillPanel, preShow), prints its fields and their values, which
	 * {@code set} then types into, and offers its buttons (ok, cancel, apply) as commands until it closes.
	 */
	public void open() {
		DesktopWindow desktop = getDesktop();
		if (desktop == null && com.zentaria.gui.CsApplication.getInstance() != null) {
			desktop = com.zentaria.gui.CsApplication.getInstance().getActiveDesktop();
			setDesktop(desktop);
		}
		if (desktop == null) {
			// No window to show the dialog in.
			return;
		}
		// The ok/cancel buttons are there when preInit runs (it may enable or disable them).
		String[] closeTags = closeTags().toArray(new String[0]);
		closeButtons = new CsButtonPanel(getTag(), closeTags, closeTags);
		doPreInit();
		preInit();
		PropPanel panel = new PropPanel(getTag(), null);
		fillPanel(panel);
		content = new CsContentPanel(getTag());
		contentPanel = new Placeholder_DialogViewInfo_contentPanel(this::hasWidget);
		content.add(panel, 0, 0);
		CsWidget leftOfButtons = getWidgetsLeftOfButtons();
		if (leftOfButtons != null) {
			content.add(leftOfButtons, 1, 0);
		}
		if (ownButtons != null) {
			content.add(ownButtons, 2, 0);
		}
		preShow();
		String heading = "Dialog: " + com.zentaria.util.methods.FlLocale.getString(dialogTitle != null ? dialogTitle : getTag());
		com.zentaria.gui.DesktopConsole.show(heading);
		fields.clear();
		pushButtons.clear();
		show(content, dialogProperties, fields, pushButtons);
		shownTexts.clear();
		fields.forEach(field -> shownTexts.add(field.getFieldText()));
		formHeading = heading;
		if (!shownDialogs.contains(this)) {
			formBelow = com.zentaria.widgets.CsFormRegistry.current();
		}
		shownDialogs.remove(this);
		shownDialogs.add(this);
		offerButtons();
	}

	/** The form shown before the dialog, shown again when it closes over no other dialog. */
	private Object[] formBelow;

	/** The dialogs shown, the last on top: its fields and buttons take the typed commands. */
	private static final List<DialogViewInfo> shownDialogs = new java.util.ArrayList<>();

	private String formHeading;

	private final List<com.zentaria.widgets.CsFormRegistry.Field> fields = new java.util.ArrayList<>();

	private final List<CsPushButton> pushButtons = new java.util.ArrayList<>();

	/** The tags of the dialog's buttons, offered as commands while it is shown on top. */
	private final List<String> buttonTags = new java.util.ArrayList<>();

	/** Offers the dialog's fields to typed input and its buttons (its push buttons, then ok, cancel, apply) as commands. */
	private void offerButtons() {
		com.zentaria.widgets.CsFormRegistry.show(formHeading, fields);
		buttonTags.clear();
		for (CsPushButton button : pushButtons) {
			if (button.getTag() != null) {
				buttonTags.add(button.getTag());
				getDesktop().getActionManager().addAction(new com.zentaria.widgets.actions.CsAction(button.getTag(), button.getButtonText(), null) {
					protected void performAction() {
						List<String> before = new java.util.ArrayList<>();
						fields.forEach(field -> before.add(field.getFieldText()));
						button.click();
						// The fields the click changed, as the dialog shows them now.
						for (int i = 0; i < fields.size(); i++) {
							String text = fields.get(i).getFieldText();
							if (!java.util.Objects.equals(before.get(i), text)) {
								com.zentaria.gui.DesktopConsole.show("  " + fields.get(i).getFieldName() + ": " + (text == null ? "" : text));
							}
						}
					}
				}, null);
			}
		}
		for (String tag : closeTags()) {
			buttonTags.add(tag);
			getDesktop().getActionManager().addAction(new com.zentaria.widgets.actions.CsAction(tag, tag, null) {
				protected void performAction() {
					press(tag);
				}

				/** What ok and apply apply to the model is one undo step. */
				public com.zentaria.util.classes.UndoType getUndoType() {
					return tag.equals("cancel") ? com.zentaria.util.classes.UndoType.NONE : com.zentaria.util.classes.UndoType.DEFAULT;
				}
			}, null);
		}
		com.zentaria.gui.DesktopConsole.show("  (" + String.join(", ", buttonTags) + ")");
	}

	/** Prints the labels and fields in the widget and those it holds, in order; collects the fields and push buttons. */
	public static void show(Object widget, Object properties, List<com.zentaria.widgets.CsFormRegistry.Field> fields, List<CsPushButton> pushButtons) {
		if (widget instanceof com.zentaria.widgets.CsFormRegistry.Field && ((com.zentaria.widgets.CsFormRegistry.Field) widget).getFieldName() != null) {
			com.zentaria.widgets.CsFormRegistry.Field field = (com.zentaria.widgets.CsFormRegistry.Field) widget;
			field.bindForm(properties);
			String text = field.getFieldText();
			com.zentaria.gui.DesktopConsole.show("  " + field.getFieldName() + ": " + (text == null ? "" : text));
			fields.add(field);
		} else if (widget instanceof CsLabel && ((CsLabel) widget).getText() != null && !((CsLabel) widget).getText().isEmpty()) {
			com.zentaria.gui.DesktopConsole.show("  " + ((CsLabel) widget).getText());
		} else if (widget instanceof CsPushButton) {
			pushButtons.add((CsPushButton) widget);
		}
		if (widget instanceof com.zentaria.widgets.CsFormRegistry.Container) {
			for (Object child : ((com.zentaria.widgets.CsFormRegistry.Container) widget).getFormChildren()) {
				show(child, properties, fields, pushButtons);
			}
		}
	}

	/** A click on the dialog's button: apply runs the apply operations; ok also closes, cancel discards and closes. */
	private void press(String button) {
		if (closeButtons != null && closeButtons.getPushButton(button) != null && !closeButtons.getPushButton(button).isEnabled()) {
			com.zentaria.gui.DesktopConsole.show("Disabled: " + button);
			return;
		}
		if (!button.equals("cancel")) {
			for (ApplyOperation operation : new java.util.ArrayList<>(applyOperations)) {
				operation.apply();
			}
		}
		if (button.equals("apply") || (button.equals("ok") && !hideAfterApply)) {
			return;
		}
		if (button.equals("cancel")) {
			for (Object operation : new java.util.ArrayList<>(discardOperations)) {
				if (operation instanceof DiscardOperation) {
					((DiscardOperation) operation).discard();
				} else if (operation instanceof DialogOperation) {
					// An operation that undoes what led to the dialog.
					((DialogOperation) operation).undoOperation();
				}
			}
		}
		// Undo operations belong to this showing: a dialog shown again gets those of its new cause.
		discardOperations.removeIf(operation -> operation instanceof DialogOperation);
		closeShown();
	}

	/** Closes the dialog shown: its buttons go and the dialog or form below takes the typed commands again. */
	public void closeShown() {
		if (!shownDialogs.contains(this)) {
			return;
		}
		for (String tag : buttonTags) {
			getDesktop().getActionManager().removeAction(new com.zentaria.widgets.actions.CsActionInfo(tag));
		}
		buttonTags.clear();
		shownDialogs.remove(this);
		getDesktop().getViewManager().hideView(this, false);
		com.zentaria.gui.DesktopConsole.show("Dialog closed: " + getTag());
		onHide();
		for (DialogCloseHandler operation : new java.util.ArrayList<>(postCloseOperations)) {
			operation.postClose();
		}
		if (!shownDialogs.isEmpty()) {
			// The dialog below takes the typed commands again.
			shownDialogs.get(shownDialogs.size() - 1).offerButtons();
		} else if (formBelow != null) {
			com.zentaria.widgets.CsFormRegistry.showAgain(formBelow);
		}
	}

	public void accept(Object arg0) {
	}

	public void activate(Property property) {
	}

	public void addApplyOperation(ApplyOperation view) {
		if (!applyOperations.contains(view)) {
			applyOperations.add(view);
		}
	}

	public void addDiscardOperation(Object link) {
		if (!discardOperations.contains(link)) {
			discardOperations.add(link);
		}
	}

	public void addPostCloseOperation(DialogCloseHandler dialogHandler) {
		if (!postCloseOperations.contains(dialogHandler)) {
			postCloseOperations.add(dialogHandler);
		}
	}

	public void apply() throws FlException {
	}

	public CsGridPanel buildPreferencePanel(PreferenceCategory prefsRoot, boolean a1, Object options) {
		return null;
	}

	public void clearPostCloseOperations() {
		postCloseOperations.clear();
	}

	public void discard() {
	}

	public void dispose() {
	}

	protected void fillPanel(PropPanel panel) {
	}

	/** Widgets of the dialog shown left of its ok/cancel buttons (more buttons); none by default. */
	protected CsWidget getWidgetsLeftOfButtons() {
		return null;
	}

	public CsContentPanel getContentPanel() {
		return content;
	}

	/** The text field of the dialog with that tag. */
	public com.zentaria.widgets.CsTextField getTextField(String fieldName) {
		List<com.zentaria.widgets.CsFormRegistry.Field> fields = new java.util.ArrayList<>();
		com.zentaria.widgets.CsFormRegistry.collect(content, fields);
		for (com.zentaria.widgets.CsFormRegistry.Field field : fields) {
			if (field instanceof com.zentaria.widgets.CsTextField && fieldName.equals(field.getFieldName())) {
				return (com.zentaria.widgets.CsTextField) field;
			}
			// A property edit field holds its text field.
			if (field instanceof com.zentaria.propwidgets.PropEdit && fieldName.equals(field.getFieldName())) {
				com.zentaria.propwidgets.PropEdit edit = (com.zentaria.propwidgets.PropEdit) field;
				if (edit.textField == null) {
					edit.textField = new com.zentaria.widgets.CsTextField(fieldName, null);
				}
				return edit.textField;
			}
		}
		return null;
	}

	public CsLabel getLabel(String a0) {
		return (CsLabel) getWidget(a0);
	}

	public CsListBox getListBox(String a0) {
		CsWidget widget = content == null ? null : content.findWidget(a0);
		if (widget == null && content != null) {
			// A list property's field (a combo over its choices) shows its choices as a list.
			List<com.zentaria.widgets.CsFormRegistry.Field> fields = new java.util.ArrayList<>();
			com.zentaria.widgets.CsFormRegistry.collect(content, fields);
			for (com.zentaria.widgets.CsFormRegistry.Field field : fields) {
				if (a0.equals(field.getFieldName()) && field instanceof com.zentaria.propwidgets.PropWidgetHost) {
					widget = ((com.zentaria.propwidgets.PropWidgetHost) field).getWidget();
				}
			}
		}
		return (CsListBox) widget;
	}

	public PropertySet getProperties() {
		return dialogProperties instanceof PropertySet ? (PropertySet) dialogProperties : null;
	}

	public CsPushButton getPushButton(String a0) {
		return (CsPushButton) getWidget(a0);
	}

	public CsTabbedPane getTabbedPane(String a0) {
		return (CsTabbedPane) getWidget(a0);
	}

	public CsTextArea getTextArea(String a0) {
		return (CsTextArea) getWidget(a0);
	}

	/** The tags of the buttons that close the dialog (ok, cancel, apply as its type has them). */
	private List<String> closeTags() {
		if (ownButtons != null) {
			return new java.util.ArrayList<>();
		}
		List<String> closeTags = new java.util.ArrayList<>(List.of("ok", "cancel"));
		if (buttons == CsButtonPanel.OkCancelType.OK) {
			closeTags.remove("cancel");
		} else if (buttons == CsButtonPanel.OkCancelType.OK_CANCEL_APPLY) {
			closeTags.add("apply");
		}
		return closeTags;
	}

	/** The dialog's ok/cancel/apply buttons, outside its content. */
	private CsButtonPanel closeButtons;

	/** The dialog's content as built when shown (typed input finds the fields of its shown cards). */
	@Override
	public Object getShownContent() {
		return content;
	}

	@Override
	public CsWidget getWidget(Object tag) {
		return tag == null ? null : getWidget(String.valueOf(tag));
	}

	/** The dialog's widget with that tag: in its content, else one of its ok/cancel/apply buttons. */
	public CsWidget getWidget(String handle) {
		CsWidget widget = content == null ? null : content.findWidget(handle);
		widget = widget != null || closeButtons == null ? widget : closeButtons.getPushButton(handle);
		return widget != null || content == null ? widget : fieldWidget(handle);
	}

	/** The widgets of the property fields (edited through the form), made when first asked for, by field name. */
	private final java.util.Map<String, CsWidget> fieldWidgets = new java.util.HashMap<>();

	/** The widget of the content's property field with that name, or null when there is none. */
	private CsWidget fieldWidget(String name) {
		List<com.zentaria.widgets.CsFormRegistry.Field> found = new java.util.ArrayList<>();
		com.zentaria.widgets.CsFormRegistry.collect(content, found);
		for (com.zentaria.widgets.CsFormRegistry.Field field : found) {
			if (name.equals(field.getFieldName()) && field instanceof com.zentaria.propwidgets.PropWidgetHost) {
				CsWidget hosted = ((com.zentaria.propwidgets.PropWidgetHost) field).getWidget();
				return hosted != null ? hosted : fieldWidgets.computeIfAbsent(name, key -> new CsWidget());
			}
		}
		return null;
	}

	public boolean hasWidget(String a0) {
		return getWidget(a0) != null;
	}

	public void makeResizable() {
	}

	public void onHide() {
	}

	public void onKill() {
	}

	public void preInit() {
	}

	public void preShow() {
	}

	/** The fields show the values of their properties again: those that changed are printed. */
	public void readValues() {
		// The combos show their choices first (a card panel follows its combo), then the fields now shown are taken in.
		fields.forEach(com.zentaria.widgets.CsFormRegistry.Field::getFieldText);
		List<com.zentaria.widgets.CsFormRegistry.Field> now = new java.util.ArrayList<>();
		com.zentaria.widgets.CsFormRegistry.collect(content, now);
		boolean added = false;
		for (com.zentaria.widgets.CsFormRegistry.Field field : now) {
			if (!fields.contains(field) && field.getFieldName() != null) {
				field.bindForm(dialogProperties);
				fields.add(field);
				shownTexts.add(null);
				added = true;
			}
		}
		if (added && shownDialogs.contains(this)) {
			com.zentaria.widgets.CsFormRegistry.show(formHeading, fields);
		}
		for (int i = 0; i < fields.size() && i < shownTexts.size(); i++) {
			String text = fields.get(i).getFieldText();
			if (now.contains(fields.get(i)) && !java.util.Objects.equals(shownTexts.get(i), text)) {
				com.zentaria.gui.DesktopConsole.show("  " + fields.get(i).getFieldName() + ": " + (text == null ? "" : text));
				shownTexts.set(i, text);
			}
		}
	}

	/** The texts the fields showed when last printed. */
	private final List<String> shownTexts = new java.util.ArrayList<>();

	public void run() {
	}

	public void selectionChanged(CsSelectionEvent evnt) {
	}

	/** The dialog's own buttons, set in place of ok and cancel (their clicks go to the dialog's listener); none by default. */
	private CsButtonPanel ownButtons;

	public void setButtons(CsButtonPanel panel) {
		ownButtons = panel;
	}

	public void setDefaultButton(String a0) {
	}

	public void setDescription(String description) {
		dialogTitle = description;
	}

	public static void setGuiSelection(DesktopWindow dsk, PropertyBinding modelBinding, CsTableSelection selection) {
	}

	/** Whether ok closes the dialog after its apply operations (they may say no). */
	private boolean hideAfterApply = true;

	public void setHideAfterApply(boolean a0) {
		hideAfterApply = a0;
	}

	public void setIcon(CsIcon icon) {
	}

	public void setMainAxis(DesktopView axisView) {
	}

	public void setPreferredPositionOnScreen(int[] a0) {
	}

	public void setProperties(PropertySet props) {
		dialogProperties = props;
		properties = new Placeholder_DialogViewInfo_properties(props);
	}

	public void setProperties(PropertySource props) {
		dialogProperties = props;
		properties = new Placeholder_DialogViewInfo_properties(props);
	}

	public void setProperties(Object props) {
		dialogProperties = props;
		properties = new Placeholder_DialogViewInfo_properties(props);
	}

	protected boolean showWhiteBackground() {
		return false;
	}

	public void treeSelectionChanged(CsTreeEvent ev) {
	}

	public void triggerActivated(CsTriggerEvent e) {
	}
}
