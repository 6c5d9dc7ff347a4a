/*
 * Renderer for a main axis view that finds the view to show through the axis view manager, keyed
 * by target axis, viewKey, main-axis flag and viewContext. attachView sets the found view
 * directly. refreshView prefers fixedView and otherwise looks the view up again, shows it and
 * signals viewChanged. There is no default view, and disposeView does nothing.
 */
package com.zentaria.guimph.views;

import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.renderer.MainAxisViewRenderer;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;

/**
 * Base class for main axis renderers.
 */
public class GuiAxisRenderer extends MainAxisViewRenderer {

    public GuiAxisRenderer(MainAxisView guiAxis, ICsOnScreenContext3d context) {
        super(guiAxis, context);
    }

    public void attachView() {
        setView((ViewBase) getAxisViewManager().findView(axisTarget.getTargetAxis(), viewKey,
                isMainAxis(), viewContext));
    }

    /**
     * Synchronized so two refreshes on the same renderer run one after the other.
     */
    @Override
    public synchronized void refreshView() {
        if (fixedView != null) {
            showView(fixedView, false);
        } else {
            // Uses getTargetType, which subclasses may override, while attachView always uses the
            // target axis; a null result leaves the current view in place.
            ViewBase lv = getAxisViewManager().findView(getTargetType(), viewKey,
                    isMainAxis(), viewContext);
            if (lv != null) {
                showView(lv, false);
                viewChanged();
            }
        }
    }

    protected String getTargetType() {
        return axisTarget.getTargetAxis();
    }

    protected boolean isMainAxis() {
        return guiAxis.isMainGuiAxis();
    }

    @Override
    public ViewBase getDefaultView() {
        return null;
    }

    @Override
    public void disposeView() {
    }

}
