/*
 * Shows, in a table, the model inputs that parts of the model request, with the value each one
 * resolves to, where it applies and which node asked for it. loadRequestedInputs builds one row
 * per requesting source and keeps `selections` in the same order as the table rows, and
 * updateToolbarState and the context actions read that list by row index. The owner must register
 * the contribution getter, tree-update and focus callbacks before readValues runs. onHide drops
 * the cached requests and selections, so the next readValues or hasRequestedInput rebuilds them.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.CommonModelInputActions;
import com.zentaria.guimph.actions.MphContextAction;
import com.zentaria.guimph.util.ModelInputResolver;
import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.model.applapi.MaterialDB;
import com.zentaria.model.applapi.PhysicalQuantityManager;
import com.zentaria.model.applapi.SimpleSelection;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialModel;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsProp;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;
import com.zentaria.model.util.CommonFeatureUtil;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.model.util.ModelInputRequestedData;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.util.classes.StringStringPair;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsImageColumn;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableColumn;
import com.zentaria.widgets.CsTextColumn;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsTableAdapter;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.menus.CsToolBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Feature group panel that lists requested model inputs and keeps the toolbar actions in step with
 * the selected row.
 */
public class ModelInputRequestedFeatureGroup extends FeatureGroup {
	/**
	 * Column order of every table row; the ordinals index the row arrays built in
	 * loadRequestedInputs. The last three columns carry the field name, the source path and the
	 * contribution path for lookups rather than for display.
	 */
	public enum RequestedCols { minput_descr, minput_expr, minput_selection, minput_icon, minput_entity, minut_fieldname, minut_path, minput_contrib_path};
	
	private final CommonFeatureUtil.GetSetPhysicalQuantity quantityAccessor;
	private final List<Selection> selections = new ArrayList<>();
	private final CsTable table;
	private final CsActionManager actionManager;
	private final CommonFeature feature;

	
	/**
	 * Map from a physical-quantity path to the data of every source that requests it; null until
	 * first loaded and again after onHide.
	 */
	private Map<String, Set<ModelInputRequestedData>> requestedInputs = null;
	private final String[] columnNames = {"Model_input", "Expression", "Selection","#", "Requested_by", "#", "#", "#"};
	static String emptyText = "(" + FlLocale.getString("Empty") + ")";
	/**
	 * Zero widths and false flags leave the three lookup columns with no visible width and neither
	 * resizable nor sortable.
	 */
	private static final int[] columnWidths = new int[] {60, 40, 60, 30, 40, 0, 0, 0};
	private static final boolean[] columnFlags = new boolean[] {true, true, true, false, true, false, false, false};
	
	public ModelInputRequestedFeatureGroup(CommonFeature feature, CommonFeatureUtil.GetSetPhysicalQuantity quantityAccessor) {
		super(MaterialDB.ModelInputPropID.minpRequested.getName(),MaterialDB.ModelInputPropID.minpRequested.getDescription(),
				true,true);
		this.quantityAccessor = quantityAccessor;
		this.feature=feature;
		PropPanel tabPanel, tabPanel2;
		CsToolBar tableToolBar;
		tabPanel = new PropPanel(wizardController+"_tabpanel");
		tabPanel.setHorizontalWeight(1);
		tabPanel.setVerticalWeight(1);
		table = new CsTable(wizardController+"_table", false);
		table.setPreferredSize(210, 180);
		table.setAutoResize();
		// The icon column becomes an image column; every other column is a non-editable text
		// column.
		for (int i = 0; i < columnNames.length; i++) {
			CsTableColumn col;
			if (i == RequestedCols.minput_icon.ordinal()) {
				CsImageColumn imageColumn = new CsImageColumn(table, columnNames[i], (int)columnWidths[i]);
				imageColumn.setCentered(true);
				imageColumn.setResizable(columnFlags[i]);
				imageColumn.setSortable(columnFlags[i]);
			} else {
				col = new CsTextColumn(table, columnNames[i], (int)columnWidths[i], false, false);
				col.setCentered(false);
				col.setResizable(columnFlags[i]);
				col.setSortable(columnFlags[i]);
			}
		}
		table.addTableListener(new CsTableAdapter() {
			@Override
			public void selectionChanged(CsTableSelectionEvent e) {
				fireSelectionChanged();
			}           
		});

		// The lambda reads focusEditFieldAction only when the action runs, so registering that
		// callback after construction still takes effect.
		actionManager = ModelInputAction.createActionManager(feature, table, selections, (srcEntityPath)->focusEditFieldAction.accept(srcEntityPath),
				"Go_to_requesting_node");
		table.setActionManager(actionManager);
		table.setContextMenu(new ModelInputAction.ModelInputContextMenu(table, feature));
		tableToolBar = CsToolBarManager.createToolbar("contrib_toolbar",
				new CsAction[] {
						actionManager.getAction(CommonModelInputActions.Type.CMINPUT_GO_TO_SOURCE.getLowerName() + table.getTag()),
						actionManager.getAction(CommonModelInputActions.Type.CMINPUT_EDIT_EXPRESSION.getLowerName() + table.getTag()),
						actionManager.getAction(CommonModelInputActions.Type.CMINPUT_CREATE_COMPONENT.getLowerName() + table.getTag())
				}, CsToolBar.Orientation.HORIZONTAL);
		tabPanel.addComponent(table,0,0);
		tabPanel.addComponent(tableToolBar,1,0);
		
		tabPanel2 = new PropPanel(wizardController);
		addPanel(tabPanel2);
		tabPanel2.setHorizontalWeight(1);
		tabPanel2.setVerticalWeight(1);
		tabPanel2.removeBorder();
		tabPanel2.removeInsets();
		int gridxPos=0;
		tabPanel2.addComponent(tabPanel, gridxPos++, 0);
		tabPanel2.setVerticalWeight(0);
	}

	
	@Override
	public void readValues() {
		super.readValues();
		quantityAccessor.populatePQMap();
		loadRequestedInputs();
		for (CsAction action: actionManager.getActions())
			((MphContextAction)action).setDesktop(getDesktop());
		updateToolbarState(table);
	}

