/*
 * Holds one score entry: an id, an integer score and a date-time string, in public fields that the
 * getters and setters read and write directly.
 */
package com.gardevo.stone.redlightgreenlight;

public class ScoreRecord {
    public long id;
    public int numScore;
    public String strDateTime;

    public String getStrDateTime() {
        return strDateTime;
    }
    public void setStrDateTime(String strDateTime) {
        this.strDateTime = strDateTime;
    }

    public int getNumScore() {
        return numScore;
    }
    public void setNumScore(int numScore) {
        this.numScore = numScore;
    }

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

}
