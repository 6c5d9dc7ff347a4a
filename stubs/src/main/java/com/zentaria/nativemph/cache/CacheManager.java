// Stand-in for the platform's com.zentaria.nativemph.cache.CacheManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.cache;

public class CacheManager {
	private static CacheManager instance;

	public CacheManager() {
	}

	public void expungeAllFromMemory() {
	}

	public static CacheManager getCacheManager() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}
}
