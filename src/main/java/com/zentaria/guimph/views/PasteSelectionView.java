/*
 * Collects a selection as text and hands it to the PasteSelectionAction that matches the chosen
 * paste type. setPasteType fixes the type and either a target index and tag or a callback. preInit
 * then builds a fresh property set with one "selection" text field, and fillPanel lays it out.
 * apply passes the text and target to the action and triggers it.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.actions.PasteSelectionAction;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyModel;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.function.Consumer;

/**
 * Dialog for entering a selection as text, which is then passed on to a paste action.
 */
public class PasteSelectionView extends DialogViewInfo implements ApplyOperation
{

    public static final String ID = "paste_selection_view";

    private PasteSelectionAction.Type type;
    private int pasteIndex;
    private String pasteTarget;

    private Consumer<String> pasteCallback;

    public PasteSelectionView() {
        super(ID, "Paste_selection", CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    protected void fillPanel(PropPanel opanel) {
        PropEditorRegistry reg = getProperties().getEditorRegistry();
        opanel.fillHorizontal();
        opanel.fillVertical();
        
        PropPanel insetPanel = new PropPanel("inner");
        insetPanel.fillVertical();
        insetPanel.fillHorizontal();
        opanel.add(insetPanel,0,0);
        PropWidgetFactory.addProperties(getDesktop(), insetPanel, reg, new String[] {"selection"});
    }
    
    @Override
    public void preInit() {
        // Rebuilt on every preInit, so each opening starts with an empty field.
        PropSet props = new PropSet(ID,"x");
        StringProp selectionField = new StringProp("selection", "Selection", "");
        props.registerProp(selectionField);
        String explanationText;
        // The explanation shown for the field depends on the type, so setPasteType must have run
        // before this.
        if(type == PasteSelectionAction.Type.DRAW_MODE_REAL_SELECTION) {
            explanationText = "Selection_input_draw_entity_explanation";
        } else if(type == PasteSelectionAction.Type.DRAW_MODE_REAL_OBJECT_SELECTION) {
            explanationText = "Selection_input_draw_object_explanation";
        } else {
            explanationText = "Selection_input_explanation";
        }
        selectionField.annotate().setWidgetSize(IAnnotation.WidgetSize.WIDE).setDescription("#" + FlLocale.getString(explanationText)); //$NON-NLS-1$
        setProperties(new PropertyModel(props));
        super.preInit();
    }
    
    @Override
    public void preShow() {
        super.preShow();
        addApplyOperation(this);
        getTextField("selection").setFocus();
    }
    
    /**
     * Targets an index and a model tag; any earlier callback is dropped.
     */
    public void setPasteType(PasteSelectionAction.Type selectionType, int index, String tag) {
        type = selectionType;
        pasteIndex = index;
        pasteTarget = tag;
        pasteCallback = null;
    } 

    /**
     * Targets a callback instead, so the index is -1 and the tag is null.
     */
    public void setPasteType(PasteSelectionAction.Type selectionType, Consumer<String> callback) {
        type = selectionType;
        pasteIndex = -1;
        pasteTarget = null;
        pasteCallback = callback;
    }
   
    @Override
    public void apply() {
        // The action is found by the type's lower-case name.
        PasteSelectionAction pasteAction = (PasteSelectionAction)getDesktop().getActionManager().getAction(new CsActionInfo(type.getLowerCaseName()));
        pasteAction.setVirtualId(pasteIndex);
        pasteAction.setPastedText(getProperties().getProperty("selection").getString());
        pasteAction.setModelTag(pasteTarget);
        pasteAction.setPasteConsumer(pasteCallback);
        // The finally block resets the text, tag and consumer on the action even when triggering
        // fails; the virtual id keeps its value.
        try {
            pasteAction.triggerAction();
        } finally {
            pasteAction.setPastedText((String)null);
            pasteAction.setModelTag(null);
            pasteAction.setPasteConsumer((Consumer<String>)null);
        }
    }

}
