/*
 * Plots the layer stacks of layered shell materials, shell physics features and layered interfaces
 * in a ThicknessPlotter window, as a 2D cross section or a 3D view, and hides that window when the
 * context has nothing to show. doAction runs a preview the user asks for, while setSelected2
 * refreshes a preview whose window already exists for the context's model. applyPreview picks the
 * branch that fits the context, buildPreview turns one material into a LayerSeries of thicknesses,
 * orientations, stack indices and flags, and selectionMask marks which geometry entities a series
 * applies to. Each instance's dimension is fixed by its Type tag, and activeDim, set by doAction
 * and updateViewMode, stops this instance from redrawing while a preview of the other dimension is
 * active.
 */
package com.zentaria.guimph.actions;

import com.zentaria.applapi.AbstractLayeredShellPhysics;
import com.zentaria.applapi.ILayeredShellFeature;
import com.zentaria.applapi.util.LayeredCommonUtil;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.gui.ViewListener;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.util.ThicknessPlotter;
import com.zentaria.model.applapi.ICompositeShell;
import com.zentaria.model.applapi.ILayeredShell;
import com.zentaria.model.applapi.ILocalLayeredShell;
import com.zentaria.model.applapi.LayeredShellData;
import com.zentaria.model.applapi.SimpleSelection;
import com.zentaria.model.applapi.TransformedInfo;
import com.zentaria.model.dbimodel.IXDSelection;
import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelParam;
import com.zentaria.model.dbimodel.ParameterEntity;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbimodel.physics.PhysicsProp;
import com.zentaria.model.matlib.LayeredShellPropID;
import com.zentaria.model.operations.IMaterialOperation;
import com.zentaria.model.operations.operationID.LayeredShellMaterialID;
import com.zentaria.model.selections.ILayerSelectionFilter;
import com.zentaria.model.util.HistoryDisabler;
import com.zentaria.model.util.SelectionModelUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the menu action and as a view listener; of the view callbacks, only
 * updateViewMode does anything, and it records which preview dimension is showing.
 */
public class PreviewLayeredShellAction extends MphContextAction implements ViewListener, Selectable {
   /**
    * Fixed per instance; it supplies the action tag, the localization key for the window title and
    * the icon.
    */
   private final PreviewLayeredShellAction.Type type;
   /**
    * Set to 2 when the type tag starts with the 2D prefix, otherwise 3; it is passed to the
    * plotter to tell the two preview windows apart.
    */
   private final int dimension;
   /**
    * Dimension of the preview last opened or shown; it stays -1 until doAction or updateViewMode
    * sets it, and until then applyPreview falls back to dimension.
    */
   private int activeDim = -1;
   private static final boolean verbose = false;
   /**
    * Localization keys used as action text and, once localized, as plot window titles;
    * updateViewMode compares a view's description with the localized cross-section key.
    */
   static String crossSectionPreview = "Layer_cross_section_preview";
   static String view3DPreview = "Layer_3D_preview";
   static String stackPreview = "Layer_stack_preview";
   public static String[] previewNames = new String[]{crossSectionPreview, view3DPreview, stackPreview};
   /**
    * The two colors handed to every LayerSeries that buildPreview creates, highlight first.
    */
   private static CsColor highlightColor = new CsColor(140, 140, 242);
   private static CsColor baseColor = new CsColor(140, 140, 175);

   public PreviewLayeredShellAction(PreviewLayeredShellAction.Type type) {
      super(type.tag, CsAction.ActionType.DEFAULT, type.text, new CsIcon(type.icon), type.text);
      this.type = type;
      // For example, previewlayeredshellaction2d_local gives 2 and
      // previewlayeredshellaction3d_physics gives 3.
      this.dimension = type.tag.startsWith("previewlayeredshellaction2d") ? 2 : 3;
   }

   @Override
   protected UndoType updateSequenceState() {
      return UndoType.IGNORE;
   }

   /**
    * Refreshes the preview for the resolved context only when it is a model entity whose model
    * already has a preview window with this title and dimension, so a selection change never opens
    * a new window.
    */
   @Override
   public void setSelected2(boolean forced) {
      Object context = this.resolveContext(this.getWindow(), this.getContextType(), this.getMenuContext());
      if (context instanceof ModelEntity && this.canPreview(((ModelEntity)context).getModel())) {
         this.applyPreview(context, forced);
      }
   }

