/*
 * Drives the GUI while a geometry sequence is being exported. doPreInit sets the "radio" property
 * to "selected" when the main axis is in draw or sketch state, else to "entire". preShow reads the
 * sequence from the property widget and registers queued handlers on its export entity: modify
 * handlers for the "radio" and "type" attributes, both tagged "radiotypemodify", and a touched
 * handler tagged "radiotyperead". doOnHide removes them. A modify event may reset the export
 * selection and build the sequence, then sends a TOUCHED event on the export node. The touched
 * handler watches that event kind, and its branch switches the GUI view and the draw selection
 * level.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.guimph.prop.GeomSequencePropWidget;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomExport;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.actions.CsActionInfo;

public class GeomExportViewInfo extends ModelEntityViewInfo implements IEventHandler {

    /**
     * Stays null until preShow finds a GeomSequencePropWidget; doOnHide uses it to tell whether
     * handlers were registered.
     */
    private GeomSequence sequence = null;
    private GeomExport export;

    public GeomExportViewInfo(String s1, String s2, FeatureGroup aFeatureGroup[], MphDesktopWindow desktopwindow) {
        super(s1, s2, aFeatureGroup, desktopwindow);
    }

    @Override
    public void doPreInit() {
        super.doPreInit();

        if (getProperties() != null) {
            MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
            String radio;
            // The action state of the main target axis picks the default export scope shown by the
            // "radio" property.
            if (desktop.getGuiModelInfo(desktop.getMainAxisTargetAxis()).getActionState().isDrawOrSketch())
                radio = "selected";
            else
                radio = "entire";
            ((GeomSequencePropWidget) getProperties()).getPropertySet().getFromAllProperty("radio").set(radio);
        }
    }

    @Override
    public void preShow() {
        super.preShow();
        // If the properties are not a GeomSequencePropWidget, sequence keeps its current value,
        // which is null after a hide.
        if (getProperties() instanceof GeomSequencePropWidget)
            sequence = ((GeomSequencePropWidget) getProperties()).getSequence();
        if (sequence != null) {
            Model model = ((MphDesktopWindow) getDesktop()).getModel();
            EventManagerWrapper em = new EventManagerWrapper(model);
            // The export entity is kept in a field so doOnHide removes the handlers from the same
            // entity they were added to.
            export = sequence.export();
            // Both attribute handlers share one tag, so a change to "radio" or to "type" takes the
            // same branch in handleRadioEvent.
            em.addAttributeQueuedEventHandler(export, "radiotypemodify", this, "radio", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
            em.addAttributeQueuedEventHandler(export, "radiotypemodify", this, "type", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
            em.addTouchedQueuedEventHandler(export, "radiotyperead", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        }

    }

    @Override
    public void doOnHide() {
        super.doOnHide();
        // Removal arguments mirror preShow exactly; both fields are cleared only when handlers
        // were registered.
        if (sequence != null) {
            Model model = ((MphDesktopWindow) getDesktop()).getModel();
            EventManagerWrapper em = new EventManagerWrapper(model);
            em.removeAttributeQueuedEventHandler(export, "radiotypemodify", this, "radio", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
            em.removeAttributeQueuedEventHandler(export, "radiotypemodify", this, "type", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
            em.removeTouchedQueuedEventHandler(export, "radiotyperead", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            sequence = null;
            export = null;
        }
    }    
    
    public void handleEvent(NodeEvent nodeevent) {
        handleRadioEvent(nodeevent.getTag());
    }

    private void handleRadioEvent(String tag) {
        if (desktopWindow instanceof MphDesktopWindow) {
            MphDesktopWindow desktopWindow = (MphDesktopWindow) this.desktopWindow;
            String type = properties.findProperty("type").getString();
            // The two STL types always count as a selected-draw export. For example, type
            // "stlascii" with radio "entire" gives stlsurface true and selecteddraw true.
            boolean stlsurface = "stlbin".equals(type) || "stlascii".equals(type);
            boolean selected = "selected".equals(properties.findProperty("radio").getString());
            boolean selecteddraw = stlsurface || selected; 
            GeomObjectSelection sel = export.selection();
            if (tag.equals("radiotypemodify")) {
                // For non-STL types the export selection is reinitialized on every radio or type
                // change, unless its dimension is -1.
                if (!stlsurface && sel.getDim() != -1) {
                    sel.init();
                }

                // Exporting the entire geometry needs a final build. If the sequence reports one
                // is needed, the "geom_build_final" action runs; an FlException from it is
                // swallowed so the touched event below is still sent.
                if (!selecteddraw && sequence.needsBuildFinal(true)) {
                    try {
                    	desktopWindow.getActionManager().getAction(new CsActionInfo("geom_build_final")).triggerAction();
                    } catch (FlException excep) {
                    }
                }
                            
                sequence.getNode().getEventManager().sendNamedEvent(export.getNode(), NAMED_EVENT.TOUCHED);
            } else {
                // Any tag other than "radiotypemodify" lands here, which for the registered
                // handlers means the "radiotyperead" touched event.
                desktopWindow.getGuiModel().setGuiView(selecteddraw ? GuiInfo.GuiViewType.DRAW : GuiInfo.GuiViewType.GEOM);
                // Non-STL exports force the draw selection level to OBJECT when the current draw
                // selection dimension maps to any other level.
                if (!stlsurface && SelectionLevel.fromDimension(((IGuiModelInternal) desktopWindow.getGuiModel()).getDrawSelectionDimension()) != SelectionLevel.OBJECT)
                    desktopWindow.getGuiModel().setDrawSelectionLevel(SelectionLevel.OBJECT);
            }
        }
    }

	@Override
	public PrimitiveModelEntity getOwner() {
		return null;
	}

	@Override
	public boolean useTypeNameDescription() {
		return false;
	}
}
