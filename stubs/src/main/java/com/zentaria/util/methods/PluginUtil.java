// Stand-in for the platform's com.zentaria.util.methods.PluginUtil: the extension registry, read from the plugin.xml files on the class path.
package com.zentaria.util.methods;

import com.zentaria.gui.ActionContributor;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PluginUtil {
	private static List<Element> extensions;
	private static final Map<Element, Object> created = new HashMap<>();

	public PluginUtil() {
	}

	/** The extension elements of every plugin.xml on the class path, read once. */
	private static synchronized List<Element> extensions() {
		if (extensions == null) {
			extensions = new ArrayList<>();
			try {
				// The host's own plug-ins (stand-ins) contribute through stubs/plugin.xml.
				List<URL> urls = new ArrayList<>(Collections.list(PluginUtil.class.getClassLoader().getResources("plugin.xml")));
				urls.addAll(Collections.list(PluginUtil.class.getClassLoader().getResources("stubs/plugin.xml")));
				for (URL url : urls) {
					NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.openStream())
							.getElementsByTagName("extension");
					for (int i = 0; i < list.getLength(); i++) {
						extensions.add((Element) list.item(i));
					}
				}
			} catch (Exception e) {
				throw new RuntimeException("Cannot read plugin.xml", e);
			}
		}
		return extensions;
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> result = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || name.equals(n.getNodeName()))) {
				result.add((Element) n);
			}
		}
		return result;
	}

	private static IConfigurationElement element(Element e) {
		return (IConfigurationElement) Proxy.newProxyInstance(PluginUtil.class.getClassLoader(),
				new Class<?>[] {IConfigurationElement.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getName":
						return e.getNodeName();
					case "getAttribute":
						return e.hasAttribute((String) args[0]) ? e.getAttribute((String) args[0]) : null;
					case "getAttributeNames":
						String[] names = new String[e.getAttributes().getLength()];
						for (int i = 0; i < names.length; i++) {
							names[i] = e.getAttributes().item(i).getNodeName();
						}
						return names;
					case "getChildren":
						return children(e, args == null ? null : (String) args[0]).stream().map(PluginUtil::element)
								.toArray(IConfigurationElement[]::new);
					case "getValue":
						return e.getTextContent().trim();
					case "createExecutableExtension":
						// Eclipse loads the class through the contributing bundle, splits a
						// "class:data" value and calls setInitializationData on an
						// IExecutableExtension. This proxy only passes the whole attribute to
						// Class.forName and runs the no-argument constructor, and a checked
						// failure surfaces as UndeclaredThrowableException, not CoreException.
						return Class.forName(e.getAttribute((String) args[0])).getDeclaredConstructor().newInstance();
					case "isValid":
						// Always true here, whereas Eclipse gives false once the extension has
						// been removed from the registry.
						return true;
					case "toString":
						return "<" + e.getNodeName() + ">";
					case "hashCode":
						return e.hashCode();
					case "equals":
						// Identity only, and every call builds fresh proxies, so two handles on
						// one XML element are unequal here, unlike Eclipse.
						return proxy == args[0];
					default:
						// Members such as getParent or getContributor throw here, while Eclipse
						// implements them.
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	private static IExtension extension(Element e) {
		return (IExtension) Proxy.newProxyInstance(PluginUtil.class.getClassLoader(), new Class<?>[] {IExtension.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getConfigurationElements":
						return children(e, null).stream().map(PluginUtil::element).toArray(IConfigurationElement[]::new);
					case "getExtensionPointUniqueIdentifier":
						return e.getAttribute("point");
					case "isValid":
						return true;
					case "hashCode":
						return e.hashCode();
					case "equals":
						return proxy == args[0];
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	private static List<Element> extensionsOf(String pointId) {
		List<Element> result = new ArrayList<>();
		for (Element e : extensions()) {
			if (pointId.equals(e.getAttribute("point"))) {
				result.add(e);
			}
		}
		return result;
	}

	/** The one instance of each class contributed to the extension point, in plugin.xml order. */
	@SuppressWarnings("unchecked")
	private static <T> T[] instances(String pointId, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Element e : extensionsOf(pointId)) {
			for (Element c : children(e, null)) {
				if (c.hasAttribute("class")) {
					result.add(type.cast(created.computeIfAbsent(c, k -> createInstance(element(k), false))));
				}
			}
		}
		return result.toArray((T[]) Array.newInstance(type, result.size()));
	}

	public static Object createInstance(IConfigurationElement constructor, boolean isDevel) {
		try {
			return constructor.createExecutableExtension("class");
		} catch (Exception e) {
			throw new RuntimeException("Cannot create " + constructor.getAttribute("class"), e);
		}
	}

	public static Object getContributions(String a0, Class<ActionContributor> a1) {
		return instances(a0, a1);
	}

	public static URL getEntry(String pluginId, String resourcePath) {
		return PluginUtil.class.getClassLoader().getResource(resourcePath.startsWith("/") ? resourcePath.substring(1) : resourcePath);
	}

	public static IExtensionPoint getExtensionPoint(String a0) {
		return (IExtensionPoint) Proxy.newProxyInstance(PluginUtil.class.getClassLoader(),
				new Class<?>[] {IExtensionPoint.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getExtensions":
						return extensionsOf(a0).stream().map(PluginUtil::extension).toArray(IExtension[]::new);
					case "getUniqueIdentifier":
						return a0;
					case "hashCode":
						return a0.hashCode();
					case "equals":
						return proxy == args[0];
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	@SuppressWarnings("unchecked")
	public static <R> R[] getExtensions(String interfaceName, Class<? extends Object> interfaceType) {
		return (R[]) instances(interfaceName, interfaceType);
	}

	public static Object getPluginInstances(String actionProviderId, Class<?> a1) {
		return instances(actionProviderId, a1);
	}

	public static Object getPlugins(String a0, Class<ActionContributor> a1) {
		return instances(a0, a1);
	}

	public static URL getResourceUrl(String a0, String a1) {
		return getEntry(a0, a1);
	}

	public static URL getUrl(String a0, String href) {
		return getEntry(a0, href);
	}

	public static boolean hasEntry(String pluginId, String resourcePath) {
		return getEntry(pluginId, resourcePath) != null;
	}
}