   /**
    * A direct invocation sets activeDim to this instance's dimension, so the dimension check in
    * applyPreview passes for it.
    */
   @Override
   protected void doAction() {
      this.activeDim = this.dimension;
      this.applyPreview(this.getTargetContext(), false);
   }

   /**
    * Chooses what to show from the context. A layered interface gets two series, one per side; a
    * feature with a layered shell gets one series per material in its product selections; a bare
    * material gets one series; other cases hide the window. Each plot or hide runs under a
    * HistoryDisabler that is closed whether or not the plotter throws.
    */
   private void applyPreview(Object context, boolean forced) {
      // Only update when no preview of the other dimension is active, and only for user or forced updates.
      int totalLayers = this.activeDim > 0 ? this.activeDim : this.dimension;
      // While activeDim is still -1 the comparison uses dimension itself, so the first refresh is
      // not blocked.
      if (totalLayers == this.dimension && (this.isUserAction || forced)) {
         String title = FlLocale.getString(this.type.text, true);
         Object item = null;
         // Resolves the entity whose parameters drive the preview: either the context itself or
         // the property of a physics interface that is registered under the eb tag.
         if (context instanceof ParameterEntity) {
            item = context;
         } else if (context instanceof Physics && ((Physics)context).prop().hasTag(VariableDB.ApiRes.eb.name())) {
            item = (ParameterEntity)((Physics)context).prop(VariableDB.ApiRes.eb.name());
         }

         boolean closePreview = false;
         if (item != null) {
            // A previewActive parameter set to false suppresses every update, including hiding the
            // window.
            closePreview = ((ParameterEntity)item).hasParam("previewActive") && !((ParameterEntity)item).getBoolean("previewActive");
            if (closePreview) {
               return;
            }
         }

         if (LayeredCommonUtil.isLayeredInterface((ParameterEntity)item)) {
            AbstractLayeredShellPhysics pFeature = (AbstractLayeredShellPhysics)((PhysicsFeature)item).getApplfeature();
            Selection matBotSel = pFeature.getDestinationSelection((ParameterEntity)item);
            Selection matTopSel = pFeature.getSourceSelection((ParameterEntity)item);
            ThicknessPlotter.LayerSeries[] plotData = new ThicknessPlotter.LayerSeries[2];
            // The top material comes from the shell parameter with an _src suffix and the bottom
            // material from the plain parameter.
            Material matTop = this.findShellMaterial((PhysicsFeature)item, true);
            Material matBottom = this.findShellMaterial((PhysicsFeature)item, false);
            plotData[0] = this.buildPreview(matTop);
            plotData[1] = this.buildPreview(matBottom);
            // If either side cannot be previewed, nothing is drawn and any open window is left as
            // it is.
            if (plotData[0] == null || plotData[1] == null) {
               return;
            }

            // Each side's mask covers the dimension-1 entities of its material's geometry and is
            // stored at selection level 2.
            plotData[0].setSelection(2, this.selectionMask(matTop, matTopSel, 1));
            plotData[1].setSelection(2, this.selectionMask(matBottom, matBotSel, 1));
            String paramName = LayeredCommonUtil.layerParamName(LayeredCommonUtil.getLayeredShellFeature((ParameterEntity)item, false).getShellMaterialParam(), false);
            String[] layerExpressions = LayeredCommonUtil.getLayerExpressions((ParameterEntity)item, matBottom, LayeredCommonUtil.startParamName(paramName), LayeredCommonUtil.endParamName(paramName));
            ModelParam param = ((ParameterEntity)item).getModel().param();
            // Only the bottom series receives cached edges. Each layer expression is evaluated
            // with the model parameters: an empty one counts as 0.0 and one that fails becomes
            // NaN, so the array keeps one value per expression.
            plotData[1].setCachedEdges(Arrays.asList(layerExpressions).stream().mapToDouble((expr) -> {
               if ("".equals(expr)) {
                  return 0.0;
               } else {
                  try {
                     return param.evaluate(expr);
                  } catch (FlException ex) {
                     return Double.NaN;
                  }
               }
            }).toArray());
            // Plotting runs with history disabled, and the handle is closed on both the normal
            // path and the path that throws.
            HistoryDisabler hd = new HistoryDisabler(((ParameterEntity)item).getModel());

            try {
               ThicknessPlotter.plotLayers(this.getWindow(), title, this.dimension, ((ParameterEntity)item).getConverter(), plotData, true);
            } catch (Throwable t) {
               if (hd != null) {
                  hd.close();
               }

               throw t;
            }

            if (hd != null) {
               hd.close();
            }
         } else {
            ILayeredShellFeature lsf = LayeredCommonUtil.getLayeredShellFeature((ParameterEntity)item, false);
            if (lsf != null) {
               // Each product selection pairs a material tag with a selection; an empty result
               // means there is nothing to preview, and the code falls through to hiding the
               // window.
               ILayerSelectionFilter.ProductSelection[] matSels = lsf.getLayerSelectionFilter().getProductSelections((ParameterEntity)item);
               if (matSels.length > 0) {
                  // Merges selections that share a material tag so that each material yields a
                  // single series; on its first occurrence a selection is united with itself.
                  Map<String, SimpleSelection> selectionByMaterial = new HashMap<>();
                  ILayerSelectionFilter.ProductSelection[] prodSelections = matSels;
                  int count = matSels.length;

                  for(int index = 0; index < count; ++index) {
                     ILayerSelectionFilter.ProductSelection matSel = prodSelections[index];
                     SimpleSelection xdSel = matSel.xd();
                     String matTag = matSel.tag();
                     SimpleSelection targetSel = selectionByMaterial.get(matTag);
                     if (targetSel == null) {
                        targetSel = xdSel;
                     }

                     selectionByMaterial.put(matTag, targetSel.union(xdSel));
                  }

                  // A property takes its selection from the physics interface that owns it; any
                  // other entity uses its own selection.
                  LocalSelection entitySel = item instanceof PhysicsProp ? ((PhysicsProp)item).getApplmode().selection() : ((ParameterEntity)item).selection();
                  Model model = ((ParameterEntity)item).getModel();
                  List<ThicknessPlotter.LayerSeries> plotData = new ArrayList<>();
                  // HashMap iteration order decides the order of the series, so it need not match
                  // the order of the product selections.
                  selectionByMaterial.forEach((m, s) -> {
                     Material mat = model.material(m);
                     ThicknessPlotter.LayerSeries series = this.buildPreview(mat);
                     if (series != null) {
                        // The selection level shifts the entity dimension by the space dimensions
                        // the geometry lacks: dimension-2 entities on a 3D geometry give 3 - 3 + 2
                        // = 2, and dimension-1 entities on a 2D geometry give 3 - 2 + 1 = 2.
                        series.setSelection(3 - model.geom(entitySel.geom()).getSDim() + entitySel.getDim(), this.selectionMask(mat, s, s.getDim()));
                        plotData.add(series);
                     }

                  });
                  // If no material produced a series, nothing is plotted and the window is left
                  // unchanged.
                  if (!plotData.isEmpty()) {
                     HistoryDisabler hd = new HistoryDisabler(((ParameterEntity)item).getModel());

                     try {
                        ThicknessPlotter.plotLayers(this.getWindow(), title, this.dimension, ((ParameterEntity)item).getConverter(), plotData.toArray(new ThicknessPlotter.LayerSeries[plotData.size()]), false);
                     } catch (Throwable t) {
                        if (hd != null) {
                           hd.close();
                        }

                        throw t;
                     }

                     if (hd != null) {
                        hd.close();
                     }
                  }

                  return;
               }

               HistoryDisabler hd = new HistoryDisabler(((ParameterEntity)item).getModel());

               try {
                  ThicknessPlotter.hideWindow(this.getWindow(), title, this.dimension);
               } catch (Throwable t) {
                  if (hd != null) {
                     hd.close();
                  }

                  throw t;
               }

               if (hd != null) {
                  hd.close();
               }
            } else {
               // Without a layered shell feature, only a material context can be previewed; if its
               // series cannot be built, the window is hidden instead.
               if (context instanceof Material) {
                  ThicknessPlotter.LayerSeries series = this.buildPreview((Material)context);
                  HistoryDisabler hd = new HistoryDisabler(((Material)context).getModel());

                  try {
                     if (series != null) {
                        ThicknessPlotter.plotLayers(this.getWindow(), title, this.dimension, ((Material)context).getConverter(), new ThicknessPlotter.LayerSeries[]{series}, false);
                     } else {
                        ThicknessPlotter.hideWindow(this.getWindow(), title, this.dimension);
                     }
                  } catch (Throwable t) {
                     if (hd != null) {
                        hd.close();
                     }

                     throw t;
                  }

                  if (hd != null) {
                     hd.close();
                  }

                  return;
               }

               // Any other resolved entity hides the window, while a context that resolved to
               // nothing leaves it untouched.
               if (item != null) {
                  HistoryDisabler hd = new HistoryDisabler(((ParameterEntity)item).getModel());

                  try {
                     ThicknessPlotter.hideWindow(this.getWindow(), title, this.dimension);
                  } catch (Throwable t) {
                     if (hd != null) {
                        hd.close();
                     }

                     throw t;
                  }

                  if (hd != null) {
                     hd.close();
                  }
               }
            }
         }
      }

   }

