/*
 * Mutable holder of three long values named time, duration and unit, each zero until set. The code
 * attaches no unit to them and no relation between them.
 */
package torrent.safe.watch.data.model;

public class Stats {

    private long time;
    private long duration;
    private long unit;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getUnit() {
        return unit;
    }

    public void setUnit(long unit) {
        this.unit = unit;
    }
}
