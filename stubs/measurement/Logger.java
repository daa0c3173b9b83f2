// Stand-in for the Firebase Analytics logger, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class Logger extends BaseComponent {
    public final MessageLogger info = new MessageLogger();
    public final MessageLogger debug = new MessageLogger();
    public final MessageLogger verbose = new MessageLogger();
    public final MessageLogger notice = new MessageLogger();
    public final MessageLogger warning = new MessageLogger();
    public final MessageLogger error = new MessageLogger();
}
