/*
 * Edits a string-array property as a multi-select list box with a vertical toolbar of list actions
 * beside it. getWidget builds the panel, list box and toolbar once, and bind and unbind give each
 * action the current property and window. refreshItems loads the property into the list. When
 * allowed values exist, it shows their descriptions instead of the raw values. removeSelected,
 * moveUp, moveDown and key presses rebuild the list through setValues, which stores it back.
 * commitValue sets the updating flag so that refreshItems does not reload the list during the
 * widget's own write.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropContext;
import com.zentaria.propwidgets.PropListBox;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsListBox;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyEvent;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsKeyListener;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnnotationWidget extends PropListBox implements ICsKeyListener
{

    protected CsGridPanel panel;
    protected CsToolBar toolbar;

    /**
     * Holds one action per PropListBoxAction.Type, added in enum order; removeMoveActions depends
     * on that order.
     */
    private final ArrayList<PropListBoxAction> actions  = new ArrayList<PropListBoxAction>();
    /**
     * The gaps are read only when createWidgets builds the panel, so setHSpacing and setVSpacing
     * must be called before the first getWidget.
     */
    private int         hSpacing = 0;
    private int         vSpacing = 1;

    public AnnotationWidget(String tag)
    {
        this(tag, IAnnotation.WidgetSize.DEFAULT, IAnnotation.WidgetSize.DEFAULT);
    }

    public AnnotationWidget(String tag, IAnnotation.WidgetSize labelSize, IAnnotation.WidgetSize valueSize)
    {

        // Multiple selection lets the remove and move operations act on several items at once.
        super(tag, labelSize, valueSize, AbstractCsListBox.SelectionMode.MULTIPLE);

        for (PropListBoxAction.Type type : PropListBoxAction.Type.values())
        {
            actions.add(new PropListBoxAction(type, this));
        }
    }

    public void setHSpacing(int hSpacing)
    {
        this.hSpacing = hSpacing;
    }

    public void setVSpacing(int vSpacing)
    {
        this.vSpacing = vSpacing;
    }

    @Override
    public CsWidget getWidget()
    {
        // The widgets are built on the first call only; later calls return the same panel. The
        // list box is registered after onListBoxCreated has run on it.
        if (panel == null)
        {
            createWidgets();

            panel.layoutWidgets();

            this.onListBoxCreated(listBox);

            registerWidget(listBox);
            registerWidget(panel);

        }

        return panel;
    }

    /**
     * Needs a bound property, because prop is used without a null check. Both the action manager
     * and the single "bar" toolbar receive every entry of actions, in list order.
     */
    protected CsToolBar createToolBar()
    {
        PropertyBinding prop = getProperty();
        // The visible row count comes from the property's annotation.
        listBox.setRowCount(prop.annotate().getRowCount());

        toolbar = new CsToolBar(getTag() + "_toolbar", CsToolBar.Orientation.VERTICAL);
        CsActionContext context = new CsActionContext(CsActionContext.Type.TOOLBAR, getTag() + "_toolbar");

        CsActionManager manager = new CsActionManager(context);

        for (PropListBoxAction action : actions)
        {
            action.setFeatureProp(prop);
            manager.addAction(action);
        }
        toolbar.setActionManager(manager);

        CsToolBarManager menu = new CsToolBarManager();
        menu.addToolBar("bar");

        for (PropListBoxAction action : actions)
        {
            menu.addAction(action.getTag(), "bar");
        }
        toolbar.setToolBarManager("bar", menu);

        return toolbar;
    }

    /**
     * Puts the list box in cell (0,0) and the toolbar in (1,0). The toolbar field is assigned
     * inside createToolBar, so updateActions does nothing until this has run.
     */
    protected void createWidgets()
    {
        listBox = new CsListBox(getTag(), labelSize, valueSize, selectionMode);
        listBox.addSelectionListener(this);
        listBox.addKeyListener(this);
        listBox.setExpandable(true);

        panel = new CsGridPanel(getTag() + "_panel", null);
        panel.removeMargins();
        panel.setHorizontalGap(hSpacing);
        panel.setVerticalGap(vSpacing);
        panel.addWidget(listBox, 0, 0);
        panel.layoutWidgets();
        panel.addWidget(createToolBar() , 1, 0);
    }

    protected void onListBoxCreated(CsListBox listBox) {}

    public CsListBox getListBox()
    {
        return listBox;
    }

    /**
     * An action gets a window only when the context is a TableImportProp. Every action gets the
     * widget's own property, not featureProp.
     */
    public void bind(PropContext featureProp)
    {
        for (com.zentaria.guimph.prop.PropListBoxAction action : actions)
        {
            if (featureProp instanceof TableImportProp)
            {
                action.setWindow( ((TableImportProp)featureProp).getWindow());
            }
            action.setFeatureProp(getProperty());
        }
    }

    /**
     * Clears the window and property on every action so that none keeps a reference to the old
     * binding.
     */
    @Override
    public void unbind(PropContext onNodeObj)
    {
        super.unbind(onNodeObj);
        for (com.zentaria.guimph.prop.PropListBoxAction action : actions)
        {
            action.setWindow((MphDesktopWindow)null);
            action.setFeatureProp((PropertyBinding)null);
        }
    }

    protected void refreshItems()
    {
        // Skips the reload while commitValue writes the property, so the list is not rebuilt from
        // its own write.
        if (updating)
        {
            return;
        }

        PropertyBinding prop = getProperty();

        if (prop == null)
        {
            return;
        }

        listBox.beginUpdate();
        try
        {
            String[] items = prop.getStringArray();

            String[] displayItems = null;

            // With allowed values, each stored value is shown by its description; without them,
            // the values are shown as they are.
            String[] allowedValues = prop.getCheck().getAllowedValues();

            boolean containsUnkown = false;
            if (allowedValues != null)
            {
                Map<String, String> map = buildValueMap(allowedValues, prop.getCheck().getDescriptions());

                displayItems = new String[items.length];
                for (int i = 0; i < items.length; ++i)
                {
                    displayItems[i] = map.get(items[i]);
                    // A value with no description is marked unknown. If descriptions are null,
                    // buildValueMap returns an empty map, so every value is marked.
                    if (displayItems[i] == null)
                    {
                        containsUnkown = true;
                    }
                }

                // Drops unknown values from both arrays, keeping them parallel. For example, items
                // {a, x, b} with descriptions only for a and b become {a, b}.
                if (containsUnkown)
                {

                    FlStringList valueItems = new FlStringList();
                    FlStringList dispItems  = new FlStringList();

                    for (int i = 0; i < items.length; ++i)
                    {
                        if (displayItems[i] != null)
                        {
                            valueItems.add(items[i]);
                            dispItems.add(displayItems[i]);
                        }
                    }

                    items = valueItems.toArray();
                    displayItems = dispItems.toArray();

                }

            }
            else
            {
                displayItems = items;
            }

            listBox.setItems(items, displayItems);
            // The selection is cleared after each reload, then the actions are re-evaluated for
            // the new contents.
            listBox.setSelectedIndices(new int[0]);

            updateActions();
            refreshState();

        }
        finally
        {
            // endUpdate sits in finally so the list leaves update mode even if reading the
            // property throws.
            listBox.endUpdate();
        }

    }

    public void refreshState()
    {
        refreshWidgetState(listBox);
        refreshWidgetState(panel);
    }

    /**
     * Writes every list value back to the property in list order. It throws when no property is
     * bound, and notifies the listener only for non-silent annotations.
     */
    protected void commitValue() throws FlException
    {
        PropertyBinding prop = getProperty();
        if (prop == null)
        {
            throw new NullPointerException("Trying to store value to a null property in '" + getPropName() + "'.");
        }

        updating = true;
        try
        {

            // Indices of every item from first to last; getValues turns them into the current list
            // contents.
            int[] index = ActionUtils.range(0, 1, listBox.getItemCount() - 1);


            String[] values = listBox.getValues(index);

            prop.set(values);

            if (!getProperty().getAnnotations().isSilent() && listener != null)
            {
                listener.propertyChanged();
            }

            updateActions();
        }
        finally {
            // Resetting in finally keeps a failing set from leaving refreshItems disabled for
            // good.
            updating = false;
        }
    }

    /**
     * Deletes all selected values, stores the remaining list, then selects an item near the old
     * selection. It returns without change when nothing is selected.
     */
    public void removeSelected()
    {

        PropertyBinding prop = getProperty();
        if (prop == null)
        {
            throw new NullPointerException("Trying to store value to a null property in '" + getPropName() + "'.");
        }

        int[] index = ActionUtils.range(0, 1, listBox.getItemCount() - 1);

        String[] cur = listBox.getValues(index);

        String[] allSel = listBox.getSelectedValues();

        if(allSel.length < 1)
        {
            return;
        }

        // get previous selection
        int firstSelIdx = listBox.getSelectedIndices()[0];

        // Do the actual remove operation
        String[] updated = FlStringUtil.delete(cur, allSel);

        // Update the list box..
        setValues(updated);

        String[] sel;

        // Determine what to select
        if(firstSelIdx>1)
        {
            // The neighbour is taken from the pre-removal array. For example, a selection starting
            // at index 3 selects cur[2].
            sel = new String[] {cur[firstSelIdx-1]};
            listBox.setSelectedValues(sel);
        }
        else
        {
            if(updated.length>0)
            {
                // new int[1] is {0}, so the first remaining item is selected.
                listBox.setSelectedIndices(new int[1]);
            }
        }

        if (!getProperty().getAnnotations().isSilent())
        {
            listener.propertyChanged();
        }

        // The action states are refreshed after the list has shrunk.
        updateActions();

    }

    public void moveUp()
    {
        // Each selected index is shifted by one before moving; for example, {2, 4} becomes {1, 3}
        // for up.
        moveItems(ActionUtils.shift(listBox.getSelectedIndices(), -1), true);
    }

    public void moveDown()
    {
        moveItems(ActionUtils.shift(listBox.getSelectedIndices(), 1), false);
    }

    /**
     * Puts each selected value at its shifted index and fills the other slots with the remaining
     * values in their old order; moving down walks from the end. Trace for up: cur {a, b, c, d}
     * with b and d selected gives selIdx {0, 2}, and the result is {b, a, d, c}.
     */
    private void moveItems(int[] selIdx, boolean up)
    {
        PropertyBinding prop = getProperty();
        if (prop == null)
        {
            throw new NullPointerException("Trying to store value to a null property in '" + getPropName() + "'.");
        }

        int[] index = ActionUtils.range(0, 1, listBox.getItemCount() - 1);

        String[] curStrArray = listBox.getValues(index);

        String[] allSel = listBox.getSelectedValues();

        if (allSel.length < 1)
        {
            return;
        }

        String[] moved = new String[curStrArray.length];

        int selI = 0;
        int i = 0;

        int rstart = 0;
        int r = 0;
        int rend = curStrArray.length;
        int rincr = 1;
        if (!up)
        {
            selI = selIdx.length - 1;
            i = curStrArray.length - 1;
            rstart = rend - 1;
            rend = -1;
            rincr = -1;
        }

        for(r = rstart; r!=rend; r+=rincr)
        {

            // A shifted index outside the list, such as -1 when the first item moves up, puts the
            // value at the current slot, so an item already at the edge stays there.
            if(selI<selIdx.length && selI>=0 && (r == selIdx[selI] || selIdx[selI]<0 || selIdx[selI]>=curStrArray.length))
            {
                moved[r] = allSel[selI];
                selI+=rincr;
                continue;
            }

            // Skips values that are already placed, so each remaining value is used once.
            while(i<curStrArray.length && i>=0 && ActionUtils.contains(moved, curStrArray[i]))
            {
                i+=rincr;
            }

            if( i!= curStrArray.length)
            {
                moved[r] = curStrArray[i];
                i+=rincr;
            }

        }

        setValues(moved);
        // Reselecting by value keeps the selection on the moved items.
        listBox.setSelectedValues(allSel);
        updateActions();

    }

    @Override
    public void keyPressed(CsKeyEvent e)
    {
        int keyCode = e.getKeyCode();

        // Key codes that remove the selected items
        if (keyCode == 137 || keyCode == KeyEvent.VK_BACK_SPACE)
        {
            // Consuming the event stops it from being handled further once the selection is
            // removed.
            removeSelected();
            e.consume();
        }
    }

    @Override
    public void keyReleased(CsKeyEvent e)
    {
        // Nothing to do but need to be implemented
    }

    /** {@inheritDoc} */
    @Override
    public int[] getKeyStrokesToListenTo()
    {
        // These codes match the check in keyPressed; the widget listens for them and consumes
        // them.
        return new int[]{137, KeyEvent.VK_BACK_SPACE};
    }

    /** {@inheritDoc} */
    @Override
    public int[] getKeyStrokesToBeConsumed()
    {
        return new int[]{137, KeyEvent.VK_BACK_SPACE};
    }

    /**
     * Each value is shown by its description, and a value without one gets a null display entry.
     * An empty array skips building the map. The list is then stored and the onItemsChanged hook
     * runs.
     */
    private void setValues(String[] values)
    {

        FlStringList strList = new FlStringList();
        if (values.length>0)
        {
            Map<String, String> map = buildValueMap(getProperty().getCheck().getAllowedValues(), getProperty().getCheck().getDescriptions());

            for (String val : values)
            {
                strList.add(map.get(val));
            }
        }
        listBox.setItems(values, strList.toArray());

        storeValue();

        onItemsChanged();
    }


    /**
     * Hook for subclasses, called after setValues has stored the new list.
     */
    protected void onItemsChanged()
    {
        ;
    }

    /**
     * Pairs allowedValues[i] with descriptions[i], so descriptions must be at least as long. A
     * null array on either side gives an empty map, and a repeated value keeps its last
     * description.
     */
    protected Map<String, String> buildValueMap(String[] allowedValues, String[] descriptions)
    {
        Map<String, String> map = new HashMap<String, String>();

        if ((allowedValues == null) || (descriptions == null))
            return map;

        for (int i = 0; i < allowedValues.length; i++)
        {
            map.put(allowedValues[i], descriptions[i]);
        }

        return map;

    }

    @Override
    public void selectionChanged(CsSelectionEvent csSelectionEvent)
    {
        updateActions();
    }

    /**
     * Only PropListBoxAction entries are updated, and nothing happens before the toolbar exists.
     */
    protected void updateActions()
    {
        if (toolbar != null)
        {
            for (CsAction action : toolbar.getActionManager().getActions())
            {
                if (action instanceof PropListBoxAction)
                {
                    ((PropListBoxAction)action).updateEnabled();
                }
            }
        }
    }

    /**
     * Removes by ordinal, so the list must still be in enum order. Call it before getWidget,
     * because createToolBar copies the list into the toolbar.
     */
    public void removeMoveActions()
    {
        actions.remove(PropListBoxAction.Type.MOVEDOWN.ordinal());
        actions.remove(PropListBoxAction.Type.MOVEUP.ordinal());
    }
}