   /**
    * Builds one flag per entity of the given dimension in the geometry named by the material's
    * layered operation, and sets the flags for the entities that sel covers. Entity numbers are
    * 1-based, so entities {1, 3} on a geometry with four such entities give [true, false, true,
    * false]. A selection on another geometry leaves every flag false.
    */
   private boolean[] selectionMask(Material mat, Selection sel, int dim) {
      String geomTag = ((ILocalLayeredShell)mat.getOperation()).getXDimTag(mat);
      boolean[] selMask;
      if ("".equals(geomTag)) {
         selMask = new boolean[0];
      } else {
         selMask = new boolean[mat.getModel().geom(geomTag).getNEntities()[dim]];
      }

      Arrays.fill(selMask, false);
      SimpleSelection simpleSel;
      // For a multi-geometry selection only its first part is used.
      if (sel instanceof IXDSelection) {
         simpleSel = (SimpleSelection)((IXDSelection)sel).getXdSelection().get(0);
      } else {
         simpleSel = SelectionModelUtil.getSimpleSelection(sel);
      }

      if (simpleSel.geom().equals(geomTag)) {
         // A selection of higher dimension is first reduced to its adjacent entities of the
         // requested dimension.
         if (simpleSel.getDim() > dim) {
            simpleSel = simpleSel.adjSel(dim, false);
         }

         int[] entities = simpleSel.entities(dim);
         int count = entities.length;

         for(int index = 0; index < count; ++index) {
            int ent = entities[index];
            selMask[ent - 1] = true;
         }
      }

      return selMask;
   }

