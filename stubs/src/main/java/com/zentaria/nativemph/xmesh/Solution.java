// Stand-in for the platform's com.zentaria.nativemph.xmesh.Solution: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.xmesh;

public class Solution {
	public Solution() {
	}
}
