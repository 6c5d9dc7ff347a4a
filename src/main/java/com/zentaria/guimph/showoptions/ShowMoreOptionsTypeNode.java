/*
 * Wraps one ShowMoreOptionsType as a leaf of the show-more-options tree, taking its tag, text and
 * icon name from that type.
 */
package com.zentaria.guimph.showoptions;

import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.widgets.CsIcon;

import java.util.stream.Stream;

public class ShowMoreOptionsTypeNode implements ShowMoreOptionsNode {
   private final ShowMoreOptionsType type;

   public ShowMoreOptionsTypeNode(ShowMoreOptionsType type) {
      this.type = type;
   }

   @Override
   public String getTag() {
      return this.type.getTag();
   }

   @Override
   public String getText() {
      return this.type.getText();
   }

   @Override
   public CsIcon getIcon() {
      // A new icon is created from the type's icon name, or null when the type has none.
      return this.type.getIcon() != null?new CsIcon(this.type.getIcon()):null;
   }

   @Override
   public ShowMoreOptionsType getType() {
      return this.type;
   }

   @Override
   public Stream<ShowMoreOptionsNode> getChildren() {
      // Always empty, because a type node is a leaf.
      return Stream.empty();
   }
}
