/*
 * Opens a table feature in a result plot group, reusing a plot group that already shows it or
 * creating a new one otherwise. The method scans the active plot groups for one whose sole child
 * is a table plot of the matching type that points at the given feature. If one is found, it
 * either becomes the model context or, when it is already the context, the post_execute action
 * runs instead.
 */
package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.dbimodel.TableFeature;
import com.zentaria.model.operations.operationID.PostOperationID;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.List;

public class TableFeatureNavigator {
	
	public static void showTableFeature(TableBaseFeature baseFeature, int plotGroupId, MphDesktopWindow desktop) {
		// A plot group id of 1 picks the TABLE operation and any other value picks TABLESURFACE;
		// the same test later picks the child tag, tblp1 or tbls1.
		PostOperationID operationID = (plotGroupId == 1) ? PostOperationID.TABLE : PostOperationID.TABLESURFACE;
		if(baseFeature != null) {
			String mySource = baseFeature instanceof TableFeature ? "table" : "evaluationgroup";
			PropFeature existingFeature = null;
			
			Model model = baseFeature.getModel();
			List<PropFeature> plotGroups = (List<PropFeature>) (List) model.result().getActiveList();
			List<PropFeature> children;
			for (PropFeature plotGroup : plotGroups) {
				children = (List<PropFeature>) (List) ((ResultFeature)plotGroup).feature().getActiveList();
				// A match needs exactly one child, of the chosen operation type, whose source kind
				// and the tag stored under that kind both equal the given feature's.
				if(children.size() == 1 && operationID.toString().equals(children.get(0).getType()) && mySource.equals(children.get(0).getString("source")) &&
						baseFeature.tag().equals(children.get(0).getString(mySource))) {
					existingFeature = children.get(0);
					break;
				}
			}
	
			if(existingFeature == null) {
				String pgTag = model.result().getFeature().uniquetag("pg");
				String tblTag;
				
				model.result().create(pgTag, plotGroupId).set("data", "none");
				tblTag = plotGroupId == 1 ? "tblp1" : "tbls1";
				PropFeature tbl = model.result(pgTag).create(tblTag, operationID.toString());
				tbl.set("source", mySource).set(mySource, baseFeature.tag());
				desktop.getModelContext().setContext(tbl);
			} else {
				ICsModelContext context = desktop.getModelContext();			
				if(existingFeature.equals(desktop.getModelContext().getContext())) {
					desktop.getActionManager().getAction(new CsActionInfo("post_execute")).triggerAction();
				} else {
					context.setContext(existingFeature);
				}
			}
		}	
	}
}
