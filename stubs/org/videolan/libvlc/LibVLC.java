/*
 * Stand-in for the stream player's engine (its native renderer can't run here): it keeps the
 * options it is given until it is released. Only the members that PlayChannelActivity calls.
 */
package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    final List<String> options;

    public LibVLC(ArrayList<String> options) {
        this.options = new ArrayList<>(options);
    }

    public void release() {
        options.clear();
    }
}
