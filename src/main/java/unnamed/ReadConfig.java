package unnamed;

public final class ReadConfig {
    public final int maxMessagesPerRead;
    public final boolean autoRead;

    public ReadConfig(boolean autoRead, int maxMessagesPerRead) {
        // Zero or negative maxMessagesPerRead is rejected.
        MathUtils.checkPositive(maxMessagesPerRead, "defaultMaxMessagesPerRead");
        this.autoRead = autoRead;
        this.maxMessagesPerRead = maxMessagesPerRead;
    }

    /**
     * Defaults to one message per read.
     */
    public ReadConfig(boolean autoRead) {
        MathUtils.checkPositive(1, "defaultMaxMessagesPerRead");
        this.autoRead = autoRead;
        this.maxMessagesPerRead = 1;
    }
}
