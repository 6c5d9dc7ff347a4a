/*
 * Builds the model navigator's physics catalog from plugin extensions and keeps it in static
 * collections. The first call to getPhysicsAreas or getPhysics runs loadExtensions, which fills
 * those collections. Extensions that declare entries are parsed into area nodes and physics nodes.
 * An extension that declares only a class element becomes a provider whose results are appended
 * after the built-in ones. getPhysics filters the entries for one space dimension type and
 * rebuilds multiphysics entries for it. getRejectedAreas and getFeatureGroups read state that an
 * earlier load must already have set up.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.api.ZentariaApiException;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.model.appl.edit.GuiApplModeCreatorManager;
import com.zentaria.model.appl.edit.IGuiApplMode;
import com.zentaria.model.applapi.ApplModeCreatorManager;
import com.zentaria.model.applapi.ApplModeID;
import com.zentaria.model.applapi.MultiphysicsCouplingID;
import com.zentaria.model.applapi.PhysicsEntityID;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.operations.ICommonFeatureOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.PluginUtil;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;

public class ModelNavigatorPhysicsInfoManager
{
  /**
   * Providers created from the class element of extensions that declare no entries of their own;
   * each one is asked for areas, physics and feature groups.
   */
  private static Collection<NavigatorDataProvider> physicsProviders;
  /**
   * Areas parsed from physicsarea elements; a null value here is what makes getPhysicsAreas run
   * the load.
   */
  private static Collection<PhysicsAreaNode> physicsAreas;
  /**
   * Top-level entries from physics, multiphysics and extraEntry elements, in extension and
   * declaration order; a null value here makes getPhysics run the load.
   */
  private static Collection<PhysicsNode> physicsEntries;
  /**
   * Duplicate-named areas found by the latest getPhysicsAreas call; it stays empty until that
   * method runs.
   */
  private static Collection<PhysicsAreaNode> rejectedAreas;

  /**
   * The providers argument is passed only to the providers, so built-in areas are always included.
   * The first area with a given name is kept. For example, if a built-in area and a provider area
   * are both named "Acoustics", the provider's area ends up in rejectedAreas.
   */
  public static Collection<PhysicsAreaNode> getPhysicsAreas(PROVIDERS providers)
  {
    ArrayList result = new ArrayList();
    if (physicsAreas == null) {
      loadExtensions();
    }
    // Cleared on each call so that getRejectedAreas reports only this call's duplicates.
    rejectedAreas.clear();
    result.addAll(physicsAreas);
    // Built-in areas are added before provider areas, so they win any name clash in the loop
    // below.
    for (Iterator it = physicsProviders.iterator(); it.hasNext(); ) { NavigatorDataProvider provider = (NavigatorDataProvider)it.next();
      result.addAll(provider.getPhysicsAreas(providers));
    }
    // Areas whose name was already seen are set aside as rejected
    HashSet names = new HashSet();
    for (Iterator it = result.iterator(); it.hasNext(); ) { PhysicsAreaNode n = (PhysicsAreaNode)it.next();
      String name = n.getName();
      if (names.contains(name)) {
        rejectedAreas.add(n);
      }
      else
        names.add(name);
    }
    result.removeAll(rejectedAreas);
    return result;
  }

  /**
   * Returns a copy, so callers cannot change the stored list; it throws only if no load has
   * happened yet.
   */
  public static Collection<PhysicsAreaNode> getRejectedAreas()
  {
    if (rejectedAreas == null) {
      throw new RuntimeException("Physics area list not initialized");
    }
    ArrayList result = new ArrayList();
    result.addAll(rejectedAreas);
    return result;
  }

  /**
   * Converts dim and hypersurface to one SDimType. Each cached entry is then kept, rebuilt or
   * dropped for that type, and provider entries are appended last.
   */
  public static Collection<PhysicsNode> getPhysics(int dim, boolean hypersurface)
  {
    ArrayList result = new ArrayList();
    if (physicsEntries == null) {
      loadExtensions();
    }
    SDimType type = SDimType.settingsToType(dim, hypersurface);
    Iterator itPhys = physicsEntries.iterator();
    while (itPhys.hasNext()) {
      PhysicsNode n = (PhysicsNode)itPhys.next();
      // Nodes with children are multiphysics definitions; nodes without children go to the else
      // branch.
      if (n.hasChildren()) {
        boolean include = true;
        SDimType[] supported = n.getDimTypes();
        // A ZEROD in the list admits every type. When getDimTypes returns null, only the per-child
        // check applies.
        if ((supported != null) && (!ActionUtils.contains(supported, type)) && (!ActionUtils.contains(supported, SDimType.ZEROD)))
        {
          include = false;
        }
        else {
          // A single child whose application mode supports neither the type nor ZEROD excludes the
          // whole multiphysics.
          if (n.getChildren() != null) {
            Iterator itChildren = n.getChildren().iterator();
            while (itChildren.hasNext()) {
              PhysicsNode children = (PhysicsNode)itChildren.next();
              SDimType[] types = ApplModeCreatorManager.getApplID(children.getName()).getSupportedSDim();
              if ((!ActionUtils.contains(types, type)) && (!ActionUtils.contains(types, SDimType.ZEROD)))
              {
                include = false;
                break;
              }
            }
          }
        }

        if (include)
        {
          // A new node is built with licenses narrowed to this type, so the cached entry keeps its
          // full data for calls with other dimensions.
          PhysicsNode mphysics = new PhysicsNode(n.getName(), n.getLabel(), n.getTooltip(), n.getIcon(), n.getOrder(), n.getGroup(), n.getLicenses(type), n.getAliases(), n.getTagName());

          mphysics.setHideProperty(n.getHideProperty());
          if (n.getOptionNodes() != null) {
            Object itCoup = n.getOptionNodes().iterator();
            while (((Iterator)itCoup).hasNext()) {
              OptionNode option = (OptionNode)((Iterator)itCoup).next();
              // A coupling is skipped when its supported list lacks the exact type (ZEROD does not
              // count here) or when getAllowedEDims gives no entity dimension for dim.
              MultiphysicsCouplingID id = ApplModeCreatorManager.getCouplingID(option.getName());
              if (!ActionUtils.contains(id.getSupportedSDim(), type)) {
                continue;
              }
              int[] alloweddim = id.getAllowedEDims(dim);
              if (alloweddim.length == 0) {
                continue;
              }
              CsIcon icon = option.getIcon();
              // Without an explicit icon, the icon is derived from the first allowed entity
              // dimension.
              if (icon == null) {
                String iconPath = id.getIcon(alloweddim[0], dim); icon = new CsIcon(iconPath);
              }
              OptionNode opt = new OptionNode(option.getName(), option.getTooltip(), icon, option.getValue(), option.getOptions(), option.getUnit());

              opt.setTable(option.getTable());
              mphysics.addOption(opt);
            }
          }
          if (n.getChildren() != null) {
            Object itPhysics = n.getChildren().iterator();
            while (((Iterator)itPhysics).hasNext()) {
              PhysicsNode scd = (PhysicsNode)((Iterator)itPhysics).next();
              // Children are copied together with their parameter tables, so the rebuilt node does
              // not hold the cached child objects.
              PhysicsNode newscd = new PhysicsNode(scd.getName(), scd.getTooltip(), scd.getIcon(), scd.getOrder(), scd.getGroup(), scd.getLicenses(type), scd.getAliases(), scd.getTagName());

              newscd.setParamNames(scd.getParamNames());
              newscd.setParamValues(scd.getParamValues());
              mphysics.addChild(newscd);
            }
          }
          if (n.getGroupNodes() != null) {
            Object itGroups = n.getGroupNodes().iterator();
            while (((Iterator)itGroups).hasNext()) {
              GroupNode groupe = (GroupNode)((Iterator)itGroups).next();
              ICommonFeatureOperation cfo = 
                (ICommonFeatureOperation)OperationManager.create(
                OperationType.COMMON, groupe.getName());
              // A definition group is dropped when its common operation does not apply to this
              // type.
              if (!cfo.getOperationID().appliesToSDimType(type)) {
                continue;
              }
              CsIcon icon = groupe.getIcon();
              if (icon == null) {
                String iconPath = cfo.getOperationID().getIcon();
                icon = iconPath != null ? new CsIcon(iconPath) : null;
              }
              GroupNode group = new GroupNode(groupe.getName(), groupe.getTooltip(), icon, groupe.getDataKey(), groupe.getDisplayName());

              for (String[] entries : groupe.getEntries()) {
                // Each entry row is cloned, so the new group does not share row arrays with the
                // cached group.
                String[] array = (String[])entries.clone();
                group.addEntry(array);
              }
              mphysics.addGroup(group);
            }
          }

          result.add(mphysics);
        }

      }
      else
      {
        // Entries without children are looked up by their label as an application mode ID. If
        // accepted, the cached instance itself is returned, not a copy.
        SDimType[] supported = ApplModeCreatorManager.getApplID(n.getLabel()).getSupportedSDim();
        if ((ActionUtils.contains(supported, type)) || (ActionUtils.contains(supported, SDimType.ZEROD)))
          result.add(n);
      }
    }
    // Provider entries are added without the dimension filtering above.
    for (NavigatorDataProvider provider : physicsProviders) {
      result.addAll(provider.getPhysics(dim, hypersurface));
    }
    return result;
  }

  /**
   * Replaces all four collections with empty lists and then walks every extension of the point. An
   * extension that declares any entry element adds no provider, even if it also has a class
   * element.
   */
  private static void loadExtensions() {
    physicsAreas = new ArrayList();
    rejectedAreas = new ArrayList();
    physicsEntries = new ArrayList();
    physicsProviders = new ArrayList();
    IExtensionPoint point = 
      PluginUtil.getExtensionPoint("com.zentaria.guimph.modelnavigatorphysicsinfoprovider");

    // Passed to createInstance when the provider class is instantiated.
    boolean isDevel = SystemUtil.isDevelop();

    IExtension[] exts = point.getExtensions();
    for (IExtension e : exts) {
      IConfigurationElement constructor = null;
      boolean addNewProvider = true;
      for (IConfigurationElement element : e.getConfigurationElements()) {
        if ("physicsarea".equals(element.getName())) {
          physicsAreas.add(parsePhysicsArea(element));
          addNewProvider = false;
        }
        else if ("physics".equals(element.getName())) {
          physicsEntries.add(parsePhysics(element));
          addNewProvider = false;
        }
        else if ("multiphysics".equals(element.getName()))
        {
          PhysicsNode mphysics = createMultiphysics(element);
          physicsEntries.add(mphysics);
          addNewProvider = false;
        }
        else if ("extraEntry".equals(element.getName())) {
          PhysicsNode node = parseExtraEntry(element);
          physicsEntries.add(node);
          addNewProvider = false;
        }
        else if ("class".equals(element.getName())) {
          // When an extension holds several class elements, the last one is used.
          constructor = element;
        }
      }
      // A provider class is only used by extensions that declare no entries of their own
      if ((addNewProvider) && (constructor != null)) {
        NavigatorDataProvider provider = 
          (NavigatorDataProvider)PluginUtil.createInstance(constructor, isDevel);
        // A null instance is skipped, so a provider class that fails to load leaves the other
        // extensions unaffected.
        if (provider != null)
        {
          physicsProviders.add(provider);
        }
      }
    }
  }

  /**
   * Builds a multiphysics node from its attributes, child physics, couplings and definitions;
   * every child, option and group is tagged with the multiphysics id.
   */
  private static PhysicsNode createMultiphysics(IConfigurationElement element)
  {
    String mphId = element.getAttribute("id");
    String descr = element.getAttribute("descr");
    String iconstr = element.getAttribute("icon");
    String area = element.getAttribute("area");

    // The default weight of 10000 applies when the attribute is missing or empty; an unparsable
    // value is logged and the default is kept.
    double weight = 10000.0D;
    try {
      String weightStr = element.getAttribute("weight");
      if ((weightStr != null) && (weightStr.length() > 0)) {
        weight = Double.parseDouble(weightStr);
      }
    }
    catch (NumberFormatException e)
    {
      FlLogger.log((Object)e);
    }
    Map licenses = new HashMap();
    // Fills licenses keyed by SDimType from the license children.
    collectLicenses(licenses, element);
    PhysicsNode mph = new PhysicsNode(mphId, descr, new CsIcon(iconstr), weight, area, licenses, new String[0], null);

    String sdimTypesStr = element.getAttribute("sdimtypes");
    String[] strings;
    // Each comma-separated name is trimmed and uppercased before valueOf. A name that valueOf
    // rejects leaves a null slot at that index rather than shortening the array. Without the
    // attribute, setDimTypes is not called.
    if (sdimTypesStr != null) {
      strings = sdimTypesStr.split(",");
      SDimType[] sdimTypes = new SDimType[strings.length];
      for (int i = 0; i < strings.length; i++) {
        try {
          sdimTypes[i] = SDimType.valueOf(strings[i].trim().toUpperCase(Locale.ENGLISH));
        }
        catch (Throwable ex)
        {
        }
      }
      mph.setDimTypes(sdimTypes);
    }
    String hide = element.getAttribute("hide");
    mph.setHideProperty(hide);

    // Both physics and containedphysics children become child nodes, physics first. They get
    // weight 0, no licenses, and the multiphysics id as their last constructor argument.
    List<IConfigurationElement> physicsAndContainedPhysics = new ArrayList<IConfigurationElement>();
    Collections.addAll(physicsAndContainedPhysics, element.getChildren("physics"));
    Collections.addAll(physicsAndContainedPhysics, element.getChildren("containedphysics"));
    for (IConfigurationElement child : physicsAndContainedPhysics) {
      ApplModeID applID = ApplModeCreatorManager.getApplID(child.getAttribute("id"));
      String icon = applID.getIcon();
      CsIcon smallIcon = icon != null ? new CsIcon(icon) : null;
      PhysicsNode physicsOrPlaceholderNode = new PhysicsNode(applID.getID(), applID.getDescr(), smallIcon, 0.0D, area, new LicenseType[0][], new String[0], mphId);

      // Property children give the parameter names and feature children give the parameter values;
      // each table is set only when it has rows.
      List physicsParameters = parseProperties(child.getChildren("property"), false);
      if (!physicsParameters.isEmpty()) {
        physicsOrPlaceholderNode.setParamNames((String[][])physicsParameters.toArray(new String[physicsParameters.size()][]));
      }
      List physicsFeatures = parseProperties(child.getChildren("feature"), true);
      if (!physicsFeatures.isEmpty()) {
        physicsOrPlaceholderNode.setParamValues((String[][])physicsFeatures.toArray(new String[physicsFeatures.size()][]));
      }
      mph.addChild(physicsOrPlaceholderNode);
    }
    IConfigurationElement[] couplings = element.getChildren("coupling");
    for (IConfigurationElement coupling : couplings) {
      String couplingId = coupling.getAttribute("id");
      String[] coupledPhysics = coupling.getAttribute("coupled").split(",");
      MultiphysicsCouplingID couplingIdentifier = ApplModeCreatorManager.getCouplingID(couplingId);
      SDimType[] couplingSupportedSDim = couplingIdentifier.getSupportedSDim();
      String identifier = couplingIdentifier.getDefaultIdentifier();
      // Without supported dimensions or a default identifier, the identifier becomes the short
      // name of a newly created coupling instance. The label then reads as the localized
      // description followed by that identifier in parentheses.
      if ((couplingSupportedSDim == null) || (identifier == null)) {
        identifier = ApplModeCreatorManager.createMph(couplingIdentifier.getID()).getShortName();
      }
      String couplingName = new StringBuilder().append(FlLocale.getString(couplingIdentifier.getDescr(), true)).append(" (").append(identifier).append(")").toString();
      OptionNode option = new OptionNode(couplingIdentifier.getID(), couplingName, null, identifier, coupledPhysics, mphId);


      // Each input child becomes a row of name, value and ignoreundef that is stored as the
      // option's table.
      List eqsys = parseInputs(coupling.getChildren("input"), true);
      if (!eqsys.isEmpty()) {
        option.setTable((String[][])eqsys.toArray(new String[eqsys.size()][]));
      }
      mph.addOption(option);
    }
    // Definition elements become groups named by their common operation's short name, with one
    // entry row of name, value and ignoreundef per input child.
    couplings = element.getChildren("definition");
    for (IConfigurationElement defelement : couplings) {
      String id = defelement.getAttribute("id");
      ICommonFeatureOperation cfo = (ICommonFeatureOperation)OperationManager.create(
        OperationType.COMMON, id);
      String groupname = cfo.getOperationID().shortName();
      String iconStr = cfo.getOperationID().getIcon();
      GroupNode group = new GroupNode(id, FlLocale.getString(cfo.getDescription(), true), iconStr != null ? new CsIcon(iconStr) : null, groupname, mphId);

      IConfigurationElement[] inputs = defelement.getChildren("input");
      for (IConfigurationElement input : inputs) {
        String prop = input.getAttribute("name");
        String propstring = input.getAttribute("value");
        String ignore = input.getAttribute("ignoreundef");
        group.addEntry(new String[] { prop, propstring, ignore });
      }
      mph.addGroup(group);
    }

    return mph;
  }

  /**
   * Yields four-column rows of property name, input name, default value and ignoreundef. A
   * property with inputs a and b gives two rows; a property with no inputs gives one row holding
   * only the name.
   */
  private static List<String[]> parseProperties(IConfigurationElement[] properties, boolean ignoreTableColumn3) {
    List list = new ArrayList();
    for (IConfigurationElement prop : properties) {
      String propName = prop.getAttribute("name");
      
      IConfigurationElement[] inputs = prop.getChildren("input");
      if (inputs.length == 0) {
        list.add(new String[] { propName, null, null, null });
      }
      
      for (IConfigurationElement input : inputs) {
        String inpName = input.getAttribute("name");
        String inpDefaultValue = input.getAttribute("value");
        String ignoreUndef = input.getAttribute("ignoreundef");
        list.add(new String[] { propName, inpName, inpDefaultValue, ignoreUndef });
      }
    }
    return list;
  }

  /**
   * Yields one three-column row per input: name, value and ignoreundef.
   */
  private static List<String[]> parseInputs(IConfigurationElement[] inputs, boolean ignoreTableColumn3) {
    List list = new ArrayList();
    for (IConfigurationElement input : inputs) {
      String propName = input.getAttribute("name");
      String inpDefaultValue = input.getAttribute("value");
      String ignoreUndef = input.getAttribute("ignoreundef");
      list.add(new String[] { propName, inpDefaultValue, ignoreUndef });
    }
    return list;
  }

  /**
   * Builds a single-physics leaf node whose first constructor argument is the application mode ID.
   */
  private static PhysicsNode parsePhysics(IConfigurationElement e) {
    double weight = 10000.0D;
    try {
      String weightStr = e.getAttribute("weight");
      if ((weightStr != null) && (weightStr.length() > 0)) {
        weight = Double.parseDouble(weightStr);
      }
    }
    catch (NumberFormatException ex)
    {
      FlLogger.log((Object)ex);
    }
    String appId = e.getAttribute("id");
    ApplModeID applele = ApplModeCreatorManager.getApplID(appId);
    String iconStr = applele.getIcon();
    // When the mode has no icon, the GUI mode's icon is tried; if neither exists, the node gets no
    // icon.
    if ((iconStr == null) || (iconStr.length() == 0)) {
      IGuiApplMode gam = GuiApplModeCreatorManager.create(applele);
      iconStr = gam != null ? gam.getIcon() : null;
    }
    // The label is "#", then the localized description, then the default identifier in
    // parentheses.
    String descr = new StringBuilder().append("#").append(FlLocale.getString(applele.getDescr(), true)).append(" (").append(applele.getDefaultIdentifier()).append(")").toString();

    String area = e.getAttribute("area");
    if ((area == null) || (area.length() == 0)) {
      area = "Physics";
    }
    // All names form a single license row; names that valueOf rejects are dropped. Names are not
    // trimmed here, so in "a, b" the second name keeps its leading space. Without the attribute,
    // licenseReq stays null.
    LicenseType[][] licenseReq = (LicenseType[][])null;
    String licenseStr = e.getAttribute("licenses");
    if (licenseStr != null) {
      String[] strings = licenseStr.split(",");
      List types = new ArrayList();
      for (int i = 0; i < strings.length; i++) {
        try {
          types.add(LicenseType.valueOf(strings[i].toUpperCase(Locale.ENGLISH)));
        }
        catch (Throwable ex)
        {
        }
      }
      licenseReq = new LicenseType[][] { (LicenseType[])types.toArray(new LicenseType[types.size()]) };
    }

    // The name attributes of property children are collected in order and passed as the node's
    // aliases.
    LinkedList keywords = new LinkedList();

    for (IConfigurationElement child : e.getChildren())
    {
      if ("property".equals(child.getName())) {
        String keyword = child.getAttribute("name");
        if (keyword != null) {
          keywords.add(keyword);
        }
      }
    }

    String hide = e.getAttribute("hide");
    // In develop mode a hide value starting with "developoff" rewrites the label; for example
    // "#Heat (ht)" becomes "#Development Heat (ht)".
    if ((SystemUtil.isDevelop()) && 
      (hide != null) && (hide.startsWith("developoff"))) {
      descr = new StringBuilder().append("#Development ").append(descr.substring(1)).toString();
    }

    PhysicsNode paphy = new PhysicsNode(applele.getID(), descr, iconStr != null ? new CsIcon(iconStr) : null, weight, area, licenseReq, (String[])keywords.toArray(new String[keywords.size()]), null);

    paphy.setHideProperty(hide);
    return paphy;
  }

  /**
   * Builds a leaf entry that wraps exactly one containedphysics element, together with its
   * parameters and its licenses per dimension type.
   */
  private static PhysicsNode parseExtraEntry(IConfigurationElement e) {
    String id = e.getAttribute("id");
    String name = e.getAttribute("descr");
    String area = e.getAttribute("area");
    double weight = 10000.0D;
    try {
      String weightStr = e.getAttribute("weight");
      if ((weightStr != null) && (weightStr.length() > 0)) {
        weight = Double.parseDouble(weightStr);
      }
    }
    catch (NumberFormatException ex)
    {
      FlLogger.log((Object)ex);
    }
    Map licenses = new HashMap();
    collectLicenses(licenses, e);

    // Exactly one contained physics is required
    IConfigurationElement[] containedphysics = e.getChildren("containedphysics");
    // Zero or several containedphysics children both throw.
    if ((containedphysics.length > 1) || (containedphysics.length == 0)) {
      throw new ZentariaApiException("Physics is missing");
    }
    String physId = containedphysics[0].getAttribute("id");
    ApplModeID appId = ApplModeCreatorManager.getApplID(physId);
    String icon = appId.getIcon();
    // A missing or empty descr falls back to the application mode's description.
    if ((name == null) || (name.equals(""))) {
      name = appId.getDescr();
    }
    PhysicsNode paphy = new PhysicsNode(id, physId, 
      new StringBuilder().append("#").append(FlLocale.getString(name, true)).append(" (").append(appId.getDefaultIdentifier()).append(")").toString(), new CsIcon(icon), weight, area, licenses, new String[0], null);

    List physicsParameters = parseProperties(containedphysics[0].getChildren("property"), false);
    // Parameter names are set even when the list is empty; feature values below are set only when
    // rows exist.
    paphy.setParamNames((String[][])physicsParameters.toArray(new String[physicsParameters.size()][]));
    // The dimension types come from the contained application mode, not from an attribute.
    paphy.setDimTypes(appId.getSupportedSDim());

    List physicsFeatures = parseProperties(containedphysics[0].getChildren("feature"), true);
    if (!physicsFeatures.isEmpty()) {
      paphy.setParamValues((String[][])physicsFeatures.toArray(new String[physicsFeatures.size()][]));
    }
    return paphy;
  }

  /**
   * addLicense reports requirements through the anonymous PhysicsEntityID. Null or empty
   * collections are ignored. Repeated reports for one type append alternative rows; for example,
   * {A} and then {B} give [[A],[B]].
   */
  private static void collectLicenses(final Map<SDimType, LicenseType[][]> licensesByDim, IConfigurationElement element)
  {
    PhysicsEntityID entityId = new PhysicsEntityID()
    {
      public void addLicenseRequirement(SDimType sdimType, Collection<LicenseType> licenses) {
        if ((licenses != null) && (licenses.size() > 0)) {
          LicenseType[][] newReq = new LicenseType[][] { licenses.toArray(new LicenseType[0]) };
          LicenseType[][] oldReq = (LicenseType[][])licensesByDim.get(sdimType);
          if (oldReq == null) {
            licensesByDim.put(sdimType, newReq);
          } else {
            licensesByDim.put(sdimType, (LicenseType[][])ActionUtils.concat(new LicenseType[][][] { oldReq, newReq }));
          }
        }
      }
    };
    for (IConfigurationElement child : element.getChildren("license"))
      ApplModeCreatorManager.addLicense(child, entityId);
  }

  /**
   * Defaults are weight "10000", icon "physics.png" and area "Physics". A given icon passes
   * through checkAndFixIcon, and a non-numeric weight throws NumberFormatException here rather
   * than being logged.
   */
  private static PhysicsAreaNode parsePhysicsArea(IConfigurationElement element) {
    String weight = element.getAttribute("weight");
    if ((weight == null) || (weight.length() == 0)) {
      weight = "10000";
    }
    String icon = element.getAttribute("icon");
    if ((icon == null) || (icon.length() == 0)) {
      icon = "physics.png";
    }
    else {
      icon = BuilderUtil.checkAndFixIcon(icon);
    }
    
    String areaName = element.getAttribute("area");
    if ((areaName == null) || (areaName.length() == 0)) {
      areaName = "Physics";
    }
    
    return new PhysicsAreaNode(element.getAttribute("tag"), 
      element.getAttribute("descr"), new CsIcon(icon), 
      Double.parseDouble(weight), areaName);
  }

  /**
   * Returns the first non-null provider result, or null when none answers. Providers come from an
   * earlier getPhysicsAreas or getPhysics call, because this method does not load them.
   */
  public static FeatureGroupSource getFeatureGroups(FeatureViewInfo featureView, Physics parentNode, String[] physicsTags)
  {
    for (NavigatorDataProvider provider : physicsProviders) {
      FeatureGroupSource groups = provider.getFeatureGroups(featureView, parentNode, physicsTags);
      if (groups != null) return groups;

    }

    return null;
  }

  /**
   * Passed unchanged to each provider's getPhysicsAreas; built-in areas ignore it.
   */
  public static enum PROVIDERS
  {
    ALL, BUILT_IN;
  }
}
