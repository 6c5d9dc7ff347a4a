/*
 * Represents a titled group in the show-more-options tree, holding child nodes in insertion order.
 * Unlike type nodes, it carries no option type of its own.
 */
package com.zentaria.guimph.showoptions;

import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.widgets.CsIcon;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class ShowMoreOptionsGroupNode implements ShowMoreOptionsNode {
   private final String tag;
   private final String text;
   private final String iconName;
   private final List<ShowMoreOptionsNode> children = new ArrayList<>();

   public ShowMoreOptionsGroupNode(String tag, String text, String iconName) {
      this.tag = tag;
      this.text = text;
      this.iconName = iconName;
   }

   public void addChild(ShowMoreOptionsNode child) {
      this.children.add(child);
   }

   @Override
   public String getTag() {
      return this.tag;
   }

   @Override
   public String getText() {
      return this.text;
   }

   @Override
   public CsIcon getIcon() {
      // A new icon object is built on each call. The result is null when no icon name was given.
      return this.iconName != null?new CsIcon(this.iconName):null;
   }

   @Override
   public ShowMoreOptionsType getType() {
      // A null type marks this as a group. ShowMoreOptionsTypeNode returns its option type here
      // instead.
      return null;
   }

   @Override
   public Stream<ShowMoreOptionsNode> getChildren() {
      // The stream reads the live list, so it reflects children added up to when it is consumed.
      return this.children.stream();
   }
}
