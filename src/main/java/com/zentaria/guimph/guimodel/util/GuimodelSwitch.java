package com.zentaria.guimph.guimodel.util;

import com.zentaria.guimph.guimodel.GuiMeshModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.GuiSavePointSubModel;
import com.zentaria.guimph.guimodel.GuiSubModel;
import com.zentaria.guimph.guimodel.GuiWorkPlaneModel;
import com.zentaria.guimph.guimodel.GuimodelPackage;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * @see com.zentaria.guimph.guimodel.GuimodelPackage
 */
public class GuimodelSwitch<T> {
  /**
   * The cached model package
   */
  protected static GuimodelPackage guimodelPackage;

  /**
   * Creates an instance of the switch.
   */
  public GuimodelSwitch() {
    // The cache is static and shared by all switch instances. It is filled once, on first
    // construction.
    if (guimodelPackage == null) {
      guimodelPackage = GuimodelPackage.eINSTANCE;
    }
  }

  /**
   * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
   * @return the first non-null result returned by a <code>caseXXX</code> call.
   */
  public T doSwitch(EObject theEObject) {
    // theEObject must not be null, because its eClass is read first.
    return switchOnEClass(theEObject.eClass(), theEObject);
  }

  /**
   * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
   * @return the first non-null result returned by a <code>caseXXX</code> call.
   */
  protected T switchOnEClass(EClass theEClass, EObject theEObject) {
    // Only classes owned directly by this package are dispatched by classifier ID.
    if (theEClass.eContainer() == guimodelPackage) {
      return switchOnClassifierId(theEClass.getClassifierID(), theEObject);
    }
    else {
      // For a class from another package, only the first supertype is followed. A model class
      // reached through a later supertype is never tried, and a class with no supertypes goes
      // straight to defaultCase.
      List<EClass> eSuperTypes = theEClass.getESuperTypes();
      return
        eSuperTypes.isEmpty() ?
          defaultCase(theEObject) :
          switchOnEClass(eSuperTypes.get(0), theEObject);
    }
  }

  /**
   * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
   * @return the first non-null result returned by a <code>caseXXX</code> call.
   */
  protected T switchOnClassifierId(int classifierID, EObject theEObject) {
    switch (classifierID) {
      case 0: {
        GuiModel guiModel = (GuiModel)theEObject;
        T result = caseGuiModel(guiModel);
        // GuiModel has no model supertype, so a null result falls back to defaultCase directly.
        // The same applies to GuiMeshModel and GuiSubModel below.
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 1: {
        GuiMeshModel guiMeshModel = (GuiMeshModel)theEObject;
        T result = caseGuiMeshModel(guiMeshModel);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 2: {
        GuiSubModel guiSubModel = (GuiSubModel)theEObject;
        T result = caseGuiSubModel(guiSubModel);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 3: {
        GuiWorkPlaneModel guiWorkPlaneModel = (GuiWorkPlaneModel)theEObject;
        T result = caseGuiWorkPlaneModel(guiWorkPlaneModel);
        // The most specific case is tried first. GuiWorkPlaneModel falls back to its supertype
        // GuiSubModel before defaultCase. A non-null caseGuiWorkPlaneModel therefore hides
        // caseGuiSubModel.
        if (result == null) result = caseGuiSubModel(guiWorkPlaneModel);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 4: {
        GuiSavePointSubModel guiSavePointSubModel = (GuiSavePointSubModel)theEObject;
        T result = caseGuiSavePointSubModel(guiSavePointSubModel);
        // GuiSavePointSubModel also falls back to GuiSubModel before defaultCase. The order is
        // most specific to least specific.
        if (result == null) result = caseGuiSubModel(guiSavePointSubModel);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      // An ID not known to this switch gets defaultCase rather than an exception, unlike the
      // factory.
      default: return defaultCase(theEObject);
    }
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Gui Model</em>'.
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Gui Model</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
   */
  public T caseGuiModel(GuiModel object) {
    // Returning null here does not end the switch. It lets the next fallback run, and only a
    // non-null value stops it.
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Gui Mesh Model</em>'.
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Gui Mesh Model</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
   */
  public T caseGuiMeshModel(GuiMeshModel object) {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Gui Sub Model</em>'.
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Gui Sub Model</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
   */
  public T caseGuiSubModel(GuiSubModel object) {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Gui Work Plane Model</em>'.
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Gui Work Plane Model</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
   */
  public T caseGuiWorkPlaneModel(GuiWorkPlaneModel object) {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Gui Save Point Sub Model</em>'.
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Gui Save Point Sub Model</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
   */
  public T caseGuiSavePointSubModel(GuiSavePointSubModel object) {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
   * This implementation returns null;
   * returning a non-null result will terminate the switch, but this is the last case anyway.
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject)
   */
  public T defaultCase(EObject object) {
    // This is the last resort for every path. If it returns null, doSwitch returns null.
    return null;
  }

} //GuimodelSwitch
