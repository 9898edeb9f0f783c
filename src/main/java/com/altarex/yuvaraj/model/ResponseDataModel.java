package com.altarex.yuvaraj.model;

import java.util.List;

/**
 * The web API's answer to the package and channel-details calls. response is "true" when the
 * lists hold the user's data.
 */
public class ResponseDataModel {
    public String response;
    public List<ServicePackageDataModel> servicePackageData;
    public List<ChannelDetailsDataModel> channelDetailsData;
}
