// Stand-in for the platform's com.zentaria.util.methods.XmlUtil: writes and reads XML node trees; other members plain.
package com.zentaria.util.methods;

import com.zentaria.util.classes.CsXMLWriter;
import com.zentaria.util.interfaces.XmlTreeNode;
import java.io.FileReader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlUtil {
	public XmlUtil() {
	}

	public static Element[] getElements(Element documentElement, String a1, String[] a2) {
		return new Element[0];
	}

	public static Document parse(String string) {
		return null;
	}

	/** Reads the XML into the children of the root. */
	public static void read(FileReader reader, XmlTreeNode root) {
		XmlReaderUtil.read(reader, root);
	}

	/** Writes the node with its attributes and children. */
	public static void write(CsXMLWriter writer, XmlTreeNode node, boolean a2) {
		node.write(writer);
	}
}
