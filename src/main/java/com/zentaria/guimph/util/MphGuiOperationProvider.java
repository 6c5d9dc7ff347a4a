/*
 * Builds GUI operation objects from an operation type, optionally narrowed by an identifier
 * string. createFeatureData picks a handler class from the type and then from idStr, and
 * createSequenceData maps a type alone to a list- or sequence-level operation. Either method may
 * return null when nothing matches.
 */
package com.zentaria.guimph.util;

import com.zentaria.guimph.ParamGroupResetToolBarOperation;
import com.zentaria.guimph.ParamGroupSetFromCaseOperation;
import com.zentaria.guimph.CoordsysMenuContributor;
import com.zentaria.guimph.material.MaterialFeatureMenuOperation;
import com.zentaria.guimph.material.MaterialListMenuOperation;
import com.zentaria.guimph.nodegroup.GlobalNodeGroupHandler;
import com.zentaria.guimph.nodegroup.ModelNodeGroupHandler;
import com.zentaria.guimph.nodegroup.MaterialGroupOperation;
import com.zentaria.guimph.study.AnalysisOperation;
import com.zentaria.guimph.study.BatchJobsStudyOperation;
import com.zentaria.guimph.study.SolverSequenceStudyOperation;
import com.zentaria.guimph.study.StudyOperation;
import com.zentaria.guimph.view.AxisViewOperation;
import com.zentaria.guimph.view.LightViewOperation;
import com.zentaria.guimph.view.ResultViewOperation;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.model.operations.CoordsysID;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.IMaterialOperationID;
import com.zentaria.model.operations.operationID.NodeGroupOperationID;
import com.zentaria.model.operations.operationID.ViewOperationID;

import java.util.Locale;

public class MphGuiOperationProvider
  implements IGuiOperationProvider
{
  public IGuiOperation createFeatureData(OperationType operation, String idStr)
  {
    IGuiOperation result = null;
    switch (operation)
    {
    case ANALYSIS:
      return new AnalysisOperation(idStr);
    case COORDSYS:
      // A null idStr yields the default contributor instead of a lookup.
      if (idStr != null) {
        CoordsysID id = CoordsysID.valueOf(idStr);
        return new CoordsysMenuContributor(id);
      }
      return new CoordsysMenuContributor();
    case MATERIAL:
      // The lookup table is keyed by the raw idStr, so an unregistered string gives null.
      IMaterialOperationID operationID = 
        (IMaterialOperationID)IMaterialOperationID.idToOperationID.get(idStr);
      if (operationID != null) {
        return new MaterialFeatureMenuOperation(operationID);
      }
      // Breaking out reaches the final return, so an unmatched material ID produces null.
      break;
    case NODEGROUP:
      // The three checks run in order and the first match wins, so an idStr matching several types
      // goes to the global handler.
      if (NodeGroupOperationID.GLOBALDEFINITIONS.isOfType(idStr)) {
        result = new GlobalNodeGroupHandler(NodeGroupOperationID.fromOperationID(idStr));
      }
      else if (NodeGroupOperationID.DEFINITIONS.isOfType(idStr)) {
        result = new ModelNodeGroupHandler(NodeGroupOperationID.fromOperationID(idStr));
      }
      else if (NodeGroupOperationID.MATERIAL.isOfType(idStr)) {
        result = new MaterialGroupOperation(NodeGroupOperationID.fromOperationID(idStr));
      }
      // Stays null when idStr matches none of the three node group types.
      return result;
    case PARAMGROUP:
      return new ParamGroupSetFromCaseOperation();
    case PARAMGROUPCASE:
      return new ParamGroupResetToolBarOperation();
    case VIEW:
      // Uppercasing with Locale.ENGLISH keeps the name independent of the default locale, so
      // "modelview3d" becomes MODELVIEW3D. A null idStr throws NullPointerException, and a name
      // with no matching constant throws IllegalArgumentException.
      ViewOperationID opID = ViewOperationID.valueOf(idStr.toUpperCase(Locale.ENGLISH));
      switch (opID)
      {
      case MODELVIEW3D:
      case MODELVIEW2D:
      case MODELVIEW1D:
      case RESULTVIEW3D:
      case RESULTVIEW2D:
        return new LightViewOperation(opID);
      }
      return new AxisViewOperation(opID);
    }
    return result;
  }

  public IGuiOperation createSequenceData(OperationType operation)
  {
    IGuiOperation result = null;
    // Switching on a null operation throws NullPointerException.
    switch (operation)
    {
    case ANALYSIS:
      return new StudyOperation();
    case ANALYSISJOBS:
      return new BatchJobsStudyOperation();
    case ANALYSISSOLSEQ:
      return new SolverSequenceStudyOperation();
    case MATERIAL:
      return new MaterialListMenuOperation();
    case VIEW:
      return new ResultViewOperation();
    }
    // Types with no case here, such as COORDSYS or NODEGROUP, return null.
    return result;
  }
}
