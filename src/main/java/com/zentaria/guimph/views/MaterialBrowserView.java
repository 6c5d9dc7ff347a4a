/*
 * Abstract base for views that show the material libraries from the shared MaterialLibraryManager
 * as a CsTree, keep that tree in step with the libraries, and add selected materials to the model.
 * The constructor registers a manager listener and a listener on each library, so library and
 * material changes reach abstract insert, remove and refresh hooks. preShow and reInitView
 * subscribe to GUI events, and dispose undoes every registration. Library nodes fill lazily: a
 * BusyNode stands in while a background load is polled, then the loaded groups and materials
 * replace it. Subclasses own the tree and set the selectedTreeMaterials and selectedMaterials
 * lists that the add, menu and query methods read.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ActionMarker;
import com.zentaria.guimph.actions.AddMaterialFromBrowserAction;
import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.matlib.MaterialGroupNode;
import com.zentaria.model.matlib.MaterialLibrary;
import com.zentaria.model.matlib.MaterialLibraryListener;
import com.zentaria.model.matlib.MaterialLibraryManager;
import com.zentaria.model.matlib.MaterialLibraryManagerListener;
import com.zentaria.model.matlib.MaterialNode;
import com.zentaria.model.matlib.MaterialUtil;
import com.zentaria.model.matlib.MphExternalMaterialNode;
import com.zentaria.model.matlib.MphLayeredShellMaterialNode;
import com.zentaria.model.matlib.MphMaterialLibrary;
import com.zentaria.model.matlib.MphMaterialNode;
import com.zentaria.model.matlib.RecentMaterialLibrary;
import com.zentaria.model.matlib.RecentMaterialNode;
import com.zentaria.model.operations.ISwitchOperation;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTextField;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;
import com.zentaria.widgets.recorder.RecorderMenuRefreshCommand;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class MaterialBrowserView
  extends AbstractView
  implements IGuiEventListener, WaitConnectorHolder
{
  /**
   * Only one connector may be held at a time; setWaitConnector rejects a second non-null one.
   */
  private WaitConnector waitConnector = null;
  
  
  /**
   * Materials highlighted in the tree; may hold RecentMaterialNode wrappers, which the
   * allSelected... checks unwrap. Reset to null whenever the tree is rebuilt.
   */
  protected List<MaterialNode> selectedTreeMaterials = null;
  /**
   * Materials that addSelectedMaterialsToModel inserts into the model; null or empty makes that
   * method do nothing.
   */
  protected List<MaterialNode> selectedMaterials = null;
  
  protected MaterialLibraryManager libraryManager = null;
  /**
   * Id of the placeholder node that rebuildTree adds when no library produced a tree node.
   */
  public static final String EMPTYSEARCH = "emptysearch";
  
  public MaterialBrowserView(String id, String title)
  {
    super(id);
    
    setDescription(title);
    // Libraries that already exist get the material listener here; later ones get it in
    // onLibraryAdded.
    this.libraryManager = MaterialLibraryManager.getInstance();
    this.libraryManager.addMaterialLibraryListener(this.libraryManagerListener);
    for (MaterialLibrary library : (List<MaterialLibrary>)(List)this.libraryManager.getLibraries()) {
      library.addMaterialLibraryListener(this.libraryListener);
    }
  }
  
  /**
   * Returns true when no selected material is a non-global MphMaterialNode; materials of other
   * node types do not block the result. An empty selection gives true, while a null selection
   * gives false.
   */
  public boolean allSelectedMaterialsIsGlobalMaterial()
  {
    if (this.selectedTreeMaterials != null)
    {
      for (MaterialNode originalNode : this.selectedTreeMaterials)
      {
        MaterialNode mnode;
        // Recent entries wrap the real material, so the check runs on the wrapped node.
        if ((originalNode instanceof RecentMaterialNode)) {
          mnode = ((RecentMaterialNode)originalNode).getActualMaterial();
        } else {
          mnode = originalNode;
        }
        if (((mnode instanceof MphMaterialNode)) && (!((MphMaterialNode)mnode).isGlobalMaterial())) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
  
  /**
   * Same walk as allSelectedMaterialsIsGlobalMaterial, testing isLocalMaterial instead: true for
   * an empty list, false for null, false as soon as one MphMaterialNode is not local.
   */
  public boolean allSelectedMaterialsIsLocalMaterial()
  {
    if (this.selectedTreeMaterials != null)
    {
      for (MaterialNode originalNode : this.selectedTreeMaterials)
      {
        MaterialNode mnode;
        if ((originalNode instanceof RecentMaterialNode)) {
          mnode = ((RecentMaterialNode)originalNode).getActualMaterial();
        } else {
          mnode = originalNode;
        }
        if (((mnode instanceof MphMaterialNode)) && (!((MphMaterialNode)mnode).isLocalMaterial())) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
  
  /**
   * Layered shell and external materials cannot go into a switch. Unlike the two checks above, a
   * null selection yields true here.
   */
  public boolean allSelectedMaterialsCanAddToSwitch()
  {
    if (this.selectedTreeMaterials != null) {
      for (MaterialNode originalNode : this.selectedTreeMaterials)
      {
        MaterialNode mnode;
        if ((originalNode instanceof RecentMaterialNode)) {
          mnode = ((RecentMaterialNode)originalNode).getActualMaterial();
        } else {
          mnode = originalNode;
        }
        if (((mnode instanceof MphLayeredShellMaterialNode)) || ((mnode instanceof MphExternalMaterialNode))) {
          return false;
        }
      }
    }
    return true;
  }
  
  public final void preInit() {}
  
  /**
   * Subscribes to GUI events so handleGuiEvent sees licence changes; dispose removes the
   * subscription.
   */
  public void preShow()
  {
    ((MphDesktopWindow)getDesktop()).getGuiEventManager().addListener(this);
  }
  
  /**
   * Undoes all registrations from the constructor, onLibraryAdded and preShow. It detaches the
   * material listener from every library still known to the manager before it drops the manager
   * reference.
   */
  public void dispose()
  {
    ((MphDesktopWindow)getDesktop()).getGuiEventManager().removeListener(this);
    for (MaterialLibrary library : (List<MaterialLibrary>)(List)this.libraryManager.getLibraries()) {
      library.removeMaterialLibraryListener(this.libraryListener);
    }
    this.libraryManager.removeMaterialLibraryListener(this.libraryManagerListener);
    // After this the view cannot be reused; any method that reads libraryManager would fail, so
    // dispose must come last.
    this.libraryManager = null;
    this.selectedTreeMaterials = null;
    this.selectedMaterials = null;
    super.dispose();
  }
  
  /**
   * Subscribes again on re-initialisation; the clear flag is not used here.
   */
  public void reInitView(boolean clear)
  {
    ((MphDesktopWindow)getDesktop()).getGuiEventManager().addListener(this);
  }
  
  public List<MaterialNode> getSelectedMaterials()
  {
    return this.selectedMaterials;
  }
  
  /**
   * Each argument is a tree path; the tree's existing selection is replaced by these paths.
   */
  public void setSelectedMaterial(String... paths)
  {
    this.tree.setSelectedPaths(paths);
  }
  
  /**
   * Hook passed, negated, to MaterialGroupNode.hasChildren from MaterialTreeNode.mayHaveChildren;
   * subclasses return true to stop that call from loading children.
   */
  protected boolean isChildLoadingDisabled()
  {
    return false;
  }
  
  /**
   * Passing null always clears the connector. Setting a non-null connector while another is held
   * throws, so callers must clear before they install a new one.
   */
  public void setWaitConnector(WaitConnector connector)
  {
    if ((this.waitConnector != null) && (connector != null)) {
      throw new RuntimeException("Setting a wait connector while one already exists should not happen.");
    }
    this.waitConnector = connector;
  }
  
  public WaitConnector getWaitConnector()
  {
    return this.waitConnector;
  }
  
  /**
   * Routes manager events to the private handlers below, which attach or detach the material
   * listener before the subclass hooks update the tree.
   */
  private MaterialLibraryManagerListener libraryManagerListener = new MaterialLibraryManagerListener()
  {
    public void libraryAdded(MaterialLibrary library)
    {
      MaterialBrowserView.this.onLibraryAdded(library);
    }
    
    public void libraryRemoved(MaterialLibrary library)
    {
      MaterialBrowserView.this.onLibraryRemoved(library);
    }
    
    public void libraryReloaded(MaterialLibrary library)
    {
      MaterialBrowserView.this.onLibraryReloaded(library);
    }
  };
  
  /**
   * The listener is attached before the node is inserted, so materials added afterwards reach
   * onMaterialAdded.
   */
  private void onLibraryAdded(MaterialLibrary library)
  {
    library.addMaterialLibraryListener(this.libraryListener);
    insertLibraryNode(library);
  }
  
  private void onLibraryRemoved(MaterialLibrary library)
  {
    library.removeMaterialLibraryListener(this.libraryListener);
    removeLibraryNode(library);
  }
  
  private void onMaterialAdded(MaterialNode mat)
  {
    insertMaterialNode(mat);
  }
  
  private void onLibraryReloaded(MaterialLibrary library)
  {
    refreshLibraryNode(library);
  }
  
  private void onMaterialRemoved(MaterialNode mat)
  {
    removeMaterialNode(mat);
  }
  
  protected abstract void insertLibraryNode(MaterialLibrary library);
  
  protected abstract void removeLibraryNode(MaterialLibrary library);
  
  protected abstract void refreshLibraryNode(MaterialLibrary library);
  
  protected abstract void insertMaterialNode(MaterialNode material);
  
  protected abstract void removeMaterialNode(MaterialNode material);
  
  protected abstract CsTreeNode<?> createTreeNode(MaterialGroupNode groupNode);
  
  /**
   * Shared by every library; forwards material additions and removals to the abstract insert and
   * remove hooks.
   */
  private MaterialLibraryListener libraryListener = new MaterialLibraryListener()
  {
    public void materialRemoved(MaterialNode mat)
    {
      MaterialBrowserView.this.onMaterialRemoved(mat);
    }
    
    public void materialAdded(MaterialNode mat)
    {
      MaterialBrowserView.this.onMaterialAdded(mat);
    }
  };
  protected CsTree tree = null;
  
  /**
   * Asks for a new library file, lets the manager create it, then looks the library up by a key
   * derived from the file name. Returns null when the dialog is cancelled.
   */
  protected final MaterialLibrary createLibrary()
  {
    String libraryFile = getDesktop().selectFile("New_material_library", null, 1, new FlFileTypes.Type[] { FlFileTypes.Type.MATERIAL_LIBRARY });
    if (libraryFile == null) {
      return null;
    }
    this.libraryManager.newLibrary(libraryFile);
    String libName = FileManagerUtil.getFileName(libraryFile, FileTypes.DEFAULT);
    // Only the text after the last dot is dropped, so a name with several dots keeps the earlier
    // ones until the replace step below.
    if (libName.indexOf('.') != -1) {
      libName = FlStringUtil.subStringBeforeLast(libName, ".");
    }
    // Derives the lookup key: a file name "My Lib.v2.xml" becomes "My Lib.v2", then "my lib.v2",
    // then "my_lib_v2". The English locale keeps lower-casing the same on every system locale.
    libName = libName.toLowerCase(Locale.ENGLISH).trim().replace(' ', '_').replace('.', '_');
    return this.libraryManager.getLibrary(libName);
  }
  
  /**
   * Unlike createLibrary, the library is looked up by the chosen file path itself, not by a
   * derived name. Returns null when the dialog is cancelled.
   */
  protected final MaterialLibrary importLibrary()
  {
    String libraryFile = getDesktop().selectFile("Choose_material_library", null, 0, new FlFileTypes.Type[] { FlFileTypes.Type.MATERIAL_LIBRARY, FlFileTypes.Type.MATERIAL_LIBRARY_IMPORT });
    if (libraryFile == null) {
      return null;
    }
    this.libraryManager.importLibrary(libraryFile);
    return this.libraryManager.getLibrary(libraryFile);
  }
  
  /**
   * Only a change of active licences is handled; it refreshes the manager's view of the licensed
   * material data and rebuilds the whole tree.
   */
  public void handleGuiEvent(GuiEvent event)
  {
    switch (event.getType())
    {
    case ACTIVE_LICENCES_CHANGED: 
      this.libraryManager.updateJahmPresence();
      rebuildTree();
      break;
    default:
      break;
    }
  }
  
  /**
   * Rescans the preference directory, clears the root and adds one node per library. Per-library
   * failures join the manager's init errors, and the combined list is reported at the end.
   */
  protected void rebuildTree()
  {
    this.libraryManager.scanPreferenceDir();
    List<MaterialLibrary> libraries = (List<MaterialLibrary>)(List)this.libraryManager.getLibraries();
    
    CsTreeNode firstNode = this.tree.getRoot();
    CsTreeNode[] selection = firstNode.getChildNodes();
    // beginUpdate and endUpdate bracket the removal; the finally block makes sure endUpdate runs
    // even if the removal throws.
    try
    {
      this.tree.beginUpdate();
      
      firstNode.removeNodes(selection);
    }
    finally
    {
      this.tree.endUpdate();
    }
    boolean noResults = true;
    
    List<Exception> initErrors = this.libraryManager.getInitErrors();
    for (MaterialLibrary libraryNode : libraries) {
      try
      {
        // createTreeNode must return a LibraryNode or null for a library. Any other node type
        // raises ClassCastException, which is caught and recorded like any other failure.
        LibraryNode lib = (LibraryNode)createTreeNode((MaterialGroupNode)libraryNode);
        if (lib != null)
        {
          firstNode.addChild((TreeChildItem)lib);
          noResults = false;
        }
      }
      catch (Exception e)
      {
        initErrors.add(e);
      }
    }
    // With no library nodes at all, a disabled placeholder with an empty menu stands in, so the
    // tree never shows as blank.
    if (noResults)
    {
      CsTreeNode emptyNode = new CsTreeNode("emptysearch", "No_results_found[search]", new CsIcon("disable.png"));
      emptyNode.setMenuManager(new CsMenuManager());
      this.tree.getRoot().addChild((TreeChildItem)emptyNode);
    }
    // Old selections point at removed nodes, so they are dropped.
    this.selectedTreeMaterials = null;
    
    reportInitErrors(initErrors);
  }
  
  /**
   * Full expansion is used only for trees with at most 100 descendants. With 250 descendants, only
   * the first 100 are made visible, each by expanding its ancestor chain upwards until an already
   * expanded node is met.
   */
  public void expandTree()
  {
    CsTreeNode[] roots = this.tree.getRoot().getDescendants();
    if (roots.length > 100)
    {
      for (int i = 0; i < 100; i++)
      {
        CsTreeNode n = roots[i];
        while ((n != null) && (!this.tree.isExpanded(n.getPath())))
        {
          this.tree.setExpanded(n.getPath(), true);
          n = n.getParent();
        }
      }
    }
    else {
      this.tree.expandAll();
    }
  }
  
  /**
   * Errors go to the desktop's low-priority report instead of a dialog, one entry per exception.
   */
  protected void reportInitErrors(List<Exception> initErrors)
  {
    for (Exception ex : initErrors) {
      getDesktop().addLowPriorityExceptionToReport(ex);
    }
  }
  
  /**
   * Removes a material after a yes/no confirmation and saves its library at once. Null materials,
   * libraries that are not MphMaterialLibrary, and read-only libraries are ignored with no prompt.
   */
  protected void deleteMaterial(MaterialNode mnode)
  {
    if (mnode == null) {
      return;
    }
    MaterialLibrary lib = mnode.getLibrary();
    if ((!(lib instanceof MphMaterialLibrary)) || (lib.isReadOnly())) {
      return;
    }
    MphMaterialLibrary mphLib = (MphMaterialLibrary)mnode.getLibrary();
    
    QuestionView.Answer ret = getDesktop().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Remove_material", "Are_you_sure_you_want_to_remove_material_X#" + mnode.getDescription());
    if (ret == QuestionView.Answer.YES)
    {
      // Selection moves to the parent of the first selected node before removal, so the tree does
      // not keep a selection on the removed node.
      String[] selectPaths = this.tree.getSelectedPaths();
      if (selectPaths.length > 0)
      {
        String selectPath = selectPaths[0];
        CsTreeNode<?> node = this.tree.getNode(selectPath);
        String parentPath = node.getParent().getPath();
        
        this.tree.setSelectedPaths(new String[] { parentPath });
      }
      // Removal fires materialRemoved on the library listeners, which prunes the tree; saveLibrary
      // then writes the change to disk.
      mphLib.removeMaterial(mnode);
      mphLib.saveLibrary();
    }
  }
  
  protected void reloadLibrary(MaterialLibrary mlib)
  {
    if (mlib == null) {
      return;
    }
    // The manager reloads by file name; the tree is refreshed through libraryReloaded on the
    // manager listener.
    this.libraryManager.reloadLibrary(mlib.getFileName());
  }
  
  /**
   * After a yes answer, the library is removed from the manager by file name; the tree node goes
   * away through libraryRemoved.
   */
  protected void deleteLibrary(MaterialLibrary mlib)
  {
    if (mlib == null) {
      return;
    }
    QuestionView.Answer ret = getDesktop().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Remove_material_library", "Are_you_sure_you_want_to_remove_library_X_from_material_browser#" + mlib.getDescription());
    if (ret != QuestionView.Answer.YES) {
      return;
    }
    this.libraryManager.removeUserLibrary(mlib.getFileName());
  }
  
  /**
   * isMaterialButton chooses the short label for the material button or the "Add to" label for
   * menus; the target tag is empty for the global target.
   */
  protected CsAction createGlobalAction(boolean isMaterialButton)
  {
    return createAddAction(isMaterialButton ? "Global_materials" : "Add_to_global_materials", (MphDesktopWindow)getDesktop(), this, "", "global_branch.png", AddMaterialFromBrowserAction.Type.GLOBAL);
  }
  
  /**
   * Returns null for non-standard model nodes and for nodes without geometry, and callers skip
   * null actions.
   */
  protected CsAction createComponentAction(boolean isMaterialButton, ModelNode modelNode)
  {
    if (modelNode.getModelType() != MODEL_NODE_TYPES.STANDARD) {
      return null;
    }
    GeomSequence geom = modelNode.getGeom();
    if (geom == null) {
      return null;
    }
    // Icon name from the geometry: 2D axisymmetric gives "model_2d_axi.png", 3D gives
    // "model_3d.png". The target tag is the model node's tag.
    return createAddAction((isMaterialButton ? "#" : "Add_to_X#") + modelNode.getDisplayString(), (MphDesktopWindow)getDesktop(), this, modelNode.tag(), "model_" + geom.getSDim() + "d" + (geom.isAxisymmetric() ? "_axi" : "") + ".png", AddMaterialFromBrowserAction.Type.COMPONENT);
  }
  
  /**
   * Only materials whose operation is a switch get an action; the target is the material's model
   * and tag joined by "/".
   */
  protected CsAction createSwitchAction(Material mat)
  {
    if (!(mat.getOperation() instanceof ISwitchOperation)) {
      return null;
    }
    return new AddMaterialFromBrowserAction("Add_to_X#" + mat.getDisplayString(), (MphDesktopWindow)getDesktop(), this, mat.model() + "/" + mat.tag(), "material_switch.png", AddMaterialFromBrowserAction.Type.SWITCH);
  }
  
  protected AddMaterialFromBrowserAction createAddAction(String label, MphDesktopWindow win, MaterialBrowserView view, String targetTag, String icon, AddMaterialFromBrowserAction.Type type)
  {
    return new AddMaterialFromBrowserAction(label, win, view, targetTag, icon, type);
  }
  
  /**
   * Empty hook called by BusyNode.advanceAnimation after every animation frame with the busy
   * node's path; subclasses may override it to push the change while loading.
   */
  public void sendNodeUpdateDuringWait(String nodePath)
  {
    
  }
  
  /**
   * Base tree node that wraps a library, group or material as its user object. It keeps its label
   * in step with the object's description and compares equal only within trees with the same view
   * and owner tags.
   */
  protected abstract class MaterialTreeNode<N extends MaterialGroupNode>
    extends CsTreeNode<N>
    implements PropertyChangeListener
  {
    public MaterialTreeNode(N node, String fullPath, String name, CsIcon icon, boolean openAutomatic)
    {
      super(fullPath, name, icon, openAutomatic);
      setUserObject(node);
      



      // Material browser nodes cannot be dragged.
      setDraggable(false);
    }








    
    /**
     * The "description" listener is added on attach and removed on detach, so detached nodes do
     * not keep receiving label updates.
     */
    @Override
    protected void onAttach()
    {
      super.onAttach();
      ((MaterialGroupNode)getUserObject()).addPropertyChangeListener("description", this);
    }
    
    @Override
    protected void onDetach()
    {
      super.onDetach();
      ((MaterialGroupNode)getUserObject()).removePropertyChangeListener("description", this);
    }
    
    /**
     * Only "description" changes are registered, so the new value is the new label.
     */
    public void propertyChange(PropertyChangeEvent ev)
    {
      setLabel((String)ev.getNewValue());
    }
    
    public String toString()
    {
      return ((MaterialGroupNode)getUserObject()).toString();
    }
    
    @Override
    public boolean mayHaveChildren()
    {
      if ((this.childList != null) && (this.childList.size() != 0)) {
        return false;
      }
      return ((MaterialGroupNode)getUserObject()).hasChildren(!MaterialBrowserView.this.isChildLoadingDisabled());
    }
    
    /**
     * On top of the base equality, both nodes must sit in the same tree, or in trees whose view
     * tags and owner tags both match. A node with no tree equals another only when that one also
     * has no tree.
     */
    public boolean equals(Object other)
    {
      boolean res = super.equals(other);
      if (res)
      {
        CsTreeNode otherNode = (CsTreeNode)other;
        res = (getTree() == otherNode.getTree()) || (((getTree() != null) && (otherNode.getTree() != null)) && (FlStringUtil.equals(getTree().getViewTag(), otherNode.getTree().getViewTag())) && (FlStringUtil.equals(getTree().getOwnerTag(), otherNode.getTree().getOwnerTag())));
      }
      return res;
    }
    
    /**
     * Mixes in the same view and owner tags that equals compares, with 0 for a missing tree or
     * tag, so equal nodes get equal hashes.
     */
    public int hashCode()
    {
      int hash = super.hashCode();
      hash = 37 * hash + ((getTree() == null) || (getTree().getViewTag() == null) ? 0 : getTree().getViewTag().hashCode());
      hash = 37 * hash + ((getTree() == null) || (getTree().getOwnerTag() == null) ? 0 : getTree().getOwnerTag().hashCode());
      return hash;
    }
  }
  
  /**
   * Placeholder child that shows loading progress; advanceAnimation changes its label and icon on
   * each poll.
   */
  protected class BusyNode
    extends CsTreeNode<String>
  {
    private final CsIcon firstIcon = new CsIcon("progress_rotate_1.png");
    private final CsIcon secondIcon = new CsIcon("progress_rotate_2.png");
    private int frame = 0;
    
    /**
     * Its path is the parent's path plus ".busynode", and it cannot be selected or dragged.
     */
    public BusyNode(String parentPath)
    {
      super(parentPath + ".busynode", FlLocale.getString("Loading_materials"), new CsIcon("progress_rotate_1.png"));
      setDraggable(false);
      
      setSelectable(false);
      setUserObject((Object)"Busy");
    }
    
    /**
     * Does nothing while the node is not in a tree. frame cycles 0,1,2,3, giving the loading text
     * followed by 0 to 3 dots. The icon alternates with each frame: frames 0 and 2 show the second
     * icon.
     */
    public void advanceAnimation()
    {
      if (getTree() != null)
      {
        StringBuilder newLabel = new StringBuilder(FlLocale.getString("Loading_materials"));
        for (int i = 0; i < this.frame; i++) {
          newLabel.append('.');
        }
        setLabel(newLabel.toString());
        

        setIcon(this.frame % 2 == 0 ? this.secondIcon : this.firstIcon);
        




        this.frame = ((this.frame + 1) % 4);
        MaterialBrowserView.this.sendNodeUpdateDuringWait(getPath());
      }
    }
  }
  
  /**
   * Node for a whole library. It creates children lazily through a background load, lists
   * recent-material libraries newest first, and keeps its own material listener while attached.
   */
  protected class LibraryNode
    extends MaterialBrowserView.MaterialTreeNode<MaterialLibrary>
  {
    private static final int POLL_INTERVAL_MS = 400;
    private boolean isRecentLibrary = false;
    private MaterialBrowserView.BusyNode pendingBusyNode = null;
    private MaterialLibraryListener childListener = null;
    
    /**
     * Recent-material libraries are flagged so children are listed and inserted in reverse order.
     */
    public LibraryNode(MaterialLibrary library, boolean openAutomatic)
    {
      super(library, library.getFullName(), library.getDescription(), MaterialLibraryViews.getLibraryIcon(library), openAutomatic);
      if ((library instanceof RecentMaterialLibrary)) {
        this.isRecentLibrary = true;
      }
    }
    
    /**
     * Synchronized on the node, the same monitor that loadLibraryInBackground takes while it swaps
     * children. A failed library gets no children; a loaded one gets its real children. Otherwise,
     * if children may exist, a single BusyNode is returned.
     */
    protected synchronized CsTreeNode<?>[] createChildren()
    {
      ArrayList<CsTreeNode<?>> results = new ArrayList();
      MaterialLibrary lib = (MaterialLibrary)getUserObject();
      if (lib.getLoadState() == MaterialGroupNode.LoadState.FAILED) {
        return new CsTreeNode[0];
      }
      if (lib.getLoadState().hasLoadedChildren())
      {
        addChildNodes(results, lib.getChildren());
      }
      else if (mayHaveChildren())
      {
        // When deferChildLoading is set, the busy node is kept for loadDeferredChildren instead of
        // loading at once.
        MaterialBrowserView.BusyNode busy = new MaterialBrowserView.BusyNode(getPath());
        // Load right away unless loading is deferred to loadDeferredChildren()
        if (!deferChildLoading) {
          loadLibraryInBackground(lib, busy);
        } else {
          this.pendingBusyNode = busy;
        }
        results.add(busy);
      }
      CsTreeNode[] res = new CsTreeNode[results.size()];
      return (CsTreeNode[])results.toArray(res);
    }
    
    /**
     * Starts the load postponed by createChildren, with the kept busy node. The field is cleared
     * first, so a second call has no busy node to animate. Returns true only when a load was
     * started.
     */
    protected boolean loadDeferredChildren()
    {
      MaterialBrowserView.BusyNode busyNode = this.pendingBusyNode;
      this.pendingBusyNode = null;
      if (((MaterialLibrary)getUserObject()).getLoadState().needLoadingOfChildren())
      {
        loadLibraryInBackground((MaterialLibrary)getUserObject(), busyNode);
        return true;
      }
      return false;
    }
    
    /**
     * Starts the library's background load and polls it on the calling thread every 400 ms,
     * animating the busy node, until the future is done. Then, under the node's lock, it replaces
     * all children with the loaded ones. A cancelled load only clears the children.
     */
    protected void loadLibraryInBackground(final MaterialLibrary lib, final MaterialBrowserView.BusyNode busyNode)
    {
      boolean hasBusyNode = busyNode != null;
      Future<?> f = lib.loadLibraryBackground();
      try
      {
        try
        {
          // Any throwable from polling or animation is logged and the code carries on to the
          // result handling.
          while (!f.isDone())
          {
            if (busyNode != null) {
              busyNode.advanceAnimation();
            }
            try
            {
              // An interruption is logged and polling continues, so the loop ends only when the
              // future is done.
              Thread.sleep(400L);
            }
            catch (InterruptedException ex)
            {
              CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, "Loading of material library interrupted.", ex);
            }
          }
        }
        catch (Throwable t)
        {
          CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, "Something thrown during the loading of material library.", t);
        }
        if (!f.isCancelled()) {
          try
          {
            synchronized (LibraryNode.this)
            {
              // All current children, the busy node included, are removed before the loaded
              // children are added, so no duplicates remain.
              removeChildren((CsTreeNode[])childList.toArray(new CsTreeNode[childList.size()]));
              
              // get rethrows a load failure as ExecutionException before any child is built.
              f.get();
              MaterialGroupNode[] children = lib.getChildren();
              ArrayList<CsTreeNode<?>> results = new ArrayList(children.length);
              addChildNodes(results, children);
              addChildren(results.toArray(new CsTreeNode[results.size()]), null);
            }
          }
          catch (RuntimeException ex)
          {
            CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, "Runtime exception during the loading of material library interrupted.", ex);
            MaterialBrowserView.this.desktopWindow.getViewManager().showErrorDialog(ex);
          }
          catch (InterruptedException ex)
          {
            CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, "Loading of material library interrupted.", ex);
          }
          catch (ExecutionException ex)
          {
            Throwable cause = ex.getCause();
            
            CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR, "Exception raised during loading of material library.", cause);
            // An Error or RuntimeException cause is rethrown unchanged; a checked cause is wrapped
            // in FlException naming the library.
            if ((cause instanceof Error)) {
              throw ((Error)cause);
            }
            if ((cause instanceof RuntimeException)) {
              throw ((RuntimeException)cause);
            }
            throw new FlException("Failed_to_load_library_X#" + lib.getName(), ex);
          }
        } else {
          // Cancelled load: children are cleared, and get is still called so that failure causes
          // are logged and rethrown the same way.
          try
          {
            synchronized (LibraryNode.this)
            {
              removeChildren((CsTreeNode[])childList.toArray(new CsTreeNode[childList.size()]));
              f.get();
            }
          }
          catch (RuntimeException ex)
          {
            CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, "Runtime exception during the handling of a cancelled load.", ex);
            MaterialBrowserView.this.desktopWindow.getViewManager().showErrorDialog(ex);
          }
          catch (InterruptedException ex)
          {
            CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, "Interrupted exception during the handling of a cancelled load.", ex);
            ex.printStackTrace();
          }
          catch (ExecutionException ex)
          {
            CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING, "Execution exception during the handling of a cancelled load.", ex);
            Throwable cause = ex.getCause();
            if ((cause instanceof Error)) {
              throw ((Error)cause);
            }
            if ((cause instanceof RuntimeException)) {
              throw ((RuntimeException)cause);
            }
            throw new FlException("Failed_to_load_library_X#" + lib.getName(), ex);
          }
        }
      }
      finally
      {
        // If the busy node is still listed, for example because result handling threw first, all
        // children are cleared so the loading placeholder does not remain.
        if (hasBusyNode) {
          synchronized (LibraryNode.this)
          {
            if (childList.contains(busyNode)) {
              removeChildren((CsTreeNode[])childList.toArray(new CsTreeNode[childList.size()]));
            }
          }
        }
      }
    }
    
    /**
     * Wraps each group in a tree node through createTreeNode and skips nulls. Recent libraries are
     * walked from the last entry to the first.
     */
    private void addChildNodes(ArrayList<CsTreeNode<?>> results, MaterialGroupNode[] childArr)
    {
      if (this.isRecentLibrary) {
        for (int i = childArr.length - 1; i >= 0; i--)
        {
          CsTreeNode<?> res = MaterialBrowserView.this.createTreeNode(childArr[i]);
          if (res != null) {
            results.add(res);
          }
        }
      } else {
        for (int i = 0; i < childArr.length; i++)
        {
          CsTreeNode<?> res = MaterialBrowserView.this.createTreeNode(childArr[i]);
          if (res != null) {
            results.add(res);
          }
        }
      }
    }
    
    /**
     * While attached, a dedicated listener mirrors material additions and removals directly into
     * this node's children.
     */
    @Override
    protected void onAttach()
    {
      super.onAttach();
      final MaterialLibrary lib = (MaterialLibrary)getUserObject();
      this.childListener = new MaterialLibraryListener()
      {
        public void materialAdded(MaterialNode mat)
        {
          // If children were never created, the list is set up and filled with all loaded children
          // instead of only the new material.
          if (MaterialBrowserView.LibraryNode.this.childList == null)
          {
            MaterialBrowserView.LibraryNode.this.childList = new ArrayList();
            if (lib.getLoadState().hasLoadedChildren())
            {
              ArrayList<CsTreeNode<?>> results = new ArrayList();
              MaterialBrowserView.LibraryNode.this.addChildNodes(results, lib.getChildren());
              MaterialBrowserView.LibraryNode.this.addChildren(results.toArray(new CsTreeNode[results.size()]), null);
            }
          }
          else
          {
            // A recent library gets the new material at index 0, matching the reversed order of
            // addChildNodes; other libraries append it.
            CsTreeNode<?> res = MaterialBrowserView.this.createTreeNode((MaterialGroupNode)mat);
            if (res != null) {
              if (MaterialBrowserView.LibraryNode.this.isRecentLibrary) {
                MaterialBrowserView.LibraryNode.this.insertChild(0, res);
              } else {
                MaterialBrowserView.LibraryNode.this.addChild((TreeChildItem)res);
              }
            }
          }
        }
        
        // Does nothing until children exist. Otherwise it searches the subtree for the node whose
        // user object is this exact material instance.
        public void materialRemoved(MaterialNode mat)
        {
          if (MaterialBrowserView.LibraryNode.this.childList != null)
          {
            String matName = mat.getFullName();
            List<CsTreeNode<?>> stack = new ArrayList(Arrays.asList(MaterialBrowserView.LibraryNode.this.getChildNodes()));
            while (!stack.isEmpty())
            {
              // Pops the last node. A non-matching node whose path is a prefix of the material's
              // full name has its children become the new stack, so the search descends into that
              // branch.
              CsTreeNode<?> csNode = (CsTreeNode)stack.remove(stack.size() - 1);
              if (csNode.getUserObject() != mat)
              {
                if (matName.startsWith(csNode.getPath())) {
                  stack = new ArrayList(Arrays.asList(csNode.getChildNodes()));
                }
              }
              else
              {
                // Removes the match, then climbs removing each GroupNode that has become empty,
                // stopping at the first non-group or non-empty parent.
                CsTreeNode<?> parent = csNode.getParent();
                parent.removeChild(csNode);
                // Also remove group nodes left empty
                while (((parent instanceof MaterialBrowserView.GroupNode)) && (parent.getChildCount() == 0))
                {
                  csNode = parent;
                  parent = parent.getParent();
                  parent.removeChild(csNode);
                }
                return;
              }
            }
          }
        }
      };
      lib.addMaterialLibraryListener(this.childListener);
    }
    
    /**
     * Detaches the listener added in onAttach; a later attach creates a new one.
     */
    @Override
    protected void onDetach()
    {
      super.onDetach();
      ((MaterialLibrary)getUserObject()).removeMaterialLibraryListener(this.childListener);
      this.childListener = null;
    }
  }
  
  /**
   * Node for a material group; its icon is the icon of the group's library.
   */
  protected class GroupNode
    extends MaterialBrowserView.MaterialTreeNode<MaterialGroupNode>
  {
    public GroupNode(MaterialGroupNode node, boolean openAutomatic)
    {
      super(node, node.getFullName(), node.getDescription(), MaterialLibraryViews.getLibraryIcon(node.getLibrary()), openAutomatic);
    }
    
    /**
     * Builds children directly from the group's children, in order, dropping the nulls from
     * createTreeNode; there is no busy node and no background load.
     */
    public CsTreeNode<?>[] createChildren()
    {
      MaterialGroupNode[] childArr = ((MaterialGroupNode)getUserObject()).getChildren();
      ArrayList<CsTreeNode<?>> results = new ArrayList(childArr.length);
      for (int i = 0; i < childArr.length; i++)
      {
        CsTreeNode<?> res = MaterialBrowserView.this.createTreeNode(childArr[i]);
        if (res != null) {
          results.add(res);
        }
      }
      CsTreeNode[] res = new CsTreeNode[results.size()];
      return (CsTreeNode[])results.toArray(res);
    }
  }
  
  /**
   * Leaf for one material; it can be edited only when the owning library is writable.
   */
  protected class MaterialLeafNode
    extends MaterialBrowserView.MaterialTreeNode<MaterialNode>
  {
    public MaterialLeafNode(MaterialNode node)
    {
      super(node, node.getFullName(), node.getDescription(), new CsIcon(node.getIcon()), false);
      MaterialLibrary lib = node.getLibrary();
      // Entries in the recent library belong to another library. For a full name "a.b.c", the
      // second dot-separated token ("b") names the library used for the read-only check.
      if ("recent_materials".equals(lib.getFullName()))
      {
        String matName = node.getFullName();
        StringTokenizer stk = new StringTokenizer(matName, ".");
        stk.nextToken();
        lib = MaterialBrowserView.this.libraryManager.getLibrary(stk.nextToken());
      }
      if (lib.isReadOnly()) {
        setEditable(false);
      } else {
        setEditable(true);
      }
    }
  }
  
  /**
   * Toolbar or menu action that runs createLibrary; it records no undo step.
   */
  public class NewLibraryAction
    extends CsAction
  {
    public static final String ACTION_ID = "new_material_library";
    public static final String ACTION_LABEL = "New_material_library";
    
    public NewLibraryAction()
    {
      super("new_material_library", CsAction.ActionType.DEFAULT, "New_material_library", new CsIcon("new_material_library.png"), "New_material_library", new CsAction.KeyboardAccelerator[0]);
    }
    
    protected void performAction()
    {
      MaterialBrowserView.this.createLibrary();
    }
    
    public UndoType getUndoType()
    {
      return UndoType.NONE;
    }
  }
  
  /**
   * Action that runs importLibrary; it records no undo step.
   */
  public class ImportLibraryAction
    extends CsAction
  {
    public static final String ACTION_ID = "import_material_library";
    public static final String ACTION_LABEL = "Import_material_library";
    
    public ImportLibraryAction()
    {
      super("import_material_library", CsAction.ActionType.DEFAULT, "Import_material_library", new CsIcon("material_library.png"), "Import_material_library", new CsAction.KeyboardAccelerator[0]);
    }
    
    protected void performAction()
    {
      MaterialBrowserView.this.importLibrary();
    }
    
    public UndoType getUndoType()
    {
      return UndoType.NONE;
    }
  }
  
  /**
   * Rebuilds the "add to" menu each time it is shown, with a global target and one entry per
   * eligible model component. globalOnly selects button labels and recording as a container
   * instead of a tree.
   */
  protected class GlobalMenuModifier
    extends CsMenuModifierGlobal
  {
    private boolean globalOnly;
    
    public GlobalMenuModifier(boolean global)
    {
      this.globalOnly = global;
    }
    
    protected void buildMenu(CsMenuItemContainer menuItemContainer)
    {
      Model model = ((MphDesktopWindow)MaterialBrowserView.this.getDesktop()).getModel();
      clearMenu(menuItemContainer);
      String parentTag = menuItemContainer.getFullName();
      // In globalOnly mode, the global entry appears only when the view sits in the "fullwindow"
      // container.
      if ((!this.globalOnly) || ("fullwindow".equals(MaterialBrowserView.this.getContainerTag()))) {
        addAction(MaterialBrowserView.this.createGlobalAction(this.globalOnly), parentTag);
      }
      // Component entries stay listed but are enabled only when every selected material is local.
      boolean allLocal = MaterialBrowserView.this.allSelectedMaterialsIsLocalMaterial();
      for (Iterator iterator = model.modelNode().iterator(); iterator.hasNext();)
      {
        ModelNode modelNode = (ModelNode)iterator.next();
        CsAction modelAction = MaterialBrowserView.this.createComponentAction(this.globalOnly, modelNode);
        if (modelAction != null)
        {
          modelAction.setEnabled(allLocal);
          addAction(modelAction, parentTag);
        }
      }
    }
    
    /**
     * globalOnly records a container refresh keyed by the container; otherwise it records a tree
     * refresh against the parent item and this view's tree tag, with a null container tag.
     */
    protected void recordMenuRefresh(CsMenuItemContainer menuItemContainer)
    {
      RecorderMenuRefreshCommand cmd = null;
      String containerTag = menuItemContainer.getContainerTag();
      
      String localTag = null;
      if (this.globalOnly) {
        cmd = new RecorderMenuRefreshCommand(containerTag, menuItemContainer.getViewTag(), menuItemContainer.getFullName(), RecorderMenuRefreshCommand.RecordingType.CONTAINER, menuItemContainer.getViewTag());
      } else {
        cmd = new RecorderMenuRefreshCommand(localTag, menuItemContainer.getViewTag(), menuItemContainer.getParent().getFullName(), RecorderMenuRefreshCommand.RecordingType.TREE, MaterialBrowserView.this.tree.getTag());
      }
      MaterialBrowserView.this.getWidgetRecorder().record(cmd);
    }
  }
  
  /**
   * Adds the selected materials to the model; global mode makes it a button rather than a default
   * action.
   */
  protected class AddToGeometryAction
    extends MphBaseAction
    implements ActionMarker
  {
    public static final String ACTION_ID = "add_material_to_current_geometry";
    
    public AddToGeometryAction(boolean global)
    {
      super("add_material_to_current_geometry", global ? CsAction.ActionType.BUTTON : CsAction.ActionType.DEFAULT, "Add_to_component", new CsIcon("add_row.png"), null);
      
      setDesktop(MaterialBrowserView.this.desktopWindow);
    }
    
    /**
     * Only the last added material is put into the node group and made the model context.
     */
    protected void doAction()
    {
      Material newMat = MaterialBrowserView.this.addSelectedMaterialsToModel();
      if (newMat != null)
      {
        addEntityToNodeGroup(newMat);
        getWindow().getModelContext().setContext(newMat);
      }
    }
    
    public UndoType getUndoType()
    {
      return UndoType.MODEL_CHANGE;
    }
  }
  
  public boolean isVerticallyScrollable()
  {
    return false;
  }
  
  /**
   * Adds every selected material to the model under a fresh "mat" tag and records each one in the
   * recent library, which is saved once at the end. Returns the last material added, or null when
   * nothing is selected.
   */
  protected Material addSelectedMaterialsToModel()
    throws FlException
  {
    if ((this.selectedMaterials == null) || (this.selectedMaterials.isEmpty())) {
      return null;
    }
    String[] selectedPath = getMaterialTreeSelection();
    
    MphDesktopWindow win = (MphDesktopWindow)getDesktop();
    Model model = win.getModel();
    
    ModelNode temp = win.getGuiModel().getCurrentModelNode();
    // Materials go to the current component only when it is a standard model node with geometry
    // and every selected material is local; otherwise an empty target is passed.
    boolean isModelNodeSelected = (temp != null) && (temp.getModelType() == MODEL_NODE_TYPES.STANDARD);
    String geomNode = "";
    if ((isModelNodeSelected) && (temp.getGeom() != null) && 
      (allSelectedMaterialsIsLocalMaterial())) {
      geomNode = temp.model();
    }
    Material newMat = null;
    RecentMaterialLibrary recent = MaterialLibraryManager.getInstance().getRecentMaterials();
    for (MaterialNode mat : this.selectedMaterials)
    {
      newMat = MaterialUtil.addMaterialToModel(model.material(), mat, model.material().uniquetag("mat"), geomNode);
      
      // Adding to the recent library changes the tree through the listeners; when addMaterial
      // returns true, the selection captured before the loop is restored.
      boolean someMaterialNotAdded = recent.addMaterial(mat);
      if ((someMaterialNotAdded) && (selectedPath != null)) {
        setSelectedMaterial(selectedPath);
      }
    }
    recent.saveLibrary();
    return newMat;
  }
  
  /**
   * Returns null when no tree has been built yet.
   */
  public String[] getMaterialTreeSelection()
  {
    return this.tree != null ? this.tree.getSelectedPaths() : null;
  }
  
  /**
   * Modal OK/Cancel dialog with a single wide "name" text field.
   */
  public static class RenameDialog
    extends DialogViewInfo
  {
    public static final String ID = "material_browser_rename_dlg";
    
    public RenameDialog()
    {
      super("material_browser_rename_dlg", "Enter_new_name", CsButtonPanel.OkCancelType.OK_CANCEL);
    }
    
    protected void fillPanel(PropPanel panel)
    {
      panel.addComponent(new CsLabel("Name:"), 0, 0);
      panel.addComponent(new CsTextField("name", CsTextField.Width.WIDE), 0, 1);
    }
    
    /**
     * Selects the whole current text and focuses the field, so typing replaces the old name.
     */
    public void preShow()
    {
      super.preShow();
      CsTextField textField = getTextField("name");
      textField.selectRange(0, textField.getValue().length());
      textField.focusField();
    }
  }
}
