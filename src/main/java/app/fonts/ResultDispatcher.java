/*
 * Routes a TypefaceResult to waiting receivers, with kind choosing the route. Kind 0 hands it to a
 * single target object. Any other kind treats target as a request key and passes the result to
 * every consumer queued under that key in FontProvider.pendingRequests.
 */
package app.fonts;

import app.callback.ResultConsumer;
import app.collection.SimpleMap;

import com.google.android.gms.internal.measurement.Z1_2;

import java.util.ArrayList;

public final class ResultDispatcher implements ResultConsumer {
    public final int kind;
    public final Object target;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.callback.ResultConsumer
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                deliver((TypefaceResult) value);
                break;
            default:
                deliver((TypefaceResult) value);
                break;
        }
    }

    public final void deliver(TypefaceResult result) {
        switch (kind) {
            case 0:
                // A null result is delivered as failure code -3, so this target is not handed
                // null.
                if (result == null) {
                    result = new TypefaceResult(-3);
                }
                ((Z1_2) target).z(result);
                break;
            default:
                Object obj = FontProvider.lock;
                ArrayList arrayList;
                synchronized (obj) {
                    SimpleMap requests = FontProvider.pendingRequests;
                    arrayList = (ArrayList) requests.get((String) target);
                    if (arrayList == null) {
                        return;
                    }
                    // The list is removed while the lock is held, so a repeated delivery for the
                    // same key finds nothing and returns. The consumers are then called outside
                    // the lock.
                    requests.remove((String) this.target);
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    ((ResultConsumer) arrayList.get(i)).accept(result);
                }
                break;
        }
    }
}
