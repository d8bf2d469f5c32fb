package unnamed;

/**
 * Told when a paged view starts, moves through and finishes a page change.
 */
public interface SeekListener {
    void onSeekStart(int index, int page, boolean fromForce);

    void onSeekChanged(int index, int page, boolean fromForce);

    void onSeekFinished(int index, int page, int delta);

    void onSeekPosition(int page, boolean fromForce);
}
