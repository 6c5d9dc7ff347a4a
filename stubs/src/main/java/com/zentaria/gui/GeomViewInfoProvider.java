// Stand-in for the geometry plug-in's view info provider: the sections of a geometry feature's Settings (GEOMFEATURE: the
// input objects of an operation that takes objects of the preceding state), made from the feature's properties with the
// module's property widgets; the module wraps them (MphViewInfoProvider.getViewInfo) and binds them (initialize).
package com.zentaria.gui;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.FeatureViewID;
import com.zentaria.model.edit.util.IViewInfoProvider;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;

public class GeomViewInfoProvider implements IViewInfoProvider {
	/** Whether the feature's operation takes objects of the preceding state. */
	public static boolean hasInputs(GeomFeature feature) {
		return inputs(feature).length > 0;
	}

	/** The feature's object selection properties and lists of the preceding state's objects. */
	private static String[] inputs(GeomFeature feature) {
		PropSet set = feature.getPropSet();
		return java.util.Arrays.stream(set.getNames()).filter(name -> set.getProperty(name).getType() == Property.PropertyType.SELECTION
				|| set.getProperty(name).getAnnotations().getListBoxType() == com.zentaria.nativeutil.properties.PropAnnotationInfo.ListBoxType.GEOM_SELECTION).toArray(String[]::new);
	}

	@Override
	public FeatureGroup[] getFeatureGroups(ContextInfo info, FeatureViewID viewID) {
		if (viewID == FeatureViewID.GEOMFEATURE && info.getContext() instanceof GeomFeature) {
			GeomFeature feature = (GeomFeature) info.getContext();
			com.zentaria.propwidgets.PropPanel panel = new com.zentaria.propwidgets.PropPanel("inputpanel");
			com.zentaria.guimph.prop.PropWidgetFactory.addProperties(info.getDesktop(), panel, feature.getPropSet(), inputs(feature), false);
			return new FeatureGroup[] {new FeatureGroup("input", "Input", panel)};
		}
		if (viewID == FeatureViewID.GEOMMEASURE && info.getContext() instanceof com.zentaria.model.dbimodel.GeomSequence) {
			com.zentaria.propwidgets.PropPanel panel = new com.zentaria.propwidgets.PropPanel("measurepanel");
			com.zentaria.guimph.prop.PropWidgetFactory.addProperties(info.getDesktop(), panel, measureProperties((com.zentaria.model.dbimodel.GeomSequence) info.getContext()),
					new String[] {"measure"}, false);
			return new FeatureGroup[] {new FeatureGroup("measurements", "Measurements", panel)};
		}
		return null;
	}

	/** The properties of the Measure window: the measured selection (objects) of the sequence. */
	public static PropSet measureProperties(com.zentaria.model.dbimodel.GeomSequence seq) {
		com.zentaria.model.dbimodel.GeomObjectSelection selection = (com.zentaria.model.dbimodel.GeomObjectSelection) seq.measure().getSelection();
		PropSet set = new PropSet("measure", "Measure");
		set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty("measure", "Selection", Property.PropertyType.SELECTION,
				() -> java.util.Arrays.stream(selection.objects()).map(String::valueOf).toArray(String[]::new), value -> selection.set((String[]) value)) {
			public com.zentaria.model.selections.ISelectionFilter getSelectionFilter() {
				return new com.zentaria.model.selections.GeomObjectSelectionFilter(seq, new int[0], false) {
					public com.zentaria.model.selections.ISelectionFilter.SelectionType[] getAllowedTypes() {
						return new com.zentaria.model.selections.ISelectionFilter.SelectionType[] {com.zentaria.model.selections.ISelectionFilter.SelectionType.OBJECT};
					}
				};
			}
		});
		return set;
	}

	/**
	 * The geometry plug-in's Measure action "geommeasureaction" (quick access MEASURE): the Measure window (the module's
	 * GeomMeasureViewInfo) on the drawn objects selected in the graphics.
	 */
	public static class MeasureAction extends com.zentaria.widgets.actions.CsAction {
		private final java.util.function.Supplier<DesktopWindow> window;

		public MeasureAction(java.util.function.Supplier<DesktopWindow> window) {
			super("geommeasureaction", "Measure", null);
			this.window = window;
		}

		protected void performAction() {
			com.zentaria.guimph.MphDesktopWindow desktop = (com.zentaria.guimph.MphDesktopWindow) window.get();
			com.zentaria.guigraphics.GuiModelInfo info = desktop.getGuiModelInfo(desktop.getMainAxisTargetAxis());
			com.zentaria.model.dbimodel.GeomSequence seq = info == null ? null : info.getGeomSequence();
			com.zentaria.guigraphics.selection.SelectionManager selection = desktop.getSelectionManager(desktop.getMainAxisTargetAxis());
			if (seq == null || selection.getSelection().length == 0) {
				DesktopConsole.show("Error: Select_objects_to_measure");
				return;
			}
			((com.zentaria.model.dbimodel.GeomObjectSelection) seq.measure().getSelection()).set(selection.getObjectTags(selection.getSelection()));
			ContextInfo context = new ContextInfo(seq, desktop, desktop.getDesktopDataModel());
			IViewInfoProvider[] providers = com.zentaria.util.methods.PluginUtil.getExtensions("com.zentaria.model.viewinfoprovider", IViewInfoProvider.class);
			com.zentaria.gui.views.FeatureViewInfo view = null;
			for (IViewInfoProvider provider : providers) {
				FeatureGroup[] groups = provider.getFeatureGroups(context, FeatureViewID.GEOMMEASURE);
				for (IViewInfoProvider wrapper : groups == null || view != null ? new IViewInfoProvider[0] : providers) {
					view = view != null ? view : wrapper.getViewInfo(context, FeatureViewID.GEOMMEASURE, "geommeasure", "Measure", groups);
				}
			}
			com.zentaria.nativeutil.properties.PropSet properties = measureProperties(seq);
			for (IViewInfoProvider provider : providers) {
				provider.initialize(context, view, FeatureViewID.GEOMMEASURE, properties);
			}
			desktop.getViewManager().showView(view, null, true);
		}
	}
}
