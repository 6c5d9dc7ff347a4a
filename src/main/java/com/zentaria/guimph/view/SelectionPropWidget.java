package com.zentaria.guimph.view;

import com.zentaria.guimph.prop.GeomObjectPropWidget;
import com.zentaria.guimph.prop.GeomSelectionPropertyBase;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsTree;

/**
 * Geometry-object selection limited to OBJECT and OBJECTDIM types. No single geometry feature
 * applies, so getGeomFeature is null and the feature index covers the whole sequence.
 */
public class SelectionPropWidget extends GeomSelectionPropertyBase {

	public SelectionPropWidget(String nameIn, int[] types) {
		super(nameIn, null, new ISelectionFilter.SelectionType[] {ISelectionFilter.SelectionType.OBJECT, ISelectionFilter.SelectionType.OBJECTDIM}, types,
                AbstractCsListBox.Size.WIDE, AbstractCsListBox.Size.DEFAULT, CsTree.Size.WIDE, CsTree.Size.DEFAULT, "Selection");
	}
	
	@Override
	protected GeomFeature getGeomFeature() {
		return null;
	}
	
	@Override
	protected int getFeatureIndex() {
		return getGeomSequence().getFeatureLinear().size();
	}
	
	@Override
	public void bindProperty(PropWidget ent) {
		// The entry must be an ObjectEntryWidget, otherwise the cast throws. Fields are set before
		// super.bindProperty so they are in place when it runs.
		GeomObjectPropWidget.ObjectEntryWidget selEnt = (GeomObjectPropWidget.ObjectEntryWidget) ent;
		selection = selEnt.getSelection();
		setSequence(selection.getGeom());
		window = selEnt.getWindow();
		super.bindProperty(ent);
	}
}
