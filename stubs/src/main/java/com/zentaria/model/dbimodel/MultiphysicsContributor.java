// Stand-in for the platform's com.zentaria.model.dbimodel.MultiphysicsContributor: an entity whose equations can contribute to
// a multiphysics coupling (physics features).
package com.zentaria.model.dbimodel;

public interface MultiphysicsContributor {
}
