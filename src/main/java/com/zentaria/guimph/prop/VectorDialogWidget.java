/*
 * Button beside a numeric text field that opens a vector input dialog. Through the PropArrayEdit
 * methods, the dialog can read, replace and commit the field's text. The button and its action are
 * created once in createWidget. Pressing the button picks an integer or a general vector view,
 * positions it near the field on some clients, loads the model's functions when available and
 * shows the dialog asynchronously.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.views.IntVectorInputView;
import com.zentaria.guimph.views.VectorInputView;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;

public class VectorDialogWidget extends PropActionButton implements com.zentaria.propwidgets.PropArrayEdit 
{	
    private final PropEdit propEdit;
    /**
     * Stays -1 with the plain constructor; otherwise it is the element index the dialog edits, and
     * it is also appended to the tag.
     */
    private final int index2;
    private final static String DEFAULT_LABEL = "Range";
    private final String label;

    public VectorDialogWidget(String tag2, PropEdit such, String solt)
    {
        super(tag2);
        propEdit = such;
        index2 = -1;
        label = solt;
    }

    /**
     * The vector dialog will change the underlying number at the given index
     * of the edit.
     */
    public VectorDialogWidget(String tag2, int index2, PropEdit propEdit, String solt)
    {
        super(tag2);
        this.propEdit = propEdit;
        this.index2 = index2;
        // A tag "x" with index 2 becomes "x_2", so the button becomes "x_2_vectorbutton" and its
        // action "x_2_vectordlg".
        setTag(getTag()+"_" + FlStringUtil.valueOf(index2));
        label = solt;
    }

    @Override
    public CsWidget createWidget()
    {	
        if (button == null)
        {
            // A null label falls back to "Range".
            String buttonName = label != null ? label : DEFAULT_LABEL;

            VectorDialogAction action = new VectorDialogAction(
                    getTag()+"_vectordlg", buttonName);
            button = new CsPushButton(getTag()+"_vectorbutton", action);
            button.setLabel(buttonName);

            String ttText =
                    new com.zentaria.util.classes.ToolTipFormatter().format(buttonName);
            button.setToolTip(ttText);
        }
        return button;
    }

    /**
     * Expects the edit's widget to be a CsTextField; the dialog reads and writes its text through
     * this field.
     */
    private CsTextField getTextField()
    {
        return (CsTextField) propEdit.createWidget(); 
    }

    private PropEdit getPropEdit()
    {
        return propEdit;
    }

    @Override
    public int getIndex()
    {
        return index2;
    }

    @Override
    public String getText()
    {
        return getTextField().getText();
    }

    @Override
    public void setText(String text)
    {
        getTextField().setText(text);
    }

    @Override
    public void applyToPropEdit()
    {
        // Commits whatever text the dialog has written into the field.
        getPropEdit().commitEdit();
    }

    private class VectorDialogAction extends CsAction
    {
        VectorDialogAction(String action, String buttonName)
        {
            super(action, buttonName, new CsIcon("rangedlg.png"));
        }

        protected void performAction()
        {
            ViewManager viewManager = window.getViewManager();
            // Integer vectors get their own dialog
            VectorInputView view;
            // Integer vectors reuse the view registered as "integervectorinput", or create a new
            // one.
            if (getBinding() != null
                    && getBinding().getAnnotations().isIntegerVector())
            {
                view = (IntVectorInputView) viewManager.getView(
                        "integervectorinput");
                if (view == null)
                {
                    view = new IntVectorInputView();
                }
            }
            else
            {
                // Other vectors use a dialog id derived from the window's model, reusing an
                // existing view with that id when there is one.
                String id = VectorInputView.getDialogID(window.getModel());
                view = (VectorInputView) viewManager.getView(id);
                if (view == null)
                {
                    view = new VectorInputView(id);
                }
            }
            // The view is bound to this widget before it is shown, so it can call getText, setText
            // and applyToPropEdit.
            view.setPropArrayEdit(VectorDialogWidget.this);
            // Position the dialog next to the text field on Windows and macOS clients
            if (!SystemUtil.isDotNet() && (SystemUtil.isWindowsClient() ||
                    SystemUtil.isMacOSXClient()))
            {
                // For example, a field at screen point (100, 200) that is 150 wide and 20 high
                // gives a preferred position of (260, 230).
                com.zentaria.graphics.geom.ScreenPoint pt =
                        getTextField().getLocationOnScreen();
                int x = pt.x + getTextField().getWidth() + 10;
                int y = pt.y + getTextField().getHeight() + 10;
                view.setPreferredPositionOnScreen(new int[]{x, y});
            }
            // Load functions defined in the model
            com.zentaria.nativeutil.properties.PropertyOwner.Container container = propEdit.getBinding().getContainer();
            // Model functions are loaded only when the edited property's container is a
            // ModelEntity.
            if (container instanceof com.zentaria.model.dbimodel.ModelEntity)
            {
                ModelEntity entity =
                        (ModelEntity) container;
                view.loadModelFunctions(entity);
            }

            window.getViewManager().showDialogAsync(view);
        }

        /**
         * Opening the dialog records no undo step.
         */
        @Override
        public UndoType getUndoType()
        {
            return UndoType.NONE;
        }
    }
}
