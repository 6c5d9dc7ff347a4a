/*
 * A settings group bound to one extra dimension of a parent feature. Its inner delegate reads the
 * extra-dimension part of the owner's selection instead of keeping its own selection. At
 * construction the inner group resolves the dimension's geometry in the model, fixes the geometry
 * index and entity dimensions, and builds its widgets. Most selection, focus, model and desktop
 * queries are forwarded to the owner. Activation disables focus and retitles the check border
 * panels, and deactivation enables focus again.
 */
package com.zentaria.guimph.views;

import com.zentaria.guigraphics.AbstractGuiUpdateManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.XDLocalSelection;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IModel;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsCheckBorderPanel;
import com.zentaria.widgets.CsWidget;

import java.util.List;

/**
 * A settings group which represents an extra dimension and edits the selection data of the parent
 * feature.
 */
class ExtraDimensionGroup extends DomainFeatureGroup {

    /**
     * The parent feature whose selection holds this extra dimension's part; the inner group
     * forwards its queries here.
     */
    private final FeatureDelegate owner;
    /**
     * Tag of the model node for the extra dimension; it is looked up again each time the geometry
     * or the title is needed.
     */
    private final String extraDimTag;
    
    private final ExtraDimensionSelectionGroup selectionGroup;
    
    /**
     * Create a selection group representing one extra dimension.
     */
    public ExtraDimensionGroup(FeatureDelegate owner, String tag) {
        // Example: an owner tag "sel1" with tag "xd1" gives the group tag "sel1_xd1".
        super(owner.getTag() + "_" + tag, owner.getTitle(), true, true);
        
        this.owner = owner;
        this.extraDimTag = tag;
        // Must stay after the two assignments above, because initSelection reaches the owner
        // (through getModel) and extraDimTag while this constructor is still running.
        this.selectionGroup = new ExtraDimensionSelectionGroup();
    }
    
    @Override
    public MphDesktopWindow getDesktop() {
        return this.owner.getDesktop();
    }
    
    @Override
    protected FeatureDelegate getDelegate() {
        // The base group works through the inner delegate, so it sees the extra-dimension
        // selection rather than the owner's whole selection.
        return this.getSelectionGroup();
    }
    
    protected ExtraDimensionSelectionGroup getSelectionGroup() {
        return this.selectionGroup;
    }
    
    protected class ExtraDimensionSelectionGroup extends GroupDelegate 
    {
        /**
         * Set once in initSelection; it is the key used to pick this dimension out of the owner's
         * XDLocalSelection.
         */
        private String geomTag;
        /**
         * Starts true and is false only while the group is active.
         */
        private boolean focusAllowed = true;

        public ExtraDimensionSelectionGroup() {
            this.initSelection();
        }

        private final void initSelection() {
            
            // Extra-dimension model nodes are reached only through Model, so any other IModel
            // implementation raises FlException here.
            if (!(this.getModel() instanceof Model)) {
                throw new FlException(
                        "Extra_dimension_selections_not_supported_for_savepoint_models");
            }
            
            Model owningModel = ((Model) this.getModel());
            GeomSequence extraDimGeom = owningModel.modelNode(ExtraDimensionGroup.this.extraDimTag).getGeom();
            
            this.geomTag = extraDimGeom.tag();
            int sDim = extraDimGeom.getSDim();
            
            this.geomFixed = true;
            this.setGeomIndex(ActionUtils.indexOf(owningModel.geom().tags(), geomTag));
            // Allowed entity dimensions come from range(0, 1, sDim), and the current one is set to
            // sDim, the geometry's space dimension.
            this.setEntityDims(ActionUtils.range(0, 1, sDim));
            this.setEntityDim(sDim);

            this.addWidget((CsWidget) this.createWidgets(null, true, null, null));
        }

        public void setFocusAllowed(boolean allowed) {
            this.focusAllowed = allowed;
            // Re-enabling focus also clears all focus; disabling it leaves the current focus as
            // is.
            if (allowed) {
                this.clearAllFocus();
            }
        }

        public String getExtraDimTag() {
            return ExtraDimensionGroup.this.extraDimTag;
        }

