// Stand-in for the platform's com.zentaria.model.dbimodel.CopyPasteInfo: a copy put on the system clipboard (the entities copied, held rather than serialized), the model they came from and the one pasted into, and the paste's messages.
package com.zentaria.model.dbimodel;

import java.util.List;

public class CopyPasteInfo {
	public CopyPasteInfo() {
	}

	/** The copy whose text is on the system clipboard, and that text. */
	private static CopyPasteInfo serialized;

	private static String serializedText;

	private final List<ModelEntity> copied = new java.util.ArrayList<>();

	private final List<String> messages = new java.util.ArrayList<>();

	private Model source;

	private Model destination;

	private long timeStamp;

	/** Holds the entities as the copy and gives the clipboard text naming it. */
	public String serialize(java.util.Collection<Object> entities) {
		copied.clear();
		messages.clear();
		destination = null;
		StringBuilder text = new StringBuilder("zentaria-copy ").append(timeStamp);
		for (Object entity : entities) {
			copied.add((ModelEntity) entity);
			source = ((ModelEntity) entity).getModel();
			text.append(' ').append(com.zentaria.model.util.ModelEntityUtil.getEntityPath(entity));
		}
		serialized = this;
		serializedText = text.toString();
		return serializedText;
	}

	/** The copy the clipboard text names; null for any other text. */
	public static CopyPasteInfo ofText(String text) {
		return text != null && text.equals(serializedText) ? serialized : null;
	}

	/** The copy on the clipboard holding the entity; null when none does. */
	public static CopyPasteInfo holding(ModelEntity entity) {
		return serialized != null && serialized.copied.contains(entity) ? serialized : null;
	}

	/** The copied entities, to be pasted into the model. */
	public List<ModelEntity> pasteInto(Model model) {
		destination = model;
		return new java.util.ArrayList<>(copied);
	}

	/** No entry refers to a component of its own here. */
	public String getComponentRef(int i) {
		return "";
	}

	public Object getCopiedObject(int i) {
		return copied.get(i);
	}

	public String getCopiedPath(ModelEntity source) {
		return copied.contains(source) ? com.zentaria.model.util.ModelEntityUtil.getEntityPath(source) : null;
	}

	public int[] getIndexedReferences(boolean a0) {
		return new int[0];
	}

	public List<String> getMessages() {
		return messages;
	}

	/** The entity in the model it was copied from. */
	public Object getOriginal(int i) {
		return copied.get(i);
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public boolean isPastingFromAnotherModel() {
		return destination != null && destination != source;
	}

	public int[] reorder(int[] indices) {
		return indices;
	}

	public void setTimeStamp(long currentTimeMillis) {
		timeStamp = currentTimeMillis;
	}
}
