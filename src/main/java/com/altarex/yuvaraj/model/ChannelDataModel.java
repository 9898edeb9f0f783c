package com.altarex.yuvaraj.model;

/**
 * One channel of the channel list: its number, name, stream address (appended to the player's
 * base URL), genre and status ("0" when the user has not subscribed to it).
 */
public class ChannelDataModel {
    private String chNo;
    private String chName;
    private String chUri;
    private String chGenre;
    private String chstatus;

    public String getChNo() {
        return chNo;
    }

    public void setChNo(String chNo) {
        this.chNo = chNo;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getChUri() {
        return chUri;
    }

    public void setChUri(String chUri) {
        this.chUri = chUri;
    }

    public String getChGenre() {
        return chGenre;
    }

    public void setChGenre(String chGenre) {
        this.chGenre = chGenre;
    }

    public String getChstatus() {
        return chstatus;
    }

    public void setChstatus(String chstatus) {
        this.chstatus = chstatus;
    }
}
