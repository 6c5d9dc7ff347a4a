/*
 * Contract for widgets that edit an expression, plus two static helpers. The first helper points
 * an expression info at the model object behind a table-import property; the second detaches it.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.ExpressionBase;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelParamGroupCase;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.EntityExpressionInfo;
import com.zentaria.model.operations.IPropExpressionInfo;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.widgets.CsWidget;

public interface ExpressionWidget extends PropInfoSource, PropWidgetHost {
    boolean isEnabledFor(int modifiers);
    @Override
    CsWidget getWidget();
    PropWidget getPropWidget();
    void bind(AutoCompleteController autoController);
    void setExpressionInfo(IPropExpressionInfo info);

    /**
     * A subsequence call is replaced by its model param. A PropFeature sets the feature, and also
     * the entity for an EntityExpressionInfo. Any other ModelEntity needs an EntityExpressionInfo
     * and sets only the entity: expressions use their expression source, and group cases use their
     * group's source. Every other case, including a null binding, throws.
     */
    static void setExpressionTarget(TableImportProp prop, IPropExpressionInfo info) {
          IEntityProperties binding = prop.getEntityProperties();
          Object entity = binding != null ? binding.getModelObject() : null;
          if (entity instanceof GeomSubsequenceCallFeature) {
                  entity = ((GeomSubsequenceCallFeature)entity).getModelParam();
          }
          if(entity instanceof PropFeature) {
                  info.setFeature((PropFeature)entity);
                  if (info instanceof EntityExpressionInfo) {
                          ((EntityExpressionInfo)info).setEntity((ModelEntity)entity);
                  }
          } else if (entity instanceof ModelEntity && info instanceof EntityExpressionInfo) {
                  ModelEntity modelEntity = (ModelEntity)entity;
                  if (entity instanceof ExpressionBase) {
                          modelEntity = ((ExpressionBase)entity).getExprSource();
                  } else if (entity instanceof ModelParamGroupCase) {
                          modelEntity = ((ModelParamGroupCase)entity).group().getExprSource();
                  }
                  ((EntityExpressionInfo)info).setEntity(modelEntity);
          } else {
                  throw new IllegalArgumentException("Wrong entity type.");
          }
    }

    /**
     * Resets both links; the entity is only cleared on an EntityExpressionInfo.
     */
    static void clearExpressionTarget(IPropExpressionInfo info) {
          info.setFeature(null);
          if (info instanceof EntityExpressionInfo) {
                  ((EntityExpressionInfo)info).setEntity(null);
          }
  }

}
