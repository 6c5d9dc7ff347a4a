// Stand-in for the platform's com.zentaria.model.dbimodel.NodeGroup: a group of model entities (its members) shown as one node in the Model Builder, with its properties ("type").
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.IOperation;

public class NodeGroup extends SelectionEntity implements Iterable<ModelEntity> {
	/** The members, in order; a member removed from its list (deleted) is no member while it is out. */
	private final java.util.List<ModelEntity> members = new java.util.ArrayList<>();

	/** The tag of the group's context (its component), or null. */
	String context;

	/** The entity the group is placed after, or null. */
	private ModelEntity after;

	public NodeGroup() {
	}

	/** True when the entity may join the group: an entity of the same kind of group context (of its list, when typed). */
	public boolean accept(ModelEntity get) {
		com.zentaria.model.operations.operationID.NodeGroupOperationID id = com.zentaria.model.operations.operationID.NodeGroupOperationID.fromOperationID(getOperationID());
		Object context = id == null ? null : id.getContext(get);
		String type = getString("type");
		return context != null && (getContext() == null || context == getContext())
				&& (type == null || "none".equals(type) || type.equals(((com.zentaria.model.definitions.IDefinitionsList<?>) get.getContainer()).getDefinitionsInfo().getBranchType()));
	}

	/** Adds the entity at the end of the members (NodeGroupUtil.addToGroup takes it out of its former group). */
	public void add(ModelEntity entity) {
		members.add(entity);
	}

	/** Takes the entity out of the members. */
	public void remove(ModelEntity entity) {
		members.remove(entity);
	}

	public boolean contains(ModelEntity entity) {
		return entity.getContainer() != null && members.contains(entity);
	}

	/** The members in the Model Builder: the group's children. */
	public java.util.List<ModelEntity> children() {
		return getListView();
	}

	public java.util.List<ModelEntity> getListView() {
		java.util.List<ModelEntity> list = new java.util.ArrayList<>();
		for (ModelEntity member : members) {
			if (member.getContainer() != null) {
				list.add(member);
			}
		}
		return list;
	}

	public java.util.Iterator<ModelEntity> iterator() {
		return getListView().iterator();
	}

	public ModelEntity get(int i) {
		return getListView().get(i);
	}

	public java.util.stream.Stream<ModelEntity> stream() {
		return getListView().stream();
	}

	public ModelEntity getAfter() {
		return after;
	}

	/** The component the group belongs to, or null (a global group). */
	public ModelEntity getContext() {
		Model model = getModel();
		return context == null || model == null ? null : model.modelNode().get(context);
	}

	public Model getModel() {
		return super.getModel();
	}

	public IOperation getOperation() {
		return super.getOperation();
	}

	public String getOperationID() {
		return super.getOperationID();
	}

	public void placeAfter(Object a0) {
		after = (ModelEntity) a0;
	}

	public NodeGroup set(String name, Object value) {
		super.set(name, value);
		return this;
	}

	public int size() {
		return getListView().size();
	}
}
