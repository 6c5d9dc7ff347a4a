// Stand-in for the platform's com.zentaria.model.data.events.IEventHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.data.events;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.NodeTextType;
import com.zentaria.propwidgets.PropertyEntry;
import com.zentaria.propwidgets.WidgetProperty;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public interface IEventHandler {
	public static final Object DIRTYCOLORSORMATERIALS = null;

	public static final Object DIRTYSYMBOLS = null;

	public static final CsCardPanel stateCard = null;

	public static final DesktopWindow window = null;

	public default void addEventhandlers(Model model) {
	}

	public default void buildFeature() {
	}

	public default boolean canAutoFocus() {
		return false;
	}

	public default void clearProperties(PropertyEntry props) {
	}

	public default CsMenuManager createContextMenu(ViewFeature feature, DesktopWindow w) {
		return null;
	}

	public default CsToolBarManager createContextToolBar(PropFeature pFeature, ContextInfo contextInfo) {
		return null;
	}

	public default void doOnBuild() {
	}

	public default void doOnFocus(boolean hasFocus, boolean inNonRestrictedTree) {
	}

	public default String getBuildLabel() {
		return null;
	}

	public default int getFeatureIndex() {
		return 0;
	}

	public default IGeomSequence getGeomSequence() {
		return null;
	}

	public default String getIcon() {
		return null;
	}

	public default PrimitiveModelEntity getOwner() {
		return null;
	}

	public default GeomFeature getSelectionEndFeature() {
		return null;
	}

	public default String getSelectionName() {
		return null;
	}

	public default GeomSequence getSequence() {
		return null;
	}

	public default Placeholder_IEventHandler_getStateCard getStateCard() {
		return null;
	}

	public default String getTag() {
		return null;
	}

	public default void handleEvent(NodeEvent eventWrapper) {
	}

	public default boolean hasDefeaturingWarning() {
		return false;
	}

	public default void initButton(CsPushButton button) {
	}

	public default boolean isBuildMode() {
		return false;
	}

	public default boolean isProblemFeature() {
		return false;
	}

	public default boolean needsSelectionBuild() {
		return false;
	}

	public default void onGuiEvent(GuiEvent guiEvt) {
	}

	public default void onNodeTypeChanged(NodeTextType type, boolean stateChanged) {
	}

	public default void refreshGuiSelection() {
	}

	public default void refreshSelection() {
	}

	public default void refreshSelectionView() {
	}

	public default void requestFocus() {
	}

	public default void setGuiSelection() {
	}

	public default void setProperties(PropertyEntry props) {
	}

	public default void showGeometry(GeomSequence sequence) {
	}

	public default boolean showsInputSelection(boolean clickedOnLink) {
		return false;
	}

	public default void updateFilter() {
	}

	public default void updateWidgets(WidgetProperty prop) {
	}
}
