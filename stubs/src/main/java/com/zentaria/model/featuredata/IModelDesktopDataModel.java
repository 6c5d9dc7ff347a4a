// Stand-in for the platform's com.zentaria.model.featuredata.IModelDesktopDataModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notifier;

public class IModelDesktopDataModel implements AdapterFactory {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public IModelDesktopDataModel() {
	}

	public Object adapt(Object context, Class<? extends Object> a1) {
		return null;
	}

	public Object adapt(Object arg0, Object arg1) {
		return null;
	}

	public Adapter adapt(Notifier arg0, Object arg1) {
		return null;
	}

	public void adaptAllNew(Notifier arg0) {
	}

	public Adapter adaptNew(Notifier arg0, Object arg1) {
		return null;
	}

	public Object getEntityFromURI(String uRIStr) {
		return null;
	}

	public String getEntityTag(Object entity) {
		return null;
	}

	public Placeholder_IModelDesktopDataModel_getFeatureDataFactory getFeatureDataFactory() {
		return (Placeholder_IModelDesktopDataModel_getFeatureDataFactory) parts.computeIfAbsent("getFeatureDataFactory", k -> new Placeholder_IModelDesktopDataModel_getFeatureDataFactory());
	}

	public IFeatureDataProvider getFeatureDataProvider(Object entity) {
		return null;
	}

	public Model getModel() {
		return null;
	}

	public String getObjectID(Object o) {
		return null;
	}

	public boolean isFactoryForType(Object arg0) {
		return false;
	}
}
