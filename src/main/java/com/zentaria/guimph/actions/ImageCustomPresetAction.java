/*
 * Three actions on image presets: save the current settings as a preset, delete a preset, and
 * reset a feature to defaults while storing the result as a preset. The feature and preset list
 * can be injected through setFeatureAndPresets; when absent, the model context's PropFeature and
 * the shared ImagePresets instance are used. Whether a feature was injected also decides undo
 * handling: REMOVE clears undo history and RESET is undoable only without one.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.views.NewImagePresetView;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.post.image.ImagePresetUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Optional;

public class ImageCustomPresetAction extends MphBaseAction
{
  private final Type type;
  
  public static enum Type
  {
    ADD("image_custom_preset", "Save_as_preset", "add_to_list.png"),
    REMOVE("image_custom_preset_1", "Remove_preset", "delete.png"),
    RESET("image_custom_preset_2", "Reset_preset_to_default", "reset_to_default.png");
    
    private final String tag;
    private final String descr;
    private final String icon;

    Type(String tag, String descr, String icon)
    {
      this.tag = tag;
      this.descr = descr;
      this.icon = icon;
    }

    public String getTag()
    {
      return tag;
    }
  }
  
  /**
   * Both start empty until setFeatureAndPresets is called; passing null there empties them again.
   */
  private Optional<PropFeature> feature = Optional.ofNullable(null);
  private Optional<ImagePresets> presets = Optional.ofNullable(null);
  
  public ImageCustomPresetAction(Type type)
  {
    super(type.tag, type.descr, new CsIcon(type.icon));
    this.type = type;
  }
  
  public void setFeatureAndPresets(PropFeature feature, ImagePresets presets)
  {
    this.feature = Optional.ofNullable(feature);
    this.presets = Optional.ofNullable(presets);
  }
  
  @Override
  protected void doAction()
  {
    switch (type)
    {
      case ADD:
        {
          ViewManager vm = getWindow().getViewManager();
          // An existing view with this id is reused, otherwise a new one is made.
          NewImagePresetView view = ((NewImagePresetView)vm.getView("image_custom_preset_view"));
          if (view == null)
          {
            view = new NewImagePresetView();
          }
          // Both flags are true exactly when no feature was injected.
          view.setFeatureAndPresets(updateSequenceState(), getPresets(), !feature.isPresent(), !feature.isPresent());
          view.addApplyOperation(view);
          vm.showDialogAsync(view);
          break;
        }

      case REMOVE:
        {
          PropFeature pf = updateSequenceState();
          // The preset name is read from the feature's "size" property and shown in the
          // confirmation.
          String presetName = pf.getString("size");
          if (getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_delete", 
              "Are_you_sure_you_want_to_delete#" + presetName) == QuestionView.Answer.YES)
          {
            getPresets().removePreset(presetName, pf.getModel());
            if (!feature.isPresent())
            {
              // Undo history is cleared only when the preset was removed through the context
              // feature.
              getWindow().getCommandStack().clearUndoHistory();
            }
          }
          break;
        }

      case RESET:
        PropFeature pf = updateSequenceState();
        ImagePresets defaultPresets = ImagePresets.getDefaultInstance();
        // Defaults are applied to the feature, then its property set is stored under the preset
        // name from "size", replacing that preset.
        ImagePresetUtil.applyPreset(pf, defaultPresets, false);
        getPresets().setPreset(pf.getString("size"), pf.getOperation().getPropSet());
        break;
    }
  }

  private PropFeature updateSequenceState()
  {
    // The lambda runs only when no feature was injected; the cast fails if the context is not a
    // PropFeature.
    return feature.orElseGet(() -> 
    {
      return (PropFeature)getWindow().getModelContext().getContext();
    });
  }

  private ImagePresets getPresets()
  {
    return presets.orElseGet(ImagePresets::getInstance);
  }

  @Override
  public UndoType getUndoType()
  {
    switch (type)
    {
      case ADD:
        return UndoType.NONE;

      case REMOVE:
        return UndoType.NONE;

      case RESET:
        // RESET is undoable only when it edits the context feature rather than an injected one.
        return feature.isPresent() ? UndoType.NONE : UndoType.UNDOABLE;

      default:
        // Reached only by a constant that has no case above.
        throw new IllegalStateException("Unknown type: " + type.name());
    }
  }
}
