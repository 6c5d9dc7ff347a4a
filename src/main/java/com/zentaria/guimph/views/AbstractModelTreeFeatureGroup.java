/*
 * Builds and maintains a tree widget that shows a model's entities, their property and parameter
 * entries and feature-data providers, inside a card panel with an optional side widget.
 * refreshTree asks the subclass for a root node, and TreeNodeBase.buildChildren then walks down
 * recursively: each node lists child objects through getChildEntities, and the subclass
 * NodeFactory turns each object into a node or drops it. After building, refreshNodes sets
 * expandability and icons, and updateNodeVisibility decides expansion bottom-up through
 * filterVisible. When tree events are enabled, TreeEventRefresher keeps queued model event
 * handlers per node key and re-reads the group on any event; onHide removes the nodes and those
 * handlers. Selection changes drive toolbar enablement, and single and multiple selections build
 * the context menu.
 */
package com.zentaria.guimph.views;

import com.zentaria.application.util.AppDataItems;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.guimph.util.ShowOptionsHandler;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Expression;
import com.zentaria.model.dbimodel.ExpressionBase;
import com.zentaria.model.dbimodel.Information;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ModelParamGroup;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropValue;
import com.zentaria.model.dbimodel.Results;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeatureList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsProp;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.edit.util.ShowCommentsAndDocumentationType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.model.featuredata.ApplicationEmbeddedModelFeatureData;
import com.zentaria.model.featuredata.ApplicationFormsFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.model.featuredata.INonEntityItemProvider;
import com.zentaria.model.featuredata.NonEntityProviderFactory;
import com.zentaria.model.featuredata.SubPhysicsFeatureData;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.util.ApplicationApiHelper;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelDataAccessUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelPath;
import com.zentaria.nativeutil.properties.AnnotationAccess;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.propwidgets.AbstractProperties;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.application.ApplicationApiClassType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.Edim;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTreeEvent;
import com.zentaria.widgets.events.ICsTreeListener;
import com.zentaria.widgets.menus.CsDynamicContextMenuManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply the node factory, root node, side widget, action manager and watched property
 * names. The group itself is the queued event handler for property changes of the selected
 * feature, and a show-options listener that rebuilds the tree.
 */
public abstract class AbstractModelTreeFeatureGroup extends FeatureGroup implements ShowOptionsHandler, IEventHandler {

	/**
	 * Tree actions defined by this group. Entity and feature-data node constructors add EDITNODE
	 * when the owner group's isEntityEditable returns true.
	 */
	protected static enum ActionTypes implements TreeActionType {

		EDITNODE("editnode", "Edit_node", "app_editnode.png");

		protected final String tag, text;

		protected final CsIcon icon;

		/**
		 * The icon is created once, when the enum constant is initialised, from the given image
		 * path.
		 */
		ActionTypes(final String tag, final String text, final String iconPath) {
			this.tag = tag;
			this.text = text;
			this.icon = new CsIcon(iconPath);
		}

		@Override
		public String getActionTag() {
			return tag;
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public CsIcon getIcon() {
			return icon;
		}

		/**
		 * Not pinned, so in collectSharedActions EDITNODE goes through the non-pinned path rather
		 * than the pinned node-action list.
		 */
		@Override
		public boolean isPinned() {
			return false;
		}

		@Override
		public boolean isForceText() {
			return true;
		}

		@Override
		public UndoType getActionUndoType() {
			return UndoType.NORMAL;
		}
	}

	/**
	 * Node for an application builder feature. It becomes leaf-only when the feature has a "name"
	 * property, and its children are then the strings of that property, which the node factory
	 * turns into child nodes.
	 */
	protected static class AppFeatureNode extends EntityNode {

		public AppFeatureNode(final AbstractModelTreeFeatureGroup.NodeFactory factory, final AppBuilderFeature node) {
			// Empty key prefix, so the key is the entity path alone; the false last argument
			// reaches TreeNodeBase as its expandable flag.
			super(factory, "", node, false);
			this.setLeafOnly(node.hasProperty("name"));
		}

		// Overriding class should declare a covariant return type
		public AppBuilderFeature getAppFeature() {
			return (AppBuilderFeature) super.getNodeObject();
		}

		@Override
		protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
			return this.getNames(this.getAppFeature());
		}

		/**
		 * Returns children only when the feature has a "name" property whose meta property is
		 * matrix-typed; in every other case the list is empty and the node has no children. For
		 * example a name array of "a" and "b" yields two child objects, "a" then "b", in array
		 * order.
		 */
		protected List<String> getNames(final AppBuilderFeature node) {
			if (node.hasProperty("name")
				&& node.getOperation().getPropSet().getFromAllProperty("name").isMatrixType()) {
				ArrayList<String> result = new ArrayList<>();
				for (String s : node.getStringArray("name")) {
					result.add(s);
				}
				return result;
			}
			return Collections.emptyList();
		}

		/**
		 * Listens only to the "name" property, since that is what its children come from; a
		 * feature without that property registers and removes nothing. The inner if-else chooses
		 * between removing and adding the handler under this node's key.
		 */
		@Override
		protected void registerHandlers(EventManagerWrapper eventManager, TreeEventRefresher refresher,
			boolean unregister) {
			if (this.getAppFeature().hasProperty("name"))
				if (unregister)
					refresher.removePropertyHandler(this.getKey(), eventManager, this.getAppFeature(), "name");
				else
					refresher.addPropertyHandler(this.getKey(), eventManager, this.getAppFeature(), this, "name");
		}

		@Override
		public Object getNodeObject() {
			return getAppFeature();
		}
	}

	/**
	 * Root node for an embedded model feature. The node object is replaced with the embedded
	 * Model, so the provider is asked for the model's children rather than for its own.
	 */
	protected static class ModelRootNode extends FeatureDataNode {

		public ModelRootNode(final AbstractModelTreeFeatureGroup.NodeFactory factory, final String key,
			final ApplicationEmbeddedModelFeatureData node) {
			super(factory, key, node);
			// Set after the super constructor so that FeatureDataNode.getChildEntities passes the
			// Model, not null, to provider.getChildren.
			this.setNodeObject(node.getModelObject());
		}

		public Model getModel() {
			return (Model) super.getNodeObject();
		}

		/**
		 * The model's information entity always comes first, ahead of the provider's children, so
		 * it is the first child node built.
		 */
		@Override
		protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
			List<Object> children = new ArrayList<>();
			children.add(this.getModel().information());
			children.addAll(super.getChildEntities(dataModel));
			return children;
		}

