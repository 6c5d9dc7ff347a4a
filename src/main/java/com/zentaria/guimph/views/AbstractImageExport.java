/*
 * Builds a fresh local model holding one image export and keeps that export's property set for
 * callers. createImageModel fills the dialog properties from the view size and from the space
 * dimension read off the window's GUI model. It then removes a NOT_FOR_DIALOG custom preset action
 * from the size property and calls the subclass hook configureExport before returning the model.
 * getPropSet returns null until createImageModel has run.
 */
package com.zentaria.guimph.views;

import com.zentaria.guigraphics.GuiGraphicsUtil;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.util.LocalModel;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.SideEffect;
import com.zentaria.post.export.ExportBuilder;

import java.util.List;

/**
 * PropSet backed image export.
 */
public abstract class AbstractImageExport {

    /**
     * Assigned by createImageModel and replaced on every call, so it always belongs to the most
     * recently created model.
     */
    protected PropSet propSet;

    public PropSet getPropSet() {
        return propSet;
    }

    /**
     * Create the local model for image exports and {@code propSet}.
     */
    public final LocalModel createImageModel(MphDesktopWindow win, MainAxisView view2) {
        LocalModel lm = ModelInternalUtil.createLocalModel();
        // The export gets tag "img1" and type "Image", and the property set of its operation
        // becomes the shared propSet.
        propSet = lm.getModel().result().export().create("img1", "Image").getOperation().getPropSet();
        GuiModel gm = win.getGuiModel();

        propSet.getProperty("usage").set("dialog");
        propSet.getProperty("screenwidthpx").set(String.valueOf(view2.getWidth()));
        propSet.getProperty("screenheightpx").set(String.valueOf(view2.getHeight()));
        
        String sdim = GuiGraphicsUtil.getSDim(gm);
        propSet.getFromAllProperty("sdim").set(sdim);
        
        // Drop the first custom preset action of the matching type from the size property.
        Property sizeProperty = propSet.getProperty("size");
        // The break stops iteration right after the removal, so the loop never advances over the
        // list it has just changed.
        for (SideEffect se : (List<SideEffect>) (List) sizeProperty.getSideEffects()) {
          if (se instanceof ExportBuilder.CustomPresetAction) {
            ExportBuilder.CustomPresetAction customPresetAction = (ExportBuilder.CustomPresetAction) se;
            if (customPresetAction.getType() == ExportBuilder.CustomPresetAction.Type.NOT_FOR_DIALOG) {
              sizeProperty.removeSideEffect(se);
              break;
            }
          }
        }

        // The hook runs last, after all shared properties are set, so subclasses can read or
        // override them through propSet.
        configureExport(win, sdim, view2);

        return lm;
    }

    /**
     * Configure export.
     */
    protected abstract void configureExport(MphDesktopWindow win, String sdim, MainAxisView view2);

}
