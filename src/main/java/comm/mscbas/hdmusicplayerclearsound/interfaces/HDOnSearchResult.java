/*
 * Signals whether a search matched anything, so the caller can swap views.
 */
package comm.mscbas.hdmusicplayerclearsound.interfaces;

public interface HDOnSearchResult {
    void noResultFound();

    void ResultFound();
}
