// Stand-in for the platform's com.zentaria.util.methods.PluginUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import com.zentaria.gui.ActionContributor;
import java.net.URL;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;

public class PluginUtil {
	public PluginUtil() {
	}

	public static Object createInstance(IConfigurationElement constructor, boolean isDevel) {
		return null;
	}

	public static Object getContributions(String a0, Class<ActionContributor> a1) {
		return null;
	}

	public static URL getEntry(String pluginId, String resourcePath) {
		return null;
	}

	public static IExtensionPoint getExtensionPoint(String a0) {
		return null;
	}

	public static <R> R[] getExtensions(String interfaceName, Class<? extends Object> interfaceType) {
		return null;
	}

	public static Object getPluginInstances(String actionProviderId, Class<?> a1) {
		return null;
	}

	public static Object getPlugins(String a0, Class<ActionContributor> a1) {
		return null;
	}

	public static URL getResourceUrl(String a0, String a1) {
		return null;
	}

	public static URL getUrl(String a0, String href) {
		return null;
	}

	public static boolean hasEntry(String pluginId, String resourcePath) {
		return false;
	}
}
