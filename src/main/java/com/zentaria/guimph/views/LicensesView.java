/*
 * Lets the user choose which licensed products to keep checked out. preInit must run before
 * fillPanel because it refreshes licenseOptions and builds the PropSet. It also fills the
 * licenseNames, unlicensedNames and availableLicenses fields that fillPanel and the borrow button
 * use. preShow disables the boxes of licenses currently checked out and loads the keep preference
 * into its check box. apply passes the unchecked products to licenseOptions and stores the keep
 * preference. triggerActivated handles select all, deselect all, product information and
 * borrowing.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.guimph.prop.PropWidgetFactory;
import com.zentaria.nativeutil.license.LicenseManager;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropSetModel;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.license.LicenseType.Category;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.PdfOpener;
import com.zentaria.widgets.CsButtonPanel;
import com.zentaria.widgets.CsCheckBox;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDivider;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class LicensesView extends DialogViewInfo implements ApplyOperation, ICsTriggerListener {

	public static final String ID = "licenses_view";

	/**
	 * Supplies which products are licensed and how their boxes start, and receives the result of
	 * apply. preInit calls refresh before any other query.
	 */
	public static interface LicenseOptions {

		/**
		 * Refreshes the license options.
		 */
		void refresh();

		/**
		 * True if licensed to use product.
		 */
		boolean isLicensed(LicenseType product);

		/**
		 * True if should show as kept.
		 */
		boolean isKeptChecked(LicenseType product);

		/**
		 * Explanation text shown above the product list.
		 */
		String getExplanation();

		/**
		 * Sets the products whose check boxes are unchecked.
		 */
		void setUncheckedLicenses(LicenseType[] licenses);
	}

	private final LicenseOptions licenseOptions;

	/**
	 * Rebuilt from scratch on every preInit call.
	 */
	private PropSet properties;
	private String[] licenseNames;
	private String[] unlicensedNames;
	private List<LicenseType> availableLicenses;

	public LicensesView(String title, LicenseOptions options) {
		super(title, "Licensed_and_used_products_in_session", CsButtonPanel.OkCancelType.OK_CANCEL);
		licenseOptions = options;
	}

	protected void fillPanel(PropPanel pp) {
		int row = 0;

		// Stays null when getLicenseNumber throws; the caption then falls back to a plain title.
		String session = null;
		try {
			session = LicenseManager.getLicenseNumber();
		} catch (FlException e) {
			// That's ok.
		}

		// A budget of 24 rows is split 12/12, and whatever one list does not use is handed to the
		// other. For example, 5 licensed and 20 unlicensed names give pn2 = 12+7 = 19. Only the
		// first matching branch applies.
		int outerMax = 24; // max widgets in top panel
		int pn1 = outerMax / 2; // max widgets in licenses
		int pn2 = outerMax / 2; // max widgets in unlicensed

		// Balance number widgets
		if (licenseNames.length < pn1) {
			pn2 += pn1 - licenseNames.length;
		} else if (unlicensedNames.length < pn2) {
			pn1 += pn2 - unlicensedNames.length;
		}

		// Max of desired columns
		int nLicensesCol = (licenseNames.length - 1) / pn1 + 1;
		int nUnlicensedCol = (unlicensedNames.length - 1) / pn2 + 1;
		int nColMax = Math.max(nLicensesCol, nUnlicensedCol);

		CsGridPanel topPanel = new CsGridPanel("untitled_border", null);
		topPanel.setScrollable(true);
		topPanel.setStyleClass("LicensesPanel");
		pp.setFill(3);
		pp.add(topPanel, 0, 0);

		String caption;
		if (session != null)
			caption = "License_number_x#" + session;
		else
			caption = "Licensed_products";

		topPanel.addSpanning(new CsDivider("lic_divider", caption), row++, 0, 1, nColMax);

		topPanel.addSpanning(new CsLabel("expl_label", licenseOptions.getExplanation()), row++, 0, 1, nColMax);
		topPanel.addSpanning(new CsLabel("Grayed_out_product_is_used_in_the_current_session"), row++, 0, 1, nColMax);
		topPanel.addSpanning(new CsCheckBox("keeplicense_check",
				"Keep_checked_out_licenses_when_creating_or_opening_an_application"), row++, 0, 1,
				nColMax);
		topPanel.addSpanning(new CsFiller(-1, 4), row++, 0, 1, nColMax);

		int col = 0;
		// Each chunk of at most pn1 names gets its own PropPanel in the next grid column of the
		// same row. For example, 30 names with pn1 = 12 give chunks of 12, 12 and 6 in columns 0
		// to 2.
		for (int r = 0; r < licenseNames.length; r += pn1, col++) {
			PropPanel ppi = new PropPanel("panel_lic_" + col);

			int nLicenses = Math.min(pn1, licenseNames.length - r);
			String[] props2show = new String[nLicenses];
			System.arraycopy(licenseNames, r, props2show, 0, nLicenses);

			PropWidgetFactory.addProperties(getDesktop(), ppi, properties, props2show, true);
			topPanel.add(ppi, row, col);
		}
		row += 1;

		// select buttons
		CsGridPanel buttonPanel = new CsGridPanel();
		buttonPanel.setSpacing(6);

		CsPushButton selectButton = new CsPushButton("select_all_button", "Select_all");
		selectButton.addTriggerListener(this);
		buttonPanel.add(selectButton, 0, 1);
		CsPushButton deselectButton = new CsPushButton("deselect_all_button", "Deselect_all");
		deselectButton.addTriggerListener(this);
		buttonPanel.add(deselectButton, 0, 2);

		// These layout settings apply only to the button row and the filler; resetAnchor and
		// resetFill restore the defaults before the unlicensed section.
		topPanel.alignCenter();
		topPanel.fillNone();
		topPanel.anchorCenter();
		topPanel.setSpacing(6);
		topPanel.addSpanning(buttonPanel, row++, 0, 1, nColMax);

		topPanel.addSpanning(new CsFiller(-1, 6), row++, 0, 1, nColMax);
		topPanel.resetAnchor();
		topPanel.resetFill();

		// When there are no unlicensed products, the whole "Other products" section, divider
		// included, is left out.
		if (unlicensedNames.length > 0) {
			topPanel.addSpanning(new CsDivider("unlic_divider", "Other_products"), row++, 0, 1, nColMax);

			col = 0;
			for (int r = 0; r < unlicensedNames.length; r += pn2, col++) {
				PropPanel ppi = new PropPanel("panel_unlic_" + col);

				int nLicenses = Math.min(pn2, unlicensedNames.length - r);
				String[] props2show = new String[nLicenses];
				System.arraycopy(unlicensedNames, r, props2show, 0, nLicenses);

				PropWidgetFactory.addProperties(getDesktop(), ppi, properties, props2show, true);
				topPanel.add(ppi, row, col);
			}
		}
	}

	/**
	 * Both buttons report to triggerActivated, which tells them apart by their tags.
	 */
	protected CsWidget getWidgetsLeftOfButtons() {
		CsGridPanel buttonPanel = new CsGridPanel();

		CsPushButton infoButton = new CsPushButton("product_info", "Product_information");
		infoButton.addTriggerListener(this);
		CsPushButton borrowButton = new CsPushButton("borrow", "Borrow...");
		borrowButton.addTriggerListener(this);
		buttonPanel.add(infoButton, 0, 0);
		buttonPanel.add(borrowButton, 0, 1);

		return buttonPanel;
	}

	/**
	 * Prepares the view: stores properties.
	 */
	@Override public void preInit() {
		properties = new PropSet("licenses", "Licenses");
		availableLicenses = new ArrayList<LicenseType>();

		List<String> dummyList1 = new ArrayList<String>();
		List<String> dummyList2 = new ArrayList<String>();

		licenseOptions.refresh();

		// Make sure to show list naturally
		for (final Category category : Category.values()) {

			List<LicenseType> list = new ArrayList<LicenseType>();
			for (LicenseType t : LicenseType.values()) {
				if (t.getViewCategory().equals(category))
					list.add(t);
			}

			LicenseType[] sorted = list.toArray(new LicenseType[list.size()]);
			Arrays.sort(sorted, new Comparator<LicenseType>() {
				public int compare(LicenseType o1, LicenseType o2) {
					return o1.getDescription().compareTo(o2.getDescription());
				}
			});

			for (LicenseType t : sorted) {
				// Licensed products get a check box; other visible, non-beta products are listed as text
				Property property = null;
				// Licensed types get a check box even when hidden or beta. Unlicensed types that
				// are hidden or beta get no property at all, so they appear nowhere.
				if (licenseOptions.isLicensed(t)) {
					property = new BooleanProp(t.name(), "#" + t.getDescription(), licenseOptions
							.isKeptChecked(t));
					dummyList1.add(t.name());
					availableLicenses.add(t);
				} else if (!t.isHidden() && !t.isBeta()) {
					property = new StringProp(t.name(), t.getDescription(), t.getDescription());

					property.annotate().setWidgetType(IAnnotation.WidgetType.LABEL).hideLabel();

					dummyList2.add(t.name());
				}
				if (property != null)
					properties.registerProp(property);
			}
		}

		licenseNames = dummyList1.toArray(new String[dummyList1.size()]);
		unlicensedNames = dummyList2.toArray(new String[dummyList2.size()]);

		setProperties(new PropSetModel(properties, null));

		// Registers apply() to run when the dialog is confirmed.
		addApplyOperation(this);

		super.preInit();
	}

	@Override public void preShow() {
		super.preShow();

        // A license that is checked out cannot be unchecked here, because its box is disabled.
        // Deselect all also skips disabled boxes.
        LicenseType[] lics = LicenseManager.getCheckedOutLicenses();

		for (LicenseType type : LicenseType.values()) {
			if (getContentPanel().hasWidget(type.name()))
				getContentPanel().getWidget(type.name()).setEnabled(!ActionUtils.contains(lics, type));
		}

		if (getContentPanel().hasWidget(LicenseType.ZENTARIA.name()))
			getContentPanel().getWidget(LicenseType.ZENTARIA.name()).setStyleClass("CheckBoxWithInvisibleCheck");


		// The check box reflects the stored preference every time the dialog opens, discarding any
		// unsaved toggle.
		boolean bKeepCheckedLic = Preferences.getInstance().getBooleanPreference("general.license.keep");
		getContentPanel().getCheckBox("keeplicense_check").setSelected(bKeepCheckedLic);
	}

	@Override public void apply() throws FlException {
		// a product is unlicensed when license checkbox is unchecked
		List<LicenseType> unlice = new ArrayList<LicenseType>();
		// Only the BooleanProps of licensed products count. Their names come from t.name(), so
		// valueOf maps each one back to its type.
		for (Property property : properties.getAllProperties()) {
			if (property.getType().equals(Property.PropertyType.BOOLEAN) && !property.getBoolean())
				unlice.add(LicenseType.valueOf(property.getName()));
		}

		licenseOptions.setUncheckedLicenses(unlice.toArray(new LicenseType[unlice.size()]));

		// store user preference
		boolean bKeepCheckedLic = getContentPanel().getCheckBox("keeplicense_check").isSelected();
		Preferences pref = Preferences.getInstance();
		// Preferences are written and saved only when the value changed. The objects from
		// getInstance() and getInstance(false) are both saved.
		if (bKeepCheckedLic != pref.getBooleanPreference("general.license.keep")) {
			pref.setBooleanPreference("general.license.keep", bKeepCheckedLic);
			pref.savePreferences();
			Preferences.getInstance(false).savePreferences();
		}
	}

	@Override
	public void triggerActivated(CsTriggerEvent event) {
		String tag = event.getSource().getTag();
		if (tag.equals("product_info")) {
			PdfOpener.openUrl(PdfOpener.getBaseUrl() + "products/");
		} else if (tag.equals("borrow")) {
			ViewManager vm = getDesktop().getViewManager();

			// Reuses the borrow view registered as "borrowview" if one exists and passes it the
			// licensed types collected in preInit.
			BorrowView borrowView = (BorrowView) vm.getView("borrowview");
			if (borrowView == null )
				borrowView = new BorrowView();

			borrowView.addApplyOperation(borrowView);
			borrowView.setAvailableLicenses(availableLicenses);
			vm.showDialogAsync(borrowView);
		} else if (tag.equals("select_all_button")) {
			CsContentPanel panel = getContentPanel();
			for (LicenseType type : LicenseType.values()) {
				if (panel.hasWidget(type.name())) {
					CsWidget cb = panel.getWidget(type.name());
					if (cb instanceof CsCheckBox) {
						((CsCheckBox) cb).setSelected(true);
					}
				}
			}
		} else if (tag.equals("deselect_all_button")) {
			CsContentPanel panel = getContentPanel();
			for (LicenseType type : LicenseType.values()) {
				if (panel.hasWidget(type.name())) {
					CsWidget cb = panel.getWidget(type.name());
					if (cb instanceof CsCheckBox) {
						if (cb.isEnabled()) ((CsCheckBox) cb).setSelected(false);
					}
				}
			}
		}
	}
}
