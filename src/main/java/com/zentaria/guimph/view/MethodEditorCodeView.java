/*
 * Editor view for the method code of an AppBuilderFeature. The constructor takes the icon and
 * property dependencies from the feature's operation, and createContentPanel builds a property
 * panel from that operation's PropBlock. The display range, selection range, breakpoints and
 * folding ranges are stored through setters and pushed into the "code" widget in preInit, together
 * with editing state, menu and action managers from the method editor host. onHide and dispose
 * both drop the feature reference.
 */
package com.zentaria.guimph.view;

import com.zentaria.design.util.PropBlockOperation;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.guimph.views.EditorViewInfo;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropPanelGUIDependencies;
import com.zentaria.util.application.CodeFoldingRange;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.classes.WidgetBlockingMethod;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsMethodCodeArea;

import java.util.List;

public class MethodEditorCodeView extends EditorViewInfo {
   public static final String VIEW_PREFIX = "method";
   public static final String DISABLE_CLOSE_SPECIAL_STATE = "Method_running";
   private AppBuilderFeature feature;
   /**
    * Defaults to (-1, -1) until a display range is set.
    */
   private TextRange displayIndices = new TextRange(-1, -1);
   /**
    * Defaults to (0, 0) until a selection range is set.
    */
   private TextRange selectionIndices = new TextRange(0, 0);
   /**
    * Empty until set; passed to the code area as is.
    */
   private int[] breakPoints = new int[0];
   /**
    * Stays null until setFoldingRanges is called, and preInit then passes null to the code area.
    */
   private List<CodeFoldingRange> foldingRanges;

   public MethodEditorCodeView(String fn, IEditorDesktop helper, AppBuilderFeature m) {
      super(fn, helper);
      this.feature = m;
      this.setIcon(new CsIcon(m.getOperation().getIOperationID().getIcon()));
      this.setProperties(new PropPanelGUIDependencies(m.getOperation().getPropSet(), m.getEntityAnnotation()));
   }

   protected IEditorDesktop.EditorType getEditorType() {
      return IEditorDesktop.EditorType.METHOD;
   }

   public AppBuilderFeature getFeature() {
      return this.feature;
   }

   public void preInit() {
      super.preInit();
      // Requires a widget tagged "code" of type CsMethodCodeArea in the content panel, or the cast
      // throws ClassCastException.
      CsMethodCodeArea codePanel = (CsMethodCodeArea)this.getContentPanel().getWidget("code");
      codePanel.setDisplayRange(this.displayIndices);
      codePanel.setSelectionRange(this.selectionIndices);
      codePanel.setBreakPoints(this.breakPoints);
      codePanel.setFoldingRanges(this.foldingRanges);
      // The desktop must be an IEditorDesktop whose METHOD helper is a MethodEditorHost.
      MethodEditorHost methodEditorHelper = (MethodEditorHost)((IEditorDesktop)this.getDesktop()).getEditorHelper(IEditorDesktop.EditorType.METHOD);
      codePanel.setEditing(methodEditorHelper.isEditing());
      codePanel.setMenuManager(methodEditorHelper.getMenuManager());
      codePanel.setActionManager(this.getDesktop().getActionManager());
      // Marks the feature active only when the host currently has this feature.
      codePanel.setFeatureActive(methodEditorHelper.hasFeature(this.getFeature()));
   }

   public void onHide() {
      super.onHide();
      this.closeView();
   }

   public void dispose() {
      super.dispose();
      this.closeView();
   }

   /**
    * After this, getFeature returns null.
    */
   private void closeView() {
      this.feature = null;
   }

   protected CsContentPanel createContentPanel() {
      // The feature's operation must be a PropBlockOperation for this cast to succeed.
      PropBlockOperation editor = (PropBlockOperation)this.feature.getOperation();
      IPropBlock block = editor.getPropBlock();
      // The property names are chosen by the block for this particular feature.
      String[] props = block.getPropNames(this.feature);
      PropPanel panel = new PropPanel("thepanel_" + block.getName());
      panel.setLayoutMode(3);
      PropWidgetFactory.addProperties(this.getDesktop(), panel, this.feature.getOperation().getPropSet(), props, block.isOneCol(), block.allowSymbolColumn());
      CsContentPanel theContentArea = new CsContentPanel(this.getContentTag());
      theContentArea.setLayoutMode(3);
      theContentArea.addWidget(panel, 0, 0);
      return theContentArea;
   }

   /**
    * Stores the given reference; the code area receives it in preInit.
    */
   public void setDisplayIndices(TextRange di) {
      this.displayIndices = di;
   }

   public TextRange getDisplayIndices() {
      return this.displayIndices;
   }

   public void setSelectionIndices(TextRange si) {
      this.selectionIndices = si;
   }

   public TextRange getSelectionIndices() {
      return this.selectionIndices;
   }

   public void setBreakPoints(int[] bp) {
      this.breakPoints = bp;
   }

   public int[] getBreakPoints() {
      return this.breakPoints;
   }

   public void setFoldingRanges(List<CodeFoldingRange> fr) {
      this.foldingRanges = fr;
   }

   public List<CodeFoldingRange> getFoldingRanges() {
      return this.foldingRanges;
   }

   public WidgetBlockingMethod getBlockingMethod() {
      return WidgetBlockingMethod.DEFAULT;
   }

   /**
    * Returns the same string as DISABLE_CLOSE_SPECIAL_STATE.
    */
   public String disableCloseSpecialState() {
      return "Method_running";
   }
}