   /**
    * Reads the material tag stored in the feature's shell material parameter, with _src appended
    * for the top side, and returns null when the model has no material with that tag.
    */
   private Material findShellMaterial(PhysicsFeature feature, boolean top) {
      String shellTag = ((ILayeredShellFeature)feature.getApplfeature()).getShellMaterialParam();
      String matTag = feature.getString(top ? shellTag + "_src" : shellTag);
      return feature.getModel().material().hasTag(matTag) ? feature.getModel().material(matTag) : null;
   }

   /**
    * Turns a material into a plottable series. It returns null if the material has errors, has no
    * layers, has a thickness equal to Double.MAX_VALUE, has an invalid orientation distance or
    * width ratio, or has an offset equal to Double.MAX_VALUE. Local layered materials are read
    * through LayeredShellData and other layered materials through ILayeredShell, and among the
    * latter only composite shells get stack indices and flags.
    */
   private ThicknessPlotter.LayerSeries buildPreview(Material mat) {
      if (mat == null) {
         return null;
      } else {
         String[] rotations = new String[0];
         double[] thicknesses = new double[0];
         String[] labels = new String[0];
         boolean[] lFlags = null;
         int[] lIndices = null;
         Material materialToInspect = mat;
         LayeredShellData layersDescription = null;
         IMaterialOperation matOp = mat.getOperation();
         if (matOp.isLocalLayeredMaterial(mat)) {
            if (matOp.getErrorMessage(mat) != null) {
               return null;
            }

            layersDescription = ((ILocalLayeredShell)matOp).getLayers(mat);
            // size(1) gives the number of layers, and a stack with none yields no series.
            if (layersDescription.size(1) == 0) {
               return null;
            }

            thicknesses = layersDescription.evaluatethickness();
            double[] values = thicknesses;
            int count = thicknesses.length;

            for(int index = 0; index < count; ++index) {
               double t = values[index];
               // A single thickness of Double.MAX_VALUE drops the whole series.
               if (t == Double.MAX_VALUE) {
                  return null;
               }
            }

            rotations = layersDescription.getRotations();
            labels = layersDescription.getLayerLabels();
            lIndices = layersDescription.getStackIdx();
            // Flags mark the layers whose thickness scale differs both from the default and from
            // 1.
            lFlags = this.selectionFlags(layersDescription.getThicknessScale());
         } else if (matOp.isLayeredMaterial(mat)) {
            if (matOp.getErrorMessage(mat) != null) {
               return null;
            }

            ILayeredShell ls = (ILayeredShell)matOp;
            rotations = LayeredShellData.getRotations(mat, ls.getRotations(mat));
            thicknesses = ls.evaluateLayerThickness(mat);
            labels = ls.getLabels(mat, 1, false);
            if (labels.length == 0) {
               return null;
            }

            // For composite shells each tag contributes a stack-index input of 1, and every layer
            // shares the material's single thickness scale.
            if (matOp instanceof ICompositeShell) {
               TransformedInfo tf = ((ICompositeShell)matOp).transformedShell(mat)[0];
               int[] compositeInts = new int[ls.getTags(mat, true).length];
               Arrays.fill(compositeInts, 1);
               lIndices = LayeredShellData.getStackIndex(compositeInts, tf);
               String[] selStrings = new String[lIndices.length];
               Arrays.fill(selStrings, LayeredCommonUtil.getThicknessScale(mat));
               lFlags = this.selectionFlags(selStrings);
            }

            // For this material type, the display settings below are read from the material two
            // containers up instead of from mat.
            if (LayeredShellMaterialID.STSHELLINK.isOfType(mat)) {
               materialToInspect = (Material)mat.getContainer().getContainer();
            }
         }

         // A material of neither layered kind keeps the empty arrays and yields no series.
         if (thicknesses.length == 0) {
            return null;
         }

         // The material IDs stay 0 and the per-layer labels stay empty; only the top and bottom
         // titles carry text.
         double[] orientations = new double[thicknesses.length];
         String[] labelList = new String[thicknesses.length];
         int[] materialIDs = new int[thicknesses.length];
         Arrays.fill(labelList, "");
         String topLabel = labels.length > 0 ? labels[0] + " (" + mat.tag() + ")" : "";
         // The bottom title is set only when there is one label per layer; with three layers and
         // two labels it stays empty.
         String bottomLabel = labels.length == thicknesses.length ? labels[thicknesses.length - 1] + " (" + mat.tag() + ")" : "";

         for(int i = 0; i < thicknesses.length; ++i) {
            // Layers beyond the end of the rotations array use "0". The value is then converted to
            // degrees, so a rotation that evaluates to 1.5707963267948966 becomes 90.
            orientations[i] = LayeredShellData.getDoubleValue(i < rotations.length ? rotations[i] : "0", mat);
            // radians to degrees
            orientations[i] *= 57.29577951308232;
            materialIDs[i] = 0;
         }

         CsColor[] cols = new CsColor[]{highlightColor, baseColor};
         ThicknessPlotter.LayerSeries plotData = new ThicknessPlotter.LayerSeries(thicknesses, orientations, labelList, materialIDs, cols, lIndices, lFlags);
         // With orientations hidden, the overlay width is -1; otherwise the orientation distance
         // property is used, and an invalid value drops the series.
         if (!materialToInspect.getBoolean(LayeredShellPropID.SHOW_ORIENTATION.getName())) {
            plotData.setOverlayWidth(-1.0D);
         } else {
            double orientationDist = this.getPropDouble(materialToInspect, LayeredShellPropID.ORIENTATION_DIST.getName());
            if (Double.isNaN(orientationDist)) {
               return null;
            }

            plotData.setOverlayWidth(orientationDist);
         }

         double ratio = this.getPropDouble(materialToInspect, LayeredShellPropID.WIDTH_RATIO.getName());
         if (Double.isNaN(ratio)) {
            return null;
         } else {
            plotData.setScale(ratio);
            // Titles are passed bottom first, then top.
            if (materialToInspect.getBoolean(LayeredShellPropID.SHOW_LABELS.getName())) {
               plotData.setTitles(bottomLabel, topLabel);
            }

            // Only local layered materials get an offset, which is evaluated from the midplane
            // offset and the total thickness.
            if (layersDescription != null) {
               double offset = LayeredShellData.getDoubleValue(LayeredCommonUtil.getOffsetExpression(layersDescription.midplaneOffset(), layersDescription.thicknessTotal(true)), mat);
               if (offset == Double.MAX_VALUE) {
                  return null;
               }

               plotData.setOffset(Double.valueOf(offset));
            }

            plotData.setReversed(false);
            return plotData;
         }
      }
   }

