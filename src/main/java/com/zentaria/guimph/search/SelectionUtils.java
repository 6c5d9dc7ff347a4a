/*
 * Static helpers that carry selections between the model side (Selection, GeomObjectSelection and
 * geometry objects) and the graphics SelectionManager of a named target. Model objects are first
 * resolved to draw-object handles, ids or per-object entity lists through the target's
 * SelectionModelIndex. They are then pushed into the manager in a way that depends on its mode:
 * EDIT clears and sets the stored selection, SHOW and PREVIEW highlight, and the apply=false path
 * adds to what is already selected. Entity numbers differ by one between the manager and the
 * filter/selection side, so the code shifts them by +1 or -1 as it crosses over. Read-side helpers
 * collect addable entities per model, filter entities by domain status, build sorted labels and
 * test whether anything is selected.
 */
package com.zentaria.guimph.search;

import com.zentaria.guigraphics.DrawObjectHandle;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.SelectionModelIndex;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionManager.PartSelection;
import com.zentaria.guigraphics.selection.SelectionManager.SelectionModelType;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionModel.SelectionType;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphSelectionManager;
import com.zentaria.guimph.prop.GeomSelectionPropertyBase;
import com.zentaria.model.dbimodel.DrawObject;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomObjectSelectionFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.selections.GeomObjectSelectionData;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.model.util.DrawTopo;
import com.zentaria.model.util.SelectionModelUtil;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.methods.ActionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Every member is static and the class holds no fields, so each call looks up the selection
 * manager and model index for its target again.
 */
public class SelectionUtils {
   /**
    * Maps each given model's id to its selected entities of dimension dim, shifted by +1. When the
    * filter does domain filtering, only entities whose status is addable are kept. A model whose
    * list ends up empty is left out unless includeEmpty is set. Example: selected {0,2} becomes
    * {1,3}; if entity 3 is not addable, the model maps to {1}.
    */
   public static Map<Integer, int[]> collectAddableDomains(MphDesktopWindow window, String target, ISelectionFilter filter, SelectionModel[] models, int dim, boolean includeEmpty) {
      // The index is only used to turn a model id back into its draw object for the filter's
      // status lookup.
      SelectionModelIndex modelIndex = window.getSelectionManager(target).getSelectionModel();
      Map result = new HashMap();
      SelectionModel[] modelArray = models;
      int modelCount = models.length;

      for(int i = 0; i < modelCount; ++i) {
         SelectionModel model = modelArray[i];
         int[] entities = ActionUtils.offset(model.getSelectedEntities(dim), 1);
         if (filter != null && filter.domainFiltering()) {
            // The status array is indexed by the shifted entity number, so it has to hold at least
            // the largest shifted number plus one entries.
            ISelectionFilter.DomainStatus[] statuses = filter.getDomainStatus(modelIndex.getHandle(model.getId()).getDrawObject(), dim);
            IntList addable = new IntList();
            int[] entityArray = entities;
            int entityCount = entities.length;

            for(int j = 0; j < entityCount; ++j) {
               int entity = entityArray[j];
               if (statuses[entity].isAddable()) {
                  addable.add(entity);
               }
            }

            entities = addable.toArray();
         }

         if (entities.length > 0 || includeEmpty) {
            result.put(model.getId(), entities);
         }
      }

      return result;
   }

   /**
    * Returns the handles of the currently selected ids that the filter allows, in the manager's id
    * order.
    */
   public static List<DrawObjectHandle> getAllowedSelections(MphDesktopWindow window, String target, ISelectionFilter filter) {
      ArrayList result = new ArrayList();
      SelectionManager manager = window.getSelectionManager(target);
      SelectionModelIndex modelIndex = manager.getModelIndex();
      int[] ids = manager.getSelectedIds();
      String allowedFeature = filter.getAllowedFeature();
      String lastAllowedFeature = filter.getLastAllowedFeature();

      for(int i = 0; i < ids.length; ++i) {
         DrawObjectHandle handle = modelIndex.getHandle(ids[i]);
         boolean allowed;
         // With no allowed feature, the decision depends only on whether a last allowed feature
         // exists, so either every selected handle is kept or none is.
         if (allowedFeature == null) {
            allowed = lastAllowedFeature != null;
         } else {
            // With an allowed feature set, a handle passes only when its feature tag matches
            // exactly.
            allowed = handle.getFeature().tag().equals(allowedFeature);
         }

         if (allowed) {
            result.add(handle);
         }
      }

      return result;
   }

