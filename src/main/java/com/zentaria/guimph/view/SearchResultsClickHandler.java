/*
 * Turns a click in a search results table into source navigation by mapping the selected row to
 * entries in two parallel lists. The label list supplies the source text (first) and the label
 * (second), and the range list supplies the matching text range, both at the same index. Rows come
 * from a CsDisplayTable's selected row or a CsTable's selection, and -1 means no row, so every
 * getter then returns null. When an entity is opened from a search table model, a fresh search of
 * the matching kind is built, given the source's state and shown in a new results view.
 */
package com.zentaria.guimph.view;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.search.LinkedModelSearch;
import com.zentaria.guimph.search.ModelSearchRunner;
import com.zentaria.guimph.views.ModelSearchResultsView;
import com.zentaria.guimph.views.ModelSearchSource;
import com.zentaria.guimph.views.ModelSearchTableModel;
import com.zentaria.guimph.views.PhysicsSearchResults;
import com.zentaria.model.util.ModelType;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.util.classes.TextRange;
import com.zentaria.widgets.CsDisplayTable;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsMouseEvent;

import java.util.List;
import java.util.Map;

public class SearchResultsClickHandler extends SourceNavigator
{
  /**
   * Parallel to items: entry i belongs to table row i. Both lists must be set, through the
   * constructor or setData, before a row is clicked, because the one-argument constructor leaves
   * them null.
   */
  private List<StringStringPair> labels;
  private List<TextRange> items;

  public SearchResultsClickHandler(MphDesktopWindow desktop)
  {
    this(desktop, null, null);
  }

  public SearchResultsClickHandler(MphDesktopWindow desktop, List<StringStringPair> labels, List<TextRange> items)
  {
    super(desktop);
    this.labels = labels;
    this.items = items;
  }

  /**
   * Replaces both lists together so they stay aligned by row index.
   */
  public void setData(List<StringStringPair> labels, List<TextRange> items)
  {
    this.labels = labels;
    this.items = items;
  }

  @Override
  protected String getSourceText(CsMouseEvent event)
  {
    int row = this.getRowIndex(event);
    // -1 comes from getRowIndex when nothing is selected or the widget is not a supported table.
    if (row == -1)
    {
      return null;
    }
    return this.labels.get(row).first;
  }

  @Override
  protected TextRange getSourceRange(CsMouseEvent event)
  {
    int row = this.getRowIndex(event);
    if (row == -1)
    {
      return null;
    }
    return this.items.get(row);
  }

  @Override
  protected String getSourceLabel(CsMouseEvent event)
  {
    int row = this.getRowIndex(event);
    if (row == -1)
    {
      return null;
    }
    return this.labels.get(row).second;
  }

  @Override
  protected Object getEventContext(CsMouseEvent event)
  {
    ModelSearchSource context = null;
    String viewName = event.getWidget().getViewName();
    // The widget's view must be registered as a result view and also be a ModelSearchResultsView;
    // otherwise the context stays null.
    if (this.desktop.getResultViews().contains(viewName)
        && this.desktop.getViewManager().getView(viewName) instanceof ModelSearchResultsView)
    {
      ModelSearchResultsView view = (ModelSearchResultsView) this.desktop.getViewManager().getView(viewName);
      context = view.getSearch();
    }
    return context;
  }

  @Override
  protected void onEntityOpened(boolean opened, Object context)
  {
    // Does nothing unless the entity was actually opened and the context is a search table model.
    if (opened && context instanceof ModelSearchTableModel)
    {
      ModelSearchTableModel source = (ModelSearchTableModel) context;
      Map options = source.getSearchTypes();
      ModelSearchTableModel search;
      // DESIGN models get a LinkedModelSearch wrapped in PhysicsSearchResults, and every other
      // model type gets a ModelSearchRunner wrapped in a plain ModelSearchTableModel. Both are
      // built with the source's search types and default search options.
      if (this.desktop.getModel().getModelType() == ModelType.DESIGN)
      {
        LinkedModelSearch.SearchOptions lmsOptions = new LinkedModelSearch.SearchOptions();
        LinkedModelSearch lms = new LinkedModelSearch(
            this.desktop.getModel(), this.desktop.getPrimaryDesktop(), options, lmsOptions);
        search = new PhysicsSearchResults(lms, options);
      }
      else
      {
        ModelSearchRunner search2 = new ModelSearchRunner(
            this.desktop.getModel(), this.desktop.getPrimaryDesktop(), options, new ModelSearchRunner.SearchOptions());
        search = new ModelSearchTableModel(search2, options);
      }
      // The new search is built first and then takes over the source's state, so the view opened
      // next shows a copy rather than the source object.
      search.copyFrom(source);
      this.desktop.openSearchResultsView(search);
    }
  }

  /**
   * A CsDisplayTable reports its selected row directly, while a CsTable is read only when its
   * selection is non-empty; any other widget yields -1.
   */
  private int getRowIndex(CsMouseEvent event)
  {
    CsWidget widget = event.getWidget();
    int row = -1;

    if (widget instanceof CsDisplayTable)
    {
      row = ((CsDisplayTable) widget).getSelectedRow();
    }
    else if (widget instanceof CsTable)
    {
      CsTable table = (CsTable) widget;
      if (table.getSelection().hasSelection())
      {
        row = table.getSelection().getSelectedIndex();
      }
    }
    return row;
  }

}
