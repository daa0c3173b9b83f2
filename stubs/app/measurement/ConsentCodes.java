// Stand-in for Firebase Analytics' consent-status decoder, named by app.net.Wrapper.ofSingleChar (unreachable). Compile only.
package app.measurement;

public final class ConsentCodes {
    public static ConsentStatus fromChar(char code) {
        return ConsentStatus.UNINITIALIZED;
    }
}
