package com.zentaria.guimph.views;

import com.zentaria.graphics.ImageSize;
import com.zentaria.guigraphics.SnapshotGenerator;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.actions.PrintAction;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.widgets.actions.CsActionInfo;

public class PrintSnapshotGenerator extends SnapshotGenerator {
	private final PrintSnapshotView view;

	public PrintSnapshotGenerator(PrintSnapshotView view) {
		this.view = view;
	}

	/**
	 * Callback for extra settings acceptance checking. Accepts all settings.
	 *
	 * @param imageSize   image size for the batch of snapshots.
	 * @param settings    the snapshot properties associated with the targets.
	 * @param axisView    the view object that displays the snapshot content.
	 * @return true if the settings should be accepted as valid by the caller.
	 */
	@Override
	protected boolean accept(ImageSize imageSize, PropSet settings, MainAxisView axisView) {
		// No validation is done here. Every settings batch is accepted.
		return true;
	}

	/**
	 * Applies printer settings.
	 *
	 * @param imageSize   image size for the batch of snapshots.
	 * @param axisView    the view object that displays the snapshot content.
	 * @param presets     preset selector.
	 */
	@Override
	protected void applyPrintSettings(ImageSize imageSize, PropSet snapshotProperties, MainAxisView axisView, ImagePresets presets) {
		// Assumes the action registered as "printimageexport" is a PrintAction. The cast fails
		// otherwise.
		PrintAction printAction = (PrintAction) view.getDesktop().getActionManager().getAction(new CsActionInfo("printimageexport"));
		printAction.setAxisView(axisView);
		printAction.setPrintTarget(imageSize);

		LibraryFileService.getInstance().showProgress(view.getDesktop().getTag(), "printimageprogress");

		// Load the print preferences into the snapshot properties.
		Preferences prefManager = Preferences.getInstance();
		for (String key : PrintSnapshotView.settingKeys) {
			// Each print setting key is read from the preference "general.custom.print.<key>".
			loadPreference(prefManager, key, "general.custom.print." + key, snapshotProperties);
		}
		String sdim = snapshotProperties.getFromAllProperty("sdim").getString();
		// The options preference depends on the spatial dimension. For example, sdim "3" reads
		// "general.custom.print.options3d".
		loadPreference(prefManager, "options", "general.custom.print.options" + sdim + "d", snapshotProperties);

		// Apply the preset.
		String presetName = snapshotProperties.getFromAllProperty("size").getString();
		// The preset is applied after the preferences are loaded, so any value it writes replaces
		// the loaded preference.
		presets.setPreset(presetName, snapshotProperties);
	}
}