		@Override
		public Object getNodeObject() {
			return getModel();
		}
	}
	/**
	 * Leaf-only node for an expression container whose children are its individual expressions;
	 * true is passed on as TreeNodeBase's expandable flag.
	 */
	protected static class ExpressionNode extends EntityNode {

		public ExpressionNode(final NodeFactory factory, final ExpressionBase node) {
			super(factory, "", node, true);
			this.setLeafOnly(true);
		}

		public ExpressionBase getExpressionBase() {
			return (ExpressionBase) super.getNodeObject();
		}

		/**
		 * A parameter group supplies its expressions through getExpressionValues(true), cast from
		 * a raw list; any other container yields one expression per variable name, in varnames
		 * order.
		 */
		@Override
		protected Collection<?> getChildEntities(IModelDesktopDataModel model) {
			ArrayList<Object> expressions = new ArrayList<>();
			ExpressionBase parent = this.getExpressionBase();
			if (parent instanceof ModelParamGroup) {
				for (Expression e : (List<Expression>) (List) ((ModelParamGroup) parent).getExpressionValues(true)) {
					expressions.add(e);
				}
			} else {
				for (String var : parent.varnames()) {
					expressions.add(parent.getExpression(var));
				}
			}
			return expressions;
		}

		/**
		 * Registers on the expression container itself; TreeEventRefresher then watches its
		 * "expressions" attribute, or for a parameter group its param() entity and its
		 * sortedColumn attribute.
		 */
		@Override
		protected void registerHandlers(final EventManagerWrapper eventManager, TreeEventRefresher refresher, boolean unregister) {
			if (unregister)
				refresher.removeEntityHandler(this.getKey(), eventManager, this.getExpressionBase());
			else
				refresher.addEntityHandler(this.getKey(), eventManager, this.getExpressionBase(), this);
		}

		@Override
		public Object getNodeObject() {
			return this.getExpressionBase();
		}
	}
	/**
	 * Base node for a ModelEntity: the key is the prefix plus the entity path and the title is the
	 * display string prefixed with "#", as for every title built in this group. Its last
	 * constructor argument reaches TreeNodeBase as the expandable flag, whatever its name here.
	 */
	public static class EntityNode extends TreeNodeBase {

		public EntityNode(final NodeFactory factory, final String keyPrefix, final ModelEntity node, boolean includePath) {
			this(factory, keyPrefix + ModelEntityUtil.getEntityPath(node), "#" + node.getDisplayString(), node, null, includePath);
		}

		/**
		 * A non-null icon marks the node as having a fixed icon, so updateIcon leaves it
		 * untouched.
		 */
		public EntityNode(final NodeFactory factory, final String key, final String title,
			final ModelEntity node, final CsIcon icon, boolean includePath) {
			super(factory, key, title, icon, includePath);
			this.setNodeObject(node);
			this.hasIcon = icon != null;

			// isEntityEditable is false in this base class, so EDITNODE is added only when a
			// subclass of the owner group overrides it.
			if (factory.getOwnerGroup().isEntityEditable(node)) {
				this.addActions(ActionTypes.EDITNODE);
			}
		}

		/**
		 * The standard visibility result is passed through the factory's filterChildren, which
		 * returns it unchanged unless the factory overrides it.
		 */
		@Override
		public boolean filterVisible(boolean forced) {
			return this.getNodeFactory().filterChildren(this, super.filterVisible(forced));
		}

		@Override
		protected final boolean isInactive() {
			return !((ModelEntity) this.getNodeObject()).isActive();
		}

		/**
		 * Nodes with a fixed icon return at once. Otherwise the icon comes from the entity's
		 * feature-data provider, gets the inactive decoration for inactive entities, and then the
		 * per-action decorations when a state string is given.
		 */
		@Override
		public final void updateIcon(final IModelDesktopDataModel dataModel, final String currentState) {
			if (this.hasIcon)
				return;

			final IFeatureDataProvider provider = dataModel.getFeatureDataProvider(this.getNodeObject());
			CsIcon icon = this.createIcon(provider, false);
			if (this.isInactive())
				icon.addDecoration(CsIcon.Decoration.INACTIVE);
			if (currentState != null)
				this.applyDecorations(icon, currentState);
			this.setIcon(icon);
		}

		protected CsIcon createIcon(final IFeatureDataProvider provider, boolean deployed) {
			return provider.getIcon(this.getNodeObject(), deployed, WindowType.DEFAULT);
		}

		/**
		 * Finds the action with the same tag on this node and stores the decoration at that
		 * action's index, growing the decorations array to index plus one and copying old entries.
		 * Example: actions EDITNODE and X with an empty array, setting X's decoration gives a
		 * length-2 array with index 0 null. Returns false when no action on the node has that tag.
		 */
		public boolean setDecoration(final TreeActionType virtualAction, final CsIcon.Decoration decoration) {
			final TreeActionType[] actionList = this.getActions();
			for (int i = 0; i < actionList.length; i++) {
				final TreeActionType action = actionList[i];
				if (action.getActionTag().equals(virtualAction.getActionTag())) {
					if (i >= this.decorations.length) {
						final CsIcon.Decoration[] decos = new CsIcon.Decoration[i + 1];
						System.arraycopy(this.decorations, 0, decos, 0, this.decorations.length);
						this.decorations = decos;
					}
					this.decorations[i] = decoration;
					return true;
				}
			}
			return false;
		}

		/**
		 * The decorations array is parallel to the actions array by index. Each action whose tag
		 * equals the current state and that has a decoration adds it to the icon and calls
		 * onDecorated; the loop stops at the shorter of the two arrays.
		 */
		public final void applyDecorations(final CsIcon icon, final String currentState) {
			final TreeActionType[] actionList = this.getActions();
			for (int i = 0; i < actionList.length && i < this.decorations.length; i++) {
				if (actionList[i].getActionTag().equals(currentState) && (this.decorations[i] != null)) {
					icon.addDecoration(this.decorations[i]);
					this.onDecorated(icon, currentState);
				}
			}
		}

		/**
		 * Hook called after each decoration applied; empty by default.
		 */
		protected void onDecorated(final CsIcon icon, final String currentState) {
		}

		/**
		 * Children come from the feature-data provider of the entity; with no provider the base
		 * class returns an empty list.
		 */
		@Override
		protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
			final IFeatureDataProvider provider = dataModel.getFeatureDataProvider(this.getNodeObject());
			if (provider != null) {
				return provider.getChildren(this.getNodeObject(), dataModel, WindowType.DEFAULT);
			}
			return super.getChildEntities(dataModel);
		}

		@Override
		protected void registerHandlers(final EventManagerWrapper eventManager,
			TreeEventRefresher refresher, boolean unregister) {
			if (unregister)
				refresher.removeEntityHandler(this.getKey(), eventManager, (ModelEntity) getNodeObject());
			else
				refresher.addEntityHandler(this.getKey(), eventManager, (ModelEntity) getNodeObject(), this);
		}

		/**
		 * Final, so subclasses choose leaf-only through setLeafOnly instead of overriding.
		 */
		@Override
		public final boolean isLeafOnly() {
			return this.leafOnly;
		}

		/**
		 * Returns this so a constructor call can be chained, as createEntityNode does.
		 */
		public final EntityNode setLeafOnly(boolean leafOnly) {
			this.leafOnly = leafOnly;
			return this;
		}

		// Has fixed icon
		private boolean hasIcon;
		/**
		 * Indexed like the actions array; entries stay null until setDecoration fills them.
		 */
		private CsIcon.Decoration[] decorations = new CsIcon.Decoration[0];
		private boolean leafOnly = false;
	}
	/**
	 * Entity node that carries an index for ordering. With includePath the key uses the model-node
	 * path, otherwise the entity path; both constructors always pass true as the expandable flag.
	 */
	protected static class IndexedEntityNode extends EntityNode implements IndexedTreeNode {

		public IndexedEntityNode(final NodeFactory factory, final String keyPrefix, final ModelEntity node, final int index, boolean includePath) {
			super(factory, keyPrefix + (includePath ? ModelEntityUtil.getEntityModelNodePath(node) : ModelEntityUtil.getEntityPath(node)), "#" + node.getDisplayString(), node, null, true);
			this.index = index;
		}

		public IndexedEntityNode(final NodeFactory factory, final String keyPrefix,
			final String title, final ModelEntity node, final CsIcon icon, final int index) {
			super(factory, keyPrefix + ModelEntityUtil.getEntityModelNodePath(node),
				title, node, icon, true);
			this.index = index;
		}

		/**
		 * A negative stored index is replaced by the first non-negative index among the indexed
		 * child nodes.
		 */
		@Override
		public int getIndex() {
			return resolveIndex(this, this.index);
		}

		private final int index;
	}
	/**
	 * For a negative index, returns the first non-negative index found on a direct child that
	 * implements IndexedTreeNode, asking that child's own getIndex, which may in turn look at its
	 * children. Example: index -1 with indexed children reporting -1 and 3 gives 3. A non-negative
	 * index, or a search that finds nothing, returns the given index unchanged.
	 */
	protected static int resolveIndex(final CsTreeNode<?> parent, int index) {
		if (index < 0) {
			for (final CsTreeNode<?> c : parent.getChildNodes()) {
				if (c instanceof IndexedTreeNode) {
					final int i = ((IndexedTreeNode) c).getIndex();
					if (i >= 0) {
						return i;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Outcome of matching an entity path against the keys of the visible-sources map in findMatch.
	 */
	public enum NodeMatch {
		Exact, HasAttribute, HasChild, NoMatch
	}

	/**
	 * Defaults to NoMatch with no key, which is what findMatch returns when nothing matches.
	 */
	public static class MatchResult {
		public NodeMatch nodeMatch = NodeMatch.NoMatch;

		public String matchedKey;
	}

	/**
	 * Leaf-only node for a property feature whose children are AppDataItems entries for its
	 * properties. Entries listed under this node's key in the children map come first, in list
	 * order; all remaining properties follow. The list is null when the map has no entry for the
	 * key.
	 */
	protected static class PropertyNode extends EntityNode {

		public PropertyNode(final NodeFactory factory, final PropFeature feature, boolean includePath,
			final Map<String, List<String>> children) {
			super(factory, "", feature, includePath);
			this.setLeafOnly(true);
			// getKey is read after the super constructor has set the key, so the lookup uses the
			// entity path.
			entries = children.get(this.getKey());
		}

		public PropertyNode(final NodeFactory factory, final String key,
			final String title, final PropFeature feature, final CsIcon icon,
			final boolean entity, final Map<String, List<String>> children) {
			super(factory, key, title, feature, icon, entity);
			this.setLeafOnly(true);
			entries = children.get(this.getKey());
		}

		/**
		 * Property entries come before any children the feature-data provider supplies.
		 */
		@Override
		protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
			final List<Object> properties = this.buildEntries();

			properties.addAll(super.getChildEntities(dataModel));
			return properties;
		}

		/**
		 * Each listed entry is either "prop" or "prop:n" with n a 1-based column turned into a
		 * 0-based index: "size:2" gives property size with column 1. A colon at position 0 is not
		 * split, and a non-numeric suffix makes Integer.parseInt throw NumberFormatException.
		 * Listed names are recorded so the second loop adds each unlisted property once, with
		 * column -1, while a name listed twice is added twice.
		 */
		protected List<Object> buildEntries() {
			final List<Object> properties = new ArrayList<>();
			final PropFeature feature = (PropFeature) this.getNodeObject();
			final Set<String> done = new HashSet<>();
			if (this.entries != null)
				for (String prop : this.entries) {
					int i = prop.indexOf(':');
					int col = -1;
					if (i > 0) {
						col = Integer.parseInt(prop.substring(i + 1)) - 1;
						prop = prop.substring(0, i);
					}
					done.add(prop);
					this.addPropertyEntry(properties, feature, prop, col);
				}
			// Add all the properties that were not specified in the list
			for (final String prop : feature.properties()) {
				if (!done.contains(prop)) {
					this.addPropertyEntry(properties, feature, prop, -1);
				}
			}
			return properties;
		}

		/**
		 * Adds nothing when the feature has no value for the property, when its type and
		 * annotations are not accepted, when its meta description is "#", or when no dimension
		 * description exists for that column.
		 */
		private void addPropertyEntry(final List<Object> properties, final PropFeature feature, final String prop,
			int col) {
			final PropValue value = feature.getPropValueInternal(prop);
			if (value == null)
				return;
			final Property metaProperty = value.getProperty();
			if (!ModelDataAccessUtil.acceptType(metaProperty.getType(), metaProperty.getAnnotations())) {
				return;
			}
			final String dim = ModelDataAccessUtil.getPropertyDescription(metaProperty, col);
			if (!"#".equals(metaProperty.getDescription()) && (dim != null)) {
				final AppDataItems.Item propertyEntry = new AppDataItems.Item(metaProperty, col, feature, dim);
				properties.add(propertyEntry);
			}
		}

		/**
		 * Ordered "prop" or "prop:n" entries for this node, or null when none were listed.
		 */
		private final List<String> entries;
	}

	/**
	 * Leaf-only node for a parameter container, with the same listed-first, then-the-rest ordering
	 * and "name:n" column syntax as PropertyNode, but over parameter names and specs.
	 */
	protected static class ParameterNode extends EntityNode {

		public ParameterNode(final NodeFactory factory, final ParameterContainer feature, boolean includePath,
			final Map<String, List<String>> children) {
			super(factory, "", (ModelEntity) feature, includePath);
			this.setLeafOnly(true);
			entries = children.get(this.getKey());
		}

		/**
		 * Parameter entries come first and the provider's children follow; a non-numeric column
		 * suffix makes Integer.parseInt throw NumberFormatException.
		 */
		@Override
		protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
			final List<Object> properties = new ArrayList<>();
			final ParameterContainer feature = (ParameterContainer) this.getNodeObject();
			final Set<String> done = new HashSet<>();
			if (this.entries != null)
				for (String prop : this.entries) {
					int i = prop.indexOf(':');
					int col = -1;
					if (i > 0) {
						col = Integer.parseInt(prop.substring(i + 1)) - 1;
						prop = prop.substring(0, i);
					}
					done.add(prop);
					this.addParameterEntry(properties, feature, prop, col);
				}
			// Add all the properties that were not specified in the list
			for (final String prop : feature.param()) {
				if (!done.contains(prop)) {
					this.addParameterEntry(properties, feature, prop, -1);
				}
			}
			properties.addAll(super.getChildEntities(dataModel));
			return properties;
		}

		/**
		 * Skips specs that are not accepted and parameters whose description is empty or "#". The
		 * item's index is set only for an explicit column, so unlisted parameters keep the item's
		 * default index.
		 */
		private void addParameterEntry(final List<Object> properties, final ParameterContainer feature, final String prop,
			int col) {
			final ParamSpec spec = feature.getSpec(prop);
			if (!ModelDataAccessUtil.acceptSpec(spec)) {
				return;
			}

			final String dim = ModelDataAccessUtil.getParameterDescription(spec, feature, col);
			if (dim.length() == 0 || "#".equals(dim)) {
				return;
			}
			final AppDataItems.Item propertyEntry = new AppDataItems.Item(prop, null);
			if (col >= 0) {
				propertyEntry.index = col;
			}
			propertyEntry.description = dim;
			propertyEntry.propertyType = ModelDataAccessUtil.paramSpecToPropertyType(spec);
			propertyEntry.annotations = spec.getAnnotations();
			propertyEntry.entity = (ModelEntity) feature;
			properties.add(propertyEntry);
		}

		private final List<String> entries;
	}
	/**
	 * Leaf-only node for a physics feature whose children are entries for the parameters of its
	 * property groups. Listed entries take the form "tag.param" or "tag.param:n", split at the
	 * first dot; entries without a dot, or whose tag the feature does not have, are ignored.
	 */
	protected static class PhysicsPropertyNode extends EntityNode {

		public PhysicsPropertyNode(final NodeFactory factory, final Physics feature, boolean includePath,
			final Map<String, List<String>> children) {
			super(factory, "", feature, includePath);
			this.setLeafOnly(true);
			entries = children.get(this.getKey());
		}

		@Override
		protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
			final List<Object> properties = new ArrayList<>();
			final Physics feature = (Physics) this.getNodeObject();
			final Set<String> done = new HashSet<>();
			if (this.entries != null)
				for (final String prop : this.entries) {
					int index = prop.indexOf('.');
					if (index > 0) {
						// Split on the first dot
						String tag = prop.substring(0, index);
						// The done set records bare parameter names, so a listed name is skipped
						// in the second loop for every property group, not just the one named by
						// its tag.
						if (feature.prop().hasTag(tag)) {
							PhysicsProp p = feature.prop(tag);
							String param = prop.substring(index + 1);
							int i = param.indexOf(':');
							int col = -1;
							if (i > 0) {
								col = Integer.parseInt(param.substring(i + 1)) - 1;
								param = param.substring(0, i);
							}
							done.add(param);
							this.addPhysicsEntry(properties, p, param, col);
						}
					}
				}
			// Add all the properties that were not specified in the list
			for (Iterator<?> iterator = feature.prop().iterator(); iterator.hasNext();) {
				PhysicsProp p = (PhysicsProp) iterator.next();
				for (final String param : p.param()) {
					if (!done.contains(param)) {
						addPhysicsEntry(properties, p, param, -1);
					}
				}
			}
			properties.addAll(super.getChildEntities(dataModel));
			return properties;
		}

		/**
		 * Same filters as addParameterEntry. The item is named "tag.param" and its entity is the
		 * property group's applmode rather than the physics feature.
		 */
		private void addPhysicsEntry(final List<Object> properties, final PhysicsProp feature, final String prop, int col) {
			final ParamSpec spec = feature.getSpec(prop);
			if (!ModelDataAccessUtil.acceptSpec(spec)) {
				return;
			}

			final String dim = ModelDataAccessUtil.getParameterDescription(spec, feature, col);
			if (dim.length() == 0 || "#".equals(dim)) {
				return;
			}

			final AppDataItems.Item propertyEntry = new AppDataItems.Item(feature.tag() + "." + prop, null);
			if (col >= 0) {
				propertyEntry.index = col;
			}
			propertyEntry.description = dim;
			propertyEntry.propertyType = ModelDataAccessUtil.paramSpecToPropertyType(spec);
			propertyEntry.annotations = spec.getAnnotations();
			propertyEntry.entity = feature.getApplmode();
			properties.add(propertyEntry);
		}

		private final List<String> entries;
	}
	/**
	 * Node backed by a feature-data provider rather than an entity: title and icon come from the
	 * provider, it is created with expandable false and it is always leaf-only.
	 */
	public static class FeatureDataNode extends TreeNodeBase {

		public FeatureDataNode(final NodeFactory factory, final String key,
			final IFeatureDataProvider provider) {
			// The provider is used at once for the title and icon, so it must not be null.
			super(factory, key, "#" + provider.getStyledText(null).getPlainText(), provider.getIcon(provider, true, WindowType.DEFAULT), false);
			this.provider = provider;
			// Passes a null entity, so the owner group's isEntityEditable decides for feature-data
			// nodes without an entity.
			if (factory.getOwnerGroup().isEntityEditable((ModelEntity) null)) {
				this.addActions(ActionTypes.EDITNODE);
			}
		}

		@Override
		protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
			// Asks the provider for children of the node object, which stays null unless a
			// subclass sets it, as ModelRootNode does.
			if (this.provider != null) {
				return this.provider.getChildren(this.getNodeObject(), dataModel, WindowType.DEFAULT);
			}
			return super.getChildEntities(dataModel);
		}

		@Override
		public boolean isLeafOnly() {
			return true;
		}

		/**
		 * Returns the provider; EditorAction opens it in the editor for feature-data nodes.
		 */
		public Object getData() {
			return this.provider;
		}

		IFeatureDataProvider provider;

	}

	/**
	 * Provider node with two switches. A transparent node is never added itself; buildChildren
	 * adds its children to the parent in its place. A filterOnly node is not leaf-only, so
	 * buildChildren always keeps it, while other provider nodes are leaf-only and are kept only
	 * when visible as leaves.
	 */
	public static class NonEntityNode extends FeatureDataNode {

		public NonEntityNode(final NodeFactory factory, final String key,
			final IFeatureDataProvider provider, boolean transparent, boolean filterOnly) {
			super(factory, key, provider);
			this.transparent = transparent;
			this.filterOnly = filterOnly;
		}

		@Override
		public boolean isTransparent() {
			return this.transparent;
		}

		@Override
		public boolean isLeafOnly() {
			return !this.filterOnly;
		}

		/**
		 * With forced being whether any child ended up expanded, a filterOnly node is expanded
		 * only when a child is, or when it is expandable, which FeatureDataNode sets to false.
		 */
		@Override
		public boolean filterVisible(boolean forced) {
			if (this.filterOnly) {
				if (forced || this.expandable) {
					return true;
				}
				return false;
			} else
				return super.filterVisible(forced);
		}

		/**
		 * For an embedded model provider the editor target is the model object; every other
		 * provider is returned as it is.
		 */
		@Override
		public Object getData() {
			if (this.provider instanceof ApplicationEmbeddedModelFeatureData) {
				return ((INonEntityItemProvider) this.provider).getModelObject();
			} else
				return this.provider;
		}

		private final boolean transparent;
		private final boolean filterOnly;
	}
	/**
	 * Node for sub-physics feature data keyed by "physics_" plus mode, "#" and the feature's edim,
	 * with the title from Edim.toDisplayString. The parent must be a TreeNodeBase, because its
	 * inactive state switches this node's icon decoration and its expansion.
	 */
	public static class SubPhysicsNode extends TreeNodeBase {

		public SubPhysicsNode(final NodeFactory factory, final String mode, final SubPhysicsFeatureData feature,
			final int tag) {
			super(factory, "physics_" + mode + "#" + feature.getEdim(),
				"#" + Edim.toDisplayString(tag, feature.getEdim(), true), null, false);
			this.subPhysics = feature;
		}

		/**
		 * The icon always comes from the sub-physics provider and gets the inactive decoration
		 * when the parent is inactive.
		 */
		@Override
		public void updateIcon(final IModelDesktopDataModel dataModel, final String currentState) {
			final CsIcon icon = this.subPhysics.getIcon(this.subPhysics, true, WindowType.DEFAULT);
			if (this.isParentInactive())
				icon.addDecoration(CsIcon.Decoration.INACTIVE);
			this.setIcon(icon);
		}

		/**
		 * Sets whether the node can expand: it cannot under an inactive parent.
		 */
		@Override
		public void prepareChildren() {
			this.setCanExpand(!this.isParentInactive());
		}

		private boolean isParentInactive() {
			return ((TreeNodeBase) this.getParent()).isInactive();
		}

		@Override
		protected Collection<?> getChildEntities(IModelDesktopDataModel dataModel) {
			return this.subPhysics.getChildren(this.getNodeObject(), dataModel, WindowType.DEFAULT);
		}

		@Override
		public boolean isLeafOnly() {
			return true;
		}

		SubPhysicsFeatureData subPhysics;
	}
	/**
	 * Per-tree strategy that turns child objects into nodes; createChildNode may return null to
	 * drop an object. The hooks adjustChildren and filterChildren let subclasses reorder children
	 * and change visibility; the other helpers build entity, provider and forms nodes from the
	 * visible-sources map.
	 */
	public static abstract class NodeFactory {

		public NodeFactory(final AbstractModelTreeFeatureGroup ownerGroup) {
			this.ownerGroup = ownerGroup;
		}

		public abstract TreeNodeBase createChildNode(final TreeNodeBase parent, final Object data);

		public AbstractModelTreeFeatureGroup getOwnerGroup() {
			return this.ownerGroup;
		}

		/**
		 * No property is accepted unless a subclass overrides this.
		 */
		public boolean acceptProperty(Property.PropertyType type, AnnotationAccess anntacc,
			String prop, ModelEntity feature, ApplicationApiClassType apiClass) {
			return false;
		}

		/**
		 * An application builder feature of the SINGLE_WINDOW operation with no API class is
		 * checked as a FORM. For a property feature with an API class, an attribute path whose
		 * attribute is not modifiable through that class is refused; paths without an attribute,
		 * and all other entities, pass.
		 */
		protected final boolean checkAccess(final String attribute, final ModelEntity parent, ApplicationApiClassType apiClass) {
			if (apiClass == null &&
				parent instanceof AppBuilderFeature) {
				AppBuilderFeature feature = (AppBuilderFeature) parent;
				if (AppOperationID.isOfType(feature, new AppOperationID[] { AppOperationID.SINGLE_WINDOW })) {
					apiClass = ApplicationApiClassType.FORM;
				}
			}

			if (parent instanceof PropFeature && apiClass != null) {
				ModelPath path = new ModelPath(attribute);
				if (path.hasAttribute() &&
					!ApplicationApiHelper.hasModifiableProperty((PropFeature) parent, path.getAttribute(), apiClass)) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Replaces a forms feature-data node directly under a Model node with a PropertyNode over
		 * the model's main window, keeping the old key, title and icon. Its children are the main
		 * window's property entries followed by the forms provider's children, and it is expanded
		 * only when a child is. Without a main window the node is returned unchanged.
		 */
		protected final TreeNodeBase wrapFormsNode(TreeNodeBase ret, TreeNodeBase parent, final Object data, final Map<String, List<String>> root) {
			if (ret != null && (data instanceof ApplicationFormsFeatureData) && parent.getNodeObject() instanceof Model) {
				Model model = (Model) parent.getNodeObject();
				PropFeature mainWindow = ApplicationUtil.getMainWindow(model);
				if (mainWindow != null) {
					final ApplicationFormsFeatureData forms = (ApplicationFormsFeatureData) data;
					ret = new PropertyNode(this, ret.getKey(), "#" + ret.getDisplayText(), mainWindow, ret.getIcon(), false, root) {
						@Override
						protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
							final List<Object> children = new ArrayList<>();
							children.addAll(this.buildEntries());
							children.addAll(((IFeatureDataProvider) forms).getChildren(null, dataModel, WindowType.DEFAULT));
							return children;
						}
						@Override
						public boolean filterVisible(boolean forced) {
							return forced;
						}
					};
				}
			}
			return ret;
		}

		/**
		 * Hook to reorder or edit a node's built child list before it is installed; empty by
		 * default.
		 */
		protected void adjustChildren(TreeNodeBase parent, List<TreeNodeBase> children) {
		}

		protected boolean filterChildren(final TreeNodeBase parent, boolean show) {
			return show;
		}

		/**
		 * Handlers are attached only when the owner group has both an event manager from
		 * setProperties and a refresher from addTreeEvents.
		 */
		final void attachHandlers(final TreeNodeBase child) {
			if (this.ownerGroup.eventManager != null &&
					this.ownerGroup.treeEvents != null) {
				child.registerHandlers(this.ownerGroup.eventManager, this.ownerGroup.treeEvents, false);
			}
		}

		/**
		 * The key is the provider's xtag alone when the parent's short path is empty, otherwise
		 * xtag plus "_" plus the path, for example "forms" and "comp1" give "forms_comp1".
		 * updateFilter becomes the node's filterOnly flag.
		 */
		public FeatureDataNode createProviderNode(final ModelEntity parent,
			final INonEntityItemProvider child, boolean transparent, boolean updateFilter) {
			final String xtag = child.getXTag();
			final String path = ModelEntityUtil.getShortEntityPath(parent, false);
			final String key = xtag + ((path.length() > 0) ? "_" + path : "");
			FeatureDataNode ret = new NonEntityNode(this, key, (IFeatureDataProvider) child, transparent, updateFilter);
			return ret;
		}

		/**
		 * Chooses the node type from how the entity path matches the visible-sources keys. An
		 * exact or attribute match gives a property, parameter or physics node, checked in that
		 * order, or null for other entity types; a key that only extends the path gives a plain
		 * leaf-only entity node so its descendants can appear; no match gives null, so the entity
		 * is left out.
		 */
		protected final TreeNodeBase createEntityNode(final ModelEntity entity,
			final Map<String, List<String>> treeRoot) {
			// Find out if we have a matching entry in the tree root.
			final String path = ModelEntityUtil.getEntityPath(entity);
			final MatchResult qual = this.findMatch(path, treeRoot.keySet());
			switch (qual.nodeMatch) {
			case HasAttribute:
			case Exact:
				if (entity instanceof PropFeature) {
					return new PropertyNode(this, (PropFeature) entity, false, treeRoot);
				} else if (entity instanceof ParameterContainer) {
					return new ParameterNode(this, (ParameterContainer) entity, false, treeRoot);
				} else if (entity instanceof Physics) {
					return new PhysicsPropertyNode(this, (Physics) entity, false, treeRoot);
				}
				return null;
			case HasChild:
				return new EntityNode(this, "", entity, false).setLeafOnly(true);
			}
			return null;
		}

		/**
		 * An exact key wins first. Otherwise the loop stops at the first key in the map's
		 * iteration order that starts with the path followed by ":" (HasAttribute) or with the
		 * path at all (HasChild). The test is a plain string prefix, so path "a" also yields
		 * HasChild for a key "ab".
		 */
		private MatchResult findMatch(final String path, final Collection<String> keys) {
			final MatchResult result = new MatchResult();
			if (keys.contains(path)) {
				result.matchedKey = path;
				result.nodeMatch = NodeMatch.Exact;
			} else {
				for (final String s : keys) {
					if (s.startsWith(path + ":")) {
						result.matchedKey = s;
						result.nodeMatch = NodeMatch.HasAttribute;
						break;
					} else if (s.startsWith(path)) {
						result.matchedKey = s;
						result.nodeMatch = NodeMatch.HasChild;
						break;
					}
				}
			}
			return result;
		}

		private final AbstractModelTreeFeatureGroup ownerGroup;
	}

	/**
	 * Node that wraps another node under a different factory: key, title, icon, expandable flag
	 * and actions are copied once at construction, and almost all behaviour is delegated to the
	 * wrapped node. The wrapped node's object must be a ModelEntity or null, because of the cast.
	 */
	protected static class WrappedTreeNode extends TreeNodeBase {

		public WrappedTreeNode(final NodeFactory factory, final TreeNodeBase node) {
			super(factory, node.getKey(), node.getTitle(), node.getIcon(), node.expandable);
			// The wrapped node is switched to this factory so children it builds come from the new
			// factory.
			this.wrapped = node.setNodeFactory(factory);
			this.setNodeObject((ModelEntity) node.getNodeObject());
			this.actions = node.getActions();
		}

		@Override
		public TreeNodeBase setNodeFactory(final NodeFactory factory) {
			this.wrapped.setNodeFactory(factory);
			return super.setNodeFactory(factory);
		}

		@Override
		public boolean filterVisible(boolean forced) {
			return this.wrapped.filterVisible(forced);
		}

		@Override
		public void prepareChildren() {
			this.wrapped.prepareChildren();
			this.setCanExpand(this.wrapped.canExpand());
		}

		@Override
		public void updateIcon(final IModelDesktopDataModel dataModel, final String currentState) {
			this.wrapped.updateIcon(dataModel, currentState);
			this.setIcon(this.wrapped.getIcon());
		}

		@Override
		protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
			return this.wrapped.getChildEntities(dataModel);
		}

		@Override
		protected boolean isInactive() {
			return this.wrapped.isInactive();
		}

		/**
		 * Actions go to both nodes, since getActions reads this node's copy while getNodeActions
		 * delegates to the wrapped node.
		 */
		@Override
		public TreeNodeBase addActions(final TreeActionType... newActions) {
			this.wrapped.addActions(newActions);
			return super.addActions(newActions);
		}

		@Override
		public TreeActionType[] getNodeActions() {
			return this.wrapped.getNodeActions();
		}

		@Override
		public void prepareMenu() {
			this.wrapped.prepareMenu();
		}

		@Override
		public TreeActionType getDefaultAction() {
			return this.wrapped.getDefaultAction();
		}

		@Override
		public boolean isLeafOnly() {
			return this.wrapped.isLeafOnly();
		}

		@Override
		protected void registerHandlers(final EventManagerWrapper eventManager,
			TreeEventRefresher refresher, boolean unregister) {
			this.wrapped.registerHandlers(eventManager, refresher, unregister);
		}

		@Override
		public boolean isLocked() {
			return this.wrapped.isLocked();
		}

		/**
		 * The wrapped node also gets the new parent, so logic that reads its parent, such as
		 * SubPhysicsNode's inactive check, sees the real one.
		 */
		@Override
		public void setParent(final CsTreeNode<?> newParent) {
			super.setParent(newParent);
			this.wrapped.setParent(newParent);
		}

		protected TreeNodeBase wrapped;

	}

	/**
	 * Opens the method editor for the single selected node and does nothing with zero or several
	 * selected. Information nodes are resolved to their container's container; the editor opens
	 * for model entities and for feature-data nodes.
	 */
	protected class EditorAction extends CsAction {

		public EditorAction(final TreeActionType action) {
			super(action.getActionTag(), action.getText(), action.getIcon());
			this.setForceUseOfText(action.isForceText());
		}

		protected void performAction() {
			String[] selected = getTreeWidget().getSelectedKeys();
			if (selected.length != 1) {
				return;
			}
			CsTreeNode<?> node = getTreeWidget().getNode(selected[0]);

			Object obj = node.getNodeObject();
			if (obj instanceof Information) {
				PrimitiveModelEntity container = ((Information) obj).getContainer();
				// An Information entity without a container resolves to null, so only a
				// feature-data node can still open an editor.
				obj = container != null ? container.getContainer() : null;
			}
			if (obj instanceof ModelEntity || node instanceof FeatureDataNode) {
				MethodEditorHost helper = ((MethodEditorHost) ((IEditorDesktop) getDesktop()).getEditorHelper(IEditorDesktop.EditorType.METHOD));
				// A SINGLE_WINDOW feature on the "applicationforms" node or its direct child is
				// opened as freshly built forms feature data for the desktop's model; other
				// feature-data nodes open their getData object.
				if (obj instanceof PropFeature && AppOperationID.isOfType((PropFeature) obj, new AppOperationID[] { AppOperationID.SINGLE_WINDOW })) {
					String key = "applicationforms";
					if (key.equals(node.getKey()) || ((node.getParent() != null) && key.equals(node.getParent().getKey()))) {
						obj = NonEntityProviderFactory.instance()
							.createApplicationFormsFeatureData(
								((MphDesktopWindow) getDesktop()).getDesktopDataModel(),
								((MphDesktopWindow) getDesktop()).getModel());
					}
				} else if (node instanceof FeatureDataNode) {
					obj = ((FeatureDataNode) node).getData();
				}
				helper.openEditor(obj);
			}
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.NORMAL;
		}

		public CsAction.TooltipMode getTooltipMode() {
			return CsAction.TooltipMode.DEFAULT;
		}
	}

	/**
	 * Builds the tree context menu for the current selection. One selected node gets its own node
	 * actions, after prepareMenu, with SEPARATOR shown as a separator. Several selected nodes get
	 * the shared actions, and a default action common to all of them is marked selected.
	 */
	private class TreeContextMenuManager extends CsDynamicContextMenuManager {

		protected void buildMenu(final String ownerId) {
			CsTree tree = getTreeWidget();
			String[] nodeNameList = tree.getSelectedKeys();
			if (nodeNameList.length == 1) {
				TreeNodeBase node = (TreeNodeBase) tree.getNode(nodeNameList[0]);
				node.prepareMenu();
				final TreeActionType[] actions = node.getNodeActions();
				if (actions.length > 0) {
					this.addMenu("tree", "", null);
					final String[] allowed = new String[actions.length];
					for (int i = 0; i < actions.length; i++) {
						allowed[i] = actions[i].getActionTag();
					}
					for (final TreeActionType action : actions) {
						if (isActionAllowed(allowed, action.getActionTag())) {
							if (action == TreeActionType.SEPARATOR) {
								this.addSeparator("tree");
							} else {
								this.addAction(action.getActionTag(), "tree");
							}
						}
					}
				}
			} else if (nodeNameList.length > 1) {
				// The default action survives only when every selected node reports the same one;
				// once set to null it stays null.
				TreeActionType defaultA = ((TreeNodeBase) tree.getNode(nodeNameList[0])).getDefaultAction();
				for (int i = 1; i < nodeNameList.length; i++) {
					if (defaultA != ((TreeNodeBase) tree.getNode(nodeNameList[i])).getDefaultAction()) {
						defaultA = null;
					}
				}
				final Set<TreeActionType> sharedActions = collectSharedActions();
				if (sharedActions.size() > 0) {
					this.addMenu("tree", "", null);
					for (final TreeActionType action : sharedActions) {
						this.addAction(action.getActionTag(), "tree");
					}
				}
				CsActionManager actionManager = getTreeWidget().getActionManager();
				if (defaultA != null) {
					actionManager.getAction(new CsActionInfo(defaultA.getActionTag())).setSelected(true);
				}
			}
		}
	}

	/**
	 * Action with no icon that records no undo and does nothing when performed.
	 */
	protected class NoUndoAction extends CsAction {

		public NoUndoAction(final TreeActionType action) {
			super(action.getActionTag(), action.getText(), null);
			this.setForceUseOfText(action.isForceText());
		}

		@Override
		public UndoType getUndoType() {
			return UndoType.NONE;
		}

		protected void performAction() {
		}
	}

	/**
	 * Base of every node built here. It holds the factory, the expandable flag that the visibility
	 * pass uses, and the action list. buildChildren drives the recursive construction, and
	 * subclasses override getChildEntities, registerHandlers, isLeafOnly and isTransparent to
	 * shape it.
	 */
	public static abstract class TreeNodeBase extends CsTreeNode<ModelEntity> {

		public TreeNodeBase(final NodeFactory factory, final String key,
			final String title, final CsIcon icon) {
			this(factory, key, title, icon, true);
		}

		public TreeNodeBase(final NodeFactory factory, final String key,
			final String title, final CsIcon icon, final boolean expandable) {
			super(key, title, icon);
			this.expandable = expandable;
			this.nodeFactory = factory;
		}

		protected final NodeFactory getNodeFactory() {
			return this.nodeFactory;
		}

		public TreeNodeBase setNodeFactory(final NodeFactory factory) {
			this.nodeFactory = factory;
			return this;
		}

		/**
		 * Called bottom-up with forced true when any child ended up expanded; the result becomes
		 * this node's expansion. A leaf-only node expands when forced or expandable, any other
		 * node only when expandable.
		 */
		public boolean filterVisible(boolean forced) {
			if (this.isLeafOnly()) {
				if (forced || this.expandable)
					return true;
				else
					return false;
			} else
				return this.expandable;
		}

		/**
		 * Called by refreshNodes before updateIcon on every node after the tree is built.
		 */
		public void prepareChildren() {
			// Do nothing by default; this is where we can set the expandability
			// state;
		}

		public void updateIcon(final IModelDesktopDataModel dataModel, final String currentState) {
			// Do nothing by default;
		}

		public boolean isLocked() {
			return false;
		}

		/**
		 * Returns the internal array itself, not a copy.
		 */
		public final TreeActionType[] getActions() {
			return this.actions;
		}

		/**
		 * Add actions to the list of this node.
		 */
		public TreeNodeBase addActions(final TreeActionType... actions) {
			// Merges through a LinkedHashSet, so existing actions keep their order, new ones are
			// appended and duplicates are dropped: actions A plus B and A give A, B.
			final Collection<TreeActionType> listActions = new LinkedHashSet<>(Arrays.asList(this.actions));
			listActions.addAll(Arrays.asList(actions));
			this.actions = listActions.toArray(new TreeActionType[listActions.size()]);
			return this;
		}

		public TreeActionType[] getNodeActions() {
			return this.getActions();
		}

		public void prepareMenu() {
		}

		public TreeActionType getDefaultAction() {
			return null;
		}

		protected boolean isInactive() {
			return false;
		}

		/**
		 * Builds the subtree depth-first: each child is fully built before deciding whether to
		 * keep it. A transparent child is replaced by its own children that are TreeNodeBase
		 * instances; a leaf-only child is kept only if visible when a leaf. Handlers are attached
		 * to every created child when requested, even a transparent or dropped one, and the
		 * factory's adjustChildren sees the list before it is installed.
		 */
		public final void buildChildren(final IModelDesktopDataModel dataModel, boolean handlers) {
			final List<TreeNodeBase> children = new ArrayList<>();
			for (final Object child : this.getChildEntities(dataModel)) {
				final TreeNodeBase node = this.getNodeFactory().createChildNode(this, child);
				if (node != null) {
					node.buildChildren(dataModel, handlers);
					if (node.isTransparent()) {
						for (CsTreeNode<?> n : node.getChildNodes()) {
							if (n instanceof TreeNodeBase) {
								children.add((TreeNodeBase) n);
							}
						}
					} else if (!node.isLeafOnly() || node.isVisibleWhenLeaf()) {
						children.add(node);
					}
					if (handlers) {
						this.getNodeFactory().attachHandlers(node);
					}
				}
			}
			this.getNodeFactory().adjustChildren(this, children);
			this.setChildNodes(children.toArray(new CsTreeNode<?>[children.size()]));
		}

		/**
		 * Registers or, with unregister true, removes this node's model event handlers through the
		 * refresher; nodes without a model source register nothing.
		 */
		protected void registerHandlers(final EventManagerWrapper eventManager,
			TreeEventRefresher refresher, boolean unregister) {
			// Nothing by default.
		}

		/**
		 * Raw empty list, so a node that does not override this has no children.
		 */
		protected Collection<?> getChildEntities(final IModelDesktopDataModel dataModel) {
			return Collections.EMPTY_LIST;
		}

		public boolean isLeafOnly() {
			return false;
		}

		/**
		 * If a node is transparent it should never be added to the tree, but its
		 * children should be added instead.
		 */
		public boolean isTransparent() {
			return false;
		}

		private NodeFactory nodeFactory;

		protected boolean expandable;

		protected TreeActionType[] actions = new TreeActionType[0];

	}

	/**
	 * Implemented by nodes that carry an ordering index; a negative index means it is taken from
	 * the children.
	 */
	public interface IndexedTreeNode {

		int getIndex();

		CsTreeNode<?>[] getChildNodes();
	}

	public interface TreeActionType {

		/**
		 * Shared separator entry; the context menu compares against it by identity and adds a
		 * separator instead of an action.
		 */
		public static final TreeActionType SEPARATOR = new TreeActionType() {
			@Override
			public String getActionTag() {
				return "menu_separator";
			}

			@Override
			public String getText() {
				return "";
			}

			@Override
			public CsIcon getIcon() {
				return null;
			}

			@Override
			public boolean isPinned() {
				return false;
			}

			@Override
			public boolean isForceText() {
				return false;
			}

			@Override
			public UndoType getActionUndoType() {
				return UndoType.NONE;
			}

		};

		String getActionTag();

		String getText();

		CsIcon getIcon();

		boolean isPinned();

		boolean isForceText();

		UndoType getActionUndoType();
	}

	/**
	 * Keeps model event handlers for the tree, keyed by node key. Any queued event it receives
	 * makes the owner group run readValues, which rebuilds the tree when autoRefresh is set.
	 * Handlers registered with a null node are not recorded in the map and must be removed
	 * explicitly, as onHide does for "root:".
	 */
	public final class TreeEventRefresher implements IEventHandler {

		/**
		 * Listens to changes of the given property of the feature.
		 */
		void addPropertyHandler(final String key, final EventManagerWrapper eventManager, final PropFeature feature,
			final TreeNodeBase node, final String propertyName) {
			// With a node whose key is already recorded, the map entry is replaced without
			// registering again; a null node always registers and is never recorded.
			if (node == null || !this.handlers.containsKey(key)) {
				eventManager.addPropertyQueuedEventHandler(feature, "TreeRefresher_property_client_event_" + propertyName,
					this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { propertyName });
			}
			if (node != null)
				this.handlers.put(key, node);
		}

		/**
		 * Stops listening to the given property of the feature.
		 */
		void removePropertyHandler(final String key, final EventManagerWrapper eventManager, final PropFeature feature,
			final String propertyName) {
			// Removes the event manager handler and the key's entry without checking that either
			// exists.
			eventManager.removePropertyQueuedEventHandler(feature,
				"TreeRefresher_property_client_event_" + propertyName,
				this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { propertyName });
			this.handlers.remove(key);
		}

		/**
		 * The seven model children whose handlers a Model registration covers, in fixed order.
		 */
		private List<ModelEntity> getModelChildren(final Model model) {
			return Arrays.asList(new ModelEntity[] { model.param(), model.appBuilderFeature(), model.variable(), model.geom(), model.modelNode(), model.study(), model.selection() });
		}

		/**
		 * Listens to add/remove/rename and attribute changes of the entity.
		 */
		void addEntityHandler(final String key, final EventManagerWrapper eventManager,
			final ModelEntity entity, TreeNodeBase node) {
			// Registration depends on entity type. A Model watches two attributes and its node
			// groups, then recurses into its seven children; Results recurse into four parts;
			// lists watch adds, removes, storedParent changes and, for app builder lists, retags;
			// expression containers watch expressions; physics and model nodes watch a grouping
			// attribute. Recursive calls pass a null node, so only the outer call records its key.
			if (node == null || !this.handlers.containsKey(key)) {
				if (entity instanceof Model) {
					eventManager.addAttributeQueuedEventHandler(entity,
						"TreeRefresher_model_attribute_client_event_accessibleAttributes",
						this, "accessibleAttributes",
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
					eventManager.addAttributeQueuedEventHandler(entity,
						"TreeRefresher_model_attribute_client_event_groupByType",
						this, "groupByType",
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
					eventManager
						.addListQueuedEventHandler((ModelEntityList<?>) ((Model) entity).nodeGroup(),
							"TreeRefresher_nodegroup_list_changed",
							this, NODE_EVENT_TYPES.ANYCHILD,
							MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
					eventManager.addAllChildrenNamedQueuedEventHandler(
						(ModelEntityList<?>) ((Model) entity).nodeGroup(),
						"TreeRefresher_nodegroup_changed",
						this, NAMED_EVENT.NODEGROUP_CHANGED,
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
					for (ModelEntity e : getModelChildren((Model) entity)) {
						addEntityHandler(key, eventManager, e, null);
					}
				} else if (entity instanceof Results) {
					Results results = (Results) entity;
					addEntityHandler(key, eventManager, results.getFeature(), null);
					addEntityHandler(key, eventManager, results.numerical(), null);
					addEntityHandler(key, eventManager, results.export(), null);
					addEntityHandler(key, eventManager, results.report(), null);
				} else if (entity instanceof ModelEntityList) {
					eventManager.addListQueuedEventHandler((ModelEntityList<?>) entity,
						"TreeRefresher_list_client_event_add_" + entity.getTag(), this,
						NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
					eventManager.addListQueuedEventHandler((ModelEntityList<?>) entity,
						"TreeRefresher_list_client_event_remove_" + entity.getTag(), this,
						NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
					eventManager.addAllChildrenAttributeQueuedEventHandler((ModelEntityList<?>) entity,
						"TreeRefresher_list_client_event_compchange_" + entity.getTag(), this,
						"storedParent", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
					if (entity instanceof AppBuilderFeatureList) {
						eventManager.addAllChildrenNamedQueuedEventHandler((ModelEntityList<?>) entity,
							"TreeRefresher_list_client_event_retag_" + entity.getTag(), this,
							NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
					}
				} else if (entity instanceof ExpressionBase) {
					Object expressionBase = entity;
					if (entity instanceof ModelParamGroup) {
						// For a parameter group the expressions are observed on its param() entity.
						expressionBase = ((ModelParamGroup) expressionBase).param();
						eventManager.addAttributeQueuedEventHandler(entity,
							"TreeRefresher_model_attribute_client_event_sortedColumn_" + entity.getTag(),
							this, "sortedColumn",
							MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
					}
					eventManager.addAttributeQueuedEventHandler((PrimitiveModelEntity) expressionBase,
						"TreeRefresher_model_attribute_client_event_expressions_" + ((ExpressionBase) expressionBase).getTag(),
						this, "expressions",
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				} else if (entity instanceof Physics) {
					eventManager.addAttributeQueuedEventHandler(entity,
						"TreeRefresher_model_attribute_client_event_groupByEdim_" + entity.getTag(),
						this, "groupByEdim",
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				} else if (entity instanceof ModelNode) {
					eventManager.addAttributeQueuedEventHandler(entity,
						"TreeRefresher_model_attribute_client_event_groupByType_" + entity.getTag(),
						this, "groupByType",
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				} else {
					// Nothing is listened to for other entities, so the node is not kept.
					node = null;
				}
			}
			if (node != null)
				this.handlers.put(key, node);
		}

		/**
		 * Stops listening to the entity.
		 */
		void removeEntityHandler(final String key, final EventManagerWrapper eventManager,
			final ModelEntity entity) {
			// Mirrors addEntityHandler type by type. Results are only recursed into while in the
			// model; a parameter group no longer in the model skips the expressions handler, since
			// its param() is not read. The Model branch leaves the key in the map, which
			// unregisterAll clears.
			if (entity instanceof Model) {
				eventManager.removeAttributeQueuedEventHandler(entity,
					"TreeRefresher_model_attribute_client_event_accessibleAttributes",
					this, "accessibleAttributes",
					MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				eventManager.removeAttributeQueuedEventHandler(entity,
					"TreeRefresher_model_attribute_client_event_groupByType",
					this, "groupByType",
					MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				eventManager
					.removeListQueuedEventHandler((ModelEntityList<?>) ((Model) entity).nodeGroup(),
						"TreeRefresher_nodegroup_list_changed",
						this, NODE_EVENT_TYPES.ANYCHILD,
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				eventManager.removeAllChildrenNamedQueuedEventHandler(
					(ModelEntityList<?>) ((Model) entity).nodeGroup(),
					"TreeRefresher_nodegroup_changed",
					this, NAMED_EVENT.NODEGROUP_CHANGED,
					MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				for (ModelEntity e : getModelChildren((Model) entity)) {
					removeEntityHandler(key, eventManager, e);
				}
			} else if (entity instanceof Results) {
				Results results = (Results) entity;
				if( results.isInModel() ) {
					removeEntityHandler(key, eventManager, results.getFeature());
					removeEntityHandler(key, eventManager, results.numerical());
					removeEntityHandler(key, eventManager, results.export());
					removeEntityHandler(key, eventManager, results.report());
				}
				this.handlers.remove(key);
			} else if (entity instanceof ModelEntityList) {
				eventManager.removeListQueuedEventHandler((ModelEntityList<?>) entity,
					"TreeRefresher_list_client_event_add_" + entity.getTag(), this,
					NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				eventManager.removeListQueuedEventHandler((ModelEntityList<?>) entity,
					"TreeRefresher_list_client_event_remove_" + entity.getTag(), this,
					NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				eventManager.removeAllChildrenAttributeQueuedEventHandler((ModelEntityList<?>) entity,
					"TreeRefresher_list_client_event_compchange_" + entity.getTag(), this,
					"storedParent", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				if (entity instanceof AppBuilderFeatureList) {
					eventManager.removeAllChildrenNamedQueuedEventHandler((ModelEntityList<?>) entity,
						"TreeRefresher_list_client_event_retag_" + entity.getTag(), this,
						NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				}
				this.handlers.remove(key);
			} else if (entity instanceof ExpressionBase) {
				Object expressionBase = entity;
				if (entity instanceof ModelParamGroup) {
					// For a parameter group the expressions are observed on its param() entity.
					expressionBase = entity.isInModel() ?
						((ModelParamGroup) expressionBase).param() : null;
					eventManager.removeAttributeQueuedEventHandler(entity,
						"TreeRefresher_model_attribute_client_event_sortedColumn_" + entity.getTag(),
						this, "sortedColumn",
						MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				}
				if (expressionBase != null ) {
					eventManager.removeAttributeQueuedEventHandler((PrimitiveModelEntity) expressionBase,
							"TreeRefresher_model_attribute_client_event_expressions_" + ((ExpressionBase) expressionBase).getTag(),
							this, "expressions",
							MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				}
				this.handlers.remove(key);
			} else if (entity instanceof Physics) {
				eventManager.removeAttributeQueuedEventHandler(entity,
					"TreeRefresher_model_attribute_client_event_groupByEdim_" + entity.getTag(),
					this, "groupByEdim",
					MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				this.handlers.remove(key);
			} else if (entity instanceof ModelNode) {
				eventManager.removeAttributeQueuedEventHandler(entity,
					"TreeRefresher_model_attribute_client_event_groupByType_" + entity.getTag(),
					this, "groupByType",
					MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
				this.handlers.remove(key);
			}
		}

		/**
		 * Iterates over a copy of the keys because node unregistration removes entries while the
		 * loop runs. The "root:" key is unregistered against the desktop model, every other key
		 * through its node's registerHandlers; the map is cleared at the end.
		 */
		void unregisterAll(final EventManagerWrapper eventManager, final CsTree tree) {
			for (String key : this.handlers.keySet().toArray(new String[this.handlers.size()])) {
				if ("root:".equals(key)) {
					this.removeEntityHandler(key, eventManager, AbstractModelTreeFeatureGroup.this.getDesktopModel());
				} else {
					TreeNodeBase node = this.handlers.get(key);
					if (node != null) {
						node.registerHandlers(eventManager, AbstractModelTreeFeatureGroup.this.treeEvents, true);
					}
				}
			}
			this.handlers.clear();
		}

		public PrimitiveModelEntity getOwner() {
			return null;
		}

		/**
		 * Every event, whatever its type, triggers a full readValues of the group.
		 */
		public void handleEvent(final NodeEvent event) {
			readValues();
		}

		/**
		 * Node key to the node whose handlers are registered under it.
		 */
		private final Map<String, TreeNodeBase> handlers = new HashMap<>();

	}

	/**
	 * multiSelect chooses between multiple and single tree selection; the mode is used when
	 * createTree builds the tree.
	 */
	public AbstractModelTreeFeatureGroup(final String tag, final String title, boolean full,
		boolean noborder, final boolean multiSelect) {
		super(tag, title, full, noborder);
		this.selectionMode = multiSelect ? CsTree.SelectionMode.MULTIPLE : CsTree.SelectionMode.SINGLE;
	}

	public AbstractModelTreeFeatureGroup(final String tag, final String title, boolean full,
		boolean noborder, final boolean multiSelect, final boolean sideInSameSpan) {
		// sideInSameSpan decides whether createPanel puts the side widget beside the tree in the
		// tree's own span.
		this(tag, title, full, noborder, multiSelect);
		this.widgetBesideTree = sideInSameSpan;
	}

	/**
	 * Creates the panel, adds the given widget after its last column and installs the panel.
	 */
	protected void addSideWidget(final CsWidget widget) {
		// The panel is built with wizardController as its tag, which the tree, card panel and
		// toolbar lookups rely on. The widget goes in a new column spanning all rows.
		final PropPanel stack = this.createPanel(this.wizardController);
		if (widget != null)
			stack.addSpanning(widget, stack.getColumnCount(), 0, 1, stack.getRowCount());
		this.setMainPanel(stack);
	}

	/**
	 * Enables active tree-model synchronization.
	 */
	public AbstractModelTreeFeatureGroup addTreeEvents() {
		// Must be called before refreshTree for node handlers and the root registration to be set
		// up.
		this.treeEvents = new TreeEventRefresher();
		return this;
	}

	/**
	 * Builds the tree with its own action manager, the context menu manager and a selection
	 * listener that updates action states, inside a grid inside a card named "treecard". Widget
	 * ids are the tag plus a suffix, so lookups such as getTreeWidget only work when the tag
	 * equals wizardController.
	 */
	protected PropPanel createPanel(final String tag) {
		final PropPanel mainPanel = new PropPanel(tag);

		final CsCardPanel treeCard = new CsCardPanel(tag + "_cardpanel", 2);

		final CsTree tree = this.createTree(tag + "_tree");
		final CsActionManager actionManager = new CsActionManager(
			new CsActionContext(CsActionContext.Type.TREE, tag + "_tree"));
		tree.setActionManager(actionManager);
		tree.setContextMenuManager(new TreeContextMenuManager());
		tree.addTreeListener(new ICsTreeListener() {
			@Override
			public void treeSelectionChanged(CsTreeEvent e) {
				updateActionStates();
			}
		});
		tree.getHeaderLabel().setText("");

		final CsGridPanel treePanel = new CsGridPanel(tag + "_treepanel", null);
		treePanel.setStretchColumn(this.getCellSpan());
		treePanel.clearInsets();
		treePanel.add(tree, 0, 0);

		final CsWidget createSideWidget = this.createSideWidget();
		if (createSideWidget != null) {
			// Beside the tree, column 0 stretches and the side widget takes the default span;
			// otherwise the side widget's column 1 stretches.
			treePanel.setStretchColumn(this.widgetBesideTree ? 0 : 1);
			if (this.widgetBesideTree) {
				createSideWidget.setSpan(this.getDefaultWidgetSpan(), -1);
			}
			treePanel.add(createSideWidget, 1, 0);
		}

		treeCard.addCard("treecard", treePanel);

		mainPanel.setStretchColumn(this.getCellSpan());
		mainPanel.add(treeCard, 0, 0);

		return mainPanel;
	}

	/**
	 * Span passed to the side widget when it sits beside the tree.
	 */
	protected int getDefaultWidgetSpan() {
		return -1;
	}

	/**
	 * Stretch column used for the tree panel and the main panel unless a side widget changes it.
	 */
	protected int getCellSpan() {
		return 1;
	}

	/**
	 * Size arguments and selection mode are fixed here; subclasses adjust the tree through
	 * configureTree.
	 */
	protected CsTree createTree(final String id) {
		final CsTree tree = new CsTree(id, CsTree.Size.MEDIUM, CsTree.Size.LARGE, this.selectionMode);
		this.configureTree(tree);
		return tree;
	}

	protected void configureTree(final CsTree parent) {
	}

	/**
	 * Property events from the selected feature arrive here and go to handleWrapperEvent, which
	 * does nothing unless overridden.
	 */
	public final void handleEvent(NodeEvent event) {
		this.handleWrapperEvent(new EventWrapper(event));
	}

	protected void handleWrapperEvent(EventWrapper event) {
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	/**
	 * Option types whose change triggers a tree refresh.
	 */
	@Override
	public ShowMoreOptionsType[] getShowExpandTypes() {
		// Changing either of these two options triggers the rebuild in handleEvent.
		return new ShowMoreOptionsType[] {
			ShowMoreOptionsType.SHOW_ADVANCED_PHYSICS,
			ShowMoreOptionsType.SHOW_EQUATION_BASED
		};
	}

	/**
	 * Any watched option change rebuilds the whole tree, whether it was turned on or off.
	 */
	@Override
	public final void handleEvent(final ShowMoreOptionsType optionType, final boolean active) {
		this.refreshTree();
	}

	@Override
	public ShowCommentsAndDocumentationType[] getShowCommentsAndDocumentationType() {
		return new ShowCommentsAndDocumentationType[0];
	}

	/**
	 * Comment and documentation options are not handled; no types are returned for them.
	 */
	@Override
	public final void handleEvent(final ShowCommentsAndDocumentationType commentType,
		final boolean showAuto) {
	}

	/**
	 * For a selection entity property, the edited feature is stored. Only when no matching
	 * non-local model exists does it create an event manager, register one property handler per
	 * name from getPropertyNames and join the show-options listeners. Without an event manager
	 * refreshTree builds no node handlers.
	 */
	@Override
	public void setProperties(final AbstractProperties artificialProperties) {
		this.properties = artificialProperties;
		if (artificialProperties instanceof SelectionEntityProperty) {
			this.feature = (PropFeature) ((SelectionEntityProperty) artificialProperties).getEntity();

			if (ModelInternalUtil.getMatchingNonLocalModel(this.feature.getModel()) == null) {
				this.eventManager = new EventManagerWrapper(this.feature.getModel());
				for (final String prop : this.getPropertyNames()) {
					this.eventManager.addPropertyQueuedEventHandler(this.feature,
						"AbstractModelTreeFeatureGroup_property_client_event_" + prop,
						this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { prop });
				}
				((SelectionEntityProperty) artificialProperties).getGuiContext().getGuiModel().addShowExpandListener(this);
			}
		}
		super.setProperties(artificialProperties);
	}

	/**
	 * Removes the listeners registered in setProperties.
	 */
	@Override
	public void clearProperties(final AbstractProperties oAbstractProperties) {
		// The listener is removed through the argument, cast as a SelectionEntityProperty, when
		// the stored properties are one. Property handlers are removed only if an event manager
		// was created. The node factory is reset in every case, so the next getNodeFactory call
		// creates a new one.
		if (this.properties instanceof SelectionEntityProperty) {
			((SelectionEntityProperty) oAbstractProperties).getGuiContext().getGuiModel().removeShowExpandListener(this);
			this.properties = null;
			if (this.eventManager != null) {
				for (final String prop : this.getPropertyNames()) {
					this.eventManager.removePropertyQueuedEventHandler(this.feature,
						"AbstractModelTreeFeatureGroup_property_client_event_" + prop,
						this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[] { prop });
				}
			}
			this.eventManager = null;
			this.feature = null;
		} else {
			this.properties = null;
		}
		this.nodeFactory = null;
		super.clearProperties(oAbstractProperties);
	}

	/**
	 * Runs on every refresher event as well: it installs a new action manager each time, rebuilds
	 * the tree when autoRefresh is set and shows the tree card.
	 */
	@Override
	public void readValues() {
		super.readValues();
		this.getTreeWidget().setActionManager(this.createActionManager());
		if (this.autoRefresh) {
			this.refreshTree();
		}
		this.showTreeCard();
	}

	/**
	 * Nodes are removed inside beginUpdate and endUpdate, with endUpdate in finally so the tree
	 * always leaves update mode. Tree handlers are then removed, including the "root:" model
	 * registration that unregisterAll does not see.
	 */
	@Override
	public void onHide() {
		super.onHide();

		// Remove all tree nodes.
		CsTree tree = this.getTreeWidget();
		tree.beginUpdate();
		try {
			tree.removeAllNodes();
		} finally {
			tree.endUpdate();
		}

		EventManagerWrapper eventManager = this.getEventManager();
		if (this.treeEvents != null && eventManager != null) {
			this.treeEvents.unregisterAll(eventManager, tree);
			this.treeEvents.removeEntityHandler("root:", eventManager, this.getDesktopModel());
		}
	}

	protected EventManagerWrapper getEventManager() {
		return this.eventManager;
	}

	/**
	 * Created lazily and cached until clearProperties resets it.
	 */
	protected final NodeFactory getNodeFactory() {
		if (this.nodeFactory == null) {
			this.nodeFactory = this.createNodeFactory();

		}
		return this.nodeFactory;
	}

	protected abstract NodeFactory createNodeFactory();

	/**
	 * May return null, in which case refreshTree disables the tree.
	 */
	protected abstract TreeNodeBase buildRootNode(final Model model);

	/**
	 * Creates side widget of tree.
	 *
	 * @return side widget or null
	 */
	protected abstract CsWidget createSideWidget();

	/**
	 * @return Property names of interest
	 */
	protected abstract String[] getPropertyNames();

	/**
	 * State hook for nodes; the base stores nothing and returns false.
	 */
	public boolean setState(final TreeNodeBase node, final String state, final boolean enabled) {
		return false;
	}

	/**
	 * The returned state is passed to updateIcon; null, the default, skips action decorations.
	 */
	public String getState(final TreeNodeBase node) {
		return null;
	}

	protected abstract CsActionManager createActionManager();

	/**
	 * Looks up the tree by wizardController plus "_tree" inside the "treecard" card, matching the
	 * ids createPanel assigns.
	 */
	protected CsTree getTreeWidget() {
		return ((CsContainer) this.getTreeCardPanel().getCard("treecard"))
			.getTree(this.wizardController + "_tree");
	}

	protected IModelDesktopDataModel getDataModel() {
		return ((MphDesktopWindow) this.getDesktop()).getDesktopDataModel();
	}

	/**
	 * Pre-order walk: each TreeNodeBase first decides whether it can expand, then updates its icon
	 * with the group's state for it. Children of nodes of other types are still visited.
	 */
	protected void refreshNodes(final IModelDesktopDataModel dataModel, final CsTreeNode<?>[] nodes) {
		for (final CsTreeNode<?> node : nodes) {
			if (node instanceof TreeNodeBase) {
				((TreeNodeBase) node).prepareChildren();
				((TreeNodeBase) node).updateIcon(dataModel, this.getState((TreeNodeBase) node));
			}
			this.refreshNodes(dataModel, node.getChildNodes());
		}
	}

	/**
	 * Only toolbar actions are updated; with no toolbar nothing changes. No selection disables
	 * every action, one selection enables the node's actions and several enable the shared set,
	 * matched by tag.
	 */
	protected void updateActionStates() {
		CsTree tree = this.getTreeWidget();
		String[] selected = tree.getSelectedKeys();
		CsToolBar toolBar = this.getTreeToolBar();
		// Update toolbar actions.
		if (toolBar != null) {
			CsActionManager actionManager = toolBar.getActionManager();
			TreeActionType[] actions = new TreeActionType[] {};
			if (selected.length == 1) {
				actions = ((TreeNodeBase) tree.getNode(selected[0])).getNodeActions();
			} else if (selected.length > 1) {
				Set<TreeActionType> sharedActions = this.collectSharedActions();
				actions = sharedActions.toArray(new TreeActionType[0]);
			}
			String[] allowed = new String[actions.length];
			for (int i = 0; i < actions.length; i++) {
				allowed[i] = actions[i].getActionTag();
			}
			for (CsAction action : actionManager.getActions()) {
				action.setEnabled(isActionAllowed(allowed, action.getTag()));
			}
		}
	}

	/**
	 * Subclasses may override this to narrow the allowed tags further.
	 */
	protected boolean isActionAllowed(final String[] allowed, final String tag) {
		return FlStringUtil.contains(allowed, tag);
	}

	/**
	 * False by default, so no node gets EDITNODE unless a subclass overrides this.
	 */
	protected boolean isEntityEditable(final ModelEntity entity) {
		return false;
	}

	protected CsToolBar getTreeToolBar() {
		return ((CsContainer) this.getTreeCardPanel().getCard("treecard"))
			.getToolBar(this.wizardController + "_toolbar");
	}

	protected CsCardPanel getTreeCardPanel() {
		return this.getContentPanel().getCardPanel(this.wizardController + "_cardpanel");
	}

	protected Model getDesktopModel() {
		return ((MphDesktopWindow) this.getDesktop()).getModel();
	}

	/**
	 * Rebuilds the tree from the desktop model. The subclass root node is built with widget nodes
	 * forced, and the flag is reset in finally even if building throws. Handlers are attached only
	 * when an event manager exists. Unless a custom root is used, the root node's children replace
	 * it directly under the tree root. Then icons, action states and expansion are set, and the
	 * model is watched under "root:".
	 */
	protected void refreshTree() {
		final Model model = this.getDesktopModel();
		final CsTree tree = this.getTreeWidget();
		tree.setEnabled(true);
		this.clearTree(tree);
		final CsTreeNode root = tree.getRoot();
		final IModelDesktopDataModel dataModel = this.getDataModel();
		final TreeNodeBase rootNode = this.buildRootNode(model);
		if (rootNode != null) {
			EventManagerWrapper eventManager = getEventManager();
			root.addChildItem((TreeChildItem) rootNode);
			// The global BuilderUtil flag stays set only while children are built.
			BuilderUtil.forceWidgetNodes = true;
			try {
				rootNode.buildChildren(dataModel, eventManager != null);
			} finally {
				BuilderUtil.forceWidgetNodes = false;
			}
			if (!this.usesCustomRoot()) {
				CsTreeNode<?>[] children = rootNode.getChildNodes();
				this.refreshNodes(dataModel, children);
				this.updateActionStates();
				// The tree root keeps the built root node as its object, while its child list is
				// replaced by that node's children.
				root.setNodeObject(rootNode);
				root.setChildNodes(children);
			} else {
				this.refreshNodes(dataModel, root.getChildNodes());
				this.updateActionStates();
			}
			this.updateNodeVisibility(root);
			if (this.treeEvents != null && eventManager != null) {
				this.treeEvents.addEntityHandler("root:", eventManager, model, null);
			}
		} else {
			// With no root node the tree stays empty and disabled.
			tree.setEnabled(false);
		}
	}

	protected void clearTree(final CsTree tree) {
		tree.removeAllNodes();
	}

	protected boolean usesCustomRoot() {
		return false;
	}

	/**
	 * Post-order: a node's expansion is decided after its children, with forced true when any
	 * child expanded, so expansion spreads upward from expanded leaves. A node that is not a
	 * TreeNodeBase, such as a plain tree root, returns false and its expansion is not set here.
	 */
	private boolean updateNodeVisibility(final CsTreeNode<?> node) {
		boolean filterTree = false;
		for (final CsTreeNode<?> cchild : node.getChildNodes()) {
			filterTree |= this.updateNodeVisibility(cchild);
		}
		if (node instanceof TreeNodeBase) {
			filterTree = ((TreeNodeBase) node)
				.filterVisible(filterTree);
			this.getTreeWidget().setExpanded(node.getKey(), filterTree);
			return filterTree;
		}
		return false;
	}

	private void showTreeCard() {
		this.getTreeCardPanel().showCard("treecard");
	}

	/**
	 * Requires at least one selected node, as sel[0] is read. The first node's node actions are
	 * split into pinned ones and the rest. For each further node, its actions and pinned node
	 * actions are combined through ActionUtils.intersect, and its non-pinned node actions are
	 * added to the set. The actions are finally combined with that set the same way, and pinned
	 * actions come first in the result.
	 */
	protected Set<TreeActionType> collectSharedActions() {
		final CsTree tree = this.getTreeWidget();
		final String[] sel = tree.getSelectedKeys();
		TreeActionType[] sharedActions;
		TreeActionType[] sharedNodeActions;
		TreeActionType[] tmp;
		final Set<TreeActionType> nonSharedActions = new LinkedHashSet<>();

		// Split the node actions of the first node into pinned and other actions.
		final List<TreeActionType> pinnedList = new ArrayList<>();
		TreeNodeBase first = (TreeNodeBase) tree.getNode(sel[0]);
		sharedActions = first.getActions();
		for (final TreeActionType action : first.getNodeActions()) {
			if (action.isPinned()) {
				pinnedList.add(action);
			} else {
				nonSharedActions.add(action);
			}
		}
		sharedNodeActions = pinnedList.toArray(new TreeActionType[pinnedList.size()]);

		// Intersect with the actions of every further selected node.
		for (int i = 1; i < sel.length; i++) {
			final TreeNodeBase node = (TreeNodeBase) tree.getNode(sel[i]);
			// Actions.
			tmp = node.getActions();
			sharedActions = (TreeActionType[]) ActionUtils.intersect(sharedActions, tmp);
			// Node actions.
			tmp = node.getNodeActions();
			sharedNodeActions = (TreeActionType[]) ActionUtils.intersect(sharedNodeActions, tmp);
			for (TreeActionType action : tmp) {
				if (!action.isPinned()) {
					nonSharedActions.add(action);
				}
			}
		}

		TreeActionType[] nonShared = (TreeActionType[]) nonSharedActions
			.toArray(new TreeActionType[nonSharedActions.size()]);
		sharedActions = (TreeActionType[]) ActionUtils.intersect(nonShared, sharedActions);
		Set<TreeActionType> result = new LinkedHashSet<>();
		for (TreeActionType action : sharedNodeActions) {
			result.add(action);
		}
		for (TreeActionType action : sharedActions) {
			result.add(action);
		}
		return result;
	}

	/**
	 * Records expansion by node key for the whole subtree, so it can be restored on rebuilt nodes
	 * with equal keys.
	 */
	protected void saveExpansion(final CsTree tree, final CsTreeNode<?> node) {
		this.expandedStates.put(node.getKey(), tree.isExpanded(node.getKey()));
		for (final CsTreeNode<?> cchild : node.getChildNodes()) {
			this.saveExpansion(tree, cchild);
		}
	}

	/**
	 * Only keys that were saved are touched; other nodes keep their current expansion.
	 */
	protected void restoreExpansion(final CsTree tree, final CsTreeNode<?> node) {
		if (this.expandedStates.containsKey(node.getKey())) {
			tree.setExpanded(node.getKey(), this.expandedStates.get(node.getKey()));
		}
		for (final CsTreeNode<?> cchild : node.getChildNodes()) {
			this.restoreExpansion(tree, cchild);
		}
	}

	/**
	 * Fills the map from source strings. Every prefix before a colon at position above zero
	 * becomes a key whose list gets the remainder, and the whole string maps to null: "P:x:2"
	 * gives P with "x:2", "P:x" with "2", and "P:x:2" with null. A PropertyNode keyed P then reads
	 * "x:2" as property x, column index 1. A later whole entry replaces any list already under the
	 * same key.
	 */
	public static void populateVisibleSources(String[] list, final Map<String, List<String>> optionMap) {
		optionMap.clear();
		for (String s : list) {
			for (int p = s.indexOf(':'); p > 0; p = s.indexOf(':', p + 1)) {
				String key = s.substring(0, p);
				List<String> options = optionMap.get(key);
				if (options == null) {
					options = new ArrayList<>();
					optionMap.put(key, options);
				}
				options.add(s.substring(p + 1));
			}
			optionMap.put(s, null);
		}
		// Sort the option lists
		for (Map.Entry<String, List<String>> entry : optionMap.entrySet()) {
			if (entry.getValue() != null) {
				Collections.sort(entry.getValue());
			}
		}
	}

	/**
	 * Set once by the constructor and used when createTree builds the tree.
	 */
	private CsTree.SelectionMode selectionMode;

	/**
	 * The properties last given to setProperties, or null after clearProperties.
	 */
	protected AbstractProperties properties;

	/**
	 * The edited feature from a selection entity property; its watched properties have handlers
	 * registered while an event manager exists.
	 */
	protected PropFeature feature;

	/**
	 * Controls whether the tree is rebuilt on readValues().
	 */
	protected boolean autoRefresh = true;

	/**
	 * Stays null until addTreeEvents, which turns on node handler registration in refreshTree.
	 */
	private TreeEventRefresher treeEvents = null;

	/**
	 * Node key to expanded state, filled by saveExpansion and read by restoreExpansion.
	 */
	private Map<String, Boolean> expandedStates = new HashMap<>();

	/**
	 * Created in setProperties only when no matching non-local model exists; its presence also
	 * decides whether refreshTree attaches tree handlers.
	 */
	private EventManagerWrapper eventManager;

	/**
	 * Cached factory from createNodeFactory; reset by clearProperties.
	 */
	private NodeFactory nodeFactory;

	/**
	 * Set by the six-argument constructor; createPanel reads it to place and size the side widget.
	 */
	protected boolean widgetBesideTree = false;

}
