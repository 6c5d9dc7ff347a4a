/*
 * A dialog with one size choice (hidden, compact, normal or wide) that, when applied, sets every
 * graphics toolbar group to that size at once. preInit builds a one-property set and registers the
 * dialog as its own apply operation. preShow loads the current value from the button group
 * preference. apply writes the choice to each group in GraphicsToolbarGroups.NAMES and to the
 * button group, then has the owning preference view re-read its values.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guigraphics.GraphicsToolbarGroups;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.ChoiceList;
import com.zentaria.nativeutil.properties.ChoiceProperty;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropSetAdapter;
import com.zentaria.widgets.CsButtonPanel;

public class GraphicsToolbarsSetAllDialog extends DialogViewInfo implements com.zentaria.gui.views.ApplyOperation {

  public static String ID = "prefsgraphicstb";

  /**
   * The view refreshed after apply. It must be set through setPreferenceView before apply runs and
   * is cleared on dispose.
   */
  private PreferenceView preferenceView;

  public GraphicsToolbarsSetAllDialog() {
    super(ID, "Set_all[toolbar_groups]", CsButtonPanel.OkCancelType.OK_CANCEL);

  }

  public void setPreferenceView(PreferenceView preferenceView) {
    this.preferenceView = preferenceView;
  }

  @Override
  public void dispose() {
    super.dispose();
    preferenceView = null;
  }

  @Override
  public void preInit() {
    String tag = "All_groups[toolbar_groups]";
    String help = "#";
    PropSet props = new PropSet(ID, help);

    // Labels and stored values are parallel arrays matched by position, so both must keep the same
    // order and length.
    String[] choiceStrings = new String[] {
        "Hidden[toolbar_group]",
        "Compact[toolbar_group]",
        "Normal[usual]",
        "Wide[toolbar_group]" };
    String[] choiceValues = new String[] {
        "hidden",
        "compact",
        "normal",
        "wide" };

    // sizes
    ChoiceList typeChoice = 
        new ChoiceList(choiceValues, choiceStrings);
    // Defaults to "normal"; preShow overwrites this from the saved preference before showing.
    ChoiceProperty sizes = new ChoiceProperty("group", tag, "normal", typeChoice);
    props.registerProp(sizes);

    setProperties(new PropSetAdapter(props));

    // The properties and the apply operation are put in place before super.preInit, which runs
    // with them present.
    addApplyOperation(this);

    super.preInit();
  }

  protected void fillPanel(PropPanel panel) {
    PropEditorRegistry reg = getProperties().getPropRegistry();
    panel.removeInsets();
    panel.fillHorizontally();

    PropPanel inner = new PropPanel("inner");
    inner.fillHorizontally();
    inner.removeInsets();
    panel.add(inner, 0, 0);
    // Only the single "group" property is turned into a widget, placed in a full-width inner
    // panel.
    PropWidgetFactory.addProperties(getDesktop(), inner, reg, new String[] { "group" });

  }

  @Override
  public void preShow() {
    PropEditorRegistry reg = getProperties().getPropRegistry();
    // The starting value comes from the button group alone, so if the groups differ, the dialog
    // shows the button group's setting.
    Property initValue = Preferences.getLocalPreferences().getPreferencePropSet().getFromAllProperty("graphicstoolbars.group.button");
    reg.getProperty("group").set(initValue.getString());
    super.preShow();
  }

  @Override
  public void apply() {
    PropEditorRegistry reg = getProperties().getPropRegistry();
    String value = reg.getProperty("group").getString();

    PropSet props = Preferences.getLocalPreferences().getPreferencePropSet();
    // The same chosen value goes to each named group and then to the button group, so preShow
    // reads it back next time.
    for (String group: GraphicsToolbarGroups.NAMES) {
      Property p = props.getFromAllProperty("graphicstoolbars.group." + group);
      p.set(value);
    }
    Property p = props.getFromAllProperty("graphicstoolbars.group.button");
    p.set(value);

    // Makes the preference view show the new group values; it fails if setPreferenceView was never
    // called.
    preferenceView.readValues();
  }

}
