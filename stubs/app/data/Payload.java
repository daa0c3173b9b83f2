// Stand-in for a Firebase datatransport payload that app.net.Wrapper.writeTo encodes (unreachable). Compile only.
package app.data;

public class Payload {
}
