/*
 * Edits a feature's physical-quantity value through a card panel holding empty, scalar, vector and
 * tensor editors. buildWidget creates the panel once; refreshCard, which needs it built, points
 * the shared expression info at the container feature and lets CommonModelInputsFeatureGroup fill
 * the card through an accessor bound to the feature's value property. Edits return through focus
 * listeners on the scalar and tensor fields and a cell listener on the vector table, each writing
 * an encoded value through the bound property.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.views.CommonModelInputsFeatureGroup;
import com.zentaria.model.applapi.IPhysicalQuantity;
import com.zentaria.model.applapi.MaterialDB.ModelInputPropID;
import com.zentaria.model.applapi.PhysicalQuantityManager;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.util.CommonFeatureUtil;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropWidget2;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTableAdapter;
import com.zentaria.widgets.events.CsTableChangeEvent;

public class PhysicalQuantityPropWidget extends PropWidget2 {

    /**
     * Null until buildWidget runs; refreshCard and setTableCell dereference it.
     */
    PropPanel widget = null;

    /**
     * One expression info shared by all three editor panels; refreshCard sets its feature.
     */
    private final ExpressionInfo expressionInfo = new FeatureExpressionInfo();

    protected PhysicalQuantityPropWidget(PropertyBinding binding) {
        super(binding.getName());
    }

    /**
     * Creates widget.
     */
    @Override
    public CsWidget buildWidget() {
        if (widget == null) {
            widget = new PropPanel(getTag());
            widget.setColumns(new int[]{0});
            widget.setupLayout();

            PropFeature feature = (PropFeature) getProperty().getContainer();
            PropPanel scalarPanel = CommonModelInputsFeatureGroup.addPanel(feature, expressionInfo, "scalar", getTag(), null, false);
            PropPanel vectorPanel = CommonModelInputsFeatureGroup.addPanel(feature, expressionInfo, "vector", getTag(), null, false);
            PropPanel tensorPanel = CommonModelInputsFeatureGroup.addPanel(feature, expressionInfo, "tensor", getTag(), null, false);

            // The listeners reread the property container when they fire instead of using the
            // feature captured above, so they write to whatever feature the property holds then.
            scalarPanel.getTextField(CommonModelInputsFeatureGroup.getPropName("scalar"))
                    .addFocusListener(new CommonModelInputsFeatureGroup.TextFieldFocusListener(feature, k -> updatePhysicalQuantityProperty((PropFeature) getProperty().getContainer(), "scalar", k), true, false));
            tensorPanel.getTextField(CommonModelInputsFeatureGroup.getPropName("tensor"))
                    .addFocusListener(new CommonModelInputsFeatureGroup.TextFieldFocusListener(feature, k -> updatePhysicalQuantityProperty((PropFeature) getProperty().getContainer(), "tensor", k), true, false));
            vectorPanel.getTable(CommonModelInputsFeatureGroup.getPropName("vector")).addTableListener(new CsTableAdapter() {

                public void cellValueChanged(CsTableChangeEvent evt) {
                    setTableCell((PropFeature) getProperty().getContainer(), evt.getCell().row, evt.getCell().column);
                }
            });

            // Card names match the type strings used for the panels, and the panel starts on the
            // empty card.
            CsCardPanel cardPane = new CsCardPanel(getTag() + "_cardpanel", 0);
            cardPane.addCard("empty", new PropPanel(getTag() + "_emptypanel"));
            cardPane.addCard("scalar", scalarPanel);
            cardPane.addCard("vector", vectorPanel);
            cardPane.addCard("tensor", tensorPanel);
            cardPane.showCard("empty");

            widget.addWidget(cardPane, 0, 0);
        }
        return widget;
    }

    /**
     * Nothing is written when the quantity is not a registered ID or the text equals the stored
     * value, and a type other than scalar or tensor leaves the property unchanged.
     */
    private void updatePhysicalQuantityProperty(PropFeature feature, String type, String string) {
        IPhysicalQuantity pq = getPQ(feature);
        if (pq == null) {
            return;
        }
        if (feature.getString(ModelInputPropID.value.getName()).equals(string)) {
            return;
        }
        switch (type) {
            case "scalar":
                getProperty().set(string);
                break;
            case "tensor":
                // The entered text is wrapped as a one-row array and expanded by the quantity's
                // ParamSpec; the loop below reads pqSize[0] * pqSize[1] rows from the result.
                String[][] props = new String[][]{new String[]{string}};
                props = ParamSpec.fromMaterialProperty(pq).expand(props, true);
                int[] pqSize = pq.size();
                String[][] propMatrix = new String[pqSize[0]][pqSize[1]];
                // Rows are taken column by column: for size {2, 2}, rows 0, 1, 2, 3 land in
                // [0][0], [1][0], [0][1], [1][1].
                for (int i = 0; i < pqSize[0]; i++) {
                    for (int j = 0; j < pqSize[1]; j++) {
                        propMatrix[i][j] = props[i + j * pqSize[0]][0];
                    }
                }
                getProperty().set(CommonFeatureUtil.encodePQValue(pq, propMatrix));
                break;
        }
    }


    /**
     * The cell is decorated before the blank check, blank cells and unknown quantities are
     * ignored, and only the row selects the entry replaced, so stored a, b, c with row 1 set to d
     * become a, d, c before encoding.
     */
    private void setTableCell(PropFeature feature, int row, int column) {
        String tag = "vector";
        CsTable table = (CsTable) ((PropPanel) widget.getCardPanel(getTag() + "_cardpanel").getCard(tag)).getWidget(CommonModelInputsFeatureGroup.getPropName(tag));
        CommonModelInputsFeatureGroup.decorateTableCell(feature, table, row, column, false);
        if ("".equals(table.getCellText(row, column).trim())) {
            return;
        }
        String newv = table.getCellText(row, column);
        IPhysicalQuantity pq = getPQ(feature);
        if (pq == null) {
            return;
        }
        String[] values = CommonFeatureUtil.getPQStringArrayValue(feature.getString(ModelInputPropID.value.getName()), pq.size());
        // An unchanged entry skips the write, avoiding a redundant property update.
        if (newv.equals(values[row])) {
            return;
        }
        values[row] = newv;
        getProperty().set(CommonFeatureUtil.encodePQValue(values));
    }

    protected void onRelease() {
    }

    /**
     * Updates the card panel to the physical quantity of the container feature.
     */
    protected void refreshCard() {
        // Without a property, or with a container that is not a PropFeature, the card is left as
        // it is.
        if (getProperty() == null || !(getProperty().getContainer() instanceof PropFeature)) {
            return;
        }
        PropFeature feature = (PropFeature) getProperty().getContainer();
        expressionInfo.setFeature(feature);
        IPhysicalQuantity pq = PhysicalQuantityPropWidget.this.getPQ(feature);
        if (pq != null) {
            CommonModelInputsFeatureGroup.updateCard(feature, widget.getCardPanel(getTag() + "_cardpanel"), pq,
                    new FeaturePQAccessor(feature), false);
        }
    }

    /**
     * Returns null when the quantity string is not a registered ID, which each caller treats as
     * nothing to do.
     */
    private IPhysicalQuantity getPQ(PropFeature feature) {
        String quantity = feature.getString(ModelInputPropID.quantity.getName());
        if (!PhysicalQuantityManager.isID(quantity)) {
            return null;
        }
        return PhysicalQuantityManager.getID(quantity);
    }

    /**
     * Maps the physical-quantity get/set contract onto one feature: quantity arguments are
     * ignored, each addPQParam overload encodes into the same value property, removal stores an
     * empty string, a value is always reported present and never empty, and the populate and store
     * hooks do nothing.
     */
    private static class FeaturePQAccessor extends CommonFeatureUtil.GetSetPhysicalQuantity {

        public FeaturePQAccessor(PropFeature feature) {
            super((CommonFeature) feature, null);
        }

        @Override
        public void populatePQMap() {

        }

        public void storePQValues() {
        }

        @Override
        public void addPQParam(IPhysicalQuantity pq, String value) {
            feature.set(ModelInputPropID.value.getName(), value);
        }

        @Override
        public void addPQParam(IPhysicalQuantity pq, String[] values) {
            feature.set(ModelInputPropID.value.getName(), CommonFeatureUtil.encodePQValue(values));
        }

        @Override
        public void addPQParam(IPhysicalQuantity pq, String[][] values) {
            feature.set(ModelInputPropID.value.getName(), CommonFeatureUtil.encodePQValue(pq, values));
        }

        @Override
        public void removePQParam(String quantity) {
            feature.set(ModelInputPropID.value.getName(), "");
        }

        @Override
        public boolean hasPQValue(String quantity) {
            return true;
        }

        /**
         * @param quantity is ignored
         */
        @Override
        public String getPQStringValue(String quantity) {
            return feature.getString(ModelInputPropID.value.getName());
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

    }

}
