/*
 * Dialog listing the recovery files found by ModelInternalUtil, each with a readable time stamp
 * taken from its name, and opening the chosen one when applied. preInit builds a single list
 * property "autosavefilename" whose options are the file names, and apply opens the selected file
 * once askAboutSavingIfDirty on the desktop returns true. The Delete and Delete all buttons remove
 * recovery files, update the option list to match and then hide the dialog.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.IApplyOperation;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.PropPanelUtil;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.OptionList;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyGroup;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.propwidgets.GroupPropertyProvider;
import com.zentaria.propwidgets.PropertyPanel;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

public class SearchForRecoveriesView extends DialogViewInfo implements IApplyOperation, ICsTriggerListener {

    public static String ID = "open_recovery_view";
    private PropertyGroup recoveryProps;
    /**
     * Names of the properties fillPanel shows; null until preInit runs, in which case fillPanel
     * adds nothing.
     */
    private String[] propertyNames;

    public SearchForRecoveriesView(String id) {
        super(id, "Open_recovery_file", CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    protected void fillPanel(PropertyPanel panel) {
        if (propertyNames != null) {
            PropertyPanel recoveryPanel = new PropertyPanel("panel");
            PropPanelUtil.addProperties(recoveryPanel, recoveryProps, propertyNames, true);
            panel.add(recoveryPanel, 0, 0);
        }
    }

    /**
     * Supplies a button panel with Delete all and Delete buttons, both reported to
     * triggerActivated, which tells them apart by tag.
     */
    protected CsWidget createButtonPanel() {
        CsGridPanel p = new CsGridPanel();
        CsPushButton deleteAll = new CsPushButton("delete_all", "Delete_all");
        deleteAll.addTriggerListener(this);
        p.add(deleteAll, 0, 0);
        CsPushButton delete = new CsPushButton("delete", "Delete");
        delete.addTriggerListener(this);
        p.add(delete, 0, 1);
        return p;
    }

    @Override
    public void preInit() {
        recoveryProps = new PropertyGroup("recoveries", "Recovery_files_found");
        String[] fileNameVals = (String[]) null;
        // Only the first array of the search result is used, as the list of file names.
        String[] fileNameOpts = ModelInternalUtil.searchForRecoveries()[0];
        String[] fileNameDescr = new String[fileNameOpts.length];
        if (fileNameOpts.length != 0) {
            for (int i = 0; i < fileNameOpts.length; i++) {
                // the part after "date_" is shown as a readable time stamp
                String[] tmp = fileNameOpts[i].split("date_");
                String recoveryName = tmp[1];
                recoveryName = recoveryName.replaceFirst(".mph", "");
                recoveryName = recoveryName.replace("_", " ");
                recoveryName = recoveryName.replace("-", ":");
                fileNameDescr[i] = "#" + recoveryName;
            }
        } else {
            // With no recovery files the list holds one empty option, so fileNameOpts[0] below
            // exists and apply, seeing an empty name, opens nothing.
            fileNameOpts = new String[]{""};
            fileNameDescr = new String[]{""};
        }
        OptionList form = new OptionList(recoveryProps, "autosavefilename", fileNameOpts, fileNameDescr);
        // The first file is preselected.
        String cse = fileNameOpts[0];
        Property p = new StringProp("autosavefilename", "Recovery_files_found", cse, form);
        p.annotate().setWidgetType(IAnnotation.WidgetType.LIST);
        p.annotate().setWidgetSize(IAnnotation.WidgetSize.MEDIUM);
        propertyNames = new String[]{"autosavefilename"};
        recoveryProps.registerProp(p);

        setProperties(new GroupPropertyProvider(recoveryProps, null));
        // Registers this view as its own apply operation, so apply runs among the dialog's apply
        // operations.
        addApplyOperation(this);
        super.preInit();
    }

    @Override
    public void preShow() {
        super.preShow();
    }

    public void apply() throws FlException {
        String filename = recoveryProps.getProperty("autosavefilename").getString();
        // An empty selection opens nothing, and nothing is opened either when
        // askAboutSavingIfDirty returns false.
        if (!"".equals(filename) && ((MphDesktopWindow) getDesktop()).askAboutSavingIfDirty()) {
            FileUtil.openRecovery((MphDesktopWindow) getDesktop(), filename);
        }
    }

    public void triggerActivated(CsTriggerEvent event) throws FlException {
        CsPushButton butt = (CsPushButton) event.getSource();
        if (butt.getTag().equals("delete")) {
            String fileNameToDelete = recoveryProps.getProperty("autosavefilename").getString();
            ModelInternalUtil.deleteRecovery(fileNameToDelete);
            // The option values and their descriptions are read from these two properties and kept
            // in step by index, so every kept value keeps its matching description.
            String[] all = recoveryProps.getProperty("autosavefilenameval").getStringArray();
            String[] tags = recoveryProps.getProperty("autosavefilenamedescr").getStringArray();

            FlStringList newVals = new FlStringList();
            FlStringList newDescr = new FlStringList();
            for (int i = 0; i < all.length; i++) {
                if (!fileNameToDelete.equals(all[i])) {
                    newVals.add(all[i]);
                    newDescr.add(tags[i]);
                }
            }
            // Deleting the last file leaves one empty option, as preInit does when nothing is
            // found.
            if (newVals.size() == 0) {
                newVals.add("");
                newDescr.add("");
            }
            recoveryProps.getProperty("autosavefilenameval").set(newVals.toArray());
            recoveryProps.getProperty("autosavefilenamedescr").set(newDescr.toArray());
            // The first remaining file, or the empty name, becomes the selection.
            recoveryProps.getProperty("autosavefilename").set(newVals.toArray()[0]);
        } else if (butt.getTag().equals("delete_all")) {
            // Delete all searches again and deletes every file found, not only those listed.
            String[] allFiles = ModelInternalUtil.searchForRecoveries()[0];
            for (String s : allFiles) {
                ModelInternalUtil.deleteRecovery(s);
            }
            recoveryProps.getProperty("autosavefilenameval").set(new String[]{""});
            recoveryProps.getProperty("autosavefilenamedescr").set(new String[]{""});
            recoveryProps.getProperty("autosavefilename").set("");
        }
        // Either button hides the dialog afterwards; a button with any other tag only hides it.
        onHide();
    }
}
