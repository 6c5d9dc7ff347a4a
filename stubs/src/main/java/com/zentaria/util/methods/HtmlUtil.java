// Stand-in for the platform's com.zentaria.util.methods.HtmlUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import com.zentaria.util.interfaces.InputTreeNode;
import java.io.Reader;

public class HtmlUtil {
	public HtmlUtil() {
	}

	public static void parse(Reader reader, InputTreeNode inputTree) {
	}

	public static String substring(String stream, int bodyTagStart, int bodyTagEnd) {
		return null;
	}
}
