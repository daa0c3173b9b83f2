// Stand-in for firebase-encoders-json's encoder configuration, named by app.net.Wrapper.writeTo (unreachable). Compile only.
package app.json;

import java.util.HashMap;
import java.util.Map;


public class JsonEncoderConfig {
    public final Map objectEncoders = new HashMap();
    public final Map valueEncoders = new HashMap();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
