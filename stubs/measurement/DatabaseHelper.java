// Stand-in for the Firebase Analytics database component, named by the unreachable case 24 of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

import android.database.sqlite.SQLiteDatabase;


public class DatabaseHelper extends BaseComponent {
    public DatabaseHelper(MeasurementService service) {
    }

    public void prune() {
    }

    public boolean isAvailable() {
        return false;
    }

    public SQLiteDatabase database() {
        return null;
    }
}
