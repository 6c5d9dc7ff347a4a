// Stand-in for the platform's com.zentaria.systemutils.DataCodec: flat JSON objects to and from maps and the public fields of Encodables.
package com.zentaria.systemutils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataCodec {
	private static final Pattern MEMBER = Pattern.compile("\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|true|false|null|-?[0-9.eE+-]+)\\s*(,|$)");

	public DataCodec() {
	}

	/** The members of a flat JSON object: strings, numbers (Long or Double), Booleans and nulls. */
	public static Map<String, Object> decode(String message) {
		String body = message.trim();
		if (!body.startsWith("{") || !body.endsWith("}")) {
			throw new IllegalArgumentException("Not an encoded object: " + message);
		}
		Map<String, Object> result = new LinkedHashMap<>();
		Matcher m = MEMBER.matcher(body.substring(1, body.length() - 1).trim());
		int end = 0;
		while (end < m.regionEnd() && m.find(end) && m.start() == end) {
			String value = m.group(2);
			Object decoded;
			if (value.startsWith("\"")) {
				decoded = value.substring(1, value.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
			} else if (value.equals("true") || value.equals("false")) {
				decoded = Boolean.valueOf(value);
			} else if (value.equals("null")) {
				decoded = null;
			} else if (value.matches("-?[0-9]+")) {
				decoded = Long.valueOf(value);
			} else {
				decoded = Double.valueOf(value);
			}
			result.put(m.group(1), decoded);
			end = m.end();
		}
		if (end != m.regionEnd()) {
			throw new IllegalArgumentException("Not an encoded object: " + message);
		}
		return result;
	}

	/** A map, or the public fields of an object, as a flat JSON object. */
	public static String encode(Object info) {
		Map<?, ?> members;
		if (info instanceof Map) {
			members = (Map<?, ?>) info;
		} else {
			Map<String, Object> fields = new LinkedHashMap<>();
			for (Field f : info.getClass().getFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					try {
						fields.put(f.getName(), f.get(info));
					} catch (IllegalAccessException e) {
						throw new IllegalArgumentException(e);
					}
				}
			}
			members = fields;
		}
		StringBuilder out = new StringBuilder("{");
		for (Map.Entry<?, ?> e : members.entrySet()) {
			if (out.length() > 1) {
				out.append(',');
			}
			out.append('"').append(e.getKey()).append("\":");
			Object v = e.getValue();
			if (v instanceof String) {
				out.append('"').append(((String) v).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			} else {
				out.append(v);
			}
		}
		return out.append('}').toString();
	}
}
