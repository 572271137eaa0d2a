package comm.mscbas.hdmusicplayerclearsound.utils;

import com.dueeeke.tablayout.listener.CustomTabEntity;

/**
 * A tab shown by its title alone (no icons).
 */
public class HDTabEntity implements CustomTabEntity {
    private final String title;

    public HDTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
