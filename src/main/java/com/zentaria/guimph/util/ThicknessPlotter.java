/*
 * Renders a stack of layer thicknesses as a plot in one of the model's result windows: several
 * series side by side as bars in a 2D view, or one series as stacked unit squares and boxes in a
 * 3D view. Geometry is collected in the column-wise PointSet and ElementSet buffers and handed to
 * the plot group as surface, line, point, arrow and annotation subfeatures through the add*Data
 * helpers. plotLayers picks the path. Each path creates a temporary view and plot group and turns
 * model history off while building. It shows the group through the desktop action, then in a
 * finally block removes both and turns history back on. Styling constants are shared static
 * fields.
 */
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ContextTargetAction;
import com.zentaria.guimph.actions.PreviewLayeredShellAction;
import com.zentaria.model.applapi.PhysicalQuantityID;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.util.classes.DoubleList;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.interfaces.IUnitConverter;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.CsColor;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.Arrays;

public class ThicknessPlotter
{
	public static final boolean DEBUG = false;
	
	/**
	 * Fill for unselected layers; darkColor replaces it when a layer's flag is set.
	 */
	private static CsColor baseColor = CsColor.LIGHTGRAY;
	private static CsColor darkColor = CsColor.DARKGRAY;
	/**
	 * Cyan fills the zoom-view trapezoids of drawLayerGap; violet marks selected boundaries.
	 */
	private static CsColor cyanColor = new CsColor(17, 231, 242);
	private static CsColor violetColor = new CsColor(140, 140, 242);
	private static CsColor blackColor = CsColor.BLACK;
	private static CsColor redColor = CsColor.RED;
	/**
	 * Lower and upper clamp for computeTickSize, in display units after the thickness axis is
	 * scaled.
	 */
	private static double minSize = 0.0005;
	private static double maxSize = 0.005;
	/**
	 * Label x position as a fraction of slot width (layer labels) or draw width (titles), measured
	 * from the bar's left edge.
	 */
	private static double labelOffsetFactor = 0.5;
	/**
	 * Distances above the top boundary and below the bottom boundary for title and subtitle,
	 * divided by the axis scale so they stay constant on screen.
	 */
	private static double titleOffset = 0.02, titleOffsetBottom = 0.02;
	/**
	 * Fraction of each bar slot left empty between series in the 2D plot, larger in the zoom
	 * variant; the zoom value also sets the trapezoid width in drawLayerGap.
	 */
	private static double gapFraction = 0.05, gapFractionZoom = 0.15;
	/**
	 * Horizontal inset used for group-parity insets of layer fills and for the inner break points
	 * of boundary lines.
	 */
	private static double hatchOffset = 0.01;
	
	/**
	 * Data for one stack of layers, indexed by layer from the bottom. sizes holds thicknesses and
	 * values an angle in degrees for the overlay line pattern. labels holds annotation text and
	 * layerIndex the color choice. flags selects a darker or odd-slot color, and groups a parity
	 * that decides which side of the bar is inset. The constructor keeps the given arrays by
	 * reference, so later changes by the caller show through.
	 */
	public static final class LayerSeries
	{
		public final double[] sizes, values;
		public final String[] labels;
		public final int[] layerIndex;
		public final CsColor[] colors;
		public final boolean[] flags;
		public final int[] groups;
		/**
		 * Selection whose length sets its meaning: size() entries select layers, size()+1 entries
		 * select boundaries, any other length selects nothing.
		 */
		public boolean[] visible;
		/**
		 * Drawing style for the selection: 2 fills layers or boundaries, while 0 and 1 draw
		 * markers and differ only in the 3D plot; the default -1 matches none of these.
		 */
		public int selectionMode = -1;
		/**
		 * Spacing of the overlay line pattern in the 3D plot; zero or less turns the pattern off.
		 */
		public double overlayWidth = 0.0;
		public String titleText = null, subtitleText = null;
		public double scale = 1.0;
		/**
		 * Vertical shift: the stack starts at -offset in the 2D plot, and null means no shift. The
		 * ruler is drawn only when every drawn series has an offset. drawLayerGap unboxes it on
		 * both series, so both must be set when the zoom view is drawn.
		 */
		public Double offset = null;
		public boolean reversed = false;
		/**
		 * Read only by drawLayerGap, for the second series.
		 */
		private double[] cachedEdges = null;
		
		public LayerSeries(double[] sizes, double[] values, String[] labels, int[] layerIndex, CsColor[] colors, int[] groups, boolean[] flags)
		{
			this.sizes = sizes;
			this.values = values;
			this.labels = labels;
			this.layerIndex = layerIndex;
			this.colors = colors;
			this.groups = groups;
			this.flags = flags;
		}
		
		/**
		 * Layer count taken from sizes; the other per-layer arrays are read at each index below
		 * this.
		 */
		public int size()
		{
			return this.sizes.length;
		}
		
		public void setSelection(int selectionMode, boolean[] visible)
		{
			this.selectionMode = selectionMode;
			this.visible = visible;
		}
		
		public boolean hasSelection()
		{
			return this.visible != null && this.visible.length == this.sizes.length;
		}
		
		public boolean hasBoundarySelection()
		{
			return this.visible != null && this.visible.length == this.sizes.length + 1;
		}
		
		public void setOverlayWidth(double overlayWidth)
		{
			this.overlayWidth = overlayWidth;
		}
		
		public void setTitles(String titleText, String subtitleText)
		{
			this.titleText = titleText;
			this.subtitleText = subtitleText;
		}
		
		public void setScale(double scale)
		{
			this.scale = scale;
		}
		
		public void setOffset(Double offset)
		{
			this.offset = offset;
		}
		
		public void setReversed(boolean flip)
		{
			this.reversed = flip;
		}
		
		public void setCachedEdges(double[] cachedEdges)
		{
			this.cachedEdges = cachedEdges;
		}
	}
	
	/**
	 * Stores points column by column: coords[d] holds coordinate d of every point, the layout
	 * toArrays returns for the pointdata property. addPoint checks the arity, so all columns stay
	 * the same length and pointCount can read the first one.
	 */
	private static final class PointSet
	{
		private final DoubleList[] coords;
		
		public PointSet(int dims)
		{
			if (dims <= 0) throw new IllegalArgumentException();
			this.coords = new DoubleList[dims];
			for (int i = 0; i < dims; i++) this.coords[i] = new DoubleList();
		}
		
		public void addPoint(double... values)
		{
			if (values == null || values.length != this.coords.length) throw new IllegalArgumentException();
			for (int i = 0; i < this.coords.length; i++) this.coords[i].add(values[i]);
		}
		
		public double[][] toArrays()
		{
			double[][] result = new double[this.coords.length][];
			for (int i = 0; i < this.coords.length; i++) result[i] = this.coords[i].toArray();
			return result;
		}
		
		public int pointCount()
		{
			return this.coords[0].size();
		}
	}
	
