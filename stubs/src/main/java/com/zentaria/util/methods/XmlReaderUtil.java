// Stand-in for the platform's com.zentaria.util.methods.XmlReaderUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import com.zentaria.util.interfaces.InputTreeNode;
import java.io.Reader;

public class XmlReaderUtil {
	public XmlReaderUtil() {
	}

	public static void read(Reader reader, InputTreeNode iTree) {
	}
}
