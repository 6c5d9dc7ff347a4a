package com.zentaria.guimph.util;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.views.MphMainAxisView;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.util.methods.ActionUtils;

/**
 * A class that contains the camera properties (position vector, view
 * direction, up vector and rotation point) of the current or first 3D view.
 */
public class CameraOrientation {


    private final double[] position;
    private final double[] target;
    private final double[] up;
    private final double[] rotationPoint;

    /**
     * Creates the <code>CameraOrientation</code>.
     *
     * @param window The desktop window.
     */
    public CameraOrientation(MphDesktopWindow window) {
        // The camera comes from the current view if it is 3D, otherwise from the model's first 3D
        // view. If neither exists, fixed defaults are used.
        ViewFeature camera = null;
        MphMainAxisView mav = window.getMainGuiAxisView();
        if (mav != null) {
            ViewBase view = mav.getCurrentView();
            if (view instanceof View) {
                View theView = (View)view;
                if (theView.getSDim() == 3) {
                    camera = theView.getCamera();
                }
            }
        }
        if (camera == null) {
            for (View view: window.getModel().view()) {
                if (view.getSDim() == 3) {
                    camera = view.camera();
                    break;
                }
            }
        }

        if (camera == null) {
            position = com.zentaria.core.view.camera.CameraDefaults.POSITION;
            // In the default case target is already a unit direction along y, with up along z and
            // the rotation point at the origin. position refers to the shared default array, so
            // callers must not modify what getPosition() returns.
            target = new double[] {0, 1, 0};
            up = new double[] {0, 0, 1};
            rotationPoint = new double[] {0, 0, 0};
        } else {
            // target is stored as a direction, not a point. For example, position (0, 0, 10) and
            // target point (0, 0, 0) give (0, 0, -10), which is normalized to (0, 0, -1).
            position = camera.getDoubleArray("position"); //$NON-NLS-1$
            // Normalized direction from the position to the target.
            target = ActionUtils.subtract(camera.getDoubleArray("target"), position); //$NON-NLS-1$
            ActionUtils.normalize(target);
            up = camera.getDoubleArray("up"); //$NON-NLS-1$
            rotationPoint = camera.getDoubleArray("rotationpoint"); //$NON-NLS-1$
        }
    }

    /**
     * The position coordinates.
     *
     * @return coordinates.
     */
    public double[] getPosition() {
        return position;
    }

    /**
     * The normalized direction from the position to the target.
     *
     * @return coordinates.
     */
    public double[] getTarget() {
        return target;
    }

    /**
     * The up vector coordinates.
     *
     * @return coordinates.
     */
    public double[] getUp() {
        return up;
    }

    /**
     * The rotation point coordinates.
     *
     * @return coordinates.
     */
    public double[] getRotationPoint() {
        return rotationPoint;
    }


}
