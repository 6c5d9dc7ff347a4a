/*
 * Replaces the context head light with a new directional light in the same view. doAction first
 * copies the value of each active property of the old light, keeping scalar types as strings and
 * array types as string arrays. It then deletes the old feature and creates a directional light
 * under a new tag. Finally it reapplies the saved values, points the new light opposite the camera
 * target and makes it the current context. The change is reported as undoable.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.util.CameraOrientation;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ArrayMethods;
import com.zentaria.widgets.CsIcon;

import java.util.HashMap;
import java.util.Map;

public class ConvertToDirectionalLightAction extends MphContextAction {

   public static final String ACTION_ID = "headlighttodirectional";

   public ConvertToDirectionalLightAction() {
      super(ACTION_ID, "Convert_to_directional_light", new CsIcon("directional_light.png"));
   }

   @Override
   protected UndoType updateSequenceState() { return UndoType.UNDOABLE; }

   @Override
   protected void doAction() {

      // Get all properties from the context light, and set them on the new light.
      ViewFeature headLight = (ViewFeature) getTargetContext();

      // Scalar-typed values keyed by property name, each held in its string form; array-typed
      // values go into the second map.
      Map<String, String> stringProperties = new HashMap<>();
      Map<String, String[]> arrayProperties = new HashMap<>();

      for (String propertyName : headLight.getActiveProperties(false)) {
         Property property = headLight.getOperation().getPropSet().getFromAllProperty(propertyName);

         // Scalar types are copied as one string and array types as a string array; a property of
         // any other type is not carried over to the new light.
         switch (property.getType()) {
            case STRING:
            case INT:
            case DOUBLE:
            case BOOLEAN:
            case CHOICE:
               stringProperties.put(propertyName, property.getString());
               break;

            case STRING_ARRAY:
            case INT_ARRAY:
            case DOUBLE_ARRAY:
               arrayProperties.put(propertyName, property.getStringArray());
               break;
            default:
               break;
         }
      }

      // Remove the old light feature
      View view = (View) headLight.getContainer().getContainer();
      // Removal happens only after the copy loop, so every value to reapply is already held in the
      // two maps.
      view.getFeature().remove(headLight.tag());

      // Create a directional light
      ViewOperationID dirlightType = ViewOperationID.DIRECTIONALLIGHT;
      // The new tag is built from the short name of the directional light operation, and the light
      // is created from the same operation's string form.
      String lightTag = view.light().uniquetag(dirlightType.getShortName());
      PropFeature directionalLight = view.light().create(lightTag, dirlightType.toString());

      // Now set the properties on the directional light
      for (Map.Entry<String, String> entry : stringProperties.entrySet()) {
         directionalLight.set(entry.getKey(), entry.getValue());
      }
      for (Map.Entry<String, String[]> entry : arrayProperties.entrySet()) {
         directionalLight.set(entry.getKey(), entry.getValue());
      }

      // Set the direction
      double[] targetPoint = new CameraOrientation(getWindow()).getTarget();
      // The direction is the camera target scaled by -1, so a target of (1, 2, 3) gives a
      // direction of (-1, -2, -3).
      directionalLight.set("direction", ArrayMethods.scale(targetPoint, -1d));

      // Make the new light the current context
      getWindow().getModelContext().setContextAndSetFocus(directionalLight);

   }
}
