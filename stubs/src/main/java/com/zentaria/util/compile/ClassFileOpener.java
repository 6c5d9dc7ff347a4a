// Stand-in for the platform's com.zentaria.util.compile.ClassFileOpener: runs a model class file (.class, or .java compiled here first) through the application.
package com.zentaria.util.compile;

import com.zentaria.gui.CsApplication;
import com.zentaria.util.exceptions.FlException;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

public class ClassFileOpener {
	public ClassFileOpener() {
	}

	/** The class path of the program's classes: the JVM's, and that of a launcher's class loader (mvn exec:java). */
	private static String classPath() {
		StringBuilder path = new StringBuilder(System.getProperty("java.class.path"));
		for (ClassLoader loader = ClassFileOpener.class.getClassLoader(); loader != null; loader = loader.getParent()) {
			if (loader instanceof URLClassLoader) {
				for (URL url : ((URLClassLoader) loader).getURLs()) {
					path.append(File.pathSeparator).append(java.net.URLDecoder.decode(url.getPath(), java.nio.charset.StandardCharsets.UTF_8));
				}
			}
		}
		return path.toString();
	}

	public static void open(CsApplication instance, String classFile, Object a2, boolean a3, boolean a4) {
		File file = new File(classFile);
		if (!file.isFile()) {
			throw new FlException("File_not_found#" + classFile);
		}
		String name = file.getName().replaceFirst("\\.(class|java)$", "");
		File folder = file.getAbsoluteFile().getParentFile();
		try {
			if (file.getName().endsWith(".java")) {
				folder = Files.createTempDirectory("modelclass").toFile();
				javax.tools.JavaCompiler compiler = javax.tools.ToolProvider.getSystemJavaCompiler();
				if (compiler == null || compiler.run(null, null, null, "-cp", classPath(), "-d", folder.getPath(), file.getPath()) != 0) {
					throw new FlException("Failed_to_compile#" + classFile);
				}
			}
			ClassLoader loader = new URLClassLoader(new URL[] { folder.toURI().toURL() }, ClassFileOpener.class.getClassLoader());
			instance.runExternalClass(loader, name, new String[0], a3);
		} catch (java.io.IOException e) {
			throw new FlException("Failed_to_run_class#" + classFile, e);
		}
	}
}
