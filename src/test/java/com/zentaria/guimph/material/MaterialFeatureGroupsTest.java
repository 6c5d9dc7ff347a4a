/*
 * Builds feature groups for a material from an array of property blocks and checks three things. A
 * block whose isVisible returns false gets no group. The remaining groups keep the block order and
 * take the block name as their tag. Only the block named appearancedata becomes an
 * AppearanceFeatureGroup.
 */
package com.zentaria.guimph.material;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.views.AppearanceFeatureGroup;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.operations.IPropBlock;
import java.util.List;
import org.junit.jupiter.api.Test;

/** MaterialFeatureGroups: one section per visible block of a material; the appearance block gets the appearance section. */
class MaterialFeatureGroupsTest {

	/**
	 * Returns a minimal block whose name and title are both the given string, which lists no
	 * properties and gives the same visibility for any feature, so only the name and visibility
	 * can influence createGroups.
	 */
	private static IPropBlock block(String name, boolean visible) {
		return new IPropBlock() {
			public String getName() {
				return name;
			}

			public String getTitle() {
				return name;
			}

			public String[] getPropNames(Object feature) {
				return new String[0];
			}

			public boolean isVisible(Object feature) {
				return visible;
			}

			public List<String> getPropertiesAffectingWorkplaneRendering() {
				return List.of();
			}

			public List<String> getPropertiesControllingVisibility() {
				return List.of();
			}
		};
	}

	@Test
	void skipsHiddenBlocksAndGivesTheAppearanceBlockItsOwnSection() {
		Material material = (Material) new Model().material().create("mat1", "Common", "");
		FeatureGroup[] groups = MaterialFeatureGroups.createGroups(null,
				new IPropBlock[] {block("hidden", false), block("general", true), block("appearancedata", true)}, material);
		// The blocks go in as hidden, general, appearancedata; dropping the hidden one leaves two
		// groups and moves each remaining block down one index, so general is groups[0] and
		// appearancedata is groups[1].
		assertEquals(2, groups.length);
		assertEquals("general", groups[0].getTag());
		assertFalse(groups[0] instanceof AppearanceFeatureGroup);
		assertTrue(groups[1] instanceof AppearanceFeatureGroup);
		assertEquals("appearancedata", groups[1].getTag());
	}
}
