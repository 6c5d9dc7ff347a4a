/*
 * Wizard step that offers one radio button per space dimension, from 3D down to 0D with
 * axisymmetric 2D and 1D variants, and writes the choice to the wizard's view info on apply.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.util.classes.AccessibleInfo;
import com.zentaria.widgets.CsRadioButtonPanel;

import java.util.ArrayList;
import java.util.List;

public class ModelNavigatorSubModelPane extends ModelNavigatorPane
{
	public static final String TAG = "modnav_submodel";
	public static final String TITLE = "Select_space_dimension";
	private CsRadioButtonPanel dimensionButtons;

	public ModelNavigatorSubModelPane()
	{
		super("modnav_submodel", "Select_space_dimension", null);
	}

	public FeatureGroup[] getGroups()
	{
		List keys = new ArrayList();
		List labels = new ArrayList();
		// Labels and keys are paired by position.
		String[] labelsA = { "3D", "2Daxi", "2D", "1Daxi", "1D", "0D" };
		for (String l : labelsA) {
			labels.add(l);
		}
		String[] keysA = { "3D", "2D_axisymmetric", "2D", "1D_axisymmetric", "1D", "0D" };
		for (String k : keysA) {
			keys.add(k);
		}
		this.dimensionButtons = new CsRadioButtonPanel("sdim_buttons", null, (String[])labels.toArray(new String[labels.size()]), (String[])keys.toArray(new String[keys.size()]), true);

		this.dimensionButtons.setAccessibleInfo(new AccessibleInfo().setLabel("Select_space_dimension"));

		return new FeatureGroup[] { new FeatureGroup("modnav_submodel", "", this.dimensionButtons, false, true) };
	}

	public void apply()
	{
		ModelNavigatorViewInfo wizard = (ModelNavigatorViewInfo)getWizard();

		// Selection is e.g. "2Daxi": leading digit is the space dimension
		String key = this.dimensionButtons.getSelectedKey();
		// Only the first character is parsed, so each key must start with a single digit;
		// axisymmetry comes from the key's ending.
		wizard.setSpaceDim(Integer.parseInt(key.substring(0, 1)));
		wizard.setAxisymmetric(key.endsWith("axi"));
	}

	public boolean isValid()
	{
		return true;
	}

	@Override
	public void discard() {
		super.discard();

		// With view caching or no desktop, a discard resets the choice to "3D".
		if (((getDesktop() == null) || (getDesktop().supportsViewCaching())) && 
			(this.dimensionButtons != null))
			this.dimensionButtons.setSelectedKey("3D");
	}
}
