/*
 * Assigns, resets or removes theme colors on selections and geometry features. The nine types form
 * three families that share applyColors, resetColors or removeColors; the boolean they pass
 * chooses the targets. Draw variants act on the features of the geometry sequence shown in the
 * main axis, group variants on a node group in context, and the rest on the current component's
 * selections. A color is stored as a 1-based index string into the model's color theme, cycled
 * from a start index taken from an existing selection. Every change ends with a color refresh of
 * the main axis.
 */
package com.zentaria.guimph.actions;

import com.zentaria.core.selection.SelectionBuilder;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.ComponentSelectionList;
import com.zentaria.model.dbimodel.GEOMSEQUENCE_TYPES;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.colors.ColorThemeFactory;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Iterator;
import java.util.Locale;

/**
 * Actions for coloring entities
 *
 */
public class ColorThemeAction extends MphContextAction {

  /** Action types */
  public enum Type {
    // Colors
    ADD_COLORS("Color_selections","color_all.png"),
    RESET_COLORS("Reset_colors_from_theme","color_reset.png"),
    REMOVE_COLORS("Remove_selection_colors","color_delete.png"),
    ADD_COLORS_GROUP("Color_selections_in_group","color_all.png"),
    RESET_COLORS_GROUP("Reset_colors_in_group_from_theme","color_reset.png"),
    REMOVE_COLORS_GROUP("Remove_selection_colors_in_group","color_delete.png"),
    ADD_COLORS_DRAW("Color_selections","color_all.png"),
    RESET_COLORS_DRAW("Reset_colors_from_theme","color_reset.png"),
    REMOVE_COLORS_DRAW("Remove_selection_colors","color_delete.png"),;

    private final String text;
    private final String icon;

    private Type(String text, String icon) {
      this.text = (text);
      this.icon = icon;
    }

    public String getKeyName() {
      return toString().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Only the three group constants return true; draw and plain types both return false.
     */
    public boolean isGroupType(){
      return (this==ADD_COLORS_GROUP || this==RESET_COLORS_GROUP
              || this==REMOVE_COLORS_GROUP );
    }

  }

  /**
   * These arrays group the constants into their three families, each in add, reset, remove order.
   */
  public static final Type[] colorTypes =
    new Type[]{Type.ADD_COLORS, Type.RESET_COLORS, Type.REMOVE_COLORS };

  public static final Type[] groupColorTypes =
    new Type[]{Type.ADD_COLORS_GROUP, Type.RESET_COLORS_GROUP, Type.REMOVE_COLORS_GROUP};

  public static final Type[] drawColorTypes =
    new Type[]{Type.ADD_COLORS_DRAW, Type.RESET_COLORS_DRAW, Type.REMOVE_COLORS_DRAW};


  Type type;

  public ColorThemeAction(Type type) {
    super(type.getKeyName(), type.text, type.icon==null?null:new CsIcon(type.icon));
    this.type = type;
  }

  @Override
  protected void doAction() {
    switch (type) {
      case ADD_COLORS:
      case ADD_COLORS_GROUP:
        applyColors(false);
        break;
      case RESET_COLORS:
      case RESET_COLORS_GROUP:
        resetColors(false);
        break;
      case REMOVE_COLORS:
      case REMOVE_COLORS_GROUP:
        removeColors(false);
        break;
      case ADD_COLORS_DRAW:
        applyColors(true);
        break;
      case RESET_COLORS_DRAW:
        resetColors(true);
        break;
      case REMOVE_COLORS_DRAW:
        removeColors(true);
        break;
    }
  }

  private void applyColors(boolean drawColors){
    Iterable<? extends ModelEntity> selList = getTargetEntities(drawColors);

    // The first pass only checks whether any colorable target already has a color other than
    // "none"; the question is asked only then.
    boolean replace = false;
    boolean found = false;
    for (ModelEntity ent : selList) {
      if (isColorable(ent)) {
        PropFeature prop = (PropFeature) ent;
        if (!"none".equals(prop.getString("color"))) {
          found = true;
          break;
        }
      }
    }
    if (found) {
      QuestionView.Answer answer = getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO,
          "Replace_colors", "All_selections_without_color_will_be_assigned_a_default_color."
          + "Do_you_also_want_to_replace_existing_colors");
      // Without a YES, only targets whose color is "none" receive a color, and existing colors are
      // kept.
      replace = (answer == QuestionView.Answer.YES);
    }
    String[] colors = getThemeColors();
    int colorIndex = getStartColorIndex(drawColors);
    for (ModelEntity ent : selList) {
      if (isColorable(ent)) {
        PropFeature prop = (PropFeature) ent;
        if ("none".equals(prop.getString("color")) || replace) {
          // The index is raised before use and wraps back to 1 past the theme length: with 4 theme
          // colors and a start of 3, targets get 4, 1, 2.
          colorIndex++;
          if (colorIndex > colors.length) colorIndex = 1;
          prop.set("color", FlStringUtil.valueOf(colorIndex));
        }
      }
    }

    getWindow().getMainAxis().refreshColors();
  }

