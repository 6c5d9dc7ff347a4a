// Stand-in for the platform's com.zentaria.model.dbimodel.CopyPasteInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class CopyPasteInfo {
	public CopyPasteInfo() {
	}

	public String getComponentRef(int i) {
		return null;
	}

	public Object getCopiedObject(int i) {
		return null;
	}

	public String getCopiedPath(ModelEntity source) {
		return null;
	}

	public int[] getIndexedReferences(boolean a0) {
		return new int[0];
	}

	public List<String> getMessages() {
		return new java.util.ArrayList<>();
	}

	public Object getOriginal(int i) {
		return null;
	}

	public long getTimeStamp() {
		return 0;
	}

	public boolean isPastingFromAnotherModel() {
		return false;
	}

	public int[] reorder(int[] indices) {
		return new int[0];
	}

	public void setTimeStamp(long currentTimeMillis) {
	}
}
