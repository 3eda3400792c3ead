/*
 * Adds nothing to the browser helper's delegation service; onCreate only calls super.
 */
package ph.zendatra.twa;

public class DelegationService extends com.google.androidbrowserhelper.trusted.DelegationService {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
