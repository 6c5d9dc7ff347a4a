/*
 * Turns change notifications from the GUI model and its sub-models into GuiEvent objects and hands
 * them to registered listeners on the display's event queue. Each fire method builds an event
 * whose source is the desktop, sets its payload and posts it with invokeLater, so listeners run
 * later in deliverEvent rather than inside the fire call. Delivery goes through one shared FIFO of
 * event/listener pairs, so events raised while a handler runs are appended and handled after the
 * current ones instead of recursively. Between queueEvents and sendQueuedEvents, events are
 * collected in a map keyed by type and only posted when sending.
 */
package com.zentaria.guimph.events;

import com.zentaria.guigraphics.model.impl.GuiModelBase;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.draw.DrawObject;
import com.zentaria.guimph.guimodel.GuiMeshModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.GuiSubModel;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.data.RenderDraw;
import com.zentaria.nativeutil.data.RenderWorkPlane;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.widgets.CsDisplay;
import com.zentaria.widgets.EventQueueTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

/**
 * This class is responsible for sending GUI events to all listeners,
 * for example a GUI event is sent when the user switches from the draw view to a geometry view.
 * These events are triggered by adding adapters to the guiModel and its subModels.
 *
 */
public class GuiEventManager extends AdapterImpl {

    /**
     * Source object placed in every event this manager creates.
     */
    private MphDesktopWindow desktop;

    // internal listener list
    private ArrayList<IGuiEventListener> listeners;

    /**
     * Non-null only between queueEvents and sendQueuedEvents; while set, deliverEvent stores
     * events here instead of calling listeners.
     */
    private FlHashMap<GuiEvent.Type, GuiEvent> queuedEvents;
    
    /**
     * Shared across nested deliverEvent calls; a non-empty queue means a delivery loop further up
     * the stack is still running and will drain it.
     */
    private Queue<PendingDelivery> pendingDeliveries = new LinkedList<PendingDelivery>();

    /**
     * The manager adds itself to the event managers of the GuiModel, through which the GuiModel
     * fires its changes.
     */
    public GuiEventManager(MphDesktopWindow desktop, GuiModel guiModel) {
        // The cast requires a GuiModelBase implementation and throws ClassCastException otherwise;
        // registering there is what routes the model's change notifications to notifyChanged.
        this.desktop = desktop;
        ((GuiModelBase) guiModel).guiEventManagers.add(this);
    }

    /**
     * The list is created lazily; nothing blocks duplicates, so a listener added twice gets every
     * event twice.
     */
    public void addListener(IGuiEventListener l) {
        if (listeners == null) {
            listeners = new ArrayList<IGuiEventListener>();
        }

        listeners.add(l);
    }

    /**
     * Does nothing before the first addListener; removes one occurrence, and entries already in
     * pendingDeliveries still reach the removed listener.
     */
    public void removeListener(IGuiEventListener l) {
        if (listeners != null) {
            listeners.remove(l);
        }
    }


    /**
     * Called by the notifier's notify() method.
     */
    public void notifyChanged(Notification n) {
        // Feature ID resolved against GuiModel, so the case numbers below are GuiModel feature
        // IDs.
        int fid = n.getFeatureID(GuiModel.class);
        // Only real value changes count: touch notifications, where the value is set but
        // unchanged, are ignored.
        if (n.getEventType() == Notification.SET && !n.isTouch()) {
            switch (fid) {
                case 3:
                    fireGuiViewChanged((GuiInfo.GuiViewType) n.getNewValue());
                    break;
                case 7:
                    GuiModel gm = (GuiModel) n.getNotifier();
                    // Previous sub-model and current geometry are read from the notifier, not from
                    // the notification's old and new values.
                    fireCurrentGeometryChanged(gm.getPreviousSubModel(), gm.getCurrentGeomSequence());
                    break;
                case 9:
                    GuiMeshModel gmm = (GuiMeshModel) n.getNewValue();
                    // Clearing the mesh model still fires, with a null mesh sequence.
                    fireCurrentMeshChanged(gmm != null ? gmm.getMeshSequence() : null);
                    break;
                case 11:
                    TableBaseFeature tf = ((GuiModel)n.getNotifier()).getCurrentTable();
                    fireCurrentTableChanged(tf);
                    break;
                default:
                    break;
            }
        }
        // Each added sub-model gets its own adapter so its selection-dimension changes are
        // forwarded; adding the same sub-model again attaches a second adapter and doubles its
        // events.
        if (n.getEventType() == Notification.ADD) {
            switch (fid) {
                case 6:
                    GuiSubModel sm = (GuiSubModel) n.getNewValue();
                    sm.eAdapters().add(new SubModelAdapter());
                    break;
            }
        }
    }

    /**
     * Non-static, so it fires through the enclosing manager and shares its listeners and queueing
     * state.
     */
    private class SubModelAdapter extends AdapterImpl {

