/*
 * Creates a Cpl feature for one operation ID and selects it in the GUI. Top-level operations are
 * created in the model's Cpl list, bound to the current geometry. Sub-operations are created
 * inside the Cpl that is the target context. Either way, a selection is taken, the feature is
 * added to the node group and initialized, and then it gets focus. The operation name also drives
 * the action ID, icon and help keys.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Cpl;
import com.zentaria.model.dbimodel.CplList;
import com.zentaria.model.operations.cpl.CplOperationID;
import com.zentaria.model.operations.cpl.ICplOperation;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class CplOperationAction extends MphContextAction {
	
	private final String operationName;
	private final String shortName;
	/**
	 * Decides whether doAction adds to the model list or nests under the target Cpl.
	 */
	private final boolean subOperation;

	public CplOperationAction(final CplOperationID.ID operation) {
		super("cpl_" + operation.getName(), operation.getDescription(), null);
		this.operationName = operation.getName();
		this.shortName = operation.getShortName();
		this.subOperation = operation.isSubOperation();
		// Lowercased with the English locale so the icon name does not change with the user's
		// locale.
		this.setIconByName(operation.getName().toLowerCase(Locale.ENGLISH));
	}

	private void setIconByName(String operationName) {
		this.setIcon(new CsIcon("cpl_" + operationName + ".png"));
	}

	@Override
	protected void doAction() {
		Cpl cpl;
		if (!subOperation) {
			IGeomSequence geom = getWindow().getGuiModel().getCurrentModelNode().getGeom();
			if (geom == null) {
				// Top-level creation fails unless the current model node has a geometry.
				throw new FlException("No_geometry_specified");
			}
			CplList cpls = getModel().cpl();
			// The new tag is made unique from the operation's short name.
			cpl = cpls.create(cpls.uniquetag(shortName), operationName, geom.tag());
		} else {
			// Requires the target context to be a Cpl.
			CplList cpls = ((Cpl) getTargetContext()).feature();
			cpl = cpls.create(cpls.uniquetag(shortName), operationName);
		}
		// Without a default selection, use the first selection property of the operation.
		if (!cpl.hasSelection()) {
			Property[] props = cpl.getOperation().getPropSet().getAllProperties();
			for (Property prop : props) {
				if (prop.getType() == Property.PropertyType.SELECTION) {
					selectEntity(cpl, cpl.selection(prop.getName()));
					break;
				}
			}
		} else {
			selectEntity(cpl, cpl.selection());
		}
		// Done after selection and before setting focus, so the context is set on a fully
		// initialized feature.
		addEntityToNodeGroup(cpl);
		((ICplOperation) cpl.getOperation()).postCreateInitGUI(cpl);
		getWindow().getModelContext().setContextAndSetFocus(cpl);
	}

	@Override
	public boolean runWithProgressThread() {
		return false;
	}
	
	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
	}
	
	@Override
	public String getTopicResourceKey() {
		// The help topic lives under "cpl/" plus the lowercased operation name.
		return "cpl/" + operationName.toLowerCase(Locale.ENGLISH);
	}
	
	@Override
	public String getRibbonHelpKey() {
		return "cpl_" + operationName.toLowerCase(Locale.ENGLISH);
	}

}
