/*
 * Shows a color selector for a property stored as a double array whose first three entries are RGB
 * components. Picking a color writes those three components back; update reads them and sets the
 * selector's color. attach must run before getWidget, since the selector is built with the window,
 * and getWidget before update, which uses the selector directly.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidget2;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.CsColorSelector;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.ICsColorListener;

/**
 *
 * A color selector for a property that holds RGB components.
 *
 */
public class PropColorEditor extends PropWidget2 {
	public PropColorEditor(String name) {
		this(name, null);
	}
	
	public PropColorEditor(String name,
			PropAnnotationInfo.ColorInfo defColor) {
		super(name);
		this.defaultColor = defColor;
	}

	protected MphDesktopWindow window;

	/**
	 * Optional; when given, it is the selector's initial color and is reapplied as its default on
	 * every update.
	 */
	private PropAnnotationInfo.ColorInfo defaultColor = null;

	private CsColorSelector colorSelector;

	@Override
	public CsWidget getWidget() {
		if (colorSelector == null) {
			colorSelector = new CsColorSelector(
					getTag(),
					window,
					"Color...",
					getProperty().getDescription(),
					null,
					defaultColor != null ?
							defaultColor.getColor() : null
							);
			colorSelector.addColorListener(new ICsColorListener() {

				@Override
				public void colorChanged(
						TableColor color) {
					// A null color is ignored, and only the first three components are stored.
					if (color != null) {
						float[] components =
								color.getRGBComponents();
						PropColorEditor.this.getProperty().set(
								ActionUtils.toDoubleArray(
										new float[]{components[0], components[1], components[2]
								})
								);
					}
				}
			});
		}
		return colorSelector;
	}

	@Override
	public void attach(PropWidgetHost ui) {
		// Expects a TableImportProp host; the cast fails for any other.
		window = ((TableImportProp) ui).getWindow();
	}

	@Override
	public void detach(PropWidgetHost ui) {
		window = null;
	}

	@Override
	protected void update() {
		PropertyBinding binding;
		if ((binding = getProperty()) == null)
			return;
		// The stored array must hold at least three values.
		float[] color = ActionUtils
				.toFloatArray(
						binding.getDoubleArray()
						);
		CsColor c = new CsColor(color[0], color[1], color[2]);
		// The changes sit between beginUpdate and endUpdate, and endUpdate runs even if setting
		// fails.
		colorSelector.beginUpdate();
		try {
			if (defaultColor != null) {
				colorSelector.setDefaultColor(defaultColor.getColor());
			}
			colorSelector.setColor(c);
		} finally {
			colorSelector.endUpdate();
		}
	}

	@Override
	protected void applyEdit() throws FlException {
		
	}
}
