package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsFocusListener;
import com.zentaria.widgets.events.ICsTriggerListener;

/**
 * Defines an edit control that is a text field plus a Browse button.
 */
public class FileBrowseEdit extends PropEdit implements ICsFocusListener // NOPMD
{
    /** GUI container layout */
    private CsGridPanel panel;

    /** Browse push button. */
    private CsPushButton browseButton;

    /** Properties of the browse button. */
    protected PropAnnotationInfo.BrowseInfo browseInfo;

    /** Desktop window to launch browse dialog from */
    protected MphDesktopWindow window; // NOPMD


    /**
     * Creates the edit control.
     *
     * @param tag Unique identification string of the edit control.
     * @param size Default size of the edit item in a property panel.
     * @param info The annotation info object belonging to the string property.
     */
    public FileBrowseEdit(String tag,
                          IAnnotation.WidgetSize size,
                          PropAnnotationInfo.BrowseInfo info)
    {
        // The constructor's browse settings are replaced when bindEntry runs.
        super(tag, size);
        browseInfo = info;
    }


    /**
     * Creates the content of this edit control. It consists of a basic edit field
     * and a browse button.
     */
    @Override
    public CsWidget getWidget() // NOPMD
    {
        // The panel is built once. Later calls return the same widget, so changes to browseInfo
        // after the first call do not change the layout.
        if (panel == null) {
            // Create a panel to hold the edit field and maybe the browse button.
            panel = new CsGridPanel(null);
            panel.alignBaseline();

            panel.setSpacing(4);

            panel.setHorizontalFill(1);

            // In RWT the browse button is only shown for the default operation
            boolean showBrowse = !(SystemUtil.isRWT()
                && browseInfo.getOperation() != PropAnnotationInfo.BrowseOperation.DEFAULT);

            // Create the edit field
            final CsTextField edit = createTextField();
            // The field is marked expandable, so it can take the width the button leaves free.
            edit.setExpandable(true);
            com.zentaria.util.classes.WidgetLabel constraints
                    = new com.zentaria.util.classes.WidgetLabel();
            edit.setLabel(constraints.forTag(getTag() + "_lbl"));
            // Without a browse button the field spans two columns and fills the whole row.
            panel.addSpanning(edit, 0, 0, 1, showBrowse ? 1 : 2);

            if (browseInfo.isReadOnly()) {
                edit.setEditable(false);
            }
            // Fill is switched off before the button is added. The edit field was added with fill
            // on.
            panel.setHorizontalFill(0);

            // The browse button is added after the edit field
            if (showBrowse) {
                CsPushButton browse = createBrowseButton();
                panel.add(browse, 0, 1);
            }
        }
        return panel;
    }


    /**
     * Creates a button for browsing for a file.
     *
     * @return browse button
     */
    protected final CsPushButton createBrowseButton()
    {
        // This assigns the field on each call, so browseButton always refers to the most recently
        // created button.
        browseButton = new CsPushButton(getTag() + "_browse", "Browse...");

        browseButton.addTriggerListener(new ICsTriggerListener() {
            @Override
            public void triggerActivated(CsTriggerEvent event) // NOPMD
            {
                // The current text is both the starting path for the dialog and the source of the
                // extension used to pick the default filter.
                String previous = textField.getText();

                // Mode passed to selectFile: 0 default, 1 open, 2 save
                int mode = 0;
                // There is no default branch, so any other operation leaves mode at 0.
                switch(browseInfo.getOperation()) {
                case OPEN:
                    mode = 1;
                    break;
                case SAVE:
                    mode = 2;
                    break;
                case DEFAULT:
                    // Nothing, but for completeness
                    break;
                }
                FlFileTypes.Type[] filter = browseInfo.getFileTypes();

                // Compute best default
                int bestDefault = 0;
                // bestDefault is the index of the first filter type that lists the current file's
                // extension, and 0 if there is no extension or no match. For example, with "a.txt"
                // and filters [X, Y] where only Y lists "txt", bestDefault is 1.
                String extension =
                    FlStringUtil.getExtension(previous,
                                              FlFileTypes.IOType.IMPORT);
                if (extension != null && extension.length() > 0) {
                    for(int i = 0; i < filter.length; i++) {
                        FlFileTypes fileType = new FlFileTypes(filter[i]);
                        String[] extensions = fileType.getExtensions();
                        if (ActionUtils.contains(extensions,
                                                            extension))
                        {
                            bestDefault = i;
                            break;
                        }
                    }
                }

                // window is set by bindEntry and cleared by unbindEntry, so the button only works
                // while an entry is bound.
                String newselection =
                    window.selectFile(browseInfo.getTitle(), previous,
                                      mode, filter, bestDefault);
                // A null result means the dialog was cancelled. A result equal to currentValue,
                // rather than the text read above, also leaves the binding untouched.
                if (newselection == null || newselection.equals(currentValue)) {
                    return;
                }

                getBinding().set(newselection);

                // Without apply-on-select the new value stays in the binding until applied
                // elsewhere.
                if (browseInfo.isApplyOnSelect()) {
                    applyValue();
                }
            }
        });

        return browseButton;
    }


    /**
     * Creates the text field and registers this edit as its focus listener.
     *
     * @return The text field that is used in this widget.
     */
    protected final CsTextField createTextField()
    {
        // This assigns the inherited textField that the browse listener reads, and a second call
        // replaces it.
        textField = new CsTextField(getTag(),widgetSize);


        textField.addFocusListener(this);

        return textField;
    }


    /**
     * Initializes this instance to edit the given property.
     *
     * @param entry The property to edit.
     */
    public void bindEntry(com.zentaria.propwidgets.PropEntry entry) // NOPMD
    {
        // The entry must be a TableImportProp, or the cast throws ClassCastException. Its browse
        // info replaces the one given to the constructor.
        window = ((TableImportProp)entry).getWindow();
        browseInfo =
                ((TableImportProp)entry).getAnnotations()
                .getBrowseInfo();
    }


    /**
     * Releases the desktop window.
     *
     * @param entry The edited property.
     */
    public void unbindEntry(com.zentaria.propwidgets.PropEntry entry) // NOPMD
    {
        // Only the window is released. browseInfo keeps the last bound entry's settings.
        window = null;
    }
}
