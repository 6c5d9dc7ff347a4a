/*
 * Moves keyboard focus between property widgets when a card panel shows a different card. The path
 * of the card panel that raised the event is looked up in the focus map. When no property name is
 * mapped and a card is active, the listener walks the widget groups on the new card and clears
 * focus on selection input widgets. Otherwise, and only while no selection is active, it gives
 * focus to the selection input widget bound to the mapped property name. The map is kept by
 * reference and only read.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidgetGroup;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.guimph.views.SelectionInputView;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.events.CsCardEvent;
import com.zentaria.widgets.events.ICsCardListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Listener to set focus to a specific property when a specific card is
 * activated, or to clear the selection input focus when no property is mapped.
 */
public class CardFocusListener implements ICsCardListener {

    /**
     * Keyed by the card panel's path as returned by getPath; a missing key selects the clear-focus
     * branch.
     */
    private Map<String, String> focusNames;

    /**
     *
     * @param focusNames Maps tag of the parent of the active card to
     * appropriate property name to gain focus
     */
    public CardFocusListener(Map<String, String> focusNames) {
        this.focusNames = focusNames;
    }

    @Override
    public void onCardChanged(CsCardEvent e) {
        String containerPath = e.getCardPanel().getPath();
        String compId = focusNames.get(containerPath);
        if (compId == null && e.getActiveCard() != null) {
            CsContainer container = (CsContainer)e.getActiveCard();
            // The double cast treats every child of the card as a PropWidgetGroup; a child of any
            // other type throws ClassCastException when the loop reads it.
            for (PropWidgetGroup panel : (Collection<PropWidgetGroup>) (Collection) container.getChildren()) {
                for (Iterator iterator = panel.getWidgets().iterator(); iterator.hasNext();) {
                    PropWidgetHost prop = (PropWidgetHost) iterator.next();
                    if (prop instanceof SelectionInputView) {
                        ((SelectionInputView)prop).clearAllFocus();
                        // The break leaves only the inner loop, so at most one selection input per
                        // group is cleared before the next group is scanned.
                        break;
                    }
                }
            }
        } else if (!SelectionState2.isActive()) {
            CsContainer container = (CsContainer)e.getActiveCard();

            for (PropWidgetGroup panel : (Collection<PropWidgetGroup>) (Collection) container.getChildren()) {
                for (Iterator iterator = panel.getWidgets().iterator(); iterator.hasNext();) {
                    PropWidgetHost prop = (PropWidgetHost) iterator.next();
                    PropertyBinding rprop = prop.getProperty();
                    if (prop instanceof SelectionInputView) {
                        SelectionInputView siv = (SelectionInputView)prop;
                        // Focus moves only when the selection manager for the desktop's main axis
                        // target axis is in DEFAULT mode and the widget has a bound property.
                        if (SelectionMode.DEFAULT == siv.getDesktop().getSelectionManager(siv.getDesktop().getMainAxisTargetAxis()).getState().getMode() && rprop != null) {
                            if (rprop.getName().equals(compId)) {
                                siv.requestFocus();
                                // Only the inner loop ends here, so later groups are still scanned
                                // and a matching widget in each one gets requestFocus.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
    
}
