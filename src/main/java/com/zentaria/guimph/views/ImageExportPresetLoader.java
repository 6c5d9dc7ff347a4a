/*
 * Fills the image export property set before the dialog opens: which formats and targets are
 * allowed, the node label, whether a linked export is possible, and the start values taken from
 * the active size preset or from preferences. Two static fields remember the last model ID and
 * save location across instances. When the model changes and its save location differs, they
 * suppress the stored file names. In non-RWT mode each format's file-name property also gets a
 * save-browse annotation for its file type.
 */
package com.zentaria.guimph.views;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.ImageExportBase;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.IPlotAndImageExport;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.IEntityImageOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileLocation;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;

import java.util.Objects;

public class ImageExportPresetLoader extends AbstractImageExport {
	private final boolean rwtMode = SystemUtil.isRWT();	
	/**
	 * Static, so it is shared by every loader and compared on the next configureExport call.
	 */
	private static int lastModelId = -1;
	private static FileLocation lastSaveLocation;
	
	@Override
	protected void configureExport(MphDesktopWindow desktopWindow, String title, MainAxisView axisView) {
		GuiModelInfo info = desktopWindow.getGuiModelInfo(axisView.getTargetAxis());
		// EPS export is offered only for 1D post-processing views, glTF only for 3D ones.
		boolean epsAvailable = GuiInfo.GuiViewType.POST.equals(info.getViewType()) && info.getDimension() == 1;
		boolean gltfAvailable = GuiInfo.GuiViewType.POST.equals(info.getViewType()) && info.getDimension() == 3;
		this.propSet.getProperty("allowpaste").set(rwtMode ? "off" : "on");
		this.propSet.getProperty("alloweps").set(epsAvailable);
		this.propSet.getProperty("allowgltf").set(gltfAvailable);
		
		Object context = desktopWindow.getModelContext().getContext();
		// By default only a ResultFeature context counts as plottable; an IPlotAndImageExport
		// context is decided by its entity-image operation instead.
		boolean isPlottable = context instanceof ResultFeature;

		// Check if entity is a plottable ResultsFeature
		if (context instanceof IPlotAndImageExport) {
			int operationID = ((IPlotAndImageExport) context).getEntityImageOperationID();
	    	IEntityImageOperation op = (IEntityImageOperation) OperationManager.create(OperationType.ENTITYIMAGE, operationID);
	    	isPlottable = op.isPlottable((ModelEntity) context);
		}
		
		this.propSet.getFromAllProperty("nodelabel").set(ModelInternalUtil.getEntityPathLabel(context, desktopWindow.getModel()));
		this.propSet.getFromAllProperty("linkpossible").set(isPlottable);
		
		String preferenceKey = Preferences.getInstance().getPreference("general.custom.image.size");
		ImagePresets.Preset preset = ImagePresets.getInstance().getPreset(preferenceKey);
		int currentModelId = desktopWindow.getModel().getModelID();
		FileLocation currentModelSaveLocation = desktopWindow.getModel().getSaveLocation().getFileLocation();
		// When another model with a different save location is shown,
		// the filename properties are not loaded from the preset or preferences
		boolean reset_filename = ( lastModelId != currentModelId ) 
				&& (( currentModelSaveLocation == null ) || !Objects.equals( currentModelSaveLocation, lastSaveLocation));
		lastModelId = currentModelId;
		lastSaveLocation = currentModelSaveLocation;
		this.propSet.getFromAllProperty("lockratio").set(false);
		String[] propertyNames;
		int count = (propertyNames = ImageExportBase.propertyNames).length;

		for (int index = 0; index < count; ++index) {
			String property = propertyNames[index];
			// While resetting, every "...filename" property keeps its current value instead of
			// taking the preset or preference value.
			if (reset_filename && property.endsWith("filename")) continue;
			try {
				if (!epsAvailable && "epsfilename".equals(property)) {
					continue;
				}

				String value = null;
				if (preset != null) {
					value = preset.getString(property);
					if (value == null) {
						// When the preset has no plain string, an array value is turned into
						// brace-delimited text, e.g. {"a","b"} becomes "{a, b}".
						String[] array = (String[]) preset.getArrays().get(property);
						if (array != null) {
							value = "{" + FlStringUtil.delimitedString(array, ", ") + "}";
						}
					}
				}

				if (value == null) {
					// Falls back to the preference "general.custom.image.<property>" when the
					// preset has no value.
					value = Preferences.getInstance().getPreference("general.custom.image." + property);
				}

				// A stored EPS image type falls back to PNG when EPS is not offered.
				if (!epsAvailable && "imagetype".equals(property) && "eps".equals(value)) {
					value = "png";
				}

				this.propSet.getFromAllProperty(property).set(value);
			} catch (FlException ignored) {
				;
			}
		}

		// Linked export is allowed only from the main GUI axis; other axes switch a linked target
		// to the clipboard.
		if (!axisView.isMainGuiAxis()) {
			if ("linked".equals(this.propSet.getFromAllProperty("target").getString())) {
				this.propSet.getFromAllProperty("target").set("clipboard");
			}

			this.propSet.getFromAllProperty("allowlinked").set(false);
		}

		// The two arrays are matched by index: extension i pairs with file type i.
		String[] imageFileName = new String[] { "bmp", "eps", "gltf", "jpeg", "png", "tiff", "gif"};
		FlFileTypes.Type[] imageFileType = new FlFileTypes.Type[] { FlFileTypes.Type.BMP, FlFileTypes.Type.EPS,
				FlFileTypes.Type.GLTF, FlFileTypes.Type.JPEG, FlFileTypes.Type.PNG, FlFileTypes.Type.TIFF,
				FlFileTypes.Type.GIF};
		
		// In RWT mode no browse annotations are added.
		if (rwtMode) return;
		for (int i = 0; i < imageFileName.length; ++i) {
			Property property = this.propSet.getFromAllProperty(String.valueOf(imageFileName[i]) + "filename");
			if (property != null) {
				property.annotate().setBrowseInfo("Export_image", PropAnnotationInfo.BrowseOperation.SAVE,
						new FlFileTypes.Type[] { imageFileType[i] });
			}
		}

	}
}
