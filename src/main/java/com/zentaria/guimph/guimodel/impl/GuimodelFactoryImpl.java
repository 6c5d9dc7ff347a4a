/*
 * Builds the GUI model's objects and converts its custom data types to and from strings, on top of
 * EMF's EFactoryImpl. init() first asks EMF's global package registry for the factory registered
 * under this package's namespace URI, and creates a new instance only when that lookup fails or
 * finds nothing. create() picks one of the five model implementation classes by classifier ID.
 * createFromString() and convertToString() route the data-type IDs to typed wrapper methods, which
 * all leave the actual conversion to EFactoryImpl. Any unrecognised ID throws
 * IllegalArgumentException.
 */
package com.zentaria.guimph.guimodel.impl;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.draw.GeomMap;
import com.zentaria.guimph.guimodel.GuiMeshModel;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.guimodel.GuiSavePointSubModel;
import com.zentaria.guimph.guimodel.GuiSubModel;
import com.zentaria.guimph.guimodel.GuiWorkPlaneModel;
import com.zentaria.guimph.guimodel.GuimodelFactory;
import com.zentaria.guimph.guimodel.GuimodelPackage;
import com.zentaria.guimph.util.ShowExpandListener;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.TableFeature;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class GuimodelFactoryImpl extends EFactoryImpl implements GuimodelFactory {
  /**
   * Creates the default factory implementation.
   */
  public static GuimodelFactory init() {
    try {
      // The registry lookup is keyed by the namespace URI. If the factory registered there is not
      // a GuimodelFactory, the cast throws, and the catch below handles that.
      GuimodelFactory theGuimodelFactory = (GuimodelFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.zentaria.com/guimph/v1"); 
      if (theGuimodelFactory != null) {
        return theGuimodelFactory;
      }
    }
    catch (Exception exception) {
      // Any exception raised during the lookup is logged, not propagated, so that init can still
      // fall through to a fresh factory.
      EcorePlugin.INSTANCE.log(exception);
    }
    // This line is reached when the lookup threw or returned null, so init never returns null.
    return new GuimodelFactoryImpl();
  }

  /**
   * Creates an instance of the factory.
   */
  public GuimodelFactoryImpl() {
    super();
  }

  public EObject create(EClass eClass) {
    // IDs 0 to 4 are the model classes and 5 to 12 are the data types, so these numbers must stay
    // in step with the classifier IDs the package assigns. Passing a data type here falls to the
    // default branch and throws.
    switch (eClass.getClassifierID()) {
      case 0: return createGuiModel();
      case 1: return createGuiMeshModel();
      case 2: return createGuiSubModel();
      case 3: return createGuiWorkPlaneModel();
      case 4: return createGuiSavePointSubModel();
      default:
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  public Object createFromString(EDataType eDataType, String initialValue) {
    // Each data-type ID from 5 to 12 has a typed wrapper below. Sending an EClass ID such as 0 to
    // this method throws instead of creating an object.
    switch (eDataType.getClassifierID()) {
      case 5:
        return createSelectionFromString(eDataType, initialValue);
      case 6:
        return createMphDesktopWindowFromString(eDataType, initialValue);
      case 7:
        return createGuiViewTypeFromString(eDataType, initialValue);
      case 8:
        return createGeomObjectMapFromString(eDataType, initialValue);
      case 9:
        return createGeomSequenceFromString(eDataType, initialValue);
      case 10:
        return createMeshSequenceFromString(eDataType, initialValue);
      case 11:
        return createShowExpandListenerFromString(eDataType, initialValue);
      case 12:
        return createTableFeatureFromString(eDataType, initialValue);
      default:
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }
  }

  /**
   * This mirrors createFromString ID for ID. Keep the two switches aligned when a data type is
   * added, or one direction of conversion will throw.
   */
  public String convertToString(EDataType eDataType, Object instanceValue) {
    switch (eDataType.getClassifierID()) {
      case 5:
        return convertSelectionToString(eDataType, instanceValue);
      case 6:
        return convertMphDesktopWindowToString(eDataType, instanceValue);
      case 7:
        return convertGuiViewTypeToString(eDataType, instanceValue);
      case 8:
        return convertGeomObjectMapToString(eDataType, instanceValue);
      case 9:
        return convertGeomSequenceToString(eDataType, instanceValue);
      case 10:
        return convertMeshSequenceToString(eDataType, instanceValue);
      case 11:
        return convertShowExpandListenerToString(eDataType, instanceValue);
      case 12:
        return convertTableFeatureToString(eDataType, instanceValue);
      default:
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }
  }

  public GuiModel createGuiModel() {
    // Each call returns a new, unattached object, and callers own it. The factory keeps no
    // reference to it.
    GuiModelImpl guiModel = new GuiModelImpl();
    return guiModel;
  }

  public GuiMeshModel createGuiMeshModel() {
    GuiMeshModelImpl guiMeshModel = new GuiMeshModelImpl();
    return guiMeshModel;
  }

  public GuiSubModel createGuiSubModel() {
    GuiSubModelImpl guiSubModel = new GuiSubModelImpl();
    return guiSubModel;
  }

  public GuiWorkPlaneModel createGuiWorkPlaneModel() {
    GuiWorkPlaneModelImpl guiWorkPlaneModel = new GuiWorkPlaneModelImpl();
    return guiWorkPlaneModel;
  }

  public GuiSavePointSubModel createGuiSavePointSubModel() {
    GuiSavePointSubModelImpl guiSavePointSubModel = new GuiSavePointSubModelImpl();
    return guiSavePointSubModel;
  }

  public Selection createSelectionFromString(EDataType eDataType, String initialValue) {
    // The parsing itself is done by EFactoryImpl's generic createFromString. This wrapper only
    // narrows the result type, and the cast throws if that result is not a Selection.
    return (Selection)super.createFromString(eDataType, initialValue);
  }

  public String convertSelectionToString(EDataType eDataType, Object instanceValue) {
    // This wrapper does no type check on instanceValue before handing it to EFactoryImpl's generic
    // conversion.
    return super.convertToString(eDataType, instanceValue);
  }

  public MphDesktopWindow createMphDesktopWindowFromString(EDataType eDataType, String initialValue) {
    return (MphDesktopWindow)super.createFromString(eDataType, initialValue);
  }

  public String convertMphDesktopWindowToString(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  public GuiInfo.GuiViewType createGuiViewTypeFromString(EDataType eDataType, String initialValue) {
    // This follows the same pattern as the Selection wrapper: the generic parse runs first, then
    // the result is cast to the nested GuiViewType.
    return (GuiInfo.GuiViewType)super.createFromString(eDataType, initialValue);
  }

  public String convertGuiViewTypeToString(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  public GeomMap createGeomObjectMapFromString(EDataType eDataType, String initialValue) {
    // The data type is named GeomObjectMap, but its Java type is GeomMap. The cast follows the
    // Java type.
    return (GeomMap)super.createFromString(eDataType, initialValue);
  }

  public String convertGeomObjectMapToString(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  public GeomSequence createGeomSequenceFromString(EDataType eDataType, String initialValue) {
    return (GeomSequence)super.createFromString(eDataType, initialValue);
  }

  public String convertGeomSequenceToString(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  public MeshSequence createMeshSequenceFromString(EDataType eDataType, String initialValue) {
    return (MeshSequence)super.createFromString(eDataType, initialValue);
  }

  public String convertMeshSequenceToString(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  public ShowExpandListener createShowExpandListenerFromString(EDataType eDataType, String initialValue) {
    // Here too EFactoryImpl handles the string, and only the cast is specific to this type.
    return (ShowExpandListener)super.createFromString(eDataType, initialValue);
  }

  public String convertShowExpandListenerToString(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  public TableFeature createTableFeatureFromString(EDataType eDataType, String initialValue) {
    return (TableFeature)super.createFromString(eDataType, initialValue);
  }

  public String convertTableFeatureToString(EDataType eDataType, Object instanceValue) {
    // All eight convert wrappers have the same body. Only the switch in convertToString tells them
    // apart.
    return super.convertToString(eDataType, instanceValue);
  }

  public GuimodelPackage getGuimodelPackage() {
    // This returns the package this factory instance was bound to, cast to GuimodelPackage.
    return (GuimodelPackage)getEPackage();
  }

  /**
   * @deprecated
   */
  @Deprecated
  public static GuimodelPackage getPackage() {
    // This reads the package's static singleton, not the package bound to this factory instance.
    // For a factory obtained through init(), the two may differ.
    return GuimodelPackage.eINSTANCE;
  }

} //GuimodelFactoryImpl
