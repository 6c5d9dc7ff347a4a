/*
 * Dialog that edits image export settings on a local model and, on apply, generates the image and
 * publishes its edited presets. preInit copies the global image presets, builds a local image
 * model and wires the size property's check and side effects to that copy, so edits go to the
 * copy. Property widgets read from the local model, and the custom preset actions are pointed at
 * the export feature and the copy. onHide disposes the model and unlinks those actions.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.ViewCallbacks;
import com.zentaria.guigraphics.SnapshotGenerator;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ImageCustomPresetAction;
import com.zentaria.guimph.prop.CachedPropWidgetFactory;
import com.zentaria.guimph.prop.ModelEntityPropWidget;
import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.properties.FeaturePropSet;
import com.zentaria.model.edit.properties.IModelEntityWidgetProperty;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.model.util.LocalModel;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.post.presets.ImageSizeCheck;
import com.zentaria.post.presets.ImageSizeSideEffect;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.ICsTriggerListener;

public abstract class SnapshotView extends DialogViewInfo implements ViewCallbacks {
    protected PropSet propSet;
	/**
	 * Passed to the exporter in preInit and to the generator in apply; onHide clears it.
	 */
	protected MainAxisView mainAxis;
	protected static final String[] sizeKeys = new String[] {"size"};
	protected static final String[] displayKeys = new String[] {"hiddensize", "usage", "zoomextents", "antialias"};
	protected static final String[] layoutKeys = new String[] {"layoutmode"};
	private LocalModel localModel;
	/**
	 * Working copy of the global presets for one showing; apply makes it the global instance.
	 */
	private ImagePresets presets;
	
	protected SnapshotView(String unresolvedTitle, String helpId) {
		super(unresolvedTitle, helpId, CsButtonPanel.OkCancelType.OK_CANCEL);
	}

	public void setMainAxis(MainAxisView view) {
		mainAxis = view;
	}
	
	protected CsWidget getWidgetsLeftOfButtons() {
		CsGridPanel p = new CsGridPanel();
		CsPushButton cb = new CsPushButton("reset_to_default", "Reset_preset_to_default");
		cb.addTriggerListener((ICsTriggerListener) event -> resetPreset());
		p.addWidget(cb, 0, 0);
		return p;
	}

	@Override
	public void preInit() {
		AbstractImageExport exportGenerator = createExporter();
		MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
        presets = ImagePresets.getInstance().getCopy();
		localModel = exportGenerator.createImageModel(desktop, mainAxis);
		Model model = localModel.getModel();
		ExportFeature exportFeature = model.result().export("img1");
        propSet = exportFeature.getOperation().getPropSet();
        Property property = propSet.getFromAllProperty("size");
        ImageSizeCheck sizeCheck = (ImageSizeCheck) (Object) property.getCheck();
        sizeCheck.setPresets(presets);
        // Every ImageSizeSideEffect on the size property gets the same copy, and an added side
        // effect keeps the reset button in step with the chosen size.
        property.getSideEffects().stream()
        	.filter(se -> se instanceof ImageSizeSideEffect)
        	.forEach(se -> ((ImageSizeSideEffect)se).setPresets(presets));
        property.addSideEffect(p -> updateResetButton(p));

        FeaturePropSet fps = new FeaturePropSet(exportFeature, propSet);
		// Widgets from this factory resolve their model through the local model rather than the
		// window's model.
		CachedPropWidgetFactory popcuwf = new CachedPropWidgetFactory(fps, exportFeature.getEntityAnnotation()) {

		@Override
		protected PropWidget createWidget(String key) {
            return new ModelEntityPropWidget((IModelEntityWidgetProperty)getPropSet().getFromAllProperty(key), desktop, getEntityProperties().getPathPrefix(),
                    getEntityProperties()) {
				@Override
				protected Model getWindowModel() {
			        return SnapshotView.this.localModel.getModel();
				}
			};
		}};
        popcuwf.setDesktop(desktop);
        setProperties(popcuwf);
        for (ImageCustomPresetAction.Type type : ImageCustomPresetAction.Type.values()) 
		    ((ImageCustomPresetAction) desktop.getActionManager().getAction(type.getTag())).setFeatureAndPresets(exportFeature, presets);
		super.preInit();
	}

	@Override
	public void preShow() {
		super.preShow();
        // updateResetButton does nothing until the reset_to_default widget exists, so its state is
        // set again when the dialog shows.
        Property property = propSet.getFromAllProperty("size");
		updateResetButton(property);
	}
	
	protected abstract AbstractImageExport createExporter();

	@Override
	public void onHide() {
		super.onHide();
        mainAxis = null;
        propSet = null;
        // propSet and the local model are cleared, so preShow and apply need a new preInit first.
        if (localModel != null)
        	localModel.dispose();
        localModel = null;
        for (ImageCustomPresetAction.Type type : ImageCustomPresetAction.Type.values()) 
        	((ImageCustomPresetAction) getDesktop().getActionManager().getAction(type.getTag())).setFeatureAndPresets(null, null);
	}
	
	public void storeValues() throws FlException {
	}
	
	private void updateResetButton(Property property) {
		if (hasWidget("reset_to_default"))
        	getWidget("reset_to_default").setEnabled(!ImageSizeCheck.isDefaultPreset(property.getString()));
	}

	private void resetPreset() {
		// Applies the default presets to the img1 export feature without factory settings, then
		// stores the resulting settings in the working copy under the current size name.
		Model model = localModel.getModel();
		ExportFeature exportFeat = model.result().export("img1");
		boolean useFactory = false;
		ImageSizeSideEffect.applyPreset(exportFeat, ImagePresets.getDefaultInstance(), useFactory);
        presets.setPreset(exportFeat.getString("size"), exportFeat.getOperation().getPropSet());
	}

    @Override
    public void apply() {
		try {
	        // Presets are published after a successful generate and also when the export target is
	        // invalid, in which case the exception is rethrown; other failures leave the global
	        // presets unchanged.
	        createGenerator().generate(propSet, mainAxis, presets);
		} catch (SnapshotGenerator.InvalidExportTargetException e) {
            ImagePresets.setInstance(presets, ((MphDesktopWindow)getDesktop()).getModel());
			throw e;
		}
        ImagePresets.setInstance(presets, ((MphDesktopWindow)getDesktop()).getModel());
    }

	protected boolean hideAfterException(FlException e) {
		// Only an invalid export target hides the dialog after an exception.
		return (e instanceof SnapshotGenerator.InvalidExportTargetException);
	}

	protected abstract SnapshotGenerator createGenerator();

}
