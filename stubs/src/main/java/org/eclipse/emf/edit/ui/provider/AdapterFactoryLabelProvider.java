// Stand-in for the platform's org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider: members that the GUI calls, with plain default behaviour.
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.swt.graphics.Image;

public class AdapterFactoryLabelProvider {
	public AdapterFactoryLabelProvider() {
	}

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
	}

	/**
	 * Always null; EMF asks the factory's adapters.
	 */
	public Image getImage(Object element) {
		return null;
	}
}
