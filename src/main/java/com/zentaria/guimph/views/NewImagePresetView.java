/*
 * A dialog that asks for a name, saves the feature's current operation settings as a named preset,
 * and switches the feature's "size" property to that name. setFeatureAndPresets must be called
 * before the dialog is applied, because apply reads the feature, the presets and the reserved
 * names it sets up. If switching the size fails, apply rolls back the new preset and the old size,
 * then rethrows the error. It also remembers that error so hideAfterException can tell it apart
 * from validation errors.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.ApplyHandler;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyModel;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NewImagePresetView extends DialogViewInfo implements ApplyHandler {
   public static final String ID = "image_custom_preset_view";
   private PropFeature feature;
   /**
    * Names apply rejects, built from the size property's allowed values and their localized
    * descriptions; the comparison is exact and case-sensitive.
    */
   private Set<String> existingNames;
   private boolean recordUndo;
   private boolean restoreOnError;
   private ImagePresets presets;
   /**
    * The exception from the size change in the latest failed apply; cleared in preShow and onHide
    * so an older error never matches.
    */
   private FlException lastError;

   public NewImagePresetView() {
      super(ID, "Save_as_preset", CsButtonPanel.OkCancelType.OK_CANCEL);
   }

   /**
    * Requires that the operation's property set holds a "size" property with a check, because the
    * lookup result is dereferenced without a null test.
    */
   public void setFeatureAndPresets(PropFeature feature, ImagePresets presets, boolean recordUndo, boolean restoreOnError) {
      this.feature = feature;
      this.presets = presets;
      this.recordUndo = recordUndo;
      this.restoreOnError = restoreOnError;
      Property sizeProperty = feature.getOperation().getPropSet().getFromAllProperty("size");
      // Both the built-in size values and their localized descriptions are reserved names
      this.existingNames = new HashSet<>();
      Collections.addAll(this.existingNames, sizeProperty.getCheck().getAllowedValues());
      Collections.addAll(this.existingNames, FlLocale.getString(sizeProperty.getCheck().getDescriptions()));
   }

   @Override
   public void preInit() {
      // The set exposes a single editable "name" string, empty by default, which fillPanel places
      // and apply reads.
      PropSet propSet = new PropSet(ID, "x");
      StringProp nameProp = new StringProp("name", "Name", "");
      propSet.registerProp(nameProp);
      nameProp.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE);
      this.setProperties(new PropertyModel(propSet));
      super.preInit();
   }

   @Override
   public void preShow() {
      super.preShow();
      this.lastError = null;
      this.getWidget("name").focus();
   }

   protected void fillPanel(PropPanel panel) {
      PropEditorRegistry registry = this.getProperties().getRegistry();
      panel.configureLayout();
      panel.configureMargins();
      PropPanel innerPanel = new PropPanel("inner");
      innerPanel.configureMargins();
      innerPanel.configureLayout();
      panel.add(innerPanel, 0, 0);
      // Only the "name" widget is created, nested inside an inner panel at cell 0,0 of the outer
      // one.
      PropWidgetFactory.addProperties(this.getDesktop(), innerPanel, registry, new String[]{"name"});
   }

   @Override
   public void apply() {
      PropEditorRegistry registry = this.getProperties().getRegistry();
      String name = registry.getProperty("name").getString();
      // No trimming is done, so a name of only spaces passes this test.
      if (name.length() == 0) {
         throw new FlException("Name_cannot_be_an_empty_string");
      } else if (this.existingNames.contains(name)) {
         throw new FlException("Name_already_used");
      } else {
         // previousSize is read after the preset is stored but before the switch, so it holds the
         // value to roll back to.
         this.presets.setPreset(name, this.feature.getOperation().getPropSet());
         String previousSize = this.feature.getString("size");

         try {
            this.feature.set("size", name);
         } catch (FlException error) {
            // Stored by identity so hideAfterException returns true for exactly this rethrown
            // object.
            this.lastError = error;
            // Undo the new preset; the order of restoring the size and removing the preset depends on the mode
            if (this.restoreOnError) {
               try {
                  this.feature.set("size", previousSize);
               } catch (FlException ignored) {
               }

               this.presets.removePreset(name, null);
            } else {
               this.presets.removePreset(name, null);

               try {
                  this.feature.set("size", previousSize);
               } catch (FlException ignored) {
               }
            }

            // The same exception object is rethrown, which keeps it equal to lastError.
            throw error;
         }

         // The command stack's undo history is cleared only after the size change succeeded.
         if (this.recordUndo) {
            ((MphDesktopWindow)this.getDesktop()).getCommandStack().clearUndoHistory();
         }

      }
   }

   protected boolean hideAfterException(FlException error) {
      // Empty-name and duplicate-name errors are never stored, so this returns false for them.
      return error == this.lastError;
   }

   @Override
   public void onHide() {
      // The feature, presets and lastError are dropped here, while existingNames and the flags
      // stay until the next setFeatureAndPresets call.
      super.onHide();
      this.feature = null;
      this.presets = null;
      this.lastError = null;
   }
}
