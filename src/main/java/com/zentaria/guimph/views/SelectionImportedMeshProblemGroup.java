/*
 * Shows a selection taken from a mesh feature, or a build button in its place when the mesh
 * sequence is not yet built far enough. setProperties climbs from the feature to its outermost
 * enclosing mesh feature, recording the tags on the way and whether that root has an error. The
 * error flag picks which build action runs. readValues asks the delegate whether the sequence is
 * built and switches a card panel between the list card and the build card. After a build, the
 * listener either reloads values or moves the model context to the feature found again by tag
 * path, or to the root.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.MESH_TYPES;
import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.propwidgets.PropWidgetFactory;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class SelectionImportedMeshProblemGroup extends DomainFeatureGroup {
    protected MeshFeature meshFeature;
	/**
	 * Outermost mesh feature reached from meshFeature by container-of-container steps; set in
	 * setProperties.
	 */
	private MeshFeature rootFeature;
	/**
	 * True when the root has an error; the build and the built check then target the last active
	 * feature before the root instead of the root.
	 */
	private boolean buildPreceding;

	private class BuildCardGroup extends GroupDelegate {
		protected BuildCardGroup(SelectionFieldBuilder b) {
			super(b, null);
			initialized = false;
            // Cards are added only when getMainPanel returns a panel; the list card is that main
            // panel and the click card holds the build button.
            CsCardPanel p = new CsCardPanel(wizardController + "_cards2", 0);
            CsGridPanel clickPanel = getMainPanel();
            if (clickPanel != null) {
            	p.addCard("listcard", clickPanel);
            	
            	CsGridPanel loadPanel = new CsGridPanel();
            	CsPushButton b2 = new CsPushButton(wizardController + "_build_this_button", buttonLabel());
            	loadPanel.addWidget(b2, 0, 0);
            	addBuildListener(b2);
                p.addCard("clickcard", loadPanel);
            }
            addWidget(p);
		}

		private String buttonLabel() {
			return "Build_this_state";
		}

		private void addBuildListener(CsPushButton b) {
            class TriggerListener implements ICsTriggerListener {
                @Override
				public void triggerActivated(CsTriggerEvent ev) {
                	CsGridPanel cardPanel = getMainPanel();
                    CsCardPanel cards2 = cardPanel.getCardPanel(wizardController + "_cards2");
                    String loadorList = cards2.getCurrentCard();
                    if (loadorList.equals("clickcard")) {
                    	// The listener acts only while the build card is showing, and
                    	// triggerRunning blocks a second build from starting while one is still
                    	// running.
                    	if (triggerRunning)
                    		return;
                    	triggerRunning = true;
                    	try {
	                    	getDesktop().getActionManager().getAction(new CsActionInfo(buildPreceding ? "mesh_build_preceding" : "mesh_current")).triggerAction();
                    	} finally {
                    		if (meshFeature != null) {
                    			// A feature that has left the model after the build is looked up
                    			// again by its tag path from the root, with the root as fallback.
                    			if (!meshFeature.isInModel()) {
                    				MeshFeature feature = findEnclosingFeature();
                    				if (feature != null)
                    					getDesktop().getModelContext().setContext(feature);
                    				else
                    					getDesktop().getModelContext().setContext(rootFeature);
                    			} else {
	                    			loadValues();
                    			}
                    		} else {
                    			getDesktop().getModelContext().setContext(rootFeature);
                    		}
                    		triggerRunning = false;
                    	}
                	}
                }
            }

            b.addTriggerListener(new TriggerListener());
		}


		@Override
		protected boolean isPrecedingBuilt() {
			if (meshFeature == null)
				return true;
			if (!meshFeature.isInModel())
				return false;
			if (meshFeature.isActive()) {
	            CsCardPanel cards2 = getMainPanel().getCardPanel(wizardController + "_cards2");
	            cards2.getCard("clickcard").setEnabled(true);
				MeshSequence sequence = meshFeature.getSequence();
				if (sequence.getType() != MESH_TYPES.IMPORTED)
					return true;
				int idx = sequence.feature().index(rootFeature.tag());
				int endidx = -1;
				if (buildPreceding) {
					// Last active feature before the root feature
					for(int i = idx - 1; i >= 0; --i) {
						MeshFeature feat = (MeshFeature) sequence.feature().get(i);
						if (feat.isActive()) {
							endidx = i;
							break;
						}
					}
					if (endidx == -1)
						return false;
				} else {
					endidx = idx;
				}
					
				MeshFeature meshFeature2 = (MeshFeature) sequence.feature().get(endidx);
				return sequence.isBuiltUntil(meshFeature2.tag());
			} else {
	            CsCardPanel cards2 = getMainPanel().getCardPanel(wizardController + "_cards2");
	            cards2.getCard("clickcard").setEnabled(false);
				return false;
			}
		}

        @Override
		protected CsGridPanel getListPanel() {
        	CsCardPanel cards2 = getMainPanel().getCardPanel(wizardController + "_cards2");
        	CsGridPanel p = (CsGridPanel)cards2.getCard("listcard");
        	if (p.hasWidget(wizardController + "_geom_cards")) {
        		CsCardPanel cards = p.getCardPanel(wizardController + "_geom_cards");
        		p = (CsGridPanel)cards.getCard("geomcard");
        	}
        	return p;
        }

        public LocalSelection getLocalSelection() {
        	// Null with no feature or one no longer in the model, so getSelection and
        	// getSelectionValue can return null.
        	if (meshFeature == null || !meshFeature.isInModel())
        		return null;
        	return meshFeature.selection();
        }

		@Override
		protected boolean isInModel() {
			return meshFeature.isInModel();
		}

		@Override
		protected boolean canEditSelection() {
			return false;
		}

		@Override
		protected boolean isAutoSelect() {
			return false;
		}

		@Override
		public Selection getSelectionValue() {
			return getLocalSelection();
		}

		@Override
		public AbstractSelection getSelection() {
			return getLocalSelection();
		}
	}

    private boolean initialized = false;
    FlStringList tagPath = new FlStringList();
    private final BuildCardGroup buildGroup;

    public SelectionImportedMeshProblemGroup(SelectionFieldBuilder b) {
        super(b);
        buildGroup = new BuildCardGroup(b);
    }

	@Override
	public void setProperties(PropWidgetFactory p) {
        // tagPath is rebuilt on each call, each step climbing two container levels until the
        // entity is not a mesh feature. Example: C inside B inside A gives tagPath [C, B, A] and
        // rootFeature A.
        meshFeature = (MeshFeature)((SelectionEntityProperty)p).getEntity();
        PrimitiveModelEntity f = meshFeature;
        tagPath = new FlStringList();
        for(; f instanceof MeshFeature; f = ((MeshFeature)f).getContainer().getContainer()) {
        	rootFeature = (MeshFeature) f;
        	tagPath.add(rootFeature.getTag());
        }
        buildPreceding = rootFeature.hasError();
		super.setProperties(p);
	}

    private MeshFeature findEnclosingFeature() {
        String tag;
        MeshFeature f = rootFeature;
        // Skips the last entry, the root's own tag, and descends in reverse, returning null at the
        // first missing tag; [C, B, A] looks up B in A, then C in B, and a one-entry path returns
        // the root.
        for(int i = tagPath.size() - 2; i >= 0; --i) {
        	tag = tagPath.get(i);
        	if (f.feature().index(tag) >= 0)
        		f = f.feature(tag);
        	else
        		return null;
        }
		return f;
	}

	@Override
	public void clearProperties(PropWidgetFactory p) {
		meshFeature = null;
		super.clearProperties(p);
	}

	@Override
    public String toString() {
        return meshFeature.tag();
    }

	@Override
	public void readValues() {
		// Values are read on the first call even if the sequence is unbuilt, and later only while
		// it is built.
		if (buildGroup.isPrecedingBuilt() || !initialized) {
			super.readValues();
			initialized = true;
		}
		// Asked a second time here; the call also updates the build card's enabled state.
		if (buildGroup.isPrecedingBuilt()) {
            CsCardPanel cards2 = getContentPanel().getCardPanel(wizardController + "_cards2");
            cards2.showCard("listcard");
		} else {
            CsCardPanel cards2 = getContentPanel().getCardPanel(wizardController + "_cards2");
            cards2.showCard("clickcard");
		}
	}

	@Override
	protected FeatureDelegate getDelegate() {
		return buildGroup;
	}

}
