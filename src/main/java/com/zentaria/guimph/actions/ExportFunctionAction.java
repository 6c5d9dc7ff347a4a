/*
 * Exports a function's data to a file the user picks. The file-type filter offered depends on the
 * function's operation and on the imported file name. Interpolation data held in Excel form,
 * written to an Excel file, goes through a sheet and range dialog whose confirm callback writes
 * the sheet and points the function at the new file. Every other case exports directly through the
 * feature.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.views.ExcelView;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.operations.operationID.FunctionOperationID;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.TableFileUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;
import com.zentaria.widgets.CsIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExportFunctionAction extends MphContextAction {
	public static final String actionId = "function_export";

	/**
	 * Shared by all instances and passed to each Excel dialog this action opens.
	 */
	private static final ExcelView.ExcelOptions excelOptions = new ExcelView.ExcelOptions(false, false, false, true, false);

	public ExportFunctionAction() {
		this(actionId, "#" + actionId);
	}

	protected ExportFunctionAction(String id, String label) {
		super(id, label, new CsIcon("export.png"));
	}

	@Override
	protected ProgressType getProgressType() {
		return ProgressType.NONE;
	}

	@Override
	protected void doAction() {
		FunctionFeature feature = (FunctionFeature) getTargetContext();

		String operationID = feature.getOperationID();
		String importedName = feature.getString("importedname");

		FlFileTypes.Type filter[];
		if(FunctionOperationID.IMAGE.toString().equals(operationID)) {
			FlFileTypes.Type types[] = { FlFileTypes.Type.PNG, FlFileTypes.Type.JPEG, FlFileTypes.Type.BMP, FlFileTypes.Type.GIF };
			filter = types;
			// When the imported name matches one of the image types, only that type is offered;
			// with several matches the last wins, with none all four stay.
			for(FlFileTypes.Type type: types) {
				if(new FlFileTypes(type).accept(new File(importedName))) {
					filter = new FlFileTypes.Type[] { type };
				}
			}
		} else if(FunctionOperationID.ELEVATION.toString().equals(operationID)) {
			filter = new FlFileTypes.Type[] { FlFileTypes.Type.DEM };
		} else {
			List<FlFileTypes.Type> filters = new ArrayList<FlFileTypes.Type>();
			// A grid file keeps the grid format. Otherwise text and CSV are offered, with Excel
			// between them only when the function is marked as Excel and the Excel license is
			// present. All files is added last in both cases.
			if(new FlFileTypes(FlFileTypes.Type.GRID).accept(new File(importedName))) {
				filters.add(FlFileTypes.Type.GRID);
			} else {
				filters.add(FlFileTypes.Type.TEXT);
				if(feature.getBoolean("isexcel") && LicenseChecker.isLicensed(LicenseType.LLEXCEL)) {
					filters.add(FlFileTypes.Type.EXCEL);
				}
				filters.add(FlFileTypes.Type.CSV);
			}
			filters.add(FlFileTypes.Type.ALL);
			filter = filters.toArray(new FlFileTypes.Type[0]);
		}

		// A null result means the user cancelled, and nothing is exported.
		final String selectedFile = getDesktop().selectFile("Export[verb]", null, 1, filter);
		if(selectedFile != null) {
			boolean isExcel = false;
			if(FunctionOperationID.INTERPOLATION.toString().equals(feature.getOperationID())) {
				isExcel = feature.getBoolean("isexcel");
				// An uploaded file not flagged as Excel is checked directly to decide.
				if(!isExcel && feature.getBoolean("isuploaded")) {
					isExcel = TableFileUtil.checkExcelFile(feature.getString("filename"), getModel().getTag(), true);
				}
			}

			if(isExcel && TableFileUtil.checkExcelFile(selectedFile, getModel().getTag(), false)) {
				ViewManager viewMgr = getDesktop().getViewManager();
				final ExcelView excelView = ExcelView.get(viewMgr, excelOptions);
				excelView.setConfirmAction(new Runnable() {
					@Override
					public void run() {
						String file = feature.getString("modelres");
						String sheet = excelView.getSheet();
						String range = excelView.getRange();
						boolean overwrite = excelView.getOverwrite();
						String tag = feature.getModel().tag();
						String path = feature.getModel().file(file).resource();
						ModelInternalUtil.getModelFileManager()
								.writeExcelSheet(path, selectedFile, tag, sheet, range, overwrite, false, false);
						// Resetting the flag in finally keeps it from staying set when setting the
						// source type or file name throws.
						feature.set("isexporting", true);
						try {
							feature.set("sourcetype", "user").set("filename", selectedFile);
						} finally {
							feature.set("isexporting", false);
						}
					}
				});
				viewMgr.showDialogAsync(excelView);
			} else {
				feature.exportData(selectedFile);
				// After a direct export of Excel data, the function is switched to spreadsheet
				// structure and no longer marked as Excel.
				if(isExcel) {
					feature.set("isexcel", false).set("struct", "spreadsheet");
				}
			}
		}
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.CLEARS_UNDO;
	}
}