	/**
	 * Stores elements as tuples of point indices, column by column; two columns give line
	 * segments, three give triangles.
	 */
	private static final class ElementSet
	{
		private final IntList[] columns;
		
		public ElementSet(int dims)
		{
			if (dims <= 0) throw new IllegalArgumentException();
			this.columns = new IntList[dims];
			for (int i = 0; i < dims; i++) this.columns[i] = new IntList();
		}
		
		public void addElement(int... indices)
		{
			if (indices == null || indices.length != this.columns.length) throw new IllegalArgumentException();
			for (int i = 0; i < this.columns.length; i++) this.columns[i].add(indices[i]);
		}
		
		/**
		 * Returns the number of nodes per element (the column count), not how many elements were
		 * added; addQuadFaces relies on this to choose edges or triangles.
		 */
		public int elementCount()
		{
			return this.columns.length;
		}
		
		public int[][] toArrays()
		{
			int[][] result = new int[this.columns.length][];
			for (int i = 0; i < this.columns.length; i++) result[i] = this.columns[i].toArray();
			return result;
		}
	}
	
	/**
	 * Mode 2 draws the series side by side in a 2D plot and needs at least one, since
	 * plotMultipleLayers reads layers[0]. Otherwise exactly one series is drawn in 3D, and any
	 * other count only hides the window with this title. After a plot, other result windows whose
	 * titles match a localized preview name are hidden.
	 */
	public static void plotLayers(MphDesktopWindow window, String windowTitle, int mode, IUnitConverter converter, ThicknessPlotter.LayerSeries[] layers, boolean forZoom)
	{
		if (mode == 2)
		{
			plotMultipleLayers(window, windowTitle, converter, layers, forZoom);
			hideOtherWindows(window, windowTitle);
		}
		else if (layers.length == 1)
		{
			plotSingleLayer(window, windowTitle, converter, layers[0]);
			hideOtherWindows(window, windowTitle);
		}
		else
		{
			hideWindow(window, windowTitle, mode);
		}
	}
	
	/**
	 * Joins the two bars of the zoom view with cyan trapezoids, one for each visible layer of the
	 * second series. The left side sits at x = 0.5 - gapFractionZoom/2 at the layer's heights
	 * shifted by cachedEdges, and the right side at x = 0.5 at the unshifted heights. Left heights
	 * are clipped to the first series' span, and right heights move by the same amount. The second
	 * series' visible array must cover every layer.
	 */
	private static void drawLayerGap(MphDesktopWindow window, ResultFeature feature, View view, ThicknessPlotter.LayerSeries[] layers, double scale)
	{
		if (layers.length != 2)
			return;
		
		double layer1Thickness = ArrayUtil.sum(layers[0].sizes);
		// Layer 1 spans [-offset, -offset + thickness], or [offset, offset + thickness] when
		// reversed.
		double z1Min = -layers[0].offset.doubleValue();
		double z1Max = z1Min + layer1Thickness;
		if (layers[0].reversed)
		{
			z1Min = layers[0].offset.doubleValue();
			z1Max = z1Min + layer1Thickness;
		}
		
		int layer2Size = layers[1].size();
		double layer2Thickness = 0.0;
		for (int k1 = 0; k1 < layers[1].size(); k1++) layer2Thickness += layers[1].sizes[k1];
		
		// Boundary heights start at -offset and add each thickness; reversed maps each height h to
		// thickness - h. Example: sizes {1, 2} with offset 0 give {0, 1, 3}, reversed {3, 2, 0}.
		double[] yValues = new double[layer2Size + 1];
		yValues[0] = (-layers[1].offset.doubleValue());
		for (int k1 = 1; k1 <= layer2Size; k1++) yValues[k1] = (yValues[(k1 - 1)] + layers[1].sizes[(k1 - 1)]);
		if (layers[1].reversed) for (int k1 = 0; k1 <= layer2Size; k1++) yValues[k1] = (layer2Thickness - yValues[k1]);
		
		ThicknessPlotter.PointSet points = new ThicknessPlotter.PointSet(2);
		ThicknessPlotter.ElementSet elems = new ThicknessPlotter.ElementSet(3);
		for (int k1 = 0; k1 < layer2Size; k1++)
		{
			if (layers[1].visible[k1] == false)
				continue;
			
			double yMin = yValues[k1];
			double yMax = yValues[(k1 + 1)];
			// cachedEdges, when set, shifts the layer-1 side of each trapezoid per layer and must
			// have at least size() entries.
			double zOffset = layers[1].cachedEdges == null ? 0.0 : layers[1].cachedEdges[k1];
			double zMin = yValues[k1] + zOffset;
			double zMax = yValues[(k1 + 1)] + zOffset;
			// Clipping keeps both sides moving together: with z1Min 0 and zMin -0.2, zMin becomes
			// 0 and yMin rises by 0.2.
			if (zMin < z1Min)
			{
				yMin += z1Min - zMin;
				zMin = z1Min;
			}
			if (zMax > z1Max)
			{
				yMax += z1Max - zMax;
				zMax = z1Max;
			}
			// A layer clipped to an empty or inverted range draws nothing.
			if (yMin < yMax)
			{
				// Columns are the corners in addQuadFaces order: bottom-left, bottom-right,
				// top-left, top-right.
				double[][] ds = { {0.5 - gapFractionZoom / 2.0, 0.5, 0.5 - gapFractionZoom / 2.0, 0.5 }, {zMin, yMin, zMax, yMax } };
				
				addQuadFaces(points, elems, ds);
			}
		}
		addSurfaceData(feature, points, elems, cyanColor);
	}
	
	/**
	 * Tags and titles are parallel arrays. Each window other than windowTitle is hidden when its
	 * title equals a localized preview name; the inner loop stops at the first match.
	 */
	private static void hideOtherWindows(MphDesktopWindow window, String windowTitle)
	{
		Model model = window.getModel();
		String[] windowTags = model.result().getWindowtags();
		String[] windowTiles = model.result().getWindowtitles();
		for (int i = 0; i < windowTiles.length; i++)
		{
			String title = windowTiles[i];
			if (title.equals(windowTitle)) continue;
			String[] previewNames;
			int count = (previewNames = PreviewLayeredShellAction.previewNames).length;
			for (int k = 0; k < count; k++)
			{
				String name = previewNames[k];
				if (title.equals(FlLocale.getString(name, true)))
				{
					window.getViewManager().hideView(windowTags[i]);
					break;
				}
			}
		}
	}
	
	/**
	 * Hides the first window whose title equals windowTitle and does nothing when there is none;
	 * mode is not read.
	 */
	public static void hideWindow(MphDesktopWindow window, String windowTitle, int mode)
	{
		Model model = window.getModel();
		String[] tags = model.result().getWindowtags();
		String[] titles = model.result().getWindowtitles();
		
		int index = FlStringUtil.indexOf(titles, windowTitle);
		if (index >= 0) window.getViewManager().hideView(tags[index]);
	}
	
