/*
 * Static helpers that choose combo-box classes for a property binding, lay out property widgets on
 * a panel and build selection feature groups. The addProperties overloads fill in defaults and
 * funnel into addPropertyWidgets. That method creates one PropWidgetBuilder, filters the property
 * names and hands each remaining binding to the builder in the given order. The selection-group
 * methods cast the named property to SelectionProperty and configure a SelectionFieldBuilder from
 * its filter and description before wrapping it in a feature group.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.views.SelectionPropSrcDstDomainFeatureGroup;
import com.zentaria.guimph.views.SelectionPropertyDomainFeatureGroup;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsLayoutGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PropWidgetFactory {

    /**
     * The action test comes first, so an EDITABLE_COMBO annotation that also has an action gets a
     * PropActionCombo. Only the action combo and the plain combo receive doPutOnView.
     */
    public static PropCombo createCombo(PropertyBinding binding,
                                        boolean doPutOnView) {
        PropCombo combo;
        // An action at index 0, together with any widget type other than PLAIN_COMBO, selects the
        // action combo.
        if (binding.getAnnotations().getAction(0) != null &&
                binding.getAnnotations().getWidgetType() != IAnnotation.WidgetType.PLAIN_COMBO) {
            combo = new PropActionCombo(binding.getName(), doPutOnView);
        } else if (binding.getAnnotations().getWidgetType() ==
                IAnnotation.WidgetType.EDITABLE_COMBO) {
            combo =
                    new com.zentaria.propwidgets.PropEditableCombo(binding.getName(),
                            binding.getAnnotations().getEditableComboInfo());
        } else {
            combo = new PropCombo(binding.getName(), doPutOnView);
        }
        return combo;
    }

    /**
     * Makes the same choice as createCombo for one index of a property, but has no editable
     * branch, so an EDITABLE_COMBO without an action yields a plain PropCombo.
     */
    public static PropCombo createIndexedCombo(PropertyBinding binding,
                                               boolean doPutOnView,
                                               int index) {
        PropCombo combo = null;
        if (binding.getAnnotations().getAction(0) != null &&
                binding.getAnnotations().getWidgetType() != IAnnotation.WidgetType.PLAIN_COMBO) {
            combo = new PropActionCombo(binding.getName(), index,
                    doPutOnView);
        } else {
            combo = new PropCombo(binding.getName(), index, doPutOnView);
        }
        return combo;
    }

    /**
     * Add a series of properties to a given PropPanel.
     */
    public static void addProperties(DesktopWindow desktopWindow,
                                     PropPanel propertyHost,
                                     PropEditorRegistry propertySet,
                                     String[] props) {
        // Each short overload adds one default and calls the next: first no blank line, then no
        // label above, then no new group and no options.
        addProperties(desktopWindow, propertyHost, propertySet, props, false);
    }

    public static void addProperties(DesktopWindow desktopWindow,
                                     PropPanel propertyHost,
                                     PropEditorRegistry propertySet,
                                     String[] props,
                                     boolean addBlankLine) {
        addProperties(desktopWindow, propertyHost, propertySet, props,
                addBlankLine, false);
    }

    public static void addProperties(DesktopWindow desktopWindow,
                                     PropPanel propertyHost,
                                     PropEditorRegistry propertySet,
                                     String[] props2,
                                     boolean addBlankLine, boolean labelAbove)
    {
        // This eight-argument call resolves to the overload that takes useNewGroup and options,
        // and that overload derives allPropNames from the registry itself.
        addProperties(desktopWindow, propertyHost, propertySet, props2,
                addBlankLine, labelAbove, false, null);
    }

    public static void addProperties(DesktopWindow desktopWindow,
                                     PropPanel propertyHost,
                                     PropEditorRegistry propertySet,
                                     String[] props2,
                                     boolean addBlankLine, boolean labelAbove,
                                     String[] allPropNames)
    {
        // Here the caller's allPropNames is passed through as given instead of being derived from
        // the registry.
        addProperties(desktopWindow, propertyHost, propertySet, props2,
                addBlankLine, labelAbove, false, allPropNames, null);
    }

    /*
     * Add property GUI components with custom tag prefix
     */
    public static void addProperties(DesktopWindow deskW,
                                     PropPanel propp,
                                     PropEditorRegistry props, String[] sprop,
                                     boolean b, boolean b1, String tagPrefix)
    {
        // Unlike the other overloads, this one passes a fresh layout group and no options straight
        // to addPropertyWidgets, and forwards tagPrefix, which the builder receives through
        // setPrefix.
        String[] allProps = getAnnotationNames(props);
        addPropertyWidgets(deskW, propp, props, sprop,
                b, b1, allProps, new CsLayoutGroup(),
                null, tagPrefix);
    }

    public static void addProperties(DesktopWindow desktopWindow,
                                     PropPanel propertyHost,
                                     PropEditorRegistry propertySet,
                                     String[] props2,
                                     boolean addBlankLine, boolean labelAbove,
                                     boolean useNewGroup,
                                     String[] allPropNames,
                                     LinkedHashMap<String, Object> options) {
        addPropertiesToGroup(desktopWindow, propertyHost, propertySet,
                props2, addBlankLine, labelAbove, useNewGroup,
                null, allPropNames, options);
    }

    public static void addProperties(DesktopWindow desktopWindow,
                                     PropPanel propertyHost,
                                     PropEditorRegistry propertySet,
                                     String[] props2,
                                     boolean addBlankLine, boolean labelAbove,
                                     boolean useNewGroup,
                                     LinkedHashMap<String, Object> options) {
        String[] allProps = getAnnotationNames(propertySet);
        addProperties(desktopWindow, propertyHost, propertySet,
                props2, addBlankLine, labelAbove, useNewGroup,
                allProps, options);
    }

    /**
     * Returns null unless the registry is itself a Property, in which case the names are taken
     * from that property's annotations.
     */
    private static String[] getAnnotationNames(PropEditorRegistry
                                                       propertySet) {
        String[] allProps = null;
        if (propertySet instanceof Property) {
            final Property property =
                    (Property) propertySet;
            allProps = property.getAnnotations().getAllPropertyNames();
        }
        return allProps;
    }

    /**
     * A new layout group is created on every call; b() is invoked on it only when useNewGroup is
     * true, and an empty tag prefix is passed on.
     */
    private static void addPropertiesToGroup(DesktopWindow desktopWindow,
                                             PropPanel propertyHost,
                                             PropEditorRegistry propertySet,
                                             String[] props2,
                                             boolean addBlankLine,
                                             boolean labelAbove,
                                             boolean useNewGroup, com.zentaria.util.classes.ToolTipFormatter ctrlMgr,
                                             String[] allProps,
                                             LinkedHashMap<String, Object> options) {
        CsLayoutGroup layoutGroup = new CsLayoutGroup();
        if (useNewGroup) {
            layoutGroup.b();
        }
        addPropertyWidgets(desktopWindow, propertyHost, propertySet, props2,
                addBlankLine, labelAbove, allProps,
                layoutGroup, options, "");
    }

    /**
     * Shorthand for the full form with no option filter and an empty tag prefix.
     */
    static void addPropertyWidgets(DesktopWindow desktopWindow,
                                   PropPanel propertyHost,
                                   PropEditorRegistry propertySet,
                                   String[] props, boolean addBlankLine,
                                   boolean labelAbove,
                                   String[] allPropNames,
                                   CsLayoutGroup layoutGroup) {
        addPropertyWidgets(desktopWindow, propertyHost, propertySet, props,
                addBlankLine, labelAbove, allPropNames, layoutGroup,
                null, "");
    }

    /**
     * Add a widget for each listed property. Properties ending by "active"
     * are only added when they are transient. When options are given, only
     * properties contained in them are added.
     */
    static void addPropertyWidgets(DesktopWindow desktopWindow,
                                   PropPanel propertyHost,
                                   PropEditorRegistry propertySet,
                                   String[] props, boolean addBlankLine,
                                   boolean labelAbove,
                                   String[] allPropNames,
                                   CsLayoutGroup layoutGroup,
                                   LinkedHashMap<String, Object> options,
                                   String propTagPrefix) {
        // A single builder serves the whole call, so every widget it adds shares the same layout
        // group, blank-line setting and label placement.
        PropWidgetBuilder builder = new PropWidgetBuilder(desktopWindow,
                propertyHost, addBlankLine, labelAbove,
                allPropNames, layoutGroup, options);
        builder.setPrefix(propTagPrefix);
        List<String> filteredProps = new ArrayList<String>();
        // Because of short-circuit evaluation, the property lookup happens only for names ending
        // in "active". For example, "isactive" of a non-transient type is dropped, while "name" is
        // kept without any lookup.
        for (String prop : props) {
            if (!prop.endsWith("active") ||
                    propertySet.getFromAllProperty(prop).getType().
                            equals(Property.PropertyType.TRANSIENT)) {
                filteredProps.add(prop);
            }
        }
        for (String prop : filteredProps) {
            // The options filter runs after the suffix filter, and only its keys matter: a name
            // missing from the map is skipped even if it passed the first test.
            if (options != null && !options.containsKey(prop)) {
                continue;
            }
            // Names are resolved to bindings one at a time, so the builder lays widgets out in the
            // order of props.
            PropertyBinding property = propertySet.getValidProperty(prop);
            builder.addProperty(property, propertySet);
        }
    }

    /**
     * Add a widget for each listed property. Properties ending by "active"
     * are only added when they are transient.
     */
    static void addPropertyWidgets(DesktopWindow desktopWindow,
                                   PropPanel propertyHost,
                                   PropEditorRegistry propertySet,
                                   String[] props, boolean addBlankLine,
                                   boolean labelAbove,
                                   String[] allPropNames,
                                   CsLayoutGroup layoutGroup,
                                   int numCols) {
        // Here the builder gets a column count instead of options, and no tag prefix is set.
        PropWidgetBuilder builder = new PropWidgetBuilder(desktopWindow,
                propertyHost, addBlankLine, labelAbove,
                allPropNames, layoutGroup, numCols);
        // Same "active" suffix rule as the overload above, but with no options filter afterwards.
        List<String> filteredProps = new ArrayList<String>();
        for (String prop : props) {
            if (!prop.endsWith("active") ||
                    propertySet.getFromAllProperty(prop).getType().
                            equals(Property.PropertyType.TRANSIENT)) {
                filteredProps.add(prop);
            }
        }
        for (String prop : filteredProps) {
            PropertyBinding property = propertySet.getValidProperty(prop);
            builder.addProperty(property, propertySet);
        }
    }

    /**
     * Create selection feature group using a named property.
     */
    public static SelectionPropertyDomainFeatureGroup createSelectionGroup(
            final PropSet propertySet, final String name) {
        // The cast goes through Object, so it compiles whatever the declared return type is; a
        // property that is not a SelectionProperty throws ClassCastException at run time.
        SelectionProperty property = (SelectionProperty) (Object) propertySet.
                getFromAllProperty(name);
        // Stays null when the property carries no selection annotation.
        String matlabName = null;
        PropAnnotationInfo.SelectionInfo annotation = property.getAnnotations().getSelectionInfo();
        if (annotation != null) {
            matlabName = annotation.getMatlabName();
        }
        // This builder keeps its defaults: single-select, unselectable and autoselect are left
        // unchanged.
        return new SelectionPropertyDomainFeatureGroup(name, matlabName,
                new com.zentaria.guimph.views.SelectionFieldBuilder(
                        name + "_group",
                        -1,
                        property.getSelectionFilter())
                        .withTitle(property.getDescription()));
    }

    /**
     * Create selection feature group using a named property.
     */
    public static SelectionPropertyDomainFeatureGroup createSelectionGroup(
            final PropSet propertySet, final String name,
            boolean selected) {
        // Delegates with autoselect left enabled.
        return createSelectionGroup(propertySet, name, selected, false);
    }

    /**
     * Create selection feature group using a named property.
     */
    public static SelectionPropertyDomainFeatureGroup createSelectionGroup(
            final PropSet propertySet, final String name,
            boolean selected, boolean disableAutoselect) {
        SelectionProperty property = (SelectionProperty) (Object) propertySet.
                getFromAllProperty(name);
        com.zentaria.guimph.views.SelectionFieldBuilder builder =
                new com.zentaria.guimph.views.SelectionFieldBuilder(
                        name + "_group",
                        -1,
                        property.getSelectionFilter())
                        .withTitle(property.getDescription());
        // Single select is always on; when selected is false the group is also made unselectable.
        builder.enableSingleSelect();
        if (!selected) {
            builder.makeUnselectable();
        }
        if (disableAutoselect) {
            builder.disableAutoSelect();
        }
        String matlabName = null;
        PropAnnotationInfo.SelectionInfo annotations = property.getAnnotations().getSelectionInfo();
        if (annotations != null) {
            matlabName = annotations.getMatlabName();
        }
        return new SelectionPropertyDomainFeatureGroup(name, matlabName,
                builder);
    }

    /**
     * Create selection feature group using named properties for source and destination selections.
     */
    public static SelectionPropertyDomainFeatureGroup createSourceDestinationGroup(
            final PropSet propertySet,
            final String sourceName,
            final String destinationName,
            boolean selected, boolean disableAutoselect, boolean isSource) {
        // Only the chosen side's property is looked up, but both names still go to the group
        // factory.
        final String name = isSource ? sourceName : destinationName;
        final SelectionProperty property = (SelectionProperty) (Object) propertySet.
                getFromAllProperty(name);

        final com.zentaria.guimph.views.SelectionFieldBuilder builder =
                new com.zentaria.guimph.views.SelectionFieldBuilder(
                name + "_group",
                -1,
                property.getSelectionFilter())
                .withTitle(property.getDescription());
        builder.enableSingleSelect();
        if (!selected) {
            builder.makeUnselectable();
        }
        if (disableAutoselect) {
            builder.disableAutoSelect();
        }

        // No matlab name is looked up here; the factory receives the two names and the configured
        // builder.
        if (isSource) {
          return SelectionPropSrcDstDomainFeatureGroup.createSourceGroup(
                  sourceName, destinationName, builder);
        } else {
          return SelectionPropSrcDstDomainFeatureGroup.createDestinationGroup(
                  sourceName, destinationName, builder);
        }
    }
}
