/*
 * Shows one named selection of a property feature, with a color group, by giving the superclass a
 * panel group that reads that selection by name and listens only for changes to it.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;

public class SelectionPropertyDomainFeatureGroup extends SelectionEntityDomainFeatureGroup {
    private final String selectionName;
    private final String colorGroup;
    
    protected class PropertyEntityGroup extends SelectionEntityState {

        protected PropertyEntityGroup(SelectionFieldBuilder b) {
            super(b);
        }
        
        @Override
		public LocalSelection getLocalSelection() {
        	// Null unless the entity is in the model; while the model is locked for writing the
        	// selection comes from getSelectionGen, otherwise from selection with the same name.
        	if (selectionEntity == null || !selectionEntity.isInModel())
        		return null;
        	else if (selectionEntity.getModel().isLockedForWriting())
        		return (LocalSelection) ((PropFeature)selectionEntity).getSelectionGen(selectionName);
        	else
        		return (LocalSelection) ((PropFeature)selectionEntity).selection(selectionName);
        }

		@Override
		protected void registerListener(EventManagerWrapper eventManagerWrapper) {
    		// The event is filtered by selectionName, so changes to other selections of the
    		// feature do not reach this group; unregistering must pass the same arguments.
    		eventManagerWrapper.addPropertyQueuedEventHandler((PropFeature)selectionEntity, "selectionChange", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] {selectionName});
		}

		@Override
		protected void unregisterListener(EventManagerWrapper eventManagerWrapper) {
			eventManagerWrapper.removePropertyQueuedEventHandler((PropFeature)selectionEntity, "selectionChange", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] {selectionName});
		}

        @Override
        public String getColorGroup() {
        	return colorGroup;
        }

		@Override
		public AbstractSelection getSelection() {
			return getLocalSelection();
		}

		@Override
		public Selection getSelectionValue() {
			return getLocalSelection();
		}
    }

    public SelectionPropertyDomainFeatureGroup(String selectionName, String colorGroup, SelectionFieldBuilder b) {
        super(b, false);
        this.selectionName = selectionName;
        this.colorGroup = colorGroup;
        // Set after the name fields so the panel group can use them; an override of
        // createPanelGroup runs here, before any subclass constructor body.
        state = createPanelGroup(b);
    }

	protected SelectionEntityState createPanelGroup(SelectionFieldBuilder b) {
		return new PropertyEntityGroup(b);
	}

}