	/**
	 * True when any result window has exactly this title; mode is not read.
	 */
	public static boolean hasWindow(Model model, String windowTitle, int mode)
	{
		int index = ArrayUtil.indexOf(model.result().getWindowtitles(), windowTitle);
		if (index >= 0) return true;
		return false;
	}
	
	/**
	 * Draws one series as a vertical bar in slot seriesIndex of seriesCount on the 2D plot.
	 * Example: two series, not zoomed, give a slot width of 0.5 and a draw width of 0.5 * 0.95 =
	 * 0.475, with the second bar starting at x = 0.5. A single series fills width 1. The order is
	 * selected fills, remaining fills, boundary lines, labels, selection markers, then titles.
	 */
	private static void drawLayerSeries(MphDesktopWindow window, ResultFeature feature, View view, ThicknessPlotter.LayerSeries series, double scale, boolean forZoom, int seriesIndex, int seriesCount)
	{
		if (series == null)
			return;
		boolean isFirst = seriesIndex == 0;
		double barWidth = 1.0 / seriesCount;
		double drawWidth = barWidth * (1.0 - (forZoom ? gapFractionZoom : gapFraction));
		if (seriesCount == 1)
			drawWidth = 1.0;
		double baseX = seriesIndex * barWidth;
		
		// A null offset counts as 0. Heights are built as in drawLayerGap, so reversed turns the
		// stack upside down within its thickness.
		double yOffset = (series.offset != null) ? -series.offset.doubleValue() : 0.0;
		int count = series.size();
		double thickness = ArrayUtil.sum(series.sizes);
		
		double[] yValues = new double[count + 1];
		yValues[0] = yOffset;
		for (int i = 1; i <= count; i++) yValues[i] = yValues[(i - 1)] + series.sizes[(i - 1)];
		if (series.reversed) for (int i = 0; i <= count; i++) yValues[i] = (thickness - yValues[i]);
		
		// Marker size from the thinnest layer; see computeTickSize.
		double tickLength = computeTickSize(yValues, scale);
		
		// Only the first bar gets the red axis arrow, 0.02 left of it. It points up from 0, or
		// when reversed down from the arrow length, and its 1/scale autoscale offsets the y-axis
		// scaling.
		if (seriesIndex == 0)
		{
			double axisLength = 0.05 / scale;
			PointSet axisOrigin = new PointSet(2);
			axisOrigin.addPoint(baseX - 0.02, series.reversed ? axisLength : 0.0);
			PointSet axisDir = new PointSet(2);
			axisDir.addPoint(0.0, series.reversed ? -axisLength : axisLength);
			addArrowData(feature, axisOrigin, axisDir, CsColor.RED, 1.0 / scale);
		}
		
		// Selected layers, colored in pairs: even slot for plain, odd slot for flagged layers
		for (int colorIdx = 0; colorIdx < series.colors.length / 2; colorIdx++)
		{
			// Colors come in pairs: pair colorIdx serves layers whose layerIndex is colorIdx, and
			// an odd last entry is not used here. A new buffer per layer gives one surface
			// subfeature per filled layer; empty buffers add nothing.
			for (int i = 0; i < count; i++)
			{
				PointSet points = new PointSet(2);
				ElementSet elems = new ElementSet(3);
				
				if (series.selectionMode == 2 && series.hasSelection() && series.visible[i] && series.layerIndex[i] == colorIdx)
				{
					// Group parity insets the fill by hatchOffset: even groups on the left, odd
					// groups on the right. In the zoom view an even-indexed bar takes only the
					// left inset and an odd-indexed bar only the right.
					double leftOffset = (series.groups != null && series.groups[i] % 2 == 0) ? hatchOffset : 0.0;
					double rightOffset = (series.groups != null && series.groups[i] % 2 != 0) ? hatchOffset : 0.0;
					double x0 = baseX;
					double x1 = baseX + drawWidth;
					if (forZoom)
					{
						if (seriesIndex % 2 == 0)
							x0 += leftOffset;
						else
							x1 -= rightOffset;
					}
					else
					{
						x0 += leftOffset;
						x1 -= rightOffset;
					}
					
					double[][] ds = { {x0, x1, x0, x1 }, {yValues[i], yValues[i], yValues[(i + 1)], yValues[(i + 1)] } };
					
					addQuadFaces(points, elems, ds);
				}
				
				int colorSlot = colorIdx * 2;
				// Odd slot of the pair for flagged layers.
				if ((series.flags != null) && (series.flags[i] == true)) colorSlot++;
				
				addSurfaceData(feature, points, elems, series.colors[colorSlot]);
			}
		}
		
		PointSet lowPoints = new PointSet(2);
		PointSet highPoints = new PointSet(2);
		ElementSet lowElems = new ElementSet(3);
		ElementSet highElems = new ElementSet(3);
		for (int i = 0; i < count; i++)
		{
			// Layers already filled in selection mode 2 are skipped. The rest are gathered into
			// one gray surface, or one dark gray surface when flagged.
			if ((series.selectionMode == 2) && (series.hasSelection()) && (series.visible[i] == true))
				continue;
			double leftOffset = (series.groups != null && series.groups[i] % 2 == 0) ? hatchOffset : 0.0;
			double rightOffset = (series.groups != null && series.groups[i] % 2 != 0) ? hatchOffset : 0.0;
			double x0 = baseX;
			double x1 = baseX + drawWidth;
			if (forZoom)
			{
				if (seriesIndex % 2 == 0)
					x0 += leftOffset;
				else
					x1 -= rightOffset;
			}
			else
			{
				x0 += leftOffset;
				x1 -= rightOffset;
			}
			
			double[][] ds = { {x0, x1, x0, x1 }, {yValues[i], yValues[i], yValues[(i + 1)], yValues[(i + 1)] } };
			
			if ((series.flags != null) && (series.flags[i] == true))
			{
				addQuadFaces(highPoints, highElems, ds);
			}
			else
			{
				addQuadFaces(lowPoints, lowElems, ds);
			}
		}
		
		addSurfaceData(feature, lowPoints, lowElems, baseColor);
		addSurfaceData(feature, highPoints, highElems, darkColor);
		
		// Layer boundary lines; each boundary contributes four points across the bar
		PointSet points = new PointSet(2);
		ElementSet elems = new ElementSet(2);
		// Each boundary adds four points: outer left, inset left, inset right and outer right.
		// addLineIndices links two of them across the bar and, from the second boundary on, joins
		// the same two positions to the previous boundary, drawing the bar's sides.
		for (int i = 0; i <= count; i++)
		{
			// iPrev is the layer below boundary i, clamped to 0 for the bottom boundary.
			int iPrev = i > 0 ? i - 1 : 0;
			int d0 = points.pointCount();
			points.addPoint(baseX, yValues[i]);
			points.addPoint(baseX + hatchOffset, yValues[i]);
			points.addPoint(baseX + drawWidth - hatchOffset, yValues[i]);
			points.addPoint(baseX + drawWidth, yValues[i]);
			
			if (series.groups == null)
			{
				addLineIndices(elems, i, d0, d0 + 3, null);
			}
			else
			{
				int[] skipIndices = null;
				// Where the group changes between layer iPrev and the next, the horizontal segment
				// is replaced by the full width. At the bottom boundary of a non-zoom plot it is
				// replaced by an inset span chosen by parity instead. i == count never qualifies,
				// because iPrev is count - 1 there.
				if ((iPrev < count - 1) && (series.groups[iPrev] != series.groups[iPrev + 1]))
				{
					skipIndices = new int[2];
					if ((i == 0) && !forZoom)
					{
						int boolValue = (series.groups != null) && (series.groups[i] % 2 == 0) ? 1 : 0;
						skipIndices[0] = (d0 + boolValue);
						skipIndices[1] = (d0 + boolValue + 2);
					}
					else
					{
						skipIndices[0] = d0;
						skipIndices[1] = d0 + 3;
					}
				}
				
				// Odd groups end the line at the right inset and even groups start it at the left
				// inset. In the zoom view the first bar reaches the right edge instead and the
				// other bars reach the left edge.
				if (series.groups[iPrev] % 2 != 0)
					addLineIndices(elems, i, d0, (forZoom) && (isFirst) ? d0 + 3 : d0 + 2, skipIndices);
				else
					addLineIndices(elems, i, (forZoom) && (!isFirst) ? d0 : d0 + 1, d0 + 3, skipIndices);
			}
		}
		addLineData(feature, points, elems, blackColor);
		
		// Labels go at the middle of each layer; every label must be non-null, and blank ones are
		// skipped.
		if (series.hasSelection())
		{
			for (int i = 0; i < count; i++)
				if (series.labels[i].trim().length() > 0)
					addAnnotation(feature, series.labels[i], baseX + labelOffsetFactor * barWidth, 0.5 * (yValues[i] + yValues[(i + 1)]));
		}
		// Modes 0 and 1 put an upright capsule on the right edge of each selected layer, spanning
		// its thickness, because the swap matrix exchanges the axes. Its y caps use
		// tickLength/scale and its x half-width tickLength, so it looks round after y-axis
		// scaling. colors is indexed by layerIndex directly here, not in pairs.
		if (series.hasSelection() && ((series.selectionMode == 0) || (series.selectionMode == 1)))
		{
			boolean[] visible = series.visible;
			for (int colorIdx = 0; colorIdx < series.colors.length; colorIdx++)
			{
				points = new PointSet(2);
				ElementSet tris = new ElementSet(3);
				for (int i = 0; i < count; i++)
				{
					if ((visible[i] == false) || (series.layerIndex[i] != colorIdx))
						continue;
					addEllipse(points, tris, 0.0, Math.abs(yValues[(i + 1)] - yValues[i]), tickLength / scale, tickLength, new double[][] { { 0.0, 1.0 }, { 1.0, 0.0 } }, new double[] { baseX + drawWidth, Math.min(yValues[i], yValues[(i + 1)]) });
				}
				
				addSurfaceData(feature, points, tris, series.colors[colorIdx]);
			}
		}
		// Boundary selection: mode 2 lays a violet horizontal capsule across the bar at each
		// selected boundary, and modes 0 and 1 put a violet point at the right edge.
		if (series.hasBoundarySelection())
		{
			boolean[] visible = series.visible;
			if (series.selectionMode == 2)
			{
				points = new PointSet(2);
				ElementSet tris = new ElementSet(3);
				
				for (int i = 0; i <= count; i++)
					if (visible[i])
						addEllipse(points, tris, baseX, drawWidth, tickLength, tickLength / scale, new double[][] { { 1.0, 0.0 }, { 0.0, 1.0 } }, new double[] { 0.0, yValues[i] });
				addSurfaceData(feature, points, tris, violetColor);
			}
			else if ((series.selectionMode == 0) || (series.selectionMode == 1))
			{
				points = new PointSet(2);
				for (int i = 0; i <= count; i++)
					if (visible[i])
						points.addPoint(baseX + drawWidth, yValues[i]);
				addPointData(feature, points, violetColor);
			}
		}
		
		// The title sits above the highest boundary and the subtitle below the lowest, which also
		// holds when reversed.
		if (series.titleText != null)
			addAnnotation(feature, series.titleText, baseX + labelOffsetFactor * drawWidth, ArrayUtil.max(yValues) + titleOffset / scale);
		if (series.subtitleText != null)
			addAnnotation(feature, series.subtitleText, baseX + labelOffsetFactor * drawWidth, ArrayUtil.min(yValues) - titleOffsetBottom / scale);
	}
	
