/*
 * Adapts a PropActionToolbarInfo into an MphContextAction. The constructor copies the tag, action
 * type, text and icon from the info. Later calls pass execution and the undo type to the info.
 * refreshFrom pulls the info's current text, tooltip, icon, selection and enabled state back into
 * the action. syncEnabledState can also be called alone to update only enablement, and setSelected
 * keeps the getAssAction target in step with this action.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;

/**
 * Wrapper function around a toolbar action
 *
 */
public class ActionToolbarWrapper extends MphContextAction {
    
    /**
     * Source of every property and handler; set once in the constructor and never replaced.
     */
    private final PropActionToolbarInfo toolbarInfo;       
    
	public ActionToolbarWrapper(PropActionToolbarInfo toolbarInfo) {
		super(toolbarInfo.getTag(),
			  toolbarInfo.getActionType(),
			  toolbarInfo.getText(), 
			  toIcon(toolbarInfo.getIcon()),
			  toolbarInfo.getText());
		this.toolbarInfo = toolbarInfo;
	}    
	
	
	/**
	 * Null and the empty string both map to null, so only a real name creates a CsIcon.
	 */
	public static CsIcon toIcon(String iconName) {
		return iconName == null || "".equals(iconName) ? null : new CsIcon(iconName);
	}
	
	
	public PropActionToolbarInfo getToolbarInfo() {
		return toolbarInfo;
	}
	
	
	@Override 
	protected void doAction() {
		toolbarInfo.handleAction(getActionContext(), getTargetContext());        
	}
	
    
    public void runWithArgument(String argument) {
    	// Passes only the string, without the action and target contexts that doAction supplies.
    	toolbarInfo.handleAction(argument);
    }
	
	
    @Override 
	protected UndoType updateSequenceState() {
        return toolbarInfo.getUndoType();
    }
    
    // Updates text, tooltip, icon, selection and enabled state from the toolbar info.
    public void refreshFrom(MphDesktopWindow mphDesktopWindow) {
        setDesktop(mphDesktopWindow);
        
        String infoText = toolbarInfo.getText();
        // The comparison ignores case, so a change only in letter case does not reset the text.
        if(!getInternalText().equalsIgnoreCase(infoText))
        	setText(infoText);
        
        String oldTooltip = getToolTip();
        String infoToolTip = toolbarInfo.getTooltip();
        // The current tooltip is compared with the localized form of the info's tooltip, while
        // setToolTip receives the unlocalized key; a null current tooltip always forces the set.
        if(oldTooltip == null || !oldTooltip.equalsIgnoreCase(FlLocale.getString(infoToolTip, true)))
        	setToolTip(infoToolTip);
        
        String actionIcon = toolbarInfo.getIcon();      
        // The icon is swapped only when the action already has one and the name differs, so an
        // action created without an icon keeps none.
        if(actionIcon != null && getIcon() != null && !getIcon().getName().equals(actionIcon)) {
        	setIcon(toIcon(actionIcon));
        }
        
        boolean isSelected = toolbarInfo.isSelected();
        if(isSelected != isSelected()) {
        	setSelected(isSelected);
        }
        
        syncEnabledState();
    }
    
    /**
     * Returns true only when the provider's state differed and was applied; if getAction is not an
     * EnabledStateProvider, nothing changes and the result is false.
     */
    public boolean syncEnabledState() {
    	if(toolbarInfo.getAction() instanceof ActionContextMenuInfo.EnabledStateProvider) {
        	boolean isEnabled = isEnabled();
        	boolean latestEnabledState = ((ActionContextMenuInfo.EnabledStateProvider) toolbarInfo.getAction()).isEnabled(false);
        	if(latestEnabledState != isEnabled) {
        		setEnabled(latestEnabledState);
        		return true;
        	}
        }
    	return false;
    }
    
    public boolean getForceUseOfText() {
    	return toolbarInfo.getForceUseOfText();
    }
    
    /**
     * Maps each of the four listed constants to the same-named local type; any other value falls
     * out of the switch and raises a RuntimeException.
     */
    public static ActionType convertActionType(ActionContextMenuInfo.ActionType type) {
        switch(type) {
        case NORMAL :
            return ActionType.NORMAL;
        case TOGGLE :
            return ActionType.TOGGLE;
        case RADIO :
            return ActionType.RADIO;
        case DROPDOWN :
            return ActionType.DROPDOWN;
        }
        throw new RuntimeException("Internal error");
    }

    @Override
    public void setSelected(boolean selected, boolean refreshNow, boolean followUpWithToggleAction){
        super.setSelected(selected, refreshNow, followUpWithToggleAction);
        if(toolbarInfo.getAssAction() != null){
            toolbarInfo.getAssAction().setSelected(selected, refreshNow, followUpWithToggleAction);
        }
    }
    
}
