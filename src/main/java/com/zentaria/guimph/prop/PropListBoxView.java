/*
 * A modal OK/Cancel "Add" dialog listing one multi-select string-array property with id
 * "proplistadd". On apply it merges the chosen entries into a target property set through
 * setFeatureProp. Subclasses customise it through configureListBox, which runs after the list box
 * is placed, and checkValues, which runs on the current values before the merge.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropLabel;
import com.zentaria.propwidgets.PropListBox;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.FlUniqueStrList;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsButtonPanel;

public class PropListBoxView extends DialogViewInfo implements ApplyOperation {

   public static final String ID = "proplistaddview";
   public static final String PROPID = "proplistadd";
   
   protected PropertyBinding featureProp = null;
   
   public PropListBoxView() {
      this( PropListBoxView.ID );
   }
   
   /**
    * Lets subclasses register under their own view id while sharing the layout and the apply
    * logic.
    */
   protected PropListBoxView( String viewId ) {
      super( viewId, "Add", CsButtonPanel.OkCancelType.OK_CANCEL );
   }

   public void setFeatureProp( PropertyBinding featureProp ) {
      this.featureProp = featureProp;
   }
   
   @Override
   protected void fillPanel( PropPanel panel ) {
      panel.add( new PropLabel( PROPID ), 0, 0 );
      // Row 1 holds the list box and is the row that grows with the dialog.
      panel.setGrowRow( 1 );
      PropListBox listBox = new PropListBox( PROPID, IAnnotation.WidgetSize.LARGE,
            IAnnotation.WidgetSize.MEDIUM, AbstractCsListBox.SelectionMode.MULTIPLE );
      panel.add( listBox, 1, 0 );
      configureListBox( listBox );
   }
   
   protected void configureListBox( PropListBox listBox ) {
      
   }

   @Override
   public void apply() throws FlException {
      PropertyBinding addProp = getProperties().getProp( PROPID );
      String[] current = featureProp.getStringArray();
      checkValues( current );
      FlUniqueStrList selection = new FlUniqueStrList( current );
      selection.add( addProp.getStringArray() );
      featureProp.set( selection.toArray() );
      if( !featureProp.getAnnotations().isKeepAddSelection() ) {
         properties.reset();
      }
   }

   @Override
   public void onHide() {
      super.onHide();
      featureProp = null;
   }

   protected void checkValues( String[] values ) {
   }
}
