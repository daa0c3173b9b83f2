/*
 * Abstract base that adds Serializable to AbstractBase for subclasses to extend.
 */
package app.net;

import java.io.Serializable;

public abstract class SerializableBase extends AbstractBase implements Serializable {
   public SerializableBase() {
       new Long(-100);
   }

}
