/*
 * Saves the cluster and remote-run settings of the target feature as default preferences.
 * Properties from the first list go to "cluster.settings.<name>" when the feature's
 * clustersettings is "on". Those from the second go to "remote.settings.<name>" when
 * remotesettings is "on". Properties the feature lacks are skipped, and both preference stores are
 * then written out.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class SaveClusterDefaultsAction extends MphContextAction
{
    public SaveClusterDefaultsAction()
    {
        super("propfeature_clusterdefault",
              "Save_as_default",
              new CsIcon("save.png"));
    }
    
    @Override
    protected void doAction()
    {
        PropFeature activeFeature = (PropFeature)getTargetContext();
        Preferences pref = Preferences.getInstance();

        String clustername1[] = { "clustertype", "schedargs",
                                  "hostfile", "mpiargs",
                                  "scheduler", "clusteruser",
                                  "batchdir", "serverdir",
                                  "rundir", "comsoldir",
                                  "precmd", "postcmd",
                                  "maxrestart", "maxalive",
                                  "sgequeue", "mpipath",
                                  "mpibootstrap",
                                  "specbatchdir",
                                  "specserverdir",
                                  "specclusterdir"};

        // Example: with clustersettings "on" and hostfile "hosts.txt", the preference
        // cluster.settings.hostfile becomes "hosts.txt"; with clustersettings "off", nothing from
        // this list is stored.
        for (int i = 0; i < clustername1.length; i++)
        {
            String tmp = clustername1[i];
            if (activeFeature.hasProperty(tmp))
            {
                if ("on".equals(activeFeature.getString("clustersettings")))
                    pref.setPreference("cluster.settings."+tmp, activeFeature.getString(tmp));
            }
        }
        
        // This runs after the loop, so a "user" property overwrites any clusteruser value stored
        // from the list above.
        if (activeFeature.hasProperty("user"))
        {
            if ("on".equals(activeFeature.getString("clustersettings")))
                pref.setPreference("cluster.settings.clusteruser", activeFeature.getString("user"));
        }

        // These are stored under a separate prefix and gated by remotesettings instead of
        // clustersettings.
        String clustername2[] = { "remotecmd", "sshcmd", "sshusercmd", "sshpath",
                                  "sshkey", "sshports", "sshporthost", "sshargs", "sshuser",
                                  "filecmd", "filetransferto", "filetransferfrom",
                                  "remoteusercmd", "filetransfercmd", "scpcmd", "scpusercmd",
                                  "scppath", "scpkey", "scpargs", "scpuser",
                                  "filetransfertousercmd", "filetransferfromusercmd",
                                  "remotehostssrc", "remotehostsfile", "remotehosts", "remoteos" };


        for (int i = 0; i < clustername2.length; i++)
        {
            String tmp = clustername2[i];
            if (activeFeature.hasProperty(tmp))
            {
                if ("on".equals(activeFeature.getString("remotesettings")))
                    pref.setPreference("remote.settings."+tmp, activeFeature.getString(tmp));
            }
        }
       
        // Saves the store that received the values, then also saves the one returned by
        // getInstance(false).
        pref.savePreferences();
        Preferences.getInstance(false).savePreferences();
    }
    
    @Override
    public boolean runWithProgressThread()
    {
        return false;
    }
    
    @Override
    public UndoType updateSequenceState()
    {
        // Only preferences change, so nothing is recorded for undo.
        return UndoType.NONE;
    }
    
}
