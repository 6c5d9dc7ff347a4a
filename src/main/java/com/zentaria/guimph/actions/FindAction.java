/*
 * Opens, or brings back, a model search dialog. The tabs it shows depend on the client type and
 * the model type, and its search field is filled with the last line of the current method-editor
 * selection. doAction builds the tab set and looks up an existing view by an ID derived from that
 * set. If there is none, it creates one seeded with the selected line; otherwise it sets that
 * view's search string and either activates it or shows it again. In both paths the "searchField"
 * text field gets focus last.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.view.MethodEditorCodeView;
import com.zentaria.guimph.views.IEditorDesktop;
import com.zentaria.guimph.views.MethodEditorHost;
import com.zentaria.guimph.views.ModelSearchView;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.util.ModelType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.TextRange;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.EnumSet;

public class FindAction extends MphBaseAction
{

  // Unique identifier for this action.
  public static final String FIND_TAG = "find";

  public FindAction()
  {
    super(FIND_TAG, "Find", new CsIcon("model_search.png"), new CsAction.KeyboardAccelerator("ACCEL+F"));

  }

  @Override
  protected void doAction()
  {
    // The set starts empty, but Advanced is always added below, so it is never empty when the view
    // is looked up.
    final EnumSet<ModelSearchView.SearchViewTabs> tabs = EnumSet.noneOf(ModelSearchView.SearchViewTabs.class);
    if (this.isMethodsTabAvailable()) {
      tabs.add(ModelSearchView.SearchViewTabs.Methods);
    }
    // Design models get the PhysicsBuilderLinks tab, while isMethodsTabAvailable rejects design
    // models, so the Methods and PhysicsBuilderLinks tabs never appear together.
    if (this.getWindow().getModel().getModelType() == ModelType.DESIGN) {
      tabs.add(ModelSearchView.SearchViewTabs.PhysicsBuilderLinks);
    }
    tabs.add(ModelSearchView.SearchViewTabs.Advanced);
    // The view ID is derived from the tab set, so each tab combination has its own dialog:
    // Methods+Advanced and PhysicsBuilderLinks+Advanced are looked up separately.
    ModelSearchView modelSearchView = (ModelSearchView)this.getWindow().getViewManager().getView(ModelSearchView.getViewID(tabs));
    if (modelSearchView == null) {
      // A new view receives the selected line, which may be null, through its constructor rather
      // than through setInitialSearch.
      modelSearchView = new ModelSearchView(this.getSelectedMethodLine(), tabs);
      this.getWindow().getViewManager().showDialogAsync(modelSearchView);

      modelSearchView.getTextField("searchField").requestFieldFocus();
    }
    else {
      // A reused view keeps its previous search text unless there is a non-empty selection.
      this.setInitialSearch(modelSearchView);
      if (modelSearchView.isOpen()) {
        this.getWindow().getViewManager().activateDialogWindow(modelSearchView);
      }
      else {
        this.getWindow().getViewManager().showDialogAsync(modelSearchView);
      }
      modelSearchView.getTextField("searchField").requestFieldFocus();
    }
  }

  private boolean isMethodsTabAvailable()
  {
    // The Methods tab needs all three: client type "DESKTOP", not a CAD desktop, and a non-design
    // model. For example, a DESKTOP client with a design model gives false.
    final String clientType = SystemUtil.getClientType();
    boolean desktopLicense = !SystemUtil.isCadDesktop() && "DESKTOP".equals(clientType);
    if (desktopLicense) {
      if (this.getWindow().getModel().getModelType() == ModelType.DESIGN) {
        return false;
      }
      return true;
    }
    return false;
  }

  private void setInitialSearch(final ModelSearchView modelSearchView)
  {
    final String search = this.getSelectedMethodLine();
    if (search != null) {
      modelSearchView.setSearchString(search);
    }
  }

  private String getSelectedMethodLine()
  {
    if (this.getWindow() instanceof IEditorDesktop) {
      final MethodEditorHost host = (MethodEditorHost)((IEditorDesktop)this.getWindow()).getEditorHelper(IEditorDesktop.EditorType.METHOD);
      final MethodEditorCodeView codeView = host.getCodeView();
      if (codeView != null) {
        final AppBuilderFeature abf = codeView.getFeature();
        final String code = host.getCode(abf);
        final TextRange range = host.getSelectionRange(abf);
        // An empty selection (start equal to end) yields null; substring takes start inclusive and
        // end exclusive.
        if (range.start != range.end) {
          final String[] textPiece = code.substring(range.start, range.end).split("\n");
          // a selection of only line breaks yields no pieces
          if (textPiece.length > 0) {
            // Only the last line of a multi-line selection is used, so "a = 1;\nb = 2;" gives "b =
            // 2;". Because split drops trailing empty strings, a selection ending in a line break
            // gives the line before that break.
            return textPiece[textPiece.length - 1];
          }
        }
      }
    }
    return null;
  }

  @Override
  public UndoType getUndoType()
  {
    return UndoType.c;
  }

  @Override
  public CsAction.TooltipMode getTooltipMode()
  {
    return CsAction.TooltipMode.c;
  }

}
