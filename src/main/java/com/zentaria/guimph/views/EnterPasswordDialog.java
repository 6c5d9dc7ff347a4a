/*
 * OK/Cancel dialog that asks for the password of a protected file through a single password field.
 * preInit builds the property set holding that field before the base dialog initialises. fillPanel
 * then lays the field out in a one-column panel, and a wrong-password error keeps the dialog open.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProperty;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.SimplePropertyHolder;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;

public class EnterPasswordDialog
  extends DialogViewInfo
{
    public static final String ID = "enter_password_dialog";
    
    public EnterPasswordDialog()
    {
      super("enter_password_dialog", "Password_protected_file", CsButtonPanel.OkCancelType.OK_CANCEL);
    }
    
    public void preInit()
    {
      PropSet propSet = new PropSet(getTag(), "#");
      
      Property containerPassword = new StringProperty("password", "Enter_password", "");
      // The input is masked and shown at large size.
      containerPassword.annotate().setWidgetType(IAnnotation.WidgetType.PASSWORD).setWidgetSize(IAnnotation.WidgetSize.LARGE);
      
      propSet.registerProp(containerPassword);
      
      // The properties are in place before super.preInit runs.
      setProperties(new SimplePropertyHolder(propSet));
      
      super.preInit();
    }
    
    protected void fillPanel(PropPanel panel)
    {
      PropEditorRegistry propRegistry = getProperties().getRegistry();
      
      PropPanel passwordPane = new PropPanel("passwordpanel", null);
      // Only the password property is added, placed at row 0, column 0 of a single column.
      PropWidgetFactory.addProperties(getDesktop(), passwordPane, propRegistry, new String[] { "password" });
      
      panel.setColumnCount(1);
      
      panel.addComponent(passwordPane, 0, 0);
    }
    
    protected boolean hideAfterException(FlException err)
    {
      // Only an error whose message is exactly Wrong_password keeps the dialog open so the user
      // can try again. Any other error, including one with a null message, hides it.
      return !"Wrong_password".equals(err.getMessage());
    }
}
