package app.promo;

/**
 * Posted on the EventBus when the VIP state may have changed: 0 after a VIP grant, 2 after the privacy page.
 */
public class VipEvent {
    public final int type;

    public VipEvent(int type) {
        this.type = type;
    }
}
