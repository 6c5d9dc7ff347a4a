// Stand-in for the platform's org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider: members that the GUI calls, with plain default behaviour.
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.jface.viewers.IContentProvider;

public class AdapterFactoryContentProvider implements IContentProvider {
	public AdapterFactoryContentProvider() {
	}

	/**
	 * Factory ignored here, unlike EMF's provider.
	 */
	public AdapterFactoryContentProvider(AdapterFactory adapterFactory) {
	}
}