	/**
	 * Number of dashes in the ruler.
	 */
	private static int segmentCount = 20;
	
	/**
	 * Draws a red dashed line along y = 0, the level offsets are measured from. drawWidth + 0.02
	 * is cut into 8*segmentCount - 2 units, with each dash 6 units long and a pitch of 8. Example:
	 * drawWidth 1 gives a unit of 1.02/158 ≈ 0.00646, dashes ≈ 0.0387 long every ≈ 0.0516, and the
	 * line is shifted 0.01 left.
	 */
	private static void drawRuler(ResultFeature feature, double scale, double drawWidth)
	{
		PointSet points = new PointSet(2);
		ElementSet elems = new ElementSet(3);
		
		double quadSize = (drawWidth + 0.02) / (8 * segmentCount - 2);
		double segmentSize = 6.0 * quadSize;
		double segmentGap = segmentSize + 2.0 * quadSize;
		
		for (int i = 0; i < segmentCount; i++) addEllipse(points, elems, i * segmentGap - quadSize / 2.0, segmentSize, 0.001, 0.001 / scale, new double[][] { { 1.0, 0.0 }, { 0.0, 1.0 } }, new double[] { -0.01, 0.0 });
		addSurfaceData(feature, points, elems, redColor);
	}
	
	/**
	 * Adds the horizontal segment d0–d1, or the skipIndices pair instead. For lineIndex > 0 it
	 * also adds two vertical segments from d0 and d1 to the points four back, which belong to the
	 * previous boundary because each boundary adds exactly four points.
	 */
	private static void addLineIndices(ElementSet elems, int lineIndex, int d0, int d1, int[] skipIndices)
	{
		if (skipIndices != null)
			elems.addElement(skipIndices[0], skipIndices[1]);
		else
			elems.addElement(d0, d1);
		
		if (lineIndex > 0)
		{
			elems.addElement(d0, d0 - 4);
			elems.addElement(d1, d1 - 4);
		}
	}
	
