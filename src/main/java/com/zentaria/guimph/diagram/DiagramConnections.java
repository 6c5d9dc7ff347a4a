package com.zentaria.guimph.diagram;

import com.zentaria.graphics.Geometry2D;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.DiagramFeatureList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.diagram.DiagramHandler;
import com.zentaria.model.diagram.DiagramHandlerProviderManager;
import com.zentaria.model.featuredata.SubPhysicsFeatureData;

/**
 * Static helpers that turn diagram editor gestures (connect, reroute, remove, place hub) into
 * model changes. The physics-specific work goes to the DiagramHandler looked up by the physics'
 * application mode id.
 */
public class DiagramConnections {

    /**
     * Connection end point. (The end of a stream connection.)
     * 
     * <p>The connection end point is represented by a string:
     * <pre>
     * tag,connection point
     * </pre>
     *  The tag is of the target entity and the connection point index 
     *  identifies the connection point on the target entity to which this 
     *  connection end attaches or should attach. If the tag is "none" the point
     *  is in free space at the coordinates specified by the position parameter.
     */
    private static class ConnectionEnd {

        /** Connected entity tag. */
        private final String tag;
        /** Connection point index. */
        private final int connector;
        /** Object hash code cache, 0 = not computed yet. */
        private int hashCache = 0;

        /**
         * Constructor.
         * @param tag The connected entity tag.
         * @param connector The connection point index, -1 or larger.
         */
        ConnectionEnd(String tag, int connector) {
            // The tag must be non-null because equals and toString use it without a null check.
            if(tag == null) {
                throw new NullPointerException("The entity tag must not be null.");
            }
            // -1 is accepted and means "no connection point"; only values below -1 are rejected.
            if(connector < -1) {
                throw new IllegalArgumentException("The connection point index must not be negative.");
            }
            this.tag = tag;
            this.connector = connector;
        }

        String getTag() {
            return tag;
        }

        int getConnector() {
            return connector;
        }

        @Override
        public int hashCode() {
            // 0 marks "not computed", so a hash that really is 0 is recomputed on every call. That
            // is harmless because both fields are final. Example: tag hash 97, connector 2 gives
            // 17*19+97 = 420, then 17*420+2 = 7142.
            if(hashCache == 0) {
                hashCache = 19;
                hashCache = 17 * hashCache + (tag != null ? tag.hashCode() : 0);
                hashCache = 17 * hashCache + connector;
            }
            return hashCache;
        }

        @Override
        public boolean equals(Object obj) {
            if(obj == null) {
                return false;
            }
            if(obj == this) {
                return true;
            }
            if(!(obj instanceof ConnectionEnd)) {
                return false;
            }
            ConnectionEnd other = (ConnectionEnd )obj;
            // Equality uses both tag and connector, matching hashCode. connectToEntities relies on
            // it to skip the handler when an end did not move.
            if(tag.equals(other.tag) && connector == other.connector) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // Gives the documented "tag,connector" form, e.g. "e1,2".
            StringBuilder result = new StringBuilder(tag);
            result.append(',').append(connector);
            return result.toString();
        }
    }