  private void removeColors(boolean drawColors){
    QuestionView.Answer answer = getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO,
        "Remove_colors", "Are_you_sure_you_want_to_remove_all_color_settings");
    if (answer != QuestionView.Answer.YES) {
      return;
    }
    Iterable<? extends ModelEntity> selList = getTargetEntities(drawColors);
    for (ModelEntity ent : selList) {
      // Removal uses a wider test than isColorable: any SelectionFeature not taken from geometry,
      // or any GeomFeature, with no check on dimension or color support.
      if (((ent instanceof SelectionFeature) && !((SelectionFeature)ent).isFromGeom()) ||
          (ent instanceof GeomFeature)) {
        PropFeature prop = (PropFeature) ent;
        if (prop.hasProperty("color")) {
          prop.set("color", "none");
        }
      }
    }

    getWindow().getMainAxis().refreshColors();
  }

  private void resetColors(boolean drawColors){
    QuestionView.Answer answer = getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO,
        "Reset_colors", "Are_you_sure_you_want_to_reset_all_color_settings_to_default_theme_colors");
    if (answer != QuestionView.Answer.YES) {
      return;
    }
    Iterable<? extends ModelEntity> selList = getTargetEntities(drawColors);
    String[] colors = getThemeColors();
    int colorIndex = getStartColorIndex(drawColors);
    for (ModelEntity ent : selList) {
      if (isColorable(ent)) {
        PropFeature prop = (PropFeature) ent;
        // Reset renumbers only targets that already have a color; targets set to "none" stay
        // uncolored.
        if (!"none".equals(prop.getString("color"))) {
          colorIndex++;
          if (colorIndex > colors.length) colorIndex = 1;
          prop.set("color", FlStringUtil.valueOf(colorIndex));
        }
      }
    }

    getWindow().getMainAxis().refreshColors();
  }

  @SuppressWarnings("unchecked")
  private Iterable<? extends ModelEntity> getTargetEntities(boolean drawColors){
    MphDesktopWindow window = getWindow();
    ModelNode node = window.getGuiModel().getCurrentModelNode();
    Iterable<? extends ModelEntity> selList;
    if(drawColors){
      // The sequence comes from the GUI model info of the main axis target. Its own features are
      // used only for a work plane or a subsequence; otherwise the current node's geometry
      // features are used.
      IGeomSequence seq = window.getGuiModelInfo(window.getMainAxisTargetAxis()).getGeomSequence();
      if(seq instanceof GeomSequence && (seq.isWorkPlane() ||
          ((GeomSequence)seq).getSequenceType() == GEOMSEQUENCE_TYPES.SUBSEQUENCE)){
        selList = ((GeomSequence)seq).feature();
      } else {
        selList = node.getGeom().feature();
      }
    }else if(type.isGroupType() && getTargetContext() instanceof NodeGroup){
      selList = (NodeGroup)getTargetContext();
    }else{
      selList = window.getModel().component(node.tag()).selection();
    }
    return selList;
  }

  private boolean isColorable(ModelEntity ent){
    if(!(ent instanceof PropFeature))
      return false;
    PropFeature prop = (PropFeature) ent;
    // A Selection counts only when it has a color property, a dimension of 2 or more, and is not
    // taken from geometry; a GeomFeature counts when its operation supports color.
    if ((prop.hasProperty("color") && (prop instanceof Selection) &&
         ActionUtils.toDimension(((Selection)prop).dimension()) >= 2 && !((SelectionFeature)prop).isFromGeom())
        || (prop instanceof GeomFeature && ((GeomFeature)prop).getOperation().supportsColor(true))) {
      return true;
    }
    return false;
  }

  private int getStartColorIndex(boolean drawColors){
    if(drawColors){
      // Draw colors always start at 0, so the first target gets index 1.
      return 0;
    }
    if(type.isGroupType()){
      // Group types assume the target context is a NodeGroup and take the start index from its
      // first SelectionFeature; with none found, they use the component fallback below.
      NodeGroup g = (NodeGroup)getTargetContext();
      if (g.size() > 0) {
        SelectionFeature sf = null;
        Iterator it = g.iterator();
        while (it.hasNext()) {
          ModelEntity ent =(ModelEntity) it.next();
          if (ent instanceof SelectionFeature) {
            sf = (SelectionFeature)ent;
            break;
          }
        }
        if (sf != null) return SelectionBuilder.Colors.getColorIndex(sf);
      }
    }
    // Fall back to the selections of the current component
    MphDesktopWindow window = getWindow();
    ComponentSelectionList selList = window.getModel().component(window.getGuiModel().getCurrentModelNode().tag()).
              selection();
    // An empty selection list gives 0, so numbering starts at 1.
    if (selList.size()>0) return SelectionBuilder.Colors.getColorIndex((PropFeature)selList.get(0));
    return 0;
  }

  private String[] getThemeColors(){
    Model model = getWindow().getModel();
    // Only the number of theme colors is used by the callers, to decide when the index wraps.
    return ColorThemeFactory.create(model.colorTheme()).getColors();
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.ENHANCED;
  }

  @Override
  public String getEnhancedTooltipKey() {
    // Uses the help key, so draw and plain variants share one tooltip.
    return "tooltiptext_"+getRibbonHelpKey();
  }

  @Override
  public String getRibbonHelpKey(){
    // Drops a trailing "_draw" from the tag, so a draw variant points to the same help as its
    // plain twin.
    return getTag().replaceAll("_draw$", "");
  }

  @Override
  public UndoType updateSequenceState() { return UndoType.MODEL; }

}
