/*
 * Shows a list of part names and reports the user's pick to a listener. getView reuses the view
 * registered for the mode, or creates one, and then stores the parts, variants and listener.
 * preInit reads those values to build a single ChoiceList property, so getView must be called
 * before the view is initialised. apply hands the selection to the listener through a ModelCommand
 * on the desktop's command stack, and discard calls onCancel. Both then clear all state.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.DiscardOperation;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.nativeutil.properties.ChoiceList;
import com.zentaria.nativeutil.properties.ChoiceListProp;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropSetModel;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;

public class LoadPartView extends DialogViewInfo implements ApplyOperation, DiscardOperation
{

	public static interface PartSelectionListener
	{
		void onPartsSelected(String[] parts);

		void onCancel();
	}

	private boolean selectVariant = false;

	/**
	 * Each mode registers under its own name, so a single-select view and a multi-select view are
	 * kept apart.
	 */
	private static String viewName(boolean bSelectVariant)
	{
		return bSelectVariant ? "geom_select_part_variant_view" : "geom_load_part_view";
	}

	public static LoadPartView getView(ViewManager vm, boolean selectVariant,
			String[] parts, String[] variants, PartSelectionListener listener)
	{
		LoadPartView v = (LoadPartView) vm.getView(viewName(selectVariant));
		if (v==null) {
		    v = new LoadPartView(selectVariant);
		}
		// These are overwritten on every call, including for a reused view.
		v.partNames = parts;
		v.partVariants = variants;
		v.listener = listener;

		return v;
	}

	private String[] partNames;
	private String[] partVariants;
	private PartSelectionListener listener;

	private PropSet properties;

	private LoadPartView(boolean selectVariant)
	{
		super(viewName(selectVariant), selectVariant ? "Select_part_variant" : "Load_part", CsButtonPanel.OkCancelType.OK_CANCEL);

		this.selectVariant = selectVariant;
	}

	protected void fillPanel(PropPanel panel)
	{
		panel.setFill(1);

		PropPanel pp = new PropPanel("panel");
		PropWidgetFactory.addProperties(getDesktop(), pp, properties, new String[] { "parts" }, true);

		panel.add(pp, 0, 0);

	}

	@Override
	public void preInit() {
		properties = new PropSet("parts", "Geometry parts");

		ChoiceList model = new ChoiceList(partNames, partVariants);
		// Starts with nothing selected, so apply throws unless the user picks at least one entry.
		Property prop = new ChoiceListProp("parts", selectVariant ? "Select_part_variant" : "Select_parts", new String[] {}, model);

		// Variant mode allows exactly one choice; load mode allows several.
		prop.annotate().setWidgetType(selectVariant ? IAnnotation.WidgetType.SINGLE_SELECT_LIST : IAnnotation.WidgetType.MULTI_SELECT_LIST);
		prop.annotate().setWidgetSize(IAnnotation.WidgetSize.LARGE);

		properties.registerProp(prop);

		setProperties(new PropSetModel(properties, null));

		addApplyOperation(this);
		addDiscardOperation(this);

		super.preInit();
	}

	@Override
	public void apply() throws FlException
	{
		final String[] selectedParts = properties.getProperty("parts").getStringArray();

		// Throws before the command runs and before reset, so the listener and properties stay in
		// place.
		if (selectedParts.length == 0)
			throw new FlException("No_part_selected");

		// Running the callback as a ModelCommand puts it through the desktop's command stack. The
		// casts require the desktop to be an MphDesktopWindow.
		ModelCommand command = new ModelCommand(((MphDesktopWindow) getDesktop()).getModel()) {

			@Override
			public void execute()
			{
				listener.onPartsSelected(selectedParts);
			}
		};
		((MphDesktopWindow) getDesktop()).getCommandStack().execute(command);

		reset();
	}

	@Override
	public void discard()
	{
		listener.onCancel();
		reset();
	}

	/**
	 * After this, listener and properties are null, so the view must be set up again through
	 * getView before it is next used.
	 */
	private void reset() {
		partNames = null;
		partVariants = null;
		properties = null;
		listener = null;
	}
}
