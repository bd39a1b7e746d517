// Stands in for the animation library's loader over a byte buffer (its own ByteBufferLoader).
package unnamed;

import com.github.penfeizhou.animation.loader.ByteBufferLoader;

import java.nio.ByteBuffer;

public class ByteLoader extends ByteBufferLoader {
    public final ByteBuffer buffer;

    public ByteLoader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer getByteBuffer() {
        return buffer;
    }
}
