package com.zentaria.guimph.guimodel.util;

import com.zentaria.guimph.guimodel.GuiMeshModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.GuiSavePointSubModel;
import com.zentaria.guimph.guimodel.GuiSubModel;
import com.zentaria.guimph.guimodel.GuiWorkPlaneModel;
import com.zentaria.guimph.guimodel.GuimodelPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * @see com.zentaria.guimph.guimodel.GuimodelPackage
 */
public class GuimodelAdapterFactory extends AdapterFactoryImpl {
  /**
   * The cached model package.
   */
  protected static GuimodelPackage guimodelPackage;

  /**
   * Creates an instance of the adapter factory.
   */
  public GuimodelAdapterFactory() {
    // The cache is static and shared by all instances. The first constructor call fills it and
    // later calls leave it unchanged.
    if (guimodelPackage == null) {
      guimodelPackage = GuimodelPackage.eINSTANCE;
    }
  }

  /**
   * Returns whether this factory is applicable for the type of the object.
   * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
   * @return whether this factory is applicable for the type of the object.
   */
  @Override
  public boolean isFactoryForType(Object object) {
    // This matches the package object itself, or any EObject whose class belongs to this package.
    // Any other object, including null, gives false.
    if (object == guimodelPackage) {
      return true;
    }
    if (object instanceof EObject) {
      // Package identity is compared by reference, so a class from a second copy of the package
      // does not match.
      return ((EObject)object).eClass().getEPackage() == guimodelPackage;
    }
    return false;
  }

  /**
   * The switch that delegates to the <code>createXXX</code> methods.
   */
  protected GuimodelSwitch<Adapter> modelSwitch =
    new GuimodelSwitch<Adapter>() {
      // Each case only delegates to an overridable create method. A null result makes the switch
      // fall through to supertype cases and then to defaultCase.
      @Override
      public Adapter caseGuiModel(GuiModel object) {
        return createGuiModelAdapter();
      }
      @Override
      public Adapter caseGuiMeshModel(GuiMeshModel object) {
        return createGuiMeshModelAdapter();
      }
      @Override
      public Adapter caseGuiSubModel(GuiSubModel object) {
        return createGuiSubModelAdapter();
      }
      @Override
      public Adapter caseGuiWorkPlaneModel(GuiWorkPlaneModel object) {
        return createGuiWorkPlaneModelAdapter();
      }
      @Override
      public Adapter caseGuiSavePointSubModel(GuiSavePointSubModel object) {
        return createGuiSavePointSubModelAdapter();
      }
      @Override
      public Adapter defaultCase(EObject object) {
        return createEObjectAdapter();
      }
    };

  /**
   * Creates an adapter for the <code>target</code>.
   * @param target the object to adapt.
   * @return the adapter for the <code>target</code>.
   */
  @Override
  public Adapter createAdapter(Notifier target) {
    // The cast requires the target to be an EObject. Any other Notifier throws ClassCastException.
    return modelSwitch.doSwitch((EObject)target);
  }


  /**
   * Creates a new adapter for an object of class '{@link com.zentaria.guimph.guimodel.GuiModel <em>Gui Model</em>}'.
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * @return the new adapter.
   * @see com.zentaria.guimph.guimodel.GuiModel
   */
  public Adapter createGuiModelAdapter() {
    // Null means no adapter for this class. A subclass overrides only the cases it needs, and the
    // switch tries the supertype cases after it.
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.zentaria.guimph.guimodel.GuiMeshModel <em>Gui Mesh Model</em>}'.
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * @return the new adapter.
   * @see com.zentaria.guimph.guimodel.GuiMeshModel
   */
  public Adapter createGuiMeshModelAdapter() {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.zentaria.guimph.guimodel.GuiSubModel <em>Gui Sub Model</em>}'.
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * @return the new adapter.
   * @see com.zentaria.guimph.guimodel.GuiSubModel
   */
  public Adapter createGuiSubModelAdapter() {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.zentaria.guimph.guimodel.GuiWorkPlaneModel <em>Gui Work Plane Model</em>}'.
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * @return the new adapter.
   * @see com.zentaria.guimph.guimodel.GuiWorkPlaneModel
   */
  public Adapter createGuiWorkPlaneModelAdapter() {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link com.zentaria.guimph.guimodel.GuiSavePointSubModel <em>Gui Save Point Sub Model</em>}'.
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * @return the new adapter.
   * @see com.zentaria.guimph.guimodel.GuiSavePointSubModel
   */
  public Adapter createGuiSavePointSubModelAdapter() {
    return null;
  }

  /**
   * Creates a new adapter for the default case.
   * This default implementation returns null.
   * @return the new adapter.
   */
  public Adapter createEObjectAdapter() {
    // This is reached last for every object. Returning null here means createAdapter yields null.
    return null;
  }

} //GuimodelAdapterFactory
