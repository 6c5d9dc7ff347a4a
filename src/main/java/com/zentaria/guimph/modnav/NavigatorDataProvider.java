package com.zentaria.guimph.modnav;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.model.dbimodel.physics.Physics;

import java.util.Collection;

/**
 * Source of the physics areas, physics interfaces and feature groups that the model navigator
 * shows, filtered by provider type, dimension or physics and path.
 */
public interface NavigatorDataProvider {
  
  /**
   * Get the physics areas for the given provider type.
   * 
   * @return A collection of physics areas.
   */
  Collection<PhysicsAreaNode> getPhysicsAreas(ModelNavigatorPhysicsInfoManager.PROVIDERS providerType);

  /**
   * Get the physics interfaces for the given dimension.
   * 
   * @param dim The dimension to filter for.
   * @return A collection of physics interfaces.
   */
  Collection<PhysicsNode> getPhysics(int dim,boolean allowEmpty);

  /**
   * Get the feature groups for the given physics and path.
   *
   * @param infoMask handler info mask
   * @param owner tree physics
   * @param path
   * @return A source of groups of features.
   */
  FeatureGroupSource getFeatureGroups(FeatureViewInfo infoMask, Physics owner, String[] path);
}
