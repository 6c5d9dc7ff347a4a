/*
 * Declares the node contract for the show-more-options tree, shared by group nodes and option-type
 * nodes.
 */
package com.zentaria.guimph.showoptions;

import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.widgets.CsIcon;

import java.util.stream.Stream;

public interface ShowMoreOptionsNode {
   String getTag();

   String getText();

   CsIcon getIcon();

   /**
    * Null for groups; set for leaf option nodes.
    */
   ShowMoreOptionsType getType();

   Stream<ShowMoreOptionsNode> getChildren();
}
