// Stand-in for the platform's com.zentaria.nativemph.cache.CacheManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.cache;

public class CacheManager {
	public CacheManager() {
	}

	public void expungeAllFromMemory() {
	}

	public static CacheManager getCacheManager() {
		return null;
	}
}
