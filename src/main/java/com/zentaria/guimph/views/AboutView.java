/*
 * Builds the product information view: a version line, the licensee and license number, a selector
 * for further information, a credits side panel and a logo. fillInfoPanel lays its widgets into a
 * three-column grid, using a row counter that moves on only when a row is finished. The selector
 * built by createInfoTypePanel reports choices to triggerActivated, which opens a text file view
 * or calls showLicenseInfo or showSystemInfo. showSystemInfo repeats the licence data as plain
 * text, adds the sorted system properties and shows it in a reused or new info view.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.BaseAboutView;
import com.zentaria.guimph.actions.WebAction;
import com.zentaria.nativeutil.license.LicenseManager;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.StringProp;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlVersion;
import com.zentaria.util.classes.ProductInfo;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsTriggerEvent;
import com.zentaria.widgets.events.ICsTriggerListener;

/**
 * Implements the trigger listener because createInfoTypePanel passes this instance to the combo
 * box panel, so selections arrive in triggerActivated.
 */
public class AboutView extends BaseAboutView implements ICsTriggerListener  {
	
	public static final String TAG = "aboutview";	

	public AboutView() {
		super(TAG, "About_ZENTARIA_Multiphysics");
	}	
	
	/**
	 * The button's action is fetched from the desktop's action manager by the web action key and
	 * placed alone in cell 0,0 of its own grid.
	 */
	protected CsWidget getWidgetsLeftOfButtons() {
		CsGridPanel p = new CsGridPanel();
		CsPushButton comsoButton = new CsPushButton("comsolwebpage",
				getDesktop().getActionManager().getAction(new CsActionInfo(WebAction.Type.COMSOLWEB.getKey())));
		p.add(comsoButton, 0, 0);
		return p;
	}	
  
	  protected void fillInfoPanel(CsGridPanel infoPanel) {
	    // Widgets added at row without incrementing share that grid row across columns 0, 1 and 2;
	    // row++ closes the row.
	    int row = 0;
	    CsLabel productVersionLabel = new CsLabel("#" + FlVersion.currentProductVersionLongString());
	    // Only column 2, which holds the values, takes extra width.
	    infoPanel.setGrowColumns(new int [] { 2 });

	    infoPanel.add(new CsFiller(1, 30), row++, 0);
	    infoPanel.addSpan(productVersionLabel, row++, 0, 1, 2);
	    infoPanel.add(new CsFiller(1, 20), row++, 0);

	    java.util.Properties licensingInfo = ProductInfo.getLicenseProperties();
	    // The row is not advanced here, so the first value present (Name, or Company if Name is
	    // missing) sits beside this heading and any further value goes on the next row.
	    infoPanel.addSpan(new CsLabel("This_product_is_licensed_to:"), row, 0, 1, 1);
	    // spacers to align all additional labels to the right of the label above.
	    infoPanel.add(new CsFiller(5, 1), row, 1);
	    if(licensingInfo.getProperty("Name") != null) {
	      infoPanel.add(new CsLabel("#" + licensingInfo.getProperty("Name")), row++, 2);
	    }
	    if(licensingInfo.getProperty("Company") != null) {
	      infoPanel.add(new CsLabel(licensingInfo.getProperty("Company")), row++, 2);
	    }		
	    // The license number section is left out when it cannot be read.
	    try
	    {
	      // Because this call comes first in the block, a thrown FlException leaves no partial
	      // license rows behind.
	      String licNo = LicenseManager.getLicenseNumber();
	    
	      infoPanel.add(new CsFiller(1, 20), row++, 0);	
	      infoPanel.add(new CsFiller(1, 20), row++, 0);
	      infoPanel.addSpan(new CsLabel("License_number_x#"), row, 0, 1, 1);
	      // spacer to align to the right of the label
	      infoPanel.add(new CsFiller(5, 1), row, 1);
	      infoPanel.add(new CsLabel("#" + licNo), row++, 2);
	      infoPanel.add(new CsFiller(1, 20), row++, 0);
	    } catch (FlException e ) {
	    }

	    // Alignment is changed only for this filler and set back to 0 before the selector panel is
	    // added.
	    infoPanel.setAlignment(2);
	    infoPanel.add(new CsFiller(1, 20), row++, 0);
	    infoPanel.setAlignment(0);
	    // Spans all three columns so the selector sits under the whole block.
	    infoPanel.addSpan(createInfoTypePanel(), row++, 0,
	                   1, 3);
	  }

