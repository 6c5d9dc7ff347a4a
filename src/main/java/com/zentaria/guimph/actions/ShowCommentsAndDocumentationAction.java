/*
 * Provides toolbar toggles that pick one display mode for comments or one for documentation, each
 * mode being a boolean property on the GUI model. Each Type constant names an isX/setX property
 * pair, and both are found by reflection on the model's runtime class. doAction switches the
 * chosen mode on and clears any other mode of the same group that is on. initialize copies the
 * model's current value into the button and registers the action as a listener, and handleEvent
 * then copies the values the model reports back onto the button.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.util.ShowOptionsHandler;
import com.zentaria.model.edit.util.ShowCommentsAndDocumentationType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 
 * This action if for specifying whether commented features should show or not
 * and whether documented features should show text or not.
 * 
 * 
 */
public class ShowCommentsAndDocumentationAction extends BaseToolbarAction implements ShowOptionsHandler {

  /**
   * Each constant carries the button text and tooltip, an optional icon, the suffix of the GUI
   * model property, a preference key and value, and the display-mode type this action reports to
   * the model.
   */
  public enum Type {
    SHOW_ALL_COMMENTS("Show_all_comments", "Show_all_comments", null, "ShowAllComments", "physicsbuilder.documentation.comments", "all", ShowCommentsAndDocumentationType.SHOW_ALL_COMMENTS), SHOW_CHANGED_COMMENTS(
        "Show_changed_comments", "Show_changed_comments", null, "ShowChangedComments",
        "physicsbuilder.documentation.comments", "changed", ShowCommentsAndDocumentationType.SHOW_CHANGED_COMMENTS), SHOW_NO_COMMENTS(
        "Show_no_comments", "Show_no_comments", null, "ShowNoComments", "physicsbuilder.documentation.comments", "none",
        ShowCommentsAndDocumentationType.SHOW_NO_COMMENTS), SHOW_ALL_DOCUMENTATION("Show_all_documentation", "Show_all_documentation", null,
        "ShowAllDocumentation", "physicsbuilder.documentation.documentation", "all",
        ShowCommentsAndDocumentationType.SHOW_ALL_DOCUMENTATION), SHOW_NO_DOCUMENTATION("Show_no_documentation", "Show_no_documentation", null,
        "ShowNoDocumentation", "physicsbuilder.documentation.documentation", "none",
        ShowCommentsAndDocumentationType.SHOW_NO_DOCUMENTATION);

    private Type(final String text, final String toolTip, final String icon2, final String guiModelMethod, final String preference,
        final String preferenceValue, final ShowCommentsAndDocumentationType showComDocType) {
      this.text = text;
      this.toolTip = toolTip;
      this.icon = icon2;
      this.guiModelMethod = guiModelMethod;
      this.preference = preference;
      this.preferenceValue = preferenceValue;
      this.showComDocType = showComDocType;
    }

    final private String text;

    final private String toolTip;

    final private String icon;

    public String lowerCaseName() {
      return this.name().toLowerCase(Locale.ENGLISH);
    }

    final private String guiModelMethod;

    final private String preference;

    final private String preferenceValue;

    final private ShowCommentsAndDocumentationType showComDocType;

    public String getPreference() {
      return this.preference;
    }

    public String getPreferenceValue() {
      return this.preferenceValue;
    }

    public String getGuiModelMethod() {
      return this.guiModelMethod;
    }

    public ShowCommentsAndDocumentationType getShowComDocType() {
      return this.showComDocType;
    }

    public boolean isDocumentation() {
      // Groups depend only on the name suffix: the two DOCUMENTATION constants form one group and
      // the three COMMENTS constants the other, so a new constant must follow that naming to land
      // in the right group.
      return this.name().endsWith("DOCUMENTATION");
    }

    public static Type[] getCommentTypes() {
      return new Type[] { SHOW_ALL_COMMENTS, SHOW_CHANGED_COMMENTS, SHOW_NO_COMMENTS };
    }

