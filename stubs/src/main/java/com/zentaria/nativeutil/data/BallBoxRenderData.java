// Stand-in for the platform's com.zentaria.nativeutil.data.BallBoxRenderData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

import java.io.Serializable;

public class BallBoxRenderData {
	public BallBoxRenderData() {
	}

	public BallBoxRenderData(double[] min, Serializable max) {
	}

	public BallBoxRenderData(int spaceDimension) {
	}
}