   /**
    * An entry is true when it differs both from the default thickness scale and from "1"; for
    * example, "2" gives true and "1" gives false.
    */
   private boolean[] selectionFlags(String[] selStrings) {
      boolean[] lFlags = new boolean[selStrings.length];

      for(int i = 0; i < lFlags.length; ++i) {
         lFlags[i] = !LayeredShellPropID.THICKNESS_SCALE.getDefault().equals(selStrings[i]) && !"1".equals(selStrings[i]);
      }

      return lFlags;
   }

   /**
    * Returns NaN for an invalid property, which buildPreview treats as a reason to drop the
    * series.
    */
   private double getPropDouble(Material mat, String tag) {
      return mat.getPropValueInternal(tag).isValid() ? mat.getDouble(tag) : Double.NaN;
   }

   /**
    * True when the model already has a plot window with this action's localized title and
    * dimension.
    */
   public boolean canPreview(Model model) {
      return ThicknessPlotter.hasWindow(model, FlLocale.getString(this.type.text, true), this.dimension);
   }

   public void onViewOpened(AbstractView view) {
   }

   public void onViewClosed(AbstractView view) {
   }

   /**
    * A view whose description equals the localized cross-section title marks 2D as active; any
    * other view, including the stack preview, marks 3D.
    */
   public void updateViewMode(AbstractView view) {
      if (FlLocale.getString(crossSectionPreview, true).equals(view.getDescription())) {
         this.activeDim = 2;
      } else {
         this.activeDim = 3;
      }

   }

