/*
 * Exposes a feature group whose selection, focus, listener and visibility behaviour is handled by
 * a FeatureDelegate that each subclass supplies through getDelegate. Nearly all public methods
 * forward straight to that delegate, so the group mainly adapts the delegate to the FeatureGroup
 * and SelectionInputView contracts. The inner GroupDelegate works in the other direction, letting
 * delegate code reach the enclosing group to add widgets, change expansion, attach expansion
 * listeners and trigger a reload. readValues and setDesktop update both the group and the
 * delegate, in a fixed order.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuManager;

public abstract class DomainFeatureGroup
  extends FeatureGroup
  implements SelectionInputView
{
    /**
     * Shorthand for the two-argument form with no property set, so the tag, title and selection
     * flags all come from the builder.
     */
    protected DomainFeatureGroup(SelectionFieldBuilder selectionField)
    {
      this(selectionField, null);
    }
    
    protected DomainFeatureGroup(SelectionFieldBuilder selectionField, PropSet properties)
    {
      // The group tag comes from the builder's name and the label from its display title, along
      // with its single-select and selectable flags.
      this(selectionField.getName(), selectionField.getDisplayTitle(), selectionField.isSingleSelect(), selectionField.isSelectable());
    }
    
    /**
     * Every other constructor ends here and passes the tag, label and both flags unchanged to
     * FeatureGroup.
     */
    protected DomainFeatureGroup(String tag, String selectionLabelText, boolean singleSelect, boolean selectable)
    {
      super(tag, selectionLabelText, singleSelect, selectable);
    }
    
    public CsAction getAddToSelectionAction()
    {
      return getDelegate().getAddToSelectionAction();
    }
    
    public final boolean clearListenersBeforeReadValues()
    {
      return getDelegate().clearListenersBeforeReadValues();
    }
    
    public final int getCurrentDomainLevel()
    {
      return getDelegate().getCurrentDomainLevel();
    }
    
    public final void addGuiEventListener()
    {
      getDelegate().addGuiEventListener();
    }
    
    public final void removeGuiEventListener()
    {
      getDelegate().removeGuiEventListener();
    }
    
    public final void addSelectionListeners()
    {
      getDelegate().addSelectionListeners();
    }
    
    public final void removeSelectionListeners()
    {
      getDelegate().removeSelectionListeners();
    }
    
    public final void addFocusHandlerListener()
    {
      getDelegate().addFocusHandlerListener();
    }
    
    public final void removeFocusHandlerListener()
    {
      getDelegate().removeFocusHandlerListener();
    }
    
    public final void focusListBox()
    {
      getDelegate().focusListBox();
    }
    
    public final void updateSelectionList()
    {
      getDelegate().updateSelectionList();
    }
    
    public final IGeomSequence getGeomSequence()
    {
      return getDelegate().getGeomSequence();
    }
    
    public MeshSequence getMeshSequence()
    {
        return getDelegate().getMeshSequence();
    }
    
    public final void setGuiSelection()
    {
      getDelegate().setGuiSelection();
    }
    
    public final void setGuiSelection(boolean activateSelectionListener)
    {
      getDelegate().setGuiSelection(activateSelectionListener);
    }
    
    public final void setIgnoreDomainSelectionEvents(boolean ignoreDomainSelectionEvents)
    {
      getDelegate().setIgnoreDomainSelectionEvents(ignoreDomainSelectionEvents);
    }
    
    public final AbstractSelection getSelection()
    {
      return getDelegate().getSelection();
    }
    
    public final int getSelectionDimension()
    {
        return getDelegate().getSelectionDimension();
    }
    
    public final void setSelectionDimension()
    {
        getDelegate().setSelectionDimension();
    }
    
    public final void addSelectionListeners(IGeomSequence gseq)
    {
      getDelegate().addSelectionListeners(gseq);
    }
    
    public final void doOnBuild()
    {
      getDelegate().doOnBuild();
    }
    
    public final boolean canAutoFocus()
    {
      return getDelegate().canAutoFocus();
    }
    
    public final boolean canEnterFeatureMode()
    {
      return getDelegate().canEnterFeatureMode();
    }
    
    public final void requestFocus()
    {
      getDelegate().requestFocus();
    }
    
    public final void clearAllFocus()
    {
      getDelegate().clearAllFocus();
    }
    
    public boolean hasFocus()
    {
      return getDelegate().hasFocus();
    }
    
    public final void addFocusHandlerListener(FocusHandler l)
    {
      getDelegate().addFocusHandlerListener(l);
    }
    
    public final void removeFocusHandlerListener(FocusHandler l)
    {
      getDelegate().removeFocusHandlerListener(l);
    }
    
    public final void doOnFocus(boolean focused, boolean force)
    {
      getDelegate().doOnFocus(focused, force);
    }
    
    /**
     * The delegate builds focus handlers for an owner view, so only this group may be passed as
     * owner. Any other view throws before the delegate is reached.
     */
    public final FocusHandler createFocusHandler(AxisSelectionInfo axisInfo, SelectionInputView owner)
    {
      if (this != owner) {
        throw new RuntimeException("Internal error.");
      }
      return getDelegate().createFocusHandler(axisInfo, owner);
    }
    
    public final void setFeatureSelectionType(SelectionModel.SelectionType featureSelectionType)
    {
      getDelegate().setFeatureSelectionType(featureSelectionType);
    }
    
    public String getColorGroup()
    {
      return getDelegate().getColorGroup();
    }
    
    public final void preOnHide()
    {
      getDelegate().preOnHide();
    }
    
    public String getTargetAxis()
    {
      return getDelegate().getTargetAxis();
    }
    
    /**
     * Every forwarding method here calls this, including setDesktop, so the subclass must be able
     * to return a delegate before any of them is used.
     */
    protected abstract FeatureDelegate getDelegate();
    
    public void onShow()
    {
      getDelegate().onShow();
    }
    
    public void onHide()
    {
      getDelegate().onHide();
    }
    
    public void readValues()
    {
      // The group's own values are read through FeatureGroup first, and then the delegate is asked
      // to update its values.
      super.readValues();
      getDelegate().updateValues();
    }
    
    public MphDesktopWindow getDesktop()
    {
      // Narrows the desktop type, so a desktop that is not an MphDesktopWindow makes this throw
      // ClassCastException.
      return (MphDesktopWindow)super.getDesktop();
    }
    
    public final void setDesktop(DesktopWindow desktop)
    {
      // The delegate receives the desktop before FeatureGroup does.
      getDelegate().setDesktop(desktop);
      super.setDesktop(desktop);
    }
    
    /**
     * Base class for delegates created inside a concrete group. As an inner class it holds the
     * enclosing group and lets delegate code use group operations through final wrappers.
     */
    protected abstract class GroupDelegate
      extends FeatureDelegate
    {
      protected GroupDelegate(SelectionFieldBuilder selectionField, PropSet properties)
      {
        super(selectionField, properties);
      }
      
      protected GroupDelegate()
      {
        // Takes the tag and title from the enclosing group, so that group's FeatureGroup
        // constructor must already have run.
        super(DomainFeatureGroup.this.getTag(), DomainFeatureGroup.this.getTitle());
      }
      
      public final boolean isVisible()
      {
        return DomainFeatureGroup.this.isVisible();
      }
      
      protected final void attachExpansionListener()
      {
        DomainFeatureGroup.this.addExpansionListener(this);
      }
      
      protected final void detachExpansionListener()
      {
        DomainFeatureGroup.this.removeExpansionListener(this);
      }
      
      protected final void addWidget(CsWidget widget)
      {
        DomainFeatureGroup.this.addContent(widget);
        // After the widget is added, the delegate's content panel is set to the group's content
        // panel, so both refer to the same container.
        setContentPanel(DomainFeatureGroup.this.getContentPanel());
      }
      
      protected final void setExpanded(boolean expanded)
      {
        DomainFeatureGroup.this.setExpanded(expanded);
      }
      
      protected final void setSectionToolBar(CsMenuManager menuManager, CsActionManager actionManager)
      {
        DomainFeatureGroup.this.setSectionToolBar(menuManager, actionManager);
      }
      
      protected final void loadValues()
      {
        // Runs the group's full readValues, which in turn calls back into the delegate's
        // updateValues.
        DomainFeatureGroup.this.readValues();
      }
    }
}
