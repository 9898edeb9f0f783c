/*
 * Pairs a category name with its list of channels; the class sets both fields but has no getters.
 */
package com.altarex.yuvaraj.model;

import java.util.List;

/**
 * A channel category and its channels.
 */
public class CategoryDataModel {
    private String categoryName;
    private List<ChannelDataModel> channelData;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChannelData(List<ChannelDataModel> channelData) {
        this.channelData = channelData;
    }
}
