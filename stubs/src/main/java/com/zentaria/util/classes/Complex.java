// Stand-in for the platform's com.zentaria.util.classes.Complex: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class Complex {
	public Complex() {
	}

	public Complex(double a0, double a1) {
	}

	public Complex(int a0) {
	}

	public int abs() {
		return 0;
	}

	public Complex add(Complex point) {
		return null;
	}

	public Complex divide(Object v1) {
		return null;
	}

	public double im() {
		return 0;
	}

	public double re() {
		return 0;
	}

	public Object subtract(Complex point) {
		return null;
	}
}
