package ads;

/** Ad formats; the flag is the format's bit in an enabled-formats mask. */
public enum AdFormat {
    Banner(1), Interstitial(2), Rewarded(4), None(0);

    private final int flag;

    AdFormat(int flag) {
        this.flag = flag;
    }

    public int toFlag() {
        return flag;
    }

    public int getType() {
        return flag;
    }
}
