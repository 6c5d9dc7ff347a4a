/*
 * Base for actions that create an operation's feature. The action id is the given prefix plus the
 * operation id, and help keys join the subclass prefix with the lower-cased operation id.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IOperation;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public abstract class AbstractOperationAction extends MphContextAction {
	// operation id
	protected String operationId;
	// short name of operation
	protected String shortName;

	public AbstractOperationAction(String namePrefix, IOperation operation, IGuiOperation guiOp) {
		super(namePrefix + operation.getID(), operation.getDescription(), new CsIcon(guiOp.getIcon()));
	}

	public AbstractOperationAction(String namePrefix, IOperation operation, IGuiOperation guiOp, String name) {
		super(namePrefix + operation.getID(), name, new CsIcon(guiOp.getIcon()));
	}

	public AbstractOperationAction(String namePrefix, IOperation operation, String name, String icon) {
		// A null or empty icon name gives an action without an icon.
		super(namePrefix + operation.getID(), name, icon != null && icon.length() > 0 ? new CsIcon(icon) : null);
	}

	public abstract String getNamePrefix();

	public String getOperationId() {
		return operationId;
	}

	@Override
	public String getTopicResourceKey() {
		// operationId must be set by the subclass before help keys are requested. English locale
		// keeps the lower-casing the same on every user locale, e.g. prefix func and id Step give
		// func/step.
		return getNamePrefix() + '/' + operationId.toLowerCase(Locale.ENGLISH);
	}

	@Override
	public String getRibbonHelpKey() {
		return getNamePrefix() + '_' + operationId.toLowerCase(Locale.ENGLISH);
	}
}
