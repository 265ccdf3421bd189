package app.list;

/**
 * Supports up to three timed events (start, optional second, optional repeating) with label texts.
 */
public class TimedLabels {

    private long startAt;
    private final String firstText;
    private long secondAt;
    private final String secondText;
    private long interval;
    private final String repeatText;

    /**
     * Creates the labels and normalizes their periods.
     */
    public TimedLabels(long startAt, long secondAt, long interval, String firstText, String secondText, String repeatText) {
        this.startAt = startAt;
        this.secondAt = secondAt;
        this.interval = interval;
        this.firstText = firstText;
        this.secondText = secondText;
        this.repeatText = repeatText;
        normalize();
    }

    private void normalize() {
        // Without a first text the start period is reset to zero.
        if (this.firstText == null || this.firstText.equals("")) {
            this.startAt = 0;
        }
        // Second event is optional, moved to the first one to ignore.
        if (this.secondText == null || this.secondText.equals("") || this.secondAt < this.startAt) {
            // Clamping a second event that comes before the start also disables it.
            this.secondAt = this.startAt;
        }
        // Repeat is optional, set to zero to ignore.
        if (this.repeatText == null || this.repeatText.equals("")) {
            this.interval = 0;
        }
    }

    /**
     * Returns label for given period or null if period is not defined.
     */
    public String labelAt(long period) {
        // Checks run in order, so when secondAt equals startAt the first text wins.
        if (period == startAt) {
            return firstText;
        }
        if (period == secondAt) {
            return secondText;
        }
        // Repeats start only after the second event: secondAt 10 and interval 5 give 15, 20, 25.
        if (period > secondAt && interval != 0 && ((period - secondAt) % interval == 0)) {
            return repeatText;
        }
        return null;
    }
}
