// Stand-in for the platform's com.zentaria.util.methods.ActionUtils: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.search.IMatch;
import com.zentaria.widgets.CsTreeNode;
import com.zentaria.widgets.actions.CsAction;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class ActionUtils {
	public ActionUtils() {
	}

	public static boolean a(String[] functionNames, String s) {
		return false;
	}

	public static int[] addOffset(int[] selEnts, int a1) {
		return new int[0];
	}

	public static int[] addToAll(int[] array, int a1) {
		return new int[0];
	}

	public static boolean anyOfType(AppOperationID[] a0, AppOperationID[] operationIds) {
		return false;
	}

	public static Object b(int[] dims) {
		return null;
	}

	public static int c(CsTreeNode[] f, CsTreeNode node) {
		return 0;
	}

	public static Object concat(Object a0) {
		return null;
	}

	public static String[] concat(String[] accessData, String[] refProperty) {
		String[] all = java.util.Arrays.copyOf(accessData, accessData.length + refProperty.length);
		System.arraycopy(refProperty, 0, all, accessData.length, refProperty.length);
		return all;
	}

	public static Object concatenate(String[][] a0) {
		return null;
	}

	public static boolean contains(Object allowedMatrices, Object type) {
		if (allowedMatrices instanceof java.util.Collection) {
			return ((java.util.Collection<?>) allowedMatrices).contains(type);
		}
		if (allowedMatrices instanceof int[] && type instanceof Integer) {
			return java.util.Arrays.stream((int[]) allowedMatrices).anyMatch(v -> v == (Integer) type);
		}
		return allowedMatrices instanceof Object[] && java.util.Arrays.asList((Object[]) allowedMatrices).contains(type);
	}

	public static boolean containsAction(CsAction[] actions, CsAction newAction) {
		if (actions != null) {
			for (CsAction action : actions) {
				if (action == newAction || (action != null && action.getTag() != null
						&& action.getTag().equals(newAction.getTag()))) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean containsId(String[] allowedSubOperations, String requestedID) {
		return allowedSubOperations != null && java.util.Arrays.asList(allowedSubOperations).contains(requestedID);
	}

	public static boolean containsInt(Serializable allowedEDims, int dim) {
		return false;
	}

	public static boolean containsType(Object[] allowedTypes, Object a1) {
		return false;
	}

	public static boolean containsValue(int[] indexReference, int i) {
		return false;
	}

	public static int[] copy(int[] columnIndexReferences) {
		return new int[0];
	}

	/** The ints of the first array that the second does not hold. */
	public static int[] difference(Object cachedIds, Object newIds) {
		java.util.Set<Integer> removed = java.util.Arrays.stream((int[]) newIds).boxed().collect(java.util.stream.Collectors.toSet());
		return java.util.Arrays.stream((int[]) cachedIds).filter(id -> !removed.contains(id)).toArray();
	}

	public static Object filter(String[] validValues, Object stringContains) {
		return null;
	}

	public static int getPixelWidth(Object size) {
		return 0;
	}

	public static int[] getSelectedIndices(int[] selectedEntities, int a1) {
		return new int[0];
	}

	/** The place of the element in the array (or list), -1 when it is not there. */
	public static int indexOf(Object columnIndexReferences, Object selectedNode) {
		if (columnIndexReferences instanceof Object[]) {
			return java.util.Arrays.asList((Object[]) columnIndexReferences).indexOf(selectedNode);
		}
		return columnIndexReferences instanceof java.util.List ? ((java.util.List<?>) columnIndexReferences).indexOf(selectedNode) : -1;
	}

	public static Object intersect(Object nonShared, Object tmp) {
		return null;
	}

	public static Object[] intersection(Object confirmedEntities, int[] newSel) {
		return new Object[0];
	}

	public static boolean intersects(int[] mapFinalizedToCurrent, int[] selectedEntities) {
		return false;
	}

	public static boolean isEqual(AppOperationID[] a0, AppOperationID operationID) {
		return false;
	}

	public static boolean isOfType(AppOperationID[] a0, AppOperationID id) {
		return false;
	}

	public static List<CsTreeNode<?>> map(List<IMatch> matches, ActionUtils.Mapper<IMatch, CsTreeNode<?>> mapper) {
		return new java.util.ArrayList<>();
	}

	public static boolean matchesAny(AppOperationID[] a0, AppOperationID[] operationIDs) {
		return false;
	}

	public static int max(int[] dims) {
		return java.util.Arrays.stream(dims).max().orElse(0);
	}

	public static int maxDimension(int[] dimension) {
		return 0;
	}

	public static double[] multiply(double[] a0, double decadeRatio) {
		return new double[0];
	}

	public static double norm(int[] difference) {
		return 0;
	}

	/** Scales the vector in place to length 1 (a zero vector stays). */
	public static void normalize(double[] axisVec) {
		double length = Math.sqrt(java.util.Arrays.stream(axisVec).map(v -> v * v).sum());
		for (int i = 0; length > 0 && i < axisVec.length; i++) {
			axisVec[i] /= length;
		}
	}

	/** The values each shifted by the offset. */
	public static int[] offset(Object a0, int a1) {
		return a0 instanceof int[] ? java.util.Arrays.stream((int[]) a0).map(v -> v + a1).toArray() : new int[0];
	}

	public static String[] parseList(String typesString) {
		return new String[0];
	}

	/** The numbers from start to end (both included) in steps of step. */
	public static double[] range(double start, double step, double end) {
		return start > end ? new double[0] : java.util.stream.DoubleStream.iterate(start, x -> x <= end + step * 1e-9, x -> x + step).toArray();
	}

	/** The numbers from a0 to sDim (both included) in steps of a1. */
	public static int[] range(int a0, int a1, int sDim) {
		return a0 > sDim ? new int[0] : java.util.stream.IntStream.iterate(a0, i -> i <= sDim, i -> i + a1).toArray();
	}

	/** The array without the elements of the second array, in a new array of the same type. */
	public static Object removeAll(Object methodChoices, Object a1) {
		java.util.List<Object> kept = new java.util.ArrayList<>(java.util.Arrays.asList((Object[]) methodChoices));
		kept.removeAll(java.util.Arrays.asList((Object[]) a1));
		return kept.toArray((Object[]) java.lang.reflect.Array.newInstance(methodChoices.getClass().getComponentType(), 0));
	}

	/** The array (of any element type) without the elements at the indices. */
	@SuppressWarnings("unchecked")
	public static <T> T removeIndices(T qr0, int[] a1) {
		int length = java.lang.reflect.Array.getLength(qr0);
		java.util.Set<Integer> removed = new java.util.HashSet<>();
		for (int index : a1) {
			if (index >= 0 && index < length) {
				removed.add(index);
			}
		}
		Object kept = java.lang.reflect.Array.newInstance(qr0.getClass().getComponentType(), length - removed.size());
		for (int i = 0, k = 0; i < length; i++) {
			if (!removed.contains(i)) {
				java.lang.reflect.Array.set(kept, k++, java.lang.reflect.Array.get(qr0, i));
			}
		}
		return (T) kept;
	}

	public static int[] removeValue(Object sortUnique, int a1) {
		return new int[0];
	}

	public static int[] reverse(int[] rows) {
		return new int[0];
	}

	/** The values each shifted by the offset. */
	public static int[] shift(int[] selectedIndices, int a1) {
		return offset(selectedIndices, a1);
	}

	public static Object sortUnique(int[] array) {
		return null;
	}

	public static Object subArray(String[] names, int a1, int a2) {
		return null;
	}

	/** The element-wise difference a - b. */
	public static double[] subtract(double[] doubleArray, double[] position) {
		double[] difference = new double[Math.min(doubleArray.length, position.length)];
		for (int i = 0; i < difference.length; i++) {
			difference[i] = doubleArray[i] - position[i];
		}
		return difference;
	}

	/** The list's arrays as an array of arrays of the element class. */
	public static Object toArray(List<String[]> detailRows, Class<String> a1) {
		return detailRows.toArray((String[][]) java.lang.reflect.Array.newInstance(a1, 0, 0));
	}

	public static int toDimension(int[] dimension) {
		return 0;
	}

	public static String toDoubleArray(float[] a0) {
		return null;
	}

	public static Object toEntityDim(int[] dimension) {
		return null;
	}

	public static float[] toFloatArray(Object doubleArray) {
		return new float[0];
	}

	public static int toSelectionLevel(int[] dimension) {
		return 0;
	}

	public static Object toStringMatrix(String[][] piArray) {
		return null;
	}

	public static Vector<String> toVector(String[] selPropNames) {
		return null;
	}

	/** The matrix with rows and columns swapped (a matrix without rows gives none). */
	public static double[][] transpose(Object renderVertices) {
		double[][] m = (double[][]) renderVertices;
		double[][] t = new double[m.length == 0 ? 0 : m[0].length][m.length];
		for (int i = 0; i < m.length; i++) {
			for (int j = 0; j < m[i].length; j++) {
				t[j][i] = m[i][j];
			}
		}
		return t;
	}

	public static Object unique(int[] entityArray) {
		return null;
	}

	public interface Mapper<T, U> {
		public default U apply(T match) {
			return null;
		}
	}
}
