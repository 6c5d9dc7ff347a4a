/*
 * An editor view for forms whose feature and refresh come from an AppBuilderListener view model.
 * The listener is added to the desktop's model context in preShow. onHide and dispose both call
 * closeView, which removes the listener and then refreshes the view model.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;

public class FormEditorView extends EditorViewInfo {
	public static final String VIEW_PREFIX = "form";
	private AppBuilderListener viewModel;

	public FormEditorView(String name, IEditorDesktop desktop, PropFeature feature, AppBuilderListener viewModel) {
		super(name, desktop);
		this.setIcon(new CsIcon(AppOperationID.FORM.getIcon()));
		this.viewModel = viewModel;
	}

	@Override
	protected IEditorDesktop.EditorType getEditorType() {
		return IEditorDesktop.EditorType.FORM;
	}

	public AppBuilderListener getViewModel() {
		return this.viewModel;
	}

	@Override
	public AppBuilderFeature getFeature() {
		// The feature comes from the view model, not from the constructor's feature argument.
		return this.viewModel.getAppBuilderFeature();
	}

	public CsContentPanel createContentPanel() {
		return new CsContentPanel();
	}

	@Override
	public void preShow() {
		super.preShow();
		this.registerHandlers();
	}

	@Override
	public void onHide() {
		super.onHide();
		// Each call to closeView removes the context listener and then refreshes the view model.
		this.closeView();
	}

	@Override
	public void dispose() {
		super.dispose();
		this.closeView();
	}

	private void closeView() {
		this.unregisterHandlers();
		this.viewModel.onRefresh();
	}

	private void registerHandlers() {
		((MphDesktopWindow) this.getDesktop()).getModelContext().addContextListener(this.viewModel);
	}

	private void unregisterHandlers() {
		((MphDesktopWindow) this.getDesktop()).getModelContext().removeContextListener(this.viewModel);
	}
}
