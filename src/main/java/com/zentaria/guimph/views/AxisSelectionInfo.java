/*
 * Links the selection inputs of one view to the graphics selection of one axis. setGroups picks
 * the inputs. activate and deactivate attach and detach their listeners and focus handlers as the
 * view shows and hides, and focusChanged leaves at most one input focused. A graphics selection
 * change reaches the focused input through its add-to-selection action, except between
 * beginReadValues and endReadValues. Changes of focus or activity call updateModeHandler, which
 * starts or stops the window's external select-state mode.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SettingsViewController;
import com.zentaria.guimph.actions.AddToFeatureSelectionActionInfo;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The selection inputs of one view and the graphics axis they select in. At most one input has the
 * focus; it is the selectionWidgetContainer, and selections made in the graphics of the target
 * axis go to it.
 */
public class AxisSelectionInfo
{
    /**
     * The key under which the window's selection manager for this axis is looked up.
     */
    protected final String targetAxis;
    /**
     * Null until attachWindow. updateModeHandler and resetSelection return early while it is null,
     * and setGuiSelectionOfAll skips its mode check.
     */
    private MphDesktopWindow window;
    private final List<SelectionInputView> inputViews = new ArrayList<SelectionInputView>();
    /**
     * Each handler is built once per input and kept across deactivate and activate; only setGroups
     * clears them.
     */
    private final Map<SelectionInputView, FocusHandler> focusHandlers = new LinkedHashMap<SelectionInputView, FocusHandler>();
    /**
     * True from activate until deactivate.
     */
    private boolean active = false;
    /**
     * Set and cleared even while inactive, so selectionChanged also ignores graphics changes made
     * during a read.
     */
    private boolean readingValues = false;

    /** The input that has the focus, or null. */
    SelectionInputView selectionWidgetContainer;

    public AxisSelectionInfo(String targetAxis)
    {
        this.targetAxis = targetAxis;
    }

    public void attachWindow(MphDesktopWindow window)
    {
        this.window = window;
    }

    /** Takes the groups of the view that are selection inputs, in view order. */
    public void setGroups(FeatureGroup[] groups)
    {
        // A new group set drops the old inputs, their handlers and the focus.
        inputViews.clear();
        focusHandlers.clear();
        selectionWidgetContainer = null;
        if (groups == null) {
            return;
        }
        for (FeatureGroup group : groups) {
            // Input order is kept; it decides which input auto-focuses first.
            if (group instanceof SelectionInputView) {
                inputViews.add((SelectionInputView) group);
            }
        }
    }

    /**
     * The view is shown: every input gets a focus handler and its listeners, and one input gets
     * the focus if none has it.
     */
    public void activate()
    {
        active = true;
        for (SelectionInputView view : inputViews) {
            FocusHandler handler = focusHandlers.get(view);
            // Handlers from an earlier activation are reused.
            if (handler == null) {
                handler = view.createFocusHandler(this, view);
                focusHandlers.put(view, handler);
            }
            view.addFocusHandlerListener();
            view.addSelectionListeners();
            view.addGuiEventListener();
            // The handler starts only after the input's listeners are in place.
            handler.start();
        }
        // With nMin 1, any single visible auto-focusable input takes the focus when none has it.
        focusSelectionContainer(1, null);
        // Runs after the focus is settled, so the mode follows the new focus.
        updateModeHandler();
    }

    /** The view is hidden: focus and listeners are released and the graphics selection is reset. */
    public void deactivate()
    {
        for (SelectionInputView view : inputViews) {
            // preOnHide runs before the input's handler stops and its listeners are removed.
            view.preOnHide();
            FocusHandler handler = focusHandlers.get(view);
            if (handler != null) {
                handler.stop();
            }
            view.removeGuiEventListener();
            view.removeSelectionListeners();
            view.removeFocusHandlerListener();
        }
        // Focus and activity are cleared before updateModeHandler, so hasActiveSelection is false
        // and the external mode stops. Only then is the graphics selection cleared.
        selectionWidgetContainer = null;
        active = false;
        updateModeHandler();
        resetSelection();
    }

    /** Called by a focus handler that got the focus: all other inputs lose it. */
    void focusChanged(FocusHandler focused)
    {
        // Compares by identity; only other handlers that are selected are changed.
        for (FocusHandler handler : focusHandlers.values()) {
            if (handler != focused && handler.isSelected()) {
                handler.setSelected(false);
            }
        }
        selectionWidgetContainer = focused.getHost();
        updateModeHandler();
    }

    public boolean hasActiveSelection()
    {
        // All four must hold. An input that has lost the focus, or cannot enter feature mode,
        // gives no active selection.
        return active && selectionWidgetContainer != null && selectionWidgetContainer.hasFocus()
                && selectionWidgetContainer.canEnterFeatureMode();
    }

    /** The number of inputs whose selection is shown as the feature selection: 0 or 1. */
    public int getHandledActiveSelectionCount()
    {
        return hasActiveSelection() && selectionWidgetContainer.useGuiSelection() ? 1 : 0;
    }

    public void setDimensionOfCurrent()
    {
        if (selectionWidgetContainer != null) {
            selectionWidgetContainer.setSelectionDimension();
        }
    }

    /**
     * Shows the selections of all visible inputs, the focused one last so that its selection is
     * the current one.
     */
    public void setGuiSelectionOfAll()
    {
        // With a window whose mode is NONE or INACTIVE, no input's selection is shown.
        if (window != null && !isSelectionVisible(getSelectionState().getMode())) {
            return;
        }
        for (SelectionInputView view : inputViews) {
            if (view != selectionWidgetContainer && view.useGuiSelection()) {
                view.setGuiSelection();
            }
        }
        if (selectionWidgetContainer != null && selectionWidgetContainer.useGuiSelection()) {
            selectionWidgetContainer.setGuiSelection();
        }
    }

