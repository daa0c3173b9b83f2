// Stand-in for the Firebase Analytics logger levels, named by app.net.Wrapper's unreachable code. Compile only.
package app.measurement;

public class Logger {
    public final LogWriter debug = new LogWriter();
    public final LogWriter verbose = new LogWriter();
    public final LogWriter info = new LogWriter();
    public final LogWriter warn = new LogWriter();
    public final LogWriter internalWarn = new LogWriter();
    public final LogWriter serviceWarn = new LogWriter();
    public final LogWriter error = new LogWriter();
    public final LogWriter internalError = new LogWriter();
    public final LogWriter serviceError = new LogWriter();
}
