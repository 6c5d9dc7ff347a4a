// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyDescriptor: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropertyDescriptor extends AnnotationAccess {
	public PropertyDescriptor() {
	}

	public Object getAcceptType() {
		return null;
	}

	public PropAnnotationInfo.TypeAcceptor getTypeAcceptor() {
		return null;
	}
}