    /**
     * When no input has the focus and at least nMin inputs could take it, the first of them that
     * can auto-focus gets it. With groups, only inputs among those groups count.
     */
    public void focusSelectionContainer(int nMin, FeatureGroup[] groups)
    {
        // An input that still has the focus keeps it.
        if (selectionWidgetContainer != null && selectionWidgetContainer.hasFocus()) {
            return;
        }
        List<SelectionInputView> candidates = new ArrayList<SelectionInputView>();
        for (SelectionInputView view : inputViews) {
            if (view.isVisible() && view.canAutoFocus() && (groups == null || contains(groups, view))) {
                candidates.add(view);
            }
        }
        // The isEmpty check matters when nMin is 0 or less. Example: nMin 2 with a single
        // candidate focuses nothing.
        if (!candidates.isEmpty() && candidates.size() >= nMin) {
            candidates.get(0).requestFocus();
        }
    }

    /** Inputs that read their selections again drop their listeners while the values are read. */
    public void beginReadValues()
    {
        // The flag is set before the active check, so it holds even for an inactive view.
        readingValues = true;
        if (!active) {
            return;
        }
        for (SelectionInputView view : inputViews) {
            if (view.clearListenersBeforeReadValues()) {
                view.removeSelectionListeners();
            }
        }
    }

    public void endReadValues()
    {
        readingValues = false;
        if (!active) {
            return;
        }
        // Listeners come back first, then every input updates its list, then the focused input's
        // selection is shown again.
        for (SelectionInputView view : inputViews) {
            if (view.clearListenersBeforeReadValues()) {
                view.addSelectionListeners();
            }
            view.updateSelectionList();
        }
        if (hasActiveSelection()) {
            selectionWidgetContainer.setGuiSelection();
        }
        updateModeHandler();
    }

    protected boolean isReadingValues()
    {
        return readingValues;
    }

    /** Takes the focus from all inputs. */
    public void reset()
    {
        for (SelectionInputView view : inputViews) {
            // Leaves active and all listeners as they are; only focus is cleared.
            view.clearAllFocus();
        }
        selectionWidgetContainer = null;
        updateModeHandler();
    }

    /** Starts the external select-state mode while an input takes the graphics selection. */
    public void updateModeHandler()
    {
        if (window == null) {
            return;
        }
        SettingsViewController.ExternalSelectStateModeHandler handler = window.getFeatureViewManager().getExternalSelectStateModeHandler();
        if (handler == null) {
            return;
        }
        // Calls start or stop only when the state changes, so the handler is never started or
        // stopped twice in a row.
        if (hasActiveSelection()) {
            if (!handler.isActive()) {
                handler.start();
            }
        } else if (handler.isActive()) {
            handler.stop();
        }
    }

    /** One action per visible input that can add the graphics selection to its selection. */
    public List<AddToFeatureSelectionActionInfo> createAddToSelectionActions(String prefix)
    {
        List<AddToFeatureSelectionActionInfo> actions = new ArrayList<AddToFeatureSelectionActionInfo>();
        for (SelectionInputView view : inputViews) {
            if (view.isVisible() && view.getAddToSelectionAction() != null) {
                // The action tag is the prefix plus the input tag. Example: prefix "add_" and
                // input tag sel1 give "add_sel1", which addToSelection matches through its "_sel1"
                // suffix.
                actions.add(new AddToFeatureSelectionActionInfo(prefix + view.getTag(), view.getTitle(), view.getTag()));
            }
        }
        return actions;
    }

    /** Adds the graphics selection to the input whose tag, alone or with a prefix, is adderTag. */
    public void addToSelection(String adderTag)
    {
        for (SelectionInputView view : inputViews) {
            // The first matching input ends the search, even when it has no action.
            if (adderTag.equals(view.getTag()) || adderTag.endsWith("_" + view.getTag())) {
                CsAction action = view.getAddToSelectionAction();
                if (action != null) {
                    action.triggerAction();
                }
                return;
            }
        }
    }

    /** The graphics selection of the target axis changed: it goes to the focused input. */
    public void selectionChanged(SelectionState2 selState)
    {
        if (active && !readingValues && selectionWidgetContainer != null && selectionWidgetContainer.hasFocus()) {
            setSelection(selState, selectionWidgetContainer);
        }
    }

    /** Hands the graphics selection to the input through its add action. */
    protected void setSelection(SelectionState2 selState, SelectionInputView inputView)
    {
        CsAction action = inputView.getAddToSelectionAction();
        // A missing or disabled action leaves the input's selection unchanged.
        if (action != null && action.isEnabled()) {
            action.triggerAction();
        }
    }

    /** Clears the graphics selection of the target axis. */
    public void resetSelection()
    {
        if (window != null) {
            window.getSelectionManager(targetAxis).clearSelection(true);
        }
    }

    /** Whether selected entities are shown in the graphics in this selection mode. */
    protected boolean isSelectionVisible(SelectionMode selectionMode)
    {
        return selectionMode != SelectionMode.NONE && selectionMode != SelectionMode.INACTIVE;
    }

    private SelectionState2 getSelectionState()
    {
        // Called only from setGuiSelectionOfAll after the window null check; throws
        // ClassCastException unless the state is a SelectionState2.
        return (SelectionState2) window.getSelectionManager(targetAxis).getSelectionState();
    }

    private static boolean contains(FeatureGroup[] groups, SelectionInputView view)
    {
        for (FeatureGroup group : groups) {
            // Compares by identity, since an input is itself one of the groups.
            if (group == view) {
                return true;
            }
        }
        return false;
    }
}
