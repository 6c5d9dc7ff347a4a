/*
 * Declares a feature view whose only feature group is a search tree over entities, with ID plus a
 * suffix as its tag. The constructor registers ID and a title key with the base view and sets the
 * icon, and getGroups returns the same one-element array on every call.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.widgets.CsIcon;

/**
 * The builder area of the physics builder: searches the open file and the builder files in the
 * archives of the builder area, and goes to the entities found.
 */
public class BuilderAreaView
  extends FeatureViewInfo
{
    /**
     * Must match the tag passed to the constructor.
     */
    public static final String ID = "builder_area";

    private final FeatureGroup[] groups = new FeatureGroup[] {
        new SearchEntitiesTree(ID + "_search", "Search", true, true)
    };

    public BuilderAreaView()
    {
      super(ID, "Builder_area");
      setIcon(new CsIcon("builder_search.png"));
    }

    protected FeatureGroup[] getGroups()
    {
      return groups;
    }
}