	/**
	 * Scale is the largest series scale over the largest total thickness, used as the manual
	 * y-axis scale: a maximum scale of 1 with a thickest stack of 0.002 gives 500. Only the first
	 * four series are drawn; the ruler needs an offset on each of them, and its width uses the
	 * full series count.
	 */
	private static void plotMultipleLayers(MphDesktopWindow window, String windowTitle, IUnitConverter converter, ThicknessPlotter.LayerSeries[] layers, boolean forZoom)
	{
		double proxyThickness = ArrayUtil.sum(layers[0].sizes);
		double maxScale = layers[0].scale;
		for (int i = 1; i < layers.length; i++)
		{
			proxyThickness = Math.max(proxyThickness, ArrayUtil.sum(layers[i].sizes));
			maxScale = Math.max(maxScale, layers[i].scale);
		}
		double scale = proxyThickness == 0.0 ? 1.0 : maxScale / proxyThickness;
		
		Model model = window.getModel();
		View view = model.view().create(model.view().uniquetag("view"), 2);
		view.set("showgrid", Boolean.valueOf(false));
		view.axis().set("viewscaletype", "manual");
		view.axis().set("yscale", Double.valueOf(scale));
		
		ResultFeature feature = createPlotGroup(model, windowTitle, view, 2);
		
		// History is off while subfeatures are built. The finally block restores it and removes
		// the plot group and view even when drawing fails, so the group must be shown before that
		// block runs.
		model.hist().disable();
		try
		{
			boolean hasOffsets = true;
			int count = Math.min(4, layers.length);
			for (int k = 0; k < count; k++)
			{
				drawLayerSeries(window, feature, view, layers[k], scale, forZoom, k, count);
				if (layers[k].offset == null)
					hasOffsets = false;
			}
			if (forZoom)
				drawLayerGap(window, feature, view, layers, scale);
			if (hasOffsets)
				drawRuler(feature, scale, layers.length == 1 ? 1.0 : 1.0 - (forZoom ? gapFractionZoom : gapFraction) * 1.0 / layers.length);
			
			feature.set("ylabel", FlLocale.getString("Thickness_coordinate"));
			// Length units go to the y axis only; x is the unitless slot position.
			if (converter.useUnitSystems())
			{
				String unitLength = converter.toString(PhysicalQuantityID.LENGTH.fieldName());
				String[] axisUnits = { "", unitLength };
				feature.set("defaultaxisunits", axisUnits);
			}
			
			showPlotGroup(window, feature);
		}
		finally
		{
			model.hist().enable();
			model.result().remove(feature.tag());
			model.view().remove(view.tag());
		}
	}
	