   /**
    * Three variants share the cross-section text and icon, while the two 3D variants differ in
    * title, so the global one opens a stack preview window.
    */
   public static enum Type {
      preview2D_global("previewlayeredshellaction2d_global", PreviewLayeredShellAction.crossSectionPreview, "preview_lshell_cross_section.png"),
      preview2D_local("previewlayeredshellaction2d_local", PreviewLayeredShellAction.crossSectionPreview, "preview_lshell_cross_section.png"),
      preview2D_physics("previewlayeredshellaction2d_physics", PreviewLayeredShellAction.crossSectionPreview, "preview_lshell_cross_section.png"),
      preview3D_global("previewlayeredshellaction3d_global", PreviewLayeredShellAction.stackPreview, "preview_lshell_2d.png"),
      preview3D_physics("previewlayeredshellaction3d_physics", PreviewLayeredShellAction.view3DPreview, "preview_lshell_3d.png");

      /**
       * tag names the action and fixes its dimension, text is a localization key that also titles
       * the plot window, and icon is an image file name.
       */
      protected final String tag;
      protected final String text;
      protected final String icon;

      private Type(String tag, String text, String icon) {
         this.tag = tag;
         this.text = text;
         this.icon = icon;
      }

      /**
       * Linear search by action tag that returns null when no variant matches.
       */
      public static PreviewLayeredShellAction.Type forTag(String tag) {
         PreviewLayeredShellAction.Type[] types = values();
         int count = types.length;

         for(int index = 0; index < count; ++index) {
            PreviewLayeredShellAction.Type type = types[index];
            if (type.tag.equals(tag)) {
               return type;
            }
         }

         return null;
      }
   }
}
