/*
 * Stores the current design entity as its tag string rather than as an object, and resolves it
 * against the design's physicsInterface list on every read. The setter fires a change event
 * through the desktop window's GUI event manager when the tag changes. The tag is read from and
 * written to XML through readXmlExtras and appendXmlAttributes. restoreEventHandlers registers a
 * CurrentBuilderPhysicsEventHandler for removals from that list. The getter and
 * restoreEventHandlers need desktopWindow to be set and its model to be a Design.
 */
package com.zentaria.guimph.guimodel.impl;

import com.zentaria.guimph.guimodel.DesignGuiModel;
import com.zentaria.guimph.guimodel.impl.events.CurrentBuilderPhysicsEventHandler;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.dbimodel.design.DesignPhysicsList;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.saveload.emfmigration.EMFDesignGuiModel;
import com.zentaria.util.interfaces.XmlNode;
import com.zentaria.util.methods.FlStringUtil;

import java.util.List;

public class DesignGuiModelImpl extends GuiModelImpl implements DesignGuiModel{

	public DesignGuiModelImpl()
	{
		
	}
	
	public DesignGuiModelImpl(EMFDesignGuiModel emf)
	{
		super(emf);
		this.currentBuilderPhysics = emf.getCurrentBuilderPhysics();
	}

	@Override
	public void setCurrentBuilderPhysicsInterface(
			DesignEntity currentBuilderPhysicsInterface) {
		
		String prev = currentBuilderPhysics;
		
		if(currentBuilderPhysicsInterface != null)
		{
			currentBuilderPhysics = currentBuilderPhysicsInterface.tag();
		}
		else
		{
			currentBuilderPhysics = null;
		}
		
		// Only a change of tag, as judged by FlStringUtil.equals, fires the event, so setting the
		// same entity again fires nothing.
		if(!FlStringUtil.equals(prev,currentBuilderPhysics))
		{
			desktopWindow.getGuiEventManager().fireCurrentBuilderPhysicsInterfaceChanged(currentBuilderPhysicsInterface);
		}
	}

	@Override
	public DesignEntity getCurrentBuilderPhysicsInterface() {
		// Returns null when the stored tag is no longer in the list, for example after that entity
		// was removed.
		Design d = (Design) desktopWindow.getModel();
		if(d.physicsInterface().hasTag(currentBuilderPhysics))
		{
			return (DesignEntity) d.physicsInterface().get(currentBuilderPhysics);
		}
		else
		{
			return null;
		}
	}
	
	
	@Override
	protected void readXmlExtras(XmlNode node) {

		// The tag is taken from XML without checking it; a tag that is not in the list only makes
		// the getter return null.
		currentBuilderPhysics = node.getAttribute("currentBuilderPhysics");
	}

	@Override
	protected void appendXmlAttributes(List<String> attributes) {
		
		addAttribute(attributes, "currentBuilderPhysics", currentBuilderPhysics);
	}
	
	@Override
	public void restoreEventHandlers() {
		
		super.restoreEventHandlers();
		
		// Make sure that the current builder physics feature remains valid.
        Design d = ((Design)desktopWindow.getModel());
		addPhysicsRemovedHandler(d.physicsInterface());
	}
	
	private void addPhysicsRemovedHandler(DesignPhysicsList<? extends PropFeature> list)	{
		
		// Registers a queued list handler named physicsRemoved for REMOVECHILD events on the given
		// list, and hands this GUI model to that handler.
		new EventManagerWrapper(list.getModel()).
		addListQueuedEventHandler(list, "physicsRemoved", 
				new CurrentBuilderPhysicsEventHandler(this), NODE_EVENT_TYPES.REMOVECHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
	}
	
	/**
	 * Tag of the current entity in the design's physicsInterface list, or null when none is set.
	 */
	private String currentBuilderPhysics;
}
