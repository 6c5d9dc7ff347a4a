/*
 * Snapshots a feature's coords and snapcoords values, read under a property-name prefix, at
 * construction so that save can write back the current values when they have changed.
 */
package com.zentaria.guimph.probes;

import com.zentaria.model.dbimodel.PropFeature;

import java.util.Arrays;

public class ProbeCoordinates
{
  private final PropFeature feature;
  private final String prefix;
  private final double[] coords;
  private final String[] snapCoords;
  
  public ProbeCoordinates(PropFeature feature, String prefix)
  {
    this.feature = feature;
    this.prefix = prefix;
    this.coords = feature.getDoubleArray(prefix + "coords");
    this.snapCoords = feature.getStringArray(prefix + "snapcoords");
  }
  
  public void save(boolean force)
  {
    double[] cds = this.feature.getDoubleArray(this.prefix + "coords");
    String[] snapCds = this.feature.getStringArray(this.prefix + "snapcoords");
    // Arrays.equals treats two null arrays as equal, so a property absent in both reads is
    // rewritten only when force is true.
    if ((!Arrays.equals(this.coords, cds)) || (force)) {
      this.feature.set(this.prefix + "coords", cds);
    }
    if ((!Arrays.equals(this.snapCoords, snapCds)) || (force)) {
      this.feature.set(this.prefix + "snapcoords", snapCds);
    }
  }
}
