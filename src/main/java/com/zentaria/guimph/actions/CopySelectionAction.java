/*
 * Copies a selection of entity indices to the clipboard as text. Callers may preset index groups
 * and labels; when both are null, the main axis's current selection is used. Runs of consecutive
 * indices are written as ranges, groups are joined by spaces, and labels prefix their group when
 * given.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsIcon;

public class CopySelectionAction extends MphBaseAction {

	public static final String copySelectionId = "copy_selection";
	
	/**
	 * One index array per group; selectedLabels, when set, must have at least as many entries as
	 * there are groups.
	 */
	private int[][] selectedRanges;
	private String[] selectedLabels;
	
	public CopySelectionAction() {
		super(copySelectionId, "Copy_selection", new CsIcon("copy.png"));
	}

	public void copySelection(int[] selection) {
		if (selection != null) {
			// A single array becomes one unlabeled group; null clears any earlier data so that
			// doAction falls back to the live selection.
			this.setSelectionData(new int[][]{selection}, (String[])null);
		} else {
			this.setSelectionData((int[][]) null, (String[])null);
		}
	}
	
	public void setSelectionData(int[][] selectedRanges, String[] selectedLabels) {
		this.selectedRanges = selectedRanges;
		this.selectedLabels = selectedLabels;
	}
	
	@Override
	protected void doAction() {
		
		int[][] useSelRanges = selectedRanges;
		
		// The window's selection is read only when neither ranges nor labels were preset.
		if (useSelRanges == null && selectedLabels == null) {
			SelectionModel sm = getWindow().getSelectionManager(
					getWindow().getMainAxisTargetAxis()).getSelectionModel();
			if (sm != null) {
				useSelRanges = new int[][]{
						ActionUtils.getSelectedIndices(
								sm.getSelectedEntities(getWindow().getGuiModelInfo(
										getWindow().getMainAxisTargetAxis()).getDimension()) , 1)
				};
			}
		}
		
		StringBuilder sb = new StringBuilder();
		if (useSelRanges != null) {
			for (int k = 0; k < useSelRanges.length; ++k) {
				if (selectedLabels != null) {
					sb.append(selectedLabels[k]);
					sb.append(": "); 
				}
				int[] selIdx = useSelRanges[k];
				// Consecutive indices are written as a range.
				for (int i = 0; i < selIdx.length; ++i) {
					if (i + 1 != selIdx.length && selIdx[i+1] - selIdx[i] <= 1) {
						int runStart = selIdx[i];
						i++;
						while (i <= selIdx.length-1 && (selIdx[i] - selIdx[i-1] == 1)) i++;
						i--;
						int runEnd = selIdx[i];
						if (runEnd - runStart < 2) {
							while(runStart < runEnd) {
								sb.append(runStart++).append(", ");
							}
							sb.append(runEnd);
						} else {
							sb.append(runStart).append("-").append(runEnd);
						}
					} else {
						sb.append(selIdx[i]);
					}
					if (i != selIdx.length - 1) {
						sb.append(", ");
					}
					
				}
				if (k != useSelRanges.length - 1) {
					sb.append(" ");
				}
			}
		} else if (selectedLabels != null) {
			if (selectedLabels.length >= 1) {
				sb.append(selectedLabels[0]);
			}
			for (int k = 1; k < selectedLabels.length; k++) {
				sb.append(" ").append(selectedLabels[k]);
			}
		}
		
		// An empty selection still sets the clipboard, to an empty string.
		CsClipBoard.getInstance().setContents(sb.toString());
	}

	@Override
	public UndoType getUndoType() {
		return UndoType.NONE;
	}

}
