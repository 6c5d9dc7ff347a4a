/*
 * Runs one of four list-box commands for a property list: move up, move down, delete selected and
 * add. The first three go straight to the AnnotationWidget handler. Add either opens a file
 * chooser and appends the chosen path, or builds a one-property "add" dialog offering only the
 * allowed values not yet in the list. setWindow and setFeatureProp must be called before Add runs,
 * because the dialog needs both the window and the bound property. updateEnabled re-reads the
 * handler's list box selection to enable or disable the move and delete commands.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.TagArrayTrimmer;
import com.zentaria.nativeutil.properties.AllowedStringsCheck;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.nativeutil.properties.StringArrayProp;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.actions.CsAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PropListBoxAction extends CsAction {
   
   /**
    * Each constant carries the action tag, the display text and the icon file name, which the
    * constructor passes to CsAction.
    */
   public enum Type {
      MOVEUP( "moveup", "Move_up", "moveup.png" ),
      MOVEDOWN( "movedown", "Move_down", "movedown.png" ),
      DELETE( "delete", "Delete", "delete_selected.png" ),
      ADD( "add", "Add", "add_row.png" );
      
      private String tag    = null;
      private String text   = null;
      private String icon   = null;
      
      private Type( String tag, String text, String icon ) {
         this.tag = tag;
         this.text = text;
         this.icon = icon;
      }
      
      public String getTag() { return tag; }
      
      public String getText() { return text; }
      
      public String getIcon() { return icon; }
   }
   
   private Type type = null;
   private AnnotationWidget handler = null;
       
   private MphDesktopWindow window = null;
   private PropertyBinding featureProp = null;

   public PropListBoxAction( Type type, AnnotationWidget handler ) {
      super( type.tag, type.text, new CsIcon( type.icon ) );
      this.type = type;
      this.handler = handler;
   }
   
   public void setWindow( MphDesktopWindow window ) {
      this.window = window;
   }
   
   public void setFeatureProp( PropertyBinding featureProp ) {
      this.featureProp = featureProp;
   }
   
   /**
    * Dispatches on the fixed Type, so one class serves all four toolbar buttons.
    */
   @Override
   protected void performAction() {
      switch( type ) {
      case MOVEUP:
         handler.moveUp();
         break;
      case MOVEDOWN:
         handler.moveDown();
         break;
      case DELETE:
         handler.removeSelected();
         break;
      case ADD:
         showAddDialog();
         break;
      }
   }
   
   /**
    * Picks a dialog from the property's list-box annotation, reusing a view already registered
    * with the view manager when one exists. DEFAULT with file-browse info never reaches the dialog
    * code below because it returns early.
    */
   private void showAddDialog() {
      PropListBoxView view = null;
      switch( featureProp.getAnnotations().getListBoxType() ) {
      case DEFAULT:
         PropAnnotationInfo.FileBrowseInfo fileInfo = featureProp.getAnnotations().getFileBrowseInfo();
         if( fileInfo != null ) {
            int type = 0;
            // Maps the browse operation to the selectFile mode argument: SAVE gives 1, FOLDER
            // gives 2, and any other operation keeps 0.
            switch( fileInfo.getOperation() ) {
            case SAVE:
               type = 1;
               break;
            case FOLDER:
               type = 2;
               break;
            }
            String file = window.selectFile( fileInfo.getTitle(), 
                  null, type, fileInfo.getFilter() );
            if( file != null ) {
               // Copies into a mutable list because Arrays.asList has a fixed size. A path already
               // present is not added again, so choosing the same file twice leaves the property
               // unchanged.
               Collection<String> values = new ArrayList<>( Arrays.asList( featureProp.getStringArray() ) );
               if( !values.contains( file ) ) {
                  values.add( file );
                  featureProp.set( values.toArray( new String[ values.size() ] ) );
               }
            }
            return;
         } else {
            view = (PropListBoxView)window.getViewManager().getView( PropListBoxView.ID );
            if( view == null ) {
               view = new PropListBoxView();
            }
            break;
         }
      case SELECTION:
         view = (PropListBoxView)window.getViewManager().getView( SelectionPropListBoxView.ID );
         if( view == null ) {
            view = new SelectionPropListBoxView();
         }
         ( (SelectionPropListBoxView)view ).setSelectionCallback( (SelectionListBoxWidget)handler );
         break;
      case GEOM_SELECTION:
         view = (PropListBoxView)window.getViewManager().getView( "geomselproplistadd" );
         if( view == null ) {
            view = new GeomSelectionPropListBoxView();
         }
         ( (GeomSelectionPropListBoxView)view ).setListener( (PrecedingStateWidget)handler );
         break;
      default:
         throw new IllegalStateException( "Unknown list box wiew type." );
      }
      
      PropSet addSet = new PropSet( "addlistset", "List view prop" );
      String[] vals = featureProp.getCheck().getAllowedValues();
      String[] descrs = featureProp.getCheck().getDescriptions();      
      // A check without allowed values gives an empty candidate list rather than a null array in
      // the loop below.
      if( vals == null ) {
         vals = new String[ 0 ];
         descrs = new String[ 0 ];
      }
      
      String[] currentVals = featureProp.getStringArray();      
      if( featureProp.getAnnotations().getListBoxType() == PropAnnotationInfo.ListBoxType.GEOM_SELECTION ) {
         // For geometry selections the current values pass through TagArrayTrimmer before the
         // comparison, so they are matched in the same form as the allowed values.
         TagArrayTrimmer.trimTags( currentVals );
      }
      Set< String > currentValSet = new HashSet<>( Arrays.asList( currentVals ) );  
      List< String > addValsList = new ArrayList<>();
      List< String > addLabelsList = new ArrayList<>();
      // Offers only allowed values not already in the list, keeping their matching descriptions.
      // For example, allowed ["a","b","c"] and current ["b"] yield the candidates ["a","c"]. Index
      // i is also read from descrs, so descrs must be at least as long as vals.
      for( int i = 0; i < vals.length; i++ ) {
         if( !currentValSet.contains( vals[ i ] ) ) {
            addValsList.add( vals[ i ] );
            addLabelsList.add( descrs[ i ] );
         }
      }
      AllowedStringsCheck spec = new AllowedStringsCheck( addValsList.toArray( new String[ addValsList.size() ] ), 
                                                        addLabelsList.toArray( new String[ addLabelsList.size() ] ) );
      // The candidate property starts empty and uses the same id as PropListBoxView.PROPID, which
      // is how the view's apply finds it.
      StringArrayProp list = new StringArrayProp( "proplistadd", featureProp.getDescription(), new String[ 0 ], spec );
      addSet.registerProp( list );

      view.setFeatureProp( featureProp );      
      WindowPropFactory factory = new WindowPropFactory( addSet );
      factory.setWindow( window );      
      view.setProperties( factory );
      // Registers the view's own apply first and the handler's onItemsChanged second, so the
      // handler is notified after featureProp has been updated.
      view.addApplyOperation( view );
      view.addApplyOperation( () -> handler.onItemsChanged() );
      window.getViewManager().showDialogAsync( view );
   }

   @Override
   public UndoType getUndoType() {
      return UndoType.NONE;
   }
   
   /**
    * ADD has no case, so its enabled state is never changed here. MOVEUP needs the first selected
    * index above 0. MOVEDOWN needs the last selected index below the last row. For example, with 5
    * items and selection [0,2], move up is disabled and move down is enabled, since 2 < 4.
    */
   public void updateEnabled() {
      CsListBox listBox = handler.getListBox();
      int[] selection = listBox.getSelectedIndices();
      switch( type ) {
      case MOVEUP:
         setEnabled( selection != null && selection.length > 0 && selection[0] > 0 );
         break;
      case MOVEDOWN:
         setEnabled( selection != null && selection.length > 0
               && selection[selection.length - 1] < listBox.getItemCount() - 1 );
         break;
      case DELETE:
         setEnabled( selection != null && selection.length > 0 );
         break;         
      }
   }

   @Override
   public TooltipMode getTooltipMode() {
      return CsAction.TooltipMode.DEFAULT;
   }
}
