package app.data;

import java.util.ArrayList;

import app.model.Casino;

/**
 * The casino operations the home screen uses; GameDatabase implements them on SQLite.
 */
public abstract class LocationRepository {

    public abstract long deleteCasino(long casinoId);

    public abstract long insertCasino(Casino casino);

    /**
     * Raw list of the casinos stored under the given location id.
     */
    public abstract ArrayList getCasinosByLocation(long locationId);
}
