/*
 * Creates a new node group in the model when a context action fires. The group list, parent and
 * attributes come from the Type constant the action was built with and from the object the action
 * was invoked on. Each constant wraps a NodeGroupOperationID whose id, short name and icon supply
 * the action name, icon, group type string and tag prefix. doAction switches on the constant:
 * application groups go into appNodeGroup and every other kind into nodeGroup, and several
 * branches also set a "type" attribute and position the group inside the list it belongs to. The
 * action reports a model-level undo type.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.definitions.CoordSysDefinitions;
import com.zentaria.model.definitions.DefinitionsContext;
import com.zentaria.model.definitions.IDefinitionsInfo;
import com.zentaria.model.definitions.IDefinitionsList;
import com.zentaria.model.featuredata.GlobalCommonListFeatureData;
import com.zentaria.model.featuredata.SubCommonListFeatureData;
import com.zentaria.model.featuredata.SubCoordsysListFeatureData;
import com.zentaria.model.featuredata.SubDefinitionsFeatureData;
import com.zentaria.model.featuredata.SubMaterialListFeatureData;
import com.zentaria.model.featuredata.SubModelListFeatureData;
import com.zentaria.model.featuredata.SubPhysicsFeatureData;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.NodeGroupUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class AddNodeGroupAction extends MphContextAction {

    /**
     * Each constant wraps the operation id used for the created group. DEVELOPER_METHODS and
     * DEVELOPER_FORMS carry the same id as GLOBALDEFINITIONS, so they differ from it only in their
     * action names and in which model list doAction targets.
     */
    public enum Type {
        APP_INPUT_OUTPUT(NodeGroupOperationID.APP_INPUT_OUTPUT),
        APP_FORM(NodeGroupOperationID.APP_FORM),
        APP_EVENT(NodeGroupOperationID.APP_EVENT),
        APP_DECLARATION(NodeGroupOperationID.APP_DECLARATION),
        APP_METHOD(NodeGroupOperationID.APP_METHOD),
        DEFINITIONS(NodeGroupOperationID.DEFINITIONS),
        GLOBALDEFINITIONS(NodeGroupOperationID.GLOBALDEFINITIONS),
        DEVELOPER_METHODS(NodeGroupOperationID.GLOBALDEFINITIONS),
        DEVELOPER_FORMS(NodeGroupOperationID.GLOBALDEFINITIONS),
        MATERIAL(NodeGroupOperationID.MATERIAL),
        PHYSICS(NodeGroupOperationID.PHYSICS),
        RESULTS(NodeGroupOperationID.RESULTS),
        PHYSICS_BUILDER(NodeGroupOperationID.PHYSICS_BUILDER),
        PHYSICS_BUILDER_MAKER(NodeGroupOperationID.PHYSICS_BUILDER_MAKER),
        PHYSICS_BUILDER_AUX(NodeGroupOperationID.PHYSICS_BUILDER_AUX),
        PHYSICS_BUILDER_SELECTION(NodeGroupOperationID.PHYSICS_BUILDER_SELECTION);

        private final NodeGroupOperationID id;

        Type(NodeGroupOperationID id) {
            this.id = id;
        }

        /**
         * The two developer constants need explicit names because their shared id would otherwise
         * give them the same name as GLOBALDEFINITIONS. Every other constant lower-cases its
         * operation id, so an id of "Xyz" yields "add_node_group_xyz". Locale.ENGLISH keeps the
         * result independent of the default locale.
         */
        public String getActionName() {
            switch (this) {
            case DEVELOPER_METHODS:
                return "add_node_group_developer_methods";
            case DEVELOPER_FORMS:
                return "add_node_group_developer_forms";
            default:
                return "add_node_group_" + id.id().toLowerCase(Locale.ENGLISH);
            }
        }

        public String getIconName() {
            return id.getIcon();
        }
    }

    private final Type type;

    public AddNodeGroupAction(Type type) {
        // Every constant shares the "Node_group" text; only the action name and icon vary with the
        // enum.
        super(type.getActionName(), "Node_group", new CsIcon(type.getIconName()));
        this.type = type;
    }

    @Override
    protected void doAction() {
        // o is the object the action was invoked on, and several branches below replace it before
        // use.
        Model model = getWindow().getModel();
        Object o = getTargetContext();
        switch (type) {
        case APP_INPUT_OUTPUT:
        case APP_FORM:
        case APP_EVENT:
        case APP_DECLARATION:
        case APP_METHOD: {
            // Application groups are created without a parent tag; uniquetag builds the new tag
            // from the operation's short name.
            model.appNodeGroup().create(model.appNodeGroup().uniquetag(type.id.shortName()), type.id.id());
            break;
        }
        case DEFINITIONS:
            // Three feature-data kinds are matched explicitly, and each creates the group under
            // its model node's tag. The SubDefinitionsFeatureData branch stops there, with no type
            // and no placement. The other two differ only in where the definitions info comes
            // from: a sublist chosen by the data's sublist ID, or the fixed COORDSYS sublist.
            if (o instanceof SubDefinitionsFeatureData) {
                model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id(),
                        ((SubDefinitionsFeatureData) o).getModelNode().tag());
            } else if (o instanceof SubCommonListFeatureData) {
                final SubCommonListFeatureData data = (SubCommonListFeatureData) o;
                final NodeGroup group = model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id(),
                        data.getModelNode().tag());
                IDefinitionsInfo definitionsInfo = ((IDefinitionsList) data.getModelNode().getSubEntityList(data.getSubListID()))
                        .getDefinitionsInfo();
                // "type" records the branch type of the definitions. The group is then placed in
                // the feature data's list, using the entity filter for the SUBLIST context of that
                // model node.
                group.set("type", definitionsInfo.getBranchType());
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, data.getList(),
                        definitionsInfo.getEntityFilter(DefinitionsContext.SUBLIST, data.getModelNode()));
            } else if (o instanceof SubCoordsysListFeatureData) {
                final SubCoordsysListFeatureData data = (SubCoordsysListFeatureData) o;
                final NodeGroup group = model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id(),
                        data.getModelNode().tag());
                IDefinitionsInfo definitionsInfo = ((IDefinitionsList) data.getModelNode()
                        .getSubEntityList(CoordSysDefinitions.CoordsysSublistID.COORDSYS)).getDefinitionsInfo();
                group.set("type", definitionsInfo.getBranchType());
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, data.getList(),
                        definitionsInfo.getEntityFilter(DefinitionsContext.SUBLIST, data.getModelNode()));
            } else {
                // Any context not matched above is treated as SubModelListFeatureData, whose own
                // list supplies the definitions info; a context of another type fails here with
                // ClassCastException.
                final SubModelListFeatureData data = (SubModelListFeatureData) o;
                final NodeGroup group = model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id(),
                        data.getModelNode().tag());
                IDefinitionsInfo definitionsInfo = ((IDefinitionsList) data.getList()).getDefinitionsInfo();
                group.set("type", definitionsInfo.getBranchType());
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, data.getList(),
                        definitionsInfo.getEntityFilter(DefinitionsContext.SUBLIST, data.getModelNode()));
            }
            break;
        case GLOBALDEFINITIONS:
        case DEVELOPER_METHODS:
        case DEVELOPER_FORMS: {
            // The group is created before its target list is resolved, and without a parent tag.
            final NodeGroup group = model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id());
            // The developer kinds ignore the invoked context and use the methodCall or form list
            // directly.
            if (type == Type.DEVELOPER_METHODS) {
                o = model.methodCall();
            } else if (type == Type.DEVELOPER_FORMS) {
                o = model.form();
            }
            // The cape-open node is swapped for its feature list, so the IDefinitionsList check
            // below runs against that list.
            if (o == model.capeopen()) {
                o = model.capeopen().feature();
            }
            if (o instanceof IDefinitionsList) {
                IDefinitionsInfo definitionsInfo = ((IDefinitionsList) o).getDefinitionsInfo();
                group.set("type", definitionsInfo.getBranchType());
                // Global lists pass no model node to the entity filter.
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, (ModelEntityList) o,
                        definitionsInfo.getEntityFilter(DefinitionsContext.SUBLIST, null));
            } else if (o instanceof GlobalCommonListFeatureData) {
                // Common-list feature data is resolved through its sublist ID, but placement
                // always uses model.common(). If o matches neither branch, the group stays without
                // a type or a placement.
                IDefinitionsInfo definitionsInfo = ((IDefinitionsList) model.getSubEntityList(
                        ((GlobalCommonListFeatureData) o).getSubListID())).getDefinitionsInfo();
                group.set("type", definitionsInfo.getBranchType());
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, (ModelEntityList) model.common(),
                        definitionsInfo.getEntityFilter(DefinitionsContext.SUBLIST, null));
            }
            break;
        } case MATERIAL:
            ModelNode modelNode = ((SubMaterialListFeatureData) o).getModelNode();
            model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id(), modelNode.tag());
            break;
        case PHYSICS:
            // When invoked on a Physics itself, the group gets only the physics tag as parent.
            // When invoked from physics feature data, it also gets an "edim" attribute computed
            // from that physics and the data's edim.
            if (o instanceof Physics) {
                Physics physics = (Physics) o;
                model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id(), physics.tag());
            } else {
                SubPhysicsFeatureData data = (SubPhysicsFeatureData) o;
                Physics physics = data.getPhysics();
                String edimStringValueForPhysicsGroup = NodeGroupUtil.getEdimStringValueForPhysicsGroup(physics, data.getEdim());
                model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id(), physics.tag()).set("edim", edimStringValueForPhysicsGroup);
            } 
            break;
        case RESULTS: {
            NodeGroup group = model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id());
            // The context is compared by identity against each result list and then the view list.
            // The first match sets a "type" naming that list and places the group in it with the
            // result-list filter. If nothing matches, the group is left untyped and unplaced.
            if (o == model.result().dataset()) {
                group.set("type", "dataset");
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, (ModelEntityList) model.result().dataset(), NodeGroupUtil.getEntityFilterForResultList((ModelEntityList) model.result().dataset()));
            } else if (o == model.result().numerical()) {
                group.set("type", "numerical");
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, (ModelEntityList) model.result().numerical(), NodeGroupUtil.getEntityFilterForResultList((ModelEntityList) model.result().numerical()));
            } else if (o == model.result().table()) {
                group.set("type", "table");
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, model.result().table(), NodeGroupUtil.getEntityFilterForResultList(model.result().table()));
            } else if (o == model.result().export()) {
                group.set("type", "export");
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, (ModelEntityList) model.result().export(), NodeGroupUtil.getEntityFilterForResultList((ModelEntityList) model.result().export()));
            } else if (o == model.result().report()) {
                group.set("type", "report");
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, (ModelEntityList) model.result().report(), NodeGroupUtil.getEntityFilterForResultList((ModelEntityList) model.result().report()));
            } else if (o == model.view()) {
                group.set("type", "view");
                NodeGroupUtil.placeAfterLastInNoGroupOrAfterSiblingGroups(group, model.view(), NodeGroupUtil.getEntityFilterForResultList(model.view()));
            }
            break;
        }
        case PHYSICS_BUILDER:
        case PHYSICS_BUILDER_MAKER:
        case PHYSICS_BUILDER_AUX: {
            // When invoked on a Design, the target becomes the physics interface. The parent is
            // then passed as the entity's "/"-separated path rather than as a tag.
            if (o instanceof Design) {
                o = ((Design) model).physicsInterface();
            }
            final String entityPath = ModelEntityUtil.getEntityPath((ModelEntity) o, "/", true);
            model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id(), entityPath);
            break;
        }
        case PHYSICS_BUILDER_SELECTION: {
            // Selection groups get no parent and no further attributes.
            model.nodeGroup().create(model.nodeGroup().uniquetag(type.id.shortName()), type.id.id());
            break;
        }
        }
    }

	/**
	 * The changes made by doAction are reported as a model-level undo step.
	 */
	@Override
	protected UndoType updateSequenceState() {
		return UndoType.MODEL;
	}
}
