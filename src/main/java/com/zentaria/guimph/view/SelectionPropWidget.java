package com.zentaria.guimph.view;

import com.zentaria.guimph.prop.GeomObjectPropWidget;
import com.zentaria.guimph.prop.GeomSelectionPropertyBase;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.propwidgets.PropEntry;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsTree;

/**
 * Geometry-object selection limited to OBJECT and OBJECTDIM types. No single geometry feature
 * applies, so getGeom is null and the count covers the whole sequence.
 */
public class SelectionPropWidget extends GeomSelectionPropertyBase {

	public SelectionPropWidget(String nameIn, int[] types) {
		super(nameIn, null, new ISelectionFilter.SelectionType[] {ISelectionFilter.SelectionType.OBJECT, ISelectionFilter.SelectionType.OBJECTDIM}, types,
                AbstractCsListBox.Size.WIDE, AbstractCsListBox.Size.DEFAULT, CsTree.Size.WIDE, CsTree.Size.DEFAULT, "Selection");
	}
	
	@Override
	protected GeomFeature getGeom() {
		return null;
	}
	
	@Override
	protected int getFeatureCount() {
		return getGeomSequence().getFeatureLinear().size();
	}
	
	@Override
	public void setEntry(PropEntry ent) {
		// The entry must be an ObjectEntryWidget, otherwise the cast throws. Fields are set before
		// super.setEntry so they are in place when it runs.
		GeomObjectPropWidget.ObjectEntryWidget selEnt = (GeomObjectPropWidget.ObjectEntryWidget) ent;
		selection = selEnt.getSelection();
		setGeomSequence(selection.getGeom());
		entryValue = selEnt.getEntryValue();
		super.setEntry(ent);
	}
}
