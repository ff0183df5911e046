/*
 * Returns the process-wide default EventBus, the same one BaseFragment registers on.
 */
package bus;

import org.greenrobot.eventbus.EventBus;

/** 同 EventBus：应用只有这一条事件总线 */
public class BusRegistry {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
