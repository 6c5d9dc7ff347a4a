/*
 * Groups four independent, mutable string hash sets that callers fill and read directly through
 * public final fields.
 */
package com.zentaria.guimph.util;

import java.util.HashSet;
import java.util.Set;

public class StringSetHolder {
	public final Set<String> keys = new HashSet<String>();
	public final Set<String> values = new HashSet<String>();
	public final Set<String> labels = new HashSet<String>();
	public final Set<String> tags = new HashSet<String>();
}
