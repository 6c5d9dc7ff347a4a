/*
 * Builds a temporary plot group that shows where a particle physics feature releases particles,
 * drawn over the geometry's edges, and plots it in one shared preview window. doAction and
 * setSelected2 both go through createPreview. createPreview disables model history and creates the
 * result feature. It then picks the 2D or 3D builder from the space dimension and triggers the
 * plot action on the feature. Its finally block removes the feature again. The builders read the
 * feature's grid type: explicit coordinate lists for AllCombinations and SpecifiedCombinations, or
 * rings around a center for other types. coordsPreview, set once from the constructor's type,
 * chooses between plotting the release points and plotting the grid's outline.
 */
package com.zentaria.guimph.actions;

import com.zentaria.core.ResultWindows;
import com.zentaria.gui.ViewListener;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.nativeutil.parser.ParseUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.IUnitConverter;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.Arrays;

/**
 * This action previews parts of the particle grid of a physics feature.
 */
public class ParticleGridPreviewAction extends MphContextAction implements ViewListener, Selectable {
	
	/**
	 * Both variants share this class; the constructor maps previewCoords to point plots and
	 * previewExtents to outlines.
	 */
	public static enum Type {
		previewCoords("particlegridpreview_physics", "Preview_initial_coordinates", "phys_particle_release_from_grid.png"),
		previewExtents("particlegridextentspreview_physics", "Preview_initial_extents", "renderwireframe.png");
		
		protected final String tag;
		protected final String text;
		protected final String icon;
		
		Type(final String tag, final String text, final String icon) {
			this.tag = tag;
			this.text = text;
			this.icon = icon;
		}
		
		/**
		 * Linear search over the constants; a tag matching none yields null.
		 */
		public static Type fromTag(String tag) {
			for(Type cur : values()) {
				if(cur.tag.equals(tag))
					return cur;
			}
			return null;
		}
	};
	
	//true: initial coordinates, false: boundaries of the grid
	private boolean coordsPreview = false;

	public ParticleGridPreviewAction(Type type) {
		super(type.tag, CsAction.ActionType.BUTTON, "#", new CsIcon(type.icon), type.text);
		// Comparing names makes coordsPreview true only for previewCoords.
		if(type.name().equals(Type.previewCoords.name()))
			coordsPreview = true;
	}

	public void viewAdded(AbstractView view) {}

	public void viewRemoved(AbstractView view) {}

	public void viewActivated(AbstractView view) {}
	

	@Override
	protected void doAction() {
		createPreview(getTargetContext());
	}
	
	@Override
	protected UndoType updateSequenceState() {
		// Previews leave no entry in the undo sequence.
		return UndoType.EXCLUDE;
	}
	
	@Override
	public void setSelected2(boolean selected) {
		// A preview is built only when the resolved context is a ModelEntity; the selected flag
		// itself is not read.
		Object context = resolveContext(getWindow(), getContextType(), getMenuContext());
		
		if(context instanceof ModelEntity)
			createPreview(getTargetContext());
	}
	
