// Stand-in for the platform's com.zentaria.nativeutil.data.RenderPostData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class RenderPostData {
	public RenderPostData() {
	}

	public Object getAttribute(String a0) {
		return null;
	}

	public double[][] pickIsoLevels(double[] a0, double[] a1, double[] isolevels) {
		return null;
	}

	public double[][] pickLines(double[] a0, double[] a1) {
		return null;
	}

	public double[][] pickTubes(double[] a0, double[] a1, double rscale) {
		return null;
	}

	public void release() {
	}
}
