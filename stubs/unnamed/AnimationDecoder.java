// Stands in for the animation library's frame sequence decoder: its listeners and frame bounds.
package unnamed;

import android.graphics.Rect;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.io.FilterReader;
import com.github.penfeizhou.animation.io.Reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public class AnimationDecoder {
    public static final Rect EMPTY_BOUNDS = new Rect();
    private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;
    private static final int IHDR = 0x49484452;
    public final Set<FrameSeqDecoder.RenderListener> renderListeners = new HashSet<>();
    public final ByteLoader loader;
    public volatile Rect frameBounds;
    public Reader reader;

    public AnimationDecoder(ByteLoader loader) {
        this.loader = loader;
    }

    public Reader wrapReader(Reader reader) {
        return new FilterReader(reader);
    }

    // The width and height stand in the PNG header: the signature, then the IHDR chunk.
    public Rect decodeBounds(Reader reader) throws IOException {
        byte[] header = new byte[24];
        ByteBuffer buffer = ByteBuffer.wrap(header);
        if (reader.read(header, 0, 24) != 24 || buffer.getLong(0) != PNG_SIGNATURE || buffer.getInt(12) != IHDR) {
            throw new IOException("Not a PNG image");
        }
        return new Rect(0, 0, buffer.getInt(16), buffer.getInt(20));
    }

    public void setBounds(Rect bounds) {
        frameBounds = bounds;
    }
}