   /**
    * Groups the handles' draw objects by feature, using sets so a draw object repeated in the list
    * counts once. Each feature then contributes either its tag or the labels of its selected
    * objects. Example: a feature with 3 active objects and all 3 selected gives one tag; with 2 of
    * them selected it gives 2 object labels.
    */
   public static String[] getSelectionLabels(List<DrawObjectHandle> handles) {
      HashMap objectsByFeature = new HashMap();
      Iterator handleIterator = handles.iterator();

      while(handleIterator.hasNext()) {
         DrawObjectHandle handle = (DrawObjectHandle)handleIterator.next();
         GeomFeature feature = handle.getFeature();
         // The set for a feature is created the first time that feature is seen.
         if (objectsByFeature.get(feature) == null) {
            objectsByFeature.put(feature, new HashSet());
         }

         ((Set)objectsByFeature.get(feature)).add(handle.getDrawObject());
      }

      FlStringList labels = new FlStringList();
      Iterator entryIterator = objectsByFeature.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)entryIterator.next();
         GeomFeature feature = (GeomFeature)entry.getKey();
         Set objects = (Set)entry.getValue();
         // A feature whose objects are all selected is listed by its tag alone
         if (feature.getNActiveObjects() == objects.size()) {
            labels.add(feature.tag());
         } else {
            Iterator objectIterator = objects.iterator();

            while(objectIterator.hasNext()) {
               DrawObject object = (DrawObject)objectIterator.next();
               labels.add(object.getLabel());
            }
         }
      }

      String[] result = labels.toArray();
      // Sorting makes the output order independent of the hash map's iteration order.
      Arrays.sort(result);
      return result;
   }

   /**
    * Keeps the entities whose domain status is valid (validOnly) or addable, looked up in the same
    * numbering as the input. The selection's filter is dereferenced directly. Without domain
    * filtering, the input array itself is returned unchanged.
    */
   public static int[] filterEntities(Selection selection, int dim, int[] entities, boolean validOnly) {
      ISelectionFilter filter = selection.getSelectionFilter();
      if (!filter.domainFiltering()) {
         return entities;
      } else {
         ISelectionFilter.DomainStatusInfo statusInfo = filter.getDomainStatus(dim, false);
         IntList kept = new IntList();
         int[] entityArray = entities;
         int entityCount = entities.length;

         for(int i = 0; i < entityCount; ++i) {
            int entity = entityArray[i];
            if (validOnly) {
               if (statusInfo.getStatus(entity).isValid()) {
                  kept.add(entity);
               }
            } else if (statusInfo.getStatus(entity).isAddable()) {
               kept.add(entity);
            }
         }

         entities = kept.toArray();
         return entities;
      }
   }

   /**
    * Applies the given selections with both apply and clearOther set.
    */
   public static void setGeomSelection(GraphicsPickContext context, List<GeomObjectSelection> selections, SelectionType type, String target) {
      applyGeomSelection(context, selections, true, true, type, target);
   }

   /**
    * Resolves each selection's objects, mapped into the current geometry, to handles and hands
    * them to applySelectionHandles without a feature tag. An empty list changes nothing.
    */
   public static void applyGeomSelection(GraphicsPickContext context, List<GeomObjectSelection> selections, boolean apply, boolean clearOther, SelectionType type, String target) {
      if (selections.size() != 0) {
         SelectionModelIndex modelIndex = context.getSelectionManager(target).getModelIndex();
         // The geometry sequence of the first selection is used for the mapping of every selection
         // in the list.
         GeomSequence geom = ((GeomObjectSelection)selections.get(0)).getGeom();
         List handles = new ArrayList();
         Iterator iterator = selections.iterator();

         while(iterator.hasNext()) {
            GeomObjectSelection selection = (GeomObjectSelection)iterator.next();
            GeomObject[] mappedObjects;
            int objectCount = (mappedObjects = selection.getMappedObjects(geom.current())).length;

            for(int i = 0; i < objectCount; ++i) {
               GeomObject object = mappedObjects[i];
               // Mapped slots can be null, and an id of 0 means the object has no entry in the
               // index; both are skipped.
               if (object != null) {
                  // Each selection supplies its own draw topology for the lookup.
                  int id = modelIndex.findObjectId(object, selection.getDrawTopo());
                  if (id != 0) {
                     handles.add(modelIndex.getHandle(id));
                  }
               }
            }
         }

         applySelectionHandles(context, handles, (String)null, apply, clearOther, type, target);
      }
   }

   public static void addSelectionFeature(GraphicsPickContext context, String target, GeomObjectSelectionFeature feature) {
      context.getSelectionManager(target).addFeature(feature);
   }

   /**
    * Selects each object that has an id in the GEOM topology. At OBJECT level the whole object is
    * selected. At any other level, one part selection is made per dimension of the level, built
    * from 0 up to the object's entity count in that dimension minus one.
    */
   public static void selectGeomObjects(MphDesktopWindow window, List<GeomObject> objects, String target, SelectionType type) {
      SelectionLevel level = window.getGuiModelInfo(target).getSelectionLevel();
      SelectionManager manager = window.getSelectionManager(target);
      SelectionModelIndex modelIndex = manager.getModelIndex();
      Iterator iterator = objects.iterator();

      while(iterator.hasNext()) {
         GeomObject object = (GeomObject)iterator.next();
         // Objects without an index entry (id 0) are skipped silently.
         int id = modelIndex.findObjectId(object, DrawTopo.GEOM);
         if (id != 0) {
            if (level == SelectionLevel.OBJECT) {
               manager.selectObject(id, true, type);
            } else {
               int[] nEntities = object.getNEntities();
               int[] dims = level.getDimensions();

               int dimCount = dims.length;

               for(int i = 0; i < dimCount; ++i) {
                  int dim = dims[i];
                  PartSelection part = new PartSelection(id, ActionUtils.range(0, 1, nEntities[dim] - 1));
                  manager.selectEntities(new PartSelection[]{part}, dim, true, type);
               }
            }
         }
      }

   }

   /**
    * Turns the handles into ids in the draw topology of the target's selection context and applies
    * them according to the manager's mode. In EDIT mode the models are first cleared, and models
    * whose feature tag differs from featureTag are disabled. With apply the ids replace (EDIT) or
    * highlight (SHOW, PREVIEW) the selection; without apply they are added to it.
    */
   public static void applySelectionHandles(GraphicsPickContext context, Collection<DrawObjectHandle> handles, String featureTag, boolean apply, boolean clearOther, SelectionType type, String target) {
      SelectionManager manager = context.getSelectionManager(target);
      SelectionModelIndex modelIndex = manager.getModelIndex();
      GuiModelInfo modelInfo = context.getModelInfo(target);
      DrawTopo drawTopo = modelInfo.getSelectionContext().getDrawTopo();
      int[] ids = new int[handles.size()];
      int index = -1;

      DrawObjectHandle handle;
      // index starts at -1 and is incremented in the body before the loop update writes
      // ids[index], so ids follow the collection's iteration order with no gaps.
      for(Iterator iterator = handles.iterator(); iterator.hasNext(); ids[index] = modelIndex.getHandleId(handle, drawTopo)) {
         handle = (DrawObjectHandle)iterator.next();
         ++index;
      }

      SelectionMode mode = manager.getSettings().getMode();
      SelectionModel[] models;
      // EDIT has no break and falls through into the shared block after disabling models.
      switch(mode) {
      case EDIT:
         manager.clearModels(true);
         IntList disabledIds = new IntList();
         models = manager.getModels();
         int modelCount = models.length;

         for(int i = 0; i < modelCount; ++i) {
            SelectionModel model = models[i];
            // Models that belong to another feature than the requested one are switched off
            if (featureTag != null && !modelIndex.getHandle(model.getId()).getFeature().tag().equals(featureTag)) {
               disabledIds.add(model.getId());
            }
         }

         if (disabledIds.size() > 0) {
            manager.setModelsEnabled(disabledIds.toArray(), false);
         }
      case SHOW:
      case PREVIEW:
      default:
         if (apply) {
            int spaceDim = modelInfo.getSpaceDimension();
            int dim;
            switch(mode) {
            case EDIT:
               // The flag is true for every dimension from 0 up; for -1 it is true only when
               // spaceDim is -1 and ids is empty. Example: spaceDim 3 gives false for -1 and true
               // for 0 through 3.
               for(dim = -1; dim <= spaceDim; ++dim) {
                  manager.clearDimension(dim, dim >= 0 || dim == spaceDim && ids.length == 0);
               }

               manager.setSelectedObjects(ids, true);
               break;
            case SHOW:
            case PREVIEW:
               if (clearOther) {
                  for(dim = -1; dim <= spaceDim; ++dim) {
                     // Same flag as the EDIT branch, so with spaceDim 3 the first call gets false
                     // and the remaining four get true.
                     manager.clearHighlight(dim >= 0 || dim == spaceDim && ids.length == 0);
                  }
               }

               manager.selectObjects(ids, true, type);
               break;
            default:
               // With apply set, modes other than EDIT, SHOW and PREVIEW leave the selection
               // unchanged.
               return;
            }
         } else {
            // Without apply, the empty state is set from the id count and the ids are added to the
            // existing selection.
            manager.setSelectionEmpty(ids.length == 0);
            manager.addSelectedObjects(ids, true);
         }
      }

   }

   /**
    * Applies the selection with edit set.
    */
   public static void applySelection(GraphicsPickContext context, Selection selection, boolean highlight, SelectionType type, String target) {
      applySelectionEntities(context, selection, highlight, true, type, target);
   }

   /**
    * Picks the model for the selection's geometry sequence (or the target's, if the selection has
    * none), as a mesh or geometry model. dim is the selection's highest dimension, or -1 when it
    * has none. It then clears dimensions and either sets the selected entities (EDIT) or
    * highlights them (SHOW). Global or geometry-wide selections only clear and, in EDIT mode,
    * switch voids off.
    */
   public static void applySelectionEntities(GraphicsPickContext context, Selection selection, boolean highlight, boolean edit, SelectionType type, String target) {
      boolean wholeGeometry = selection.isGlobal() || selection.isGeom();
      SelectionManager manager = context.getSelectionManager(target);
      IGeomSequence geomSequence = selection.getGeomSequence();
      SelectionModelIndex modelIndex = manager.getModelIndex();
      GuiModelInfo modelInfo = context.getModelInfo(target);
      SelectionModelType modelType = selection.selectOnMeshGeom() ? SelectionModelType.MESH : SelectionModelType.GEOMETRY;
      SelectionModel model;
      if (geomSequence != null) {
         model = manager.getModel(modelIndex.getModelId(geomSequence, modelType));
      } else {
         geomSequence = modelInfo.getGeomSequence();
         if (geomSequence == null) {
            // Without any geometry sequence there is no model to update.
            return;
         }

         model = manager.getModel(modelIndex.getModelId(geomSequence, modelType));
      }

      if (model != null) {
         int spaceDim = modelInfo.getSpaceDimension();
         int[] dims = selection.dimension();
         int dim = -1;
         if (dims.length > 0) {
            dim = ActionUtils.max(dims);
         }

         int[] entities = null;
         SelectionMode mode = manager.getSettings().getMode();
         switch(mode) {
         case EDIT:
            // EDIT falls through into the shared block after clearing the model.
            model.clear(true);
         case SHOW:
         case PREVIEW:
         default:
            if (dim >= 0) {
               // SHOW uses the filtered entities and the other modes use the unfiltered ones,
               // shifted by -1 into the manager's numbering. entities stays null when dim is -1.
               entities = ActionUtils.offset(mode == SelectionMode.SHOW ? selection.entities(dim) : selection.unfilteredEntities(dim), -1);
            }

            for(int currentDim = 0; currentDim <= spaceDim; ++currentDim) {
               switch(mode) {
               case EDIT:
                  if (edit) {
                     // entities is read only when dim equals currentDim, which is at least 0, so
                     // it is non-null there. The flag is false only for the selection's own
                     // dimension when it has entities and is not whole-geometry. Example: dim 2
                     // with entities {4,7} and spaceDim 3 gives true for dimensions 0, 1 and 3 and
                     // false for 2.
                     model.clearDimension(currentDim, dim != currentDim || dim == currentDim && entities.length == 0 || wholeGeometry);
                  }
                  break;
               case SHOW:
                  if (highlight) {
                     model.clearDimensionHighlight(currentDim, dim != currentDim || dim == currentDim && entities.length == 0 || wholeGeometry);
                  }
               case PREVIEW:
               default:
               }
            }

            if (wholeGeometry) {
               switch(mode) {
               case EDIT:
                  // EDIT switches voids off and then falls into the return, so whole-geometry
                  // selections never set entities.
                  model.setVoidsAllowed(false, true);
               default:
                  return;
               }
            } else {
               ISelectionFilter filter = selection.getSelectionFilter();
               if (dim >= 0) {
                  switch(mode) {
                  case EDIT:
                     ISelectionFilter.DomainStatusInfo statusInfo;
                     int entity;
                     if (filter != null && filter.domainFiltering()) {
                        statusInfo = filter.getDomainStatus(dim, false);
                        IntList validEntities = new IntList();

                        // Walks the filter's status range and collects valid entities shifted by
                        // -1. The last argument is true when nothing is selected in dim.
                        for(entity = statusInfo.first(); entity < statusInfo.limit(); ++entity) {
                           if (statusInfo.getStatus(entity).isValid()) {
                              validEntities.add(entity - 1);
                           }
                        }

                        model.setValidEntities(dim, validEntities.toArray(), entities.length == 0);
                     }

                     // The void setting is only touched at the space dimension, when a filter
                     // exists.
                     if (filter != null && dim == spaceDim) {
                        model.setVoidsAllowed(allowsVoidDomains(selection), true);
                     }

                     model.setSelectedEntities(dim, entities, true);
                     break;
                  case SHOW:
                     model.selectEntities(dim, entities, true, type);
                     // The event fires only after the entities are highlighted, in SHOW mode.
                     context.getSelectionEvents().fireFeatureSelectionShown();
                  case PREVIEW:
                  default:
                  }
               }
            }
         }
      }

   }

   /**
    * Voids are allowed only when there is a filter, it allows void domains, and at least one
    * physics of the selection's model allows voids.
    */
   public static boolean allowsVoidDomains(Selection selection) {
      ISelectionFilter filter = selection.getSelectionFilter();
      return filter == null ? false : (filter.allowVoidDomains() ? SelectionModelUtil.anyPhysicsAllowVoids(selection.getModel(), selection.model()) : false);
   }

   /**
    * Applies the mapped selections with both apply and clearOther set.
    */
   public static void applyMappedGeomSelection(GraphicsPickContext context, List<GeomObjectSelection> selections, SelectionModelIndex modelIndex, SelectionType type, String target) {
      applyMappedGeomSelection(context, selections, modelIndex, true, true, type, target);
   }

   /**
    * Acts only when the first selection's highest dimension equals the selection level's
    * dimension. Every selection is mapped into the current geometry, and entities are merged per
    * representing draw object and made unique. Entries are then built per object and grouped into
    * one PartSelection per handle, which is applied according to the manager's mode.
    */
   public static void applyMappedGeomSelection(GraphicsPickContext context, List<GeomObjectSelection> selections, SelectionModelIndex modelIndex, boolean apply, boolean clearOther, SelectionType type, String target) {
      if (selections.size() != 0) {
         int[] dims = ((GeomObjectSelection)selections.get(0)).dimension();
         GeomSequence geom = ((GeomObjectSelection)selections.get(0)).getGeom();
         int dim = -1;
         if (dims.length > 0) {
            dim = ActionUtils.max(dims);
         }

         GuiModelInfo modelInfo = context.getModelInfo(target);
         if (dim == modelInfo.getSelectionLevel().getDimension()) {
            DrawTopo drawTopo = modelInfo.getSelectionContext().getDrawTopo();
            HashMap entitiesByObject = new HashMap();
            Iterator selectionIterator = selections.iterator();

            while(selectionIterator.hasNext()) {
               GeomObjectSelection selection = (GeomObjectSelection)selectionIterator.next();
               GeomObjectSelectionData mappedSelection = selection.getMappedSelection(geom.current(), drawTopo);

               for(int i = 0; i < mappedSelection.obj.size(); ++i) {
                  DrawObject repIn = ((GeomObject)mappedSelection.obj.get(i)).getRepIn(drawTopo);
                  int[] objectEntities = (int[])mappedSelection.ent.get(i);
                  IntList entityList;
                  // Different geometry objects with the same representing draw object share one
                  // entity list.
                  if ((entityList = (IntList)entitiesByObject.get(repIn)) != null) {
                     entityList.add(objectEntities);
                  } else {
                     entitiesByObject.put(repIn, new IntList(objectEntities));
                  }
               }
            }

            Iterator valueIterator = entitiesByObject.values().iterator();

            while(valueIterator.hasNext()) {
               IntList entityList = (IntList)valueIterator.next();
               int[] entityArray = entityList.toArray();
               entityList.clear();
               entityList.add(ActionUtils.unique(entityArray));
            }

            Vector entries = buildSelectionEntries(entitiesByObject, geom);
            IntList handleIds = new IntList();
            DrawObjectHandle currentHandle = null;
            SelectionManager manager = context.getSelectionManager(target);
            Iterator entryIterator = entries.iterator();

            while(entryIterator.hasNext()) {
               GeomSelectionPropertyBase.EntityEntry entry = (GeomSelectionPropertyBase.EntityEntry)entryIterator.next();
               int id = modelIndex.findHandleId(entry.handle, drawTopo);
               // First pass: an entry counts when its handle has an id and its entity is below the
               // model's count for dim. A new id is recorded each time the handle changes. Handles
               // are compared by identity; buildSelectionEntries gives all entries of one object
               // the same handle and keeps them together, so each object yields at most one id.
               if (id != 0 && entry.entity <= manager.getModel(id).getNumEntities(dim) - 1 && entry.handle != currentHandle) {
                  currentHandle = entry.handle;
                  handleIds.add(modelIndex.getHandleId(currentHandle, drawTopo));
               }
            }

            int[] ids = handleIds.toArray();
            // The second pass applies the same conditions, so it yields exactly one part per
            // recorded id, in the same order.
            PartSelection[] parts = new PartSelection[ids.length];
            currentHandle = null;
            int partCount = 0;
            IntList partEntities = new IntList();
            Iterator partIterator = entries.iterator();

            // The inner loop gathers the entities of the current handle and breaks when a new
            // handle appears. The outer loop then stores the finished part and starts the next
            // one, until the entries run out.
            while(true) {
               GeomSelectionPropertyBase.EntityEntry entry;
               while(true) {
                  if (!partIterator.hasNext()) {
                     // The part still being collected is stored once the entries are exhausted.
                     if (currentHandle != null) {
                        parts[partCount - 1] = new PartSelection(ids[partCount - 1], partEntities.toArray());
                     }

                     if (apply) {
                        switch(manager.getSettings().getMode()) {
                        case EDIT:
                           manager.setEntitySelectionEmpty(parts.length == 0);
                           manager.setSelectedEntities(parts, dim, true, true);
                           break;
                        case SHOW:
                        case PREVIEW:
                           int spaceDim = modelInfo.getSpaceDimension();
                           if (clearOther) {
                              for(int currentDim = -1; currentDim <= spaceDim; ++currentDim) {
                                 // The flag is true for every dimension except dim, and for dim
                                 // only when it is the space dimension with no parts. Example: dim
                                 // 2 and spaceDim 3 give true for -1, 0, 1 and 3 and false for 2.
                                 manager.clearHighlight(currentDim != dim || currentDim == spaceDim && parts.length == 0);
                              }
                           }

                           manager.selectEntities(parts, dim, true, type);
                           break;
                        default:
                           // Other modes leave the selection unchanged.
                           return;
                        }
                     } else {
                        // Without apply, the empty state is set from the part count and the parts
                        // are added to the existing selection.
                        manager.setSelectionEmpty(parts.length == 0);
                        manager.addSelectedEntities(parts, dim, true);
                     }

                     return;
                  }

                  entry = (GeomSelectionPropertyBase.EntityEntry)partIterator.next();
                  int id = modelIndex.findHandleId(entry.handle, drawTopo);
                  if (id != 0 && entry.entity <= manager.getModel(id).getNumEntities(dim) - 1) {
                     if (entry.handle != currentHandle) {
                        break;
                     }

                     partEntities.add(entry.entity);
                  }
               }

               // A new object starts: store the entities collected for the previous one
               if (currentHandle != null) {
                  parts[partCount - 1] = new PartSelection(ids[partCount - 1], partEntities.toArray());
               }

               currentHandle = entry.handle;
               partEntities.clear();
               ++partCount;
               partEntities.add(entry.entity);
            }
         }
      }
   }

   /**
    * Builds one entry per entity, object by object, with a single handle shared by all entries of
    * an object. Each entity is shifted by -1 into the manager's numbering. Example: an object with
    * list {1,3} gives entries (h,0) and (h,2).
    */
   private static Vector<GeomSelectionPropertyBase.EntityEntry> buildSelectionEntries(HashMap<DrawObject, IntList> entitiesByObject, GeomSequence geom) {
      Set objects = entitiesByObject.keySet();
      Iterator checkIterator = objects.iterator();

      // Nothing is selected if any object has no container in the geometry
      while(checkIterator.hasNext()) {
         DrawObject object = (DrawObject)checkIterator.next();
         if (object.getRepInGeom().getContainer() == null) {
            return new Vector();
         }
      }

      Vector entries = new Vector();
      Iterator objectIterator = objects.iterator();

      while(objectIterator.hasNext()) {
         DrawObject object = (DrawObject)objectIterator.next();
         int[] entities = ((IntList)entitiesByObject.get(object)).toArray();
         DrawObjectHandle handle = new DrawObjectHandle(object);
         int[] entityArray = entities;
         int entityCount = entities.length;

         for(int i = 0; i < entityCount; ++i) {
            int entity = entityArray[i];
            entries.add(new GeomSelectionPropertyBase.EntityEntry(handle, entity - 1));
         }
      }

      return entries;
   }

   /**
    * Returns false as soon as the main axis target has selected items or any dimension from 0 to
    * the maximum dimension has a non-empty selection, and true otherwise.
    */
   public static boolean isNothingSelected(MphDesktopWindow window) {
      String axis = window.getMainAxisTargetAxis();
      MphSelectionManager manager = window.getSelectionManager(axis);
      if (manager.getSelectedItems().length > 0) {
         return false;
      } else {
         int maxDim = window.getGuiModelInfo(axis).getMaxDimension();
         int dim = -1;

         do {
            // dim is incremented before the check, so the first dimension tested is 0. Example:
            // with maxDim 3, dimensions 0 to 3 are tested and true is returned once dim reaches 4.
            if (++dim > maxDim) {
               return true;
            }
         } while(manager.getSelection(dim).size() <= 0);

         return false;
      }
   }
}
