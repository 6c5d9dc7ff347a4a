/*
 * An Add dialog whose list box selection is mirrored live into the graphics selection while the
 * dialog is open. Setting its properties switches the GUI to the geometry view and aligns the
 * selection model's active dimension with the GUI's. Each list box selection change calls
 * setGuiSelection, which resolves the tags to model entities and updates the selection model. On
 * hide the registered SelectionListBoxWidget callback is asked to refresh its selection and is
 * then dropped.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.operations.ReferenceArrayPropCheck;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.properties.PropCheck;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropListBox;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;

import java.util.List;
import java.util.TreeSet;

public class SelectionPropListBoxView extends PropListBoxView implements ICsSelectionListener {

   public static final String ID = "selproplistadd";
      
   private SelectionListBoxWidget selectionCallback = null;
   
   public SelectionPropListBoxView() {
      super( SelectionPropListBoxView.ID );
   }
   
   /**
    * Hooks this view into the created list box so that selectionChanged receives its events.
    */
   @Override
   protected void configureListBox( PropListBox listBox ) {
      ( (CsListBox)listBox.getWidget() ).addSelectionListener( this );
   }
   
   @Override
   public void selectionChanged( CsSelectionEvent event ) {
      PropertySource props = getProperties();
      // Ignores events that arrive before a feature property is bound or when the properties do
      // not come from a WindowPropFactory, which is the only source of the window.
      if( featureProp == null || !( props instanceof WindowPropFactory ) ) return;
      MphDesktopWindow window = ( (WindowPropFactory)props ).getWindow();
      String[] sel = ( (CsListBox)event.getWidget() ).getSelectedValues();
      setGuiSelection( window, featureProp, sel, -1, SelectionModel.SelectionType.STANDARD, true );
   }
   
   void setSelectionCallback( SelectionListBoxWidget selectionCallback ) {
      this.selectionCallback = selectionCallback;
   }
   
   @Override
   public void setProperties( PropertySource props ) {
      // super.setProperties runs first so the properties are installed before the GUI view is
      // synchronised.
      super.setProperties( props );
      syncGuiView( props );
   }

   @Override
   public void onHide() {
      super.onHide();
      if( selectionCallback != null ) {
         selectionCallback.refreshSelection();
      }
      selectionCallback = null;
   }

   private void syncGuiView( PropertySource props ) {
      if( props instanceof WindowPropFactory ) {
         MphDesktopWindow window = ( (WindowPropFactory)props ).getWindow();

         window.getGuiModel().setGuiView( GuiInfo.GuiViewType.GEOM );
      
         SelectionModel selectionModel = window.getSelectionManager( window.getMainAxisTargetAxis() ).getSelectionModel();
         if( selectionModel != null ) {
            selectionModel.setActiveDimension( window.getGuiModelInfo( window
                  .getMainAxisTargetAxis() ).getSelectionDimension() );
         }      
      }
   }

   /**
    * Selects in the window's selection model the entities that tags refer to, for one or more
    * dimensions. Nothing happens unless the list's check is a ReferenceArrayPropCheck and a
    * selection model exists. Only Selection entities in the current geometry sequence contribute
    * ids.
    */
   public static void setGuiSelection( MphDesktopWindow window, PropertyBinding list, 
         String[] tags, int selDimToPreserve, SelectionModel.SelectionType type, boolean append ) {
      PropCheck check = list.getCheck();
   
      if( !( check instanceof ReferenceArrayPropCheck ) ) return;
      
      int[] selDim = null;
      SelectionModel selections = window.getSelectionManager( window.getMainAxisTargetAxis() ).getSelectionModel();
      if( selections == null ) return;
      GuiModelInfo guiModelInfo = window.getGuiModelInfo( window.getMainAxisTargetAxis() );
      window.getGuiModel().setGuiView( GuiInfo.GuiViewType.GEOM );
            
      IGeomSequence currentSequence = window.getGuiModelInfo( window.getMainAxisTargetAxis() ).getGeomSequence();
      
      List< ModelEntity > refEntities = ( (ReferenceArrayPropCheck)check ).resolveEntities( tags );
      // For non-STANDARD types every distinct first dimension of the matching selections is used,
      // sorted ascending by the TreeSet. For example, dimensions 2, 1, 2 give [1,2]. If none
      // match, the GUI's current selection dimension is used.
      if( type != SelectionModel.SelectionType.STANDARD ) {
         // Collect every dimension referenced in the current geometry sequence
         TreeSet< Integer > dimSet = new TreeSet<>();
         for( ModelEntity ent : refEntities ) {
            if( ent instanceof Selection && ( (Selection)ent ).getGeomSequence() == currentSequence ) {
               dimSet.add( ( (Selection)ent ).dimension()[ 0 ] );
            }
         }
      
         if( dimSet.isEmpty() ) {
            selDim = new int[] { guiModelInfo.getSelectionDimension() };
         } else {
            selDim = dimSet.stream().mapToInt( o -> o.intValue() ).toArray();
         }
      } else {
         // A negative selDimToPreserve means "derive it". The first Selection entity decides the
         // geometry sequence, and when that differs from the current one and is not null, the GUI
         // switches to it and the selection model is fetched again. The dimension then becomes the
         // highest first dimension among the matching entities, so dimensions 1 and 2 give 2.
         if( selDimToPreserve < 0 ) {
            for( ModelEntity ent : refEntities ) {
               if( ent instanceof Selection ) {
                  IGeomSequence refSeq = ( (Selection)ent ).getGeomSequence();
                  if( refSeq != currentSequence && refSeq != null ) {
                     currentSequence = refSeq;
                     window.getGuiModel().setCurrentGeomSequence( currentSequence );
                     selections = window.getSelectionManager( window.getMainAxisTargetAxis() ).getSelectionModel();
                  }
                  break;
               }
            }
            for( ModelEntity ent : refEntities ) {
               if( ent instanceof Selection && ( (Selection)ent ).getGeomSequence() == currentSequence ) {
                  selDimToPreserve = Math.max( selDimToPreserve, ( (Selection)ent ).dimension()[ 0 ] );
               }
            }
         }
         // Falls back to the GUI's dimension when no matching entity set one.
         if( selDimToPreserve < 0 ) {
            selDimToPreserve = guiModelInfo.getSelectionDimension();
         }
         selDim = new int[] { selDimToPreserve };
      }
   
      IntList[] entityIds = new IntList[ selDim.length ];
      for( int i = 0; i < selDim.length; i++ ) {
         entityIds[ i ] = new IntList();
      }
      
      for( int i = 0; i < selDim.length; i++ ) {
         for( ModelEntity ent : refEntities ) {
            if( ent instanceof Selection && ( (Selection)ent ).getGeomSequence() == currentSequence ) {
               entityIds[ i ].add( ( (Selection)ent ).entities( selDim[ i ] ) );
            }
         }
      }
   
      // Each id list is sorted and made unique, and -1 entries are removed. The GUI's selection
      // dimension becomes the largest dimension in use.
      guiModelInfo.setSelectionDimension( ActionUtils.max( selDim ) );
      for( int i = 0; i < selDim.length; i++ ) {
         int[] newIds = ActionUtils.removeValue( ActionUtils.sortUnique( entityIds[ i ].toArray() ), -1 );
         int[] cachedIds = selections.getSelected( selDim[ i ], type );
         // When append is true, ids currently selected but missing from the new set are
         // deselected; when it is false, nothing is deselected. Ids not yet selected are then
         // selected. The deselect call's fourth argument is true only when nothing will be added
         // afterwards.
         int[] obsolete = append ? ActionUtils.difference( cachedIds, newIds ) : new int[ 0 ];
         int[] added = ActionUtils.difference( newIds, cachedIds );
         
         selections.setSelected( selDim[ i ], obsolete, false, added.length == 0, type );                
         selections.setSelected( selDim[ i ], added, true, true, type );
      }
   
      // Fires the feature-selection-shown event only for types related to FEATURE selection.
      if( ActionUtils.contains( SelectionModel.SelectionType.FEATURE.getRelatedTypes(), type ) ) {
         window.getGuiEventManager().fireFeatureSelectionShown();
      }
   }
}
