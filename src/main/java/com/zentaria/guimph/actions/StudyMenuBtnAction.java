/*
 * Drives the study selection button, whose state is refreshed from two sources: GUI events
 * reporting a change of the current study, and rename events on the model's studies. Both paths
 * build an action id from the lowercase type name followed by a toolbar name made from the study
 * tag. They pass that id to applyActionState together with a flag that is true when the model has
 * no studies. The GUI listener is added for any model, while the rename handler is added in
 * initialize only for non-application models and removed again in dispose.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class StudyMenuBtnAction extends NodeToolbarAction implements IEventHandler {
    public enum Type {
        STUDYHOME, STUDYTAB;

        public String lowerCaseName() {
            return this.name().toLowerCase(Locale.ENGLISH);
        }
    }

    private Type type;

    public StudyMenuBtnAction(final Type type) {
        super(type.lowerCaseName(), new CsIcon("study.png"), "Select_study");
        this.type = type;
    }

    @Override
    public void initialize(DesktopWindow window) {
        ((MphDesktopWindow) window).getGuiEventManager().addListener(new IGuiEventListener() {

            @Override
            public void handleGuiEvent(GuiEvent event) {
                // Only current-study changes count, and application models are filtered out here
                // at event time because the listener itself is added for every model.
                if (event.getType() == GuiEvent.Type.CURRENTSTUDYSCHANGED && ((MphDesktopWindow) window).getModel().getModelType() != ModelType.APPLICATION_MODEL) {
                    Study study = event.getStudy();
                    // With no current study the id stays null and is still passed on, so the
                    // empty-model flag is applied anyway.
                    String actionId = null;
                    if (study != null) {
                        actionId = StudyMenuBtnAction.this.type.lowerCaseName()
                                + QuickToolsMenuItemAction.buildToolbarName(QuickToolsMenuItemAction.TYPE.STUDY, study.getTag());
                    }
                    // The no-studies flag is read from the event's desktop model rather than from
                    // the window captured by initialize.
                    applyActionState(actionId, ((MphDesktopWindow) event.getDesktop()).getModel().study().size() == 0);
                }
            }
        });

        // Listen for renamed studies.
        final MphDesktopWindow mphDesktopWindow = this.getWindow();
        final Model theModel = mphDesktopWindow.getModel();
        // Application models return here, so for them only the GUI listener is kept.
        if (theModel.getModelType() == ModelType.APPLICATION_MODEL) {
            return;
        }
        final EventManagerWrapper wrapper = new EventManagerWrapper(theModel);
        // Registers this object as a queued RENAME handler on every child of the study list; the
        // events arrive in handleEvent.
        wrapper.addAllChildrenNamedQueuedEventHandler(this.getModel().study(), "studyRenamed", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    }

    public void handleEvent(NodeEvent event) {
        handleWrapperEvent(new EventWrapper(event));
    }

    private void handleWrapperEvent(EventWrapper event) {
        // Uses the same id scheme as the GUI event path, built from the renamed study's tag, e.g.
        // STUDYHOME gives "studyhome" followed by the built toolbar name.
        String fullName = this.type.lowerCaseName() + QuickToolsMenuItemAction.buildToolbarName(QuickToolsMenuItemAction.TYPE.STUDY, event.getObject().getTag());
        this.applyActionState(fullName, getWindow().getModel().study().size() == 0);
    }

    @Override
    public void dispose() {
        // Remove the rename listener.
        final MphDesktopWindow mphDesktopWindow = this.getWindow();
        final Model theModel = mphDesktopWindow.getModel();
        final EventManagerWrapper wrapper = new EventManagerWrapper(theModel);
        // Uses the same list, name, event and info as the registration in initialize before the
        // base dispose runs.
        wrapper.removeAllChildrenNamedQueuedEventHandler(this.getModel().study(), "studyRenamed", this, NAMED_EVENT.RENAME, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        super.dispose();
    }
    @Override
	public String getTopicResourceKey() {
		return "study/select_study";
	}

	@Override
	public String getRibbonHelpKey() {
		return "study";
	}

}
