/*
 * Declares a store mapping parameter names to text ranges; putValue records a value, declaration
 * range and owning feature, while setValue only updates the range.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.util.classes.TextRange;

/**
 * Stores parameter values and their text ranges.
 */
public interface ParameterStore
{
	public TextRange getValue(String parameter);

	public void putValue(String parameter, String value, TextRange decl, PropFeature owner);

	public void setValue(String parameter, TextRange range);
}