    /**
     * Called when a stream line is connected or disconnected. It will perform
     * the model update.
     * @param diagramFeature The diagram feature for this connection.
     * @param idmap A diagram feature map.
     * @param start A stream starting object id and connection point index.
     * @param startPos The start point position.
     * @param parentStart Id of the stream the start point is connected to, or negative.
     * @param end A stream ending object id and connection point index.
     * @param endPos The end point position.
     * @param parentEnd Id of the stream the end point is connected to, or negative.
     */
    public static void updateConnections(DiagramFeature diagramFeature, DiagramFeatureIdMap idmap, int[] start, Geometry2D.Point startPos, int parentStart, int[] end, Geometry2D.Point endPos, int parentEnd) {
        /** Connection feature list. */
        DiagramFeatureList list = (DiagramFeatureList )diagramFeature.getContainer();
        /** Saved start connection end. */
        ConnectionEnd oldStart = null;
        // The stored entity is "none" when this end lies in free space; only otherwise is there an
        // old attachment to detach.
        String oldeend = diagramFeature.getString("startEntity");
        if(!oldeend.equals("none")) {
            oldeend = diagramFeature.getString("startEntity");
            int oldconn = diagramFeature.getInt("startConnector");
            oldStart = new ConnectionEnd(oldeend, oldconn);
        }
        /** New start connection end. */
        ConnectionEnd newStart = null;
        // A new entity end exists only when both the object id and the connector index are
        // non-negative. Otherwise the start is treated as free and newStart stays null.
        if(start != null && start[0] >= 0 && start[1] >= 0) {
            DiagramFeature startFeature = idmap.getFeature(start[0]);
            newStart = new ConnectionEnd(startFeature.getTag(), start[1]);
        }

        /** Saved end connection end. */
        ConnectionEnd oldEnd = null;
        // Same rule as for the start: "none" means no previous attachment.
        oldeend = diagramFeature.getString("endEntity");
        if(!oldeend.equals("none")) {
            int oldconn = diagramFeature.getInt("endConnector");
            oldeend = diagramFeature.getString("endEntity");
            oldEnd = new ConnectionEnd(oldeend, oldconn);
        }
        /** New end connection end. */
        ConnectionEnd newEnd = null;
        if(end != null && end[0] >= 0 && end[1] >= 0) {
            DiagramFeature endFeature = idmap.getFeature(end[0]);
            newEnd = new ConnectionEnd(endFeature.getTag(), end[1]);
        }

        /* Start stream connection. */
        DiagramFeature startStream = parentStart >= 0 ? idmap.getFeature(parentStart) : null;
        /* End stream connection. */
        DiagramFeature endStream = parentEnd >= 0 ? idmap.getFeature(parentEnd) : null;
        // do not connect the stream to itself
        if(startStream == diagramFeature){
        	// A stream never attaches to itself; clearing the parent sends this end down the
        	// entity path instead.
        	startStream = null;
        }
        if(endStream == diagramFeature){
        	endStream = null;
        }

        // An end attaches either to another stream or to an entity, never both. Callers pass a
        // negative object id whenever a parent stream id is given.
        if(startStream != null && newStart != null) {
            throw new RuntimeException("Internal error");
        }
        if(endStream != null && newEnd != null) {
            throw new RuntimeException("Internal error");
        }

        // Assumes the Physics sits two containers above the feature list. Another nesting fails
        // here with ClassCastException.
        DiagramHandler handler = DiagramHandlerProviderManager.getDiagramHandler(((Physics )diagramFeature.getContainer().getContainer().getContainer()).getApplmodeID());

        // Stream with two ends connected to the same stream net.
        if(startStream != null && startStream == endStream) {
            // Both ends on the same stream are handled by one handler call. The positions are
            // stored only if the handler accepts; otherwise both keep their previous values.
            if(handler.doubleConnectStreamToOtherStream(diagramFeature,
                    startStream, startPos.x, startPos.y, endPos.x, endPos.y)) {
                diagramFeature.set("startPosition", new double[] {startPos.x,
                            startPos.y});
                diagramFeature.set("endPosition", new double[] {endPos.x,
                            endPos.y});
            }
        } else {
            // Common code for attaching to other stream or objects.
            if(startStream != null) {
                // Attaching to another stream leaves startEntity and startConnector as they were.
                if(handler.connectStreamToOtherStream(diagramFeature,
                        startStream, startPos.x, startPos.y, true)) {
                    diagramFeature.set("startPosition", new double[] {startPos.x,
                                startPos.y});
                }
            } else {
                // Normal case for just attaching to entities.
                boolean connectSuccess = connectToEntities(handler, diagramFeature, list, oldStart, newStart, true);
                if(connectSuccess) {
                    diagramFeature.set("startPosition", new double[] {startPos.x,
                                startPos.y});
                } else {
                    diagramFeature.set("startConnector", 0);
                    // A rejected connection writes the previous attachment back below, so a failed
                    // drop leaves the stored start as it was.
                    newStart = oldStart;
                }

                // Update the stored connection properties.
                if(newStart != null) {
                    // The pair "none" and -1 marks a free end; it is the same sentinel read at the
                    // top of this method.
                    diagramFeature.set("startEntity", newStart.getTag());
                    diagramFeature.set("startConnector", newStart.getConnector());
                } else {
                    diagramFeature.set("startEntity", "none");
                    diagramFeature.set("startConnector", -1);
                }
            }

            if(endStream != null) {
                if(handler.connectStreamToOtherStream(diagramFeature,
                        endStream, endPos.x, endPos.y, false)) {
                    diagramFeature.set("endPosition", new double[] {endPos.x,
                                endPos.y});
                }
            } else {
                // Normal case for just attaching to entities.
                boolean connectSuccess = connectToEntities(handler, diagramFeature, list, oldEnd, newEnd, false);
                // Mirrors the start handling: on rejection the old end is restored and the
                // position is not stored.
                if(connectSuccess) {
                    diagramFeature.set("endPosition", new double[] {endPos.x,
                                endPos.y});
                } else {
                    diagramFeature.set("endConnector", 0);
                    newEnd = oldEnd;
                }

                // Update the stored connection properties.
                if(newEnd != null) {
                    diagramFeature.set("endEntity", newEnd.getTag());
                    diagramFeature.set("endConnector", newEnd.getConnector());
                } else {
                    diagramFeature.set("endEntity", "none");
                    diagramFeature.set("endConnector", -1);
                }
            }
        }
    }