	@Override
	public void onHide() {
		// Clearing both fields makes the next load start from fresh model data instead of
		// appending to stale selections.
		super.onHide();
		requestedInputs=null;
		selections.clear();
	}
	
	/**
	 * Rewrites the expression cell of every row for this quantity whose contribution path is the
	 * common default list, then pushes the data back only if it differs from what the table
	 * reports.
	 */
	void updateDefaultValues(IPhysicalQuantity pq) {
		String[][] data = table.getData();
		for (int i = 0; i<data.length; i++) {
			if (pq.fieldName().equals(data[i][RequestedCols.minut_fieldname.ordinal()]) && 
					"/CommonList/cminpt".equals(data[i][RequestedCols.minput_contrib_path.ordinal()])) {
				data[i][RequestedCols.minput_expr.ordinal()] = CommonFeatureUtil.getDefaultValue(quantityAccessor, pq);
			}
		}
		if (!Arrays.deepEquals(data, table.getData()))
			table.setData(data);
	}
	
	/**
	 * Builds one row per requesting source of each requested quantity, sorts them and fills the
	 * table, the icon tooltips and `selections` in that order. With no requests it shows a single
	 * "(Empty)" placeholder row and adds nothing to `selections`.
	 */
	void loadRequestedInputs() {	
		Model model = ((MphDesktopWindow)getDesktop()).getModel();
		requestedInputs = model.physics().getVarData().getRequestedModelInputs(model);
		// Keys are array instances, so two rows with equal text are still kept as separate
		// entries.
		Map<String[],Selection> rows = new HashMap<>();
		requestedInputs.forEach((PQPath, srcDatas)->{
			// Resolvers are keyed by the tag of the model node that owns the requesting entity.
			Map<String, ModelInputResolver> resolvers = contributionGetter.apply(PQPath);
			IPhysicalQuantity pq = PhysicalQuantityManager.getID(PQPath);

			srcDatas.forEach(data -> {
				StringStringPair resolvedVarPath = null;
				ModelNode pmodel = data.logicalEntity.getParentModel();
				// Simple selections are prefixed with the geometry's display string when the
				// owning model has one; an entity with no parent model gets an empty location.
				String location = data.sel.toString();
				if (pmodel != null) {
					if (data.sel instanceof SimpleSelection && pmodel.getGeom() != null) {
						location = pmodel.getGeom().getDisplayString() + ": " + location;
					}
					ModelInputResolver resolver;
					if (resolvers != null && (resolver = resolvers.get(pmodel.getTag()))!=null) {
						StringStringPair varPath = resolver.resolveVariablePath(pq, data.sel);
						if (varPath!=null) {
							resolvedVarPath = varPath;
						}
					}
				} else {
					location = "";
				}
				// The expression shows the quantity's default value when nothing resolved or when
				// the value comes from the common default list, and otherwise the resolved
				// expression. An unresolved row records the common default list as its
				// contribution path.
				rows.put(new String[] {FlLocale.getString(pq.descr()),
						resolvedVarPath==null || "/CommonList/cminpt".equals(resolvedVarPath.second)?defaultValueOf(pq):resolvedVarPath.first,
						location,
						getEntityIconName((MphDesktopWindow)getDesktop(), data.logicalEntity),
						describeSource(data),
						pq.fieldName(),
						ModelEntityUtil.getEntityPath(data.srcEntity),
						resolvedVarPath==null?"/CommonList/cminpt":resolvedVarPath.second
				}, data.sel);
			});
		});
		if (!rows.isEmpty()) {
			// Sorting into a LinkedHashMap fixes one order that the table rows and `selections`
			// both follow, so row i maps to selection i.
			LinkedHashMap<String[], Selection> sorted =
					rows.entrySet().stream()
							.sorted(Map.Entry.comparingByKey(rowComparator))
							.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, 
									(e1, e2) -> e1, LinkedHashMap::new));
			table.setData(sorted.keySet().toArray(new String[sorted.size()][]));
			int rowIndex = 0;
			for (String[] row: sorted.keySet()) {
				// The source path is split on "/" and read from index 1 because a leading slash
				// yields an empty first segment; for example "/a/b" splits to ["", "a", "b"].
				PrimitiveModelEntity iconedSrc = findIconedAncestor((MphDesktopWindow)getDesktop(),
						ModelEntityUtil.findEntity(null, model, row[RequestedCols.minut_path.ordinal()].split("/"), 1));
				if (iconedSrc != null) {
					table.setCellToolTip("#" + iconedSrc.getDisplayString(), rowIndex, RequestedCols.minput_icon.ordinal());
				}
				rowIndex++;
			}
			selections.addAll(sorted.values());
		} else {
			table.setData(new String[][] {{emptyText, "", "", null, "", "", "", ""}});
		}
	}

	/**
	 * Answers whether any source requests the quantity path, loading the requests straight from
	 * the feature's model if they were cleared or never read.
	 */
	boolean hasRequestedInput(String SID) {
		if (requestedInputs == null) {
			requestedInputs = feature.getModel().physics().getVarData().getRequestedModelInputs(feature.getModel());
		}
		return requestedInputs.containsKey(SID);
	}
	
	/**
	 * Enables Go to source and Create component only for a real selected row, and Create component
	 * not for global selections. Edit expression is enabled when the value comes from the common
	 * default list or from a common model-input definition feature.
	 */
	private void updateToolbarState(CsTable table) {
		int row = table.getSelectionModel()
				.getSelectedIndex();
		boolean isSelect = row > -1;
		String[] data = null;
		if (isSelect) {
			data = table.getRowData(row);
			// The placeholder row makes isSelect false, and the short-circuit then keeps
			// selections.get from being reached while the list is empty.
			isSelect = isSelect && !ModelInputRequestedFeatureGroup.emptyText.equals(data[0]);
		}
		actionManager.getAction(CommonModelInputActions.Type.CMINPUT_GO_TO_SOURCE.getLowerName() + table.getTag()).setEnabled(isSelect);
		actionManager.getAction(CommonModelInputActions.Type.CMINPUT_CREATE_COMPONENT.getLowerName() + table.getTag()).setEnabled(isSelect && !selections.get(row).isGlobal());//not for global selections
		CsAction editExpressionAction = actionManager.getAction(CommonModelInputActions.Type.CMINPUT_EDIT_EXPRESSION.getLowerName() + table.getTag());
		if (isSelect) {
			ModelEntity entity = ModelEntityUtil.findEntity(null, feature.getModel(), data[RequestedCols.minput_contrib_path.ordinal()].split("/"), 1);
			editExpressionAction.setEnabled("/CommonList/cminpt".equals(data[RequestedCols.minput_contrib_path.ordinal()]) ||
					(entity != null && entity instanceof PropFeature &&
					CommonFeatureOperationID.CommonModelInputDefinition.isOfType((PropFeature) entity)));
		} else {
			editExpressionAction.setEnabled(false);
		}
	}
	
	private String defaultValueOf(IPhysicalQuantity pq) {
		return CommonFeatureUtil.getDefaultValue(quantityAccessor, pq);
	}
	
	/**
	 * Returns the icon name of the nearest ancestor that has an icon, or "empty.png" when no
	 * ancestor has one.
	 */
	static String getEntityIconName(MphDesktopWindow desktop, PrimitiveModelEntity entity) {
		PrimitiveModelEntity iconedSrc = findIconedAncestor(desktop, entity);
		if (iconedSrc != null) {
			CsIcon icon = desktop.getDesktopDataModel().getFeatureDataProvider(iconedSrc).getIcon(iconedSrc, false, WindowType.MAIN);
			if (icon != null)
				return icon.getName();
		}
		return "empty.png";
	}
	
	/**
	 * Walks up the container chain to the first physics, common feature, material or multiphysics
	 * coupling that has a main-window icon; returns null if the chain ends without one.
	 */
	static PrimitiveModelEntity findIconedAncestor(MphDesktopWindow desktop, PrimitiveModelEntity entity) {		
		while (entity != null) {
			if ((entity instanceof Physics || entity instanceof CommonFeature || entity instanceof Material ||
					entity instanceof MultiphysicsCoupling) &&
					desktop.getDesktopDataModel().getFeatureDataProvider(entity).getIcon(entity, false, WindowType.MAIN) != null) {
				break;
			}
			entity = entity.getContainer();
		}
		return entity;
	}
	
	/**
	 * Material models read as "material → model", with the logical entity prepended when it is not
	 * the material itself. Physics properties show their physics interface, and anything else its
	 * own display string.
	 */
	private String describeSource(ModelInputRequestedData data) {
		if (data.srcEntity instanceof MaterialModel ) {
			Material mat=((MaterialModel)data.srcEntity).getMaterial();
			String source= mat.getDisplayString().concat("\u2192").concat(data.srcEntity.getDisplayString());
			if (data.logicalEntity == mat)
				return source;
			else {
				return data.logicalEntity.getDisplayString().concat("\u2192").concat(source);
			}
		} else if (data.srcEntity instanceof PhysicsProp) {
			return ((PhysicsProp)data.srcEntity).getApplmode().getDisplayString();
		} else
			return data.srcEntity.getDisplayString();
	}
	
	/**
	 * Puts rows whose source path starts with "/MaterialList/" after all others, then orders by
	 * description, expression, selection and requesting entity. For example, a row under
	 * "/MaterialList/mat1" always follows one under "/physics" whatever their descriptions.
	 */
	private static Comparator<String[]> rowComparator=new Comparator<String[]>() {
		@Override
		public int compare(String[] obj1, String[] obj2) {
			return compareRows(obj1, obj2);
		}

		public int compareRows(String[] obj1, String[] obj2) {
			int colIndex=RequestedCols.minut_path.ordinal(); //sort materials to the end
			if (obj1[colIndex].startsWith("/MaterialList/") && !obj2[colIndex].startsWith("/MaterialList/")) 
				return 1;
			else if (!obj1[colIndex].startsWith("/MaterialList/") && obj2[colIndex].startsWith("/MaterialList/")) 
				return -1;
			int result;
			for(int compIndex : new int[] { RequestedCols.minput_descr.ordinal(), RequestedCols.minput_expr.ordinal(),
					RequestedCols.minput_selection.ordinal(), RequestedCols.minput_entity.ordinal()} ) {    
				result = obj1[compIndex].compareTo(obj2[compIndex]);
				if(result != 0)
					return result;
			}
			return 0;
		}
	};
	
	/**
	 * Set while the tree callback runs and the row is reselected, so selection events raised
	 * meanwhile do not re-enter fireSelectionChanged.
	 */
	private boolean updating = false;
    /**
     * Refreshes the toolbar, tells the tree which field the selected row belongs to and then
     * selects that row again.
     */
    private void fireSelectionChanged() {
    	if (updating) return;
    	updateToolbarState(table);
    	int row = table.getSelectionModel().getSelectedIndex();
		if (row >= 0) {
			String[] data = table.getRowData(row);
			String fName = data[RequestedCols.minut_fieldname.ordinal()];
			if (updateTreeAction!=null) {
				updating = true;
				try {
					updateTreeAction.accept(fName);
					table.setSelectedRows(new int[] {row}, row);
				} finally {
					updating = false;
				}
			}
		}
	}
	private Consumer<String> updateTreeAction;
	public void registerUpdateTreeAction(Consumer<String> updateTreeAction)
	{
		this.updateTreeAction = updateTreeAction;
	}
	public void registerfocusToEditFieldFcn(Consumer<String> focusToEditFieldFcn)
	{
		this.focusEditFieldAction = focusToEditFieldFcn;
	}
	
	private Consumer<String> focusEditFieldAction;
	/**
	 * Maps a quantity path to resolvers by model node tag; loadRequestedInputs calls it for each
	 * requested quantity, so it must be registered before readValues.
	 */
	private Function<String, Map<String, ModelInputResolver>> contributionGetter ;
	public void registerGetContributionFcn(Function<String, Map<String, ModelInputResolver>> contributionFcn)
	{
		this.contributionGetter = contributionFcn;
	}
	
	
}
