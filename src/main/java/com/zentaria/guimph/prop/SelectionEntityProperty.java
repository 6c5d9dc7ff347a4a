/*
 * Builds property widgets for one SelectionEntity. createWidget looks up the property by tag and
 * wraps it in an inner EntityModelProperty that shares this object's entity properties and
 * selection entity. That inner widget forwards edits through DelegatingEntityProperty and picks
 * the owning model from the entity when the entity lives in a local model.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.SelectionEntity;
import com.zentaria.model.edit.properties.IModelEntityWidgetProperty;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.propwidgets.PropWidget;

public class SelectionEntityProperty
        extends PropWidgetBase {
    private SelectionEntity mSelEntity;

    public SelectionEntityProperty(PropEditorRegistry registry, SelectionEntity entity) {
        super(registry, entity.getEntityAnnotation());
        this.mSelEntity = entity;
    }

    public SelectionEntity getEntity() {
        return this.mSelEntity;
    }

    /**
     * The property found by the tag must implement IModelEntityWidgetProperty, or the cast throws.
     * The local tag comes from the current editor context.
     */
    @Override
    public PropWidget
    createWidget(String tag) {
        return new EntityModelProperty((IModelEntityWidgetProperty) getAllProperties().getFromAllProperty(tag), getWindow(), getEditorContext().getLocalTag());
    }

    /**
     * A non-static inner class, so each instance reads the enclosing object's entityProperties and
     * mSelEntity rather than holding its own copies.
     */
    public class EntityModelProperty
            extends DelegatingEntityProperty {
        public EntityModelProperty(IModelEntityWidgetProperty prop, MphDesktopWindow mdw, String localTag) {
            super(prop, mdw, localTag, SelectionEntityProperty.this.entityProperties);
        }

        public SelectionEntity getSelectionEntity() {
            return SelectionEntityProperty.this.mSelEntity;
        }

        // Prefer the entity's own model when it lives in a local model.
        @Override
        protected Model getOwningModel() {
            // isInModel is tested first, so getModel is only called once the entity is known to be
            // in a model. Both a non-local model and no model at all fall back to the base class
            // result.
            return SelectionEntityProperty.this.mSelEntity.isInModel() && SelectionEntityProperty.this.mSelEntity.getModel().isLocalModel() ? SelectionEntityProperty.this.mSelEntity.getModel() : super.getOwningModel();
        }
    }

}