    /**
     * Helper method that attaches a connection end to diagram entities.
     * 
     * <p>If the new connection end is <i>null</i> the old end is disconnected.
     * @param handler The diagram handler to call to actually perform the 
     * connection. If <i>null</i> this method will just return with <i>true</i>.
     * @param diagramFeature The diagram feature to connect.
     * @param list A reference to the diagram list.
     * @param oldtag Old connection end (the stored connection).
     * @param newtag New connection end.
     * @param isStart true if it is a beginning connector
     *  @return true if connection is made, false if not made
     */
    private static boolean connectToEntities(DiagramHandler handler,DiagramFeature diagramFeature, DiagramFeatureList list, ConnectionEnd oldtag, 
            ConnectionEnd newtag, boolean isStart) {
        // A missing handler counts as success, so the caller stores the new end without any
        // handler call.
        if(handler == null) {
            return true;
        }
        if(oldtag != null) {
            // An unchanged end makes no handler call and reports success.
            if(!oldtag.equals(newtag)) {
                if(newtag != null) {
                	// Moving from one entity to another is a single connect call carrying both the
                	// old and the new end.
                	boolean valid = handler.connect(diagramFeature,(DiagramFeature)list.get(oldtag.getTag()),
                			oldtag.getConnector(), (DiagramFeature)list.get(newtag.getTag()), newtag.getConnector(), isStart);
                	if (!valid) return false;
                } else {
                	// The result of a plain detach is ignored; detaching always reports success.
                	handler.connect(diagramFeature,(DiagramFeature)list.get(oldtag.getTag()),
                			oldtag.getConnector(), null,0,isStart);
                }
            }
        } else if(newtag != null) {
        	// A first attachment passes a null old entity with connector 0.
        	boolean valid = handler.connect(diagramFeature,null, 0,(DiagramFeature)list.get(newtag.getTag()),
        			newtag.getConnector(), isStart);
        	if (!valid) return false;
        }
        return true;
    }

    /**
     * Inserts a new routing point at the specified index.
     * @param node The diagram feature.
     * @param index Index position of the new point.
     * @param point Position for the new point.
     */
    public static void insertRoutingPoint(DiagramFeature node, int index, double[] point) {
        // The index may equal the current point count, which appends the point. Example: 3 points
        // and index 3 put the new point last.
        double[][] routingpoints = node.getDoubleMatrix("routingpoints");
        double[][] newpoints = new double[routingpoints.length + 1][2];
        if(index < 0 || index > newpoints.length - 1) {
            throw new IllegalArgumentException("Point id invalid value: " + index);
        }
        // k walks the old points and skips the slot at index. Example: [A,B,C] with index 1 gives
        // [A,P,B,C]. Only the x and y columns are copied.
        for(int i = 0, k = 0; i < newpoints.length; i++) {
            if(i == index) {
                newpoints[i][0] = point[0];
                newpoints[i][1] = point[1];
            } else {
                newpoints[i][0] = routingpoints[k][0];
                newpoints[i][1] = routingpoints[k][1];
                k++;
            }
        }
        node.set("routingpoints", newpoints);
    }

