/*
 * Shows the product licenses a model uses as a column of labels inside a feature group.
 * LicenseFeatureGroup builds the panel once from a given model. ModelLicenseFeatureGroup rebuilds
 * it on each onShow when the desktop's model reports a different license set.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.util.license.LicenseType;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractLicenseFeatureGroup extends FeatureGroup
{
   public AbstractLicenseFeatureGroup(String s)
   {
      super(s, "Used_products", true, true);
   }

   /**
    * Places one label per license in column 0, with rows numbered in the set's iteration order.
    */
   protected CsGridPanel buildLicensePanel(String name, Set<LicenseType> licenses)
   {
      CsGridPanel cgp = new CsGridPanel(name, null);
      int iLic = 0;
      for (LicenseType lt : licenses)
         cgp.addComponent(new CsLabel("#" + lt.getDescription()), iLic++, 0);

      return cgp;
   }

   public static class LicenseFeatureGroup extends AbstractLicenseFeatureGroup
   {
      public LicenseFeatureGroup(String name, Object model)
      {
         super(name);

         setPanel(buildLicensePanel(name, ModelInternalUtil.getUsedLicenses(model)));
      }
   }

   /**
    * Keeps track of the licenses last used by the model, and remakes
    * the card if the licenses have changed.
    */
   public static class ModelLicenseFeatureGroup extends AbstractLicenseFeatureGroup
   {
      public ModelLicenseFeatureGroup(String name)
      {
         super(name);

         setPanel(new CsCardPanel(name));
      }

      @Override
      public void onShow()
      {
         MphDesktopWindow dw = (MphDesktopWindow)getDesktop();
         Set<LicenseType> licenses = ModelInternalUtil.getUsedLicenses(dw.getModel());
         // lastLicenses starts empty, so no card is added while the model uses no licenses.
         if (lastLicenses.equals(licenses))
            return;

         lastLicenses = licenses;
         // Removes the card added last time, then alternates the suffix between 0 and 1 so the new
         // card never reuses the name just removed. On the first change no "_card0" exists, and
         // "_card1" is added.
         CsCardPanel licenseCard = getContentPanel().getCardPanel(groupName);
         String prevCard = groupName + "_card" + cardIndex;
         if (licenseCard.hasCard(prevCard))
            licenseCard.removeCard(prevCard);

         cardIndex = (cardIndex + 1) % 2;
         String newCard = groupName + "_card" + cardIndex;
         licenseCard.addCard(newCard, buildLicensePanel(newCard, licenses));
      }

      private int cardIndex = 0;
      /**
       * Licenses last shown. They are compared with equals, so an equal set skips the rebuild
       * whatever its iteration order.
       */
      private Set<LicenseType> lastLicenses = new HashSet<LicenseType>();
   }
}
