// Stand-in for the B4A runtime's GPS library (written from this app's calls), over LocationManager:
// fixes raise <event>_locationchanged and satellite updates <event>_gpsstatus with a List of GpsSatellite.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Constructor;

public class GPS {
	private String eventName;
	private LocationListener listener;
	private GnssStatus.Callback statusCallback;

	private static LocationManager manager() {
		return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public boolean getGPSEnabled() {
		return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public Intent getLocationSettingsIntent() {
		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	public void Start(final BA ba, long minimumTime, float minimumDistance) {
		listener = new LocationListener() {
			public void onLocationChanged(Location location) {
				LocationWrapper l = new LocationWrapper();
				l.setObject(location);
				ba.raiseEvent(null, eventName + "_locationchanged", l);
			}
		};
		statusCallback = new GnssStatus.Callback() {
			public void onSatelliteStatusChanged(GnssStatus status) {
				List satellites = new List();
				satellites.Initialize();
				try {
					// Satellites in this stub carry only the svid passed to GpsSatellite's hidden
					// constructor, so their other values stay at defaults. B4A's library reports
					// the satellites with the status data the platform supplies.
					Constructor<GpsSatellite> c = GpsSatellite.class.getDeclaredConstructor(int.class);
					c.setAccessible(true);
					for (int i = 0; i < status.getSatelliteCount(); i++)
						satellites.Add(c.newInstance(status.getSvid(i)));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				ba.raiseEvent(null, eventName + "_gpsstatus", satellites);
			}
		};
		manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener, BA.handler.getLooper());
		manager().registerGnssStatusCallback(statusCallback, BA.handler);
	}

	public void Stop() {
		manager().removeUpdates(listener);
		manager().unregisterGnssStatusCallback(statusCallback);
	}
}