	private void createPreview(Object context) {
		
		final MphDesktopWindow window = getWindow();
		final Model model = window.getModel();
		PhysicsFeature pf;

		// A non-null context that is not a PhysicsFeature makes this cast throw, while null just
		// skips the preview.
		pf = (PhysicsFeature) context;
		if(pf == null)
			return;
		final int nSpaceDims = pf.getApplmode().getApp().getNSDims();
		final String tag = model.result().uniquetag("pg");
		try{
			// History is off so that creating and removing the temporary group goes unrecorded;
			// the finally block turns it back on and deletes the group with this tag, even if
			// building or plotting throws.
			model.hist().disable();
			
			final ResultFeature pgPrev = model.result().create(tag, nSpaceDims);

			//Hide edges in preview
			pgPrev.set("edges", false);
			
			//Use single window for preview
			String[] windowTags = model.result().getWindowtags();
			String[] windowTitles = model.result().getWindowtitles();
			String windowTitle = FlLocale.getString("Initial_coordinate_preview");
			// Windows are matched by their localized title, so repeated previews reuse one window;
			// a new indexed window is created only when no title matches.
			int index = ActionUtils.indexOf(windowTitles, windowTitle);
			String name;
			if( index >= 0){
				name = windowTags[index];
			}
			else{
				name = "window"+ResultWindows.uniqueIndex(model, "window");
				ResultWindows.createWindow(model, name, windowTitle);
			}
			
			pgPrev.set("window",name).set("ispendingzoom", true);
			
			if(nSpaceDims==2){
				buildPreview2d(model, pf, pgPrev);
			}
			else{
				buildPreview3d(model, pf, pgPrev);
			}
			window.getGuiModel().setCurrentPlotGroup(pgPrev);

			ContextTargetAction plotAction;
			// The plot runs through the post_execute_noforce action with pgPrev as its target,
			// before the finally block removes the feature.
			plotAction = (ContextTargetAction)window.getActionManager().getAction(new CsActionInfo("post_execute_noforce"));

			plotAction.setTarget(pgPrev);
			plotAction.triggerAction();
		}
		finally {
			model.result().remove(tag);
			model.hist().enable();
		}
	}

	
	private void buildPreview3d(final Model model, final PhysicsFeature pf, final ResultFeature pgPrev) {
		//Draw Wireframe of Geometry
		addGeometryEdges(model, pf, pgPrev);

		final String gridType = pf.getString("GridType");

		// Rows of x0 hold the x, y and z value lists; when any row has more than one value, the
		// lists are sorted so index 0 and the last index are each axis's minimum and maximum.
		if ("AllCombinations".equals(gridType)) {
			//Create point plot with starting coordinates
			double x0[][] = pf.getDoubleMatrix("x0");
			int numx = x0[0].length, numy = x0[1].length, numz = x0[2].length;

			if((numx==1) &&(numy==1) &&(numz==1)){
				pgPrev.create("point1","PointData").set("pointdata",x0);
			}
			else{
				double xs[] = x0[0];
				double ys[] = x0[1];
				double zs[] = x0[2];
				Arrays.sort(xs);
				Arrays.sort(ys);
				Arrays.sort(zs);
				if(coordsPreview){
					// Full tensor grid: point (ix, iy, iz) sits at ix*numy*numz + numz*iy + iz, so
					// with 2, 3 and 4 values point (1, 2, 3) lands at 12 + 8 + 3 = 23, the last of
					// 24 slots.
					double xpl[] = new double[numx*numy*numz],ypl[] = new double[numx*numy*numz],zpl[] = new double[numx*numy*numz];
					for(int ix = 0; ix<numx; ++ix)
					{
						for(int iy = 0; iy<numy; ++iy)
						{
							for(int iz = 0; iz<numz; ++iz)
							{
								xpl[ix*numy*numz+ numz*iy + iz]=xs[ix];
								ypl[ix*numy*numz + numz*iy + iz]=ys[iy];
								zpl[ix*numy*numz + numz*iy + iz]=zs[iz];
							}
						}
					}
					double points[][] = new double[][] { xpl, ypl, zpl };

					pgPrev.create("point1", "PointData").set("pointdata", points);
				}
				else{
					//Bounding box of point grid
					double corners[][] = new double[][] {
							{ xs[0], xs[numx-1], xs[0], xs[numx-1], xs[0], xs[numx-1], xs[0], xs[numx-1] },
							{ ys[0], ys[0], ys[numy-1], ys[numy-1], ys[0], ys[0], ys[numy-1], ys[numy-1] },
							{ zs[0], zs[0], zs[0], zs[0], zs[numz-1], zs[numz-1], zs[numz-1], zs[numz-1] } };
					int[][] elements = new int[][] {
							{ 0, 2, 2, 3, 2, 7, 5, 4, 6, 6, 7, 5 },
							{ 1, 0, 3, 1, 6, 3, 1, 0, 4, 7, 5, 4 } };
	
					pgPrev.create("line1", "LineData");
					pgPrev.feature("line1").set("pointdata", corners);
					pgPrev.feature("line1").set("elementdata", elements);
				}
			}
		}
		else if ("SpecifiedCombinations".equals(gridType)) {
			//Create point plot with starting coordinates
			double qData[][] = pf.getDoubleMatrix("x0");
			// Each release point takes one entry from every row, so all three rows must have the
			// same length.
			if((qData[0].length != qData[1].length) || (qData[0].length != qData[2].length) || (qData[1].length != qData[2].length)){
				throw (new FlException("Initial_coordinate_array_sizes_must_agree_when_releasing_at_specified_combinations"));
			}
			if(!coordsPreview){
				//Line plot
				int numParts = qData[0].length;
				// Consecutive points are joined into a polyline: four points give segments (0,1),
				// (1,2) and (2,3).
				int[][] elements = new int[][] { new int[numParts-1], new int[numParts-1] };
				for(int i = 0; i<numParts; i++){
					if(i>0)
					{
						elements[0][i-1] = i-1;
						elements[1][i-1] = i;
					}
				}
				pgPrev.create("line1", "LineData");
				pgPrev.feature("line1").set("pointdata", qData);
				pgPrev.feature("line1").set("elementdata", elements);
			}
			else{
				pgPrev.create("point1", "PointData").set("pointdata", qData);
			}
		}

		//Other grid types (e.g. Hexapolar and Cylindrical)
		else {
			// The ratio of the two convertUnit("m") factors rescales the radius and center values
			// from the physics feature's units into the geometry's units.
			final double convGeomToSo = pf.getApplmode().getGeom().getUnitConverter().convertUnit("m")[1];
			final IUnitConverter converter = pf.getApplmode().getConverter();
			final double convPfToSo = converter.convertUnit("m")[1];
			final double convPfToGeom = convGeomToSo / convPfToSo;

			//Convert radius to geometry units
			final double Rc = convPfToGeom * ParseUtil.parseValue(Double.toString(model.param().evaluate(pf.getString("Rc"))),converter );
			final int Ncr = (int)model.param().evaluate(pf.getString("Ncr"));
			double[] qr0 = { 0 };
			if (Ncr > 0) {
				qr0 = ActionUtils.range(0.0, Rc/Ncr, Rc);
			}
			qr0 = ActionUtils.removeIndices(qr0, new int[]{0}); //Drop the zero radius; the center is added separately

			//Redo enquiries for qr0 with spacing, calculated based on radial distribution
			if ("Cylindrical".equals(gridType)) {
				if (pf.getString("RadialDistribution").equals("UserDefined") && ("Cylindrical".equals(gridType)))
					qr0 = pf.getDoubleArray("qr0");
				else if (pf.getString("RadialDistribution").equals("UniformNumberDensity")) {
					// Equal-area spacing: radius i is Rc*sqrt((i+1)/Ncr), so Rc = 1 and Ncr = 4
					// give 0.5, 0.707, 0.866 and 1.
					double dqr = Rc/Math.sqrt(Ncr);
					for(int i = 0; i<Ncr; i++){
						qr0[i] = dqr*Math.sqrt(i+1);
					}
				}

			}

			// Center
			final String[] qcc = pf.getStringArray("qcc");
			final double qc1 = convPfToGeom * ParseUtil.parseValue(Double.toString(model.param().evaluate(qcc[0])),converter );
			final double qc2 = convPfToGeom * ParseUtil.parseValue(Double.toString(model.param().evaluate(qcc[1])),converter );
			final double qc3 = convPfToGeom * ParseUtil.parseValue(Double.toString(model.param().evaluate(qcc[2])),converter );

			// R center
			final String[] rcc = pf.getStringArray("rcc");
			// The axis components get no unit conversion, since after normalization only the
			// direction is used.
			double rc1 = model.param().evaluate(rcc[0]);
			double rc2 = model.param().evaluate(rcc[1]);
			double rc3 = model.param().evaluate(rcc[2]);

			//normalize vector to direction vector
			final double normR = Math.sqrt( rc1*rc1 + rc2*rc2 + rc3*rc3);
			rc1/=normR;
			rc2/=normR;
			rc3/=normR;


			// find two vectors (v1 and v2) spanning the circle plane
			double v1_1 = -rc3;
			double v1_2 = 0d;
			double v1_3 = rc1;
			
			//In case the direction vector is (nearly) along y, v1 degenerates; choose another
			final double normV = Math.sqrt(v1_1 * v1_1 + v1_2 * v1_2 + v1_3*v1_3);
			// This length is sqrt(rc1² + rc3²), so it drops below 0.04 only when the axis lies
			// almost along y; (rc2, -rc1, 0) also has a zero dot product with the axis and is used
			// instead.
			if(normV<0.04){
				v1_1 = rc2;
				v1_2 = -rc1;
				v1_3 = 0;
			}

			// normalize v1 to unit vector
			final double norm_v1 = Math.sqrt(v1_1 * v1_1 + v1_2 * v1_2 + v1_3
					* v1_3);
			final double v11 = v1_1 / norm_v1;
			final double v12 = v1_2 / norm_v1;
			final double v13 = v1_3 / norm_v1;

			// second in-plane vector v2
			final double v21 = -(rc2 * v13);
			final double v22 = rc1 * v13 - v11 * rc3;
			final double v23 = v11 * rc2;

			//Draw each release ring as a tube
			if(!coordsPreview){
				for(int i = 0; i<qr0.length; i++){

					final double rc = qr0[i];
					// Each ring is sampled at 1000 angles, and each point is the center plus
					// rc*(v2*cos + v1*sin).
					int Nphi = 1000;

					double line[][] = new double[3][Nphi];
					double radius[] = new double[Nphi];
					double color[] = new double[Nphi];
					for (int j = 0; j < Nphi; j++){
						final double angle = 2*Math.PI*j/Nphi;
						final double x = qc1 + v21*rc*Math.cos(angle) + v11*rc*Math.sin(angle);
						final double y = qc2 + v22*rc*Math.cos(angle) + v12*rc*Math.sin(angle);
						final double z = qc3 + v23*rc*Math.cos(angle) + v13*rc*Math.sin(angle);

						line[0][j] = x;
						line[1][j] = y;
						line[2][j] = z;

						// Hexapolar tubes scale with their own ring; other types give every ring
						// 1.5% of the outermost radius.
						if("Hexapolar".equals(gridType))
							radius[j] = 0.015*qr0[i];
						else
							radius[j] = 0.015*qr0[qr0.length-1];

						color[j] = i;
					}

					pgPrev.create("line"+i, "TubeData").set("pointdata", line).set("radiusdata", radius);
				}
			}
			else{
				int Nr = qr0.length;
				// Hexapolar rings hold 6, 12, 18 and so on points, so Nr rings plus the center
				// give 1 + 3*Nr*(Nr+1); Nr = 2 gives 1 + 6 + 12 = 19.
				int points = 1 + 3*Nr*(Nr+1);
				double[][] initCoords = new double[][]{};

				if("Cylindrical".equals(gridType)){
					int Nphi = (int)model.param().evaluate(pf.getString("Nphi"));
					// Cylindrical rings each hold Nphi points, plus one slot for the center.
					points = 1 + Nphi*Nr;
					initCoords = new double[3][points];

					int n = 0;
					for (int i = 0; i< Nr; i++){
						final double rc = qr0[i];

						for (int j = 0; j < Nphi; j++){
							final double angle = 2*Math.PI*j/Nphi;
							final double x = qc1 + v21*rc*Math.cos(angle) + v11*rc*Math.sin(angle);
							final double y = qc2 + v22*rc*Math.cos(angle) + v12*rc*Math.sin(angle);
							final double z = qc3 + v23*rc*Math.cos(angle) + v13*rc*Math.sin(angle);

							initCoords[0][n] = x;
							initCoords[1][n] = y;
							initCoords[2][n] = z;

							n+=1;
						}
					}
				}
				else{
					int Nphi = 6;
					initCoords = new double[3][points];
					int n = 0;
					for (int i = 0; i< qr0.length; i++){
						final double rc = qr0[i];

						for (int j = 0; j < Nphi; j++){
							final double angle = 2*Math.PI*j/Nphi;
							final double x = qc1 + v21*rc*Math.cos(angle) + v11*rc*Math.sin(angle);
							final double y = qc2 + v22*rc*Math.cos(angle) + v12*rc*Math.sin(angle);
							final double z = qc3 + v23*rc*Math.cos(angle) + v13*rc*Math.sin(angle);

							initCoords[0][n] = x;
							initCoords[1][n] = y;
							initCoords[2][n] = z;

							n+=1;
						}
						Nphi+=6;
					}
				}
				// The center fills the last slot, which neither ring loop writes.
				initCoords[0][points-1] = qc1;
				initCoords[1][points-1] = qc2;
				initCoords[2][points-1] = qc3;

				pgPrev.create("point1", "PointData").set("pointdata", initCoords);
			}

		}
	}

