// Stand-in for the platform's com.zentaria.util.classes.ProductInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.util.Properties;

public class ProductInfo {
	public ProductInfo() {
	}

	public static Object getCredits() {
		return null;
	}

	/** The licence's holder (Name, Company): none, as there is no licence here. */
	public static Properties getLicenseProperties() {
		return new Properties();
	}
}
