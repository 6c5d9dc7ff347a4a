/*
 * Mirrors the user's selection in a property list box into the main graphics axis. Each list
 * selection change resolves the selected tags through the feature property's reference check and
 * applies the matching geometry object selections at the level the axis currently uses.
 * setProperties first aligns the axis selection models with that level. A PrecedingStateWidget can
 * be set as listener and is told when the view is hidden.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.DesktopGuiContext;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.search.SelectionUtils;
import com.zentaria.guimph.util.TagArrayTrimmer;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.ReferenceArrayPropCheck;
import com.zentaria.nativeutil.properties.PropertyCheck;
import com.zentaria.nativeutil.properties.PropertyDef;
import com.zentaria.propwidgets.PropListBox;
import com.zentaria.propwidgets.PropertySet;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class GeomSelectionPropListBoxView extends PropListBoxView implements
ICsSelectionListener {
	
	public static final String ID = "geomselproplistadd";
	
	/**
	 * Set through setListener and cleared in onHide after it is notified, so each registration
	 * gets at most one onViewHidden call.
	 */
	private PrecedingStateWidget listener;

	public GeomSelectionPropListBoxView() {
		super(ID);
	}

	@Override
	protected void configureListBox(final PropListBox listBox) {
		((CsListBox) listBox.getListWidget()).addSelectionListener(this);
	}

	@Override
	public void selectionChanged(final CsSelectionEvent evnt) {
		// Acts only when a feature property is set and the properties come from a
		// WindowPropFactory, which supplies the window; the tags are read from the list widget
		// that fired the event.
		final PropertySet props = getProperties();
		if ((featureProp != null) && props instanceof WindowPropFactory) {
			final MphDesktopWindow window =
				((WindowPropFactory) props).getWindow();
			final String[] tags = ((CsListBox) evnt.getSourceWidget()).getSelectedTags();
			setGuiSelection(window, featureProp, tags);
		}
	}

	void setListener(PrecedingStateWidget widget) {
		listener = widget;
	}

	@Override
	public void setProperties(PropertySet props) {
		super.setProperties(props);
		//Make sure the selection is at the right level
		syncSelectionLevel(props);
	}

	@Override
	public void onHide() {
		super.onHide();
		if (listener != null) {
			listener.onViewHidden();
		}
		listener = null;
	}

	/**
	 * Adjusts the selection models of the main axis to the current selection
	 * level.
	 */
	private void syncSelectionLevel(PropertySet props) {
		if (props instanceof WindowPropFactory) {
			final MphDesktopWindow window =
				((WindowPropFactory) props).getWindow();
			final SelectionLevel level =
				window.getGuiModelInfo(window.getMainAxisTargetAxis()).getSelectionLevel();
			final SelectionModel[] models =
				window.getSelectionManager(window.getMainAxisTargetAxis()).getSelectionModels();
			// Below object level, every selection model activates each dimension of the level; at
			// object level, every model is turned off.
			for (SelectionModel model : models) {
				if (!level.isObjectLevel()) {
					int[] ids = level.getDimensions();
					for (int id : ids) {
						model.activateDimension(id);
					}
				} else {
					model.setActive(false);
				}
			}
		}
	}

	public static void setGuiSelection(final MphDesktopWindow window,
			final PropertyDef featureProperty, final String[] tags) {
		// Does nothing unless the property's check resolves reference arrays. The tags are
		// resolved to entities, and only geometry object selections are kept, so entities of other
		// types are dropped.
		final PropertyCheck check = featureProperty.getCheck();
		if ((Object) check instanceof ReferenceArrayPropCheck) {
			final List<ModelEntity> entities =
				((ReferenceArrayPropCheck) (Object) check).resolveEntities(tags);
			final List<GeomObjectSelection> objSels =
				new ArrayList<GeomObjectSelection>();

			for (final ModelEntity obj : entities) {
				if (obj instanceof GeomObjectSelection) {
					objSels.add((GeomObjectSelection) obj);
				}
			}

			final String axis = window.getMainAxisTargetAxis();
			// Switch from sketch drawing to ordinary geometry drawing.
			if (window.getGuiModelInfo(axis).getGuiViewType() == GuiInfo.GuiViewType.DRAWSKETCH) {
				window.getGuiModel().setGuiView(GuiInfo.GuiViewType.DRAW);
			}
			//Make sure the selection is at the right level
			final SelectionLevel level =
				window.getGuiModelInfo(axis).getSelectionLevel();
			// Selection is enabled before the objects replace the current selection. At object
			// level they are applied directly; otherwise they go through the selection manager's
			// source map. The draw level is set last.
			window.getSelectionManager(window.getMainAxisTargetAxis()).setSelectionActive(true);
			if (level.isObjectLevel()) {
				SelectionUtils.applyGeomSelection(
						new DesktopGuiContext(window), objSels, false, true,
						SelectionModel.SelectionType.REPLACE, axis);
			} else {
				SelectionUtils.applyMappedGeomSelection(
						new DesktopGuiContext(window), objSels,
						window.getSelectionManager(window.getMainAxisTargetAxis()).getSourceMap(), false,
						true, SelectionModel.SelectionType.REPLACE, axis);
			}
			//Apply the selection level
			window.getGuiModel().setDrawSelectionLevel(level); 
		}
	}

	@Override
	protected void checkValues(final String[] newValues) {
		// Only changes that TagArrayTrimmer makes to the passed array itself take effect, since
		// nothing is returned or reassigned here.
		TagArrayTrimmer.trimTags(newValues);
	}
}
