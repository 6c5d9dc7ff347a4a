// Stand-in for the platform's com.zentaria.util.interfaces.IXmlxActionRecorder: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

/** What a report writer records through, for the application XML X-file: selecting nodes and their Settings fields. */
public interface IXmlxActionRecorder {
	void selectEntities(String... nodePaths);

	void openView(String viewName);
}
