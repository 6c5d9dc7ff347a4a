/*
 * Builds an insert-template menu from a bundled XML resource and turns each template into an
 * action that inserts code into the method editor. prepareMenu loads and parses the XML, and
 * populateMenu clears the container and the shared action manager. buildMenu then walks group and
 * template elements recursively to create submenus and actions, and the container is sorted last.
 * When a TemplateAction runs, it flattens its element's text, localized insert-strings and range
 * markers into one string with two optional offset ranges, and hands them to the editor host. The
 * last prepared container is remembered, so preparing that same container again is skipped.
 */
package com.zentaria.guimph.view;

import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.PluginUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsMenuManager;
import com.zentaria.widgets.menus.CsMenuAction;
import com.zentaria.widgets.menus.CsMenuItem;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;

import java.io.IOException;
import java.net.URL;
import java.util.Comparator;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MethodEditorInsertTemplateMenuPreparer
  extends CsMenuModifier
{
  private static final String PACKAGE_NAME = "com.zentaria.guimph";
  /**
   * Resolves to "com/zentaria/guimph/view/method_editor_templates.xml", looked up as a resource of
   * the plugin named by the package string.
   */
  private static final String TEMPLATES_PATH = "com.zentaria.guimph".replace('.', '/') + "/view/method_editor_templates.xml";
  /**
   * Receives the finished code block from every template action; set once in the constructor.
   */
  private MethodEditorHost editorHelper;
  /**
   * The container filled last; compared by identity so the XML is parsed and the menu rebuilt only
   * when a different container is prepared.
   */
  private CsMenuItemContainer currentContainer;
  
  public MethodEditorInsertTemplateMenuPreparer(CsActionManager actionManager, MethodEditorHost editorHost)
  {
    setActionManager(actionManager);
    this.editorHelper = editorHost;
  }
  
  /**
   * The cache field is set only after populateMenu returns, so a failed load leaves it unchanged
   * and the next call tries again.
   */
  protected void prepareMenu(CsMenuItemContainer container)
  {
    if (this.currentContainer == container) {
      return;
    }
    populateMenu(container, loadTemplateDocument());
    this.currentContainer = container;
  }
  
  private Document loadTemplateDocument()
  {
    URL templatesUrl = PluginUtil.getResourceUrl("com.zentaria.guimph", TEMPLATES_PATH);
    // Every checked parse or I/O failure below is wrapped in FlException, so callers see a single
    // unchecked exception type.
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // The bundled templates need no external entities, so the parser must not resolve any
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      return factory.newDocumentBuilder().parse(templatesUrl.openStream());
    }
    catch (SAXException e)
    {
      throw new FlException(e);
    }
    catch (IOException e)
    {
      throw new FlException(e);
    }
    catch (ParserConfigurationException e)
    {
      throw new FlException(e);
    }
  }
  
  private void populateMenu(CsMenuItemContainer container, Document document)
  {
    // Clearing both the container and the action manager first keeps a rebuild from leaving
    // duplicate items or actions from an earlier build.
    clearContainer(container);
    
    getActionManager().clear();
    
    Element root = document.getDocumentElement();
    // Recursion starts at the root with the container's top-level tag as the menu path; a root
    // that is neither group nor template only passes its children through.
    buildMenu(root, container.getTopLevelMenuTag());
    Comparator comparator = new MenuItemComparator();
    // Sorting runs after every item exists, because the comparator looks up each menu action's
    // label in the action manager.
    sortContainer(container, comparator);
  }
  
  /**
   * Elements other than template and group add nothing themselves but are still descended into.
   * menuPath accumulates group ids joined by dots: path "templates" and group "loops" give
   * "templates.loops" for that group's children.
   */
  private void buildMenu(Element element, String menuPath)
  {
    if ("template".equals(element.getTagName()))
    {
      CsAction action = createAction(element, menuPath);
      getActionManager().addAction(action);
      // The action is registered with the action manager, which holds its behavior and label, and
      // its tag is placed under menuPath in the menu manager.
      getMenuManager().addAction(action.getTag(), menuPath);
    }
    else
    {
      if ("group".equals(element.getTagName()))
      {
        String id = getAttributeText(element, "id");
        String desc = getAttributeText(element, "desc");
        CsMenuManager menuManager = getMenuManager();
        // Only groups whose parent path is exactly "templates" start expanded in the tree; deeper
        // groups start collapsed.
        if (menuPath.equals("templates")) {
          menuManager.addMenu(id, desc, menuPath, false).setDefaultExpandedInTree(true);
        } else {
          menuManager.addMenu(id, desc, menuPath, false).setDefaultExpandedInTree(false);
        }
        menuPath = menuPath + "." + id;
      }
      for (Node child : childNodesOf(element)) {
        // Node type 1 is ELEMENT_NODE, so text, comments and whitespace between elements are
        // skipped while building the menu.
        if (child.getNodeType() == 1) {
          buildMenu((Element)child, menuPath);
        }
      }
    }
  }
  
  /**
   * id is read unconditionally, while desc, context and sign are first checked with hasAttribute,
   * because getAttributeText needs the attribute to exist.
   */
  private CsAction createAction(Element element, String menuPath)
  {
    String id = getAttributeText(element, "id");
    String desc = null;
    if (element.hasAttribute("desc")) {
      desc = getAttributeText(element, "desc");
    }
    Context context = Context.ANY;
    if (element.hasAttribute("context")) {
      // valueOf needs the exact constant name MODEL, APP or ANY and throws
      // IllegalArgumentException for anything else.
      context = Context.valueOf(getAttributeText(element, "context"));
    }
    // Dots become percent signs, so path "templates.loops" with id "for" yields the tag
    // "templates%loops%for".
    String actionTag = (menuPath + "." + id).replaceAll("\\.", "%");
    
    String sign = null;
    if (element.hasAttribute("sign")) {
      sign = element.getAttribute("sign");
    }
    // Every branch prefixes "#": sign "for" with a desc gives "#for - " plus the localized desc,
    // sign alone gives "#for", and desc alone gives "#" plus the localized desc.
    String label;
    if (sign == null) {
      label = "#" + FlLocale.getString(desc, false);
    } else if (desc == null) {
      label = "#" + sign;
    } else {
      label = "#" + sign + " - " + FlLocale.getString(desc, false);
    }
    return new TemplateAction(actionTag, label, null, element, context);
  }
  
  /**
   * The attribute must be present, since getNamedItem returns null for a name that is not there.
   */
  private String getAttributeText(Element element, String name)
  {
    return element.getAttributes().getNamedItem(name).getTextContent();
  }
  
  private Iterable<Node> childNodesOf(Element element)
  {
    return new NodeListIterable(element.getChildNodes());
  }
  
  /**
   * Narrows the base manager to CsMenuManager; it calls the superclass version directly, so the
   * override below does not recurse.
   */
  protected CsMenuManager getMenuManager()
  {
    return (CsMenuManager)super.getBaseMenuManager();
  }
  
  @Override
  protected ICsMenuManager getBaseMenuManager()
  {
    return getMenuManager();
  }
  
  /**
   * Template actions sort by visible label; every other pair, including submenus and mixed pairs,
   * sorts by tag.
   */
  private class MenuItemComparator
    implements Comparator
  {
    MenuItemComparator() {}
    
    public int compareItems(CsMenuItem item1, CsMenuItem item2)
    {
      if (((item1 instanceof CsMenuAction)) && ((item2 instanceof CsMenuAction)))
      {
        CsMenuAction menuAction1 = (CsMenuAction)item1;
        CsMenuAction menuAction2 = (CsMenuAction)item2;
        CsAction action1 = MethodEditorInsertTemplateMenuPreparer.this.getActionManager()
          .getAction(menuAction1.getActionInfo());
        CsAction action2 = MethodEditorInsertTemplateMenuPreparer.this.getActionManager()
          .getAction(menuAction2.getActionInfo());
        // String.compareTo goes by char values, so this order is case-sensitive and uppercase
        // labels come before lowercase ones.
        return action1.getText().compareTo(action2.getText());
      }
      return item1.getTag().compareTo(item2.getTag());
    }
    
    @Override
    public int compare(Object item1, Object item2)
    {
      return compareItems((CsMenuItem)item1, (CsMenuItem)item2);
    }
  }
  
  /**
   * The template element is kept and re-read on each run, so the inserted text is built fresh
   * every time the action fires.
   */
  private class TemplateAction
    extends CsAction
  {
    private final Element templateElement;
    /**
     * Stays at (-1, -1) because it is only copied, never written, and so serves as the "not
     * marked" value for both ranges.
     */
    private final MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange initialRange;
    /**
     * Parsed from the template's context attribute; ANY when that attribute is absent.
     */
    private final MethodEditorInsertTemplateMenuPreparer.Context context;
    
    private TemplateAction(String tag, String text, CsIcon icon, Element element, MethodEditorInsertTemplateMenuPreparer.Context context)
    {
      super(tag, text, icon);
      this.initialRange = new MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange(-1, -1);
      this.templateElement = element;
      this.context = context;
    }
    
    @Override
    public UndoType getUndoType()
    {
      return UndoType.DEFAULT;
    }
    
    /**
     * Each line child becomes one line of output, joined by "\n" with no trailing newline, so
     * lines "a" and "b" give "a\nb". When any line is present, other content directly under the
     * template is ignored.
     */
    protected void performAction()
    {
      MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder builder = new MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder();
      int lineAppended = 0;
      for (Node child : MethodEditorInsertTemplateMenuPreparer.this.childNodesOf(this.templateElement)) {
        if (child.getNodeType() == 1)
        {
          Element childElement = (Element)child;
          if ("line".equals(childElement.getTagName()))
          {
            if (lineAppended != 0) {
              builder.text.append("\n");
            }
            appendChildren(childElement, builder);
            lineAppended = 1;
          }
        }
      }
      // Templates without <line> elements take their content directly from the template element
      if (lineAppended == 0) {
        appendChildren(this.templateElement, builder);
      }
      commitEdit(builder);
    }
    
    /**
     * Text nodes (type 3) are copied as they are. Element children may add a localized
     * insert-string or mark a range, and other elements add nothing. Recorded offsets are the
     * length of builder.text at the moment a marker is reached.
     */
    private void appendChildren(Element element, MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder builder)
    {
      for (Node child : MethodEditorInsertTemplateMenuPreparer.this.childNodesOf(element)) {
        if (child.getNodeType() == 3)
        {
          builder.text.append(child.getNodeValue());
        }
        else if (child.getNodeType() == 1)
        {
          Element childElement = (Element)child;
          appendInsertString(childElement, builder);
          
          // Each call acts only when the tag matches, so a single element either inserts a string
          // or marks one of the two ranges.
          markRange(childElement, builder, builder.replaceRange, "replace-with-selection");
          
          markRange(childElement, builder, builder.selectRange, "select-afterwards");
        }
      }
    }
    
    private void appendInsertString(Element element, MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder builder)
    {
      if ("insert-string".equals(element.getTagName()))
      {
        String desc = MethodEditorInsertTemplateMenuPreparer.this.getAttributeText(element, "desc");
        
        // desc is a localization key here; its localized text is appended, read with the
        // one-argument getString.
        builder.text.append(FlLocale.getString(desc));
      }
    }
    
    // A range is marked either by an enclosing element or by separate "-start" and "-end" marker elements
    private void markRange(Element element, MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder builder, MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange range, String rangeName)
    {
      // A wrapping element also appends its own children, so it is both marker and content. With
      // "if (" already built and child text "cond", the range becomes 4 to 8.
      if (rangeName.equals(element.getTagName()))
      {
        range.start = builder.text.length();
        appendChildren(element, builder);
        range.end = builder.text.length();
      }
      else if ((rangeName + "-start").equals(element.getTagName()))
      {
        range.start = builder.text.length();
      }
      else if ((rangeName + "-end").equals(element.getTagName()))
      {
        // Start and end markers are independent; when only one is present, the other offset stays
        // -1.
        range.end = builder.text.length();
      }
    }
    
    private void commitEdit(MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder builder)
    {
      // The text and both ranges, with null for any unmarked range, reach the editor host in a
      // single call.
      MethodEditorInsertTemplateMenuPreparer.this.editorHelper.addCodeBlock(builder.text.toString(), 
        toTextSelection(builder.replaceRange), 
        toTextSelection(builder.selectRange), false);
    }
    
    // An untouched range means the template did not mark one
    private TextRange toTextSelection(MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange range)
    {
      // Only a range with both ends still at -1 maps to null; a half-marked range such as (5, -1)
      // is passed on as a TextRange.
      return (range.start == this.initialRange.start) && (range.end == this.initialRange.end) ? 
        null : 
        new TextRange(range.start, range.end);
    }
    
    /**
     * Holds the output text and both ranges for one run; each builder starts its ranges from fresh
     * copies of initialRange, so runs never share offsets.
     */
    class TemplateBuilder
    {
      StringBuilder text = new StringBuilder();
      MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange replaceRange;
      MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange selectRange;
      
      TemplateBuilder()
      {
        this.replaceRange = new MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange(MethodEditorInsertTemplateMenuPreparer.TemplateAction.this.initialRange);
        this.selectRange = new MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange(MethodEditorInsertTemplateMenuPreparer.TemplateAction.this.initialRange);
      }
    }
    
    /**
     * Mutable pair of offsets into the builder text; the copy constructor keeps the shared
     * sentinel from being modified.
     */
    class OffsetRange
    {
      int start;
      int end;
      
      public OffsetRange(int start, int end)
      {
        this.start = start;
        this.end = end;
      }
      
      public OffsetRange(OffsetRange other)
      {
        this.start = other.start;
        this.end = other.end;
      }
    }
  }
  
  /**
   * Names accepted in a template's context attribute.
   */
  private enum Context
  {
    MODEL,  APP,  ANY
  }
  
  /**
   * Adapts a DOM NodeList to for-each loops by index, reading getLength on every hasNext; removal
   * is not supported.
   */
  private class NodeListIterable
    implements Iterable<Node>
  {
    private NodeList nodes;
    
    public NodeListIterable(NodeList nodes)
    {
      this.nodes = nodes;
    }
    
    @Override
    public Iterator<Node> iterator()
    {
      return new Iterator()
      {
        int index = 0;
        
        @Override
        public boolean hasNext()
        {
          if (this.index < MethodEditorInsertTemplateMenuPreparer.NodeListIterable.this.nodes.getLength()) {
            return true;
          }
          return false;
        }
        
        public Node nextNode()
        {
          // Post-increment returns the current item and then advances; past the end, NodeList.item
          // yields null rather than throwing.
          return MethodEditorInsertTemplateMenuPreparer.NodeListIterable.this.nodes.item(this.index++);
        }
        
        @Override
        public void remove()
        {
          throw new UnsupportedOperationException();
        }
        
        @Override
        public Object next()
        {
          return nextNode();
        }
      };
    }
  }
}
