/*
 * List-box widget for selection annotations that mirrors its rows into the desktop window's
 * selection. When its items refresh, it registers itself as a feature-selection refresher with the
 * current view and, for active selections, marks every row as active. When the user changes rows,
 * the chosen rows are pushed as the selected selection. The window saved during the refresh is
 * what unbind uses to unregister; unbind then clears it.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.FeatureSelectionHost;
import com.zentaria.guimph.views.FeatureSelectionRefresher;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidgetContainer;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.events.CsSelectionEvent;

public class SelectionListBoxWidget extends AnnotationWidget implements FeatureSelectionRefresher
{

    /**
     * Set by refreshItems and cleared by unbind; while it is non-null, unbind tries to unregister
     * from that window's current view.
     */
    private MphDesktopWindow desktopWindow;

    public SelectionListBoxWidget(
            String tag,
            IAnnotation.WidgetSize labelAreaWidth,
            IAnnotation.WidgetSize listBoxSize)
    {
        super(tag, labelAreaWidth, listBoxSize);
    }

    @Override
    protected void refreshItems()
    {
        super.refreshItems();
        PropertyBinding binding = getBinding();
        // Nothing is synced unless a binding exists and the inherited window is a
        // SelectionEntityProperty, which supplies both the desktop window and the entity.
        if (binding != null && window instanceof SelectionEntityProperty)
        {
            // Add listener to update selections in the geometry
            desktopWindow = ((SelectionEntityProperty)window).getWindow();
            SelectionEntity selEntity = ((SelectionEntityProperty)window).getEntity();

            // Entities that are themselves Selection objects skip both refresher registration and
            // the geometry sync.
            if (!(selEntity instanceof Selection))
            {
                final FeatureViewInfo view = desktopWindow.getFeatureViewManager().getCurrentView();

                // Registration is followed at once by refresherStateChanged, so the view learns of
                // the new refresher straight away.
                if (view instanceof FeatureSelectionHost)
                {
                    ((FeatureSelectionHost)view).registerFeatureSelectionRefresher(this);
                    ((FeatureSelectionHost)view).refresherStateChanged();
                }

                SelectionManager selManager = desktopWindow.getSelectionManager(desktopWindow.getMainAxisTargetAxis());
                if (binding.getAnnotations().getActiveSelectionInfo().isActive())
                {
                    // Every row is marked ACTIVE, not only the chosen ones, and -1 is passed as
                    // the dimension.
                    SelectionPropListBoxView.setGuiSelection(desktopWindow, binding,
                            listBox.getItems(),
                            -1, SelectionModel.SelectionType.ACTIVE, true);
                }
                else if (desktopWindow.getGuiModelInfo(desktopWindow.getMainAxisTargetAxis()).getViewType() ==
                        GuiInfo.GuiViewType.GEOM)
                {
                    // Make sure selection is visible
                    selManager.setVisibleTypes(new SelectionModel.SelectionType[]{SelectionModel.SelectionType.GEOMETRY});
                }
            }
        }
    }

    @Override
    public void unbind(PropWidgetContainer view)
    {
	    super.unbind(view);

	    // Unregisters from whichever view is current now; desktopWindow is null if refreshItems
	    // never reached the sync branch.
	    if (desktopWindow != null)
	    {
		    final FeatureViewInfo fv = desktopWindow.getFeatureViewManager().getCurrentView();
		    if (fv instanceof FeatureSelectionHost)
		    {
			    ((FeatureSelectionHost)fv).unregisterFeatureSelectionRefresher(this);
		    }
	    }
	    desktopWindow = null;
    }

    @Override
    protected void onListBoxCreated(CsListBox view)
    {
        // Listening on its own list makes selectionChanged below run on each row change.
        view.addSelectionListener(this);
    }

    @Override
	public void selectionChanged(CsSelectionEvent event)
	{
        // The list's buttons follow the rows chosen, as in any annotation list.
        super.selectionChanged(event);
        refreshSelection();
    }

    /**
     * Pushes the chosen rows as SELECTED. The dimension is the first element of dimension() when
     * the entity is a Selection, and -1 otherwise. notifyChanged runs even when nothing was
     * pushed.
     */
    void refreshSelection()
    {
        PropertyBinding binding = getBinding();
        if (binding != null && window instanceof SelectionEntityProperty)
        {
            MphDesktopWindow desktopWindow = ((SelectionEntityProperty)window).getWindow();
            SelectionEntity selEntity = ((SelectionEntityProperty)window).getEntity();
            SelectionPropListBoxView.setGuiSelection(desktopWindow, binding,
                    listBox.getSelectedItems(),
                    selEntity instanceof Selection ? ((Selection)selEntity).dimension()[0] : -1,
                    SelectionModel.SelectionType.SELECTED, true);
        }
        notifyChanged();
    }

	/**
	 * True only for a bound widget whose annotation marks the selection as active.
	 */
	@Override
	public boolean isRefresherActive()
	{
        PropertyBinding binding = getBinding();
        if (binding != null)
        {
            if (binding.getAnnotations().getActiveSelectionInfo().isActive())
            {
                return true;
            }
        }
		return false;
	}

	@Override
	public int getNumberOfHandledActiveSelections()
	{
		return 1;
	}

	/**
	 * Turns the ACTIVE marking of all rows on or off according to b. It expects the window to be a
	 * SelectionEntityProperty, since the cast fails otherwise.
	 */
	@Override
	public void showFeatureSelection(boolean b)
	{
        final PropertyBinding binding = getBinding();

        if (binding != null)
        {
	        SelectionPropListBoxView.setGuiSelection(((SelectionEntityProperty)window).getWindow(), binding,
	                listBox.getItems(),
	                -1, SelectionModel.SelectionType.ACTIVE, b);
        }
	}

}