	/**
	 * Draws one series in 3D over the unit square, with the z axis scaled by series.scale over the
	 * total thickness (1 when that is zero). Heights start at 0 and offset is not read. Without a
	 * selection it draws one gray square per layer at evenly spaced heights and returns. Otherwise
	 * it outlines the boundaries and adds the markers of the chosen selection mode.
	 */
	private static void plotSingleLayer(MphDesktopWindow window, String windowTitle, IUnitConverter converter, ThicknessPlotter.LayerSeries series)
	{
		int count = series.size();
		double thickness = ArrayUtil.sum(series.sizes);
		double scale = thickness == 0.0 ? 1.0 : series.scale / thickness;
		
		double[] yValues = new double[count + 1];
		yValues[0] = 0.0;
		for (int i = 1; i <= count; i++) yValues[i] = yValues[(i - 1)] + series.sizes[(i - 1)];
		if (series.reversed) for (int i = 0; i <= count; i++) yValues[i] = (thickness - yValues[i]);
		
		double tickLength = computeTickSize(yValues, scale);
		
		Model model = window.getModel();
		View view = model.view().create(model.view().uniquetag("view"), 3);
		view.set("showgrid", Boolean.valueOf(false));
		view.camera().set("viewscaletype", "manual");
		view.camera().set("zscale", Double.valueOf(scale));
		
		ResultFeature feature = createPlotGroup(model, windowTitle, view, 3);
		
		model.hist().disable();
		try
		{
			if (converter.useUnitSystems())
			{
				String unitLength = converter.toString(PhysicalQuantityID.LENGTH.fieldName());
				String[] axisUnits = { "", "", unitLength };
				feature.set("defaultaxisunits", axisUnits);
			}
			
			PointSet axisOrigin = new PointSet(3);
			// Red axis arrow beside the square, built as in the 2D plot.
			double axisLength = 0.07 / scale;
			axisOrigin.addPoint(-0.04, 0.5, series.reversed ? axisLength : 0.0);
			PointSet axisDir = new PointSet(3);
			axisDir.addPoint(0.0, 0.0, series.reversed ? -axisLength : axisLength);
			addArrowData(feature, axisOrigin, axisDir, CsColor.RED, 1.0 / scale);
			
			if (series.visible == null)
			{
				PointSet pointsA = new PointSet(3);
				PointSet pointsB = new PointSet(3);
				ElementSet elemsA = new ElementSet(3);
				ElementSet elemsB = new ElementSet(2);
				for (int i = 0; i < count; i++)
				{
					// Even spacing puts layer i at thickness*(i+0.5)/count, e.g. three layers
					// totaling 3 at 0.5, 1.5 and 2.5.
					double v = thickness * (i + 0.5) / count;
					double[][] ptsOfFace = { { 0.0, 1.0, 0.0, 1.0 }, { 0.0, 0.0, 1.0, 1.0 }, { v, v, v, v } };
					addQuadFaces(pointsA, elemsA, ptsOfFace);
					addQuadFaces(pointsB, elemsB, ptsOfFace);
				}
				addSurfaceData(feature, pointsA, elemsA, baseColor);
				addLineData(feature, pointsB, elemsB, blackColor);
				
				double arcSize = series.overlayWidth;
				if (arcSize > 0.0)
				{
					pointsA = new PointSet(3);
					elemsB = new ElementSet(2);
					for (int i = 0; i < count; i++)
					{
						double v = thickness * (i + 0.5) / count;
						// Overlay lines at angle values[i] with spacing overlayWidth on that one
						// plane; equal heights draw only the lines.
						addArcSegments(pointsA, elemsB, 0.0, 1.0, 0.0, 1.0, v, v, series.values[i], arcSize);
					}
					addLineData(feature, pointsA, elemsB, blackColor);
				}
				
				// The finally block still runs after this early return.
				showPlotGroup(window, feature);
				return;
			}
			PointSet pointsC = new PointSet(3);
			ElementSet elemsC = new ElementSet(2);
			for (int i = 0; i <= count; i++)
			{
				double[][] ptsOfFace = { { 0.0, 1.0, 0.0, 1.0 }, { 0.0, 0.0, 1.0, 1.0 }, { yValues[i], yValues[i], yValues[i], yValues[i] } };
				addQuadFaces(pointsC, elemsC, ptsOfFace);
			}
			// Four vertical lines at the corners (j, i) of the unit square, from the first to the
			// last boundary.
			for (int i = 0; i < 2; i++) for (int j = 0; j < 2; j++) addQuad(pointsC, elemsC, new double[][] { { 1.0 * j, 1.0 * j }, { 1.0 * i, 1.0 * i }, { yValues[0], yValues[count] } });
			addLineData(feature, pointsC, elemsC, blackColor);
			
			if ((series.hasSelection()) && (series.selectionMode == 2))
			{
				boolean[] visible = series.visible;
				for (int colorIdx = 0; colorIdx < series.colors.length; colorIdx++)
				{
					PointSet points = new PointSet(3);
					ElementSet elems = new ElementSet(3);
					for (int i = 0; i < count; i++)
					{
						if ((visible[i] == false) || (series.layerIndex[i] != colorIdx))
							continue;
						// Corner index kx + 2*ky + 4*kz, the order addBoxFaces expects.
						double[][] p1 = new double[3][8];
						int j = 0;
						for (int kz = 0; kz < 2; kz++)
							for (int ky = 0; ky < 2; ky++)
								for (int kx = 0; kx < 2; kx++)
								{
									p1[0][j] = (1.0 * kx);
									p1[1][j] = (1.0 * ky);
									p1[2][j] = yValues[(i + kz)];
									j++;
								}
						addBoxFaces(points, elems, p1);
					}
					addSurfaceData(feature, points, elems, series.colors[colorIdx]);
				}
				// Overlay lines on the bottom and top of each selected box, with vertical
				// connectors because the heights differ.
				double arcSize = series.overlayWidth;
				if (arcSize > 0.0)
				{
					PointSet points = new PointSet(3);
					ElementSet elems = new ElementSet(2);
					for (int i = 0; i < count; i++)
						if (visible[i])
							addArcSegments(points, elems, 0.0, 1.0, 0.0, 1.0, yValues[i], yValues[(i + 1)], series.values[i], arcSize);
					addLineData(feature, points, elems, blackColor);
				}
			}
			if ((series.hasSelection()) && (series.selectionMode == 1))
			{
				boolean[] visible = series.visible;
				for (int colorIdx = 0; colorIdx < series.colors.length; colorIdx++)
				{
					PointSet points = new PointSet(3);
					ElementSet elems = new ElementSet(3);
					for (int i = 0; i < count; i++)
						if ((visible[i] == true) && (series.layerIndex[i] == colorIdx))
							addQuadFaces(points, elems, new double[][] { { 1.0, 1.0, 1.0, 1.0 }, { 0.0, 1.0, 0.0, 1.0 }, { yValues[i], yValues[i], yValues[(i + 1)], yValues[(i + 1)] } });
					addSurfaceData(feature, points, elems, series.colors[colorIdx]);
				}
			}
			if ((series.hasSelection()) && (series.selectionMode == 0))
			{
				boolean[] visible = series.visible;
				for (int colorIdx = 0; colorIdx < series.colors.length; colorIdx++)
				{
					PointSet points = new PointSet(3);
					ElementSet elems = new ElementSet(3);
					for (int i = 0; i < count; i++)
					{
						if ((visible[i] == false) || (series.layerIndex[i] != colorIdx))
							continue;
						// Mode 0 puts a capsule along the corner edge x = 1, y = 0. The matrix
						// maps the capsule axis to z, its length is the layer thickness, and its
						// caps use tickLength/scale so they look round after z scaling.
						addEllipsoid(points, elems, Math.abs(yValues[(i + 1)] - yValues[i]), tickLength / scale, tickLength, tickLength, new double[][] { { 0.0, 1.0, 0.0 }, { 0.0, 0.0, 1.0 }, { 1.0, 0.0, 0.0 } }, new double[] { 1.0, 0.0, Math.min(yValues[i], yValues[(i + 1)]) });
					}
					
					addSurfaceData(feature, points, elems, series.colors[colorIdx]);
				}
			}
			if ((series.hasBoundarySelection()) && (series.selectionMode == 2))
			{
				PointSet points = new PointSet(3);
				ElementSet elems = new ElementSet(3);
				boolean[] visible = series.visible;
				for (int i = 0; i <= count; i++)
					if (visible[i] == true)
						addQuadFaces(points, elems, new double[][] { { 0.0, 1.0, 0.0, 1.0 }, { 0.0, 0.0, 1.0, 1.0 }, { yValues[i], yValues[i], yValues[i], yValues[i] } });
				addSurfaceData(feature, points, elems, violetColor);
			}
			if ((series.hasBoundarySelection()) && (series.selectionMode == 1))
			{
				boolean[] visible = series.visible;
				PointSet points = new PointSet(3);
				ElementSet elems = new ElementSet(3);
				for (int i = 0; i <= count; i++)
				{
					if (visible[i] == false)
						continue;
					// Capsule along the y edge at x = 1, from y = 0 to 1, with its z radius
					// divided by scale.
					addEllipsoid(points, elems, 1.0, tickLength, tickLength, tickLength / scale, new double[][] { { 0.0, 1.0, 0.0 }, { 1.0, 0.0, 0.0 }, { 0.0, 0.0, 1.0 } }, new double[] { 1.0, 0.0, yValues[i] });
				}
				addSurfaceData(feature, points, elems, violetColor);
			}
			if ((series.hasBoundarySelection()) && (series.selectionMode == 0))
			{
				PointSet points = new PointSet(3);
				boolean[] visible = series.visible;
				for (int i = 0; i <= count; i++) if (visible[i] == true) points.addPoint(1.0, 0.0, yValues[i]);
				addPointData(feature, points, violetColor);
			}
			
			showPlotGroup(window, feature);
		}
		finally
		{
			model.hist().enable();
			model.result().remove(feature.tag());
			model.view().remove(view.tag());
		}
	}
	
	/**
	 * Smallest layer thickness times scale, divided by 3 and clamped to [minSize, maxSize].
	 * Example: a thinnest layer of 0.0001 at scale 500 gives 0.0167, clamped to 0.005. A
	 * zero-thickness layer gives minSize, and with no layers the minimum stays infinite and
	 * maxSize results.
	 */
	private static double computeTickSize(double[] yValues, double scale)
	{
		double min = Double.POSITIVE_INFINITY;
		for (int i = 0; i < yValues.length - 1; i++)
		{
			min = Math.min(min, Math.abs(yValues[(i + 1)] - yValues[i]));
		}
		return Math.min(maxSize, Math.max(scale * min / 3.0, minSize));
	}
	
	private static void addPointData(ResultFeature feature, PointSet points, CsColor color)
	{
		// Empty buffers add no subfeature, so callers may pass sets that received nothing; the
		// other add*Data helpers follow the same rule.
		if (points.pointCount() > 0)
		{
			ResultFeature feature1 = feature.create(feature.feature().uniquetag("point"), "PointData");
			
			feature1.set("pointdata", points.toArrays());
			applyUniformColor(feature1, color);
		}
	}
	
