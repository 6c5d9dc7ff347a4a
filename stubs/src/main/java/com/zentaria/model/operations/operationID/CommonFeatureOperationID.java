// Stand-in for the platform's com.zentaria.model.operations.operationID.CommonFeatureOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.CommonList;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.util.methods.PluginUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;

public class CommonFeatureOperationID extends ICommonFeatureID {
	public static Object DefaultIDs;

	/** The catalogue: the host's plug-ins' commonfeature entries (stubs/plugin.xml), read once. */
	private static Map<String, CommonFeatureOperationID> catalogue;

	private String id;

	private String descr;

	private RibbonGroup group;

	private List<AddContext> contexts = new ArrayList<>();

	private List<SDimType> sdims = new ArrayList<>();

	public CommonFeatureOperationID() {
	}

	private static synchronized Map<String, CommonFeatureOperationID> catalogue() {
		if (catalogue == null) {
			catalogue = new LinkedHashMap<>();
			for (IExtension ext : PluginUtil.getExtensionPoint("com.zentaria.model.operations.commonfeatures").getExtensions()) {
				for (IConfigurationElement e : ext.getConfigurationElements()) {
					CommonFeatureOperationID op = new CommonFeatureOperationID();
					op.id = e.getAttribute("id");
					op.descr = e.getAttribute("descr");
					op.group = e.getAttribute("group") == null ? null : RibbonGroup.valueOf(e.getAttribute("group"));
					for (String c : e.getAttribute("contexts").split(",")) {
						op.contexts.add(AddContext.valueOf(c.trim()));
					}
					for (String d : e.getAttribute("sdims").split(",")) {
						op.sdims.add(SDimType.valueOf(d.trim()));
					}
					catalogue.put(op.id, op);
				}
			}
		}
		return catalogue;
	}

	/** The ids of the catalogue's operations. */
	public static String[] ids() {
		return catalogue().keySet().toArray(new String[0]);
	}

	public static CommonFeatureOperationID get(String id) {
		return catalogue().get(id);
	}

	public static Stream<CommonFeatureOperationID> getRibbonGroup(CommonFeatureOperationID.RibbonGroup group) {
		return catalogue().values().stream().filter(op -> op.group == group);
	}

	/** The add action's tag: add_ and the short name, with _global for the global context. */
	public String getAddActionTag(CommonFeatureOperationID.AddContext context) {
		return "add_" + shortName() + (context == AddContext.GLOBAL ? "_global" : "");
	}

	public boolean appliesToComponentType(MODEL_NODE_TYPES mnt) {
		return true;
	}

	public boolean appliesToSDimType(SDimType currentSpaceDim) {
		return sdims.contains(currentSpaceDim);
	}

	public boolean hasSufficientLicenses() {
		return true;
	}

	public String shortName() {
		return id.toLowerCase(Locale.ENGLISH);
	}

	/** One add action for each context the operation accepts; it creates the feature in the model's common list. */
	public List<ICommonFeatureID.IAddCommonFeatureAction> getAddActions() {
		List<ICommonFeatureID.IAddCommonFeatureAction> actions = new ArrayList<>();
		for (AddContext context : contexts) {
			actions.add(new ICommonFeatureID.IAddCommonFeatureAction() {
				public CommonFeature addCommonFeature(Model model2, ModelNode currentModelNode, Object targetContext) {
					// A feature for a component is refused while there is none (made global only in the global context).
					if (context == AddContext.COMPONENT && currentModelNode == null) {
						throw new IllegalStateException("No component to add " + descr + " to");
					}
					CommonList list = model2.common();
					return list.create(list.uniquetag(shortName()), id, context == AddContext.GLOBAL ? null : currentModelNode.tag());
				}

				public String getDescription() {
					return descr;
				}

				public String getTag(SDimType currentSpaceDim) {
					return getAddActionTag(context);
				}

				public boolean isApplicableToSubListContext(ICommonFeatureID.SubListID subList, CommonFeatureOperationID.AddContext addContext) {
					return addContext == context;
				}
			});
		}
		return actions;
	}

	public enum AddContext {
		COMPONENT, GLOBAL;

		public boolean accept(CommonFeatureOperationID id) {
			return id.contexts.contains(this);
		}
	}

	/** The Default Model Inputs of Global Definitions: the values of the model inputs nothing else gives. */
	public static class CommonModelInputDefault {
		public CommonModelInputDefault() {
		}

		public static String descr() {
			return "Default_Model_Inputs";
		}

		public static String getIcon() {
			return "commonmodelinput.png";
		}

		public static String id() {
			return "CommonModelInputDefault";
		}

		public static boolean isOfType(Object context) {
			return context instanceof com.zentaria.model.dbimodel.PropFeature && id().equals(((com.zentaria.model.dbimodel.PropFeature) context).getOperationID());
		}
	}

	/** A Model Input of a component: a model input's value on a selection. */
	public static class CommonModelInputDefinition {
		public CommonModelInputDefinition() {
		}

		public static String id() {
			return "CommonModelInputDefinition";
		}

		public static boolean isOfType(Object pf) {
			return pf instanceof com.zentaria.model.dbimodel.PropFeature && id().equals(((com.zentaria.model.dbimodel.PropFeature) pf).getOperationID());
		}

		public static String shortName() {
			return "minpt";
		}
	}

	public static class ParticipationFactors {
		public ParticipationFactors() {
		}

		/** The add action's tag, by the catalogue's rule (add_, the id in lower case, _global globally). */
		public static Object getAddActionTag(CommonFeatureOperationID.AddContext a0) {
			return "add_participationfactors" + (a0 == AddContext.GLOBAL ? "_global" : "");
		}
	}

	public static class ResponseSpectrum {
		public ResponseSpectrum() {
		}

		public static Object getAddActionTag(CommonFeatureOperationID.AddContext a0) {
			return "add_responsespectrum" + (a0 == AddContext.GLOBAL ? "_global" : "");
		}

		public static boolean isOfType(Object feat) {
			return false;
		}
	}

	public enum RibbonGroup {
		DEFORMED_BOUNDARY, DEFORMED_DOMAIN, MATRIX_VARIABLE, MOVING_BOUNDARY, MOVING_DOMAIN, SHAPE_OPTIMIZATION, TOPOLOGY_OPTIMIZATION;
	}
}
