/*
 * Gives graphics code access to the submodel of the current geometry sequence and the current plot
 * group, both taken from the GUI model of the pick context.
 */
package com.zentaria.guimph;

import com.zentaria.guigraphics.GraphicsContextProvider;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.guimph.guimodel.internal.IGuiModelInternal;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.nativeutil.data.SubModelData;

public class SubModelProvider extends GraphicsContextProvider {

    public SubModelProvider(GraphicsPickContext context) {
        super(context);
    }

    public SubModelData getSubModel() {
        IGeomSequence sequence = getGeomSequence();
        return context.getGuiModel().getCreateSubModel(sequence).getData();
    }
    
    @Override
    public ResultFeature getCurrentPlotGroup() {
        // The GUI model is cast to its internal interface to reach the current plot group.
        return ((IGuiModelInternal)context.getGuiModel()).getCurrentPlotGroup();        
    }
}
