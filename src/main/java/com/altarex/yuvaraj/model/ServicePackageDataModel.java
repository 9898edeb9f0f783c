package com.altarex.yuvaraj.model;

/**
 * A service package. selected is "Yes" when the user already owns it, else empty; isSelected
 * holds the tick made on the dashboard.
 */
public class ServicePackageDataModel {
    public String id;
    public String name;
    public String channels;
    public String amount;
    public String selected;
    public boolean isSelected;
}
