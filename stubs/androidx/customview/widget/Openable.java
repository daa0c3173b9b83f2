package androidx.customview.widget;

/**
 * Stand-in for customview 1.1.0's Openable, which navigation-ui 2.3.5 names but the customview
 * 1.0.0 and drawerlayout 1.0.0 on the class path do not hold. Remove it once customview 1.1.0 and
 * drawerlayout 1.1.1 are dependencies.
 */
public interface Openable {
    boolean isOpen();

    void open();

    void close();
}
