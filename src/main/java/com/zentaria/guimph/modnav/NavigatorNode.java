package com.zentaria.guimph.modnav;

import com.zentaria.widgets.CsIcon;

import java.util.Comparator;

/**
 * Base for navigator tree entries. The name equals the label unless it is given separately, and
 * the group defaults to DEFAULT_CATEGORY.
 */
public abstract class NavigatorNode {

  private String name;
  private String label;
  private String group;
  private String tooltip;

  private CsIcon icon;
  private double order;

  protected NavigatorNode(String label, String tooltip, CsIcon icon, double order) {
    this(label, tooltip, icon, order, PhysicsAreaNode.DEFAULT_CATEGORY);
  }

  public NavigatorNode(String label, String tooltip, CsIcon icon, double order, String group) {
    this(label, label, tooltip, icon, order, group);
  }

  public NavigatorNode(String name, String label, String tooltip, CsIcon icon, double order, String group) {
    this.name = name;
    this.label = label;
    this.tooltip = tooltip;
    this.icon = icon;
    this.order = order;
    this.group = group;
  }

  public String getName() {
    return name;
  }

  public String getLabel() {
    return label;
  }

  public String getGroup() {
    return group;
  }

  public String getTooltip() {
    return tooltip;
  }

  public CsIcon getIcon() {
    return icon;
  }

  public double getOrder() {
    return order;
  }

  /**
   * Raw Comparator for untyped sorts; any element that is not a NavigatorNode throws
   * ClassCastException.
   */
  public static class NodeComparator implements Comparator {
    public NodeComparator() {
    }

    public int compareTyped(NavigatorNode o1, NavigatorNode o2) {
      return NavigatorNode.compareNodes(o1, o2);
    }

    @Override
    public int compare(Object o1, Object o2) {
      return this.compareTyped((NavigatorNode) o1, (NavigatorNode) o2);
    }
  }

  /**
   * Compares two navigator nodes. A comparison between two nodes is primarily based on their assigned order, secondly on their tooltips
   *
   * @param obj1 the node of interest
   * @param obj2 the node to which the former node should be compared to
   * @return a negative value, zero or a positive value if obj1 is before, tied with or later than obj2
   */
  public static int compareNodes(NavigatorNode obj1, NavigatorNode obj2) {
    // Order decides first, so orders 1.0 and 2.0 sort by order whatever the tooltips. Equal
    // orders, or a NaN order, fall back to tooltip text, which then must not be null.
    if (obj1.getOrder() < obj2.getOrder()) {
      return -1;
    } else if (obj1.getOrder() > obj2.getOrder()) {
      return 1;
    } else {
      return obj1.getTooltip().compareTo(obj2.getTooltip());
    }
  }
}
