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
  private static final String TEMPLATES_PATH = "com.zentaria.guimph".replace('.', '/') + "/view/method_editor_templates.xml";
  private MethodEditorHost editorHelper;
  private CsMenuItemContainer currentContainer;
  
  public MethodEditorInsertTemplateMenuPreparer(CsActionManager paramCsActionManager, MethodEditorHost paramMethodEditorHost)
  {
    setActionManager(paramCsActionManager);
    this.editorHelper = paramMethodEditorHost;
  }
  
  protected void prepareMenu(CsMenuItemContainer paramCsMenuItemContainer)
  {
    // Rebuilding is skipped only when the same container is prepared twice in a row. A different
    // container reloads and re-parses the template file.
    if (this.currentContainer == paramCsMenuItemContainer) {
      return;
    }
    // The template file is parsed on every rebuild. Read, parse and parser-setup failures all
    // surface as FlException.
    populateMenu(paramCsMenuItemContainer, loadTemplateDocument());
    this.currentContainer = paramCsMenuItemContainer;
  }
  
  private Document loadTemplateDocument()
  {
    URL localURL = PluginUtil.getResourceUrl("com.zentaria.guimph", TEMPLATES_PATH);
    try
    {
      DocumentBuilderFactory localDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
      // The bundled templates need no external entities, so the parser must not resolve any
      localDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      localDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      return localDocumentBuilderFactory.newDocumentBuilder().parse(localURL.openStream());
    }
    catch (SAXException localSAXException)
    {
      throw new FlException(localSAXException);
    }
    catch (IOException localIOException)
    {
      throw new FlException(localIOException);
    }
    catch (ParserConfigurationException localParserConfigurationException)
    {
      throw new FlException(localParserConfigurationException);
    }
  }
  
  private void populateMenu(CsMenuItemContainer paramCsMenuItemContainer, Document paramDocument)
  {
    clearContainer(paramCsMenuItemContainer);
    
    // Actions from the previous build are dropped so each rebuild starts empty. The comparator
    // finds actions through this manager, so it must hold exactly the actions just added.
    getActionManager().clear();
    
    Element localElement = paramDocument.getDocumentElement();
    // The top-level tag starts the dot-joined menu path that buildMenu extends for each nested
    // group.
    buildMenu(localElement, paramCsMenuItemContainer.getTopLevelMenuTag());
    Comparator localComparator = new MenuItemComparator();
    sortContainer(paramCsMenuItemContainer, localComparator);
  }
  
  private void buildMenu(Element paramElement, String paramString)
  {
    // A template is a leaf and its children are not walked as menu entries. Any other element,
    // group or not, is walked recursively.
    if ("template".equals(paramElement.getTagName()))
    {
      CsAction localCsAction = createAction(paramElement, paramString);
      getActionManager().addAction(localCsAction);
      getMenuManager().addAction(localCsAction.getTag(), paramString);
    }
    else
    {
      if ("group".equals(paramElement.getTagName()))
      {
        String str = getAttributeText(paramElement, "id");
        String desc = getAttributeText(paramElement, "desc");
        CsMenuManager localCsMenuManager = getMenuManager();
        // Only groups directly under the "templates" menu open expanded in the tree; deeper groups
        // start collapsed.
        if (paramString.equals("templates")) {
          localCsMenuManager.addMenu(str, desc, paramString, false).setDefaultExpandedInTree(true);
        } else {
          localCsMenuManager.addMenu(str, desc, paramString, false).setDefaultExpandedInTree(false);
        }
        // Nested groups extend the path, for example "templates" plus group "loops" gives
        // "templates.loops".
        paramString = paramString + "." + str;
      }
      for (Node localNode : childNodesOf(paramElement)) {
        // Only element nodes are walked (type 1 is ELEMENT_NODE); whitespace text between elements
        // is ignored.
        if (localNode.getNodeType() == 1) {
          buildMenu((Element)localNode, paramString);
        }
      }
    }
  }
  
  private CsAction createAction(Element paramElement, String paramString)
  {
    String str1 = getAttributeText(paramElement, "id");
    String str2 = null;
    if (paramElement.hasAttribute("desc")) {
      str2 = getAttributeText(paramElement, "desc");
    }
    Context localContext = Context.ANY;
    if (paramElement.hasAttribute("context")) {
      // An unknown context name makes Enum.valueOf throw IllegalArgumentException.
      localContext = Context.valueOf(getAttributeText(paramElement, "context"));
    }
    // The action tag is the menu path with dots turned into '%', for example "templates.loops" and
    // id "for" give "templates%loops%for".
    String str3 = (paramString + "." + str1).replaceAll("\\.", "%");
    
    String str4 = null;
    if (paramElement.hasAttribute("sign")) {
      str4 = paramElement.getAttribute("sign");
    }
    String str5;
    // A template without "sign" relies on "desc" for its label.
    if (str4 == null) {
      str5 = "#" + FlLocale.getString(str2, false);
    } else if (str2 == null) {
      str5 = "#" + str4;
    } else {
      // With both attributes the label is "#" + sign + " - " + localized desc, for example sign
      // "x" gives "#x - " followed by the desc text.
      str5 = "#" + str4 + " - " + FlLocale.getString(str2, false);
    }
    return new TemplateAction(str3, str5, null, paramElement, localContext);
  }
  
  private String getAttributeText(Element paramElement, String paramString)
  {
    // The attribute must be present: getNamedItem returns null for a missing name, and the call
    // then throws NullPointerException.
    return paramElement.getAttributes().getNamedItem(paramString).getTextContent();
  }
  
  private Iterable<Node> childNodesOf(Element paramElement)
  {
    return new NodeListIterable(paramElement.getChildNodes());
  }
  
  protected CsMenuManager getMenuManager()
  {
    // The base manager must be a CsMenuManager or this cast throws ClassCastException.
    return (CsMenuManager)super.getBaseMenuManager();
  }
  
  @Override
  protected ICsMenuManager getBaseMenuManager()
  {
    // This calls super.getBaseMenuManager through getMenuManager, so the override does not
    // recurse.
    return getMenuManager();
  }
  
  private class MenuItemComparator
    implements Comparator
  {
    MenuItemComparator() {}
    
    /**
     * Two actions are ordered by their label text, which starts with "#" and the sign. Any other
     * pair, including an action against a submenu, is ordered by tag.
     */
    public int compareItems(CsMenuItem paramCsMenuItem1, CsMenuItem paramCsMenuItem2)
    {
      if (((paramCsMenuItem1 instanceof CsMenuAction)) && ((paramCsMenuItem2 instanceof CsMenuAction)))
      {
        CsMenuAction localCsMenuAction1 = (CsMenuAction)paramCsMenuItem1;
        CsMenuAction localCsMenuAction2 = (CsMenuAction)paramCsMenuItem2;
        CsAction localCsAction1 = MethodEditorInsertTemplateMenuPreparer.this.getActionManager()
          .getAction(localCsMenuAction1.getActionInfo());
        CsAction localCsAction2 = MethodEditorInsertTemplateMenuPreparer.this.getActionManager()
          .getAction(localCsMenuAction2.getActionInfo());
        return localCsAction1.getText().compareTo(localCsAction2.getText());
      }
      return paramCsMenuItem1.getTag().compareTo(paramCsMenuItem2.getTag());
    }
    
    @Override
    public int compare(Object paramObject1, Object paramObject2)
    {
      return compareItems((CsMenuItem)paramObject1, (CsMenuItem)paramObject2);
    }
  }
  
  private class TemplateAction
    extends CsAction
  {
    private final Element templateElement;
    private final MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange initialRange;
    private final MethodEditorInsertTemplateMenuPreparer.Context context;
    
    private TemplateAction(String paramString1, String paramString2, CsIcon paramCsIcon, Element paramElement, MethodEditorInsertTemplateMenuPreparer.Context paramContext)
    {
      super(paramString1, paramString2, paramCsIcon);
      // The (-1, -1) sentinel marks a range the template never set. Each builder copies it, so
      // ranges never carry over between invocations.
      this.initialRange = new MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange(-1, -1);
      this.templateElement = paramElement;
      this.context = paramContext;
    }
    
    @Override
    public UndoType getUndoType()
    {
      return UndoType.DEFAULT;
    }
    
    protected void performAction()
    {
      MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder localTemplateBuilder = new MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder();
      int i = 0;
      // Only element children of the template are examined here, so whitespace between <line>
      // elements is not copied.
      for (Node localNode : MethodEditorInsertTemplateMenuPreparer.this.childNodesOf(this.templateElement)) {
        if (localNode.getNodeType() == 1)
        {
          Element localElement = (Element)localNode;
          if ("line".equals(localElement.getTagName()))
          {
            // Lines are joined with "\n" and get no trailing newline; lines "a" and "b" give
            // "a\nb".
            if (i != 0) {
              localTemplateBuilder.text.append("\n");
            }
            appendChildren(localElement, localTemplateBuilder);
            i = 1;
          }
        }
      }
      // Templates without <line> elements take their content directly from the template element
      if (i == 0) {
        appendChildren(this.templateElement, localTemplateBuilder);
      }
      commitEdit(localTemplateBuilder);
    }
    
    private void appendChildren(Element paramElement, MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder paramTemplateBuilder)
    {
      for (Node localNode : MethodEditorInsertTemplateMenuPreparer.this.childNodesOf(paramElement)) {
        // Only plain text nodes (type 3) are copied. Comments are dropped, and so are CDATA
        // sections under the default non-coalescing parser.
        if (localNode.getNodeType() == 3)
        {
          paramTemplateBuilder.text.append(localNode.getNodeValue());
        }
        else if (localNode.getNodeType() == 1)
        {
          Element localElement = (Element)localNode;
          // An element matching none of the known names adds nothing, and its children are skipped
          // too.
          appendInsertString(localElement, paramTemplateBuilder);
          
          markRange(localElement, paramTemplateBuilder, paramTemplateBuilder.replaceRange, "replace-with-selection");
          
          markRange(localElement, paramTemplateBuilder, paramTemplateBuilder.selectRange, "select-afterwards");
        }
      }
    }
    
    private void appendInsertString(Element paramElement, MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder paramTemplateBuilder)
    {
      if ("insert-string".equals(paramElement.getTagName()))
      {
        String str = MethodEditorInsertTemplateMenuPreparer.this.getAttributeText(paramElement, "desc");
        
        paramTemplateBuilder.text.append(FlLocale.getString(str));
      }
    }
    
    // A range is marked either by an enclosing element or by separate "-start" and "-end" marker elements
    private void markRange(Element paramElement, MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder paramTemplateBuilder, MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange paramOffsetRange, String paramString)
    {
      if (paramString.equals(paramElement.getTagName()))
      {
        // Offsets are character positions in the text built so far. Text "x = " followed by an
        // enclosed "1" gives the range 4 to 5.
        paramOffsetRange.start = paramTemplateBuilder.text.length();
        // The enclosed content goes through appendChildren, so the other range kind may be marked
        // inside it.
        appendChildren(paramElement, paramTemplateBuilder);
        paramOffsetRange.end = paramTemplateBuilder.text.length();
      }
      else if ((paramString + "-start").equals(paramElement.getTagName()))
      {
        paramOffsetRange.start = paramTemplateBuilder.text.length();
      }
      else if ((paramString + "-end").equals(paramElement.getTagName()))
      {
        // A range with only an "-end" marker keeps start -1, and one with only a "-start" marker
        // keeps end -1.
        paramOffsetRange.end = paramTemplateBuilder.text.length();
      }
    }
    
    private void commitEdit(MethodEditorInsertTemplateMenuPreparer.TemplateAction.TemplateBuilder paramTemplateBuilder)
    {
      MethodEditorInsertTemplateMenuPreparer.this.editorHelper.addCodeBlock(paramTemplateBuilder.text.toString(), 
        toTextSelection(paramTemplateBuilder.replaceRange), 
        toTextSelection(paramTemplateBuilder.selectRange), false);
    }
    
    // An untouched range means the template did not mark one
    private TextRange toTextSelection(MethodEditorInsertTemplateMenuPreparer.TemplateAction.OffsetRange paramOffsetRange)
    {
      // Null is returned only when both ends still equal the (-1, -1) sentinel.
      return (paramOffsetRange.start == this.initialRange.start) && (paramOffsetRange.end == this.initialRange.end) ? 
        null : 
        new TextRange(paramOffsetRange.start, paramOffsetRange.end);
    }
    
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
    
    class OffsetRange
    {
      int start;
      int end;
      
      public OffsetRange(int paramInt1, int paramInt2)
      {
        this.start = paramInt1;
        this.end = paramInt2;
      }
      
      public OffsetRange(OffsetRange paramOffsetRange)
      {
        this.start = paramOffsetRange.start;
        this.end = paramOffsetRange.end;
      }
    }
  }
  
  private enum Context
  {
    MODEL,  APP,  ANY
  }
  
  private class NodeListIterable
    implements Iterable<Node>
  {
    private NodeList nodes;
    
    public NodeListIterable(NodeList paramNodeList)
    {
      this.nodes = paramNodeList;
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
          // The length is read on every call, and the NodeList is live, so nodes added during
          // iteration are also visited.
          if (this.index < MethodEditorInsertTemplateMenuPreparer.NodeListIterable.this.nodes.getLength()) {
            return true;
          }
          return false;
        }
        
        public Node nextNode()
        {
          // Past the end, DOM item returns null rather than throwing.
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