        @Override
        public void activate() {
            // Focus is disabled before the base activation, so any focus query made during it
            // already sees focus disallowed.
            this.setFocusAllowed(false);

            // Label the check border panels of the content panel with the extra dimension name.
            for (CsWidget widget2 : ((List<CsWidget>) (List) ExtraDimensionGroup.this.getContentPanel().getWidgets())) {
                if (widget2 instanceof CsCheckBorderPanel) {
                    ((CsCheckBorderPanel) widget2).setTitle(this.getDisplayTitle());
                }
            }
            
            super.activate();
        }

        @Override
        public void deactivate() {
            // Reverse order of activate: the base deactivation runs first, then focus is
            // re-enabled and cleared.
            super.deactivate();
            
            this.setFocusAllowed(true);
        }

        private FeatureDelegate getOwner() {
            return ExtraDimensionGroup.this.owner;
        }

        @Override
        protected String getDisplayTitle() {
            // The title comes from the extra dimension node's display string; the cast relies on
            // the Model check made in initSelection.
            return "#" + ((Model) this.getModel()).modelNode(ExtraDimensionGroup.this.extraDimTag).getDisplayString();
        }

        @Override
        protected String getEntireLabel() {
            return "Entire_extra_dimension";
        }

        public LocalSelection getExtraDimSelection() {
            // Returns null when the owner has no selection or its selection has no entry for
            // geomTag; the owner's selection must be an XDLocalSelection, or the cast fails.
            Selection selection = getOwner().getSelectionValue();
            if (selection == null) {
                return null;
            }
            XDLocalSelection xd = (XDLocalSelection) selection;
            if (!FlStringUtil.contains(xd.extraDimSel(), geomTag)) {
                return null;
            }
            return xd.extraDimSel(geomTag);
        }
        
        @Override
        public Selection getSelectionValue() {
            // Both selection getters return the owner's extra-dimension slice, so this group
            // stores no selection of its own.
            return this.getExtraDimSelection();
        }

        @Override
        public AbstractSelection getSelection() {
            return this.getExtraDimSelection();
        }

        @Override
        protected boolean isExtraDimension() {
            return true;
        }

        @Override
        protected String getGeomTag() {
            return this.geomTag;
        }

        @Override
        protected boolean createSelection(boolean inGuiEvent) {
            // Creation is delegated to the owner, and the inGuiEvent flag is then stored on the
            // owner as well.
            boolean selectionCreated = getOwner().createSelection(inGuiEvent);
            getOwner().inGuiEvent = inGuiEvent;

            return selectionCreated;
        }
        
        @Override
        protected boolean isSelectionEnabled() {
            return getOwner().isSelectionEnabled();
        }
        
        @Override
        protected boolean hasSelection() {
            return getOwner().hasSelection();
        }

        @Override
        protected void updateSelection() {
            this.setEntityDim(this.getEntityDim());
            
            super.updateSelection();
        }

        @Override
        protected boolean isOwnerFocused() {
            return ExtraDimensionGroup.this.owner.hasFocus();
        }

        @Override
        protected boolean isFocusAllowed() {
            return this.focusAllowed;
        }

        @Override
        protected boolean isFocusDelegated() {
            // Focus counts as delegated only while this group is active (focus disallowed) and the
            // owner itself delegates focus.
            if (!this.focusAllowed && getOwner().isFocusDelegated()) {
                
                return true;
            }

            return false;
        }

        @Override
        public String getTargetAxis() {
            return getOwner().getTargetAxis();
        }

        @Override
        public MphDesktopWindow getDesktop() {
            return getOwner().getDesktop();
        }

        @Override
        protected IModel getModel() {
            return getOwner().getModel();
        }

        @Override
        protected boolean isUpToDate() {
            // Beyond the base check, a GeomSequence behind the current selection must have a final
            // build number equal to the one the desktop's GUI model info records for it; otherwise
            // the group reports out of date. With no selection only the base check applies.
            if (!super.isUpToDate()) {
                return false;
            }

            Selection currentSelection = this.getExtraDimSelection();
            IGeomSequence gs = (currentSelection != null) ? currentSelection.getGeomSequence() : null;
            if (gs instanceof GeomSequence) {
                AbstractGuiUpdateManager.GuiModelInfo upd = this.getDesktop().getUpdateGuiModelInfo();
                if (gs.getBuildNumberFin() != upd.getBuildNumber(gs)) {
                    return false;
                }
            }

            return true;
        }
    }
}
