// Stand-in for the platform's com.zentaria.renderer.server.scene.IDiagModelMessageListener: what the renderer's diagram scene
// reports to the model: units and paths placed, moved, corrected, removed, selected, and the batches they come in.
package com.zentaria.renderer.server.scene;

public interface IDiagModelMessageListener {
	public default void addPath(DiagModelMessageAddPath m) {
	}

	public default void addUnit(DiagModelMessageAddUnit m) {
	}

	public default void beginBatch(DiagModelMessageBeginBatch m) {
	}

	public default void correctPath(DiagModelMessageCorrectPath m) {
	}

	public default void correctUnit(DiagModelMessageCorrectUnit m) {
	}

	public default void endBatch(DiagModelMessageEndBatch m) {
	}

	public default void focusOn(DiagModelMessageFocusOn m) {
	}

	public default void removePath(DiagModelMessageRemovePath m) {
	}

	public default void removeUnit(DiagModelMessageRemoveUnit m) {
	}

	public default void setSelectedPath(DiagModelMessageSetSelectedPath m) {
	}

	public default void setSelectedUnit(DiagModelMessageSetSelectedUnit m) {
	}

	public default void updatePath(DiagModelMessageUpdatePath m) {
	}

	public default void updateUnit(DiagModelMessageUpdateUnit m) {
	}
}
