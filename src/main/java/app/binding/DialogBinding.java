/*
 * Holds five untyped slots whose meaning depends on which constructor filled them and which method
 * reads them. inflate fills them with the views of the dialog_alter layout, buildRequest casts
 * them into a ClientSettings, and sendEvent casts them into a transport context, name,
 * transformer, encoding and runtime and then queues one event. The kind field only records which
 * construction path was used, and no method checks it before casting. A binding must therefore be
 * read only through the method that matches how its slots were filled, or the cast throws
 * ClassCastException.
 */
package app.binding;

import app.callback.TaskCallback;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transformer;

import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import app.runtime.PointAdapter;
import com.google.android.datatransport.runtime.TransportContext;
import app.runtime.TransportRuntime;

import android.accounts.Account;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.M_2;

import app.settings.ClientSettings;

import app.options.ClientOptions;
import app.scheduling.ScheduleTask;
import app.scheduling.Scheduler;
import com.google.android.datatransport.runtime.time.Clock;


import app.collection.ScopeSet;

public final class DialogBinding {
    /**
     * Set once per instance: 0 from inflate, 1 from the view constructor, 2 for the scratch holder
     * inside sendEvent, or whatever a caller passes. Only the value 5 changes what construction
     * does.
     */
    public final int kind;
    public Object context;
    public Object transportName;
    public Object event;
    public Object transformer;
    public Object dependencies;

    public DialogBinding(int kind) {
        this.kind = kind;
        if (kind != 5) {
            return;
        }
        // Only kind 5 gets ClientOptions.DEFAULT preset in the slot that buildRequest reads as
        // options. Every other kind leaves all five slots null.
        this.dependencies = ClientOptions.DEFAULT;
    }

    public DialogBinding(Object event, Object transformer, Object transportName, Object context, Object dependencies, int kind) {
        this.kind = kind;
        // The parameter names do not match the slots. The first argument lands in context, the
        // second in transportName, the third in event and the fourth in transformer. inflate's
        // layout, edit field and cancel, message and title views therefore end up in that slot
        // order.
        this.context = event;
        this.transportName = transformer;
        this.event = transportName;
        this.transformer = context;
        this.dependencies = dependencies;
    }

    /**
     * Fixes kind at 1 and stores the layout in context and the last view in transportName. The
     * middle three views go to event, transformer and dependencies in order.
     */
    public DialogBinding(LinearLayout topLayout, TextView transportName, TextView dependencies, TextView transformer, TextView context) {
        this.kind = 1;
        this.context = topLayout;
        this.event = transportName;
        this.transformer = dependencies;
        this.dependencies = transformer;
        this.transportName = context;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root view comes back unattached
        // for the caller to place.
        View inflate = inflater.inflate(R.layout.dialog_alter, null, false);
        // missingId always names the view looked up most recently, so the exception reports the
        // first absent id. For example, a layout lacking tv_msg throws with the resource name of
        // tv_msg and never looks up tv_title.
        int missingId = R.id.editVersion;

        EditText editText = (EditText) M_2.findInChildren(inflate, R.id.editVersion);
        if (editText != null) {
            missingId = R.id.tv_cancel;
            TextView tvCancel = (TextView) M_2.findInChildren(inflate, R.id.tv_cancel);
            if (tvCancel != null) {
                missingId = R.id.tv_msg;
                TextView tvMsg = (TextView) M_2.findInChildren(inflate, R.id.tv_msg);
                if (tvMsg != null) {
                    missingId = R.id.tv_title;
                    TextView tvTitle = (TextView) M_2.findInChildren(inflate, R.id.tv_title);
                    if (tvTitle != null) {
                        // The root is cast to LinearLayout, so the layout's root element must be
                        // one. The trailing argument gives this binding kind 0.
                        return new DialogBinding((LinearLayout) inflate, editText, tvCancel, tvMsg, tvTitle, 0);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public final ClientSettings buildRequest() {
        // Valid only when the slots hold an Account, a ScopeSet, two Strings and ClientOptions in
        // this order, as a kind 5 instance does once its first four slots are set. Any other
        // contents throw ClassCastException here.
        return new ClientSettings((Account) this.context, (ScopeSet) this.transportName, (String) this.event, (String) this.transformer, (ClientOptions) this.dependencies);
    }

    public final void sendEvent(Event payload) {
        TaskCallback callback = new TaskCallback(8);
        PointAdapter adapter = (PointAdapter) this.dependencies;

        // This kind 2 binding serves only as a scratch holder. Each required value is null-checked
        // into it and read back below, where the encoding sits in dependencies.
        DialogBinding builder = new DialogBinding(2);
        TransportContext transportContext = (TransportContext) this.context;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        builder.context = transportContext;
        builder.event = payload;
        String transportName = (String) this.transportName;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.transportName = transportName;
        Transformer transformer = (Transformer) this.transformer;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        builder.transformer = transformer;
        Encoding encoding = (Encoding) this.event;
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        builder.dependencies = encoding;
        String missing = "";
        if (!"".isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        TransportContext sendContext = (TransportContext) builder.context;
        String sendName = (String) builder.transportName;
        Event queuedEvent = (Event) builder.event;
        Transformer sendTransformer = (Transformer) builder.transformer;
        Encoding sendEncoding = (Encoding) builder.dependencies;
        TransportRuntime runtime = (TransportRuntime) adapter;

        // getClass() dereferences the value, so a null runtime throws NullPointerException before
        // anything is queued. The same holds for the event and the context below.
        runtime.getClass();
        queuedEvent.getClass();
        Priority priority;
        // Priority is always DEFAULT here. The rebuilt context copies only the backend name and
        // extras from the stored one.
        priority = Priority.DEFAULT;
        sendContext.getClass();
        TransportContext.Builder contextBuilder = TransportContext.builder();
        contextBuilder.setBackendName(sendContext.getBackendName());
        contextBuilder.setPriority(priority);
        contextBuilder.setExtras(sendContext.getExtras());
        TransportContext builtContext = contextBuilder.build();
        // builder() starts the metadata as an empty map.
        EventInternal.Builder request = EventInternal.builder();
        // Both timestamps come from the runtime's two clocks at send time, not from the event.
        request.setEventMillis(((Clock) runtime.eventClock).getTime());
        request.setUptimeMillis(((Clock) runtime.uptimeClock).getTime());
        if (sendName == null) {
            throw new NullPointerException("Null transportName");
        }
        request.setTransportName(sendName);
        // The transformer turns the event payload into bytes, which are then wrapped with the
        // encoding. Anything the transformer throws reaches the caller before scheduling.
        request.setEncodedPayload(new EncodedPayload(sendEncoding, (byte[]) sendTransformer.apply(queuedEvent.getPayload())));
        request.setCode(null);
        EventInternal record = request.build();
        Scheduler scheduler = (Scheduler) runtime.scheduler;
        scheduler.getClass();
        ScheduleTask task = new ScheduleTask(scheduler, builtContext, callback, record);
        // The task runs on the scheduler's executor, so sendEvent returns without waiting for it.
        // The TaskCallback(8) created at the top is passed into the task.
        scheduler.executor.execute(task);
    }
}
