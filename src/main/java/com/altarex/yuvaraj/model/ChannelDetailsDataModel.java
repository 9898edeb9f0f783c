package com.altarex.yuvaraj.model;

/**
 * A channel sold a-la-carte. selected is "Yes" when the user already owns it, else empty;
 * isSelected holds the tick made on the dashboard.
 */
public class ChannelDetailsDataModel {
    public String id;
    public String channelName;
    public String price;
    public String selected;
    public boolean isSelected;
}