	private static void addLineData(ResultFeature feature, PointSet points, ElementSet elems, CsColor color)
	{
		if (points.pointCount() > 0)
		{
			ResultFeature feature1 = feature.create(feature.feature().uniquetag("line"), "LineData");
			
			feature1.set("pointdata", points.toArrays()).set("elementdata", elems.toArrays());
			applyUniformColor(feature1, color);
		}
	}
	
	private static void addSurfaceData(ResultFeature feature, PointSet points, ElementSet elems, CsColor color)
	{
		if (points.pointCount() > 0)
		{
			ResultFeature feature1 = feature.create(feature.feature().uniquetag("surf"), "SurfaceData");
			
			feature1.set("pointdata", points.toArrays()).set("elementdata", elems.toArrays());
			applyUniformColor(feature1, color);
		}
	}
	
	private static void addArrowData(ResultFeature feature, PointSet points, PointSet vectors, CsColor color, double autoscale)
	{
		if (points.pointCount() > 0)
		{
			ResultFeature feature1 = feature.create(feature.feature().uniquetag("arrow"), "ArrowData");
			
			feature1.set("pointdata", points.toArrays()).set("vectordata", vectors.toArrays());
			applyUniformColor(feature1, color);
			feature1.set("autoscale", Double.valueOf(autoscale));
		}
	}
	
	private static void addAnnotation(ResultFeature feature, String text, double x, double y)
	{
		// Text is centered on (x, y) and drawn without a marker point.
		feature.create(feature.feature().uniquetag("ann"), "AnnotationData").set("pos", new double[] { x, y }).set("text", text).set("showpoint", Boolean.valueOf(false)).set("anchorpoint", "center");
	}
	
	// Adds a single line segment between the two points in ds.
	private static void addQuad(ThicknessPlotter.PointSet points, ThicknessPlotter.ElementSet elems, double[][] ds)
	{
		int d0 = points.pointCount();
		// Indices come from the point count before the points are appended, so they refer to the
		// two points added next; ds holds one column per point.
		elems.addElement(d0, d0 + 1);
		for (int i = 0; i < 2; i++) points.addPoint(ArrayUtil.column(ds, i));
	}
	
	// Adds a quadrilateral as four edges or as two triangles, depending on the element set's node count.
	private static void addQuadFaces(ThicknessPlotter.PointSet points, ThicknessPlotter.ElementSet elems, double[][] ds)
	{
		int d0 = points.pointCount();
		// Corners must be ordered bottom-left, bottom-right, top-left, top-right. Edges then run
		// 0-1-3-2-0, and the two triangles 0-1-3 and 0-3-2 share the diagonal 0-3.
		if (elems.elementCount() == 2)
		{
			elems.addElement(d0, d0 + 1);
			elems.addElement(d0 + 1, d0 + 3);
			elems.addElement(d0 + 3, d0 + 2);
			elems.addElement(d0 + 2, d0);
		}
		else
		{
			elems.addElement(d0, d0 + 1, d0 + 3);
			elems.addElement(d0, d0 + 3, d0 + 2);
		}
		for (int i = 0; i < 4; i++) points.addPoint(ArrayUtil.column(ds, i));
	}
	
	// Twelve triangles covering the six faces of a box given by its eight corners.
	private static void addBoxFaces(ThicknessPlotter.PointSet points, ThicknessPlotter.ElementSet elems, double[][] ds)
	{
		int d0 = points.pointCount();
		int[][] indices = new int[3][];
		// Each column is one triangle, and pairs cover the faces z=0, z=1, x=1, x=0, y=0 and y=1
		// for corners numbered kx + 2*ky + 4*kz.
		indices[0] = new int[] { 0, 0, 4, 4, 1, 1, 0, 0, 0, 0, 2, 2 };
		indices[1] = new int[] { 1, 3, 5, 7, 3, 7, 2, 6, 1, 5, 3, 7 };
		indices[2] = new int[] { 3, 2, 7, 6, 7, 5, 6, 4, 5, 4, 7, 6 };
		
		for (int j = 0; j < indices[0].length; j++) elems.addElement(d0 + indices[0][j], d0 + indices[1][j], d0 + indices[2][j]);
		for (int i = 0; i < 8; i++) points.addPoint(ArrayUtil.column(ds, i));
	}
	
	// Parallel lines at the given angle (degrees), clipped to the rectangle [x0,x1]x[y0,y1], at heights zMin and zMax.
	private static void addArcSegments(ThicknessPlotter.PointSet points, ThicknessPlotter.ElementSet elems, double x0, double x1, double y0, double y1, double zMin, double zMax, double angle, double size)
	{
		// Converts degrees to radians, then atan2 normalizes to (-π, π]. Folding into [-π/2, π/2]
		// works because a line and its reverse coincide.
		double w0 = angle * 0.017453292519943295;
		double w1 = Math.sin(w0);
		double w2 = Math.cos(w0);
		double angleZ = Math.atan2(w1, w2);
		if (angleZ > 1.5707963267948966) angleZ -= 3.141592653589793;
		if (angleZ < -1.5707963267948966) angleZ += 3.141592653589793;
		
		double cosAngle = Math.cos(angleZ);
		double sinAngle = Math.sin(angleZ);
		
		// Half the rectangle's extent along the line normal (-sin, cos), i.e. how far lines can
		// sit from the center.
		double spacing = angleZ >= 0.0 ? 0.5 * (sinAngle * (x1 - x0) + cosAngle * (y1 - y0)) : 0.5 * (-sinAngle * (x1 - x0) + cosAngle * (y1 - y0));
		// Lines per side of the center line; an exact fit is reduced by one so no line lands on
		// the edge. Example: angle 0, unit square, size 0.1 gives spacing 0.5 and 5 reduced to 4,
		// so nine lines at y = 0.1 to 0.9.
		int arcRadius = (int)Math.floor(spacing / size);
		if (spacing - arcRadius * size < 1.0E-9) arcRadius--;
		for (int i = -arcRadius; i <= arcRadius; i++)
		{
			double origin = i * size;
			double ox = 0.5 * (x0 + x1) - origin * sinAngle;
			double oy = 0.5 * (y0 + y1) + origin * cosAngle;
			
			// Parameters where the line crosses each side; once sorted, the middle two are where
			// it enters and leaves the rectangle. A zero sine or cosine gives infinite parameters,
			// which sort to the ends.
			double[] candidates = { (x0 - ox) / cosAngle, (y0 - oy) / sinAngle, (x1 - ox) / cosAngle, (y1 - oy) / sinAngle };
			Arrays.sort(candidates);
			
			double t0 = candidates[1];
			double t1 = candidates[2];
			double px0 = ox + t0 * cosAngle;
			double py0 = oy + t0 * sinAngle;
			double px1 = ox + t1 * cosAngle;
			double py1 = oy + t1 * sinAngle;
			
			addQuad(points, elems, new double[][] { { px0, px1 }, { py0, py1 }, { zMin, zMin } });
			// With distinct heights each line becomes a closed rectangle: copies at both heights
			// plus two vertical ends.
			if (zMax != zMin)
			{
				addQuad(points, elems, new double[][] { { px0, px1 }, { py0, py1 }, { zMax, zMax } });
				addQuad(points, elems, new double[][] { { px0, px0 }, { py0, py0 }, { zMin, zMax } });
				addQuad(points, elems, new double[][] { { px1, px1 }, { py1, py1 }, { zMin, zMax } });
			}
		}
	}
	