        public void notifyChanged(Notification n) {

            // IDs resolved against GuiSubModel, a separate numbering from the one in the outer
            // notifyChanged.
            int fid = n.getFeatureID(GuiSubModel.class);
            if (n.getEventType() == Notification.SET && !n.isTouch()) {
                int edim;
                switch (fid) {
                    case 3:
                        edim = n.getNewIntValue();
                        fireDrawSelectionDimensionChanged(edim);
                        break;

                    case 6:
                        edim = n.getNewIntValue();
                        // Negative geometry dimensions are dropped, while the draw dimension above
                        // is forwarded for any value.
                        if (edim >= 0) {
                            fireGeomSelectionDimensionChanged(edim);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * As with every fire method here, nothing reaches listeners during this call; the event waits
     * on the display queue.
     */
    public void fireRenderIfDirty() {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.RENDERIFDIRTY);
        postEvent(ev);
    }

    public void fireRender() {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.RENDER);
        postEvent(ev);
    }

    public void fireGuiViewChanged(GuiInfo.GuiViewType view) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.GUIVIEWCHANGED);
        ev.setGuiView(view);
        postEvent(ev);
    }

    public void fireDrawSelectionDimensionChanged(int edim) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.DRAWSELECTIONDIMENSIONCHANGED);
        ev.setSelectionDimension(edim);
        postEvent(ev);
    }

    public void fireGeomSelectionDimensionChanged(int edim) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.GEOMSELECTIONDIMENSIONCHANGED);
        ev.setSelectionDimension(edim);
        postEvent(ev);
    }

    public void fireCurrentGeometryChanged(GuiSubModel previous, IGeomSequence geomSequence) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTGEOMCHANGED);
        ev.setPreviousGeomSequence(previous);
        ev.setGeomSequence(geomSequence);
        postEvent(ev);
    }

    public void fireCurrentMeshChanged(MeshSequence meshSequence) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTMESHCHANGED);
        ev.setMeshSequence(meshSequence);
        postEvent(ev);
    }

    public void fireCurrentTableChanged(TableBaseFeature table) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTTABLECHANGED);
        ev.setTable(table);
        postEvent(ev);
    }

    /**
     * Only the new model node goes into the event.
     */
    public void fireCurrentModelNodeChanged(ModelNode previous, ModelNode modelNode) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTMODELNODECHANGED);
        ev.setModelNode(modelNode);
        postEvent(ev);
    }

    public void fireCurrentStudyChanged(Study study) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTSTUDYSCHANGED);
        ev.setStudy(study);
        postEvent(ev);
    }

    public void fireCurrentBatchChanged(BatchFeature batch) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTBATCHCHANGED);
        ev.setBatch(batch);
        postEvent(ev);
    }

    /**
     * Both the new and the previous physics interface travel in the event.
     */
    public void fireCurrentPhysicsChanged(Physics physicsInterface, Physics previous) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTPHYSICSCHANGED);
        ev.setPhysicsInterfaces(physicsInterface, previous);
        postEvent(ev);
    }

    public void fireCurrentPlotGroupChanged(ResultFeature plotGroup) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTPLOTGROUPCHANGED);
        postEvent(ev);
    }

    public void fireCurrentApplicationFeatureChanged(AppBuilderFeature feature) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTAPPLICATIONFEATURECHANGED);
        postEvent(ev);
    }

    public void fireCurrentApplicationEntityChanged(AppBuilderFeature entity) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTAPPLICATIONENTITYCHANGED);
        postEvent(ev);
    }

    public void fireCurrentBuilderPhysicsInterfaceChanged(DesignEntity physicsInterface) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CURRENTBUILDERPHYSICSINTERFACECHANGED);
        postEvent(ev);
    }

    public void fireLastWorkPlaneChanged(Object lastWorkPlane) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.LASTWORKPLANECHANGED);
        postEvent(ev);
    }

    public void fireHidingEnabledChanged(boolean enabled) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.HIDING_ENABLED);
        postEvent(ev);
    }

    public void fireActiveLicenseChanged(LicenseType[] licensesClosed, LicenseType[] licensesReleased) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.ACTIVE_LICENCES_CHANGED);
        postEvent(ev);
    }

    public void fireReloadDiagramDatabase(Object diagramContribution) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.RELOADDIAGRAMDATABASE);
        postEvent(ev);
    }

    public void fireFeatureSelectionShown() {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.FEATURE_SELECTION_SHOWN);
        postEvent(ev);
    }

    public void fireDrawRebuilt(GeomSequence geomSequence) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.DRAWREBUILT);
        ev.setGeomSequence(geomSequence);
        postEvent(ev);
    }

    public void fireGeometryRebuilt(GeomSequence geomSequence) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.GEOMETRYREBUILT);
        ev.setGeomSequence(geomSequence);
        postEvent(ev);
    }

    public void fireMeshRebuilt(MeshSequence meshSequence) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.MESHREBUILT);
        ev.setMeshSequence(meshSequence);
        postEvent(ev);
    }

    public void fireClearWorkPlane() {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CLEARWORKPLANE);
        postEvent(ev);
    }

    public void fireAddWorkPlane(RenderWorkPlane rwp) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.ADDWORKPLANE);
        ev.setRenderWorkplane(rwp);
        postEvent(ev);
    }

    public void fireClearEditObject() {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.CLEAREDITOBJECT);
        postEvent(ev);
    }

    public void fireAddEditObject(RenderDraw editObject, DrawObject dobj) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.ADDEDITOBJECT);
        ev.setRenderEditObject(editObject);
        ev.setSelectionModel(dobj);
        postEvent(ev);
    }

    public void fireHaltRendering() {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.HALTRENDERING);
        postEvent(ev);
    }

    public void fireResumeRendering(boolean renderIfDirty) {
        GuiEvent ev = new GuiEvent(desktop, GuiEvent.Type.RESUMERENDERING);
        ev.setRenderIfDirty(renderIfDirty);
        postEvent(ev);
    }

    /**
     * Posts the event, sends it asynchronously to the event queue.
     */
    private void postEvent(final GuiEvent event) {
        // The queuing check happens at delivery time, so an event posted before queueEvents but
        // run after it is collected rather than delivered.
        CsDisplay.getInstance().invokeLater(new EventQueueTask() {
            public void execute() {
                deliverEvent(event);
            }
        });
    }

    /**
     * Delivers the event, unless event delivery has been suspended.
     */
    private void deliverEvent(final GuiEvent event) {
        // Events are held in the map and listeners are not called until sendQueuedEvents posts
        // them.
        if (queuedEvents != null) {
            queuedEvents.put(event.getType(), event);
            return;
        }
        if (listeners != null) {
            RuntimeException failure = null;
            // Must be read before the new entries are appended, otherwise the queue would always
            // look busy and nothing would ever be delivered.
            boolean deliveryInProgress = !pendingDeliveries.isEmpty();
            // Pairs are built from the listener list as it stands now; a listener added later does
            // not get this event.
            for (IGuiEventListener l : listeners) {
                pendingDeliveries.add(new PendingDelivery(event, l));
            }
            if (deliveryInProgress) {
            	return;
            }
            // Example: listeners A and B, event E1 gives queue [E1/A, E1/B]; if A's handler causes
            // a nested deliverEvent(E2), that call appends [E2/A, E2/B] and returns, and this loop
            // then runs E1/B, E2/A, E2/B in order.
            while (!pendingDeliveries.isEmpty()) {
            	PendingDelivery delivery = pendingDeliveries.peek();	// Peek so that event handler can cause
            														// a nested call to deliverEvent() without
            														// this event being delivered a second time.
            	try {
            		// A throwing listener does not stop delivery to the rest of the queue.
            		delivery.listener.handleGuiEvent(delivery.event);
            	} catch (RuntimeException e) {
            		// Only the first failure is kept; later ones are dropped.
            		if (failure == null) {
            			failure = e;
            		}
            	} finally {
            		// Removing in finally keeps the head entry from being delivered twice whether
            		// the handler returns or throws.
            		pendingDeliveries.poll();
            	}
            }
            // Rethrown only after the queue is empty, including entries appended by nested calls,
            // so failures from those handlers surface here too.
            if (failure != null) {
            	throw failure;
            }
        }
    }

    /**
     * Calling again while already queuing replaces the map with an empty one, discarding the
     * events collected so far.
     */
    public void queueEvents() {
        queuedEvents = new FlHashMap<GuiEvent.Type, GuiEvent>();
    }

    /**
     * Sends all the collected queued GUI events.
     */
    public void sendQueuedEvents() {
        // Does nothing unless queueEvents was called first.
        if (queuedEvents == null) {
            return;
        }
        FlHashMap<GuiEvent.Type, GuiEvent> events = queuedEvents;

        // Cleared before posting, so that events caused while posting are delivered without being queued.
        queuedEvents = null;
        RuntimeException failure = null;
        // Iteration yields each collected type once, and its event is looked up in the detached
        // map.
        for (GuiEvent.Type type : events) {
        	try {
        		// postEvent only schedules delivery, so a listener's failure surfaces later in
        		// deliverEvent on the event queue, not here.
        		postEvent(events.get(type));
        	} catch (RuntimeException e) {
        		if (failure == null) {
        			failure = e;
        		}
        	}
        }
        if (failure != null) {
        	throw failure;
        }
    }

    /**
     * One entry per listener per event; holding both lets delivery continue even if the listener
     * list changes meanwhile.
     */
    private static class PendingDelivery {
		private final GuiEvent event;
		private final IGuiEventListener listener;
		
		private PendingDelivery(GuiEvent event, IGuiEventListener listener) {
			this.event = event;
			this.listener = listener;
		}
    }
}
