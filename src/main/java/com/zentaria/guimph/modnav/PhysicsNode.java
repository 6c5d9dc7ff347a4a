/*
 * Tree node for a physics interface that carries required licenses keyed by space dimension,
 * aliases, a tag name, parameter names and values, dimension types and a hide setting. The lists
 * of children, option nodes and group nodes stay null until the first add creates them.
 * getLicenses falls back from a dimension's own entry to the null-key default, then to an empty
 * array. isHidden reads the hide setting and decides visibility using the development-mode flag
 * and a preview preference.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.model.applapi.SDimType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PhysicsNode extends NavigatorNode {

  /**
   * The null key holds the licenses that apply to any dimension without its own entry.
   */
  private final Map<SDimType, LicenseType[][]> licensesByDim;
  
  private String[] aliases;
  
  private String hideProperty;

  // Data local to this node
  private String[][] paramNames;
  private String[][] paramValues;
  private SDimType[] dimTypes;

  private Collection<PhysicsNode> children;
  private Collection<OptionNode> optionNodes;
  private Collection<GroupNode> groupNodes;
  private final String tagName;
  
  /**
   * A node without dimension-specific required licenses. Here, the
   * {@code defaultRequiredLicenses} are stored under the key {@code null}.
   */
  public PhysicsNode(String name, String tooltip, CsIcon icon, double order, String group, LicenseType[][] defaultRequiredLicenses, String[] aliases, String tagName) {
    super(name, tooltip, icon, order, group);
    this.licensesByDim = new HashMap<>();
    // A HashMap allows the null key used as the default slot.
    this.licensesByDim.put(null, defaultRequiredLicenses);
    this.aliases = aliases;
    this.tagName = tagName;
  }

  /**
   * A node without dimension-specific required licenses. Here, the
   * {@code defaultRequiredLicenses} are stored under the key {@code null}.
   */
  public PhysicsNode(String name, String label, String tooltip, CsIcon icon, double order, String group, LicenseType[][] defaultRequiredLicenses, String[] aliases, String tagName) {
    super(name, label, tooltip, icon, order, group);
    this.licensesByDim = new HashMap<>();
    this.licensesByDim.put(null, defaultRequiredLicenses);
    this.aliases = aliases;
    this.tagName = tagName;
  }

  /**
   * A node with dimension-specific required licenses.
   */
  public PhysicsNode(String name, String tooltip, CsIcon icon, double order, String group, Map<SDimType, LicenseType[][]> dimLicenses, String[] aliases, String tagName) {
    super(name, tooltip, icon, order, group);
    // The caller's map is stored directly, so later changes to it affect this node.
    this.licensesByDim = dimLicenses;
    this.aliases = aliases;
    this.tagName = tagName;
  }

  /**
   * A node with dimension-specific required licenses.
   */
  public PhysicsNode(String name, String label, String tooltip, CsIcon icon, double order, String group, Map<SDimType, LicenseType[][]> dimLicenses, String[] aliases, String tagName) {
    super(name, label, tooltip, icon, order, group);
    this.licensesByDim = dimLicenses;
    this.aliases = aliases;
    this.tagName = tagName;
  }


  public LicenseType[][] getLicenses(SDimType dim) {
    // With only a null-key entry, any dimension returns that entry; with neither a matching nor a
    // default entry, an empty outer array is returned instead of null.
    LicenseType[][] licsSlot = licensesByDim.get(dim);
    if (licsSlot == null) {
      licsSlot = licensesByDim.get(null);
    }

    return licsSlot != null ? licsSlot : new LicenseType[0][];
  }

  public String[] getAliases() {
    return aliases;
  }

  public void setHideProperty(String value) {
    this.hideProperty = value;
  }

  public void setParamNames(String[][] paramNames) {
    this.paramNames = paramNames;
  }

  public String[][] getParamNames() {
    return paramNames;
  }

  public void setParamValues(String[][] paramValues) {
    this.paramValues = paramValues;
  }

  public String[][] getParamValues() {
    return paramValues;
  }

  public void setDimTypes(SDimType[] dimTypes) {
    this.dimTypes = dimTypes;
  }

  public SDimType[] getDimTypes() {
    return dimTypes;
  }

  public boolean isHidden() {
    String prop = null;
    if (hideProperty != null) {
      // Only the text before the first "/" counts, so "developoff/x" is read as "developoff".
      int prefixIndex = hideProperty.indexOf("/");
      if (prefixIndex >= 0) {
        prop = hideProperty.substring(0, prefixIndex);
      } else {
        prop = hideProperty;
      }
    }

    // A value other than on, developoff, nopreview or off is logged; in development mode this
    // throws, otherwise the node stays hidden.
    if (hideProperty != null && !"on".equals(prop) && !"developoff".equals(prop) && !"nopreview".equals(prop) && !"off".equals(prop)) {
      String msg = "Unknown value of property hide. \nTag:  " + getName() + "\nProp: " + prop + "\nWill remain hidden until value is fixed";
      FlLogger.log(msg);
      if (SystemUtil.isDevelop()) {
        throw new IllegalArgumentException(msg);
      }
      return true;
    } else {
      // "on" always hides, "developoff" hides outside development mode, "nopreview" hides when the
      // preview preference is off, and "off" or no setting leaves the node shown.
      return "on".equals(prop) || !SystemUtil.isDevelop() && "developoff".equals(prop) || !Preferences.getInstance().getBooleanPreference("modelbuilder.preview.enable") && "nopreview".equals(prop);
    }
  }

  public String getHideProperty() {
    return hideProperty;
  }

  public Collection<PhysicsNode> getChildren() {
    return children;
  }
  
  public Collection<OptionNode> getOptionNodes() {
    return optionNodes;
  }
  
  public Collection<GroupNode> getGroupNodes() {
    return groupNodes;
  }

  public Collection<PhysicsNode> getVisibleNodes() {
    // A node with option nodes but no children returns an empty list.
    if (this.hasChildren()) {
      if (children == null) {
        return Collections.emptyList();
      }
      return getChildren();
    } else {
      // A leaf node stands for itself.
      return Collections.singletonList(this);
    }
  }

  public void addChild(PhysicsNode child) {
    if (this.children == null) {
      this.children = new ArrayList<>();
    }
    
    this.children.add(child);
  }
  
  public void addOption(OptionNode node) {
    if (optionNodes == null) {
      optionNodes = new ArrayList<>();
    }
    
    optionNodes.add(node);
  }
  
  public void addGroup(GroupNode node) {
    if (groupNodes == null) {
      groupNodes = new ArrayList<>();
    }
    
    groupNodes.add(node);
  }

  public boolean hasChildren() {
    // Option nodes count as children here, although getChildren does not include them; group nodes
    // do not count.
    return optionNodes != null || children != null;
  }

  public String getTagName() {
    return this.tagName;
  }

}