    /**
     * Removes a routing point at the specified index.
     * @param node The diagram feature.
     * @param index Index position of the point to be removed
     */
    public static void removeRoutingPoint(DiagramFeature node, int index) {
        double[][] routingpoints = node.getDoubleMatrix("routingpoints");
        // With no routing points this length is -1, and the allocation throws
        // NegativeArraySizeException before the index check runs.
        double[][] newpoints = new double[routingpoints.length - 1][2];
        if(index < 0 || index > routingpoints.length - 1) {
            throw new IllegalArgumentException("Point id invalid value: " + index);
        }
        // k jumps over the removed point. Example: [A,B,C,D] with index 1 gives [A,C,D].
        for(int i = 0, k = 0; i < newpoints.length; i++) {
            if(i == index) {
                k++;
            }
            newpoints[i][0] = routingpoints[k][0];
            newpoints[i][1] = routingpoints[k][1];
            k++;
        }
        node.set("routingpoints", newpoints);
    }

    /**
     * Removes a connection.
     * @param diagramFeature The feature to disconnect.
     */
    public static void removeConnection(DiagramFeature diagramFeature) {
        // Find the enclosing physics.
        PrimitiveModelEntity parent = diagramFeature.getContainer();
        // Walks up to the nearest Physics at any depth. A feature with no Physics above it is
        // ignored without error.
        while(!(parent instanceof Physics) && parent != null) {
            parent = parent.getContainer();
        }
        if(parent == null) {
            return;
        }
        Physics physics = (Physics )parent;

        DiagramHandler handler = DiagramHandlerProviderManager.getDiagramHandler(physics.getApplmodeID());
        // A missing handler fails loudly here, unlike in connectToEntities.
        if(handler == null) {
            throw new RuntimeException("No DiagramHandler for this physics");
        }
        handler.removeConnection(physics, diagramFeature);
    }

    /**
     * Creates a diagram hub.
     * @param physics the physics
     * @param posx the X position
     * @param posy the Y position
     * @return the created diagram feature
     */
    public static DiagramFeature createDiagramHub(Physics physics, double posx, double posy) {
        DiagramHandler handler = DiagramHandlerProviderManager.getDiagramHandler(physics.getApplmodeID());
        if(handler == null) {
            throw new RuntimeException("No DiagramHandler for this physics");
        }
        return handler.createDiagramHub(physics, posx, posy);
    }

    /**
     * Returns the valid ports for a stream line, at its start or its end.
     * @param diagramFeature The stream line diagram feature that should be 
     * checked if it may be connected. (It may already be connected.)
     * @param streamType The type of the stream.
     * @param idmap A diagram feature map.
     * @param isStart true for the start of the stream, false for its end.
     * @return An array of further information about the valid endpoints. Each 
     * entry is an array with two elements, the diagram feature id and the valid 
     * connection point index.
     */
    public static int[][] getValidPorts2(DiagramFeature diagramFeature, String streamType, 
            DiagramFeatureIdMap idmap, boolean isStart) {

        // Same fixed container depth as in updateConnections; the handler is used without a null
        // check.
        Physics physics = (Physics )diagramFeature.getContainer().getContainer().getContainer();

        return toPortArray(DiagramHandlerProviderManager.getDiagramHandler(physics.getApplmodeID()).
                getValidPorts(physics, diagramFeature, streamType, isStart), idmap);
    }

    /**
     * Returns the valid start ports.
     * @param physics The physics feature.
     * @param streamType The type of the new stream being drawn from the 
     * starting point.
     * @param currentObject A currently connected object or null.
     * @param currentConnector The connection point index on the currently
     * connected object, or -1.
     * @param idmap A diagram feature map.
     * @return An array of further information about the valid endpoints. Each 
     * entry is an array with two elements, the diagram feature id and the valid 
     * connection point index.
     */
    public static int[][] getValidStartPorts(Physics physics, String streamType, DiagramFeature currentObject, int currentConnector,
            DiagramFeatureIdMap idmap) {

        return toPortArray(DiagramHandlerProviderManager.getDiagramHandler(physics.getApplmodeID()).
                getValidStartPort(physics, streamType, currentObject, currentConnector), idmap);
    }

    /**
     * Returns the valid end ports.
     * @param physics The physics feature.
     * @param streamType The type of the new stream being drawn from the 
     * starting point.
     * @param currentObject A currently connected object or null.
     * @param currentConnector The connection point index on the currently
     * connected object, or -1.
     * @param idmap A diagram feature map.
     * @return An array of further information about the valid endpoints. Each 
     * entry is an array with two elements, the diagram feature id and the valid 
     * connection point index.
     */
    public static int[][] getValidEndPorts(Physics physics, String streamType, DiagramFeature currentObject, int currentConnector,
            DiagramFeatureIdMap idmap) {

        return toPortArray(DiagramHandlerProviderManager.getDiagramHandler(physics.getApplmodeID()).
                getValidEndPort(physics, streamType, currentObject, currentConnector), idmap);
    }

