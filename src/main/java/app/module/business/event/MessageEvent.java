package app.module.business.event;

/**
 * EventBus event; type 0 asks the machine screen to reload its counts.
 */
public class MessageEvent {

    public int type;
}
