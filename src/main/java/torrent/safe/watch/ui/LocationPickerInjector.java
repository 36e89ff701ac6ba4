/*
 * Static setters, one per dependency, each writing one package-private field of
 * LocationPickerDialog; locationsSource must be set before onAttach binds it.
 */
package torrent.safe.watch.ui;

import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.SelectionModels.SelectionBinder;

public final class LocationPickerInjector {

    public static void setLocationStore(LocationPickerDialog target, Broadcaster _value)
    {
        target.locationStore = _value;
    }
    public static void setLocationSettings(LocationPickerDialog target, EnginePresenter _value)
    {
        target.locationSettings = _value;
    }
    public static void setLocationsSource(LocationPickerDialog target, SelectionBinder _value)
    {
        target.locationsSource = _value;
    }

}
