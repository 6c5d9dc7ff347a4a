/*
 * Lays out one widget per browse or action side effect of a property: a FileBrowseEdit for each
 * browse effect and a PropActionButton for each action effect; other side effect kinds get no
 * widget.
 */
package com.zentaria.guimph.prop;

import com.zentaria.nativeutil.properties.ActionSideEffect;
import com.zentaria.nativeutil.properties.BrowseSideEffect;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.SideEffect;
import com.zentaria.propwidgets.PropPanel;

import java.util.List;

/**
 * 
 * A panel with a widget for each browse and action side effect of a
 * property.
 * 
 *
 */
public class PropButtonsPanel extends PropPanel {

	public PropButtonsPanel(
			PropertyBinding binding) {
		super(binding.getName() + "_buttons_panel");

		initGrid();
		setGrowColumns(new int[0]);
		setSpacing(4);
		setLayoutMode(0);
		
		// side counts browse and action effects together; its value before incrementing is both
		// the widget's grid place and the index passed to PropActionButton.
		int side = 0;
		for (SideEffect se :
				(List<SideEffect>) (List) binding.getSideEffects()) {
			int index = side;
			if (se instanceof BrowseSideEffect) {
				addWidget(
						new FileBrowseEdit(((BrowseSideEffect) se).getTarget(), 
								IAnnotation.WidgetSize.DEFAULT,
								((BrowseSideEffect) se).getFilter()
								),
						0, index
						);
				side++;
			} else if (se instanceof ActionSideEffect) {

				addWidget(new PropActionButton(binding.getName(),
						side++), 0, index);

			}
		}
		setLayoutMode(1);

	}
}
