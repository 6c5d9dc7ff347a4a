/*
 * Provides shared widget builders for the material library views: it looks up an icon by library
 * name and creates the read-only info text areas and the property, function and input tables. All
 * members are static and package-private. The icon map is filled once in a static block, and
 * unknown names fall back to the "default_lib_icon" entry.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.matlib.MaterialLibrary;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsTextColumn;

import java.util.HashMap;
import java.util.Map;

public class MaterialLibraryViews {
	
	/**
	 * Keyed by MaterialLibrary.getName(); any library whose name is missing here gets the
	 * user-library icon.
	 */
	private static Map<String, CsIcon> libraryIcons = new HashMap<>();
	static {
		libraryIcons.put("recent_materials", new CsIcon("recent_materials.png"));
		libraryIcons.put("zentaria_acdc_lib", new CsIcon("matlib_acdc.png"));
		libraryIcons.put("bfc_lib", new CsIcon("matlib_bfc.png"));
		libraryIcons.put("bioheat_lib", new CsIcon("matlib_bioheat.png"));
		libraryIcons.put("building_lib", new CsIcon("matlib_building.png"));
		libraryIcons.put("zentaria_fluids_lib", new CsIcon("matlib_liquids_gases.png"));
		libraryIcons.put("zentaria_basic_material_lib", new CsIcon("matlib_builtin.png"));
		libraryIcons.put("zentaria_mems_lib", new CsIcon("matlib_mems.png"));
		libraryIcons.put("zentaria_piezo_lib", new CsIcon("matlib_piezo.png"));
		libraryIcons.put("zentaria_material_lib", new CsIcon("material_library.png"));
		libraryIcons.put("eqdis_lib", new CsIcon("matlib_eqdis.png"));
		libraryIcons.put("zentaria_optical_lib", new CsIcon("matlib_optical.png"));
		libraryIcons.put("piezor_lib", new CsIcon("matlib_piezor.png"));
		libraryIcons.put("rf_lib", new CsIcon("matlib_rf.png"));
		libraryIcons.put("semi_lib", new CsIcon("matlib_semi.png"));
		libraryIcons.put("magnetic_lib", new CsIcon("matlib_magnetic.png"));
		libraryIcons.put("thermoelectric_lib", new CsIcon("matlib_thermoelectric.png"));		
		libraryIcons.put("default_lib_icon", new CsIcon("matlib_user.png"));
	};
	
	/**
	 * The key is checked with containsKey first, so an unknown name returns the "default_lib_icon"
	 * icon instead of null.
	 */
	static CsIcon getLibraryIcon(MaterialLibrary library) {
		if( libraryIcons.containsKey( library.getName() )) {
			return libraryIcons.get( library.getName() );
		} else {
			return libraryIcons.get( "default_lib_icon" );
		}
	}
	
	/**
	 * Builds a non-editable, line-wrapping text area named "mat_info"; it differs from
	 * createPropertyInfoArea only in that name.
	 */
	static CsTextArea createMaterialInfoArea() {
		CsTextArea ret = new CsTextArea("mat_info", CsTextArea.Size.LARGE, CsTextArea.Size.DEFAULT);
		ret.setEditable(false);
		ret.setLineWrap(true);
		ret.setScrollbars( false, true );
		return ret;
	}
	
	static CsTextArea createPropertyInfoArea() {
		CsTextArea ret = new CsTextArea("property_info", CsTextArea.Size.LARGE, CsTextArea.Size.DEFAULT);
		ret.setEditable(false);
		ret.setLineWrap(true);
		ret.setScrollbars( false, true );
		return ret;
	}
	
	/**
	 * The compact layout (withPropertyGroup true) gives a preferred width of 10 and narrower
	 * columns. Property is 100 instead of 160, Expression 80 instead of 130, Unit 30 instead of 60
	 * and Property_group 80 instead of 150. The Property_group column is present either way.
	 */
	static CsTable createMaterialPropertiesTable(boolean withPropertyGroup) {
		CsTable ret = new CsTable( "material_properties");
		ret.setPreferredSize(withPropertyGroup ? 10 : 500, 150);
		ret.setScrollbars( true, true );
		new CsTextColumn( ret, "Property", withPropertyGroup ? 100 : 160, false );
		new CsTextColumn( ret, "Expression", withPropertyGroup ? 80 : 130, false );
		new CsTextColumn( ret, "Unit", withPropertyGroup ? 30 : 60, false );
		new CsTextColumn( ret, "Property_group", withPropertyGroup ? 80 : 150, false );
		return ret;
	}
	
	/**
	 * Four columns of width 80 each, with a preferred size of 10 by 130.
	 */
	static CsTable createMaterialFunctionsTable() {
		CsTable desiredSize = new CsTable( "material_functions");
		desiredSize.setPreferredSize( 10, 130);
		desiredSize.setScrollbars(true, true);
		new CsTextColumn( desiredSize, "Function", 80, false );
		new CsTextColumn( desiredSize, "Type", 80, false );
		new CsTextColumn( desiredSize, "Expression", 80, false );
		new CsTextColumn( desiredSize, "Property_group", 80, false );
		return desiredSize;
	}
	
	/**
	 * The table always has three columns. Without the property list it shows Input 300, Variable
	 * 100 and Unit 100 at preferred width 500. With the list it shows Input 100, Unit 100 and
	 * Property_groups 100 at width 10.
	 */
	static CsTable createMaterialInputsTable(boolean withListOfProperties) {
		CsTable ret = new CsTable("material_inputs");
		ret.setPreferredSize(withListOfProperties ? 10 : 500, 100);
		ret.setScrollbars( true, true );
		new CsTextColumn( ret, "Input", withListOfProperties ? 100 : 300, false );
		if (! withListOfProperties ) new CsTextColumn( ret, "Variable", 100, false );
		new CsTextColumn( ret, "Unit", 100, false );
		if (withListOfProperties ) new CsTextColumn( ret, "Property_groups", 100, false );
		return ret;
	}
}
