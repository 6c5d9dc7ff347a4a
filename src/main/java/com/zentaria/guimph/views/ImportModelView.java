/*
 * Dialog listing every model known to the model manager except the one open on the current
 * desktop, so that one can be imported as an application. preShow fills the "models" list that
 * fillPanel created, using model tags as values and descriptions as display text. It must run
 * before apply, which reads that list. apply takes the first selected tag, detaches that model
 * from the current model's aux models, starts it as an application and logs the import. Subclasses
 * can change the label, the selection mode and the model filter through the protected hooks.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.PreShowListener;
import com.zentaria.guimph.MphApplication;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.ModelFactory;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsListBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Class shows a list of available models to import
 */
public class ImportModelView extends DialogViewInfo implements PreShowListener {

    public static final String ID = "importmodel";
    
    public ImportModelView() {
        this(ID, "Import_application_from_server");
    }

    /**
     * Lets subclasses reuse the dialog under their own id and title.
     */
    protected ImportModelView(String id, String name) {
        super(id, name, CsButtonPanel.OkCancelType.OK_CANCEL);
    }

    @Override
    protected void fillPanel(PropPanel panel) {
        
        panel.setAnchor(1);
        panel.setFill(1);
        
        panel.addComponent(new CsLabel(getListLabel()), 0, 0);
        // The id "models" is the name that preShow and apply use to look the list up again.
        CsListBox models = new CsListBox("models", AbstractCsListBox.Size.LARGE, AbstractCsListBox.Size.LARGE, getSelectionMode());
        models.setExpandable(true);
        panel.addComponent(models, 1, 0);
        
    }

    protected String getListLabel() {
        return "Select_application_to_import:";
    }

    protected AbstractCsListBox.SelectionMode getSelectionMode() {
        return AbstractCsListBox.SelectionMode.SINGLE;
    }

    @Override
    public void preShow() {
        // Two parallel lists keep each model's tag at the same index as its display text.
        List<String> tags = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Model model: ModelInternalUtil.getModelManager().getAllModels()) {
            if(isNotActiveModel(model)){
                tags.add(model.tag());                
                names.add("#" + getModelDescription(model));
                }
        }
       
        CsListBox modelList = getListBox("models");
        modelList.setItems(tags.toArray(new String[tags.size()]), names.toArray(new String[names.size()]));

        // Only have a selection if this is a single select only
        if (modelList.getSelectMode() == AbstractCsListBox.SelectionMode.SINGLE) {
            // new int[1] holds the single index 0, so the first model in the list starts selected.
            modelList.setSelectedIndices(new int[1]);
        }
        
        modelList.refresh();
    }
    
    /**
     * Uses the model's label, or the localized default name when the label is null, then appends
     * the tag in braces: label "Demo" with tag "m2" gives "Demo {m2}".
     */
    private String getModelDescription(Model model){
        String name = model.label();
        if(name==null){
            name = FlLocale.getString(model.getDefaultName(), true);
        }
        StringBuilder description = new StringBuilder();
        description.append(name).append(" {").append(model.tag()).append("}");
        return description.toString();
    }
    
    /**
     * Compares references with !=, so only the very object open on the desktop is left out.
     */
    protected boolean isNotActiveModel(Model model){
        if(((MphDesktopWindow)getDesktop()).getModel() != model){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void apply() throws FlException {
        String[] selected = getListBox("models").getSelectedValues();
        // With no selection nothing happens; with several selections only the first tag is
        // imported.
        if (selected.length > 0) {
            ModelFactory modelBuilder = new ModelFactory();
            Model model = ModelInternalUtil.model(selected[0]);
            ((MphDesktopWindow)getDesktop()).getModel().removeAuxModel(model.getModelID());
            modelBuilder.setModel(model);
            MphApplication.startApplication(modelBuilder);
            getDesktop().appendLogMessage("Imported_X#"+getModelDescription(model));
            }
    }

}