    /**
     * Convert a DiagramHandler's connection point structure to the one needed
     * by the client.
     * @param defs The diagram handler connection points.
     * @param idmap A reference to the map converting between diagram features
     * and their ID number in the client.
     * @return A converted array to be passed on to the client.
     */
    private static int[][] toPortArray(Object[][] defs, DiagramFeatureIdMap idmap) {
        // A null from the handler is passed on as null, not as an empty array.
        if(defs == null) {
            return null;
        }
        int[][] result = new int[defs.length][2];
        for(int i = 0; i < defs.length; i++) {
            // Each handler row must be {DiagramFeature, Integer}; the feature is replaced by its
            // client id.
            result[i][0] = idmap.getId((DiagramFeature )defs[i][0]);
            result[i][1] = ((Integer )defs[i][1]).intValue();
        }
        return result;
    }

    /**
     * If and how connections may be made at the connection point with the
     * index <code>connectionpointindx</code>.
     * @param physics The physics this call is made for.
     * @param idmap Diagram feature map.
     * @param featureid The object id.
     * @param connectionpointindx The connection point index.
     * @return The connection direction.
     */
    public static int getConnectionDirection(Physics physics, DiagramFeatureIdMap idmap, int featureid, int connectionpointindx) {
        DiagramHandler handler = DiagramHandlerProviderManager.getDiagramHandler(physics.getApplmodeID());
        // The assert runs only when assertions are enabled; otherwise a null feature reaches the
        // handler.
        DiagramFeature feature = idmap.getFeature(featureid);
        assert feature != null;
        if(physics instanceof SubPhysicsFeatureData) {
            ((SubPhysicsFeatureData )physics).getPhysics().feature();
        } else {
            physics.feature();
        }
        PhysicsFeature physicsFeature = feature.getPhysicsFeature();
        assert physicsFeature != null;
        return handler.getConnectionDirection(physics, feature, connectionpointindx);
    }

    /**
     * A text string identifying the connection type possible at the connection
     * point with the index <code>connectionpointindx</code>.
     * @param physics The physics this call is made for.
     * @param idmap Diagram feature map.
     * @param featureid The object id.
     * @param connectionpointindx The connection point index.
     * @return A type id string.
     */
    public static String getConnectionStreamType(Physics physics, DiagramFeatureIdMap idmap, int featureid, int connectionpointindx) {
        DiagramHandler handler = DiagramHandlerProviderManager.getDiagramHandler(physics.getApplmodeID());
        DiagramFeature feature = idmap.getFeature(featureid);
        assert feature != null;
        if(physics instanceof SubPhysicsFeatureData) {
            ((SubPhysicsFeatureData )physics).getPhysics().feature();
        } else {
            physics.feature();
        }
        PhysicsFeature physicsFeature = feature.getPhysicsFeature();
        assert physicsFeature != null;
        return handler.getConnectionStreamType(physics, feature, connectionpointindx);
    }

    /**
     * If additional connections are possible at or exist at the connection 
     * point with the index <code>connectionpointindx</code>. Return
     * <i>true</i> if an additional connection is possible or if there are
     * connections already.
     * @param physics The physics this call is made for.
     * @param idmap Diagram feature map.
     * @param featureid The object id.
     * @param connectionpointindx The connection point index.
     * @return A boolean indicating whether additional connections are possible
     * or if connections already exist.
     */
    public static Boolean additionalConnectionsPossible(Physics physics, DiagramFeatureIdMap idmap, int featureid, int connectionpointindx) {
        DiagramHandler handler = DiagramHandlerProviderManager.getDiagramHandler(physics.getApplmodeID());
        DiagramFeature feature = idmap.getFeature(featureid);
        assert feature != null;
        if(physics instanceof SubPhysicsFeatureData) {
            ((SubPhysicsFeatureData )physics).getPhysics().feature();
        } else {
            physics.feature();
        }
        PhysicsFeature physicsFeature = feature.getPhysicsFeature();
        assert physicsFeature != null;
        return handler.additionalConnectionsPossible(physics, feature, connectionpointindx);
    }
}
