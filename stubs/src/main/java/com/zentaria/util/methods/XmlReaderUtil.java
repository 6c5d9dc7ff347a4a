// Stand-in for the platform's com.zentaria.util.methods.XmlReaderUtil: reads XML into a tree of InputTree nodes.
package com.zentaria.util.methods;

import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.interfaces.InputTreeNode;
import java.io.Reader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlReaderUtil {
	public XmlReaderUtil() {
	}

	/**
	 * Adds the document's root element under the node. An element holding only text gets a child
	 * "txtelement" whose attribute "txtelement" is the text.
	 */
	public static void read(Reader reader, InputTreeNode iTree) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement();
			iTree.addChild(toTree(root));
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read XML: " + e.getMessage(), e);
		}
	}

	private static InputTree toTree(Element element) {
		InputTree tree = new InputTree(element.getTagName(), null);
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			tree.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		boolean hasElements = false;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				hasElements = true;
				tree.addChild(toTree((Element) child));
			}
		}
		if (!hasElements && !element.getTextContent().trim().isEmpty()) {
			InputTree text = new InputTree("txtelement", tree);
			text.setAttribute("txtelement", element.getTextContent());
			tree.addChild(text);
		}
		return tree;
	}
}
