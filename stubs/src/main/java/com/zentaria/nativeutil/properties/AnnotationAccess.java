// Stand-in for the platform's com.zentaria.nativeutil.properties.AnnotationAccess: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class AnnotationAccess {
	public AnnotationAccess() {
	}
}
