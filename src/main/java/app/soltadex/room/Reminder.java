/*
 * Holds an unchanging pair of a timestamp and a ReminderFrequency, with equality, hashing and text
 * built from both fields.
 */
package app.soltadex.room;

public final class Reminder {
    public Reminder(long timestamp, ReminderFrequency frequency) {
        this.timestamp = timestamp;
        this.frequency = frequency;
    }

    public final long timestamp;
    public final ReminderFrequency frequency;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Reminder)) return false;
        Reminder reminder = (Reminder) other;
        if (this.timestamp != reminder.timestamp) return false;
        // Frequencies are compared by reference, so two reminders are equal only when they hold
        // the same frequency object.
        if (this.frequency != reminder.frequency) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.timestamp);
        // A null frequency throws a NullPointerException here.
        result = 31 * result + this.frequency.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Reminder(timestamp=" + this.timestamp + ", frequency=" + this.frequency + ")";
    }
}