	private void buildPreview2d(final Model model, final PhysicsFeature pf, final ResultFeature pgPrev) {
		//Draw Wireframe of Geometry
		addGeometryEdges(model, pf, pgPrev);

		// Same scheme as the 3D case with two rows: point (ix, iy) goes to ix*numy + iy.
		if ("AllCombinations".equals(pf.getString("GridType"))) {
			//Create point plot with starting coordinates
			double x0[][] = pf.getDoubleMatrix("x0");
			int numx = x0[0].length, numy = x0[1].length;

			if((numx==1) &&(numy==1)){
				pgPrev.create("point1","PointData").set("pointdata",x0);
			}
			else{
				double xs[] = x0[0];
				double ys[] = x0[1];
				Arrays.sort(xs);
				Arrays.sort(ys);
				if(coordsPreview){
					double xpl[] = new double[numx*numy],ypl[] = new double[numx*numy];
					for(int ix = 0; ix<numx; ++ix)
					{
						for(int iy = 0; iy<numy; ++iy)
						{
							xpl[ix*numy + iy]=xs[ix];
							ypl[ix*numy + iy]=ys[iy];
						}
					}
					double points[][] = new double[][] { xpl, ypl};
					pgPrev.create("point1", "PointData").set("pointdata", points);
				}
				else{
					//Bounding box of point grid
					double corners[][] = new double[][] {
							{ xs[0], xs[numx-1], xs[0], xs[numx-1] },
							{ ys[0], ys[0], ys[numy-1], ys[numy-1] } };
					int[][] elements = new int[][] {
							{ 0, 0, 2, 3},
							{ 1, 2, 3, 1 } };
					pgPrev.create("lineExt", "LineData");
					pgPrev.feature("lineExt").set("pointdata", corners);
					pgPrev.feature("lineExt").set("elementdata",elements);
				}
			}
		}
		else {
			// Every grid type other than AllCombinations is read here as an explicit list of x and
			// y pairs.
			double qData[][] = pf.getDoubleMatrix("x0");
			if(qData[0].length != qData[1].length ){
				throw (new FlException("Initial_coordinate_array_sizes_must_agree_when_releasing_at_specified_combinations"));
			}
			if(!coordsPreview){
				//Line plot
				int numParts = qData[0].length;
				int[][] elements = new int[][] { new int[numParts-1], new int[numParts-1] };
				for(int i = 0; i<numParts; i++){
					if(i>0)
					{
						elements[0][i-1] = i-1;
						elements[1][i-1] = i;
					}
				}
				pgPrev.create("lineExt", "LineData");
				pgPrev.feature("lineExt").set("pointdata", qData); 
				pgPrev.feature("lineExt").set("elementdata",elements);
			}
			else{
				pgPrev.create("point1", "PointData").set("pointdata", qData);
			}
		}
	}

	
	private static void addGeometryEdges(Model model, PhysicsFeature pf, ResultFeature pgPrev) {
		// The geometry's render vertices, after ActionUtils.transpose, and the first two rows of
		// its edge elements form one black line plot with uniform coloring, tagged lineGeom, drawn
		// under every preview.
		double points[][] = ActionUtils.transpose(
				model.geom(pf.getApplmode().geom()).getRenderVertices());
		int edges0[] = model.geom(pf.getApplmode().geom()).getRenderElements("edg")[0];
		int edges1[] = model.geom(pf.getApplmode().geom()).getRenderElements("edg")[1];
		int elements[][] = new int[][] { edges0, edges1 };

		pgPrev.create("lineGeom", "LineData");
		pgPrev.feature("lineGeom").set("pointdata", points);
		pgPrev.feature("lineGeom").set("elementdata", elements);
		pgPrev.feature("lineGeom").set("coloring", "uniform");
		pgPrev.feature("lineGeom").set("color", "black");
	}	


}
