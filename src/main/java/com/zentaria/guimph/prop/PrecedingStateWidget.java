/*
 * Annotation widget with two cards: a multi-select list with a toolbar, and a card with a button
 * that builds the preceding state. Which card shows depends on whether the bound geometry feature
 * is in a valid state. Binding fixes the feature and window and subscribes to the window's GUI
 * events. A redraw refreshes the items, which re-picks the card. List selection changes are pushed
 * to the model selection.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class PrecedingStateWidget extends AnnotationWidget {

    private GeomFeature feature;
    private MphDesktopWindow window;
    /**
     * At most one listener per widget is registered, on the window from the latest bind.
     */
    private DrawRebuildListener drawRebuildListener;

    public PrecedingStateWidget(final String label, final IAnnotation.WidgetSize width, final IAnnotation.WidgetSize height) { super(label, width, height);}
  
    @Override
    protected void bind(final PropertySource prop) {
      super.bind(prop);
      // The property must be a SelectionEntityProperty whose entity is a GeomFeature; any other
      // type fails the casts.
      feature = (GeomFeature) ((SelectionEntityProperty) prop).getEntity();
      // This has to run before window is reassigned below, since it must detach from the old
      // window's event manager.
      if (drawRebuildListener != null && window != null) {
        window.getGuiEventManager().removeListener(drawRebuildListener);
      }
      window = ((SelectionEntityProperty) prop).getWindow();
      // The listener from a previous bind is removed before the new one is added.
      drawRebuildListener = new DrawRebuildListener();
      window.getGuiEventManager().addListener(drawRebuildListener);
    }
    
    @Override
    protected void refreshItems() {
      super.refreshItems();
      // Re-picks the card after every item refresh, so the view follows the feature's current
      // state.
      refreshCard();
    }
    
    @Override
    protected void createWidgets() {
      listBox = new CsListBox(getTag(), studyPane, descriptionCards, headingDivider);
      listBox.setMultiSelect(true);
      listBox.setOwner(this);
      
      panel = new CsGridPanel();
      panel.setCompact();
      panel.setStretchIndex(1);

      // Card names are the tag plus a suffix, for example tag "t" gives "t_cardpanel",
      // "t_listcard" and "t_clickcard". refreshCard, getStateCardPanel and the button listener
      // depend on these exact names.
      CsCardPanel popupCard = new CsCardPanel(getTag() + "_cardpanel", 0);
      PropPanel cardList = new PropPanel(getTag() + "_listcard");
      cardList.setCompact();
      cardList.setStretchIndex(1);

      cardList.addWidget(listBox, 0, 0);
      cardList.addWidget(createToolBar(), 1, 0);
      popupCard.addCard(getTag() + "_listcard", cardList);
      
      CsGridPanel cardClick = new CsGridPanel(getPanelBaseId() + "_panel2", null);
	cardClick.getDescriptionArea().setText(getBinding().getDescription());
      CsPushButton btnPrecedingState = new CsPushButton(getTag() + "_build_preceding_button", "Build_preceding_state");
      cardClick.addWidget(btnPrecedingState, 0, 0);
      btnPrecedingState.addTriggerListener(new BuildPrecedingListener());
      popupCard.addCard(getTag() + "_clickcard", cardClick);
            
      panel.addWidget(popupCard, 0, 0);
      // The list card is shown first, until refreshCard decides otherwise.
      popupCard.showCard(getTag() + "_listcard");
    }

    private CsCardPanel getStateCardPanel() {
      return panel.getCardPanel(getTag() + "_cardpanel");
    }
    
    protected void refreshCard() {
      // A valid feature shows the list; any other state offers the build button instead.
      if(GeomSequenceUtil.isInValidState(feature)) {
        getStateCardPanel().showCard(getTag() + "_listcard");
      } else  {
        getStateCardPanel().showCard(getTag() + "_clickcard");
      }
    }
    
    @Override
    protected void onListBoxCreated(CsListBox lb) {
      lb.addSelectionListener(this);
    }

    @Override
    public void selectionChanged(CsSelectionEvent ev) {
      syncSelectionToModel();
    }

    void syncSelectionToModel() {
      PropertyBinding modelBinding = getBinding();
      // Model selection is only written when a binding exists and the grid panel is a
      // SelectionEntityProperty. The selection manager's from-GUI flag is set before the list
      // selection is written. updateActions runs in every case.
      if (modelBinding != null) {
            if (gridPanel instanceof SelectionEntityProperty) {
                    MphDesktopWindow dsk = ((SelectionEntityProperty) gridPanel).getWindow();
                    dsk.getSelectionManager(dsk.getMainAxisTargetAxis()).setSelectionFromGui(true);
                    GeomSelectionPropListBoxView.setGuiSelection(dsk, modelBinding, listBox.getSelection());
            }
      }
      updateActions();
    }

    private class BuildPrecedingListener implements ICsTriggerListener {
        @Override
        public void triggerActivated(CsTriggerEvent ev) {            
            // Acts only while the button card is visible: it switches back to the list, then
            // triggers the window's geom_build_preceding action.
            if(getStateCardPanel().getVisibleCard().equals(getTag() + "_clickcard")) {
              getStateCardPanel().showCard(getTag() + "_listcard");
              window.getActionManager().getAction(new CsActionInfo("geom_build_preceding")).triggerAction();
            }
        }	
    }
    
    private class DrawRebuildListener implements IGuiEventListener {

      @Override
      public void handleGuiEvent(GuiEvent e) {
        // Only DRAWREBUILT events refresh, and only while the feature is still in the model.
        if (e.getType().equals(GuiEvent.Type.DRAWREBUILT) && feature.isInModel())
          refreshItems();
      }
    }
}
