package com.zentaria.guimph;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners that the view of the main graphics axis has changed, for example
 * from a 2D to a 3D view.
 */
public final class ViewChangeNotifier {

  private static final List<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();

  private ViewChangeNotifier() {
  }

  public static void addListener(Runnable listener) {
    listeners.add(listener);
  }

  public static void removeListener(Runnable listener) {
    listeners.remove(listener);
  }

  /**
   * Runs the listeners in the order they were added.
   */
  public static void viewChanged() {
    for (Runnable listener : listeners) {
      listener.run();
    }
  }
}
