/*
 * Zoom actions for an axis view, one per Type constant. create picks the implementation: ZOOMBOX
 * maps to BoxZoomAction and the other constants to this class. The keep-enabled toggle is also
 * linked to the box zoom action and follows the "graphics.selections.zoomboxkeepenabled"
 * preference through a listener. doAction resolves the axis view, from the tag set through
 * setActionName or else the main view. It then zooms in, zooms out, fits extents, or zooms to the
 * selection, falling back to locked and feature markings when nothing is selected.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.views.AxisViewActions;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.MarkingType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.Locale;

/**
 * Provides zoom options
 *
 */
public class ZoomAction extends MphBaseAction implements ActionTrigger {	
    /**
     * Each constant gives the action text and icon file; ZOOMKEEPENABLED has no icon, so getIcon
     * returns null for it. The five ZOOMSELECTED variants share text and icon and differ only in
     * the markings they fall back to in doAction.
     */
    public enum Type{
        ZOOMBOX("Zoom_box", "zoombox.png"),
        ZOOMEXTENTS("Zoom_extents", "zoomextents.png"),
        ZOOMIN("Zoom_in", "zoomin.png"),
        ZOOMOUT("Zoom_out", "zoomout.png"),
        ZOOMKEEPENABLED("Keep_enabled_after_use", null),

    	ZOOMSELECTED("Zoom_to_selection", "zoomselected.png"),
    	ZOOMSELECTED1("Zoom_to_selection", "zoomselected.png"),
    	ZOOMSELECTED2("Zoom_to_selection", "zoomselected.png"),
    	ZOOMSELECTED3("Zoom_to_selection", "zoomselected.png"),
    	ZOOMSELECTED4("Zoom_to_selection", "zoomselected.png");
    	
        private String text;
        private String icon;
        
        Type(String text, String icon){
            this.text = text;
            this.icon = icon;
        }
        
        /**
         * The lower-case constant name serves as the action name; for example, ZOOMBOX becomes
         * "zoombox", the name create uses to look up the box zoom action.
         */
        public String getLowerCaseName(){
            return this.toString().toLowerCase(Locale.ENGLISH);
        }
        
        public CsIcon getIcon(){
            return icon != null ? new CsIcon(icon) : null;
        }
        
        public String getText(){
            return this.text;
        }
        
        /**
         * ZOOMBOX and ZOOMKEEPENABLED are toggles; all other constants are plain actions.
         */
        public ActionType getActionType(){
            switch(this){
                case ZOOMBOX:
                case ZOOMKEEPENABLED:
                    return ActionType.TOGGLE;
                default:
                    return ActionType.NORMAL;
            }
        }
    }
    private Type zoomType;
    /**
     * Axis tag set by setActionName; null means the window's main axis view.
     */
    private String targetAxis;
    

    private BoxZoomAction zoomBoxAction; // for keeping track of the ZOOM_BOX state
    private PreferenceChangeManager preferenceChangeManager;
    /**
     * Set only for ZOOMKEEPENABLED; dispose uses null to tell whether there is a listener to
     * remove.
     */
    private PreferenceListener preferenceListener = null;
	
