// Stand-in for Firebase Analytics' consent sources and their one-character codes, named by app.net.Wrapper's unreachable kind 10.
package app.measurement;

public enum ConsentSource {
    UNSET('0'), API('1'), INITIALIZATION('2'), MANIFEST('3'), TCF('4');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
