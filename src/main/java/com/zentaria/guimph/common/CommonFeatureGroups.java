/*
 * Builds the feature groups shown for a common feature in one pass over its property blocks,
 * keeping block order and skipping blocks that are not visible for the feature. The block named
 * after the model-input group becomes two linked groups that share one getter/setter, and that
 * setter writes through the desktop window's command stack. Every other visible block gets a plain
 * property-block group from the inherited factory.
 */
package com.zentaria.guimph.common;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.material.MaterialFeatureGroups;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.views.CommonModelInputsFeatureGroup;
import com.zentaria.guimph.views.ModelInputRequestedFeatureGroup;
import com.zentaria.model.applapi.MaterialDB;
import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.operations.IPropBlock;
import com.zentaria.model.util.CommonFeatureUtil;
import com.zentaria.nativeutil.properties.PropSet;

import java.util.ArrayList;
import java.util.List;

public class CommonFeatureGroups extends MaterialFeatureGroups {

  public static FeatureGroup[] createCommonGroups(DesktopWindow desktopWindow, IPropBlock[] blocks, CommonFeature feature) {
    
    PropSet typeInfo = feature.getOperation().getPropSet();
    List<FeatureGroup>  groups = new ArrayList<>(blocks.length);
    
    for(int i=0; i<blocks.length; i++) {
      if(blocks[i].isVisible(feature)) {
      	// The model-input block expands to two groups instead of one, so the result can hold more
      	// groups than there are visible blocks.
      	if (MaterialDB.ModelInputPropID.minpGroup.name().equals(blocks[i].getName()))
      	{
      		// Setting the modified value is wrapped in a ModelCommand and run on the command stack
      		// instead of being set on the feature directly. The cast requires the desktop window
      		// to be an MphDesktopWindow, or a ClassCastException is thrown when a value is set.
      		CommonFeatureUtil.GetSetPhysicalQuantity getSetModified= new CommonFeatureUtil.GetSetPhysicalQuantity(feature, 
      				value ->
      				{
      					ModelCommand command= new ModelCommand(feature.getModel())
      							{

									@Override
									public void execute() {
										feature.set(MaterialDB.ModelInputPropID.modified.getName(), value); 
									}
      								
      							};
      					
                        ((MphDesktopWindow) desktopWindow).getCommandStack().execute(command);
                        
      				}
      				);
      		
      		// The requested group is built first because the inputs group takes it as an argument,
      		// and both groups share getSetModified.
      		ModelInputRequestedFeatureGroup requestedGroup = new ModelInputRequestedFeatureGroup(feature, getSetModified);
      		groups.add(requestedGroup);
      		groups.add(new CommonModelInputsFeatureGroup(blocks[i], feature, getSetModified, requestedGroup));
      	}
        else
        {
      	groups.add(createPropBlockGroup(desktopWindow, blocks[i], typeInfo, feature));
        }
      }
    }
    
		return groups.toArray(new FeatureGroup[groups.size()]);
  }
  
  
}
