/*
 * Checks whether the CAD license allows a 3D geometry sequence to be built up to a given feature
 * or to its end. checkCadLicenseUpTo does the work, and the other methods only choose the range or
 * loop over the model's geometry sequences. Sequences using the ZENTARIA kernel raise an exception
 * for the first active feature that needs CAD. Otherwise the check passes if the CAD Import
 * license is available, and if not it checks a license out and may offer to switch the sequence to
 * the ZENTARIA kernel. A separate helper clears the geometry and meshes of a mesh-defined sequence
 * after confirmation.
 */
package com.zentaria.guimph.util;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.nativeutil.licensing.LicenseInfo;
import com.zentaria.util.exceptions.LicenseException;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlLocale;

import java.util.Arrays;

public class CadLicenseChecks {
    /**
     * The last index checked is the final feature when b2 is true, else the index of geomFeature,
     * moved back one when b is true. For example, a feature at index 3 with b true checks indices
     * 0 to 2. With no feature and b2 false the index is -1, so neither loop runs and the method
     * returns true. It returns false only when the user declines the switch to the ZENTARIA
     * kernel.
     */
    public static boolean checkCadLicenseUpTo(final MphDesktopWindow mphDesktopWindow, final GeomSequence geomSequence, final GeomFeature geomFeature, final boolean b, final boolean b2) {
        // Only 3D sequences are checked; every other dimension passes at once.
        if (geomSequence.getSDim() != 3) {
            return true;
        }
        final GeomFeatureList feature = geomSequence.getFeature();
        final int n = -1;
        int n2;
        if (b2) {
            n2 = feature.size() - 1;
        }
        else if (geomFeature != null) {
            n2 = feature.index(geomFeature.tag());
            if (b) {
                --n2;
            }
        }
        else {
            n2 = n;
        }
        // With the ZENTARIA kernel, the first active feature that needs CAD makes
        // throwCadKernelException be called.
        if ("zentaria".equals(geomSequence.geomRep())) {
            GeomFeature geomFeature2 = null;
            for (int i = 0; i <= n2; ++i) {
                final GeomFeature geomFeature3 = (GeomFeature)feature.get(i);
                if (geomFeature3.isActive() && geomFeature3.getOperation().requireCad()) {
                    geomFeature2 = geomFeature3;
                    break;
                }
            }
            if (geomFeature2 != null) {
                GeomSequenceUtil.throwCadKernelException(geomFeature2);
            }
            return true;
        }
        // When CAD Import is among the available licenses, no checkout is needed.
        if (Arrays.asList(LicenseInfo.getAvailableLicenses()).contains(LicenseType.CADIMPORT)) {
            return true;
        }
        boolean b3 = false;
        GeomFeature geomFeature4 = null;
        // Records whether any active feature in range needs a CAD license, and keeps the first
        // active feature whose operation requires CAD.
        for (int j = 0; j <= n2; ++j) {
            final GeomFeature geomFeature5 = (GeomFeature)feature.get(j);
            if (geomFeature5.isActive()) {
                if (GeomSequenceUtil.containsCadLicense(geomFeature5.getRequiredLicenses(false))) {
                    b3 = true;
                }
                if (geomFeature4 == null && geomFeature5.getOperation().requireCad()) {
                    geomFeature4 = geomFeature5;
                }
            }
        }
        if (b3) {
            try {
                // The argument is null when a feature needs a CAD license but none strictly
                // requires CAD; only that case reaches the dialog below.
                GeomSequenceUtil.checkOutCad(geomFeature4);
            }
            catch (LicenseException ex) {
                if (geomFeature4 == null) {
                    // Without a CAD-only feature the geometry can be rebuilt with the ZENTARIA kernel instead
                    if (mphDesktopWindow.getViewManager().showQuestionDialog(QuestionView.Type.QUESTION, "#" + geomSequence.label(), "#" + FlLocale.getString("Could_not_obtain_license_for_CAD_Import_Module_functionality") + "\n" + FlLocale.getString("Rebuild_geometry_using_ZENTARIA_kernel")) != QuestionView.Answer.YES) {
                        return false;
                    }
                    // After the switch the method falls through and returns true.
                    geomSequence.geomRep("zentaria");
                    mphDesktopWindow.appendLogMessage("X_Changed_representation_to_ZENTARIA_kernel#" + geomSequence.label());
                }
                else {
                    // A feature that cannot be built without CAD cannot fall back to the ZENTARIA
                    // kernel, so the license failure goes to the caller.
                    throw ex;
                }
            }
        }
        return true;
    }
    
    public static boolean checkCadLicenseAtFeature(final MphDesktopWindow mphDesktopWindow, final GeomSequence geomSequence, final GeomFeature geomFeature) {
        if (geomSequence == null) {
            return true;
        }
        return checkCadLicenseUpTo(mphDesktopWindow, geomSequence, geomFeature, false, false);
    }
    
    public static boolean checkCadLicenseForSequence(final MphDesktopWindow mphDesktopWindow, final GeomSequence geomSequence) {
        if (geomSequence == null) {
            return true;
        }
        return checkCadLicenseUpTo(mphDesktopWindow, geomSequence, null, false, true);
    }
    
    public static boolean checkCadLicenseForModel(final MphDesktopWindow mphDesktopWindow) {
        for (final GeomSequence geomSequence : mphDesktopWindow.getModel().geom()) {
            // Only sequences that support physics are checked, and the first one that fails stops
            // the loop.
            if (geomSequence.supportsPhysics() && !checkCadLicenseForSequence(mphDesktopWindow, geomSequence)) {
                return false;
            }
        }
        return true;
    }
    
    public static void setAutoSwitchToCad(final MphDesktopWindow mphDesktopWindow, final boolean allowAutoSwitchToCad) {
        for (final GeomSequence geomSequence : mphDesktopWindow.getModel().geom()) {
            // Only 3D physics sequences get the flag, matching the dimension that
            // checkCadLicenseUpTo checks.
            if (geomSequence.supportsPhysics() && geomSequence.getSDim() == 3) {
                geomSequence.setAllowAutoSwitchToCad(allowAutoSwitchToCad);
            }
        }
    }
    
    /**
     * Returns true without doing anything for sequences not defined by a mesh. A confirmation is
     * asked only if some mesh has more than one feature or was generated via the API; otherwise
     * clearing goes ahead silently. The result says whether the meshes were cleared.
     */
    public static boolean replaceGeometryAndMeshIfConfirmed(final GeomSequence geomSequence, final MphDesktopWindow mphDesktopWindow) {
        if (!geomSequence.isDefinedByMesh()) {
            return true;
        }
        boolean b = true;
        for (final String s : geomSequence.meshes()) {
            final MeshSequence mesh = geomSequence.getModel().mesh(s);
            if (mesh.feature().size() > 1 || mesh.isGeneratedUsingAPI()) {
                b = false;
                break;
            }
        }
        if (!b) {
            b = (QuestionView.Answer.YES == mphDesktopWindow.getViewManager().showQuestionDialog(QuestionView.Type.QUESTION, "Confirm_operation", "This_will_clear_your_current_geometry_and_mesh"));
        }
        if (b) {
            for (final String s2 : geomSequence.meshes()) {
                final MeshSequence mesh2 = geomSequence.getModel().mesh(s2);
                // A mesh that is its own master sequence is emptied in place, while any other mesh
                // is removed from the model's mesh list.
                if (mesh2 == mesh2.getMasterSequence()) {
                    mesh2.feature().clear();
                    mesh2.clearMesh();
                }
                else {
                    geomSequence.getModel().mesh().remove(s2);
                }
            }
        }
        return b;
    }
}
