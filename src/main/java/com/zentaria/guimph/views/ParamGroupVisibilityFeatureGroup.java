/*
 * Keeps one check box in step with a ModelParamGroup's show-in-parameter-selections flag, in both
 * directions. Clicking the box runs a ModelCommand on the desktop's command stack that writes the
 * flag. Changes to the flag arrive through an attribute event handler registered in onShow and
 * removed in onHide, and are copied back into the box. The group comes from setProperties and is
 * cleared by clearProperties.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.ModelParamGroup;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropFactory;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class ParamGroupVisibilityFeatureGroup extends FeatureGroup implements IEventHandler {

	private static final String SHOW_WIDGET_TAG = "param_sel_show";

	private static final String SHOW_LABEL = "Show_in_parameter_selections";

	/**
	 * Created once, on the first readValues call.
	 */
	private ICsTriggerListener visibilityChanged = null;

	private ModelParamGroup paramGroup = null;

	public ParamGroupVisibilityFeatureGroup( String tag ) {
		super( tag, "Visibility", createPanel(), true, false );
	}

	private static CsGridPanel createPanel() {		
        CsGridPanel panel = new CsGridPanel( "paramvisibility", null );
        panel.setMargin(4);
        panel.alignTop();

		panel.add( new CsCheckBox(SHOW_WIDGET_TAG, SHOW_LABEL ), 0, 0);

        return panel;
	}

	@Override
	public MphDesktopWindow getDesktop() {
		return (MphDesktopWindow) super.getDesktop();
	}

	@Override
	public void readValues() {
		CsCheckBox checkBox = (CsCheckBox)getContentPanel().getWidget(SHOW_WIDGET_TAG);

		// The null check keeps repeated readValues calls from adding the listener again.
		if (visibilityChanged == null) {
			visibilityChanged = new ICsTriggerListener() {
				@Override
				public void triggerActivated(CsTriggerEvent ev) {
					final ModelCommand command = new ModelCommand(getDesktop().getModel()) {
						@Override
						public void execute() {
							// paramGroup and the box state are read when the command runs, so it
							// writes to whichever group is current at that moment.
							paramGroup.setShowInParamSel(checkBox.isChecked());
						}
					};
					getDesktop().getCommandStack().execute(command);
				}
			};
			checkBox.addTriggerListener(visibilityChanged);
		}

		// Events are suspended so that setting the box from the model does not fire the listener
		// and issue a command.
		checkBox.suspendEvents();
		try {
			checkBox.setChecked( paramGroup.showInParamSel() );
		} finally {
			checkBox.resumeEvents();
		}

		super.readValues();
	}

	@Override
	public void onHide() {
		// Only a group still in the model is handled, the same condition onShow uses to register.
		if (paramGroup != null && paramGroup.isInModel()) {
	        EventManagerWrapper wrapper = new EventManagerWrapper(paramGroup);
	        wrapper.removeAttributeEventHandler(paramGroup, "param_sel_show", this, "showinparamsel", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
		}

		super.onHide();
	}

	@Override
	public void onShow() {
		if (paramGroup != null && paramGroup.isInModel()) {
	        EventManagerWrapper wrapper = new EventManagerWrapper(paramGroup);
	        wrapper.addAttributeEventHandler(paramGroup, "param_sel_show", this, "showinparamsel", MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
		}

		super.onShow();
	}

	public void handleEvent(NodeEvent event) {
		// Returns at once when no group is set; events with other tags are ignored.
		if (paramGroup == null) return;

        String tag = event.getTag();
        if ("param_sel_show".equals(tag)) {
    		CsCheckBox checkBox = (CsCheckBox)getContentPanel().getWidget(SHOW_WIDGET_TAG);

    		checkBox.suspendEvents();
    		try {
    			checkBox.setChecked( paramGroup.showInParamSel() );
    		} finally {
    			checkBox.resumeEvents();
    		}
        }
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	} 

	/**
	 * Overloads with a PropFactory rather than overriding; the properties' entity must be a
	 * ModelParamGroup. Null properties leave the current group in place.
	 */
	public void setProperties(PropFactory properties) {
		if (properties != null) {
			paramGroup = (ModelParamGroup)properties.getEntityProperties().getEntity();
		}

		super.setProperties(properties);
	}

	@Override
	public void clearProperties(PropWidget ownerPropWidget) {
		paramGroup = null;
		super.clearProperties(ownerPropWidget);
	}

}