    public static Type[] getDocumentationTypes() {
      return new Type[] { SHOW_ALL_DOCUMENTATION, SHOW_NO_DOCUMENTATION };
    }
  }

  private Type type;

  public ShowCommentsAndDocumentationAction(final Type type) {
    // The lowercase constant name becomes the action id, e.g. show_changed_comments; every
    // constant passes a null icon, so no CsIcon is built.
    super(type.lowerCaseName(), CsAction.ActionType.c, type.text, (type.icon == null) ? null : new CsIcon(type.icon), type.toolTip);
    this.type = type;
  }

  public Type updateSequenceState() {
    // Returns the constant this action was built for and changes nothing.
    return this.type;
  }

  @Override
  protected void doAction() {
    try {
      GuiModel guiModel = getWindow().getGuiModel();
      // Accessor names are built from the suffix, e.g. SHOW_CHANGED_COMMENTS gives
      // isShowChangedComments and setShowChangedComments(boolean); getMethod sees only public
      // methods, and a missing one throws NoSuchMethodException, which is rethrown below.
      Method getter = guiModel.getClass().getMethod("is" + this.type.getGuiModelMethod());
      Method setter = guiModel.getClass().getMethod("set" + this.type.getGuiModelMethod(), boolean.class);
      boolean currentState = (Boolean) getter.invoke(guiModel);
      // Clicking the mode that is already on does nothing, so a mode can't be switched off
      // directly; only choosing another mode of the same group clears it.
      if (!currentState) {
        // Get the current mode and turn it off.
        for (Type type2 : Type.values()) {
          // Skips the other group and this mode itself, so choosing SHOW_NO_COMMENTS inspects only
          // SHOW_ALL_COMMENTS and SHOW_CHANGED_COMMENTS.
          if (type2.isDocumentation() != this.type.isDocumentation() || type2.equals(this.type)) {
            continue;
          }
          Method getter2 = guiModel.getClass().getMethod("is" + type2.getGuiModelMethod());
          Method setter2 = guiModel.getClass().getMethod("set" + type2.getGuiModelMethod(), boolean.class);
          if ((Boolean) getter2.invoke(guiModel)) {
            setter2.invoke(guiModel, false);
          }
        }
        setter.invoke(guiModel, true);
      }
    } catch (Throwable e) {
      // Every failure, including an exception thrown inside a getter or setter (wrapped by invoke
      // in InvocationTargetException), becomes an unchecked IllegalStateException.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public UndoType getUndoType() {
    return UndoType.c;
  }

  @Override
  protected void initialize(DesktopWindow window) {
    // The cast assumes an MphDesktopWindow; any other window type throws ClassCastException.
    GuiModel guiModel = ((MphDesktopWindow) window).getGuiModel();
    try {
      Method getter = guiModel.getClass().getMethod("is" + this.type.getGuiModelMethod());
      this.setSelected((Boolean) getter.invoke(guiModel));
    } catch (Throwable e) {
      throw new IllegalStateException(e);
    }
    // Registration follows reading the state, so the button starts in step with the model before
    // any notification comes in.
    guiModel.addShowExpandListener(this);
  }

  @Override
  public ShowMoreOptionsType[] getShowExpandTypes() {
    // An empty array: this action follows no show-more options, which is why the matching
    // handleEvent does nothing.
    return new ShowMoreOptionsType[] {};
  }

  @Override
  public void handleEvent(ShowMoreOptionsType type, boolean value) {

  }

  @Override
  public ShowCommentsAndDocumentationType[] getShowCommentsAndDocumentationType() {
    // A single entry, the mode this button stands for.
    return new ShowCommentsAndDocumentationType[] { this.type.getShowComDocType() };
  }

  @Override
  public void handleEvent(ShowCommentsAndDocumentationType type, boolean value) {
    setSelected(value);
    // Only a mode being switched on goes on to the model tree call; switching off only updates the
    // button.
    if (value) {
    	getWindow().getModelTree().D();
    }
  }

}
