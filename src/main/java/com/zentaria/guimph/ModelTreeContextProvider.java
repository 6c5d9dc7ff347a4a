/*
 * The Eclipse help system asks this provider for context help. The provider reports that the
 * context changes with the selection and builds the context id from the plug-in id and the tree
 * view's doc marker. It offers no search expression.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.views.ModelTreeView;

import org.eclipse.help.HelpSystem;
import org.eclipse.help.IContext;
import org.eclipse.help.IContextProvider;

/**
 * Context help for the model tree: the help context follows the node selected in the tree, which
 * gives the doc marker of the tree view.
 */
public class ModelTreeContextProvider implements IContextProvider {

  /**
   * The plug-in whose help contexts hold the doc markers.
   */
  private static final String HELP_PLUGIN_ID = "com.zentaria.guimph";

  public int getContextChangeMask() {
    // SELECTION makes the help system call getContext again whenever the selection changes, so the
    // help follows the node.
    return IContextProvider.SELECTION;
  }

  /**
   * The help context of the tree view's selected node, or null for any other target.
   */
  public IContext getContext(Object target) {
    if (target instanceof ModelTreeView) {
      // The id is the plug-in id, a dot and the doc marker; HelpSystem.getContext yields null when
      // no help context has that id.
      return HelpSystem.getContext(HELP_PLUGIN_ID + "." + ((ModelTreeView) target).getDocMarker());
    }
    return null;
  }

  public String getSearchExpression(Object target) {
    return null;
  }
}
