// Stand-in for the platform's com.zentaria.model.application.util.AddinManager: reads an add-in's information from its model file (a zip: modelinfo.xml, model.xml), kept until reset.
package com.zentaria.model.application.util;

import com.zentaria.model.dbimodel.PropFeature;
import java.util.List;

public class AddinManager {
	public AddinManager() {
	}

	/** The files that could not be read, with why. */
	private final List<String> readErrors = new java.util.ArrayList<>();

	public void clearReadErrors() {
		readErrors.clear();
	}

	public static String getAction(AddinInfo.AddinFeatureType addinType, PropFeature targetFeature) {
		return null;
	}

	/** The add-in information read from each file, by path. */
	private final java.util.Map<String, AddinInfo> addins = new java.util.HashMap<>();

	/**
	 * The information of the add-in file: its scope is the model's tag, its description the model's label (or tag), its
	 * documentation the model's comments, and each application feature of the model (its appBuilderFeature list) a method
	 * of the add-in, named by its tag and described by its label. A file that is no model file or has no application
	 * features is no add-in: null.
	 */
	public AddinInfo getAddinInfo(String flatFileName) {
		if (addins.containsKey(flatFileName)) {
			return addins.get(flatFileName);
		}
		AddinInfo info = null;
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(flatFileName)) {
			java.util.zip.ZipEntry modelEntry = zip.getEntry("model.xml");
			java.util.zip.ZipEntry infoEntry = zip.getEntry("modelinfo.xml");
			if (modelEntry != null && infoEntry != null) {
				javax.xml.parsers.DocumentBuilder builder = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
				org.w3c.dom.Element model = builder.parse(zip.getInputStream(modelEntry)).getDocumentElement();
				org.w3c.dom.Element modelInfo = builder.parse(zip.getInputStream(infoEntry)).getDocumentElement();
				for (org.w3c.dom.Node list = model.getFirstChild(); list != null; list = list.getNextSibling()) {
					if (list instanceof org.w3c.dom.Element && "appBuilderFeature".equals(((org.w3c.dom.Element) list).getAttribute("name"))) {
						for (org.w3c.dom.Node entity = list.getFirstChild(); entity != null; entity = entity.getNextSibling()) {
							if (entity instanceof org.w3c.dom.Element) {
								org.w3c.dom.Element feature = (org.w3c.dom.Element) entity;
								if (info == null) {
									info = new AddinInfo();
									info.filePath = flatFileName;
									info.scope = model.getAttribute("tag");
									info.description = model.getAttribute("label").isEmpty() ? info.scope : model.getAttribute("label");
									info.documentation = modelInfo.getAttribute("comments");
								}
								String label = feature.getAttribute("label");
								info.add(new AddinInfo.AddinFeature(feature.getAttribute("tag"), AddinInfo.AddinFeatureType.Method, label.isEmpty() ? feature.getAttribute("tag") : label));
							}
						}
					}
				}
			}
		} catch (java.io.IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
			readErrors.add(flatFileName + ": " + e.getMessage());
		}
		addins.put(flatFileName, info);
		return info;
	}

	private static AddinManager instance;

	public static AddinManager getInstance() {
		if (instance == null) {
			instance = new AddinManager();
		}
		return instance;
	}

	public List<String> getReadErrors() {
		return readErrors;
	}

	/** Forgets the add-ins read, so that their files are read again. */
	public void resetClientAddins() {
		addins.clear();
	}
}
