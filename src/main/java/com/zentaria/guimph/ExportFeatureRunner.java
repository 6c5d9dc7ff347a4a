/*
 * Starts an export of a result feature through the export_execute action, after checking the
 * export target and flagging a blank file name.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.ContextTargetAction;
import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.ResultBaseFeature;
import com.zentaria.model.operations.operationID.ExportOperationID;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.exceptions.FlException;

public class ExportFeatureRunner extends AbstractResultsBackEnd
{
    public ExportFeatureRunner(MphDesktopWindow dt)
    {
        super(dt);
    }

    public void run(ResultBaseFeature feature)
    {
        // The feature must be an ExportFeature, or this cast throws.
        ExportFeature exportFeature = (ExportFeature) feature;
        // On a cluster, image exports are accepted only with a file target; any other target
        // throws before the action runs.
        if (SystemUtil.isCluster() && 
            ExportOperationID.isImage(exportFeature) && 
            !"file".equals(feature.getString("target")))
        {
            throw new FlException("Export_using_the_ZENTARIA_API_only_supports_file_targets");
        }
        
        String targetFile = exportFeature.getFilenameProperty();
        // getFilenameProperty names the property that holds the file name; a whitespace-only value
        // sets clearfilenameafterwards on the feature before the export.
        if (targetFile != null && 
            exportFeature.getString(targetFile).trim().length() == 0)
        {
            exportFeature.set("clearfilenameafterwards", true);
        }
        ContextTargetAction action = (ContextTargetAction) window.getActionManager().getAction("export_execute");
        action.setTarget(feature);
        action.triggerAction();
    }
}
