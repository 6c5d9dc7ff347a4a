/*
 * Toggle actions that flip one boolean attribute of the desktop's GuiModel, an EMF object, and
 * keep the toggle's selected state in step with that attribute. Each instance is bound to one Type
 * constant, which supplies the label, the numeric feature ID of the attribute in the GuiModel's
 * EClass, a preference key and the matching ShowExpandType. initialize must run with an
 * MphDesktopWindow: it seeds the selection from the model and adds an InternalShowExpandListener
 * adapter built around this action. doAction only writes the inverted value to the model, and the
 * selection itself is set in handleEvent, the ShowExpandListener callback.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopAction;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.impl.events.InternalShowExpandListener;
import com.zentaria.guimph.util.ShowExpandListener;
import com.zentaria.model.edit.util.ShowExpandType;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

import org.eclipse.emf.ecore.EStructuralFeature;

public class ShowExpandMoreOptionsAction extends DesktopAction implements ShowExpandListener
{
    private ShowExpandMoreOptionsAction.Type type;

    public ShowExpandMoreOptionsAction(ShowExpandMoreOptionsAction.Type type)
    {
        // The action name is the lowercased constant name, for example "show_equations", and the
        // tooltip is the same key as the text. Every constant has a null icon and accelerator 0,
        // so no CsIcon is created.
        super(type.getActionName(), CsAction.ActionType.TOGGLE, type.text, type.icon == null ? null : new CsIcon(type.icon), type.keyAccelerator, type.toolTip);
        this.type = type;
    }

    public ShowExpandMoreOptionsAction.Type getType()
    {
        return this.type;
    }

    @Override
    protected void doAction()
    {
        // The desktop must be an MphDesktopWindow, or the cast throws ClassCastException.
        GuiModel guiModel = ((MphDesktopWindow)this.getDesktop()).getGuiModel();
        // The Type stores a feature ID rather than a name, so SHOW_EQUATIONS looks up feature 13
        // of the GuiModel's EClass.
        EStructuralFeature attribute = guiModel.eClass().getEStructuralFeature(this.type.getGuiModelAttribute());
        // The unboxing cast needs the attribute to hold a non-null Boolean, or it throws
        // NullPointerException; a stored false becomes true.
        boolean newSetting = !(Boolean)guiModel.eGet(attribute);
        // The action's own selected flag is not changed here; handleEvent sets it from the new
        // value.
        guiModel.eSet(attribute, newSetting);
    }

    @Override
    public UndoType getUndoType()
    {
        return UndoType.NONE;
    }

    protected void initialize(DesktopWindow desktopWindow)
    {
        // This reads the attribute the same way doAction does, so the toggle starts out matching
        // the model before the adapter is attached.
        GuiModel guiModel = ((MphDesktopWindow)desktopWindow).getGuiModel();
        EStructuralFeature attribute = guiModel.eClass().getEStructuralFeature(this.type.getGuiModelAttribute());
        this.setSelected((Boolean)guiModel.eGet(attribute));
        guiModel.eAdapters().add(new InternalShowExpandListener(this));
    }

    public ShowExpandType[] getShowExpandTypes()
    {
        // A new one-element array is built on each call, holding only the ShowExpandType of this
        // action's Type.
        return new ShowExpandType[]{this.type.getShowExpandType()};
    }

    public void handleEvent(ShowExpandType type, boolean newSetting)
    {
        // The selection is updated for every event type, before any view refresh.
        this.setSelected(newSetting);
        // The parameter type shadows the field, so this switch runs on the event's ShowExpandType,
        // not on this action's Type.
        switch(type)
        {
            // Only the equation view and the advanced study and results options refresh the model
            // tree view. All other cases, default included, fall through and do nothing more.
            case SHOW_EQUATION_VIEW:
            case SHOW_ADVANCED_STUDY:
            case SHOW_ADVANCED_RESULTS:
                this.getDesktop().getModelTreeView().refresh();
                return;
            case SHOW_EQUATIONS:
            case SHOW_OVERRIDE_AND_CONTRIBUTION:
            case SHOW_DISCRETIZATION:
            case SHOW_STABILIZATION:
            case SHOW_ADVANCED_PHYSICS:
            case EXPAND_EQUATIONS:
            case EXPAND_OVERRIDE_AND_CONTRIBUTION:
            case EXPAND_DISCRETIZATION:
            case EXPAND_STABILIZATION:
            case EXPAND_ADVANCED_PHYSICS:
            default:
        }
    }

    /**
     * Feature IDs run from 13 to 25 in declaration order. Each SHOW_ and EXPAND_ pair for the same
     * section shares its text and tooltip, and differs only in the feature ID, preference key and
     * ShowExpandType.
     */
    public static enum Type
    {
        SHOW_EQUATIONS("Equation_sections", "Equation_sections", (String)null, 0, 13, "builder.builder.showequationsections", ShowExpandType.SHOW_EQUATIONS),
        SHOW_EQUATION_VIEW("Equation_view", "Equation_view", (String)null, 0, 14, "builder.builder.showequationview", ShowExpandType.SHOW_EQUATION_VIEW),
        SHOW_OVERRIDE_AND_CONTRIBUTION("Override_and_contribution", "Override_and_contribution", (String)null, 0, 15, "builder.builder.overridecontribution", ShowExpandType.SHOW_OVERRIDE_AND_CONTRIBUTION),
        SHOW_DISCRETIZATION("Discretization", "Discretization", (String)null, 0, 16, "builder.builder.showdiscretization", ShowExpandType.SHOW_DISCRETIZATION),
        SHOW_STABILIZATION("Stabilization", "Stabilization", (String)null, 0, 17, "builder.builder.showstabilization", ShowExpandType.SHOW_STABILIZATION),
        SHOW_ADVANCED_PHYSICS("Advanced_physics_interface_options", "Advanced_physics_interface_options", (String)null, 0, 18, "builder.builder.showadvancedphysics", ShowExpandType.SHOW_ADVANCED_PHYSICS),
        SHOW_ADVANCED_STUDY("Advanced_study_options", "Advanced_study_options", (String)null, 0, 19, "builder.builder.showadvancedstudy", ShowExpandType.SHOW_ADVANCED_STUDY),
        SHOW_ADVANCED_RESULTS("Advanced_results_options", "Advanced_results_options", (String)null, 0, 20, "builder.builder.showadvancedresults", ShowExpandType.SHOW_ADVANCED_RESULTS),
        EXPAND_EQUATIONS("Equations", "Equations", (String)null, 0, 21, "expand.expand.equations", ShowExpandType.EXPAND_EQUATIONS),
        EXPAND_OVERRIDE_AND_CONTRIBUTION("Override_and_contribution", "Override_and_contribution", (String)null, 0, 22, "expand.expand.overridecontribution", ShowExpandType.EXPAND_OVERRIDE_AND_CONTRIBUTION),
        EXPAND_DISCRETIZATION("Discretization", "Discretization", (String)null, 0, 23, "expand.expand.discretization", ShowExpandType.EXPAND_DISCRETIZATION),
        EXPAND_STABILIZATION("Stabilization", "Stabilization", (String)null, 0, 24, "expand.expand.stabilization", ShowExpandType.EXPAND_STABILIZATION),
        EXPAND_ADVANCED_PHYSICS("Advanced_physics_interface_options", "Advanced_physics_interface_options", (String)null, 0, 25, "expand.expand.advancedphysics", ShowExpandType.EXPAND_ADVANCED_PHYSICS);

        private final String text;
        private final String toolTip;
        private final String icon;
        private final int keyAccelerator;
        /**
         * A feature ID into the GuiModel's EClass, read by doAction and initialize.
         */
        private final int guiModelAttribute;
        private final String preference;
        private final ShowExpandType showExpandType;

        private Type(String text, String toolTip, String icon, int keyAccelerator, int guiModelAttribute, String preference, ShowExpandType showExpandType)
        {
            this.text = text;
            this.toolTip = toolTip;
            this.icon = icon;
            this.keyAccelerator = keyAccelerator;
            this.guiModelAttribute = guiModelAttribute;
            this.preference = preference;
            this.showExpandType = showExpandType;
        }

        public String getActionName()
        {
            // Locale.ENGLISH keeps the lowercasing independent of the default locale, so
            // EXPAND_ADVANCED_PHYSICS always becomes "expand_advanced_physics".
            return this.name().toLowerCase(Locale.ENGLISH);
        }

        public String getPreference()
        {
            return this.preference;
        }

        public int getGuiModelAttribute()
        {
            return this.guiModelAttribute;
        }

        public ShowExpandType getShowExpandType()
        {
            return this.showExpandType;
        }

        public boolean isExpand()
        {
            // True for the five EXPAND_ constants and false for the eight SHOW_ ones.
            return this.name().startsWith("EXPAND");
        }
    }
}
