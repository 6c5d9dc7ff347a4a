package com.zentaria.guimph;

/**
 * The content that a ModelFeatureAction shows in its ribbon gallery.
 */
public interface GalleryContent {
}