	/**
	 * Factory method creating the action for the given zoom type.
	 */
	public static MphBaseAction create(Type zoomType, CsActionManager actionManager){
        switch(zoomType){
            case ZOOMBOX:
                return new BoxZoomAction();
            case ZOOMIN:
            case ZOOMOUT:
            case ZOOMEXTENTS:
            case ZOOMSELECTED:
            case ZOOMSELECTED1:
            case ZOOMSELECTED2:
            case ZOOMSELECTED3:
            case ZOOMSELECTED4:
                return new ZoomAction(zoomType);
            case ZOOMKEEPENABLED:
                final ZoomAction action = new ZoomAction(zoomType);
                // The box zoom action must already be registered under "zoombox", because
                // updateSequenceState dereferences it on the next line.
                action.zoomBoxAction = (BoxZoomAction)actionManager.getAction(Type.ZOOMBOX.getLowerCaseName());
                // Syncs the initial selected and sticky state from the stored preference before
                // listening for changes.
                action.updateSequenceState();
                action.preferenceChangeManager = Preferences.getInstance().getPreferenceChangeManager();
                
                // A value of "on" selects this toggle and makes box zoom sticky; any other value
                // clears both.
                action.preferenceListener = (newKey, newValue) -> {
                    action.setSelected("on".equals(newValue));
                    action.zoomBoxAction.setStaySticky("on".equals(newValue));
                };
                action.preferenceChangeManager.addPreferenceListener("graphics.selections.zoomboxkeepenabled", action.preferenceListener);
                return action;
            default:
                throw new IllegalStateException("Invalid ZoomAction enum type:" + zoomType);
        }
    }

    /**
     * c'tor passes appropriate args to super()
     * @param zoomType - indicates which zoom function to perform later
     */
    protected ZoomAction(Type zoomType){
        // The action name defaults to the constant's lower-case name.
        this(zoomType, zoomType.getLowerCaseName());
    }
    
	protected ZoomAction(Type zoomType, String actionName){
		super(actionName,
				zoomType.getActionType(),
		        zoomType.getText(),
		        zoomType.getIcon(),
		        zoomType.getText());
		this.zoomType = zoomType;
		// Box zoom must be built through create, which returns a BoxZoomAction; constructing this
		// class with ZOOMBOX throws.
		if(this.zoomType == Type.ZOOMBOX) throw new IllegalAccessError("ZoomBox is implemented by ZoomBoxAction.");
	}
	
    /**
     * Only ZOOMKEEPENABLED has state to sync; other types do nothing here. For that type it must
     * run only after create has assigned zoomBoxAction.
     */
    public void updateSequenceState() {
        switch (zoomType){
            case ZOOMKEEPENABLED:
                boolean enabled = Preferences.getInstance().getBooleanPreference("graphics.selections.zoomboxkeepenabled");
                zoomBoxAction.setStaySticky(enabled);
                setSelected(enabled);
                break;
        }
    }
	
    /**
     * Despite the method name, the value is kept as the axis tag that doAction zooms in.
     */
    @Override
    public void setActionName(String axisTag) {
            this.targetAxis = axisTag;
    }

