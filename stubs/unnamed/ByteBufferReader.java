// Stands in for the animation library's byte buffer reader, which does the reading.
package unnamed;

import java.nio.ByteBuffer;

public class ByteBufferReader extends com.github.penfeizhou.animation.io.ByteBufferReader {
    public static final ByteBufferReader EMPTY = new ByteBufferReader(ByteBuffer.allocate(0));

    public ByteBufferReader(ByteBuffer buffer) {
        super(buffer);
    }
}
