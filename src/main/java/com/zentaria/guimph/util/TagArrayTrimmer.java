/*
 * Replaces each tag in the array, in place, with its trimmed form.
 */
package com.zentaria.guimph.util;

import com.zentaria.model.util.GeomSequenceUtil;

public class TagArrayTrimmer {
    public static void trimTags(String[] tags) {
        for (int i = 0; i < tags.length; ++i) {
            tags[i] = GeomSequenceUtil.trimmedTag(tags[i]);
        }
    }
}
