/*
 * Shows a one-field dialog for naming a selection, reading the starting name from a
 * caller-supplied Helper and writing the result back through it. apply wraps the write in a
 * ModelCommand executed on the desktop's command stack. onHide drops the helper, so setHelper must
 * be called again before each showing.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyHolder;
import com.zentaria.widgets.CsButtonPanel;

public class CreateSelectionView extends DialogViewInfo implements com.zentaria.gui.views.DialogView
{
	/**
	 * Connects the dialog to whatever selection's name is being edited: one call reads it, the
	 * other writes it.
	 */
	static public interface Helper
	{
		public String getSelectionName();
		public void setSelectionName(String name);
	}
	
	public static final String ID = "create_selection_view";
	private Helper helper;
	
	public CreateSelectionView()
	{
		super(ID, "Create_selection", CsButtonPanel.OkCancelType.OK_CANCEL);
	}
	
	
	protected void fillPanel(PropPanel btnPanel)
	{
		PropEditorRegistry reg = getProperties().getRegistry();
		
		btnPanel.clearMargins();
		btnPanel.clearGaps();
		
		PropPanel panel = new PropPanel("inner");
		panel.clearGaps();
		panel.clearMargins();
		btnPanel.add(panel, 0, 0);
		
		PropWidgetFactory.addProperties(getDesktop(), panel, reg, new String [] { "name" });
	}


	@Override
	public void preInit()
	{
		PropSet set = new PropSet(ID, "x");
		// Starts empty and is overwritten after super.preInit when a helper is set.
		StringProp nameProp = new StringProp("name", "Selection_name", "");
		set.registerProp(nameProp);
		nameProp.annotate().setWidgetSize(IAnnotation.WidgetSize.EXTRA_WIDE);

		setProperties(new PropertyHolder(set));
		super.preInit();
		
		if (helper != null)
		{
			getProperties().getProperty("name").set(helper.getSelectionName());
		}
	}


	@Override
	public void preShow()
	{
		super.preShow();
		getTextField("name").requestFocus();
	}

	
	@Override
	public void apply()
	{
		// Captured as final so the anonymous command can use it after apply returns.
		final String name = getProperties().getRegistry().getProperty("name").getString();
		
		if (helper != null)
		{
			// Both casts assume the desktop is an MphDesktopWindow; any other desktop throws
			// ClassCastException.
			ModelCommand cmd = new ModelCommand(((MphDesktopWindow)getDesktop()).getModel()) {
				public void execute()
				{
					helper.setSelectionName(name);
				}
			};
			
			((MphDesktopWindow)getDesktop()).getCommandStack().execute(cmd);
		}
	}

	
	@Override
	public void onHide()
	{
		// Cleared so a later showing without setHelper skips both the preload in preInit and the
		// write in apply.
		helper = null;
		super.onHide();
	}
	
	
	public void setHelper(Helper helper)
	{
		this.helper = helper;
	}
}
