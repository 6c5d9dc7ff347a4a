/*
 * Wraps either a physical-quantity category or a physical quantity as tree node data. Each wrapper
 * returns the wrapped object from getData and supplies an icon name for display.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.nativeutil.properties.TreeNodeData;

public class PhysicalQuantityItems {
  public static class CategoryItem implements TreeNodeData {
    private final IPhysicalQuantity.PQCategory category;

    public CategoryItem(IPhysicalQuantity.PQCategory category) {
      this.category = category;
    }

    public IPhysicalQuantity.PQCategory getCategory() {
      return category;
    }

    public String getIconName() {
      // The icon name comes from the category itself.
      return category.getIcon();
    }

    @Override
    public Object getData() {
      return getCategory();
    }
  }

  public static class QuantityItem implements TreeNodeData {
    private final IPhysicalQuantity quantity;

    public QuantityItem(IPhysicalQuantity quantity) {
      this.quantity = quantity;
    }

    public IPhysicalQuantity getQuantity() {
      return quantity;
    }

    public String getIconName() {
      // Every quantity gets the same fixed icon, whatever the quantity is.
      return "material.png";
    }

    @Override
    public Object getData() {
      return getQuantity();
    }
  }
}