	  /**
	   * The two arrays are parallel: the key at each index pairs with the label at the same index,
	   * and the keys must match the strings compared in triggerActivated.
	   */
	  protected CsGridPanel createInfoTypePanel() {
	    return createComboBoxPanel(this,
	                 new String[] {
	            "acknowledgements",
	                   "license",
	                   "licenseinfo",
	                   "patents",
	                   "systeminfo"
	                 },
	                 new String[] {
	                   "Acknowledgements",
	                   "License_agreement",
	                   "Licensed_products",
	                   "Patents",
	                   "System_information"
	                 }
	               );
	  }

	  protected CsLabel getLogoLabel() {
	    return new CsLabel(new CsIcon("about_dice.png"));
	  }
	
	protected CsWidget getSideWidget() {
		return createCreditsPanel(ProductInfo.getCredits(),  220);
	}	  
	  
	@Override
	public void triggerActivated(CsTriggerEvent e) {
		// The keys are distinct, so at most one branch runs; a key matched by none does nothing.
		String selectedAction = getComboBox("infotype").getSelectedKey();	
		if (selectedAction.equals("acknowledgements")) {
			showTextView(new ViewManager.TextFileInfo("Acknowledgements", "about.txt"));
		}			
		if (selectedAction.equals("license")) {
			showTextView(new ViewManager.TextFileInfo("License_agreement", "license_en_US.txt"));
		}
		if (selectedAction.equals("patents")) {
			showTextView(new ViewManager.TextFileInfo("Patents", "patents.txt"));
		}		
		if (selectedAction.equals("licenseinfo")) {
	        showLicenseInfo();        
	    }
		if (selectedAction.equals("systeminfo")) {
			showSystemInfo();	    
	    }
	}
	
	private void showLicenseInfo() {
		getDesktop().getViewManager().showDialogAsync(new LicenseInfoView());
	}
	
	private void showSystemInfo() {
	    // Example: with Name missing and Company set, the licensee section has the heading
	    // followed by one line holding the company, indented by four spaces.
	    String info = new String();
	    info = info + FlVersion.currentVersion().toString();
	    info += "\n\n";

	    java.util.Properties licensingInfo = ProductInfo.getLicenseProperties();
	    String name    = licensingInfo.getProperty("Name");
	    String company = licensingInfo.getProperty("Company");

	    info += FlLocale.getString("This_product_is_licensed_to:") + "\n";
	    if (name != null) {
	      info += "    " + name + "\n";
	    }
	    if (company != null) {
	      info += "    " + company + "\n";
	    }

	    info += "\n";

	    // Unlike fillInfoPanel there is no catch here, so an FlException from this call ends the
	    // method before any view is shown.
	    String licNo = LicenseManager.getLicenseNumber();

	    if(licNo != null) {
	      info += FlLocale.getString("License_number_x#") + "\n";
	      info += "    " + FlLocale.getString("#" + licNo) + "\n";
	      info += "\n";
	    }

	    String [] props2show = SystemUtil.getSysProps();	    
	    // Sorting before joining gives a stable order: {"b","a"} becomes "a\nb".
	    FlStringUtil.sort(props2show);
	    String propString = FlStringUtil.delimitedString(props2show, "\n");

	    info += FlLocale.getString("System_properties") + ":\n" + propString + "\n\n";

	    // The whole report is wrapped as a single string property so the info view can show it
	    // through a PropSetModel.
	    PropSet set = new PropSet("info", "Info");
	    StringProp prop = new StringProp("fileinfo", "Info", info);
	    set.registerProp(prop);
	    com.zentaria.gui.ViewManager vm = getDesktop().getViewManager();
	    // An info view already held by the view manager under this name is reused; a new one is
	    // created only when none is found.
	    AboutInfoView infoView = (AboutInfoView) vm.getView("aboutinfoview");	    
	    if (infoView == null) {
	      infoView = new AboutInfoView();
	    }

	    infoView.setDescription("System_information");
	    infoView.setProperties(new com.zentaria.propwidgets.PropSetModel(set));

	    vm.showDialogAsync(infoView);
	  }  

	/**
	 * Delegates to getLogoLabel, so a subclass overriding that method also changes this widget.
	 */
	protected CsWidget getLogoWidget() {
		return getLogoLabel();
	}
		
}
