/*
 * Maps a show/expand type onto the GUI model's show-more-options flag whose enum constant has the
 * same name, and reads that flag.
 */
package com.zentaria.guimph.util;

import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.model.edit.util.ShowExpandType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;

/**
 * Reads show and expand settings from a GUI model.
 */
public class ShowExpandUtil {

	private ShowExpandUtil() {
	}

	/**
	 * The GUI model keeps its flags per show-more-options type. A show/expand type reads the
	 * option of the same name, for example SHOW_EQUATION_VIEW. Types that have no such option,
	 * such as the expand types, read as false.
	 */
	public static boolean getSetting(GuiModel guiModel, ShowExpandType type) {
		// A linear search by constant name. Names are unique within one enum, so at most one
		// option matches.
		for (ShowMoreOptionsType option : ShowMoreOptionsType.values()) {
			if (option.name().equals(type.name()))
				return GuiModelUtil.isShowMoreOptions(guiModel, option);
		}
		return false;
	}
}
