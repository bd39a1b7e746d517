// Stands in for the animation library's render listener: its own FrameSeqDecoder.RenderListener.
package unnamed;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;

public interface RenderListener extends FrameSeqDecoder.RenderListener {
}
