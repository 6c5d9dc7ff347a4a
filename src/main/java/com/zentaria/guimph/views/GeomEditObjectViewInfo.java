/*
 * Edit-object view whose selection info is a LockedSelectionInfo for the desktop's main target
 * axis. While a feature group that implements SelectionLock reports it is locked, that selection
 * info ignores new selections and hides selected entities. It never resets the selection on its
 * own.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.GeomSelectionPropertyBase;

public class GeomEditObjectViewInfo extends ModelEntityViewInfo {

	public GeomEditObjectViewInfo(String name, String desc, FeatureGroup[] groups, MphDesktopWindow desktopWindow) {
		super(name, desc, groups, new LockedSelectionInfo(groups, desktopWindow));
	}

	/**
	 * Implemented by feature groups that can freeze the view's selection and expose the property
	 * behind the lock.
	 */
	public interface SelectionLock {
		public GeomSelectionPropertyBase getLockProperty();
		public boolean isLocked();
	}
	
	private static class LockedSelectionInfo extends AxisSelectionInfo {

		/**
		 * Set in the constructor from the feature groups passed to the view; setSelection and
		 * isSelectionVisible both read it.
		 */
		private SelectionLock lock;
		
		public LockedSelectionInfo(FeatureGroup[] groups, MphDesktopWindow desktopWindow) {
			super(desktopWindow.getMainAxisTargetAxis());

			// The loop does not stop at the first match, so when several groups implement
			// SelectionLock the last one wins.
			for(FeatureGroup group : groups) {
				if(group instanceof SelectionLock) {
					this.lock = (SelectionLock) group;
				}
			}
		}

		@Override
		protected void setSelection(SelectionState2 selState, SelectionInputView inputView) {
			
			// don't set selection, if lock is set
			if(!lock.isLocked()) {
				super.setSelection(selState, inputView);
			}
		}
		
		@Override
		public void resetSelection() {
			// no automatic selection resetting
		}

		@Override
		protected boolean isSelectionVisible(SelectionMode selectionMode) {
			// don't show selected entities while the lock is set
			return super.isSelectionVisible(selectionMode) && !lock.isLocked();
		}
	}

}
