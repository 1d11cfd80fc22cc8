/*
 * Joins String.valueOf of each item with the delimiter, so a null item appears as null.
 */
package com.zalteria.encryption.signature;

import java.util.Arrays;
import java.util.stream.Collectors;

public class Join {

	public static String join(String delimiter, Object... items) {
		return Arrays.stream(items).map(String::valueOf).collect(Collectors.joining(delimiter));
	}
}
