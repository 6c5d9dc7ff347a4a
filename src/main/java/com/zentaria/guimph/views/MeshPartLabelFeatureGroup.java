/*
 * Resolves the entity whose properties a mesh part label shows, switching from the geometry to the
 * matching mesh sequence when there is one.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.widgets.CsWidget;

import java.util.Iterator;

public class MeshPartLabelFeatureGroup extends EntityIdentifierFeatureGroup {
    public MeshPartLabelFeatureGroup(String tag, ModelEntity.IdentifierType identifierType) {
        super(tag, identifierType);
    }

    public MeshPartLabelFeatureGroup(String tag, ModelEntity.IdentifierType identifierType, CsWidget labelWidget, CsWidget valueWidget) {
        super(tag, identifierType, labelWidget, valueWidget);
    }

    // Prefers the annotation of the mesh sequence built on the same geometry.
    public IEntityProperties getEntity() {
        // The parent of the inherited entity must be a GeomSequence. Mesh sequences are matched by
        // identity of their geometry, the first match wins, and with no match the inherited entity
        // is returned.
        GeomSequence geomSequence = (GeomSequence) super.getEntity().getParentEntity();
        Iterator it = geomSequence.getModel().mesh().iterator();
        while (it.hasNext()) {
            MeshSequence meshSequence = (MeshSequence) it.next();
            if (meshSequence.getGeom() == geomSequence) {
                return meshSequence.getEntityAnnotation();
            }
        }
        return super.getEntity();
    }
}
