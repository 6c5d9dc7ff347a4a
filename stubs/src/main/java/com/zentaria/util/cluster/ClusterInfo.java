// Stand-in for the platform's com.zentaria.util.cluster.ClusterInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.cluster;

public class ClusterInfo {
	public ClusterInfo() {
	}

	public static String getNodeCount() {
		return null;
	}

	public static boolean isClusterMode() {
		return false;
	}
}
