/*
 * Rotates the poller's banner, then re-posts itself on the poller's handler after rotateDelayMs.
 * It repeats until the runnable is removed from that handler.
 */
package land.dict.dictionary.free;

class RefreshRunnable implements Runnable{
    final AdBannerManager poller;
    RefreshRunnable(AdBannerManager poller){
        this.poller = poller;
    }
    @Override
    public void run() {
        this.poller.rotate();
        this.poller.handler.postDelayed(this, this.poller.rotateDelayMs);
    }
}
