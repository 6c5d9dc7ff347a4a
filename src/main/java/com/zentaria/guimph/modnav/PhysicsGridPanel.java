/*
 * Grid of PhysicsFeature2 cells, one row for each shown field across all given physics, grouped by
 * physics tag so updates reach the right cells. A signature made of tags and application mode IDs
 * lets callers tell when the set of physics has changed and a rebuild is needed. Parameter
 * activators are collected from every field not hidden in the wizard, including fields that are
 * later left out of the grid.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.guimph.prop.UndoRedoHelper;
import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsField;
import com.zentaria.model.param.ParamActivator;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLayoutGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhysicsGridPanel extends CsGridPanel {

	private final String signature;
	private final Map<String, List<PhysicsFeature2>> cardsByTag = new HashMap<>();
	private final CsLayoutGroup layoutGroup = new CsLayoutGroup();
	private final List<ParamActivator> paramActivators = new ArrayList<>();

	public PhysicsGridPanel(String name, Physics[] physics, boolean isModelWizard, UndoType undoType, boolean isDialog) {
		super(name + "_card", null);
		
		this.signature = buildSignature(physics);
		for (Physics p : physics) {
			cardsByTag.put(p.tag(), new ArrayList<>(p.field().size()));
		}
		
		setHorizontalGap(1);
		setVerticalGap(1);
		
		int yCount = 0;
		for (Physics p : physics) {
			String s = name;
			// With several physics, each feature name gets the tag as a suffix, so name "p" with
			// tag "ht" gives "p_ht".
			if (physics.length > 1) {
				s = name + "_" + p.tag();
			}
			
			for (Iterator fit = p.field().iterator(); fit.hasNext();) {
				PhysicsField tfield = (PhysicsField) fit.next();
				IApplField field = tfield.getField();
				// Wizard-hidden fields are skipped before their activator is collected; fields
				// hidden for the other reasons below still contribute activators.
				if (tfield.isHideInWizard() && isModelWizard) continue;

				ParamActivator paramActivator = field.getParamActivator();
				if (paramActivator != null) {
					paramActivators.add(paramActivator);
				}

				if (field.hideInDependentVariablesSection(p) && !isModelWizard) continue;
				if (field.hideInModelWizard(p) && isModelWizard) continue;
				PhysicsFeature2 feature = PhysicsFeature2.create(s, p, tfield.getTag(), isModelWizard, undoType);
				
				cardsByTag.get(p.tag()).add(feature);
				layoutGroup.add(feature);
				// yCount runs across all physics, so rows keep counting from one physics to the
				// next.
				addCell(feature, yCount++, 0);
			}
		}
	}
	
	/** @return the list of ParamActivator instances */
	public List<ParamActivator> getParamActivators() {
		return paramActivators;
	}
	
	public void updateFields(Physics[] physics, UndoRedoHelper rh) {
		for (Physics p : physics) {
			// Every tag in the array must have been present at construction, because cardsByTag
			// has no entry for any other tag.
			for (PhysicsFeature2 f : cardsByTag.get(p.tag())) {
				f.update(p, rh);
			}
		}
	}

	private String buildSignature(Physics[] physics) {
		StringBuilder sb = new StringBuilder();
		for (Physics p : physics) {
			// Tags "ht" and "spf" give "ht_<id>_spf_<id>_", so the same physics in a different
			// order also counts as a change.
			sb.append(p.tag()).append("_").append(p.getApplmodeID()).append("_");
		}
		return sb.toString();
	}
	
	public boolean needsRebuild(Physics[] physics) {
		// The signature is checked first, so the per-tag lookups below only run for the tags the
		// grid was built with.
		if (!buildSignature(physics).equals(signature)) {
			return true;
		}
		
		for (Physics p : physics) {
			for (PhysicsFeature2 f : cardsByTag.get(p.tag())) {
				if (f.needsRebuild(p)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * True as soon as any cell in any physics group reports itself active.
	 */
	public boolean hasActiveField() {
		for (List<PhysicsFeature2> list : cardsByTag.values()) {
			for (PhysicsFeature2 f : list) {
				if (f.isActive()) {
					return true;
				}
			}
		}
		return false;
	}
}
