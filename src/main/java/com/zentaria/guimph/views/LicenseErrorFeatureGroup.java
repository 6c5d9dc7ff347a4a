/*
 * Shows which unavailable product licenses an entity needs. The requirement is an array of groups
 * of license names: the labels ask for one product from each group and for every group.
 * minimalRequirement reduces the groups through FlStringUtil.getReducedSet. addLicInfoToPanel
 * turns names into LicenseType values, drops names with no matching constant and beta licenses,
 * merges groups with the same contents, and writes bold headings and "#"-prefixed product
 * descriptions down one grid column. It returns the next free row, so LicenseErrorView can reuse
 * both static methods and measure the output. The constructor applies them to an entity, starting
 * at row 0, column 0, with a title.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LicenseErrorFeatureGroup extends FeatureGroup {

	public LicenseErrorFeatureGroup(ModelEntity entity) {
		super("license_error", "", true, true);
		CsGridPanel panel = new CsGridPanel("error", null);

		String[][] required = minimalRequirement(entity.getRequiredUnavailableLicenses());
		addLicInfoToPanel(panel, required, 0, 0, true);
        setContentPanel(panel);
	}
	
	/**
	 * Converts the reduced Set<Set<String>> back into a String[][]. Group order follows the
	 * iteration order of the set that is returned.
	 */
	public static String[][] minimalRequirement(String[][] requiredUnavailableLicenses) {
		Set<Set<String>> minimumReq = FlStringUtil.getReducedSet(requiredUnavailableLicenses, false);
		return minimumReq.stream().map(s->s.toArray(new String[s.size()])) .toArray(String[][]::new);
	}

	/**
	 * Writes into column c, starting at row r and moving down one row per label; addTitle only
	 * controls the general title line.
	 */
	public static int addLicInfoToPanel(CsGridPanel panel, String[][] required, int r, int c, boolean addTitle) {
		// Hide Beta
		LicenseType[][] requiredLics = new LicenseType[required.length][];
		for (int i = 0; i < required.length; i++) {
			requiredLics[i] = new LicenseType[required[i].length];
			for (int j = 0; j < required[i].length; j++) {
				try {
					// valueOf needs the exact constant name; a name with no constant leaves a null
					// that the filter below removes.
					requiredLics[i][j] = LicenseType.valueOf(required[i][j]);
				} catch (IllegalArgumentException ile) {
					// license type not supported in this version
				}
			}
			requiredLics[i] = Arrays.stream(requiredLics[i]).filter(lic -> lic != null && !lic.isBeta()).toArray(LicenseType[]::new);
		}

		// The LinkedHashSet keeps groups in first-seen order and drops a group equal to one
		// already added, since LicenseSet compares sorted contents.
		Set<LicenseSet> sets = new LinkedHashSet<>();

		for (LicenseType[] licSet : requiredLics) {
			sets.add(new LicenseSet(licSet));
		}

		// A single group of one product gets its own heading, whatever addTitle says. A single
		// larger group gets the optional title, then "Requires one of the products:" and one row
		// per product.
		if (sets.size() == 1) {
			LicenseSet fSet = sets.iterator().next();
			if (fSet.types.length == 1) {
				CsLabel whatReq = new CsLabel("Required_product_license_not_available:");
				whatReq.setFontStyle(Font.BOLD);
				panel.addComponent(whatReq, r++, c);
				
				if(requiredLics.length>0){
					CsLabel reqn = new CsLabel(new StringBuilder().append("#").append(fSet.types[0].getDescription()).toString());
					panel.addComponent(reqn,r++, c);
				}
			} else {
				if (addTitle) {
					CsLabel desc = new CsLabel("Required_product_license_not_available.");
					desc.setFontStyle(Font.BOLD);
					panel.addComponent(desc, r++, c);
				}
				
				CsLabel whatReq = new CsLabel("Requires_one_of_the_products:");
				whatReq.setFontStyle(Font.BOLD);
				panel.addComponent(whatReq, r++, c);
				for (LicenseType lic : fSet.types) {
					CsLabel reqn = new CsLabel(new StringBuilder().append("#").append(lic.getDescription()).toString());
					panel.addComponent(reqn, r++, c);
				}
			}
		}else{
			if (addTitle) {
				CsLabel desc = new CsLabel("Required_product_license_not_available.");
				desc.setFontStyle(Font.BOLD);
				panel.addComponent(desc, r++, c);
			}

			Iterator<LicenseSet> itr = sets.iterator();
			LicenseSet firstSet = itr.next();
			if (firstSet.types.length == 1) {
				CsLabel whatReq = new CsLabel("Requires_the_product:");
				whatReq.setFontStyle(Font.BOLD);
				panel.addComponent(whatReq, r++, c);
			} else {
				CsLabel whatReq = new CsLabel("Requires_one_of_the_products:");
				whatReq.setFontStyle(Font.BOLD);
				panel.addComponent(whatReq, r++, c);
			}
			for (LicenseType lic : firstSet.types) {
				CsLabel reqn = new CsLabel(new StringBuilder().append("#").append(lic.getDescription()).toString());
				panel.addComponent(reqn, r++, c);
			}

			while (itr.hasNext()) {
				LicenseSet nextSet = itr.next();
				// blank row between the requirement groups
				panel.addComponent(new CsLabel("#"), r++, c);
				if (nextSet.types.length == 1) {
					CsLabel whatReq = new CsLabel("Additionally_requires_the_product:");
					whatReq.setFontStyle(Font.BOLD);
					panel.addComponent(whatReq, r++, c);
				} else {
					CsLabel whatReq = new CsLabel("Additionally_requires_one_of_the_products:");
					whatReq.setFontStyle(Font.BOLD);
					panel.addComponent(whatReq, r++, c);
				}
				for (LicenseType lic : nextSet.types) {
					CsLabel reqn = new CsLabel(new StringBuilder().append("#").append(lic.getDescription()).toString());
					panel.addComponent(reqn, r++, c);
				}
			}
		}

		// The next free row after the last label, which callers use to place more rows or to count
		// the rows used.
		return r;
	}

	/**
	 * One group of alternative licenses with nulls removed and the rest sorted by description, so
	 * that {A,B} and {B,A} compare equal.
	 */
	private static class LicenseSet {
		private LicenseType[] types;

		private LicenseSet(LicenseType[] licTypes) {
			List<LicenseType> filtered = new ArrayList<LicenseType>();
			for (LicenseType lType : licTypes) {
				if (lType != null) {
					filtered.add(lType);
				}
			}
			types = filtered.toArray(new LicenseType[filtered.size()]);
			Arrays.sort(types, new Comparator() {
				public int compareByDescription(LicenseType lt1, LicenseType lt2) {
					return lt1.getDescription().compareTo(lt2.getDescription());
				}

				@Override
				public int compare(Object o1, Object o2) {
					return compareByDescription((LicenseType) o1, (LicenseType) o2);
				}
			});
		}

		@Override
		public int hashCode() {
			// hashCode and equals both work on the sorted array, which keeps them consistent for
			// the LinkedHashSet.
			return Arrays.hashCode(types);
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof LicenseSet)) {
				return false;
			}
			return Arrays.equals(types, ((LicenseSet) obj).types);
		}
	}
}
