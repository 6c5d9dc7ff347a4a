// Stand-in for the platform's com.zentaria.guigraphics.renderer.SceneTypeListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.renderer.server.graphics3d.SceneType;
import com.zentaria.renderer.server.scene.DiagModelMessageAddPath;
import com.zentaria.renderer.server.scene.DiagModelMessageAddUnit;
import com.zentaria.renderer.server.scene.DiagModelMessageBeginBatch;
import com.zentaria.renderer.server.scene.DiagModelMessageCorrectPath;
import com.zentaria.renderer.server.scene.DiagModelMessageCorrectUnit;
import com.zentaria.renderer.server.scene.DiagModelMessageEndBatch;
import com.zentaria.renderer.server.scene.DiagModelMessageFocusOn;
import com.zentaria.renderer.server.scene.DiagModelMessageRemovePath;
import com.zentaria.renderer.server.scene.DiagModelMessageRemoveUnit;
import com.zentaria.renderer.server.scene.DiagModelMessageSetSelectedPath;
import com.zentaria.renderer.server.scene.DiagModelMessageSetSelectedUnit;
import com.zentaria.renderer.server.scene.DiagModelMessageUpdatePath;
import com.zentaria.renderer.server.scene.DiagModelMessageUpdateUnit;

public interface SceneTypeListener {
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

	public default void onSceneTypeChanged(SceneType type) {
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
