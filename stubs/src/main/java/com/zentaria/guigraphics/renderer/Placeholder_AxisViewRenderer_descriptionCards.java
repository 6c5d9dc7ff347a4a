// Placeholder for the unknown type of com.zentaria.guigraphics.renderer.AxisViewRenderer.descriptionCards: replace it with the real type.
package com.zentaria.guigraphics.renderer;

public class Placeholder_AxisViewRenderer_descriptionCards {
	public Placeholder_AxisViewRenderer_descriptionCards() {
	}

	/** The renderer's axis view. */
	private com.zentaria.guigraphics.views.MainAxisView view;

	public Placeholder_AxisViewRenderer_descriptionCards(com.zentaria.guigraphics.views.MainAxisView view) {
		this.view = view;
	}

	public Object getTargetAxis() {
		return view == null ? null : view.getTargetAxis();
	}

	public void zoomToExtents() {
		if (view != null) {
			view.getAxisViewActions().zoomExtents(true);
		}
	}
}