    @Override
    public void doAction() {
        // If no axis view is found, the action does nothing.
        MainAxisView mainGuiAxisView = (this.targetAxis == null) ? 
                getWindow().getMainGuiAxisView() : getWindow().getMainAxisViewFromTargetAxis(this.targetAxis);
        if (mainGuiAxisView == null)
            return;
        AxisViewActions axisViewActions = mainGuiAxisView.getAxisViewActions();
        
        switch (this.zoomType){
    		case ZOOMBOX:throw new IllegalAccessError("ZoomBox is implemented by ZoomBoxAction.");

    		case ZOOMEXTENTS:
                axisViewActions.zoomExtents(true);
                break;
    
            case ZOOMIN:
                axisViewActions.zoomIn();
                break;
    
            case ZOOMOUT:
                axisViewActions.zoomOut();
                break;
    
            case ZOOMKEEPENABLED:
    		    boolean enabled = Preferences.getInstance().getBooleanPreference("graphics.selections.zoomboxkeepenabled");
    		    // decouple Toggle event from button state, and second action ZoomBox
    		    Preferences.getInstance().setBooleanPreference("graphics.selections.zoomboxkeepenabled", !enabled);
    		    // Box zoom is triggered only when its selection equals the old preference value.
    		    // With keep-enabled on and box zoom active, turning it off also turns box zoom
    		    // off. With keep-enabled off and box zoom inactive, turning it on also activates
    		    // box zoom.
    		    if(this.zoomBoxAction.isSelected() == enabled){
                    this.zoomBoxAction.triggerActionAndUpdateSelect();
    		    }
                break;

    		case ZOOMSELECTED : //fall through
    		case ZOOMSELECTED1 : //fall through
    		case ZOOMSELECTED2 : //fall through
    		case ZOOMSELECTED3 : //fall through
    		case ZOOMSELECTED4 : {
    			
    			// DRAW and DRAWSKETCH views check selected objects at object level, or else each
    			// entity level of the current selection level. Other views ask the selection model
    			// for entities of the selection dimension, and a missing model counts as no
    			// selection.
    			boolean hasLevelSelection=false;
    			final GuiModelInfo guiModelInfo = getWindow().getGuiModelInfo(mainGuiAxisView.getTargetAxis());
    	        final SelectionManager selectionManager = getWindow().getSelectionManager(mainGuiAxisView.getTargetAxis());
    			
    	        switch (guiModelInfo.getViewType()) {
    	            case DRAW:
    	            case DRAWSKETCH:
    	                SelectionLevel level = guiModelInfo.getSelectionLevel();
    	                if (level.isObjectLevel()) {
    	                    hasLevelSelection = selectionManager.getSelectedObjects().length > 0;
    	                } else {
    	                    for (final int tag : level.getEntityLevels()) {
    	                        hasLevelSelection |= selectionManager.getSelection(tag).size()>0;
    	                    }
    	                }
    	                break;
    	            default:
    	                SelectionModel selectionModel = selectionManager.getSelectionModel();
    	                if (selectionModel!=null){
    	                    hasLevelSelection = selectionModel.getSelectedEntities(guiModelInfo.getSelectionDimension()).length>0;
    	                }
    	        }
    				
    			// Any selection zooms to the selected markings. Otherwise the variant picks its
    			// fallback: ZOOMSELECTED2 zooms to Locked and Feature2, while ZOOMSELECTED uses
    			// Locked plus all four feature markings.
    			if(hasLevelSelection)
    				axisViewActions.zoomToMarked(new MarkingType[]{MarkingType.Selected});
    			else{
    				switch(this.zoomType){
    				case ZOOMSELECTED:
        				axisViewActions.zoomToMarked(new MarkingType[]{MarkingType.Locked, MarkingType.Feature1,
								MarkingType.Feature2, MarkingType.Feature3, MarkingType.Feature4});
    					break;
    				case ZOOMSELECTED1:
        				axisViewActions.zoomToMarked(new MarkingType[]{MarkingType.Locked, MarkingType.Feature1});
    					break;
    				case ZOOMSELECTED2:
        				axisViewActions.zoomToMarked(new MarkingType[]{MarkingType.Locked, MarkingType.Feature2});
    					break;
    				case ZOOMSELECTED3:
        				axisViewActions.zoomToMarked(new MarkingType[]{MarkingType.Locked, MarkingType.Feature3});
    					break;
    				case ZOOMSELECTED4:
        				axisViewActions.zoomToMarked(new MarkingType[]{MarkingType.Locked, MarkingType.Feature4});
    					break;
					default:
						throw new IllegalAccessError("Invalid enum condition:"+this.zoomType);
    				}
    			}

    			break;
    		}
    	}
    }

    @Override
    public UndoType getUndoType(){
        return UndoType.NONE;
    }

    @Override
    public BlockingType getBlockingType() {
        // Only the keep-enabled toggle is non-blocking; every actual zoom blocks.
        switch(this.zoomType){
            case ZOOMKEEPENABLED:
                return BlockingType.NON_BLOCKING;
            default:
                return BlockingType.BLOCKING;
        }
    }
    
    @Override
    public TooltipMode getTooltipMode(){
        return TooltipMode.SIMPLE;
    }
    
    @Override
    public void dispose(){
        super.dispose();
        // Only the keep-enabled action registered a listener, so the others skip removal.
        if(this.preferenceListener != null){
            this.preferenceChangeManager.removePreferenceListener("graphics.selections.zoomboxkeepenabled", this.preferenceListener);
        }
    }
	
}
