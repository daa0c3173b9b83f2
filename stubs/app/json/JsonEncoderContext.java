// Stand-in for firebase-encoders-json's JSON writer context, named by app.net.Wrapper.writeTo (unreachable). Compile only: writes nothing.
package app.json;

import java.io.BufferedWriter;
import java.util.Map;


public class JsonEncoderContext {
    public final BufferedWriter writer;

    public JsonEncoderContext(BufferedWriter writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
    }

    public void add(Object value) {
    }

    public void close() {
    }
}