	/**
	 * Adds a filled stadium from a right half-ellipse centered at x0 + a and a left one centered
	 * at x0, with radii b along x and c along y. Each half has 20 points, and the straight part is
	 * a long. The outline is convex, so a fan from its first point covers it with 38 triangles.
	 * Each point (u, v) is mapped by matrix, then shifted by offset.
	 */
	private static void addEllipse(ThicknessPlotter.PointSet points, ThicknessPlotter.ElementSet elems, double x0, double a, double b, double c, double[][] matrix, double[] offset)
	{
		ThicknessPlotter.PointSet path = new ThicknessPlotter.PointSet(2);
		
		int prof = 20;
		for (int i = 0; i < prof; i++)
		{
			double u = -1.0 + 2.0 * i / (prof - 1);
			double w = 1.5707963267948966 * u;
			path.addPoint(x0 + a + b * Math.cos(w), c * Math.sin(w));
		}
		for (int i = 0; i < prof; i++)
		{
			double u = 1.0 + 2.0 * i / (prof - 1);
			double w = 1.5707963267948966 * u;
			path.addPoint(x0 + b * Math.cos(w), c * Math.sin(w));
		}
		
		int d0 = points.pointCount();
		int profCount = path.pointCount();
		for (int i = 0; i < profCount - 2; i++) elems.addElement(d0, d0 + 1 + i, d0 + 2 + i);
		double[][] xy = path.toArrays();
		for (int i = 0; i < profCount; i++)
		{
			double u = xy[0][i];
			double v = xy[1][i];
			points.addPoint(matrix[0][0] * u + matrix[0][1] * v + offset[0], matrix[1][0] * u + matrix[1][1] * v + offset[1]);
		}
	}
	
	// Capsule-like body: two half ellipsoids joined along x by a length of x0.
	private static void addEllipsoid(ThicknessPlotter.PointSet points, ThicknessPlotter.ElementSet elems, double x0, double a, double b, double c, double[][] matrix, double[] offset)
	{
		// Builds 22 rings of m = 20 points: from the pole at x0 + a, to an equator ring at x0, a
		// second equator ring at 0, and the pole at -a. Radii are b along y and c along z. Each
		// ring after the first joins the previous one with two triangles per step, with (j+1)%m
		// closing the ring. The two equator rings form the straight middle, and all points are
		// then mapped by matrix and offset.
		int d0 = points.pointCount();
		
		int n0 = 10;
		int m = n0 * 2;
		ThicknessPlotter.PointSet path = new ThicknessPlotter.PointSet(3);
		for (int i = -n0; i <= n0; i++)
		{
			double w1 = 3.141592653589793 * (0.5 + 1.0 * i / m);
			double r0 = Math.cos(w1);
			double r1 = Math.sin(w1);
			// The equator (i == 0) is emitted twice, once at x0 and once at 0.
			int prof0 = i == 0 ? 2 : 1;
			for (int j0 = 0; j0 < prof0; j0++)
			{
				boolean inner = i + j0 > -n0;
				double x00 = i + j0 <= 0 ? x0 : 0.0;
				int d1 = d0 + path.pointCount();
				
				for (int j = 0; j < m; j++)
				{
					double w = 6.283185307179586 * j / m;
					double x = x00 + a * r0;
					double y = b * r1 * Math.cos(w);
					double z = c * r1 * Math.sin(w);
					path.addPoint(x, y, z);
					if (inner)
					{
						int d00 = d1 + j;
						int d10 = d1 + (j + 1) % m;
						int d01 = d1 - m + (j + 1) % m;
						int d11 = d1 - m + j;
						elems.addElement(d00, d10, d01);
						elems.addElement(d00, d01, d11);
					}
				}
			}
		}
		double[][] xyz = path.toArrays();
		int n = path.pointCount();
		for (int i = 0; i < n; i++)
		{
			double u = xyz[0][i];
			double v = xyz[1][i];
			double w = xyz[2][i];
			points.addPoint(matrix[0][0] * u + matrix[0][1] * v + matrix[0][2] * w + offset[0], matrix[1][0] * u + matrix[1][1] * v + matrix[1][2] * w + offset[1], matrix[2][0] * u + matrix[2][1] * v + matrix[2][2] * w + offset[2]);
		}
	}
	
	/**
	 * Reuses the window with this title or creates one under the next free window tag. The new
	 * plot group of the given type is bound to the view and window, with ispendingzoom true and
	 * edges false.
	 */
	private static ResultFeature createPlotGroup(Model model, String windowTitle, View view, int type)
	{
		String[] windowTags = model.result().getWindowtags();
		int index = ArrayUtil.indexOf(model.result().getWindowtitles(), windowTitle);
		String windowTag;
		if (index >= 0)
		{
			windowTag = windowTags[index];
		}
		else
		{
			int number = com.zentaria.core.WindowUtil.nextTagIndex(model, "window");
			windowTag = "window" + number;
			com.zentaria.core.WindowUtil.createWindow(model, windowTag, windowTitle);
		}
		
		ResultFeature feature = model.result().create(model.result().getFeature().uniquetag("pg"), type);
		feature.set("view", view.tag()).set("window", windowTag).set("ispendingzoom", Boolean.valueOf(true)).set("edges", Boolean.valueOf(false));
		return feature;
	}
	
	private static void showPlotGroup(MphDesktopWindow window, ResultFeature feature)
	{
		// Makes the group current and runs the post-execute action on it; the registered action
		// must be a ContextTargetAction for the cast.
		window.getGuiModel().setCurrentPlotGroup(feature);
		
		ContextTargetAction action = (ContextTargetAction)window.getActionManager().getAction(new CsActionInfo("post_execute_noforce"));
		action.setTarget(feature);
		action.triggerAction();
	}
	
	private static void applyUniformColor(ResultFeature feature, CsColor color)
	{
		// RGB components in 0..1 become the custom color; alpha is not passed on.
		float[] fs = color.getRGBComponents();
		feature.set("coloring", "uniform").set("color", "custom").set("customcolor", new double[] { fs[0], fs[1], fs[2] });
	}
}
