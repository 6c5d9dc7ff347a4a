/*
 * Adds a row to the entity identifier group showing which application builder feature a feature
 * instance refers to. The row shows that feature's description and "#"-prefixed tag, or those of
 * the add-in feature when the operation reports one. While the group is visible it keeps a queued
 * "feature_rename" handler for RETAG events on the referenced feature, so the row can follow
 * renames. onShow registers the handler and onHide removes it, so the two calls have to stay
 * paired.
 */
package com.zentaria.guimph.views;

import com.zentaria.application.operations.AddinOperation;
import com.zentaria.application.operations.MPhOperation;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeatureInstance;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsWidget;

public class PluginIdentifierFeatureGroup extends EntityIdentifierFeatureGroup
{
  /**
   * These tag values are repeated as string literals in readValues and addLabelRows, so a change
   * here must be made in those places too.
   */
  private static final String referencedLabelTag = "referenced_label";
  private static final String referencedIdentifierTag = "referenced_identifier";

  public PluginIdentifierFeatureGroup(String widgetTag, ModelEntity.IdentifierType type, CsWidget sectionPanel, CsWidget extraWidget)
  {
    super(widgetTag, type, sectionPanel, extraWidget);
  }

  @Override
  public void onHide() {
    ModelEntity feat = (ModelEntity)getEntity().getModelEntity();
    // Removal only runs while the entity is still in the model. It must pass the same feature,
    // event name, handler and event kinds as onShow, or the registered handler will not be
    // matched.
    if (feat.isInModel() && (feat instanceof AppBuilderFeatureInstance)) {
    	AppBuilderFeature abf = ((AppBuilderFeatureInstance)feat).getAppBuilderFeature();
    	new EventManagerWrapper(feat).removeNamedQueuedEventHandler(abf, "feature_rename", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
    }
    super.onHide();
  }

  @Override
  public void onShow()
  {
    ModelEntity feat = (ModelEntity)getEntity().getModelEntity();
    if ((feat instanceof AppBuilderFeatureInstance)) {
    	AppBuilderFeature abf = ((AppBuilderFeatureInstance)feat).getAppBuilderFeature();
    	// The handler is registered on the referenced AppBuilderFeature, not on the instance
    	// itself, so renames of the referenced feature reach this group.
    	new EventManagerWrapper(feat).addNamedQueuedEventHandler(abf, "feature_rename", this, NAMED_EVENT.RETAG, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
    }
    super.onShow();
  }

  @Override
  public void readValues() {
    CsContentPanel contentPanel = getContentPanel();
    ModelEntity feature = (ModelEntity)getEntity().getModelEntity();
    // Entities outside the model keep whatever text the labels already hold, which is empty right
    // after addLabelRows.
    if (feature.isInModel()) {
      if ((feature instanceof AppBuilderFeatureInstance))
      {
        PropFeature appBuilderFeature = ((AppBuilderFeatureInstance)feature).getAppBuilderFeature();
    	// The add-in feature is looked up through the instance's own operation. This cast requires
    	// that operation to be an MPhOperation.
    	PropFeature addinFeat = ((MPhOperation)((PropFeature)feature).getOperation()).getAddinFeature((PropFeature)feature);
        CsLabel label = (CsLabel)contentPanel.getWidget(getAnnotationKey("referenced_label"));
        CsLabel identifier = (CsLabel)contentPanel.getWidget(getAnnotationKey("referenced_identifier"));
        // With an add-in feature, the label gets the add-in operation's formatted description and
        // the identifier gets "#" plus its scoped name. Otherwise both come from the referenced
        // feature's operation description and tag.
        if (addinFeat != null)
        {
          AddinOperation feat = (AddinOperation)addinFeat.getOperation();
          label.setText(formatLabel(feat.getDescription()));
          identifier.setText("#" + feat.getScopedName(addinFeat));
        }
        else
        {
          label.setText(formatLabel(appBuilderFeature.getOperation().getDescription()));
          identifier.setText("#" + appBuilderFeature.getTag());
        }
      }
    }
    super.readValues();
  }

  @Override
  protected String buildIdentifierText(IEntityProperties properties, String currentValue)
  {
    // Returns null for every input, so no identifier text is derived from the properties in this
    // group.
    return null;
  }

  @Override
  protected int addLabelRows(ModelEntity.IdentifierType type, CsGridPanel sectionPanel, CsWidget extraWidget) {
    // Both new labels share the first free row returned by the base class, in columns 0 and 1. The
    // post-increment makes the return value one past it: if the base returns 2, the labels go in
    // row 2 and 3 is returned.
    int row = super.addLabelRows(type, sectionPanel, extraWidget);
    sectionPanel.add(new CsLabel(getAnnotationKey("referenced_label"), ""), row, 0);
    sectionPanel.add(new CsLabel(getAnnotationKey("referenced_identifier"), ""), row++, 1);
    return row;
  }
}
