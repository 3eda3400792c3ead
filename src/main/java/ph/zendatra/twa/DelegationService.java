package ph.zendatra.twa;

import L.d_2;

public class DelegationService extends d_2 {
    @Override
    public void onCreate() {
        // Only forwards to the superclass; nothing extra is set up here.
        super.onCreate();
    }
}
