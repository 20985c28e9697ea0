package setup;

/* the status that SelectLocation reads before it makes its location helper; nothing sets it */
public final class LocationSetup {
    public static int status;

    private LocationSetup() {
    }
}
