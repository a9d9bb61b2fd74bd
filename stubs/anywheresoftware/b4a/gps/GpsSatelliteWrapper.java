// Stand-in for the B4A runtime's GpsSatellite (written from this app's calls).
package anywheresoftware.b4a.gps;

import android.location.GpsSatellite;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GpsSatelliteWrapper extends AbsObjectWrapper<GpsSatellite> {
}
