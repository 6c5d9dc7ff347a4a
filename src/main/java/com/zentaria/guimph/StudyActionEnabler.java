package com.zentaria.guimph;

import com.zentaria.gui.ActionEnabler;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.analysis.StudyFeatureID;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.license.LicenseType;

/**
 * The StudyActionEnabler registeres a GuiEventListener and enables/disables a
 * ToggleDesktopAction depending on the current study state. If no study exists
 * the action is disabled, otherwise the action is enabled.
 *
 * For optimization studies it is also checked if allowed
 *
 *
 */
public class StudyActionEnabler extends ActionEnabler<ToggleDesktopAction>
{
  /**
   * Creates a StudyActionEnabler for the action given as parameter
   *
   * @param action the ToggleDesktopAction to update
   */
  public StudyActionEnabler(ToggleDesktopAction action)
  {
    super(action);
  }

  /**
   * The cast requires d to be an MphDesktopWindow, otherwise registration throws
   * ClassCastException. Only study-change and license-change events update the action, and all
   * others are ignored.
   */
  @Override
  public void attachGuiListener(final DesktopWindow d)
  {
    ((MphDesktopWindow) d).getGuiEventManager().addListener(new IGuiEventListener()
    {

      public void handleGuiEvent(GuiEvent event)
      {
        if ((GuiEvent.Type.CURRENTSTUDYSCHANGED.equals(event.getType()))
          || (GuiEvent.Type.ACTIVE_LICENCES_CHANGED.equals(event.getType())))
        {
          Study currentStudy = ((MphDesktopWindow) d).getGuiModel().getCurrentStudy();
          
          String tag = StudyActionEnabler.this.action.getTag();
          // Optimization actions need both a current study and an optimization license.
          if (StudyFeatureID.isOptimizationID(tag))
          {
            StudyActionEnabler.this.action.setEnabled((currentStudy != null)
              && (LicenseChecker.hasLicense(LicenseType.OPTIMIZATION)));
          }
          else if ("study_continue".equals(tag) || "study_update".equals(tag) || "clearsolutions".equals(tag))
          {
            if (currentStudy == null)
            {
            	StudyActionEnabler.this.action.setEnabled(false);
            }
            else
            {
              // For continue, update and clear solutions, when the event's desktop is an
              // MphDesktopWindow, SolutionRunner handles the toolbar and this action is not set
              // here. Any other desktop enables it directly.
              DesktopWindow d = event.getDesktop(); 
              if (d instanceof MphDesktopWindow)
              {
                SolutionRunner.populateToolbar((MphDesktopWindow) d, currentStudy);
              }
              else
              {
              	StudyActionEnabler.this.action.setEnabled(true);
              }
            }
          }
          else
          {
          	// All other tags follow whether a current study exists.
          	StudyActionEnabler.this.action.setEnabled(currentStudy != null);
          }
        }
      }
    });
  }
}
