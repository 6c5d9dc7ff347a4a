/*
 * Creates a probe feature from a probe operation and makes it the focused model context. The
 * constructor derives the identifier prefix from the shape dimension and records the operation's
 * id and short name. It also records whether the operation acts on an existing probe (attribute)
 * and whether it targets the mass-property list instead of the probe list. doAction() then either
 * adds a sub-feature under the probe in context or creates a top-level probe tied to the selected
 * node's geometry component. It runs GUI initialization for non-mass probes, selects the probe's
 * entities, adds it to the node group and focuses it.
 */
package com.zentaria.guimph.actions;

import com.zentaria.core.probe.ProbeOperation;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.ProbeFeatureList;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiProbeOperation;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IProbeOperation;
import com.zentaria.model.operations.operationID.ProbeOperationID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class ProbeCreateAction.
 */
public class ProbeCreateAction extends AbstractOperationAction {

	/** The is attribute. */
	private final boolean isAttribute;
	
	/** The is mass probe. */
	private final boolean isMass;

	/**
	 * Constructor.
	 * 
	 * @param dboperation the IOperation
	 * @param guiOperation the IGuiOperation
	 * @param shapeDimension the dimension of the probe
	 */
	public ProbeCreateAction(IOperation dboperation,IGuiOperation guiOperation, int shapeDimension) {
		// A negative dimension gives the prefix 'probe_'; dimension 2, for example, gives
		// 'probe2_'.
		super((shapeDimension >= 0 ? "probe"+shapeDimension+"_":"probe_"), dboperation, dboperation.getDescription(),
				((IGuiProbeOperation)guiOperation).getIcon(shapeDimension));
		this.operationId = dboperation.getID();
		this.shortName = ((IProbeOperation) dboperation).getShortName();
		this.isAttribute = dboperation.isAttributeOperation();
		if (!isAttribute) {
			// Only non-attribute operations switch to a definitions context; attribute operations
			// keep the inherited context type.
			setContextType(MphContextAction.ContextType.DEFINITIONS);
		}
		// The mass flag is set when the id derived from the operation id appears in
		// ProbeOperationID.getMass().
		isMass = ActionUtils.contains(ProbeOperationID.getMass(), ProbeOperationID.getId(operationId));
    }
	
	
	/* (non-Javadoc)
	 * @see com.zentaria.guimph.actions.AbstractOperationAction#getNamePrefix()
	 */
	@Override
	public String getNamePrefix() {
		return "probe";
	}

	/* (non-Javadoc)
	 * @see com.zentaria.guimph.actions.MphBaseAction#doAction()
	 */
	@Override
	protected void doAction() {
		Object context = getTargetContext();

		Model model = getWindow().getModel();
		ProbeFeatureList probeList = isMass ? model.massProp() : model.probe();
		
		PropFeature probe = null;
		
		if (isAttribute) {
			// Attribute operations require the context to be a ProbeFeature; any other context
			// fails this cast.
			ProbeFeatureList baseList = ((ProbeFeature)context).feature();
			List<PropFeature> probes = new ArrayList<>();
			// Collects every second-level feature of every probe in the list, so the new tag is
			// unique among all of them and not just within the context probe.
			Iterator<?> topLevelItr = probeList.iterator();
			while (topLevelItr.hasNext()) {
				Iterator<?> secondLevelItr = ((PropFeature) topLevelItr.next()).getFeature().iterator();
				while (secondLevelItr.hasNext()) {
					probes.add((PropFeature) secondLevelItr.next());
				}
			}
			probe = baseList.create(ProbeOperation.uniqueTag(shortName, probes), operationId);
		} else {
			// A top-level tag only needs to be unique within the chosen list.
			String defaultTag = probeList.uniquetag(shortName);
			probe = probeList.create(defaultTag, operationId);

			// The context must be an INonEntityItemProvider whose associated item is a ModelNode;
			// that node's tag names the geometry component.
			final INonEntityItemProvider selectedNode = 
				(INonEntityItemProvider)context;
			final String geomTag = ((ModelNode) selectedNode.getAssociatedItem()).tag();
			
			// Set the component only if it differs from the current one
			final String rdimTag = probe.model();        
			// The component is written only when it differs, so an unchanged value is not set
			// again.
			if (!rdimTag.equals(geomTag)) {
				probe.model(geomTag);
			}
		}
		
		if (!isMass) {
			((IProbeOperation)probe.getOperation()).postCreateInitGUI(probe);
		}
		
		if (probe.hasSelection()) {
			selectEntity(probe, probe.selection());
		}		
		addEntityToNodeGroup(probe);
		getWindow().getModelContext().setContextAndSetFocus(probe);
	}

	/* (non-Javadoc)
	 * @see com.zentaria.guimph.actions.MphBaseAction#runWithProgressThread()
	 */
	@Override
	public boolean runWithProgressThread() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.zentaria.guimph.actions.MphBaseAction#updateSequenceState()
	 */
	@Override
	protected UndoType updateSequenceState() {
		return UndoType.MODEL_CHANGE;
	}
	
	/* (non-Javadoc)
	 * @see com.zentaria.guimph.actions.AbstractOperationAction#getPreferredSize()
	 */
	@Override
	public CsAction.ActionSize getPreferredSize() {
		return CsAction.ActionSize.SMALL;
	}
}
